/*
 * Parses a hex colour string into an ARGB int, adding a leading "#" when it is absent, so "FF0000"
 * and "#FF0000" give the same value.
 */
package app.util;

import android.graphics.Color;

public final class ColorUtil {
    public static int parseColorHex(String colorHexCode) {
        if (ValidUtil.isEmpty(colorHexCode)) {
            throw new IllegalArgumentException("Unknown colorHexCode=[" + colorHexCode + "]");
        }
        String prefix = "#";

        if (!colorHexCode.startsWith(prefix)) {
            colorHexCode = prefix + colorHexCode;
        }

        return Color.parseColor(colorHexCode);
    }
}
