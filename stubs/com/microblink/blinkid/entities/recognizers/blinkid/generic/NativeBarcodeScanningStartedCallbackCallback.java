// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.NativeBarcodeScanningStartedCallbackCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

/** Holds the callback that the recognizer template hands to native code. */
public final class NativeBarcodeScanningStartedCallbackCallback {
    public BarcodeScanningStartedCallback barcodeScanningStartedCallback;

    public NativeBarcodeScanningStartedCallbackCallback(BarcodeScanningStartedCallback callback) {
        this.barcodeScanningStartedCallback = callback;
    }
}
