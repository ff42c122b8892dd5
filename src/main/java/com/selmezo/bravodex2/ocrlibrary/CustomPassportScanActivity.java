/*
 * Scans the data page of a passport with a single-side recognizer restricted to two recognition
 * modes, and returns the recognizer bundle on the first result. The full-document image is saved
 * asynchronously before the activity finishes with RESULT_OK. onDelayedStart reports a timeout as
 * a timed-out PassportResult under "PASSPORT", still with RESULT_OK. An unrecoverable scanner
 * error ends the activity with RESULT_CANCELED and no data instead.
 */
package com.selmezo.bravodex2.ocrlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AnonymizationMode;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.RecognitionModeFilter;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.recognition.RecognitionSuccessType;

import app.ocr.PassportResult;
import app.ocr.ScanException;
import app.scan.document.DocumentScanActivity;

public class CustomPassportScanActivity extends DocumentScanActivity {

    @Override
    public void onDelayedStart() {
        // The timeout payload matches the IMM13 scanner's, with the same key and type.
        PassportResult sr = new PassportResult(true);
        sr.setTimedOut(true);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("PASSPORT", sr);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override
    public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
        super.onScanningDone(recognitionSuccessType);
        scanCount++;
        pauseScanning();

        // After the increment the first result lands here; the else branch resumes scanning after
        // 500 ms only while the count is below one.
        if (scanCount >= 1) {
            Intent result = new Intent();
            recognizerBundle.saveToIntent(result);
            final BlinkIdSingleSideRecognizer.Result r = ((BlinkIdSingleSideRecognizer) recognizerBundle.getRecognizers()[0]).getResult();
            final Image fullDocumentImage = r.getFullDocumentImage();

            // The image save is posted to the UI thread and is not awaited before setResult and
            // finish. A ScanException is only printed: OcrActivity finds no image file and offers
            // a rescan.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        saveImage(fullDocumentImage, 3);

                    } catch (ScanException se) {
                        se.printStackTrace();
                    }
                }

            });

            setResult(Activity.RESULT_OK, result);
            finish();
        } else {
            resumeScanningDelayed(500);
        }
    }

    @Override
    public void onUnrecoverableError(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so the log call still gets a
        // string.
        Log.d("PASSPORT", String.valueOf(throwable.getLocalizedMessage()));
        throwable.printStackTrace();
        // No intent is attached, so unlike the timeout path the caller gets RESULT_CANCELED with
        // no extras.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public Recognizer[] getRecognizers() {
        BlinkIdSingleSideRecognizer mRecognizer = new BlinkIdSingleSideRecognizer();
        mRecognizer.setReturnFullDocumentImage(true);
        mRecognizer.setAllowUnparsedMrzResults(true);
        mRecognizer.setAllowUnverifiedMrzResults(true);
        mRecognizer.setAnonymizationMode(AnonymizationMode.None);
        // The first and third mode flags are on; the IMM13 scanner uses only the first. MRZ
        // results are kept unparsed or unverified, without anonymization.
        mRecognizer.setRecognitionModeFilter(new RecognitionModeFilter(true, false, true, false, false, false));

        return new Recognizer[]{
                mRecognizer
        };
    }
}
