/*
 * Configures a recognizer by holding up to four user callbacks: barcode scanning start, class
 * filter, classifier status and dewarped image. Each callback sits inside a small wrapper object
 * that native code calls into. The first call to a setter builds the wrapper, stores it and hands
 * it to a static native registration method. Later calls only replace the delegate inside that
 * same wrapper. writeToParcel flattens the delegates, not the wrappers, in a fixed order, then
 * appends the superclass state.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcel;

import com.microblink.blinkid.entities.recognizers.blinkid.CombinedResult;
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback;
import com.microblink.blinkid.secured.BaseRecognizerTemplate;

public class BlinkIdMultiSideRecognizerTemplate extends BaseRecognizerTemplate implements BarcodeScanningStartedCallbackOptions {
    /**
     * Each wrapper starts null and is created by its setter's first call. After that the field is
     * never reassigned, so the object given to native code stays the one later setters update.
     */
    private NativeBarcodeScanningStartedCallbackCallback barcodeScanningStartedCallback;
    private NativeClassFilter classFilter;
    private NativeClassifierCallback classifierCallback;
    private NativeDewarpedImageCallback dewarpedImageCallback;

    public BlinkIdMultiSideRecognizerTemplate() {
        throw null;
    }

    private static native void barcodeScanningStartedCallbackNativeSet(long callbackNativePtr, NativeBarcodeScanningStartedCallbackCallback nativeBarcodeScanningStartedCallbackCallback);

    private static native void classFilterNativeSet(long callbackNativePtr, NativeClassFilter nativeClassFilter);

    private static native void classifierCallbackNativeSet(long callbackNativePtr, NativeClassifierCallback nativeClassifierCallback);

    private static native void dewarpedImageCallbackNativeSet(long callbackNativePtr, NativeDewarpedImageCallback nativeDewarpedImageCallback);

    public CombinedResult getCombinedResult() {
        return null;
    }

    /**
     * Works in two modes. The first call wraps the callback and registers the wrapper natively;
     * each later call only swaps the wrapped callback.
     */
    @Override // com.microblink.blinkid.entities.recognizers.blinkid.generic.BarcodeScanningStartedCallbackOptions
    public void setBarcodeScanningStartedCallback(BarcodeScanningStartedCallback barcodeScanningStartedCallback2) {
        NativeBarcodeScanningStartedCallbackCallback nativeBarcodeScanningStartedCallbackCallback = this.barcodeScanningStartedCallback;
        if (nativeBarcodeScanningStartedCallbackCallback == null) {
            NativeBarcodeScanningStartedCallbackCallback nativeBarcodeScanningStartedCallbackCallback2 = new NativeBarcodeScanningStartedCallbackCallback(barcodeScanningStartedCallback2);
            this.barcodeScanningStartedCallback = nativeBarcodeScanningStartedCallbackCallback2;
            // Native registration happens only here, once per field. The return skips the swap
            // below because the new wrapper already holds the callback.
            barcodeScanningStartedCallbackNativeSet(0, nativeBarcodeScanningStartedCallbackCallback2);
            return;
        }
        // No native call is needed, since the wrapper registered earlier is still the same object.
        // Passing null here keeps that wrapper registered, with an empty delegate.
        nativeBarcodeScanningStartedCallbackCallback.barcodeScanningStartedCallback = barcodeScanningStartedCallback2;
    }

    /**
     * Uses the same create-once-then-swap pattern. A null filter still registers a wrapper, and
     * NativeClassFilter then accepts every class.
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
        // Writes four Parcelable slots in the order dewarped image, classifier, barcode scanning,
        // class filter. Reading code has to use this order to map each value back to its setter.
        NativeDewarpedImageCallback nativeDewarpedImageCallback = this.dewarpedImageCallback;
        if (nativeDewarpedImageCallback != null) {
            out.writeParcelable(nativeDewarpedImageCallback.dewarpedImageCallback, flags);
        } else {
            // An unset wrapper still writes a null entry, so each slot keeps its position whether
            // or not its setter was ever called.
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
        // Superclass state is written after the four callback slots.
        super.writeToParcel(out, flags);
    }

    /**
     * Result holds no fields; its toString returns a fixed label for the multi-side recognizer.
     */
    public static class Result {
        public Result() {
            throw null;
        }

        @Override // java.lang.Object
        public String toString() {
            return "Blink Id Multi Side Recognizer";
        }
    }
}
