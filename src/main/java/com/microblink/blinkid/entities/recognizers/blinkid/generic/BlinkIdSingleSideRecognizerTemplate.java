/*
 * Keeps the single-side recognizer's four optional callbacks (barcode scanning start, class
 * filter, classifier status, dewarped image), each in a wrapper that native code holds on to. A
 * setter's first call creates the wrapper and registers it through a static native method. Any
 * later call rewrites only the delegate field of that wrapper. writeToParcel stores the four
 * delegates in a fixed slot order before the superclass data.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcel;

import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback;
import com.microblink.blinkid.secured.BaseRecognizerTemplate;

public class BlinkIdSingleSideRecognizerTemplate extends BaseRecognizerTemplate implements BarcodeScanningStartedCallbackOptions {
    /**
     * Null until the matching setter first runs; from then on the same wrapper object stays in
     * place, and only its inner delegate changes.
     */
    private NativeBarcodeScanningStartedCallbackCallback barcodeScanningStartedCallback;
    private NativeClassFilter classFilter;
    private NativeClassifierCallback classifierCallback;
    private NativeDewarpedImageCallback dewarpedImageCallback;

    public BlinkIdSingleSideRecognizerTemplate() {
        throw null;
    }

    private static native void barcodeScanningStartedCallbackNativeSet(long callbackNativePtr, NativeBarcodeScanningStartedCallbackCallback nativeBarcodeScanningStartedCallbackCallback);

    private static native void classFilterNativeSet(long callbackNativePtr, NativeClassFilter nativeClassFilter);

    private static native void classifierCallbackNativeSet(long callbackNativePtr, NativeClassifierCallback nativeClassifierCallback);

    private static native void dewarpedImageCallbackNativeSet(long callbackNativePtr, NativeDewarpedImageCallback nativeDewarpedImageCallback);

    /**
     * On the first call this creates and registers the wrapper. Afterwards it replaces the
     * callback inside it, so native code picks up the new one without being told.
     */
    @Override // com.microblink.blinkid.entities.recognizers.blinkid.generic.BarcodeScanningStartedCallbackOptions
    public void setBarcodeScanningStartedCallback(BarcodeScanningStartedCallback barcodeScanningStartedCallback2) {
        NativeBarcodeScanningStartedCallbackCallback nativeBarcodeScanningStartedCallbackCallback = this.barcodeScanningStartedCallback;
        if (nativeBarcodeScanningStartedCallbackCallback == null) {
            NativeBarcodeScanningStartedCallbackCallback nativeBarcodeScanningStartedCallbackCallback2 = new NativeBarcodeScanningStartedCallbackCallback(barcodeScanningStartedCallback2);
            this.barcodeScanningStartedCallback = nativeBarcodeScanningStartedCallbackCallback2;
            // Registration runs once per wrapper. Returning here avoids assigning the delegate a
            // second time.
            barcodeScanningStartedCallbackNativeSet(0, nativeBarcodeScanningStartedCallbackCallback2);
            return;
        }
        // Passing null leaves the wrapper registered but with nothing to forward to.
        nativeBarcodeScanningStartedCallbackCallback.barcodeScanningStartedCallback = barcodeScanningStartedCallback2;
    }

    /**
     * A null filter is still wrapped and registered; NativeClassFilter treats an empty filter as
     * accepting every class.
     */
    public void setClassFilter(ClassFilter classFilter2) {
        NativeClassFilter nativeClassFilter = this.classFilter;
        if (nativeClassFilter == null) {
            NativeClassFilter nativeClassFilter2 = new NativeClassFilter(classFilter2);
            this.classFilter = nativeClassFilter2;
            classFilterNativeSet(0, nativeClassFilter2);
            return;
        }
        nativeClassFilter.filter = classFilter2;
    }

    public void setClassifierCallback(ClassifierCallback classifierCallback2) {
        NativeClassifierCallback nativeClassifierCallback = this.classifierCallback;
        if (nativeClassifierCallback == null) {
            NativeClassifierCallback nativeClassifierCallback2 = new NativeClassifierCallback(classifierCallback2);
            this.classifierCallback = nativeClassifierCallback2;
            classifierCallbackNativeSet(0, nativeClassifierCallback2);
            return;
        }
        nativeClassifierCallback.classifierCallback = classifierCallback2;
    }

    /**
     * Follows the same pattern, so the dewarped image callback can be changed or cleared after
     * registration.
     */
    public void setDewarpedImageCallback(DewarpedImageCallback dewarpedImageCallback2) {
        NativeDewarpedImageCallback nativeDewarpedImageCallback = this.dewarpedImageCallback;
        if (nativeDewarpedImageCallback == null) {
            NativeDewarpedImageCallback nativeDewarpedImageCallback2 = new NativeDewarpedImageCallback(dewarpedImageCallback2);
            this.dewarpedImageCallback = nativeDewarpedImageCallback2;
            dewarpedImageCallbackNativeSet(0, nativeDewarpedImageCallback2);
            return;
        }
        nativeDewarpedImageCallback.dewarpedImageCallback = dewarpedImageCallback2;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Slot order is dewarped image, classifier, barcode scanning, class filter, matching the
        // multi-side template. A reader relies on this order to tell the values apart.
        NativeDewarpedImageCallback nativeDewarpedImageCallback = this.dewarpedImageCallback;
        if (nativeDewarpedImageCallback != null) {
            out.writeParcelable(nativeDewarpedImageCallback.dewarpedImageCallback, flags);
        } else {
            // Writes null for an unset wrapper so later slots do not shift.
            out.writeParcelable(null, flags);
        }
        NativeClassifierCallback nativeClassifierCallback = this.classifierCallback;
        if (nativeClassifierCallback != null) {
            out.writeParcelable(nativeClassifierCallback.classifierCallback, flags);
        } else {
            out.writeParcelable(null, flags);
        }
        NativeBarcodeScanningStartedCallbackCallback nativeBarcodeScanningStartedCallbackCallback = this.barcodeScanningStartedCallback;
        if (nativeBarcodeScanningStartedCallbackCallback != null) {
            out.writeParcelable(nativeBarcodeScanningStartedCallbackCallback.barcodeScanningStartedCallback, flags);
        } else {
            out.writeParcelable(null, flags);
        }
        NativeClassFilter nativeClassFilter = this.classFilter;
        if (nativeClassFilter != null) {
            out.writeParcelable(nativeClassFilter.filter, flags);
        } else {
            out.writeParcelable(null, flags);
        }
        // Superclass fields follow the callback slots.
        super.writeToParcel(out, flags);
    }

    /**
     * Has no state; toString gives a fixed label for the single-side recognizer.
     */
    public static class Result {
        public Result() {
            throw null;
        }

        @Override // java.lang.Object
        public String toString() {
            return "Blink Id Single Side Recognizer";
        }
    }
}
