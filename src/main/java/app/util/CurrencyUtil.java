/*
 * Converts between cent counts, decimal amounts and display strings. The parsing and formatting
 * helpers catch their own exceptions and fall back to 0, "0", -1, null or the input text, so
 * callers rarely see a throw. Grouped money formatting reuses one shared US-locale DecimalFormat
 * and its symbols, reconfiguring both on every call. Plain amount formatting is delegated to
 * DecimalFormatUtil.
 */
package app.util;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class CurrencyUtil {
    private static final String LOG_TAG                 = "CurrencyUtil";
    public static final RoundingMode halfDownMode       = RoundingMode.HALF_DOWN;
    public static final RoundingMode halfUpMode         = RoundingMode.HALF_UP;

    /**
     * This format is shared, mutable and public. formatGroupedMoney changes its separators and
     * fraction digits before each use, so any other code using it sees whatever settings the last
     * call left.
     */
    public static DecimalFormat numberFormat            = (DecimalFormat) NumberFormat.getInstance(Locale.US);
    public static DecimalFormatSymbols decimalSymbols   = numberFormat.getDecimalFormatSymbols();

    /**
     * Divides by 100, e.g. 1250 cents gives 12.5; the result is a binary double, so values such as
     * 0.1 are not exact.
     */
    public static double centsToAmount(double cents) {
        return cents / 100.00;
    }

    /**
     * Parses a cent count and returns it in currency units; null or non-numeric input gives 0.0
     * after logging.
     */
    public static double parseAmount(String cents) {
        double amount = 0.00D;

        try {
            amount = centsToAmount(Double.parseDouble(cents));
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }

        return amount;
    }

    public static String formatCents(double cents) {
        try {
            return DecimalFormatUtil.formatTwoDecimals(centsToAmount(cents));
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
        return "0";
    }

    public static String formatCentsString(String cents) {
        String formattedCents = "0";
        // Empty input skips parsing and returns "0".
        if (!ValidUtil.isEmpty(cents)) {
            try {
                formattedCents = formatCents(Double.parseDouble(cents));
            } catch (Exception e) {
                if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
        return formattedCents;
    }

    public static String formatAmount(double cents) {
        try {
            return DecimalFormatUtil.roundDoubleToPlain(centsToAmount(cents));
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
        return "0";
    }

    public static String formatAmountString(String cents) {
        try {
            return DecimalFormatUtil.roundDoubleToPlain(parseAmount(cents));
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
        return "0";
    }

    /**
     * Parses cents, formats them as an amount through formatAmount and re-parses that text as an
     * int. Any failure, including formatted text that isn't a plain integer, gives 0.
     */
    public static int parseAmountToInt(String cents) {
        int result = 0;
        try {
            result = Integer.parseInt(formatAmount(Double.parseDouble(cents)));
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }

    public static int parseIntSafe(String value) {
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Treats the input as an amount in currency units and returns whole cents as text. It
     * multiplies by 100 and rounds with HALF_DOWN, so ties go toward zero, e.g. 0.125 becomes 12.5
     * and then "12". The BigDecimal is built from the exact binary double, so a value that isn't
     * exactly representable can land just above or below a tie. NaN or infinity throws inside and
     * gives null.
     */
    public static String centsToString(double cents) {
        try {
            BigDecimal value = new BigDecimal(cents);
            value = value.multiply(new BigDecimal(100)).setScale(0, halfDownMode.HALF_DOWN);
            return value.toPlainString();
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Performs the same conversion from decimal text, e.g. "12.34" gives "1234". Text that
     * BigDecimal can't parse is returned unchanged instead of null.
     */
    public static String centsToString(String cents) {
        try {
            BigDecimal value = new BigDecimal(cents);
            value = value.multiply(new BigDecimal(100)).setScale(0, halfDownMode.HALF_DOWN);
            return value.toPlainString();
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
            return cents;
        }
    }

    /**
     * -1 marks failure: a null from centsToString, or a cent count beyond int range, makes
     * parseInt throw.
     */
    public static int toCentsInt(double cents) {
        int result = -1;
        try {
            result = Integer.parseInt(centsToString(cents));
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }

    public static int toCentsInt(String cents) {
        int result = -1;
        try {
            result = Integer.parseInt(centsToString(cents));
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Example: "1234567.5" gives "1,234,567.50" with decimals and "1,234,567.5" without; more than
     * two fraction digits are rounded by the format. Unparseable input is returned unchanged.
     */
    public static String formatGroupedMoney(String moneyValue, boolean withDecimals) {
        try {
            decimalSymbols.setGroupingSeparator(',');
            numberFormat.setDecimalFormatSymbols(decimalSymbols);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(withDecimals ? 2 : 0);
            return numberFormat.format(Double.parseDouble(moneyValue));
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
        return moneyValue;
    }

    public static String formatMoney(String moneyValue) {
        return formatGroupedMoney(moneyValue, false);
    }

    public static String formatMoneyWithDecimals(String moneyValue) {
        return formatGroupedMoney(moneyValue, true);
    }

    /**
     * Zero yields the symbol and "0.00". Any other value, positive or negative, yields a minus
     * sign, the symbol and the absolute value, e.g. "12.5" or "-12.5" with "$" both give
     * "-$12.50". Unparseable input falls through to the last line, where formatting fails again
     * and returns the text as is, e.g. "-$abc".
     */
    public static String formatSignedMoney(String moneyValue, String currencySymbol) {
        try {
            double value = Double.parseDouble(moneyValue);
            if (value == 0) return currencySymbol + formatMoneyWithDecimals(moneyValue);
            return "-" + currencySymbol + formatMoneyWithDecimals(String.valueOf(Math.abs(value)));
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                String errMsg = "moneyValue=[" + moneyValue + "], currency=[" + currencySymbol + "]";
                Log.e(LOG_TAG, errMsg, e);
            }
        }
        return "-" + currencySymbol + formatMoneyWithDecimals(moneyValue);
    }

    /**
     * Rounds half-up to two places from the exact binary value, so 2.675, which is stored just
     * below that, becomes 2.67.
     */
    public static double round(double value) {
        return new BigDecimal(value).setScale(2, halfUpMode).doubleValue();
    }
}
