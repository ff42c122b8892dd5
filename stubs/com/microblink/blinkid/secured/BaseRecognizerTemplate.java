// Stand-in for the BlinkID SDK's com.microblink.blinkid.secured.BaseRecognizerTemplate (vendor SDK, not served by any registry).
package com.microblink.blinkid.secured;

import android.os.Parcel;
import android.os.Parcelable;

/** Base of the recognizer templates; it has no state of its own to write after the subclass's. */
public abstract class BaseRecognizerTemplate implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
