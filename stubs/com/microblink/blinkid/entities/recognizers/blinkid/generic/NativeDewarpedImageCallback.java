// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.NativeDewarpedImageCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

/** Holds the callback that the recognizer template hands to native code. */
public final class NativeDewarpedImageCallback {
    public DewarpedImageCallback dewarpedImageCallback;

    public NativeDewarpedImageCallback(DewarpedImageCallback callback) {
        this.dewarpedImageCallback = callback;
    }
}
