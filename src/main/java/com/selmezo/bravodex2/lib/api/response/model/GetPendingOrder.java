/*
 * Holds one pending order read from JSON: credit amount, initiator number and name, order date,
 * order id and a reference-image value, all kept as raw strings. Jackson creates it through the
 * implicit no-arg constructor and fills fields by the exact camelCase keys in the annotations.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys in the response that are not mapped below are skipped rather than causing a parse failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPendingOrder {

    @JsonProperty("creditAmount")
    private String creditAmount;

    @JsonProperty("initiatorMsisdn")
    private String initiatorMsisdn;

    @JsonProperty("initiatorName")
    private String initiatorName;

    @JsonProperty("orderDate")
    private String orderDate;

    @JsonProperty("orderId")
    private String orderId;

    /**
     * Stored as a string, not a boolean, so callers compare the text themselves; a missing key
     * leaves it null.
     */
    @JsonProperty("withReferenceImage")
    private String withReferenceImage;

    public String getCreditAmount() {
        return creditAmount;
    }


    public String getInitiatorMsisdn() {
        return initiatorMsisdn;
    }


    public String getInitiatorName() {
        return initiatorName;
    }


    public String getOrderDate() {
        return orderDate;
    }


    public String getOrderId() {
        return orderId;
    }


    public String getWithReferenceImage() {
        return withReferenceImage;
    }


    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }


    public void setInitiatorMsisdn(String initiatorMsisdn) {
        this.initiatorMsisdn = initiatorMsisdn;
    }


    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }


    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public void setWithReferenceImage(String withReferenceImage) {
        this.withReferenceImage = withReferenceImage;
    }

}
