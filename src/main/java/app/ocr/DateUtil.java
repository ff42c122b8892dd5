/*
 * Parses date strings into Date objects with a fixed pattern and strict field checking, returning
 * null instead of throwing. parseDate and parseDateInZone feed defaults into parseDateWithOptions,
 * which does all the work.
 */
package app.ocr;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
    public static Date parseDate(final String dateFormat, final String dateString) {
        return parseDateInZone(dateFormat, dateString, TimeZone.getDefault());
    }

    public static Date parseDateInZone(final String dateFormat, final String dateString, final TimeZone zone) {
        return parseDateWithOptions(dateFormat, dateString, zone, false);
    }

    public static Date parseDateWithOptions(
            final String dateFormat, final String dateString,
            final TimeZone zone, final boolean adjust2DigitYearStartDate) {
        try {
            // A new formatter is built on each call, so calls share no state. English locale keeps
            // month names the same whatever the device language is.
            final SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            // Non-lenient parsing rejects impossible dates such as "31/02/2020" rather than
            // rolling them into March.
            format.setLenient(false);
            format.setTimeZone(zone);
            if (adjust2DigitYearStartDate) {
                final Calendar start = Calendar.getInstance();
                // With this start, a "yy" year always resolves to a date within the last 100
                // years. Without it, the formatter's default window runs from 80 years back to 20
                // years ahead.
                start.add(Calendar.YEAR, -100);
                format.set2DigitYearStart(start.getTime());
            }
            return format.parse(dateString);
        } catch (final Exception e) {
            if (Log.isLoggable("DateUtil", Log.ERROR)) {
                Log.e(
                        "DateUtil",
                        "dateFormat=[" + dateFormat + "], dateString=[" + dateString + "]");
            }
            return null;
        }
    }
}
