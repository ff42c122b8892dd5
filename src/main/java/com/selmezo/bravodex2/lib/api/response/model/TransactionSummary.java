/*
 * Represents a transaction summary, filled either by Jackson from JSON or in code through the
 * nested Builder. The Builder stores values in its own fields, and build() hands itself to a
 * private constructor that copies them through the setters, so both routes produce the same state.
 * Scalar values stay strings, and the services are a list of TrxSmryService objects.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * ignoreUnknown = true lets the payload carry keys this class does not declare without causing an
 * error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionSummary {

    @JsonProperty("accountno")
    private String accountNo;

    @JsonProperty("amount")
    private String amount;

    @JsonProperty("customername")
    private String customerName;

    /**
     * The key is the singular "service", but its value must be a JSON array; each element becomes
     * a TrxSmryService.
     */
    @JsonProperty("service")
    private List<TrxSmryService> service;

    @JsonProperty("staffmsisdn")
    private String staffMsisdn;

    @JsonProperty("staffname")
    private String staffName;

    @JsonProperty("status")
    private String status;

    /**
     * Stored as a plain string, so no date format is checked or converted.
     */
    @JsonProperty("transactiondate")
    private String transactionDate;

    @JsonProperty("transactionid")
    private String transactionId;

    @JsonProperty("type")
    private String type;

    /**
     * Jackson needs this no-argument constructor, which must be written out because the private
     * builder constructor suppresses the implicit one.
     */
    public TransactionSummary() {}

    /**
     * Copies every builder field through the setters, in an order that does not matter; fields
     * never set on the builder end up null.
     */
    private TransactionSummary(Builder builder) {
        setStaffName(builder.staffName);
        setStaffMsisdn(builder.staffMsisdn);
        setType(builder.type);
        setTransactionId(builder.transactionId);
        setAccountNo(builder.accountNo);
        setTransactionDate(builder.transactionDate);
        setCustomerName(builder.customerName);
        setAmount(builder.amount);
        setStatus(builder.status);
        setService(builder.service);
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Returns the stored list itself, so changes through it alter this object and any builder or
     * caller sharing the list.
     */
    public List<TrxSmryService> getService() {
        return service;
    }

    public String getStaffMsisdn() {
        return staffMsisdn;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Assigns the list reference with no copy or null check.
     */
    public void setService(List<TrxSmryService> service) {
        this.service = service;
    }

    public void setStaffMsisdn(String staffMsisdn) {
        this.staffMsisdn = staffMsisdn;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builder for TransactionSummary
     */
    public static final class Builder {
        /**
         * One field per outer field; each one must also appear in the private constructor, or its
         * value will not reach the built object.
         */
        private String accountNo;
        private String amount;
        private String customerName;
        private List<TrxSmryService> service;
        private String staffMsisdn;
        private String staffName;
        private String status;
        private String transactionDate;
        private String transactionId;
        private String type;

        /**
         * Value methods return this Builder so calls chain, as in new
         * Builder().accountNo(a).amount(b).build().
         */
        public Builder accountNo(String accountNo) {
            this.accountNo = accountNo;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Each call returns a fresh TransactionSummary from the current builder values, so a
         * builder can be reused; only the service list is shared between the builder and the
         * objects it produced.
         */
        public TransactionSummary build() {
            return new TransactionSummary(this);
        }

        public Builder customerName(String customerName) {
            this.customerName = customerName;
            return this;
        }

        /**
         * Stored by reference and passed unchanged to the built object.
         */
        public Builder service(List<TrxSmryService> service) {
            this.service = service;
            return this;
        }

        public Builder staffMsisdn(String staffMsisdn) {
            this.staffMsisdn = staffMsisdn;
            return this;
        }

        public Builder staffName(String staffName) {
            this.staffName = staffName;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder transactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
            return this;
        }

        public Builder transactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        /**
         * Last value method; like the others it accepts null and any text without checks.
         */
        public Builder type(String type) {
            this.type = type;
            return this;
        }
    }
}
