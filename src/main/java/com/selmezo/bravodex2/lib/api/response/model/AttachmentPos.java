/*
 * Pairs a GetMediaResponseMessage with an int position, set through the constructor and changeable
 * later by setters. It carries no JSON annotations or Parcel methods, so instances are built in
 * code.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.selmezo.bravodex2.lib.api.response.GetMediaResponseMessage;

public class AttachmentPos {

  private int position;
  private GetMediaResponseMessage getMediaResponseMessage;

  public AttachmentPos(int pos, GetMediaResponseMessage message) {
    position = pos;
    getMediaResponseMessage = message;
  }

  public GetMediaResponseMessage getGetMediaResponseMessage() {
    return getMediaResponseMessage;
  }

  public int getPosition() {
    return position;
  }

  public void setGetMediaResponseMessage(GetMediaResponseMessage getMediaResponseMessage) {
    this.getMediaResponseMessage = getMediaResponseMessage;
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
