// Stand-in for the BlinkID SDK's com.microblink.blinkid.MicroblinkSDK (vendor SDK, not served by any registry): licence and intent settings.
package com.microblink.blinkid;

import android.content.Context;

import com.microblink.blinkid.intent.IntentDataTransferMode;

/**
 * Holds the SDK settings. The stand-in has no licence keys at all: any key given to
 * {@link #setLicenseKey} is refused, so {@link #isLicenseValid()} stays false and every recognizer
 * runner view reports {@link LicenceException} to its camera events listener instead of scanning.
 */
public final class MicroblinkSDK {

    private static String licenceError = "No licence key has been set.";
    private static IntentDataTransferMode intentDataTransferMode = IntentDataTransferMode.PERSISTED_OPTIMISED;

    private MicroblinkSDK() {
    }

    /** Refuses the key: the stand-in accepts no licence key. */
    public static void setLicenseKey(String licenseKey, Context context) {
        licenceError = "The licence key is not valid for this SDK build.";
    }

    public static boolean isLicenseValid() {
        return false;
    }

    /** Why the licence is not valid. */
    public static String getLicenceError() {
        return licenceError;
    }

    public static void setIntentDataTransferMode(IntentDataTransferMode mode) {
        intentDataTransferMode = mode;
    }

    public static IntentDataTransferMode getIntentDataTransferMode() {
        return intentDataTransferMode;
    }

    /** Reported through CameraEventsListener.onError when scanning is started without a valid licence. */
    public static class LicenceException extends RuntimeException {
        public LicenceException(String message) {
            super(message);
        }
    }
}
