// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.ocrResult.OcrResultDotsView (vendor SDK, not served by any registry).
package com.microblink.blinkid.view.ocrResult;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.microblink.blinkid.hardware.orientation.Orientation;
import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.blinkid.metadata.ocr.DisplayableOcrResult;
import com.microblink.blinkid.view.OrientationChangeListener;

import java.util.ArrayList;
import java.util.List;

/** Draws a dot at each point it is given, until cleared. */
public class OcrResultDotsView extends View implements OrientationChangeListener {

    private final List<float[]> dots = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Orientation hostActivityOrientation;
    private Orientation orientation;

    public OcrResultDotsView(Context context, Orientation hostActivityOrientation, Orientation initialOrientation) {
        super(context);
        this.hostActivityOrientation = hostActivityOrientation;
        this.orientation = initialOrientation;
        paint.setColor(0xFFFFFFFF);
    }

    public void setHostActivityOrientation(Orientation orientation) {
        hostActivityOrientation = orientation;
    }

    public Orientation getHostActivityOrientation() {
        return hostActivityOrientation;
    }

    @Override
    public void onOrientationChange(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setOcrResult(DisplayableOcrResult result) {
        dots.clear();
        if (result != null && result.getCharCentres() != null) {
            dots.add(result.getCharCentres());
        }
        postInvalidate();
    }

    public void addDisplayablePointsDetection(DisplayablePointsDetection detection) {
        if (detection.getPoints() != null) {
            dots.add(detection.getPoints());
        }
        postInvalidate();
    }

    public void clearDisplayedContent() {
        dots.clear();
        postInvalidate();
    }

    /** How many points are shown. */
    public int getDotCount() {
        int n = 0;
        for (float[] p : dots) {
            n += p.length / 2;
        }
        return n;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] p : dots) {
            for (int i = 0; i + 1 < p.length; i += 2) {
                canvas.drawCircle(p[i], p[i + 1], 4f, paint);
            }
        }
    }
}
