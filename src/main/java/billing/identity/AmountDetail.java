package billing.identity;

import app.util.DecimalFormatUtil;

/**
 * This class represents an amount with a label and a unit
 */
public class AmountDetail {

    public double amount;
    public String label;
    public String unit;

    /**
     * Creates a new instance of this class
     *
     * @param amount the amount
     * @param label  the label of the amount
     * @param unit   the unit shown after {@code label}
     */
    public AmountDetail(double amount, String label, String unit) {
        this.amount = amount;
        this.label = label;
        this.unit = unit;
    }

    public double getAmount() {
        return amount;
    }

    public String getFormattedAmount() {
        return DecimalFormatUtil.formatTwoDecimals(getAmount());
    }

    /**
     * For example, label "Data" and unit "GB" give "Data - GB". The amount is not included, and a
     * null label or unit shows as "null".
     */
    public String getDisplayLabel() {
        return getLabel() + " - " + getUnit();
    }

    public String getUnit() {
        return unit;
    }

    public String getLabel() {
        return label;
    }

}
