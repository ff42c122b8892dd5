/*
 * Shows Jackson binding a String, an int, a boolean and a long from JSON keys, and prints all four
 * through toString for inspection.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SampleModel {


    @JsonProperty("pramstring")
    private String pramString;

    /**
     * Primitive fields never hold null: when a key is absent, or is sent as null under Jackson's
     * default settings, they keep 0 or false, so a caller cannot tell a missing value from a zero.
     */
    @JsonProperty("paramint")
    private int paramInt;

    @JsonProperty("pramboolean")
    private boolean paramBoolean;

    @JsonProperty("pramslong")
    private long paramLong;

    public int getParamInt() {
        return paramInt;
    }

    public long getParamLong() {
        return paramLong;
    }

    public String getPramString() {
        return pramString;
    }

    public boolean isParamBoolean() {
        return paramBoolean;
    }

    public void setParamBoolean(boolean paramBoolean) {
        this.paramBoolean = paramBoolean;
    }

    public void setParamInt(int paramInt) {
        this.paramInt = paramInt;
    }

    public void setParamLong(long paramLong) {
        this.paramLong = paramLong;
    }

    public void setPramString(String pramString) {
        this.pramString = pramString;
    }

    @Override
    public String toString() {
        // Prints the String inside single quotes, so a null value shows as 'null'.
        return "SampleModel{" +
                "pramString='" + pramString + '\'' +
                ", paramInt=" + paramInt +
                ", paramBoolean=" + paramBoolean +
                ", paramLong=" + paramLong +
                '}';
    }
}
