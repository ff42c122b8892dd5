/*
 * Holds one sales history entry read from JSON by Jackson, mapping the server's lowercase keys
 * onto camel-case String fields with no parsing of dates or amounts. Instances come from the
 * implicit no-argument constructor and the setters, and undeclared keys are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SalesHistory {

    @JsonProperty("transid")
    private String transId;

    @JsonProperty("lastmoddate")
    private String lastModDate;

    @JsonProperty("transtype")
    private String transType;

    @JsonProperty("subscribermsisdn")
    private String subscriberMsisdn;

    /**
     * The key string and the field share the same spelling. The annotation value must match the
     * server's key character for character; otherwise the field stays null without any error,
     * because unknown keys are ignored.
     */
    @JsonProperty("callbackstatusdesciption")
    private String callbackstatusdesciption;

    @JsonProperty("topupamount")
    private String topupAmount;

    public String getCallbackstatusdesciption() {
        return callbackstatusdesciption;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public String getSubscriberMsisdn() {
        return subscriberMsisdn;
    }

    public String getTopupAmount() {
        return topupAmount;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransType() {
        return transType;
    }

    public void setCallbackstatusdesciption(String aCallbackstatusdesciption) {
        callbackstatusdesciption = aCallbackstatusdesciption;
    }

    public void setLastModDate(String aLastModDate) {
        lastModDate = aLastModDate;
    }

    public void setSubscriberMsisdn(String aSubscriberMsisdn) {
        subscriberMsisdn = aSubscriberMsisdn;
    }

    public void setTopupAmount(String aTopupAmount) {
        topupAmount = aTopupAmount;
    }

    public void setTransId(String aTransId) {
        transId = aTransId;
    }

    public void setTransType(String aTransType) {
        transType = aTransType;
    }
}
