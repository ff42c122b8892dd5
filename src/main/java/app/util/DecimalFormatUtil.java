/*
 * Turns numbers and numeric strings into English-locale text, either rounded to a whole number or
 * fixed to two decimals. String inputs that cannot be parsed are logged and returned unchanged,
 * except in parseTwoDecimals, which returns 0.
 */
package app.util;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalFormatUtil {

    /**
     * Uses DecimalFormat's default HALF_EVEN rounding, so 2.5 gives "2" and 3.5 gives "4".
     */
    public static String formatInteger(double d) {
        return integerFormat.format(d);
    }

    public static final DecimalFormat integerFormat = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    /**
     * Rounds the exact binary value of d half-down, so 2.5 gives "2" and 2.51 gives "3". NaN or
     * infinity makes the BigDecimal constructor throw, and that exception is not caught here.
     */
    public static String roundDoubleToPlain(double d) {
        BigDecimal big = new BigDecimal(d);
        return big.setScale(0, RoundingMode.HALF_DOWN).toPlainString();
    }

    public static String roundStringToPlain(String s) {
        try {
            BigDecimal big = new BigDecimal(s);
            return big.setScale(0, RoundingMode.HALF_DOWN).toPlainString();
        } catch (Exception e) {
            if (Log.isLoggable("DecimalFormatUtil", Log.ERROR)) {
                Log.e("DecimalFormatUtil", e.getMessage(), e);
            }

            return s;
        }
    }

    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    /**
     * Formats the value with the English "0.00" pattern and parses it back. The decimal separator
     * is then always a dot, which Double.parseDouble can read. For example, "3.456" becomes 3.46.
     * Null, empty or unparsable input yields 0.
     */
    public static double parseTwoDecimals(String data) {

        double rst = 0;

        try {

            if (!ValidUtil.isEmpty(data))
                rst = Double.parseDouble(twoDecimalFormat.format(Double.parseDouble(data)));

        } catch (Exception e) {

            if (Log.isLoggable("DecimalFormatUtil", Log.ERROR)) {
                Log.e("DecimalFormatUtil", e.getMessage(), e);
            }
        }

        return rst;
    }

    public static String formatTwoDecimals(double d) {
        return formatTwoDecimalsString(String.valueOf(d));
    }

    /**
     * On failure the input comes back unchanged, so a caller can receive text that does not have
     * two decimals.
     */
    public static String formatTwoDecimalsString(String data) {
        try {
            return twoDecimalFormat.format(Double.parseDouble(data));
        } catch (Exception e) {
            if (Log.isLoggable("DecimalFormatUtil", Log.ERROR)) {
                Log.e("DecimalFormatUtil", e.getMessage(), e);
            }
            return data;
        }
    }
}
