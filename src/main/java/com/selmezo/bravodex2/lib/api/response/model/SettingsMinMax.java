/*
 * Both bounds arrive and stay as strings, so an amount can only be compared with them after
 * parsing. Jackson fills them through the no-argument constructor from the "min" and "max" keys
 * and leaves either one null if its key is absent.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A minimum and maximum amount from the server settings, in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsMinMax {

    @JsonProperty("min")
    private String min;

    @JsonProperty("max")
    private String max;

    public SettingsMinMax() {
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
