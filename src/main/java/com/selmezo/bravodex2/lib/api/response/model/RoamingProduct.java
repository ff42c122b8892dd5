package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A roaming product found in the subscriber's quota: its component id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoamingProduct {

    @JsonProperty("componentId")
    private String componentId;

    public RoamingProduct() {
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }
}
