/*
 * Carries the API endpoint, messages and exception of an ErrorMessage under a separate type, and
 * only convertToSessionExpiredError can create one because the constructor is private. The
 * endpoint is fixed at creation, while the other three fields can still change through setters.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import app.api.bus.ApiEndpoint;

public final class SessionExpiredErrorMessage {

    private final ApiEndpoint apiMethod;

    private String uiMessage;
    private String debugMessage;
    private Exception exception;

    private SessionExpiredErrorMessage(ApiEndpoint apiMethod) {
        this.apiMethod = apiMethod;
    }

    /**
     * Copies each value by reference, so the exception object is shared with the source; a null
     * errorMessage throws NullPointerException at the first getter call.
     */
    public static SessionExpiredErrorMessage convertToSessionExpiredError(ErrorMessage errorMessage) {
        SessionExpiredErrorMessage sessionExpiredErrorMessage = new SessionExpiredErrorMessage(errorMessage.getApiMethod());
        sessionExpiredErrorMessage.setDebugMessage(errorMessage.getDebugMessage());
        sessionExpiredErrorMessage.setUiMessage(errorMessage.getUiMessage());
        sessionExpiredErrorMessage.setException(errorMessage.getException());
        return sessionExpiredErrorMessage;
    }

    public ApiEndpoint getApiMethod() {
        return apiMethod;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public Exception getException() {
        return exception;
    }

    public String getUiMessage() {
        return uiMessage;
    }

    public void setDebugMessage(String debugMessage) {
        this.debugMessage = debugMessage;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setUiMessage(String uiMessage) {
        this.uiMessage = uiMessage;
    }

    /**
     * With endpoint E and messages a and b this yields {apiMethod=E, uiMessage='a',
     * debugMessage='b', exception=null}; a null message prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "apiMethod=" + apiMethod +
                ", uiMessage='" + uiMessage + '\'' +
                ", debugMessage='" + debugMessage + '\'' +
                ", exception=" + exception +
                '}';
    }
}
