/*
 * Passes torch on/off changes from the torch controller to the owning controller's overlay view.
 * Reports of the initial torch state are ignored.
 */
package com.microblink.blinkid.fragment.overlay.blinkcard;

import com.microblink.blinkid.fragment.overlay.verification.OverlayTorchStateListener;

/**
 * Callback for torch state changes.
 */
public class BlinkCardOverlayController$1 implements OverlayTorchStateListener {
    public final BlinkCardOverlayController controller;

    public BlinkCardOverlayController$1(BlinkCardOverlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onTorchStateChanged(boolean isOn) {
        // The overlay view is private to the controller, so it is reached through the controller's
        // static accessor.
        BlinkCardOverlayController.getOverlayView(controller).onTorchStateChanged(isOn);
    }

    @Override
    public void onTorchStateInitialised(boolean isOn) {}
}
