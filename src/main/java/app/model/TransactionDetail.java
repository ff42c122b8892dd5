/*
 * Carries one transaction's ten display strings, fixed once by the constructor and read back
 * through getters; it implements Serializable with only String fields, so an instance can be
 * written and read whole with Java serialization.
 */
package app.model;

import java.io.Serializable;

/**
 * One wallet transaction as shown on the transaction detail screen. Amounts are display strings,
 * already formatted by the caller.
 */
public class TransactionDetail implements Serializable {
    /**
     * All fields are final and public: they can be read directly but never reassigned after
     * construction.
     */
    public final String amount;
    public final String gst;
    public final String transferredAmount;
    public final String commission;
    public final String totalDue;
    public final String transactionId;
    public final String dateTime;
    public final String transactionType;
    public final String bankReference;
    public final String receiptUrl;

    /**
     * All ten parameters are Strings taken by position, so swapping two still compiles and shows
     * the wrong values; nulls are stored as given.
     */
    public TransactionDetail(String amount, String gst, String transferredAmount, String commission, String totalDue, String transactionId, String dateTime, String transactionType, String bankReference, String receiptUrl) {
        this.amount = amount;
        this.gst = gst;
        this.transferredAmount = transferredAmount;
        this.commission = commission;
        this.totalDue = totalDue;
        this.transactionId = transactionId;
        this.dateTime = dateTime;
        this.transactionType = transactionType;
        this.bankReference = bankReference;
        this.receiptUrl = receiptUrl;
    }

    public String getAmount() {
        return amount;
    }

    public String getGst() {
        return gst;
    }

    public String getTransferredAmount() {
        return transferredAmount;
    }

    public String getCommission() {
        return commission;
    }

    public String getTotalDue() {
        return totalDue;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getBankReference() {
        return bankReference;
    }

    /**
     * receiptUrl is returned as given; nothing here checks its form.
     */
    public String getReceiptUrl() {
        return receiptUrl;
    }
}
