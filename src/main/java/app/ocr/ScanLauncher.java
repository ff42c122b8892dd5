/*
 * Configures one scan and starts the matching scan activity for a result. Each start method copies
 * the launcher's name, key, encryption flag and mode into the static ScanState, puts the watermark
 * and encryption extras on the intent, and calls startActivityForResult with requestCode. Because
 * ScanState is process-wide, ScanResult.parseFromIntent later reads what the most recent launch
 * wrote, not this object's fields. Setters return this, so calls can be chained before a start
 * method.
 */
package app.ocr;

import android.app.Activity;
import android.content.Intent;

import com.selmezo.bravodex2.R;

import com.selmezo.bravodex2.ocrlibrary.CustomBarScanActivity;
import com.selmezo.bravodex2.ocrlibrary.CustomIKadScanActivity;
import com.selmezo.bravodex2.ocrlibrary.CustomIMM13ScanActivity;
import com.selmezo.bravodex2.ocrlibrary.CustomNRICScanActivity;
import com.selmezo.bravodex2.ocrlibrary.CustomPassportScanActivity;

import com.tozny.crypto.android.AesCbcWithIntegrity;

public class ScanLauncher {
    public Activity activity;
    public String name;
    public int requestCode;
    /**
     * Sent as the "isEncrypt" extra and copied to ScanState.encrypted, which ScanResult then
     * records on the result.
     */
    public boolean encrypted = false;
    public boolean needWatermark = true;
    public String watermark;
    /**
     * Stays null unless assigned directly. ScanResult then records a null encryption key.
     */
    public AesCbcWithIntegrity.SecretKeys key;
    /**
     * Scan mode copied into ScanState.mode. It is 0 unless setMode is called.
     */
    public int extra = 0;
    /**
     * Used only by startBarcodeScan, through the "barcodeType" extra.
     */
    public String barcodeType = "";

    public ScanLauncher(Activity activity, String name, int requestCode) {
        this.activity = activity;
        this.name = name;
        this.requestCode = requestCode;
        // Defaults to the app's watermark string resource until setWatermark replaces it.
        this.watermark = this.activity.getString(R.string.watermark);
    }

    public ScanLauncher(Activity activity, String name, int requestCode, String barcodeType) {
        this.activity = activity;
        this.name = name;
        this.requestCode = requestCode;
        this.watermark = this.activity.getString(R.string.watermark);
        this.barcodeType = barcodeType;
    }

    /**
     * Also writes the text into ScanState, where it stays set for later scans, including those
     * started by other launchers.
     */
    public ScanLauncher setWatermark(final String watermark) {
        this.needWatermark = true;
        this.watermark = watermark;
        ScanState.customWatermark = watermark;
        ScanState.hasCustomWatermark = true;
        return this;
    }

    // has no effect, the watermark setting is left unchanged
    public ScanLauncher setNeedWatermark(final boolean needWatermark) {
        return this;
    }

    /**
     * Any int is accepted; the value is only passed on through ScanState.mode.
     */
    public ScanLauncher setMode(final int mode) {
        this.extra = mode;
        return this;
    }

    /**
     * Does not touch ScanTypeHolder.scanType, so that keeps whatever value an earlier scan set.
     */
    public void startDraleVexScan() {
        final Intent scanIntent = new Intent(this.activity, CustomIMM13ScanActivity.class);

        // ScanState must be filled before the activity starts, because the result parser reads
        // these statics rather than intent extras.
        ScanState.key = key;
        ScanState.name = name;

        scanIntent.putExtra("watermark", watermark);
        scanIntent.putExtra("isNeedWatermark", needWatermark);
        scanIntent.putExtra("isEncrypt", encrypted);

        ScanState.encrypted = encrypted ? true : false;
        // This always equals extra; 0 stays 0 and any other mode is copied as is.
        ScanState.mode = extra == 0 ? 0 : extra;
        this.activity.startActivityForResult(scanIntent, requestCode);
    }

    /**
     * The type string is passed to the activity unchecked, under "extra_ocr_document_type".
     */
    public void startNricScan(String type) {
        final Intent scanIntent = new Intent(this.activity, CustomNRICScanActivity.class);

        ScanState.key = key;
        ScanState.name = name;

        scanIntent.putExtra("watermark", watermark);
        scanIntent.putExtra("isNeedWatermark", needWatermark);
        scanIntent.putExtra("isEncrypt", encrypted);
        scanIntent.putExtra("extra_ocr_document_type", type);

        ScanState.encrypted = encrypted ? true : false;
        ScanState.mode = extra == 0 ? 0 : extra;
        this.activity.startActivityForResult(scanIntent, requestCode);
    }

    public void startPassportScan() {
        // The type label is set before launch so code that reads ScanTypeHolder sees "passport"
        // during this scan.
        ScanTypeHolder.scanType = "passport";

        final Intent scanIntent = new Intent(this.activity, CustomPassportScanActivity.class);

        ScanState.key = key;
        ScanState.name = name;

        scanIntent.putExtra("watermark", watermark);
        scanIntent.putExtra("isNeedWatermark", needWatermark);
        scanIntent.putExtra("isEncrypt", encrypted);
        ScanState.encrypted = encrypted ? true : false;
        ScanState.mode = extra == 0 ? 0 : extra;
        this.activity.startActivityForResult(scanIntent, requestCode);
    }

    /**
     * The ScanState writes here come after the extras. Order does not matter, since everything is
     * set before startActivityForResult.
     */
    public void startBarcodeScan() {
        ScanTypeHolder.scanType = "qrCode";

        final Intent scanIntent = new Intent(this.activity, CustomBarScanActivity.class);

        scanIntent.putExtra("watermark", watermark);
        scanIntent.putExtra("isNeedWatermark", needWatermark);
        scanIntent.putExtra("isEncrypt", encrypted);
        scanIntent.putExtra("barcodeType", barcodeType);

        ScanState.key = key;
        ScanState.name = name;
        ScanState.encrypted = encrypted ? true : false;
        ScanState.mode = extra == 0 ? 0 : extra;
        this.activity.startActivityForResult(scanIntent, requestCode);
    }

    /**
     * Same flow as the passport scan, but it labels the scan "ikad" and opens the iKad activity.
     */
    public void startIkadScan() {
        ScanTypeHolder.scanType = "ikad";

        final Intent scanIntent = new Intent(this.activity, CustomIKadScanActivity.class);

        ScanState.key = key;
        ScanState.name = name;

        scanIntent.putExtra("watermark", watermark);
        scanIntent.putExtra("isNeedWatermark", needWatermark);
        scanIntent.putExtra("isEncrypt", encrypted);
        ScanState.encrypted = encrypted ? true : false;
        ScanState.mode = extra == 0 ? 0 : extra;
        this.activity.startActivityForResult(scanIntent, requestCode);
    }
}
