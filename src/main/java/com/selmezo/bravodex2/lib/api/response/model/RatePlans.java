/*
 * Holds one rate plan as Jackson reads it: nine string fields named after their lowercase JSON
 * keys, plus two selection flags that JSON never touches. The flags are set in code, through
 * setters or the Builder, and are carried along when the object is copied by clone() or passed as
 * a Parcel. writeToParcel and the Parcel constructor must keep one field order, which puts
 * shareline last, after the two flag bytes. Unknown JSON keys are ignored.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RatePlans implements Parcelable, Cloneable {
  @JsonProperty("rateplanid")
  private String rateplanid;

  @JsonProperty("rateplanname")
  private String rateplanname;

  @JsonProperty("rateplandesc")
  private String rateplandesc;

  /**
   * The call rates, SMS rates and advance price are stored as the strings sent; nothing here
   * parses or compares them.
   */
  @JsonProperty("callrateonnet")
  private String callrateonnet;

  @JsonProperty("callrateoffnet")
  private String callrateoffnet;

  @JsonProperty("smsrateonnet")
  private String smsrateonnet;

  @JsonProperty("smsrateoffnet")
  private String smsrateoffnet;

  @JsonProperty("rateplanadvanceprice")
  private String rateplanadvanceprice;

  @JsonProperty("shareline")
  private String shareline;

  @JsonIgnore
  private boolean isSelected;

  @JsonIgnore
  private boolean isSupLineSelected;

  public RatePlans() {
  }

  /**
   * Reads eight strings, then the two flag bytes, then shareline, exactly as writeToParcel writes
   * them. Here shareline comes last even though it is declared before the flags. Moving a read or
   * a write on one side only would shift the values that follow and misread them.
   */
  public RatePlans(Parcel in) {
    rateplanid = in.readString();
    rateplanname = in.readString();
    rateplandesc = in.readString();
    callrateonnet = in.readString();
    callrateoffnet = in.readString();
    smsrateonnet = in.readString();
    smsrateoffnet = in.readString();
    rateplanadvanceprice = in.readString();
    // Any nonzero byte reads as true, which reverses the 1 or 0 that writeToParcel writes.
    isSelected = in.readByte() != 0;
    isSupLineSelected = in.readByte() != 0;
    shareline = in.readString();
  }

  /**
   * Copies every Builder value through the setters, both flags included. Unset strings stay null
   * and unset flags stay false.
   */
  private RatePlans(Builder builder) {
    setRateplanid(builder.rateplanid);
    setRateplanname(builder.rateplanname);
    setRateplandesc(builder.rateplandesc);
    setCallrateonnet(builder.callrateonnet);
    setCallrateoffnet(builder.callrateoffnet);
    setSmsrateonnet(builder.smsrateonnet);
    setSmsrateoffnet(builder.smsrateoffnet);
    setRateplanadvanceprice(builder.rateplanadvanceprice);
    setSelected(builder.isSelected);
    setSupLineSelected(builder.isSupLineSelected);
    setShareline(builder.shareline);
  }

  /**
   * Object.clone makes a field-by-field copy, so the copy starts with the same strings and flag
   * values. Later setter calls on either object do not change the other. Because the class
   * implements Cloneable, Object.clone does not throw here and the copy is returned.
   */
  @Override
  public RatePlans clone() {
    RatePlans ratePlan = null;
    try {
      ratePlan = (RatePlans) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }

    return ratePlan;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(rateplanid);
    dest.writeString(rateplanname);
    dest.writeString(rateplandesc);
    dest.writeString(callrateonnet);
    dest.writeString(callrateoffnet);
    dest.writeString(smsrateonnet);
    dest.writeString(smsrateoffnet);
    dest.writeString(rateplanadvanceprice);
    // Each boolean is written as one byte, 1 for true and 0 for false, because the constructor
    // reads it back with readByte.
    dest.writeByte((byte) (isSelected ? 1 : 0));
    dest.writeByte((byte) (isSupLineSelected ? 1 : 0));
    dest.writeString(shareline);
  }

  /**
   * Android uses this field to rebuild RatePlans from a Parcel. createFromParcel hands off to the
   * Parcel constructor, so the field order there is what counts.
   */
  public static final Creator<RatePlans> CREATOR = new Creator<RatePlans>() {
    @Override
    public RatePlans createFromParcel(Parcel in) {
      return new RatePlans(in);
    }

    @Override
    public RatePlans[] newArray(int size) {
      return new RatePlans[size];
    }
  };

  public String getCallrateoffnet() {
    return callrateoffnet;
  }

  public String getCallrateonnet() {
    return callrateonnet;
  }

  public String getRateplanadvanceprice() {
    return rateplanadvanceprice;
  }

  public String getRateplandesc() {
    return rateplandesc;
  }

  public String getRateplanid() {
    return rateplanid;
  }

  public String getRateplanname() {
    return rateplanname;
  }

  public String getShareline() {
    return shareline;
  }

  public String getSmsrateoffnet() {
    return smsrateoffnet;
  }

  public String getSmsrateonnet() {
    return smsrateonnet;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public boolean isSupLineSelected() {
    return isSupLineSelected;
  }

  public void setCallrateoffnet(String callrateoffnet) {
    this.callrateoffnet = callrateoffnet;
  }

  public void setCallrateonnet(String callrateonnet) {
    this.callrateonnet = callrateonnet;
  }

  public void setRateplanadvanceprice(String rateplanadvanceprice) {
    this.rateplanadvanceprice = rateplanadvanceprice;
  }

  public void setRateplandesc(String rateplandesc) {
    this.rateplandesc = rateplandesc;
  }

  public void setRateplanid(String rateplanid) {
    this.rateplanid = rateplanid;
  }

  public void setRateplanname(String rateplanname) {
    this.rateplanname = rateplanname;
  }

  /**
   * The setter names drop the is prefix of the fields: setSelected and setSupLineSelected change
   * isSelected and isSupLineSelected.
   */
  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public void setShareline(String shareline) {
    this.shareline = shareline;
  }

  public void setSmsrateoffnet(String smsrateoffnet) {
    this.smsrateoffnet = smsrateoffnet;
  }

  public void setSmsrateonnet(String smsrateonnet) {
    this.smsrateonnet = smsrateonnet;
  }

  public void setSupLineSelected(boolean supLineSelected) {
    isSupLineSelected = supLineSelected;
  }

  ///////////////////////////////// Builder///////////////////////////////////

  public static final class Builder {
    /**
     * These fields mirror the outer class. The Builder's flag methods keep the is prefix, as
     * isSelected(...) and isSupLineSelected(...), unlike the outer class's setters.
     */
    private String rateplanid;
    private String rateplanname;
    private String rateplandesc;
    private String callrateonnet;
    private String callrateoffnet;
    private String smsrateonnet;
    private String smsrateoffnet;
    private String rateplanadvanceprice;
    private String shareline;
    private boolean isSelected;
    private boolean isSupLineSelected;

    public Builder() {
    }

    /**
     * Each call returns a new RatePlans from the current Builder values, so one Builder can
     * produce several plans.
     */
    public RatePlans build() {
      return new RatePlans(this);
    }

    public Builder callrateoffnet(String callrateoffnet) {
      this.callrateoffnet = callrateoffnet;
      return this;
    }

    public Builder callrateonnet(String callrateonnet) {
      this.callrateonnet = callrateonnet;
      return this;
    }

    public Builder isSelected(boolean isSelected) {
      this.isSelected = isSelected;
      return this;
    }

    public Builder isSupLineSelected(boolean isSupLineSelected) {
      this.isSupLineSelected = isSupLineSelected;
      return this;
    }

    public Builder rateplanadvanceprice(String rateplanadvanceprice) {
      this.rateplanadvanceprice = rateplanadvanceprice;
      return this;
    }

    public Builder rateplandesc(String rateplandesc) {
      this.rateplandesc = rateplandesc;
      return this;
    }

    public Builder rateplanid(String rateplanid) {
      this.rateplanid = rateplanid;
      return this;
    }

    public Builder rateplanname(String rateplanname) {
      this.rateplanname = rateplanname;
      return this;
    }

    public Builder shareline(String shareline) {
      this.shareline = shareline;
      return this;
    }

    public Builder smsrateoffnet(String smsrateoffnet) {
      this.smsrateoffnet = smsrateoffnet;
      return this;
    }

    public Builder smsrateonnet(String smsrateonnet) {
      this.smsrateonnet = smsrateonnet;
      return this;
    }
  }
}
