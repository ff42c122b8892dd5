/*
 * Holds two integer settings for an image preview screen, read from camelCase JSON keys, with a
 * getter and setter for each.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreviewScreen {

  @JsonProperty("imageUploadTime")
  private int imageUploadTime;

  /**
   * Kept as an int rather than a boolean, and a missing key leaves it at 0.
   */
  @JsonProperty("previewEnabled")
  private int previewEnabled;

  public int getImageUploadTime() {
    return imageUploadTime;
  }

  public int getPreviewEnabled() {
    return previewEnabled;
  }

  public void setImageUploadTime(int imageUploadTime) {
    this.imageUploadTime = imageUploadTime;
  }

  public void setPreviewEnabled(int previewEnabled) {
    this.previewEnabled = previewEnabled;
  }

}
