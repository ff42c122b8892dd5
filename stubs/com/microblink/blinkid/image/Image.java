// Stand-in for the BlinkID SDK's com.microblink.blinkid.image.Image (vendor SDK, not served by any registry).
package com.microblink.blinkid.image;

import android.graphics.Bitmap;

import com.microblink.blinkid.hardware.orientation.Orientation;

/** A camera frame or document image, held as a bitmap with the orientation it was taken in. */
public class Image {

    public enum ImageFormat {
        ALPHA_8,
        BGRA_8888,
        YUV_NV21
    }

    private final Bitmap bitmap;
    private final Orientation imageOrientation;

    public Image(Bitmap bitmap, Orientation imageOrientation) {
        this.bitmap = bitmap;
        this.imageOrientation = imageOrientation;
    }

    /** A copy of the image as a bitmap. */
    public Bitmap convertToBitmap() {
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, true);
    }

    public Orientation getImageOrientation() {
        return imageOrientation;
    }

    public ImageFormat getImageFormat() {
        return bitmap.getConfig() == Bitmap.Config.ALPHA_8 ? ImageFormat.ALPHA_8 : ImageFormat.BGRA_8888;
    }
}
