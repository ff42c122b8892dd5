/*
 * Adds no setters, so it holds only what RequestMessage itself holds.
 */
package app.api.request;

public class EmptyRequest2 extends RequestMessage {
}
