/*
 * Adds no fields; ReloadApiClient.validateSession sends it as the body of its session call.
 */
package app.api.request;

public class PingRequest extends RequestMessage {
    public PingRequest() {
    }
}
