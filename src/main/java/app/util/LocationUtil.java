/*
 * Turns a Location or a string array into log-friendly text, using "NULL" for null input.
 */
package app.util;

import android.location.Location;

public final class LocationUtil {
    public static String formatLocation(Location location) {
        return location != null ? location.getLongitude() + ", " + location.getLatitude() : "NULL";
    }

    public static String joinStrings(String[] strarray) {
        if (strarray == null) return "NULL";

        StringBuilder sb = new StringBuilder();

        int index = 0;
        for (String str: strarray) {
            // Commas go between items without spaces; null elements print as "null", and an empty
            // array gives "".
            if (index++ >= 1) sb.append(",");
            sb.append(str);
        }

        return sb.toString();
    }
}
