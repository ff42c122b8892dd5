// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.OnSizeChangedListener (vendor SDK, not served by any registry).
package com.microblink.blinkid.view;

/** Told the new size of the recognizer runner view. */
public interface OnSizeChangedListener {
    void onSizeChanged(int width, int height);
}
