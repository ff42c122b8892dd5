/*
 * Runs a barcode scanner configured from the launching intent and returns the first decoded string
 * to the caller. The "barcodeType" extra picks the symbologies, getRecognizers builds a single
 * BarcodeRecognizer from it, and onScanningDone reads that recognizer's result. Both success and
 * the onDelayedStart path end with RESULT_OK, so callers must read the "is_time_out" flag to tell
 * them apart. onDetectionStatus maps camera feedback to on-screen messages.
 */
package com.selmezo.bravodex2.ocrlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer;
import com.microblink.blinkid.recognition.RecognitionSuccessType;
import com.microblink.blinkid.view.recognition.DetectionStatus;

import app.ocr.StringResources;
import app.scan.document.DocumentScanActivity;

public class CustomBarScanActivity extends DocumentScanActivity {

    public String barcodeType = "";

    @Override
    public void onDelayedStart() {
        Intent returnIntent = new Intent();
        // A timeout is reported with RESULT_OK, is_time_out true and an empty result string, not
        // with a cancel code.
        returnIntent.putExtra("is_time_out", true);
        returnIntent.putExtra("result", "");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle state) {
        // getRecognizers reads this field, so it is assigned before super.onCreate runs the
        // base-class setup.
        barcodeType = getIntent().getStringExtra("barcodeType");
        super.onCreate(state);
        hideMessage();
    }

    @Override
    public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
        super.onScanningDone(recognitionSuccessType);
        scanCount++;
        pauseScanning();

        Intent result = new Intent();
        recognizerBundle.saveToIntent(result);

        // Index 0 is the only recognizer getRecognizers returns; pausing first stops further
        // frames from delivering another result before finish.
        final BarcodeRecognizer.Result r = ((BarcodeRecognizer) recognizerBundle.getRecognizers()[0]).getResult();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("is_time_out", false);
                returnIntent.putExtra("result", r.getStringData());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }

        });
    }

    @Override
    public Recognizer[] getRecognizers() {
        BarcodeRecognizer mRecognizer = new BarcodeRecognizer();
        mRecognizer.setScanInverse(true);
        mRecognizer.setNullQuietZoneAllowed(true);
        mRecognizer.setSlowerThoroughScan(true);
        // Example: "qrcode" enables QR only; "barcode" enables Code 128 only; any other value,
        // such as "ean", enables both QR and Code 128.
        if (barcodeType.equals("qrcode")) {
            mRecognizer.setScanQrCode(true);
        } else {
            if (!barcodeType.equals("barcode")) {
                mRecognizer.setScanQrCode(true);
            }
            mRecognizer.setScanCode128(true);
        }

        return new Recognizer[]{
                mRecognizer
        };
    }

    @Override
    public void onDetectionStatus(DetectionStatus status) {
        // SUCCESS shows the success text; FAIL and PARTIAL_OBJECT both show the scan-failed text;
        // CAMERA_TOO_HIGH shows its own text.
        int messageID = 0;
        if (status == DetectionStatus.SUCCESS) {
            messageID = StringResources.SUCCESS_MESSAGE;
        } else if (status != DetectionStatus.FAIL) {
            if (status == DetectionStatus.CAMERA_TOO_HIGH) {
                messageID = StringResources.CAMERA_TOO_HIGH_MESSAGE;
            } else {
                if (status != DetectionStatus.PARTIAL_OBJECT) {
                    // Any other status returns without calling showMessage, so the message already
                    // on screen stays.
                    return;
                }
                messageID = StringResources.SCAN_FAILED_MESSAGE;
            }
        } else {
            messageID = StringResources.SCAN_FAILED_MESSAGE;
        }
        showMessage(messageID);
    }
}
