/*
 * Carries an error body read from JSON by Jackson, with every property bound as a plain string and
 * unknown properties ignored. Fields left out of the body stay null, so callers must check each
 * getter before use.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiGatewayErrorResponse {

  @JsonProperty("errorCode")
  private String errorCode;

  @JsonProperty("errorMessage")
  private String errorMessage;

  @JsonProperty("errorOrigin")
  private String errorOrigin;

  /**
   * Both payload fields are typed as String, so they hold payload text as sent in the body; a
   * nested JSON object in either place would not bind to these fields.
   */
  @JsonProperty("requestPayload")
  private String requestPayload;

  @JsonProperty("resourcePath")
  private String resourcePath;

  @JsonProperty("responsePayload")
  private String responsePayload;

  /**
   * The JSON key is return, which is a Java keyword, so the value is stored under the name
   * returnCategory.
   */
  @JsonProperty("return")
  private String returnCategory;

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public String getErrorOrigin() {
    return errorOrigin;
  }

  public void setErrorOrigin(String errorOrigin) {
    this.errorOrigin = errorOrigin;
  }

  public String getRequestPayload() {
    return requestPayload;
  }

  public void setRequestPayload(String requestPayload) {
    this.requestPayload = requestPayload;
  }

  public String getResourcePath() {
    return resourcePath;
  }

  public void setResourcePath(String resourcePath) {
    this.resourcePath = resourcePath;
  }

  public String getResponsePayload() {
    return responsePayload;
  }

  public void setResponsePayload(String responsePayload) {
    this.responsePayload = responsePayload;
  }

  public String getReturnCategory() {
    return returnCategory;
  }

  public void setReturnCategory(String returnCategory) {
    this.returnCategory = returnCategory;
  }
}
