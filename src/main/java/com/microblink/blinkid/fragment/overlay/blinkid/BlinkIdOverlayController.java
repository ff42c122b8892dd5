/*
 * Adds an optional onboarding presenter to the base BlinkID overlay controller and supplies the
 * upload manager. The presenter exists only when the overlay view provides an onboarding view. It
 * receives the tooltip interval from the settings, and first-side scan start is forwarded to it
 * after the base handling.
 */
package com.microblink.blinkid.fragment.overlay.blinkid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.blinkid.fragment.overlay.blinkid.reticleui.BlinkIdDialogOnboardingPresenter;
import com.microblink.blinkid.view.recognition.ScanResultListener;

/**
 * Overlay controller for {@link BlinkIdOverlayView}.
 */
public class BlinkIdOverlayController extends BaseBlinkIdOverlayController {

    @Nullable
    private final BlinkIdDialogOnboardingPresenter onboardingPresenter;

    /**
     * Create a new instance of {@link BlinkIdOverlayController}.
     *
     * @param overlaySettings    overlay settings
     * @param scanResultListener result listener
     * @param overlayView        overlay view
     */
    public BlinkIdOverlayController(@NonNull BlinkIdOverlaySettings overlaySettings,
                                    @NonNull ScanResultListener scanResultListener,
                                    @NonNull BlinkIdOverlayView overlayView) {
        super(overlaySettings, scanResultListener, overlayView);

        // When the view has no onboarding view the presenter stays null, and every later use
        // checks for null first.
        if (overlayView.getOnboardingView() != null) {
            this.onboardingPresenter = new BlinkIdDialogOnboardingPresenter(this,
                    overlayView.getOnboardingView(),
                    overlaySettings.showTooltipTimeIntervalMs);
        } else {
            this.onboardingPresenter = null;
        }
    }

    @Override
    public final void onFirstSideScanStarted() {
        // The base controller handles the event before the presenter sees it.
        super.onFirstSideScanStarted();
        if (onboardingPresenter != null) {
            onboardingPresenter.onFirstSideScanStarted();
        }
    }

    @NonNull
    @Override
    public final ImageUploadManager createUploadManager() {
        // A new manager is returned on each call, and no state is shared between calls.
        return new BlinkIdUploadManager();
    }
}
