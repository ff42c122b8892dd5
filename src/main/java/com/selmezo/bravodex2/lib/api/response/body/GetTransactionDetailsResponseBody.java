/*
 * Holds the parsed body of a transaction-details reply. Each monetary figure, reference and date
 * is stored as the JSON text Jackson reads from the annotated key, and the getters return it
 * unchanged. Undeclared keys are ignored. Several wire keys differ from the Java names, so the
 * annotations, not the field names, decide the mapping.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are skipped instead of failing the whole reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTransactionDetailsResponseBody extends BaseResponseBody {
    /**
     * The amount fields are kept as strings. Nothing here relates them to each other or checks
     * that they parse as numbers.
     */
    @JsonProperty("commission")
    private String commission;
    @JsonProperty("gstAmount")
    private String gstAmount;
    @JsonProperty("creditAmount")
    private String creditAmount;
    @JsonProperty("payableAmount")
    private String payableAmount;
    /**
     * The wire key is "bankRefNumber" while the field is bankReferrerNumber, so keep the
     * annotation when renaming either side.
     */
    @JsonProperty("bankRefNumber")
    private String bankReferrerNumber;
    @JsonProperty("bankName")
    private String bankName;
    /**
     * The field and getter are named bankReceiptImageId, but the JSON key read is
     * "bankReceiptInImageId".
     */
    @JsonProperty("bankReceiptInImageId")
    private String bankReceiptImageId;
    /**
     * The JSON key is spelled "transferredAmount" while the field, getter and setter use
     * "transfered". Only the annotation ties them together.
     */
    @JsonProperty("transferredAmount")
    private String transferedAmount;
    /**
     * The transaction date stays as text in whatever format the server sends.
     */
    @JsonProperty("transDate")
    private String transDate;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getGstAmount() {
        return gstAmount;
    }

    public void setGstAmount(String gstAmount) {
        this.gstAmount = gstAmount;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getBankReferrerNumber() {
        return bankReferrerNumber;
    }

    public void setBankReferrerNumber(String bankReferrerNumber) {
        this.bankReferrerNumber = bankReferrerNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankReceiptImageId() {
        return bankReceiptImageId;
    }

    public void setBankReceiptImageId(String bankReceiptImageId) {
        this.bankReceiptImageId = bankReceiptImageId;
    }

    public String getTransferedAmount() {
        return transferedAmount;
    }

    public void setTransferedAmount(String transferedAmount) {
        this.transferedAmount = transferedAmount;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }
}
