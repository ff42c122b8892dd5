/*
 * Forwards the classifier's document support status to a replaceable ClassifierCallback, which the
 * recognizer templates swap in place.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback;

public final class NativeClassifierCallback {
    public ClassifierCallback classifierCallback;

    public NativeClassifierCallback(ClassifierCallback classifierCallback2) {
        this.classifierCallback = classifierCallback2;
    }

    @Keep
    public void onDocumentSupportStatus(boolean supported) {
        ClassifierCallback classifierCallback2 = this.classifierCallback;
        // With a null delegate the status is dropped silently.
        if (classifierCallback2 != null) {
            classifierCallback2.onDocumentSupportStatus(supported);
        }
    }
}
