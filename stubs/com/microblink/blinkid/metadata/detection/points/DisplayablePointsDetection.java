// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata.detection.points;

/** Detected points (x, y pairs in view coordinates) of one kind. */
public class DisplayablePointsDetection {

    private final PointsType pointsType;
    private final float[] points;

    public DisplayablePointsDetection(PointsType pointsType, float[] points) {
        this.pointsType = pointsType;
        this.points = points;
    }

    public PointsType getPointsType() {
        return pointsType;
    }

    public float[] getPoints() {
        return points;
    }
}
