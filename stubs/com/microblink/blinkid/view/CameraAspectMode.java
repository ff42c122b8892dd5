// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.CameraAspectMode (vendor SDK, not served by any registry).
package com.microblink.blinkid.view;

/** How the camera preview fills its view. */
public enum CameraAspectMode {
    ASPECT_FIT,
    ASPECT_FILL
}
