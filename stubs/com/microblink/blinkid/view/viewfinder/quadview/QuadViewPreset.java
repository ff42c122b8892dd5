// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.viewfinder.quadview.QuadViewPreset (vendor SDK, not served by any registry).
package com.microblink.blinkid.view.viewfinder.quadview;

/** Ready-made document outline styles. */
public enum QuadViewPreset {
    DEFAULT_FROM_DOCUMENT_SCAN_ACTIVITY
}
