/*
 * Response header subtype that adds six string fields read from the JSON header object, and the
 * ProcessCommonFWork response messages declare it as their header parameter type so these fields
 * get bound.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Header keys not modelled here are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcessCommonFWorkResponseHeader extends ResponseMessageHeader {

    /**
     * Application id
     */
    @JsonProperty("appid")
    private String appid;

    /**
     * Correlation Id
     */
    @JsonProperty("correlationId")
    private String correlationId;

    /**
     * Message source
     */
    @JsonProperty("from")
    private String from;

    /**
     * Message ID
     */
    @JsonProperty("msgId")
    private String msgId;

    /**
     * Message type
     */
    @JsonProperty("msgType")
    private String msgType;

    /**
     * Message target
     */
    @JsonProperty("to")
    private String to;


    /**
     * Each getter returns null when its key was absent from the JSON, since no field has a default
     * value.
     */
    public String getAppid() {
        return appid;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTo() {
        return to;
    }

    /**
     * Setters replace the value without any checks, so null and empty strings are accepted.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
