/*
 * Binds the single JSON key minimumBalance as a string, with no numeric parsing; it is null when
 * the key is missing, and other keys are ignored.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsChangePlan {

    @JsonProperty("minimumBalance")
    private String minimumBalance;

    public SettingsChangePlan() {
    }

    public String getMinimumBalance() {
        return minimumBalance;
    }

    public void setMinimumBalance(String minimumBalance) {
        this.minimumBalance = minimumBalance;
    }

}
