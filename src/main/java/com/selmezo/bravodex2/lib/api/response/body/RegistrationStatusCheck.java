/*
 * Reads an on/off flag and an integer interval in seconds from a small JSON object; it does not
 * extend BaseResponseBody.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationStatusCheck {
    /**
     * The camel-case key "isEnabled" maps to the lowercase field; when it is absent the flag stays
     * false.
     */
    @JsonProperty("isEnabled")
    private boolean isenabled;

    /**
     * A primitive int, so a missing key leaves 0 rather than null; callers using it as a delay
     * must handle zero.
     */
    @JsonProperty("intervalInSeconds")
    private int intervalinseconds;

    public int getIntervalinseconds() {
        return intervalinseconds;
    }

    public boolean getIsenabled() {
        return isenabled;
    }

    public void setIntervalinseconds(int intervalinseconds) {
        this.intervalinseconds = intervalinseconds;
    }

    public void setIsenabled(boolean isenabled) {
        this.isenabled = isenabled;
    }
}
