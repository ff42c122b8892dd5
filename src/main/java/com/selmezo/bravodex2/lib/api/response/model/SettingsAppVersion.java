/*
 * Binds the JSON keys forceUpdate and version. forceUpdate stays a raw int, 0 when absent, and
 * isForceUpdate returns it unconverted, so callers decide which values count as forced.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsAppVersion {

    @JsonProperty("forceUpdate")
    private int forceUpdate;

    @JsonProperty("version")
    private String version;

    public SettingsAppVersion() {

    }

    public String getVersion() {
        return version;
    }

    public int isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
