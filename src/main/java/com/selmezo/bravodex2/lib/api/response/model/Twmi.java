/*
 * Jackson binding for one JSON object of six string fields, each mapped by its @JsonProperty key,
 * so the JSON key is set by the annotation rather than the accessor name. Values are stored as
 * received, with no parsing or validation, and the object stays mutable through the setters.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys not listed here are skipped during deserialization instead of raising an error, so extra
 * server fields don't break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Twmi {

    @JsonProperty("allowmultiplepurchase")
    private String allowmultiplepurchase;
    @JsonProperty("boid")
    private String boid;
    @JsonProperty("componentid")
    private String componentid;
    @JsonProperty("isautorenew")
    private String isautorenew;
    @JsonProperty("referenceboid")
    private String referenceboid;
    @JsonProperty("referencecomponentid")
    private String referencecomponentid;

    public String getAllowMultiplePurchase() {
        return allowmultiplepurchase;
    }

    public String getBoid() {
        return boid;
    }

    public String getComponentid() {
        return componentid;
    }

    public String getReferenceboid() {
        return referenceboid;
    }

    public String getReferencecomponentid() {
        return referencecomponentid;
    }

    /**
     * Returns the raw String, not a boolean, so callers compare the text themselves.
     */
    public String isautorenew() {
        return isautorenew;
    }

    public void setAllowMultiplePurchase(String allowmultiplepurchase) {
        this.allowmultiplepurchase = allowmultiplepurchase;
    }

    public void setBoid(String boid) {
        this.boid = boid;
    }

    public void setComponentid(String componentid) {
        this.componentid = componentid;
    }

    public void setIsautorenew(String isautorenew) {
        this.isautorenew = isautorenew;
    }

    public void setReferenceboid(String referenceboid) {
        this.referenceboid = referenceboid;
    }

    public void setReferencecomponentid(String referencecomponentid) {
        this.referencecomponentid = referencecomponentid;
    }
}
