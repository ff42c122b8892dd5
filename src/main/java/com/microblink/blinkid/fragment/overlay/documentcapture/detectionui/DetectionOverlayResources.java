/*
 * Reads the detection overlay's style attributes: torch and exit icons, the instructions
 * background and text appearance, and the success-flash and detection-rectangle colours. The
 * values are resolved from the given style attribute, with MB_default_detection_overlay_style as
 * the fallback style. Java runs the field initializers as soon as the super constructor returns,
 * so every attribute is read before recycleAttributes is called.
 */
package com.microblink.blinkid.fragment.overlay.documentcapture.detectionui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.microblink.blinkid.fragment.overlay.OverlayResources;
import com.microblink.blinkid.library.R;

public class DetectionOverlayResources extends OverlayResources {

    /**
     * Any new attribute must be read in a field initializer like these, or before
     * recycleAttributes in the constructor, because the attributes are recycled once construction
     * ends.
     */
    public final Drawable torchOnDrawable = getDrawableAttribute(R.styleable.DocumentCaptureDetectionOverlay_mb_torchOnDrawable);
    public final Drawable torchOffDrawable = getDrawableAttribute(R.styleable.DocumentCaptureDetectionOverlay_mb_torchOffDrawable);
    public final Drawable exitScanDrawable = getDrawableAttribute(R.styleable.DocumentCaptureDetectionOverlay_mb_exitScanDrawable);
    public final Drawable instructionsBackgroundDrawable = getDrawableAttribute(R.styleable.DocumentCaptureDetectionOverlay_mb_instructionsBackgroundDrawable);

    public final int instructionsTextAppearance = getResourceIdAttribute(R.styleable.DocumentCaptureDetectionOverlay_mb_instructionsTextAppearance);

    public final int successFlashColor = getColorAttribute(R.styleable.DocumentCaptureDetectionOverlay_mb_successFlashColor);
    public final int detectionRectangleColor = getColorAttribute(R.styleable.DocumentCaptureDetectionOverlay_mb_detectionRectangleColor);

    public DetectionOverlayResources(Context context, int styleAttr) {
        super(context, styleAttr, R.style.MB_default_detection_overlay_style);

        // all attribute values have been read by the field initializers above
        recycleAttributes();
    }

    /**
     * Supplies the DocumentCaptureDetectionOverlay styleable array; the R.styleable indices used
     * by the field initializers point into this array.
     */
    @Override
    public final int[] getStyleableAttributes() {
        return R.styleable.DocumentCaptureDetectionOverlay;
    }
}
