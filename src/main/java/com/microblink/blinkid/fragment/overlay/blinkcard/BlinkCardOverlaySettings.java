/*
 * Holds the immutable options for the card-scanning overlay: recognizer bundle, camera settings,
 * image listeners, sound and splash resources, OCR display mode, timeouts and UI flags. Values are
 * gathered in the nested Builder, which starts from defaults and is filled through chained
 * setters. build() passes them all to the private constructor, which stores them in final fields
 * and then checks the bundle. When the manual entry button or the edit screen is turned on,
 * construction fails unless the bundle holds a BlinkCardRecognizer, either directly or wrapped in
 * a SuccessFrameGrabberRecognizer. Getters return the stored values unchanged.
 */
package com.microblink.blinkid.fragment.overlay.blinkcard;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.blinkid.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.blinkid.image.CurrentImageListener;
import com.microblink.blinkid.image.DebugImageListener;
import com.microblink.blinkid.uisettings.options.OcrResultDisplayMode;

import java.util.concurrent.TimeUnit;

public class BlinkCardOverlaySettings {

    public static final int TIMEOUT_INFINITY = 0;
    // Default timeout for capturing back side in milliseconds
    public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(17);

    /**
     * 12 * 1000 gives 12000 ms. The field is static but not final, so reassigning it changes the
     * default only for Builders created afterwards, because the Builder constructor reads it once.
     */
    public static long DEFAULT_SHOW_TOOLTIP_TIME_INTERVAL_MS = 12 * 1000;
    private final int splashResourceId;
    private final RecognizerBundle recognizerBundle;
    private final OverlayCameraSettings cameraSettings;
    private final int beepResourceId;
    private final DebugImageListener debugImageListener;
    private final CurrentImageListener currentImageListener;
    private final boolean highResSuccessFrameCaptureEnabled;
    private final long backSideScanningTimeoutMs;
    private final OcrResultDisplayMode ocrResultDisplayMode;
    private final boolean lockedToPortrait;
    private final boolean showManualEntryButton;
    private final boolean editScreenEnabled;
    private final long showTooltipTimeIntervalMs;

    private BlinkCardOverlaySettings(int splashResourceId,
                                     OverlayCameraSettings cameraSettings,
                                     RecognizerBundle recognizerBundle,
                                     DebugImageListener debugImageListener,
                                     CurrentImageListener currentImageListener,
                                     boolean highResSuccessFrameCaptureEnabled,
                                     int beepResourceId,
                                     OcrResultDisplayMode ocrResultDisplayMode,
                                     boolean showManualEntryButton,
                                     boolean isEditScreenEnabled,
                                     boolean lockedToPortrait,
                                     long backSideScanningTimeoutMs,
                                     long showTooltipTimeIntervalMs) {
        this.cameraSettings = cameraSettings;
        this.recognizerBundle = recognizerBundle;
        this.debugImageListener = debugImageListener;
        this.currentImageListener = currentImageListener;
        this.highResSuccessFrameCaptureEnabled = highResSuccessFrameCaptureEnabled;
        this.beepResourceId = beepResourceId;
        this.splashResourceId = splashResourceId;
        this.ocrResultDisplayMode = ocrResultDisplayMode;
        this.editScreenEnabled = isEditScreenEnabled;
        this.lockedToPortrait = lockedToPortrait;
        this.showManualEntryButton = showManualEntryButton;
        this.backSideScanningTimeoutMs = backSideScanningTimeoutMs;
        this.showTooltipTimeIntervalMs = showTooltipTimeIntervalMs;

        // Validation runs only when one of these two flags is on. With both false the bundle is
        // never inspected, so even a null bundle passes; with either flag on, a null bundle throws
        // NullPointerException at getRecognizers().
        if(showManualEntryButton || isEditScreenEnabled) {
            BlinkCardRecognizer bcr = null;
            // Every recognizer is checked with no early exit, so when several match, bcr ends up
            // as the last one found. Only whether it is non-null matters for the check below.
            for (Recognizer recognizer: recognizerBundle.getRecognizers()) {
                if(recognizer instanceof BlinkCardRecognizer) {
                    bcr = (BlinkCardRecognizer)recognizer;
                }
                // A BlinkCardRecognizer wrapped as the slave of a SuccessFrameGrabberRecognizer
                // also counts. Example: a bundle holding only
                // SuccessFrameGrabberRecognizer(BlinkCardRecognizer) with the edit screen on
                // passes, while a bundle holding only some other recognizer type throws.
                if(recognizer instanceof SuccessFrameGrabberRecognizer) {
                    SuccessFrameGrabberRecognizer sfgr = (SuccessFrameGrabberRecognizer)recognizer;
                    Recognizer slaveRecognier = sfgr.getSlaveRecognizer();
                    if(slaveRecognier instanceof BlinkCardRecognizer) {
                        bcr = (BlinkCardRecognizer)slaveRecognier;
                    }
                }
            }

            // The same exception and message are used when only the manual entry button triggered
            // the check, since both flags share this branch. The exception propagates to the
            // caller of Builder.build().
            if(bcr == null) {
                throw new IllegalArgumentException("Edit screen can only be used with BlinkCardRecognizer");
            }
        }
    }

    /**
     * A mutable, reusable collector of settings. Each build() call creates a new, separately
     * validated settings object from the field values at that moment, so later setter calls do not
     * affect objects already built.
     */
    public static class Builder {
        public int splashResourceId;
        public int beepResourceId;
        public OverlayCameraSettings cameraSettings;
        public RecognizerBundle recognizerBundle;
        public DebugImageListener debugImageListener;
        public CurrentImageListener currentImageListener;
        public long backSideScanningTimeoutMs;
        public boolean highResSuccessFrameCaptureEnabled;
        public OcrResultDisplayMode ocrResultDisplayMode;
        public boolean lockedToPortrait;
        private boolean showManualEntryButton;
        private boolean editScreenEnabled;
        public long showTooltipTimeIntervalMs;

        /**
         * The bundle is the only required input. Fields not set here keep Java defaults: resource
         * ids are 0, listeners are null and lockedToPortrait is false.
         */
        public Builder(RecognizerBundle recognizerBundle) {
            this.recognizerBundle = recognizerBundle;
            cameraSettings = new OverlayCameraSettings.Builder().build();
            highResSuccessFrameCaptureEnabled = false;
            ocrResultDisplayMode = OcrResultDisplayMode.ANIMATED_DOTS;
            showManualEntryButton = false;
            editScreenEnabled = false;
            backSideScanningTimeoutMs = DEFAULT_TIMEOUT_MS;
            showTooltipTimeIntervalMs = DEFAULT_SHOW_TOOLTIP_TIME_INTERVAL_MS;
        }

        public Builder isHighResSuccessFrameCaptureEnabled(boolean highResSuccessFrameCaptureEnabled) {
            this.highResSuccessFrameCaptureEnabled = highResSuccessFrameCaptureEnabled;
            return this;
        }

        /**
         * Stored as given with no range check. A value equal to TIMEOUT_INFINITY (0) is accepted
         * like any other.
         */
        public Builder setBackSideScanningTimeoutMs(long backSideScanningTimeoutMs) {
            this.backSideScanningTimeoutMs = backSideScanningTimeoutMs;
            return this;
        }

        public Builder setBeepResourceId(int beepResourceId) {
            this.beepResourceId = beepResourceId;
            return this;
        }

        public Builder setCameraSettings(OverlayCameraSettings cameraSettings) {
            this.cameraSettings = cameraSettings;
            return this;
        }

        public Builder setCurrentImageListener(CurrentImageListener currentImageListener) {
            this.currentImageListener = currentImageListener;
            return this;
        }

        public Builder setDebugImageListener(DebugImageListener debugImageListener) {
            this.debugImageListener = debugImageListener;
            return this;
        }

        /**
         * Turning this on makes build() throw IllegalArgumentException unless the bundle holds a
         * BlinkCardRecognizer, as checked in the constructor.
         */
        public Builder setIsEditScreenEnabled(boolean isEditScreenEnabled) {
            this.editScreenEnabled = isEditScreenEnabled;
            return this;
        }

        public Builder setLockedToPortrait(boolean lockedToPortrait) {
            this.lockedToPortrait = lockedToPortrait;
            return this;
        }

        public Builder setOcrResultDisplayMode(OcrResultDisplayMode ocrResultDisplayMode) {
            this.ocrResultDisplayMode = ocrResultDisplayMode;
            return this;
        }

        /**
         * Hide or show manual entry button.
         * Requires a BlinkCardRecognizer in the recognizer bundle.
         * Default is false
         * @param showButton whether to show manual entry button
         */
        public Builder setShouldShowManualEntryButton(boolean showButton) {
            this.showManualEntryButton = showButton;
            return this;
        }

        public Builder setShowTooltipTimeIntervalMs(long showTooltipTimeIntervalMs) {
            this.showTooltipTimeIntervalMs = showTooltipTimeIntervalMs;
            return this;
        }

        public Builder setSplashResourceId(int splashResourceId) {
            this.splashResourceId = splashResourceId;
            return this;
        }

        /**
         * Arguments must follow the constructor's parameter order exactly. showManualEntryButton,
         * editScreenEnabled and lockedToPortrait are adjacent booleans, so swapping two of them
         * would still compile but would mix up the flags. This call can throw the constructor's
         * IllegalArgumentException.
         */
        public BlinkCardOverlaySettings build() {
            return new BlinkCardOverlaySettings(
                    splashResourceId,
                    cameraSettings,
                    recognizerBundle,
                    debugImageListener,
                    currentImageListener,
                    highResSuccessFrameCaptureEnabled,
                    beepResourceId,
                    ocrResultDisplayMode,
                    showManualEntryButton,
                    editScreenEnabled,
                    lockedToPortrait,
                    backSideScanningTimeoutMs,
                    showTooltipTimeIntervalMs
            );
        }
    }

    public final int getSplashResourceId() {
        return splashResourceId;
    }

    public final int getBeepResourceId() {
        return beepResourceId;
    }

    public final DebugImageListener getDebugImageListener() {
        return debugImageListener;
    }

    public final OverlayCameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public long getShowTooltipTimeIntervalMs() {
        return showTooltipTimeIntervalMs;
    }

    public boolean isEditScreenEnabled() {
        return editScreenEnabled;
    }

    public final boolean isHighResSuccessFrameCaptureEnabled2() {
        return highResSuccessFrameCaptureEnabled;
    }

    public final OcrResultDisplayMode getOcrResultDisplayMode() {
        return ocrResultDisplayMode;
    }

    public final CurrentImageListener getCurrentImageListener() {
        return currentImageListener;
    }

    /**
     * Returns the same bundle instance given to the Builder constructor, not a copy, so changes
     * made to its recognizers afterwards are seen through it.
     */
    public final RecognizerBundle getRecognizerBundle() {
        return recognizerBundle;
    }

    /**
     * Returns the timeout exactly as it was set, or 17000 ms when the builder setter was never
     * called.
     */
    public final long getBackSideScanningTimeoutMs() {
        return backSideScanningTimeoutMs;
    }

    public final boolean isLockedToPortrait() {
        return lockedToPortrait;
    }

    /**
     * Returns whether manual entry button should be shown or not.
     *
     * @return whether manual entry button can be shown or not.
     */
    public boolean shouldShowManualEntryButton() {
        return showManualEntryButton;
    }
}
