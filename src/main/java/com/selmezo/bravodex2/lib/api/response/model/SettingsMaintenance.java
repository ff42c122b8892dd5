/*
 * Binds the JSON keys startDate, endDate and message. The dates stay unparsed strings, and message
 * becomes a map from string keys to string texts; missing keys leave null and extra keys are
 * ignored.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsMaintenance {

    @JsonProperty("endDate")
    private String endDate;

    /**
     * getMessage returns this map itself, so a caller that edits it changes the stored value.
     */
    @JsonProperty("message")
    private Map<String, String> message;

    @JsonProperty("startDate")
    private String startDate;

    public SettingsMaintenance() {

    }

    public String getEndDate() {
        return endDate;
    }

    public Map<String, String> getMessage() {
        return message;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMessage(Map<String, String> message) {
        this.message = message;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

}
