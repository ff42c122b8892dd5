/*
 * Enumerates app-side failure kinds, each carrying an optional text; getMessage falls back to the
 * text GenericError when ValidUtil treats the message as empty.
 */
package com.selmezo.bravodex2.lib.api.response.error;

import app.util.ValidUtil;

public enum AppError {

  GenericError,
  NoConnection,
  ConnectionLost,
  ConnectionTimeout,
  InvalidSsl;

  private String message;

  public String getMessage() {
    return ValidUtil.isEmpty(message) ? GenericError.name() : message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
