// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.ocr.DisplayableOcrResult (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata.ocr;

/** Text read on a frame, as characters with their centre points (x, y pairs). */
public class DisplayableOcrResult {

    private final String text;
    private final float[] charCentres;

    public DisplayableOcrResult(String text, float[] charCentres) {
        this.text = text;
        this.charCentres = charCentres;
    }

    public String getText() {
        return text;
    }

    public float[] getCharCentres() {
        return charCentres;
    }
}
