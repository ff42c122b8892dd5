/*
 * Adds no fields; its public no-argument constructor lets callers create a bare request body.
 */
package app.api.request;

public class GenericRequest extends RequestMessage {
    public GenericRequest() {
    }
}
