/*
 * Describes one failed API call: the endpoint it came from, a message for the user, a debug
 * message, an error code and an optional exception. Static factories fill these for common cases:
 * no connection gets code api.dc.000, timeout api.dc.700, SSL failure api.dc.701, and generic or
 * exception errors api.dc.702, each of these taking its user message from AppError. Only the
 * endpoint is fixed at construction; the other fields are set afterwards through setters.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.selmezo.bravodex2.lib.api.response.error.AppError;

import app.api.bus.ApiEndpoint;

@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
public class ErrorMessage {
    // Final and set only in the constructor, so an error stays tied to the endpoint it was created
    // for.
    private final ApiEndpoint apiMethod;
    private String uiMessage;
    private String debugMessage;
    private String errorCode;
    private Exception exception;

    public ErrorMessage(ApiEndpoint apiMethod) {
        this.apiMethod = apiMethod;
    }

    // Builds a timeout error that keeps the caught exception for logging or inspection.
    public static ErrorMessage createConnectionTimeoutError(ApiEndpoint method, Exception e) {
        ErrorMessage error = new ErrorMessage(method);
        error.setUiMessage(AppError.ConnectionTimeout.getMessage());
        error.setErrorCode("api.dc.700");
        error.setException(e);
        return error;
    }

    // Starts from the generic error, with code api.dc.702 and its user message, then attaches the
    // exception.
    public static ErrorMessage createExceptionError(ApiEndpoint method, Exception e) {
        ErrorMessage error = createGenericError(method);
        error.setException(e);
        return error;
    }

    public static ErrorMessage createGenericError(ApiEndpoint method) {
        ErrorMessage error = new ErrorMessage(method);
        error.setUiMessage(AppError.GenericError.getMessage());
        error.setErrorCode("api.dc.702");
        return error;
    }

    // Returns exactly what createGenericError returns, so callers see code api.dc.702 with no
    // exception and cannot tell this case apart by code.
    public static ErrorMessage createInvalidSignatureError(ApiEndpoint method) {
        return createGenericError(method);
    }

    public static ErrorMessage createNoConnectionError(ApiEndpoint method) {
        ErrorMessage error = new ErrorMessage(method);
        error.setErrorCode("api.dc.000");
        error.setUiMessage(AppError.NoConnection.getMessage());
        return error;
    }

    // Leaves both the error code and the user message null; callers must set a message before
    // showing one.
    public static ErrorMessage createResponseError(ApiEndpoint method) {
        return createResponseError(method, null);
    }

    // Only the endpoint and the given code are set; no AppError message is filled in here.
    public static ErrorMessage createResponseError(ApiEndpoint method, String errorCode) {
        ErrorMessage error = new ErrorMessage(method);
        error.setErrorCode(errorCode);
        return error;
    }

    public static ErrorMessage createSslUnverifiedExceptionError(ApiEndpoint method, Exception e) {
        ErrorMessage error = new ErrorMessage(method);
        error.setUiMessage(AppError.InvalidSsl.getMessage());
        error.setErrorCode("api.dc.701");
        error.setException(e);
        return error;
    }

    public ApiEndpoint getApiMethod() {
        return apiMethod;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public String getErrorCode() {
        return errorCode;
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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setUiMessage(String uiMessage) {
        this.uiMessage = uiMessage;
    }

    // Prints all five fields; a null field prints as "null", and the exception prints through its
    // own toString.
    @Override
    public String toString() {
        return "{" +
                "apiMethod=" + apiMethod +
                ", uiMessage='" + uiMessage + '\'' +
                ", debugMessage='" + debugMessage + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", exception=" + exception +
                '}';
    }
}
