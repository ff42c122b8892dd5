// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.detection.FailedDetectionCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata.detection;

/** Told that detection failed on a frame. */
public interface FailedDetectionCallback {
    void onDetectionFailed();
}
