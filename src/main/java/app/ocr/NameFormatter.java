package app.ocr;

import java.util.Locale;

/**
 * Formats a scanned name for display: extra spaces are dropped and every word is title-cased, so
 * "  AHMAD  BIN ALI " gives "Ahmad Bin Ali". Null stays null.
 */
public class NameFormatter {

    public static String format(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(word.substring(0, 1).toUpperCase(Locale.ROOT));
            sb.append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return sb.toString();
    }
}
