/*
 * Declares a single source of the current time in milliseconds.
 */
package app.time.clock;

public interface Clock {
    long currentMillis();
}
