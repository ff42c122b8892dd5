/*
 * Jackson binding for two string values read from "ikad_camera" and "ikad_enabled"; unknown keys
 * are skipped, and either field stays null when its key is missing.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class IKad. Use to store IKad response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IKad {

    @JsonProperty("ikad_camera")
    private String ikadCamera;

    /**
     * Kept as the text received, not parsed to a boolean.
     */
    @JsonProperty("ikad_enabled")
    private String ikadEnabled;

    public String getIkadCamera() {
        return ikadCamera;
    }

    public String getIkadEnabled() {
        return ikadEnabled;
    }

    public void setIkadCamera(String ikadCamera) {
        this.ikadCamera = ikadCamera;
    }

    public void setIkadEnabled(String ikadEnabled) {
        this.ikadEnabled = ikadEnabled;
    }
}
