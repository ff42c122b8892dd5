/*
 * Holds one transaction history entry read from JSON: credit amount, number, date, id and type,
 * each kept as the raw string the response supplies.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTransactionHistory {

    @JsonProperty("creditAmount")
    private String creditAmount;

    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("transDate")
    private String transDate;

    @JsonProperty("transId")
    private String transId;

    /**
     * The JSON key is spelled transtType while the field is transType; Jackson matches on the
     * annotation's key, so renaming the field does not change the mapping, but changing the key
     * string does.
     */
    @JsonProperty("transtType")
    private String transType;

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getMsisdn() {
        return msisdn;
    }



    public String getTransDate() {
        return transDate;
    }



    public String getTransId() {
        return transId;
    }


    public String getTransType() {
        return transType;
    }


    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }


    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }


    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }


    public void setTransId(String transId) {
        this.transId = transId;
    }


    public void setTransType(String transType) {
        this.transType = transType;
    }

}
