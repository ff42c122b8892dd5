// Stand-in for the BlinkID SDK's com.microblink.blinkid.fragment.overlay.blinkcard.reticleui.CardAnimator (vendor SDK, not served by any registry).
package com.microblink.blinkid.fragment.overlay.blinkcard.reticleui;

import android.widget.ImageView;

/** Plays a card animation on an image view. */
public interface CardAnimator {
    void start(ImageView imageView, BlinkCardReticleOverlayResources resources);

    void cancel();
}
