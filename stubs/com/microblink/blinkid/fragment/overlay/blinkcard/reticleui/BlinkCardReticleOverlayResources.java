// Stand-in for the BlinkID SDK's com.microblink.blinkid.fragment.overlay.blinkcard.reticleui.BlinkCardReticleOverlayResources (vendor SDK, not served by any registry).
package com.microblink.blinkid.fragment.overlay.blinkcard.reticleui;

import android.graphics.drawable.Drawable;

/** Drawables, colours and text appearance style ids of the card scanning overlay. */
public class BlinkCardReticleOverlayResources {
    public Drawable flipStartDrawable;
    public Drawable flipEndDrawable;
    public Drawable introductionImage;
    public int pageIndicatorColor;
    public int buttonTextAppearance;
    public int onboardingImageHeight;
    public int onboardingTitleTextAppearance;
    public int onboardingMessageTextAppearance;
    public int introductionTitleTextAppearance;
    public int introductionMessageTextAppearance;
    public int introductionDialogBackgroundColor;
    public int tooltipTextAppearance;
    public int tooltipBackgroundColor;
}
