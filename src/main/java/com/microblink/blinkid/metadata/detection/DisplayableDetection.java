/*
 * Adds a detection status to the transform matrix kept by the parent class, looking the status up
 * from an integer code.
 */
package com.microblink.blinkid.metadata.detection;

import com.microblink.blinkid.metadata.DisplayableObject;
import com.microblink.blinkid.view.recognition.DetectionStatus;

/**
 * Detection object containing information about current document detection.
 */
public abstract class DisplayableDetection extends DisplayableObject {

    public DetectionStatus detectionStatus;

    public DisplayableDetection(int status, float[] matrixArray) {
        super(matrixArray);
        // The status code is an ordinal index into DetectionStatus.values(), so a code outside 0
        // to length - 1 throws ArrayIndexOutOfBoundsException.
        detectionStatus = DetectionStatus.values()[status];
    }

    public final DetectionStatus getDetectionStatus() {
        return detectionStatus;
    }
}
