/*
 * Binds the JSON key lastModDate as a raw string, with no date parsing here; a missing key leaves
 * null and unknown keys are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsLastModDate {

    @JsonProperty("lastModDate")
    private String lastModDate;


    public SettingsLastModDate() {
    }

    public String getLastModDate() {
        return this.lastModDate;
    }

    public void setLastModDate(String lastModDate) {
        this.lastModDate = lastModDate;
    }

}
