/*
 * Relays BlinkID point-detection events to an OcrResultDotsView. OCR-result points are added to
 * the view, and any other point type or a failed detection clears what it shows. A null view makes
 * both callbacks do nothing.
 */
package d.f.a.passport.ocr;

import com.microblink.blinkid.metadata.detection.FailedDetectionCallback;
import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.blinkid.metadata.detection.points.PointsDetectionCallback;
import com.microblink.blinkid.metadata.detection.points.PointsType;
import com.microblink.blinkid.view.ocrResult.OcrResultDotsView;

public class OcrDotsCallback implements PointsDetectionCallback, FailedDetectionCallback {

    public OcrResultDotsView dotsView;

    public OcrDotsCallback(OcrResultDotsView dotsView) {
        this.dotsView = dotsView;
    }

    @Override
    public void onPointsDetection(DisplayablePointsDetection displayablePointsDetection) {
        if (dotsView != null) {
            if (displayablePointsDetection.getPointsType() == PointsType.OCR_RESULT) {
                dotsView.addDisplayablePointsDetection(displayablePointsDetection);
            } else {
                dotsView.clearDisplayedContent();
            }
        }
    }

    @Override
    public void onDetectionFailed() {
        if (dotsView != null) {
            dotsView.clearDisplayedContent();
        }
    }
}
