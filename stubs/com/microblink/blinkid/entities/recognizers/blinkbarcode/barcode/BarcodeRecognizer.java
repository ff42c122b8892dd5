// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkbarcode.barcode;

import com.microblink.blinkid.entities.recognizers.Recognizer;

/** Reads barcodes. The stand-in keeps its settings; its result is whatever was handed to it. */
public class BarcodeRecognizer extends Recognizer<BarcodeRecognizer.Result> {

    private boolean scanInverse;
    private boolean nullQuietZoneAllowed;
    private boolean slowerThoroughScan;
    private boolean scanQrCode;
    private boolean scanCode128;

    public BarcodeRecognizer() {
        super(new Result());
    }

    public void setScanInverse(boolean value) { scanInverse = value; }
    public void setNullQuietZoneAllowed(boolean value) { nullQuietZoneAllowed = value; }
    public void setSlowerThoroughScan(boolean value) { slowerThoroughScan = value; }
    public void setScanQrCode(boolean value) { scanQrCode = value; }
    public void setScanCode128(boolean value) { scanCode128 = value; }

    public static class Result extends Recognizer.Result {
        private String stringData = "";

        public String getStringData() { return stringData; }
        public void setStringData(String stringData) { this.stringData = stringData; }
    }
}
