/*
 * Runs a two-stage card flip on an ImageView. start shows the start drawable, resets the rotation
 * and plays the first inflated animator set. When that set ends, its listener swaps in the end
 * drawable and plays the second set. currentAnimator always points at the stage that is running,
 * so cancel stops whichever stage is active.
 */
package com.microblink.blinkid.fragment.overlay.blinkcard.reticleui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.microblink.blinkid.fragment.overlay.reticle.AnimationEndListener;
import com.microblink.blinkid.library.R;

public class CardFlipAnimator implements CardAnimator {

    private AnimatorSet currentAnimator;

    @Override
    public void cancel() {
        if (currentAnimator != null) {
            // Listeners are removed before end() because end() fires onAnimationEnd, which would
            // otherwise launch the second stage during cancellation.
            currentAnimator.removeAllListeners();
            currentAnimator.end();
            currentAnimator.cancel();
        }
    }

    @Override
    public void start(final ImageView imageView, final BlinkCardReticleOverlayResources resources) {
        final Context context = imageView.getContext();
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(resources.flipStartDrawable);

        // set initial card rotation
        imageView.setRotationX(0);
        imageView.setRotationY(0);

        currentAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.mb_card_flip_1);
        currentAnimator.setTarget(imageView);
        currentAnimator.start();

        // The listener swaps the image only when the first set finishes, so the drawable changes
        // at the midpoint of the flip.
        currentAnimator.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                currentAnimator.removeAllListeners();
                // show the image for the second half of the flip
                imageView.setImageDrawable(resources.flipEndDrawable);

                // Reassigning the field lets a later cancel reach the second stage instead of the
                // finished first one.
                currentAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.mb_card_flip_2);
                currentAnimator.setTarget(imageView);
                currentAnimator.start();
            }
        });
    }

}
