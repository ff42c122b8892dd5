// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.ocr.OcrCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata.ocr;

/** Given the text read on a frame. */
public interface OcrCallback {
    void onOcrResult(DisplayableOcrResult displayableOcrResult);
}
