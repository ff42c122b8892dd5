// Stand-in for the BlinkID SDK's com.microblink.blinkid.geometry.Quadrilateral (vendor SDK, not served by any registry).
package com.microblink.blinkid.geometry;

import android.graphics.PointF;

/** Four corner points, built from eight coordinates x1, y1 ... x4, y4. */
public class Quadrilateral {

    private final PointF[] corners = new PointF[4];

    public Quadrilateral(float[] points) {
        for (int i = 0; i < 4; i++) {
            corners[i] = new PointF(points[2 * i], points[2 * i + 1]);
        }
    }

    /** Corner 0..3, in the order given. */
    public PointF getCorner(int index) {
        return corners[index];
    }
}
