// Stand-in for the BlinkID SDK's com.microblink.blinkid.recognition.RecognitionSuccessType (vendor SDK, not served by any registry).
package com.microblink.blinkid.recognition;

/** How a scan ended. */
public enum RecognitionSuccessType {
    UNSUCCESSFUL,
    PARTIAL,
    SUCCESSFUL
}
