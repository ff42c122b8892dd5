// Stand-in for the BlinkID SDK's com.microblink.blinkid.secured.LayoutIds (vendor SDK, not served by any registry): layout ids of the SDK's views.
package com.microblink.blinkid.secured;

import com.microblink.blinkid.library.R;

/** The layouts the SDK's own views inflate. */
public final class LayoutIds {
    public static final int ROI_OVERLAY = R.layout.mb_roi_overlay;
    public static final int onboardingLayout = R.layout.mb_blinkcard_onboarding;
    public static final int introductionDialogLayout = R.layout.mb_introduction_dialog;
    public static final int labeledEditText = R.layout.mb_labeled_edit_text;

    private LayoutIds() {
    }
}
