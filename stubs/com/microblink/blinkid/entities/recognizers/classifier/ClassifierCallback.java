// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.classifier;

import android.os.Parcelable;

/** Told whether the document being scanned is supported; written into parcels with its recognizer. */
public interface ClassifierCallback extends Parcelable {
    void onDocumentSupportStatus(boolean supported);
}
