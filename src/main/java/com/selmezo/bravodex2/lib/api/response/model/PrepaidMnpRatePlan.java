/*
 * Holds one prepaid port-in rate plan read from JSON, plus a local selected flag used to mark one
 * choice among several plans. Jackson fills the four string fields, while the flag's field is
 * marked to be skipped in JSON mapping. The flag still travels in the Parcel as one byte written
 * after the strings. clone() makes a shallow field-by-field copy, so a plan can be duplicated and
 * its flag changed without touching the original.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PrepaidMnpRatePlan implements Parcelable, Cloneable {

  @JsonProperty("rateplanid")
  private String ratePlanId;

  @JsonProperty("rateplanname")
  private String ratePlanName;

  @JsonProperty("rateplandesc")
  private String ratePlanDesc;

  @JsonProperty("rateplanprice")
  private String ratePlanPrice;

  /**
   * Not bound from the response, so it starts false and changes only through setSelected, the
   * Builder or the Parcel.
   */
  @JsonIgnore
  private boolean isSelected;

  public PrepaidMnpRatePlan() {
  }

  public PrepaidMnpRatePlan(Parcel source) {
    this.ratePlanId = source.readString();
    this.ratePlanName = source.readString();
    this.ratePlanDesc = source.readString();
    this.ratePlanPrice = source.readString();
    // Read last to match writeToParcel, and any nonzero byte means true.
    this.isSelected = source.readByte() != 0;
  }

  private PrepaidMnpRatePlan(Builder builder) {
    this.setRatePlanId(builder.ratePlanId);
    this.setRatePlanName(builder.ratePlanName);
    this.setRatePlanDesc(builder.ratePlanDesc);
    this.setRatePlanPrice(builder.ratePlanPrice);
    this.setSelected(builder.isSelected);
  }

  /**
   * Object.clone copies every field, and since the fields are strings and a boolean, the copy can
   * be changed without affecting the source. Because the class implements Cloneable, the exception
   * branch isn't taken and the copy is returned.
   */
  @Override
  public PrepaidMnpRatePlan clone() {
    PrepaidMnpRatePlan planPrice = null;
    try {
      planPrice = (PrepaidMnpRatePlan) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return planPrice;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getRatePlanDesc() {
    return ratePlanDesc;
  }

  public String getRatePlanId() {
    return ratePlanId;
  }

  public String getRatePlanName() {
    return ratePlanName;
  }

  public String getRatePlanPrice() {
    return ratePlanPrice;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setRatePlanDesc(String ratePlanDesc) {
    this.ratePlanDesc = ratePlanDesc;
  }

  public void setRatePlanId(String ratePlanId) {
    this.ratePlanId = ratePlanId;
  }

  public void setRatePlanName(String ratePlanName) {
    this.ratePlanName = ratePlanName;
  }

  public void setRatePlanPrice(String ratePlanPrice) {
    this.ratePlanPrice = ratePlanPrice;
  }

  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.ratePlanId);
    dest.writeString(this.ratePlanName);
    dest.writeString(this.ratePlanDesc);
    dest.writeString(this.ratePlanPrice);
    // Writes true as 1 and false as 0, so the Parcel constructor's != 0 test restores the same
    // value.
    dest.writeByte(this.isSelected ? (byte) 1 : 0);
  }

  public static final Creator<PrepaidMnpRatePlan> CREATOR = new Creator<PrepaidMnpRatePlan>() {
    @Override
    public PrepaidMnpRatePlan createFromParcel(Parcel source) {
      return new PrepaidMnpRatePlan(source);
    }

    @Override
    public PrepaidMnpRatePlan[] newArray(int size) {
      return new PrepaidMnpRatePlan[size];
    }
  };

  public static final class Builder {
    private String ratePlanId;

    private String ratePlanName;

    private String ratePlanDesc;

    private String ratePlanPrice;

    private boolean isSelected;

    public PrepaidMnpRatePlan build() {
      return new PrepaidMnpRatePlan(this);
    }

    public Builder ratePlanDesc(String ratePlanDesc) {
      this.ratePlanDesc = ratePlanDesc;
      return this;
    }

    public Builder ratePlanId(String ratePlanId) {
      this.ratePlanId = ratePlanId;
      return this;
    }

    public Builder ratePlanName(String ratePlanName) {
      this.ratePlanName = ratePlanName;
      return this;
    }

    public Builder ratePlanPrice(String ratePlanPrice) {
      this.ratePlanPrice = ratePlanPrice;
      return this;
    }

    /**
     * Unlike the other Builder methods, this one keeps the set prefix, and it only records the
     * flag for build().
     */
    public Builder setSelected(boolean isSelected) {
      this.isSelected = isSelected;
      return this;
    }
  }
}
