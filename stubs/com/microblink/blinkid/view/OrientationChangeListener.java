// Stand-in for the orientation listener of the BlinkID SDK's recognizer runner view (vendor SDK, not served by any registry).
package com.microblink.blinkid.view;

import com.microblink.blinkid.hardware.orientation.Orientation;

/** Told when the view's orientation changes. */
public interface OrientationChangeListener {
    void onOrientationChange(Orientation orientation);
}
