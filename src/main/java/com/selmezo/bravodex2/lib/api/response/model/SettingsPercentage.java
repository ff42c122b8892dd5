/*
 * Binds four JSON keys, percentage, showothergstlabel, showtopupgstlabel and
 * softpingstinclusivetext, into strings exactly as received. Nothing is converted to numbers or
 * booleans here, so callers parse or compare the values themselves. A missing key leaves its field
 * null, and unknown keys are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsPercentage {

    @JsonProperty("percentage")
    private String percentage;

    /**
     * Both show fields are plain strings, so any check on them has to compare text values that the
     * caller chooses.
     */
    @JsonProperty("showothergstlabel")
    private String showothergstlabel;

    @JsonProperty("showtopupgstlabel")
    private String showtopupgstlabel;

    @JsonProperty("softpingstinclusivetext")
    private String softpingstinclusivetext;

    public SettingsPercentage() {

    }

    public String getPercentage() {
        return percentage;
    }

    public String getShowothergstlabel() {
        return showothergstlabel;
    }

    public String getShowtopupgstlabel() {
        return showtopupgstlabel;
    }

    public String getSoftpingstinclusivetext() {
        return softpingstinclusivetext;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setShowothergstlabel(String showothergstlabel) {
        this.showothergstlabel = showothergstlabel;
    }

    public void setShowtopupgstlabel(String showtopupgstlabel) {
        this.showtopupgstlabel = showtopupgstlabel;
    }

    public void setSoftpingstinclusivetext(String softpingstinclusivetext) {
        this.softpingstinclusivetext = softpingstinclusivetext;
    }

}
