/*
 * Has no fields or constructor of its own; ReloadApiClient.refreshToken sends it as the request
 * body.
 */
package app.api.request;

public class RequestTokenRequest extends RequestMessage {
}
