// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.detection.quad.DisplayableQuadDetection (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata.detection.quad;

import com.microblink.blinkid.metadata.detection.DisplayableDetection;

/** A detected document outline: the tree's DisplayableDetection (status and transform) for a quadrilateral. */
public class DisplayableQuadDetection extends DisplayableDetection {

    public DisplayableQuadDetection(int status, float[] matrixArray) {
        super(status, matrixArray);
    }
}
