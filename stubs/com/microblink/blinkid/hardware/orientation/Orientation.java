// Stand-in for the BlinkID SDK's com.microblink.blinkid.hardware.orientation.Orientation (vendor SDK, not served by any registry).
package com.microblink.blinkid.hardware.orientation;

/** Device or image orientation. */
public enum Orientation {
    ORIENTATION_PORTRAIT,
    ORIENTATION_PORTRAIT_UPSIDE,
    ORIENTATION_LANDSCAPE_LEFT,
    ORIENTATION_LANDSCAPE_RIGHT,
    ORIENTATION_UNKNOWN
}
