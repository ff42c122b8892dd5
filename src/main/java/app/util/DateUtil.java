/*
 * Provides date helpers built on Calendar and SimpleDateFormat: day comparisons against the device
 * clock, range checks, parsing and formatting with an explicit or default time zone, and
 * start/end-of-day bounds. Most parsers end in parseDateWithCenturyOption, which builds a strict
 * English-locale formatter per call and returns null on failure. Formatters end in
 * formatDateWithZone, which also returns null on failure and prints am/pm in lower case. A new
 * formatter is created on every call, so no formatter instance is shared between callers.
 */
package app.util;

import android.text.format.DateUtils;
import android.util.Log;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateUtil {
    private static final String LOG_TAG = "DateUtil";

    /**
     * True only when the date falls on the current local calendar day and its whole-hour distance
     * from now, as counted by hoursBetween, is at most 24.
     */
    public static boolean isNearToday(Date date) {
        if (date == null) throw new IllegalArgumentException("The dates must not be null");

        Calendar now = Calendar.getInstance();
        return isToday(date) && Math.abs(hoursBetween(now.getTime(), date)) <= 24;
    }

    public static boolean isToday(Date date) {
        return isSameDayAsDate(date, Calendar.getInstance().getTime());
    }

    /**
     * Both dates go into default-zone calendars, so "same day" means the same local era, year and
     * day of year.
     */
    public static boolean isSameDayAsDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) throw new IllegalArgumentException("The dates must not be null");

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return isSameDay(cal1, cal2);
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) throw new IllegalArgumentException("The dates must not be null");
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares against local midnight today, so any time earlier today returns false and any
     * moment yesterday or before returns true. A null date throws NullPointerException.
     */
    public static boolean isBeforeToday(Date dateTime) {
        return getStartOfDay().getTime() > dateTime.getTime();
    }

    /**
     * True when the date lies between exactly 21 years ago and exactly 12 years ago, counted from
     * the current millisecond and inclusive at both ends. This matches a birth date for someone
     * who has turned 12 and is not past their 21st birthday.
     */
    public static boolean isWithinAgeRange(Date dateTime) {
        Calendar calMin21 = Calendar.getInstance();
        calMin21.setTime(new Date());
        calMin21.add(Calendar.YEAR, -21);

        Calendar calMax12 = Calendar.getInstance();
        calMax12.setTime(new Date());
        calMax12.add(Calendar.YEAR, -12);

        return dateTime.getTime() >= calMin21.getTimeInMillis() && dateTime.getTime() <= calMax12.getTimeInMillis();
    }

    /**
     * Uses the default locale and a lenient formatter, unlike the strict parsers below.
     * Out-of-range fields roll over, and text after the matched part is ignored; only a parse
     * exception or a bad pattern makes the result false.
     */
    public static boolean isValidDate(String dateFormat, String dateString) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            date = sdf.parse(dateString);
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "isValidDate=[" + dateFormat + "], date=[" + dateString + "]", e);
            }
        }

        return date != null;
    }

    /**
     * Parses strict yyyyMMdd in the default zone; anything else, including null, yields
     * defaultDate.
     */
    public static Date parseDateOrDefault(String dateString, Date defaultDate) {
        Date date = parseYyyyMmDd(dateString);
        if (date != null) return date;

        return defaultDate;
    }

    /**
     * Accepts "DD mon YYYY" with any whitespace between the parts. It maps the month abbreviation
     * through the table, which sends alternatives such as "mac", "mei", "ogo", "okt" and "dis" to
     * English ones. It then joins the three parts with single spaces and upper-cases them, e.g. a
     * middle part "okt" becomes "OCT". An abbreviation missing from the table puts "NULL" in its
     * place, and text that doesn't match the pattern gives null.
     */
    public static String parseLocalizedDate(String inputPromoStartDate) {
        try {
            Map<String, String> months = new HashMap<String, String>(){{
                put("jan", "jan");
                put("feb", "feb");
                put("mac", "mar");
                put("mar", "mar");
                put("apr", "apr");
                put("mei", "may");
                put("may", "may");
                put("jun", "jun");
                put("jul", "jul");
                put("ogo", "aug");
                put("aug", "aug");
                put("sep", "sep");
                put("okt", "oct");
                put("oct", "oct");
                put("nov", "nov");
                put("dis", "dec");
                put("dec", "dec");
            }};
            Pattern p = Pattern.compile("(\\d{2})\\s+(\\w{3})\\s+(\\d{4})");
            Matcher m = p.matcher(inputPromoStartDate);
            if (m.matches()) {
                if (m.groupCount() == 3) {

                    String month = months.get(m.group(2).toLowerCase());
                    return (m.group(1) + " " + month + " " + m.group(3)).toUpperCase(Locale.getDefault());
                }
            }
        } catch (Exception e) {
            Log.d("DATE_UTILS", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Shifts the instant so that its wall-clock reading in the default zone equals the original's
     * reading in timeZone, dropping milliseconds. Example with a default zone of GMT+8: 10:00
     * local is 02:00 UTC, so normalizeToUtc returns the instant that reads 02:00 locally, eight
     * hours earlier.
     */
    public static Date normalizeToZone(Date date, TimeZone timeZone) {
        String pattern = "yyyyMMdd HHmmss";
        String normalizedDateString = formatDateWithZone(pattern, date, Locale.ENGLISH, timeZone);
        return parseDateWithDefaultZone(pattern, normalizedDateString);
    }

    public static Date normalizeToUtc(Date date) {
        return normalizeToZone(date, TimeZone.getTimeZone("UTC"));
    }

    public static String formatIso8601Utc(Date date) {
        return formatDateWithZone("yyyy-MM-dd'T'HH:mm:ss'Z'", date, Locale.ENGLISH, TimeZone.getTimeZone("UTC"));
    }

    public static String formatIso8601UtcString(Date date) {
        return formatDateWithZone("yyyy-MM-dd'T'HH:mm:ss'Z'", date, Locale.ENGLISH, TimeZone.getTimeZone("UTC"));
    }

    /**
     * The trailing Z is matched only as literal text, and the wall-clock fields are read in the
     * device's default zone. parseIso8601UtcDate, by contrast, reads them as UTC.
     */
    public static Date parseIso8601Utc(String dateString) {
        return parseDateWithDefaultZone("yyyy-MM-dd'T'HH:mm:ss'Z'", dateString);
    }

    public static Date parseIso8601UtcDate(String dateString) {
        return parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'", dateString, TimeZone.getTimeZone("UTC"));
    }

    /**
     * Reads the same pattern as GMT+8; the literal Z doesn't change the zone used.
     */
    public static Date parseIso8601Gmt8(String dateString) {
        return parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'", dateString, TimeZone.getTimeZone("GMT+8"));
    }

    public static Date parseDateWithDefaultZone(String dateFormat, String dateString) {
        return parseDate(dateFormat, dateString, TimeZone.getDefault());
    }

    public static Date parseDate(String dateFormat, String dateString, TimeZone timeZone) {
        return parseDateWithCenturyOption(dateFormat, dateString, timeZone, false);
    }

    /**
     * Strict parsing rejects out-of-range fields instead of rolling them over. With
     * set2DigitYearStart, two-digit years map into the 100 years ending now, so they resolve to a
     * past year rather than a future one.
     */
    public static Date parseDateWithCenturyOption(String dateFormat, String dateString, TimeZone timeZone, boolean set2DigitYearStart) {
        Date date = null;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            sdf.setLenient(false);
            sdf.setTimeZone(timeZone);

            if (set2DigitYearStart) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -100);
                sdf.set2DigitYearStart(cal.getTime());
            }

            // Any failure, including a null string, leaves date null; the log line records the
            // inputs but not the exception.
            date = sdf.parse(dateString);
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR))
                Log.e(LOG_TAG, "dateFormat=[" + dateFormat + "], dateString=[" + dateString + "]");
        }

        return date;
    }

    public static Date parseDateTwoDigitYear(String dateFormat, String dateString) {
        return parseDateWithCenturyOption(dateFormat, dateString, TimeZone.getDefault(), true);
    }

    public static Date parseYyyyMmDd(String dateString) {
        return parseDateWithDefaultZone("yyyyMMdd", dateString);
    }

    /**
     * Reads a compact timestamp in the default zone and rewrites it as UTC ISO 8601 text, e.g. a
     * local time 100000 under GMT+8 comes out as T02:00:00Z. Unparseable input gives null, since
     * formatting the null date fails and is caught.
     */
    public static String convertCompactTimestampToIso(String dateString) {
        Date normalizedDate = parseDateWithDefaultZone("yyyyMMddHHmmss", dateString);
        return formatIso8601Utc(normalizedDate);
    }

    public static String formatDateTimeAmPm(Date date) {
        return formatDate("dd MMM yyyy, hh:mma", date);
    }

    public static String formatDateDayMonthYear(Date date) {
        return formatDate("dd MMM yyyy", date);
    }

    /**
     * Parses the epoch text in the default zone, so the result is minus that zone's offset at the
     * epoch, e.g. -28,800,000 for GMT+8. It is 0 only in a zone with no offset then.
     */
    public static long getEpochMillis() {
        return parseIso8601Utc("1970-01-01T00:00:00Z").getTime();
    }

    public static String formatWeekdayDayMonth(Date date) {
        return formatDate("E, dd MMM", date);
    }

    public static Date getCurrentDate() {
        // The locale only selects calendar rules; the returned Date is simply the current instant.
        return Calendar.getInstance(Locale.ENGLISH).getTime();
    }

    public static String formatDate(String dateFormat, Date date) {
        return formatDateLocale(dateFormat, date, Locale.ENGLISH);
    }

    public static String formatDateLocale(String dateFormat, Date date, Locale locale) {
        return formatDateWithZone(dateFormat, date, locale, TimeZone.getDefault());
    }

    public static String formatDateWithZone(String dateFormat, Date date, Locale locale, TimeZone timeZone) {
        String dateString = null;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, locale);
            sdf.setTimeZone(timeZone);

            DateFormatSymbols dfs = new DateFormatSymbols(locale);
            // Replaces the locale's AM/PM markers with lower-case "am"/"pm", so "hh:mma" prints
            // like "03:15pm".
            dfs.setAmPmStrings(new String[]{"am", "pm"});
            sdf.setDateFormatSymbols(dfs);
            // A null date or an invalid pattern is caught and gives null.
            dateString = sdf.format(date);
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR))
                Log.e(LOG_TAG, "dateFormat=[" + dateFormat + "], date=[" + date + "]", e);
        }

        return dateString;
    }

    public static Date getEndOfDay() {
        Calendar calendar = Calendar.getInstance();
        // The later HOUR_OF_DAY set decides the hour, so the result is 23:59:59.999 today in the
        // default zone.
        calendar.set(Calendar.HOUR, 12);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTime();
    }

    public static Date getStartOfDay() {
        Calendar calendar = Calendar.getInstance();
        // Every minimum here is 0, so this gives local midnight at the start of today.
        calendar.set(Calendar.HOUR, calendar.getActualMinimum(Calendar.HOUR));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

        return calendar.getTime();
    }

    public static String formatIsoDate(Date date) {
        return formatDate("yyyy-MM-dd", date);
    }

    public static String formatDayMonth(Date date) {
        return formatDate("dd MMM", date);
    }

    /**
     * Each time is cut to whole epoch hours before subtracting, so the result counts hour
     * boundaries crossed, e.g. 10:59 to 11:01 gives 1 and 10:01 to 10:59 gives 0. It is negative
     * when end is before start, and 0 if either is null.
     */
    public static int hoursBetween(Date start, Date end) {
        int hours = 0;
        if (start != null && end != null) {
            long endInMillis = end.getTime() / DateUtils.HOUR_IN_MILLIS;
            long startInMillis = start.getTime() / DateUtils.HOUR_IN_MILLIS;

            hours = (int) (endInMillis - startInMillis);
        }
        return hours;
    }

    /**
     * True when now lies in the inclusive window from validateDate to validateDate plus
     * 604,800,000 ms (seven days), both in epoch milliseconds.
     */
    public static boolean isWithinOneWeek(long validateDate) {
        long dateAfterOneWeek = 7 * 24 * 60 * 60 * 1000L;

        long currentDate = getCurrentDate().getTime();
        long validateFromDate = validateDate;
        long validateToDate = validateDate + dateAfterOneWeek;

        return currentDate >= validateFromDate && currentDate <= validateToDate;
    }
}
