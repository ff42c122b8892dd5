/*
 * Carries the figures of one placed credit order to the screen that shows them. Because it is
 * Serializable, it can travel between screens in an Intent or a Bundle. Every value is a
 * ready-formatted String that the constructor sets once, so nothing here parses, adds up or checks
 * an amount.
 */
package pendingorder.model;

import java.io.Serializable;

/**
 * A placed credit order as shown on the order success screen: the amounts (display strings), the
 * order id and time, and the sellable total and profit.
 */
public class CreditOrderSummary implements Serializable {
    public final String amount;
    public final String tax;
    public final String commission;
    public final String totalDue;
    public final String orderId;
    public final String timestamp;
    public final String totalSellable;
    public final String totalProfit;

    /**
     * All eight arguments are Strings, so the compiler cannot catch two that are swapped in a
     * call. Callers must keep this exact order, with orderId and timestamp between totalDue and
     * totalSellable.
     */
    public CreditOrderSummary(String amount, String tax, String commission, String totalDue, String orderId, String timestamp, String totalSellable, String totalProfit) {
        this.amount = amount;
        this.tax = tax;
        this.commission = commission;
        this.totalDue = totalDue;
        this.orderId = orderId;
        this.timestamp = timestamp;
        this.totalSellable = totalSellable;
        this.totalProfit = totalProfit;
    }

    public String getAmount() {
        return amount;
    }

    public String getTax() {
        return tax;
    }

    public String getCommission() {
        return commission;
    }

    public String getTotalDue() {
        return totalDue;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTotalSellable() {
        return totalSellable;
    }

    public String getTotalProfit() {
        return totalProfit;
    }
}
