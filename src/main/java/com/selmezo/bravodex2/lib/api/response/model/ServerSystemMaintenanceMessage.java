/*
 * Copies the endpoint, debug text, UI text and exception of an ErrorMessage into a separate
 * maintenance message type. The constructor is private and fixes the endpoint for the object's
 * lifetime, so createServerMaintenanceMessage is the only way to obtain one. The other three
 * values stay settable afterwards.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import app.api.bus.ApiEndpoint;

public final class ServerSystemMaintenanceMessage {

    private String debugMessage;
    private Exception exception;
    private String uiMessage;
    private final ApiEndpoint apiMethod;

    private ServerSystemMaintenanceMessage(final ApiEndpoint apiMethod) {
        this.apiMethod = apiMethod;
    }

    /**
     * Copies references, not contents, from the given ErrorMessage; passing null throws a
     * NullPointerException at the first getter call.
     */
    public static ServerSystemMaintenanceMessage createServerMaintenanceMessage(ErrorMessage errorMessage) {
        ServerSystemMaintenanceMessage message = new ServerSystemMaintenanceMessage(errorMessage.getApiMethod());
        message.setDebugMessage(errorMessage.getDebugMessage());
        message.setUiMessage(errorMessage.getUiMessage());
        message.setException(errorMessage.getException());
        return message;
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

    public void setDebugMessage(String aDebugMessage) {
        debugMessage = aDebugMessage;
    }

    public void setException(Exception aException) {
        exception = aException;
    }

    public void setUiMessage(String aUiMessage) {
        uiMessage = aUiMessage;
    }
}
