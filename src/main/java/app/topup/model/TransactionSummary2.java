/*
 * Serializable holder for a transaction's summary values: all strings except totalDue, which is
 * typed AppConstants.TopupMethod.
 */
package app.topup.model;

import app.lib.AppConstants;

import java.io.Serializable;

public class TransactionSummary2 implements Serializable {

    public String receiptUrl;
    public String bankReference;
    public String commission;
    public String amount;
    public String transferredAmount;
    public String gst;
    public String dateTime;
    public AppConstants.TopupMethod totalDue;



    /**
     * Sets every field except amount and gst, which stay null until setAmount and setGst are
     * called.
     */
    public TransactionSummary2(String receiptUrl, String bankReference, String commission, String transferredAmount, String dateTime,
                               AppConstants.TopupMethod totalDue) {
        this.receiptUrl = receiptUrl;
        this.bankReference = bankReference;
        this.commission = commission;
        this.transferredAmount = transferredAmount;
        this.dateTime = dateTime;
        this.totalDue = totalDue;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransferredAmount() {
        return transferredAmount;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getBankReference() {
        return bankReference;
    }

    public String getCommission() {
        return commission;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getGst() {
        return gst;
    }

    public AppConstants.TopupMethod getTotalDue() {
        return totalDue;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }
}
