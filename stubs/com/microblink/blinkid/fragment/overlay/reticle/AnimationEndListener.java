// Stand-in for the BlinkID SDK's com.microblink.blinkid.fragment.overlay.reticle.AnimationEndListener (vendor SDK, not served by any registry).
package com.microblink.blinkid.fragment.overlay.reticle;

import android.animation.Animator;

/** An animator listener that only needs the end of the animation. */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
