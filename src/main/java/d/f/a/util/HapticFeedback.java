package d.f.a.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

/**
 * Manages haptic feedback, checks for system settings.
 */
public class HapticFeedback {
    private static final String TAG = "HapticFeedback";
    public boolean isEnabled;
    public Vibrator vibrator;
    public long[] pattern;

    public boolean systemHapticEnabled;
    public ContentResolver resolver;

    /**
     * Reads system's haptic feedback setting.
     */
    public void loadSystemSetting() {
        // Call only after setup(context, true), because resolver is set only there.
        if (!isEnabled) {
            return;
        }

        try {
            // A missing setting reads as 0, meaning off.
            systemHapticEnabled = Settings.System.getInt(resolver,
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        } catch (Resources.NotFoundException ex) {
            // haptic feedback not set
            Log.e(TAG, "Could not retrieve system setting.", ex);
            systemHapticEnabled = false;
        }
    }


    /**
     * Sets up haptic feedback.
     *
     * User setting on whether feedback is provided is applied here.
     */
    public void setup(Context context, boolean isEnabled) {
        // When disabled, vibrator, pattern and resolver stay null, and loadSystemSetting and
        // vibrate return early.
        this.isEnabled = isEnabled;

        if (!isEnabled) {
            return;
        }

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Android pattern: wait 0 ms, vibrate 10, pause 20, vibrate 30.
        pattern = new long[] { 0, 10, 20, 30 };
        this.resolver = context.getContentResolver();
    }

    /**
     * Initiates feedback to notify the user.
     */
    public void vibrate() {
        // Needs both the app and the system setting; systemHapticEnabled stays false until
        // loadSystemSetting runs.
        if (!isEnabled || !systemHapticEnabled) {
            return;
        }
        if (pattern != null && pattern.length == 1) {
            vibrator.vibrate(pattern[0]);
        } else {
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(pattern, -1);
        }
    }
}
