// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.BarcodeScanningStartedCallbackOptions (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

/** A recognizer that can report when it starts scanning a barcode. */
public interface BarcodeScanningStartedCallbackOptions {
    void setBarcodeScanningStartedCallback(BarcodeScanningStartedCallback callback);
}
