package app.order.model;

import java.io.Serializable;

/**
 * Values are stored exactly as passed; nothing is parsed or checked. Any added field must also be
 * serializable.
 */
public class OrderSummary implements Serializable {

    public String name;
    public String amount;
    public String tax;
    public String commission;

    public OrderSummary(String name, String amount, String tax, String commission){
        this.name = name;
        this.amount = amount;
        this.tax = tax;
        this.commission = commission;
    }

    public String getName() {
        return name;
    }

    public String getCommission() {
        return commission;
    }

    public String getAmount() {
        return amount;
    }

    public String getTax() {
        return tax;
    }

    /**
     * A credit transfer summary keeps the recipient in name, the transaction id in tax and the
     * transfer time in commission.
     */
    public String getNameMsisdn() {
        return name;
    }

    public String getTransactionId() {
        return tax;
    }

    public String getDateTime() {
        return commission;
    }
}
