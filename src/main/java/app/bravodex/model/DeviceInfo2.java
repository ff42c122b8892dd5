/*
 * Carries an app version, device model, OS name and OS version. Jackson can fill it from JSON, or
 * DeviceInfoBuilder can build it through build(). Both routes end in the same public fields, and
 * the builder route copies its values through the setters.
 */
package app.bravodex.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped rather than failing deserialization, so extra keys sent alongside
 * these four are dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfo2 {
  @JsonProperty("appVersion") public String appVersion;
  @JsonProperty("deviceModel") public String deviceModel;
  @JsonProperty("os") public String os;
  @JsonProperty("osVersion") public String osVersion;

  /** Used by Jackson, which then sets the fields from the JSON keys. */
  private DeviceInfo2() {
  }

  /**
   * This constructor copies the builder's values, and any value never set on the builder stays
   * null.
   */
  public DeviceInfo2(DeviceInfoBuilder builder) {
    setAppVersion(builder.appVersion);
    setDeviceModel(builder.deviceModel);
    setOs(builder.os);
    setOsVersion(builder.osVersion);
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public void setOs(String os) {
    this.os = os;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  /**
   * The labels here are lower-case and the prefix reads DeviceInfo, so this text differs from the
   * JSON key names. A missing value prints as the word null inside quotes.
   */
  @Override public String toString() {
    return "DeviceInfo{"
        + "appversion='"
        + appVersion
        + '\''
        + ", devicemodel='"
        + deviceModel
        + '\''
        + ", os='"
        + os
        + '\''
        + ", osversion='"
        + osVersion
        + '\''
        + '}';
  }

  public static final class DeviceInfoBuilder {
    public String appVersion;
    public String deviceModel;
    public String os;
    public String osVersion;

    public DeviceInfoBuilder() {
    }

    public DeviceInfoBuilder withAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public DeviceInfo2 build() {
      return new DeviceInfo2(this);
    }

    public DeviceInfoBuilder withDeviceModel(String deviceModel) {
      this.deviceModel = deviceModel;
      return this;
    }

    public DeviceInfoBuilder withOs(String os) {
      this.os = os;
      return this;
    }

    public DeviceInfoBuilder withOsVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
    }
  }
}
