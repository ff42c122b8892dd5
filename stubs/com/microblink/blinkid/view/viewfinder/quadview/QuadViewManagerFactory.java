// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.viewfinder.quadview.QuadViewManagerFactory (vendor SDK, not served by any registry).
package com.microblink.blinkid.view.viewfinder.quadview;

import android.view.View;

import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

/** Adds a document outline view to a recognizer runner view. */
public final class QuadViewManagerFactory {

    private QuadViewManagerFactory() {
    }

    public static QuadViewManager createQuadViewFromPreset(RecognizerRunnerView view, QuadViewPreset preset) {
        View quadView = new View(view.getContext());
        view.addChildView(quadView, false);
        return new QuadViewManager(quadView, preset);
    }
}
