// Stand-in for the BlinkID SDK's com.microblink.blinkid.hardware.SuccessCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.hardware;

/** Told whether a camera operation succeeded. */
public interface SuccessCallback {
    void onOperationDone(boolean success);
}
