// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.recognition.ScanResultListener (vendor SDK, not served by any registry).
package com.microblink.blinkid.view.recognition;

import com.microblink.blinkid.recognition.RecognitionSuccessType;

/** Told when the recognizers in the bundle have a result. */
public interface ScanResultListener {
    void onScanningDone(RecognitionSuccessType recognitionSuccessType);

    void onUnrecoverableError(Throwable throwable);
}
