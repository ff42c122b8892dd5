// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.detection.points.PointsDetectionCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata.detection.points;

/** Told about detected points. */
public interface PointsDetectionCallback {
    void onPointsDetection(DisplayablePointsDetection displayablePointsDetection);
}
