// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.detection.points.PointsType (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata.detection.points;

/** What a set of detected points marks. */
public enum PointsType {
    OCR_RESULT,
    OBJECT_TRACKING
}
