/*
 * Converts between Base64 text and Android Bitmaps. Decoding passes the decoded bytes to
 * BitmapFactory, and encoding compresses to JPEG first. Both swallow errors, returning null or an
 * empty string.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Base64Util {
    private static final String LOG_TAG = "Base64Util";

    public static Bitmap decodeBase64ToBitmap(String base64) {
        Bitmap bitmap = null;
        try {
            // Malformed Base64 throws IllegalArgumentException, caught below. Bytes that aren't an
            // image make decodeStream return null, so callers must check for null in either case.
            byte [] encodeByte = Base64.decode(base64, Base64.DEFAULT);

            ByteArrayInputStream imageStream = new ByteArrayInputStream(encodeByte);
            bitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
        } catch(Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "convertBase64StringToBitmap: ",e);
            }
        }
        return bitmap;
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        String base64 = "";
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream(); //stream to store image bytes
            // JPEG at quality 60 is lossy and has no alpha, so decoding the result won't reproduce
            // the source pixel for pixel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            byte[] imageInBytes = stream.toByteArray();
            base64 = Base64.encodeToString(imageInBytes, Base64.DEFAULT);
        } catch(Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "convertBitmapToBase64String: ",e);
            }
        }

        // The input bitmap is recycled even when encoding failed, so the caller must not draw or
        // reuse it after this call.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        return base64;
    }
}
