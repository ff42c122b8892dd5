/*
 * Groups an account number, a payment type, an amount and a list of string maps into one payment
 * item. The only constructor is private, so code outside the class creates instances through the
 * nested Builder, which passes each value to the matching setter. Unknown JSON keys are ignored.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionPaymentItems {
    /**
     * With no explicit property names, Jackson derives the JSON names accountno, paymenttype,
     * amount and businessdata from the getters and setters.
     */
    private String accountno;
    private String paymenttype;
    /**
     * The amount is kept as text exactly as given; nothing here parses or rounds it.
     */
    private String amount;
    private List<HashMap<String,String>> businessdata;

    private CollectionPaymentItems(Builder builder) {
        setAccountno(builder.accountno);
        setPaymenttype(builder.paymenttype);
        setAmount(builder.amount);
        setBusinessdata(builder.businessdata);
    }

    public static final class Builder {
        private String accountno;
        private String paymenttype;
        private String amount;
        private List<HashMap<String,String>> businessdata;

        public Builder() {
        }

        public Builder accountno(String val) {
            accountno = val;
            return this;
        }

        public Builder paymenttype(String val) {
            paymenttype = val;
            return this;
        }

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        /**
         * The list is stored as given, not copied, so later changes the caller makes to it show
         * through in the built item.
         */
        public Builder businessdata(List<HashMap<String,String>> val) {
            businessdata = val;
            return this;
        }

        public CollectionPaymentItems build() {
            return new CollectionPaymentItems(this);
        }
    }

    public String getAccountno() {
        return accountno;
    }

    public String getAmount() {
        return amount;
    }

    public List<HashMap<String,String>> getBusinessdata() {
        return businessdata;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBusinessdata(List<HashMap<String, String>> businessdata) {
        this.businessdata = businessdata;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }
}
