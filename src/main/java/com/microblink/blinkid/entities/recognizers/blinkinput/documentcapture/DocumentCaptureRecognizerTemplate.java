package com.microblink.blinkid.entities.recognizers.blinkinput.documentcapture;

import com.microblink.blinkid.geometry.Quadrilateral;

/**
 * Document capture recognizer template.
 */
public class DocumentCaptureRecognizerTemplate {

    public DocumentCaptureRecognizerTemplate() {
        throw null;
    }

    public static class Result {

        public Result() {
            throw null;
        }

        /**
         * Returns the location of document detection
         *
         * @return the location of document detection
         */
        public Quadrilateral getDetectionLocation() {
            // Each call queries native code again and wraps the returned coordinates in a new
            // Quadrilateral, so an earlier returned location is a separate object.
            float[] point4Floats = detectionLocationNativeGet(0);
            return new Quadrilateral(point4Floats);
        }

        /**
         * Native access to document detection location.
         *
         * @return a float array of location coordinates
         */
        private static native float[] detectionLocationNativeGet(
                long nativeContext);

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            // The text is fixed and never includes the detection location.
            return "Document Capture Recognizer";
        }
    }
}
