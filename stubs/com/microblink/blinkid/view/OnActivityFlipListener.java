// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.OnActivityFlipListener (vendor SDK, not served by any registry).
package com.microblink.blinkid.view;

/** Told when the host activity turns upside down. */
public interface OnActivityFlipListener {
    void onActivityFlip();
}
