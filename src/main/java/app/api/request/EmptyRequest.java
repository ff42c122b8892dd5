/*
 * Adds no fields. It serves calls that need a request body object but take no parameters.
 */
package app.api.request;

public class EmptyRequest extends RequestMessage {

    public EmptyRequest() {
    }
}
