// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.detection.quad.QuadDetectionCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata.detection.quad;

/** Told where a document outline was detected. */
public interface QuadDetectionCallback {
    void onQuadDetection(DisplayableQuadDetection displayableQuadDetection);
}
