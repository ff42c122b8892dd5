/*
 * Converts signed result code strings from a response into enum constants and back. A minus sign
 * cannot appear in a constant name, so negative codes are spelled RS_NEGATIVE_ plus the digits.
 * parse and getResultCode undo each other for every RS_ constant. The message field lives on the
 * shared constant, so setMessage affects every holder of that constant.
 */
package com.selmezo.bravodex2.lib.api.response.error;

import android.util.Log;

public enum ApiInResultCode {

  RS_0,
  RS_1,
  RS_2,
  RS_NEGATIVE_1,
  RS_NEGATIVE_2,
  RS_NEGATIVE_4,
  RS_NEGATIVE_5,
  RS_NEGATIVE_6,
  RS_NEGATIVE_7,
  RS_NEGATIVE_8,
  RS_NEGATIVE_10,
  RS_NEGATIVE_11,
  RS_NEGATIVE_12,
  RS_NEGATIVE_20,
  RS_NEGATIVE_21,
  RS_NEGATIVE_30,
  RS_NEGATIVE_40,
  RS_NEGATIVE_50,
  RS_NEGATIVE_51,
  RS_NEGATIVE_52,
  RS_NEGATIVE_60,
  RS_NEGATIVE_62,
  RS_NEGATIVE_71,
  RS_NEGATIVE_72,
  RS_NEGATIVE_73,
  RS_NEGATIVE_74,
  RS_NEGATIVE_75,
  RS_NEGATIVE_76,
  RS_NEGATIVE_79,
  UNKNOWN;

  private static final String LOG_TAG = "ApiIn";
  private static final String PREFIX = "RS_";
  private static final String PREFIX_NEGATIVE = PREFIX + "NEGATIVE_";
  private String message = null;

  public static ApiInResultCode parse(String value) {
    try {
      // A leading minus is swapped for the NEGATIVE_ part, so "-10" becomes RS_NEGATIVE_10 and "1"
      // becomes RS_1. A code with no constant, such as "-3", or an empty string falls to UNKNOWN,
      // and a null value throws inside the try and also ends as UNKNOWN.
      if (value.startsWith("-")) {
        return ApiInResultCode.valueOf(PREFIX_NEGATIVE + value.substring(1));
      } else {
        return ApiInResultCode.valueOf(PREFIX + value);
      }
    } catch (Exception ex) {
      if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
        Log.e(LOG_TAG, ex.getMessage(), ex);
      }
      return ApiInResultCode.UNKNOWN;
    }
  }

  public String getMessage() {
    return message;
  }

  public String getResultCode() {
    try {
      String name = ApiInResultCode.this.name();

      // The negative prefix must be tested first because RS_NEGATIVE_ also starts with RS_. The
      // sign is restored, so RS_NEGATIVE_10 returns "-10".
      if (name.startsWith(ApiInResultCode.PREFIX_NEGATIVE)) {
        return "-" + name.substring(ApiInResultCode.PREFIX_NEGATIVE.length());
      } else {
        return name.substring(ApiInResultCode.PREFIX.length());
      }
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
