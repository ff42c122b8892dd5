// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.MetadataCallbacks (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata;

import com.microblink.blinkid.metadata.detection.points.PointsDetectionCallback;
import com.microblink.blinkid.metadata.detection.quad.QuadDetectionCallback;
import com.microblink.blinkid.metadata.image.DebugImageCallback;
import com.microblink.blinkid.metadata.ocr.OcrCallback;

/** The callbacks a recognizer runner view calls while it scans. */
public class MetadataCallbacks {

    private QuadDetectionCallback quadDetectionCallback;
    private OcrCallback ocrCallback;
    private DebugImageCallback debugImageCallback;
    private PointsDetectionCallback pointsDetectionCallback;

    public void setQuadDetectionCallback(QuadDetectionCallback callback) { quadDetectionCallback = callback; }
    public QuadDetectionCallback getQuadDetectionCallback() { return quadDetectionCallback; }
    public void setOcrCallback(OcrCallback callback) { ocrCallback = callback; }
    public OcrCallback getOcrCallback() { return ocrCallback; }
    public void setDebugImageCallback(DebugImageCallback callback) { debugImageCallback = callback; }
    public DebugImageCallback getDebugImageCallback() { return debugImageCallback; }
    public void setPointsDetectionCallback(PointsDetectionCallback callback) { pointsDetectionCallback = callback; }
    public PointsDetectionCallback getPointsDetectionCallback() { return pointsDetectionCallback; }
}
