/*
 * Holds one status entry read from JSON by Jackson and passed between Android components as a
 * Parcelable, with a Builder for building it in code. Eight fields come from JSON, while
 * mediaPaths and action are JSON-ignored and set only through setters, the Builder or a Parcel.
 * The Parcel constructor and writeToParcel must handle the same ten fields in the same order,
 * because a Parcel is read back by position rather than by name.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BREStatus implements Parcelable {

  /**
   * Android rebuilds instances through this Creator; newArray only allocates, leaving each slot
   * null.
   */
  public static final Creator<BREStatus> CREATOR = new Creator<BREStatus>() {
    @Override
    public BREStatus createFromParcel(Parcel in) {
      return new BREStatus(in);
    }

    @Override
    public BREStatus[] newArray(int size) {
      return new BREStatus[size];
    }
  };
  @JsonProperty("idno")
  private String idNo;
  @JsonProperty("type")
  private String type;
  @JsonProperty("name")
  private String name;
  @JsonProperty("status")
  private String status;
  @JsonProperty("statusmessage")
  private String statusmessage;
  @JsonProperty("actiondata")
  private String actionData;
  @JsonProperty("justification")
  private String justification;
  /**
   * A JSON array of strings; a missing property leaves it null, and a Parcel keeps that null.
   */
  @JsonProperty("supportingmediaid")
  private List<String> supportingmediaid;
  /**
   * Not read from or written to JSON, yet carried through the Parcel, so it survives passing
   * between components but not a round trip through JSON.
   */
  @JsonIgnore
  private List<String> mediaPaths;
  @JsonIgnore
  private String action;

  /**
   * Used by Jackson when reading from JSON.
   */
  private BREStatus() {
  }

  /**
   * Reads fields in write order: actionData comes last although it is declared earlier, matching
   * writeToParcel; moving either side alone would shift every later value into the wrong field.
   */
  public BREStatus(Parcel in) {
    idNo = in.readString();
    type = in.readString();
    name = in.readString();
    status = in.readString();
    statusmessage = in.readString();
    justification = in.readString();
    // createStringArrayList returns null when a null list was written, so an absent list stays
    // absent after unparceling.
    supportingmediaid = in.createStringArrayList();
    mediaPaths = in.createStringArrayList();
    action = in.readString();
    actionData = in.readString();
  }

  /**
   * Copies each builder value through its setter; lists are stored by reference, so later changes
   * to a list passed to the Builder show up in the built object.
   */
  private BREStatus(Builder builder) {
    setIdNo(builder.idNo);
    setType(builder.type);
    setName(builder.name);
    setStatus(builder.status);
    setStatusmessage(builder.statusmessage);
    setJustification(builder.justification);
    setSupportingmediaid(builder.supportingmediaid);
    setMediaPaths(builder.mediaPaths);
    setAction(builder.action);
    setActionData(builder.actionData);
  }

  /**
   * Zero, as no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public String getActionData() {
    return actionData;
  }

  public void setActionData(String actionData) {
    this.actionData = actionData;
  }

  public String getIdNo() {
    return idNo;
  }

  public void setIdNo(String idNo) {
    this.idNo = idNo;
  }

  public String getJustification() {
    return justification;
  }

  public void setJustification(String justification) {
    this.justification = justification;
  }

  public List<String> getMediaPaths() {
    return mediaPaths;
  }

  public void setMediaPaths(List<String> mediaPaths) {
    this.mediaPaths = mediaPaths;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatusmessage() {
    return statusmessage;
  }

  public void setStatusmessage(String statusmessage) {
    this.statusmessage = statusmessage;
  }

  public List<String> getSupportingmediaid() {
    return supportingmediaid;
  }

  public void setSupportingmediaid(List<String> supportingmediaid) {
    this.supportingmediaid = supportingmediaid;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(idNo);
    dest.writeString(type);
    dest.writeString(name);
    dest.writeString(status);
    dest.writeString(statusmessage);
    dest.writeString(justification);
    // writeStringList writes a length marker before the items, or a null marker for a null list,
    // which createStringArrayList reads back.
    dest.writeStringList(supportingmediaid);
    dest.writeStringList(mediaPaths);
    dest.writeString(action);
    dest.writeString(actionData);
  }

  /**
   * Every field starts null and any setter may be skipped; build performs no checks, so a built
   * BREStatus can have any field null.
   */
  public static final class Builder {

    private String idNo;
    private String type;
    private String name;
    private String status;
    private String statusmessage;
    private String justification;
    private List<String> supportingmediaid;
    private List<String> mediaPaths;
    private String action;
    private String actionData;

    public Builder idNo(String idNo) {
      this.idNo = idNo;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder status(String status) {
      this.status = status;
      return this;
    }

    public Builder statusmessage(String statusmessage) {
      this.statusmessage = statusmessage;
      return this;
    }

    public Builder justification(String justification) {
      this.justification = justification;
      return this;
    }

    public Builder supportingmediaid(List<String> supportingmediaid) {
      this.supportingmediaid = supportingmediaid;
      return this;
    }

    public Builder mediaPaths(List<String> mediaPaths) {
      this.mediaPaths = mediaPaths;
      return this;
    }

    public Builder action(String action) {
      this.action = action;
      return this;
    }

    public Builder actionData(String actionData) {
      this.actionData = actionData;
      return this;
    }

    public BREStatus build() {
      return new BREStatus(this);
    }
  }
}
