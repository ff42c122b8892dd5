package app.transfer.history.model;

import java.util.List;

/**
 * Object class that stores details of transfer history.
 */
public class TransferHistory {

    /**
     * One flag covers the whole list, so every row gets the same view type.
     */
    public boolean outgoing;
    public List<Transaction> transactions;

    public TransferHistory(boolean outgoing, List<Transaction> transactions) {
        this.outgoing = outgoing;
        this.transactions = transactions;
    }

    /**
     * Returns Transfer history's view type.
     *
     * @return View type: -3 if outgoing, -2 otherwise.
     */
    public int getViewType() {
        // The adapter checks for -3 to choose its layout without a debtor amount.
        return outgoing ? -3 : -2;
    }

    /**
     * Returns a list of {@link Transaction}.
     *
     * @return Transactions.
     */
    public List<Transaction> getTransactions() {
        // Returns the stored list itself. The adapter reads rows and count from it directly.
        return transactions;
    }

    /**
     * Object class that stores individual transactions.
     */
    public static class Transaction {

        public String msisdn;
        public String transactionNo;
        public String timestamp;
        public String amount;
        public String note;
        /**
         * When true, the adapter shows the amount in the creditor column with the outgoing icon.
         * When false, it shows it in the debtor column with the incoming icon.
         */
        public boolean creditor;

        /**
         * creditor comes before note here, unlike the field order.
         */
        public Transaction(String msisdn,
                           String transactionNo,
                           String timestamp,
                           String amount,
                           boolean creditor,
                           String note) {
            this.msisdn = msisdn;
            this.transactionNo = transactionNo;
            this.timestamp = timestamp;
            this.amount = amount;
            this.creditor = creditor;
            this.note = note;
        }

        /**
         * Returns transaction amount.
         *
         * @return Amount.
         */
        public String getAmount() {
            return amount;
        }

        /**
         * Returns transaction msisdn.
         *
         * @return Msisdn.
         */
        public String getMsisdn() {
            return msisdn;
        }

        /**
         * Returns transaction timestamp.
         *
         * @return Timestamp.
         */
        public String getTimestamp() {
            return timestamp;
        }

        /**
         * Returns transaction notes.
         *
         * @return Note.
         */
        public String getNote() {
            return note;
        }

        /**
         * Returns transaction number.
         *
         * @return Transaction number.
         */
        public String getTransactionNo() {
            return transactionNo;
        }

        /**
         * Returns whether the transaction is a creditor.
         *
         * @return true if it is a creditor, false otherwise.
         */
        public boolean isCreditor() {
            return creditor;
        }
    }
}
