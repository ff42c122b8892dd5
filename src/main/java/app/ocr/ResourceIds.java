package app.ocr;

import com.selmezo.bravodex2.R;

/**
 * Keeps the theme id from the generated R class in one place.
 */
public final class ResourceIds {
    /**
     * The ID of the app theme.
     */
    public static final int themeId = R.style.AppTheme_NoActionBar;
}
