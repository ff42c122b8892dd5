// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.viewfinder.quadview.QuadViewManager (vendor SDK, not served by any registry).
package com.microblink.blinkid.view.viewfinder.quadview;

import android.view.View;

/** Owns the view that draws the detected document outline. */
public class QuadViewManager {

    private final View quadView;
    private final QuadViewPreset preset;

    public QuadViewManager(View quadView, QuadViewPreset preset) {
        this.quadView = quadView;
        this.preset = preset;
    }
}
