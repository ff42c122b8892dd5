/*
 * Static helpers around BlinkID setup and stored scan images. The card classes pass their session
 * or image id to deleteImage, loadImage and loadEncryptedImage, which forward it to ImageFiles and
 * BitmapUtil.
 */
package app.ocr;

import android.content.Context;
import android.graphics.Bitmap;

import com.microblink.blinkid.MicroblinkSDK;
import com.microblink.blinkid.intent.IntentDataTransferMode;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SdkHelper {

    /**
     * Readiness here is just the boolean that ImageFiles.clearImages returns for this context.
     */
    public static boolean isSdkReady(Context context) {
        boolean b = ImageFiles.clearImages(context);
        return b;
    }

    public static boolean deleteImage(String sessionId) {
        return ImageFiles.deleteFile(sessionId);
    }

    public static Bitmap loadEncryptedImage(String sessionId, String key) throws IOException, GeneralSecurityException {
        return BitmapUtil.loadEncryptedBitmap(sessionId, key);

    }

    public static Bitmap loadImage(String sessionId) throws IOException {
        return BitmapUtil.loadBitmap(sessionId);
    }

    /**
     * Sets the SDK license key and the PERSISTED_OPTIMISED transfer mode for recognizer data
     * passed through Intents, which the card parsers read back with
     * RecognizerBundle.loadFromIntent.
     */
    public static void initSdk(Context context) {
        String licenseKey = "YOUR_MICROBLINK_LICENSE_KEY";
        MicroblinkSDK.setLicenseKey(licenseKey, context);
        MicroblinkSDK.setIntentDataTransferMode(IntentDataTransferMode.PERSISTED_OPTIMISED);
    }
}
