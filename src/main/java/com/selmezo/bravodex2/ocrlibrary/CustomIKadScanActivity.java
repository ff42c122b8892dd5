/*
 * Scans a single side of a Malaysian iKAD card and hands the recognizer's output back to the
 * caller. A class filter limits recognition to that one country and document type, and the
 * recognizer is asked for both the full-document image and the face image. On the first result it
 * pauses scanning, saves both images, and finishes with the recognizer bundle written into the
 * result intent. onDelayedStart instead returns a timed-out ScanResult under the "IKAD" key.
 */
package com.selmezo.bravodex2.ocrlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ClassFilter;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Country;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Type;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.recognition.RecognitionSuccessType;

import app.ocr.ScanException;
import app.ocr.ScanResult;
import app.scan.document.DocumentScanActivity;

public class CustomIKadScanActivity extends DocumentScanActivity {

    @Override
    public void onDelayedStart() {
        // The caller receives a ScanResult flagged as timed out under "IKAD", still with
        // RESULT_OK.
        ScanResult sr = new ScanResult(true);
        sr.setTimedOut(true);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("IKAD", sr);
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
        // scanCount was just incremented, so this branch is taken once the count reaches one;
        // otherwise scanning restarts after 500 ms.
        if (scanCount >= 1) {

            Intent result = new Intent();
            // The recognizer bundle, not a parsed object, is what the caller receives in the
            // result intent.
            recognizerBundle.saveToIntent(result);

            BlinkIdSingleSideRecognizer.Result r = ((BlinkIdSingleSideRecognizer) recognizerBundle.getRecognizers()[0]).getResult();

            final Image fullDocumentImage = r.getFullDocumentImage();
            final Image faceImage = r.getFaceImage();

            // Both saves run later on the UI thread and are not awaited before setResult and
            // finish; a ScanException only prints a stack trace and never changes the result.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveFaceImage(faceImage, 3);
                        saveImage(fullDocumentImage, 3);

                    } catch (ScanException se) {
                        se.printStackTrace();
                    }
                }

            });

            setResult(Activity.RESULT_OK, result);
            finish();
            return;
        }
        resumeScanningDelayed(500);
    }

    @Override
    public Recognizer[] getRecognizers() {
        BlinkIdSingleSideRecognizer mRecognizer = new BlinkIdSingleSideRecognizer();
        mRecognizer.setReturnFullDocumentImage(true);
        mRecognizer.setReturnFaceImage(true);
        mRecognizer.setClassFilter(new ClassFilter() {
            @Override
            public boolean classFilter(ClassInfo classInfo) {
                // Accepts a class only when its country matches Malaysia, compared by enum
                // ordinal, and its type is iKAD; the Parcelable methods write nothing because the
                // filter holds no state.
                return classInfo.getCountry().ordinal() == Country.MALAYSIA.ordinal() && classInfo.getType() == Type.iKAD;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        });

        return new Recognizer[]{
            mRecognizer
        };
    }
}
