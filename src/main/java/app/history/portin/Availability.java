/*
 * A single boolean query reporting whether something is currently available.
 */
package app.history.portin;

public interface Availability {
    boolean isAvailable();
}
