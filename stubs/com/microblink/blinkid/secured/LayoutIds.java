// Stand-in for the BlinkID SDK's com.microblink.blinkid.secured.LayoutIds (vendor SDK, not served by any registry): layout ids of the SDK's views.
package com.microblink.blinkid.secured;

import com.microblink.blinkid.library.R;

/** The layouts the SDK's own views inflate. */
public final class LayoutIds {
    public static final int ROI_OVERLAY = R.layout.mb_roi_overlay;

    private LayoutIds() {
    }
}
