package app.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * This class is the helper for Bitmap to process the card images.
 */
public class BitmapUtil {
    /**
     * Return a new bitmap which text with your text string.
     * @param src Source bitmap to add text.
     * @param watermark the text string for watermark.
     * @param degree rotate degree for text
     * @param alpha multiplier for the text size
     */
    public static Bitmap addWatermark(final Bitmap src, final String watermark, final int degree, final float alpha) {
        // Draws on a mutable copy; src is left unchanged.
        final int width = src.getWidth();
        final int height = src.getHeight();
        // Integer division happens before the float conversion: min 1000 / 30 gives 33, not 33.33.
        final float scale = Math.min(width, height) / 30;

        final Bitmap.Config srcConfig = src.getConfig();
        // getConfig can return null, so fall back to ARGB_8888 to let copy succeed.
        final Bitmap.Config config = srcConfig == null ? Bitmap.Config.ARGB_8888 : srcConfig;

        final Bitmap dst = src.copy(config, true);

        final Canvas canvas = new Canvas(dst);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 64 of 255 makes the text about a quarter opaque.
        paint.setColor(Color.argb((int) (64), 0, 0, 0));
        paint.setFakeBoldText(true);
        // The text size is the truncated scale times alpha, e.g. 33 * 1.5 = 49.5.
        paint.setTextSize((int) (scale) * alpha);
        paint.setShadowLayer(3f, 0.3f, 2f, Color.WHITE);
        // this will calc the watermark drawing area size.
        final Rect bounds = new Rect();
        paint.getTextBounds(watermark, 0, watermark.length(), bounds);
        // draw text to the Canvas center
        final int bx = (dst.getWidth() - bounds.width()) / 2;
        final int by = (dst.getHeight() + bounds.height()) / 2;
        canvas.save();
        // Rotating about the bitmap centre keeps centred text centred. restore undoes the rotation
        // for later drawing.
        canvas.rotate(degree, width / 2, height / 2);
        canvas.drawText(watermark, bx, by, paint);
        canvas.restore();
        return dst;
    }

    public static Bitmap loadBitmap(final String imagePath) throws IOException {
        final FileInputStream f = new FileInputStream(imagePath);
        final byte[] content;
        try {
            content = IoUtil.readAll(f);
        } finally {
            f.close();
        }
        // BitmapFactory returns null when the bytes do not decode as an image.
        return BitmapFactory.decodeByteArray(content, 0, content.length);
    }

    public static Bitmap loadEncryptedBitmap(final String imagePath, final String keyPath)
            throws IOException, GeneralSecurityException {
        final AesCbcWithIntegrity.SecretKeys key = AesCbcWithIntegrity.keys(keyPath);
        final FileInputStream f = new FileInputStream(imagePath);
        final byte[] cipherTextBytes;
        try {
            cipherTextBytes = IoUtil.readAll(f);
        } finally {
            f.close();
        }
        // The file holds the cipher text's string form, turned back into a String with the
        // platform charset.
        final AesCbcWithIntegrity.CipherTextIvMac cipherText = new AesCbcWithIntegrity.CipherTextIvMac(new String(cipherTextBytes));
        final byte[] plainText = AesCbcWithIntegrity.decrypt(cipherText, key);
        return BitmapFactory.decodeByteArray(plainText, 0, plainText.length);
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For angles other than multiples of 90 the result is larger than the source so the
        // rotated corners fit.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
