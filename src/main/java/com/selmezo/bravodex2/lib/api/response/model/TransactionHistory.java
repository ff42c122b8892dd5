/*
 * Represents one transaction-history entry, filled either by Jackson from a JSON object or in code
 * through the nested Builder. The Builder collects values in its own fields, and build() passes
 * itself to a private constructor that copies each value through the public setters, so both paths
 * end in the same field state. Amounts and dates stay strings, while msisdn is a list of strings.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Keys with no matching property are skipped instead of causing an exception.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionHistory {

    @JsonProperty("accountno")
    private String accountNo;

    @JsonProperty("amount")
    private String amount;

    @JsonProperty("creditamount")
    private String creditAmount;

    /**
     * Unlike the scalar fields, "msisdn" must be a JSON array here; a single string value fails to
     * deserialize unless the mapper is configured to accept single values as arrays.
     */
    @JsonProperty("msisdn")
    private List<String> msisdn;

    @JsonProperty("name")
    private String name;

    @JsonProperty("status")
    private String status;

    @JsonProperty("statusdesc")
    private String statusDesc;

    /**
     * The field names shorten the keys (transDate for "transactiondate", transId, transType), so
     * match on the annotation string, not the field name, when tracing JSON.
     */
    @JsonProperty("transactiondate")
    private String transDate;

    @JsonProperty("transactionid")
    private String transId;

    @JsonProperty("transactiontype")
    private String transType;

    /**
     * This constructor is required because declaring the private builder constructor removes the
     * implicit default one, and Jackson needs a no-argument constructor to create instances before
     * filling them.
     */
    public TransactionHistory() {
    }

    /**
     * The private constructor for this POJO only accessible with builder
     *
     * @param builder the builder holding the values for this pojo
     */
    private TransactionHistory(Builder builder) {
        // The order of these calls does not matter, since each setter touches only its own field;
        // any value never set on the builder arrives as null.
        setTransId(builder.transId);
        setTransType(builder.transType);
        setTransDate(builder.transDate);
        setCreditAmount(builder.creditAmount);
        setMsisdn(builder.msisdn);
        setAccountNo(builder.accountNo);
        setName(builder.name);
        setStatus(builder.status);
        setStatusDesc(builder.statusDesc);
        setAmount(builder.amount);
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public List<String> getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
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

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    /**
     * Stores the list reference as given, so a list shared with a Builder or caller stays shared
     * with this object.
     */
    public void setMsisdn(List<String> msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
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


    /**
     * Builder for TransactionHistory pojo
     */
    public static final class Builder {
        /**
         * Builder fields mirror the outer fields one to one, and each must also be copied in the
         * private constructor; a field added here but not copied there would never reach the built
         * object.
         */
        private String accountNo;
        private String amount;
        private String creditAmount;
        private List<String> msisdn;
        private String name;
        private String status;
        private String statusDesc;
        private String transDate;
        private String transId;
        private String transType;

        /**
         * Each value method returns the same Builder so calls can be chained, for example new
         * Builder().transId(id).amount(a).build().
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
         * Each call makes a new TransactionHistory from the builder's current values, so one
         * builder can produce several objects; later builder changes do not affect objects already
         * built, except through the shared msisdn list.
         */
        public TransactionHistory build() {
            return new TransactionHistory(this);
        }

        public Builder creditAmount(String creditAmount) {
            this.creditAmount = creditAmount;
            return this;
        }

        /**
         * The list is kept by reference, not copied, and is handed on as-is by build().
         */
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

        public Builder statusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
            return this;
        }

        public Builder transDate(String transDate) {
            this.transDate = transDate;
            return this;
        }

        public Builder transId(String transId) {
            this.transId = transId;
            return this;
        }

        public Builder transType(String transType) {
            this.transType = transType;
            return this;
        }
    }
}
