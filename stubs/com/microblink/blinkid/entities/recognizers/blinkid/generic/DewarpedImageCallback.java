// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.DewarpedImageCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

/** Given the straightened document image; written into parcels with its recognizer. */
public interface DewarpedImageCallback extends Parcelable {
}
