/*
 * One registration record filled by Jackson through the no-argument constructor and seven
 * annotated properties. Every value arrives and stays a string, the date included, so any ordering
 * or formatting is left to the caller. Extra keys from the server are ignored, and a key it leaves
 * out leaves its field null.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One past registration made by the dealer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationHistory {

    @JsonProperty("msisdn")
    private String msisdn;

    /**
     * The JSON keys here are all lowercase while the Java names are camel case. The annotation,
     * not the field name, decides which key is read, so renaming the field leaves the mapping
     * unchanged.
     */
    @JsonProperty("customername")
    private String customerName;

    @JsonProperty("imei")
    private String imei;

    @JsonProperty("registrationdate")
    private String registrationDate;

    @JsonProperty("registrationsimcategory")
    private String registrationSimCategory;

    @JsonProperty("status")
    private String status;

    @JsonProperty("remark")
    private String remark;

    public RegistrationHistory() {
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getImei() {
        return imei;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getRegistrationSimCategory() {
        return registrationSimCategory;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRegistrationSimCategory(String registrationSimCategory) {
        this.registrationSimCategory = registrationSimCategory;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
