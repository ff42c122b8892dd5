/*
 * Holds one registration transaction summary read from JSON by Jackson, with amounts, flags and
 * dates kept as raw Strings and no parsing or validation. Jackson uses the public no-argument
 * constructor plus the setters and ignores undeclared keys. Callers building one by hand use the
 * nested Builder, whose build() passes itself to a private constructor that copies each value
 * through the setters.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationSummary {

    @JsonProperty("accountno")
    private String accountno;
    @JsonProperty("amount")
    private String amount;
    /**
     * Kept as whatever text the server sends; nothing here turns it into a boolean, so callers
     * compare the String themselves.
     */
    @JsonProperty("canrefund")
    private String canrefund;
    /**
     * Unlike the single msisdn String of RegistrationServices, this key is read as a JSON array of
     * strings; a plain scalar under this key does not bind to the list with Jackson's default
     * settings.
     */
    @JsonProperty("msisdn")
    private List<String> msisdn;
    @JsonProperty("name")
    private String name;
    @JsonProperty("status")
    private String status;
    @JsonProperty("statusdesc")
    private String statusdesc;
    @JsonProperty("transactiondate")
    private String transactiondate;
    @JsonProperty("transactionid")
    private String transactionid;
    @JsonProperty("type")
    private String type;

    public RegistrationSummary() {
    }

    /**
     * Copies every builder field through its setter; unset builder fields become null and the
     * msisdn list is shared by reference, not copied.
     */
    private RegistrationSummary(Builder builder) {
        setTransactionid(builder.transactionid);
        setTransactiondate(builder.transactiondate);
        setType(builder.type);
        setAccountno(builder.accountno);
        setName(builder.name);
        setMsisdn(builder.msisdn);
        setStatus(builder.status);
        setStatusdesc(builder.statusdesc);
        setAmount(builder.amount);
        setCanrefund(builder.canrefund);
    }

    public String getAccountno() {
        return accountno;
    }

    public String getAmount() {
        return amount;
    }

    public String getCanrefund() {
        return canrefund;
    }

    /**
     * Returns the stored list itself; it is null when the key was absent, and changes made through
     * it alter this object.
     */
    public List<String> getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getType() {
        return type;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCanrefund(String canrefund) {
        this.canrefund = canrefund;
    }

    public void setMsisdn(List<String> msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Chainable builder: each method overwrites one staged value and returns this, so the last
     * call for a field wins. Each build() creates a new RegistrationSummary from the current
     * staged values. The builder can keep being changed afterwards without affecting objects
     * already built, apart from a shared msisdn list.
     */
    public static final class Builder {
        private String accountno;
        private String amount;
        private String canrefund;
        private List<String> msisdn;
        private String name;
        private String status;
        private String statusdesc;
        private String transactiondate;
        private String transactionid;
        private String type;

        public Builder() {
        }

        public Builder accountno(String accountno) {
            this.accountno = accountno;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public RegistrationSummary build() {
            return new RegistrationSummary(this);
        }

        public Builder canrefund(String canrefund) {
            this.canrefund = canrefund;
            return this;
        }

        public Builder msisdn(List<String> msisdn) {
            this.msisdn = msisdn;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder statusdesc(String statusdesc) {
            this.statusdesc = statusdesc;
            return this;
        }

        public Builder transactiondate(String transactiondate) {
            this.transactiondate = transactiondate;
            return this;
        }

        public Builder transactionid(String transactionid) {
            this.transactionid = transactionid;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }
    }
}
