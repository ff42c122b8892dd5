/*
 * Jackson builds one of these per offer from six string keys through the no-argument constructor
 * and setters, skipping unknown keys. Nothing is parsed here: amount stays the text sent, so
 * "1050" means 10.50 once a caller parses it and divides the cents by 100.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One special offer for a subscriber from the check offer call. amount is in cents; productType
 * is airtime, voms, hotticket, vas or twmi.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckOffer {

    @JsonProperty("productId")
    private String productId;

    /**
     * Kept as plain text; nothing here checks that it is one of the listed types.
     */
    @JsonProperty("productType")
    private String productType;

    @JsonProperty("name")
    private String name;

    /**
     * Cents as text; Integer.parseInt throws on null or non-digits, so callers must guard before
     * parsing.
     */
    @JsonProperty("amount")
    private String amount;

    @JsonProperty("description")
    private String description;

    /**
     * Null when the reply has no "offerCode" key.
     */
    @JsonProperty("offerCode")
    private String offerCode;

    public CheckOffer() {
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }
}
