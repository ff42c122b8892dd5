/*
 * Scans a Malaysian identity card and collects four fields across as many frames as needed before
 * returning. Each accepted frame is merged into an NricBackupData buffer by fillFromResult, and
 * four found-flags record which fields have ever been non-blank. Scanning resumes after 500 ms
 * until all four flags are set; then it saves the full-document image and returns the buffer and
 * document type with the recognizer bundle. A frame of an unsupported class, or a timeout, ends
 * the activity with a timed-out NricCard under "NRIC". onBitmapReady paints a solid black box onto
 * delivered bitmaps.
 */
package com.selmezo.bravodex2.ocrlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ClassFilter;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Country;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Type;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.recognition.RecognitionSuccessType;

import app.ocr.NricBackupData;
import app.ocr.NricCard;
import app.ocr.ScanException;
import app.scan.document.DocumentScanActivity;

public class CustomNRICScanActivity extends DocumentScanActivity {

    /**
     * These flags only ever go from false to true and are never reset, so a field seen in any
     * earlier frame still counts as found.
     */
    public boolean sexFound = false;
    public boolean documentNumberFound;
    public boolean addressFound;
    public boolean fullNameFound;
    /**
     * Created in onCreate and shared by every frame of this activity instance, so values
     * accumulate across scans.
     */
    public NricBackupData buffer;

    /**
     * Static readers used by the UI-thread runnable in onScanningDone.
     */
    public static boolean hasSexFound(CustomNRICScanActivity activity) {
        return activity.sexFound;
    }

    public static boolean hasDocumentNumberFound(CustomNRICScanActivity activity) {
        return activity.documentNumberFound;
    }

    public static boolean hasAddressFound(CustomNRICScanActivity activity) {
        return activity.addressFound;
    }

    public static boolean hasFullNameFound(CustomNRICScanActivity activity) {
        return activity.fullNameFound;
    }

    public static NricBackupData getBuffer(CustomNRICScanActivity activity) {
        return activity.buffer;
    }

    @Override
    public void onDelayedStart() {
        NricCard sr = new NricCard(true);
        sr.setTimedOut(true);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("NRIC", sr);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Produces the same timed-out NricCard as onDelayedStart, so the caller cannot tell a rejected
     * document from a timeout by the payload.
     */
    public void returnNricResult() {
        NricCard sr = new NricCard(true);
        sr.setTimedOut(true);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("NRIC", sr);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

    }

    public final boolean isSupportedDocument(BlinkIdSingleSideRecognizer.Result result) {
        Country country = result.getClassInfo().getCountry();
        Type type = result.getClassInfo().getType();

        // With MyKAS expected, a temporary residence permit is also accepted; otherwise the type
        // must equal getDocumentClass exactly. Example: expecting MyPR but reading MyTentera
        // returns false.
        if (getDocumentClass() == Type.MyKAS) {
            return (country == Country.MALAYSIA && (type == Type.TEMPORARY_RESIDENCE_PERMIT || type == Type.MyKAS));
        } else {
            return (country == Country.MALAYSIA && type == getDocumentClass());
        }
    }

    public void fillFromResult(int scanCount, BlinkIdSingleSideRecognizer.Result r) {
        // A value counts only when it is non-null and not blank after trimming;
        // equalsIgnoreCase("") is an emptiness test here.
        if (r.getDocumentNumber() != null && !r.getDocumentNumber().toString().trim().equalsIgnoreCase("")) {
            documentNumberFound = true;

            // The first scan overwrites buffer values, while later scans go through the IfMissing
            // setters.
            if (scanCount == 1) {
                buffer.setDocumentNumber(r.getDocumentNumber().toString());
                // Date of birth is the part before the first hyphen: "900101-14-5678" gives
                // "900101"; a number with no hyphen is used whole.
                buffer.setDateOfBirth(r.getDocumentNumber().toString().split("-")[0]);
            } else {
                buffer.setDocumentNumberIfMissing(r.getDocumentNumber().toString());
                buffer.setDateOfBirthIfMissing(r.getDocumentNumber().toString().split("-")[0]);
            }
        }

        if (r.getFullName() != null && !r.getFullName().toString().trim().equalsIgnoreCase("")) {
            fullNameFound = true;

            if (scanCount == 1) {
                buffer.setFullName(r.getFullName().toString());
            } else {
                buffer.setFullNameIfMissing(r.getFullName().toString());
            }
        }

        if (r.getSex() != null && !r.getSex().toString().trim().equalsIgnoreCase("")) {
            sexFound = true;

            if (scanCount == 1) {
                buffer.setSex(r.getSex().toString());
            } else {
                buffer.setSexIfMissing(r.getSex().toString());
            }
        }

        if (r.getAddress() != null && !r.getAddress().toString().trim().equalsIgnoreCase("")) {
            addressFound = true;

            if (scanCount == 1) {
                buffer.setAddress(r.getAddress().toString());
            } else {
                buffer.setAddressIfMissing(r.getAddress().toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        // The buffer exists before super.onCreate, so no frame can reach fillFromResult with a
        // null buffer.
        buffer = new NricBackupData();
        super.onCreate(state);
    }

    @Override
    public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
        super.onScanningDone(recognitionSuccessType);
        scanCount++;
        pauseScanning();

        final Intent result = new Intent();

        recognizerBundle.saveToIntent(result);
        final BlinkIdSingleSideRecognizer.Result r = ((BlinkIdSingleSideRecognizer)recognizerBundle.getRecognizers()[0]).getResult();

        // The class is checked before any field is merged, so a rejected frame leaves the buffer
        // unchanged and ends the activity at once.
        if (!isSupportedDocument(r)) {
            returnNricResult();
            return;
        }
        Log.i("logdata","logdata = " + r.getClassInfo().getType().name());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // scanCount is the field read when the runnable runs, not a value captured when it
                // was posted.
                CustomNRICScanActivity.this.fillFromResult(scanCount, r);
                // If any of the four flags is still false, scanning resumes after 500 ms and the
                // merged buffer waits for the next frame.
                if (!CustomNRICScanActivity.hasSexFound(CustomNRICScanActivity.this) || !CustomNRICScanActivity.hasDocumentNumberFound(CustomNRICScanActivity.this) || !CustomNRICScanActivity.hasAddressFound(CustomNRICScanActivity.this) || !CustomNRICScanActivity.hasFullNameFound(CustomNRICScanActivity.this)) {
                    resumeScanningDelayed(500);
                } else {
                    final Image fullDocumentImage = r.getFullDocumentImage();
                    try {
                        CustomNRICScanActivity.this.saveImage(fullDocumentImage, 3);
                    } catch (ScanException e) {
                        e.printStackTrace();
                    }
                    // The result carries the merged buffer and the class type name alongside the
                    // recognizer bundle saved earlier.
                    result.putExtra("NRIC_BUFFER", CustomNRICScanActivity.getBuffer(CustomNRICScanActivity.this));
                    result.putExtra("DOCUMENT_TYPE", r.getClassInfo().getType().name());
                    CustomNRICScanActivity.this.setResult(RESULT_OK, result);
                    CustomNRICScanActivity.this.finish();
                }
            }
        });
    }

    /**
     * Draws onto the bitmap in place. With Paint's default fill style the box is solid; example:
     * crop offsets 40 and 30 cover x 40 to 215 and y 30 to 100.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        Canvas c = new Canvas(bitmap);
        Paint p = new Paint();
        p.setColor(Color.rgb(0, 0, 0));
        p.setStrokeWidth(5);
        int left = this.getCropWidth(bitmap);
        int top = this.getCropHeight(bitmap);
        int right = left + 175;
        int bot = top + 70;
        c.drawRect((float)left, (float)top, (float)right, (float)bot, p);
    }

    @Override
    public Recognizer[] getRecognizers() {
        BlinkIdSingleSideRecognizer mRecognizer = new BlinkIdSingleSideRecognizer();
        mRecognizer.setReturnFullDocumentImage(true);
        // The face image is requested, but only the full-document image is saved in
        // onScanningDone.
        mRecognizer.setReturnFaceImage(true);
        // Passes MyPR, MyTentera, DraleVex and MyKAS classes from Malaysia only, with countries
        // compared by enum ordinal.
        mRecognizer.setClassFilter(new ClassFilter() {
            @Override
            public boolean classFilter(ClassInfo classInfo) {
                return classInfo.getCountry().ordinal() == Country.MALAYSIA.ordinal() && (classInfo.getType() == Type.MyPR || classInfo.getType() == Type.MyTentera || classInfo.getType() == Type.DraleVex || classInfo.getType() == Type.MyKAS);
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
