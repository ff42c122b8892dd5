// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.OrientationAllowedListener (vendor SDK, not served by any registry).
package com.microblink.blinkid.view;

import com.microblink.blinkid.hardware.orientation.Orientation;

/** Decides which orientations the view's rotatable children follow. */
public interface OrientationAllowedListener {
    boolean isOrientationAllowed(Orientation orientation);
}
