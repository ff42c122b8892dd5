// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.recognition.DetectionStatus (vendor SDK, not served by any registry).
package com.microblink.blinkid.view.recognition;

/** The outcome of looking for a document on a frame. */
public enum DetectionStatus {
    SUCCESS,
    FAIL,
    CAMERA_TOO_HIGH,
    PARTIAL_OBJECT
}
