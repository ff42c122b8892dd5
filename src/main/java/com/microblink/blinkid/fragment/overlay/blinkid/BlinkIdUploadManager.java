/*
 * Prepares BlinkID recognizers for image upload and sends a finished bundle to the uploader.
 * setupUploadManager turns on camera-frame saving for single-side and multi-side recognizers, but
 * only when the image-upload right is granted. uploadImages hands the whole recognizer bundle to
 * the uploader obtained via getInstance.
 */
package com.microblink.blinkid.fragment.overlay.blinkid;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.recognition.Right;
import com.microblink.blinkid.recognition.RightsManager;
import com.microblink.blinkid.secured.ImageUploader;

/**
 * Simple implementation of ImageUploadManager for BlinkID recognizers.
 */
public class BlinkIdUploadManager implements ImageUploadManager {

    @Override
    public void setupUploadManager(final Recognizer<?>[] recognizers) {
        // Without the right, the recognizers are left untouched.
        if (RightsManager.isAllowed(Right.ALLOW_IMAGE_UPLOAD)) {
            for (final Recognizer<?> recognizer : recognizers) {
                // Two independent instanceof checks handle both recognizer kinds, and any other
                // recognizer type is skipped.
                if (recognizer instanceof BlinkIdSingleSideRecognizer) {
                    ((BlinkIdSingleSideRecognizer) recognizer).setSaveCameraFrames(true);
                }
                if (recognizer instanceof BlinkIdMultiSideRecognizer) {
                    ((BlinkIdMultiSideRecognizer) recognizer).setSaveCameraFrames(true);
                }
            }
        }
    }

    @Override
    public void uploadImages(@NonNull Context context, @NonNull final RecognizerBundle recognizerBundle) {
        ImageUploader.getInstance(context).upload(recognizerBundle);
    }
}
