// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.BarcodeScanningStartedCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

/** Told when barcode scanning starts; written into parcels with its recognizer. */
public interface BarcodeScanningStartedCallback extends Parcelable {
}
