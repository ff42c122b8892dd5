// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.CameraEventsListener (vendor SDK, not served by any registry).
package com.microblink.blinkid.view;

import android.graphics.Rect;

/** Told about the camera's life and errors, including a refused licence. */
public interface CameraEventsListener {
    void onCameraPreviewStarted();

    void onCameraPreviewStopped();

    void onError(Throwable exc);

    void onCameraPermissionDenied();

    void onAutofocusFailed();

    void onAutofocusStarted(Rect[] areas);

    void onAutofocusStopped(Rect[] areas);
}
