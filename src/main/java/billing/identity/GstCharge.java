/*
 * Splits a GST-inclusive total into a net amount and a GST amount when constructed. It keeps the
 * raw doubles and returns two-decimal or integer strings through DecimalFormatUtil.
 */
package billing.identity;

import app.util.CurrencyUtil;
import app.util.DecimalFormatUtil;

public class GstCharge {
    public String description;
    public double amount;
    public double gstAmount;
    public int gstPercent;
    public double totalDue;

    public GstCharge(String description, double totalDue, int gstPercent) {
        // The GST is extracted from the gross total as percent × total / (percent + 100) and then
        // rounded with CurrencyUtil.round. For example, a total of 106 at 6 percent gives 636 /
        // 106 = 6, leaving a net amount of 100.
        this.gstAmount = CurrencyUtil.round(gstPercent * totalDue / (gstPercent + 100));
        this.description = description;
        // The net amount is the total minus the rounded GST rather than being computed on its own,
        // so any rounding of the GST shows up in the net amount.
        this.amount = totalDue - gstAmount;
        this.gstPercent = gstPercent;
        this.totalDue = totalDue;
    }

    public double getAmount() {
        return amount;
    }

    public String getFormattedAmount() {
        return DecimalFormatUtil.formatTwoDecimals(amount);
    }

    public double getGstAmount() {
        return gstAmount;
    }

    public String getFormattedGstAmount() {
        return DecimalFormatUtil.formatTwoDecimals(getGstAmount());
    }

    /**
     * The int percent is widened to float on return; getFormattedGstPercent formats the int field
     * directly.
     */
    public float getGstPercent() {
        return gstPercent;
    }

    public String getFormattedGstPercent() {
        return DecimalFormatUtil.formatInteger(gstPercent);
    }

    public String getDescription() {
        return description;
    }

    public double getTotalDue() {
        return totalDue;
    }

    public String getFormattedTotalDue() {
        return DecimalFormatUtil.formatTwoDecimals(totalDue);
    }

    @Override
    public String toString() {
        return "getAmount=[" + getAmount() +
                "], getGstAmount=[" + getGstAmount() +
                "], getGstPercent=[" + getGstPercent() +
                "], getTotalDue=[" + getTotalDue() +
                "], getFormatAmount=[" + getFormattedAmount() +
                "], getFormatGstAmount=[" + getFormattedGstAmount() +
                "], getFormatGstPercent=[" + getFormattedGstPercent() +
                "], getFormatTotalDue=[" + getFormattedTotalDue() +
                "], ";
    }
}
