/*
 * Maps a response result code string to a fixed enum constant named RS_ plus the code, and back.
 * Each constant is one shared instance, so a message set on it is seen by all holders.
 */
package com.selmezo.bravodex2.lib.api.response.error;

import android.util.Log;

public enum ApiAmrResultCode {

  RS_0,
  RS_28,
  RS_29,
  RS_30,
  RS_94,
  RS_97,
  RS_99,
  UNKNOWN;

  private static final String LOG_TAG = "ApiAmr";
  private static final String PREFIX = "RS_";
  private String message = null;

  /**
   * The constant name is built by prefixing, so "28" gives RS_28; any text without a matching
   * constant, including null, yields UNKNOWN after logging.
   */
  public static ApiAmrResultCode parse(String value) {
    try {
      return ApiAmrResultCode.valueOf(PREFIX + value);
    } catch (Exception ex) {
      if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
        Log.e(LOG_TAG, ex.getMessage(), ex);
      }
      return ApiAmrResultCode.UNKNOWN;
    }
  }

  public String getMessage() {
    return message;
  }

  public String getResultCode() {
    try {
      return ApiAmrResultCode.this
          .name()
          .substring(ApiAmrResultCode.PREFIX.length());
    } catch (Exception ex) {
      if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
        Log.e(LOG_TAG, ex.getMessage(), ex);
      }
    }

    return null;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
