/*
 * Holds the parsed registration-payment reply. It carries the transaction id, the total amount,
 * two media ids and the list of price items, and Jackson fills each from its annotated key. Values
 * are kept as text, and keys without a field are dropped.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.PriceItem;

import java.util.List;

/**
 * The "creationdate" key in the sample has no field here, so ignoreUnknown discards it and no
 * creation date is available from this object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MakeRegistrationPaymentResponseBody extends BaseResponseBody {
    /*{
        "creationdate":"15\\/09\\/2016 17:11:20",
        "transactionid":"T20161209144751kRXBzsaWM3",
        "receiptmediaid":"N2.431976-01",
        "amount":"228.00",
        "invoicemediaid":"N3.431444-01",
        "priceitem":[
        {"amount":"148.00","description":"VIP1"},
        {"amount":"80.00","description":"ZeroLution1 Pre Reg"}
        ]
        }*/
    @JsonProperty("transactionid")
    private String transactionid;
    /**
     * The total stays as text. In the sample the price items 148.00 and 80.00 add up to 228.00,
     * but nothing here checks that the total matches the items.
     */
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("receiptmediaid")
    private String receiptmediaid;
    @JsonProperty("invoicemediaid")
    private String invoicemediaid;
    /**
     * The singular key "priceitem" holds a JSON array, read into a list of PriceItem; the list is
     * null if the key is absent.
     */
    @JsonProperty("priceitem")
    private List<PriceItem> priceItem;

    public String getAmount() {
        return amount;
    }

    public String getInvoicemediaid() {
        return invoicemediaid;
    }

    public List<PriceItem> getPriceItem() {
        return priceItem;
    }

    public String getReceiptmediaid() {
        return receiptmediaid;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInvoicemediaid(String invoicemediaid) {
        this.invoicemediaid = invoicemediaid;
    }

    public void setPriceItem(List<PriceItem> priceItem) {
        this.priceItem = priceItem;
    }

    public void setReceiptmediaid(String receiptmediaid) {
        this.receiptmediaid = receiptmediaid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }
}
