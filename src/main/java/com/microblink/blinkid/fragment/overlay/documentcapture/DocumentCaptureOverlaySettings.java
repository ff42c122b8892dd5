package com.microblink.blinkid.fragment.overlay.documentcapture;

import com.microblink.blinkid.entities.recognizers.blinkinput.documentcapture.DocumentCaptureRecognizerTransferable;
import com.microblink.blinkid.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.blinkid.image.DebugImageListener;

public class DocumentCaptureOverlaySettings {

    private DocumentCaptureRecognizerTransferable transferable;

    private OverlayCameraSettings cameraSettings;

    private int splashScreenLayoutResourceId;

    private int beepSoundResourceId;

    private DebugImageListener debugImageListener;

    /**
     * Private, so instances come only from Builder.build(); no getter has a matching setter, so
     * values never change after construction.
     */
    private DocumentCaptureOverlaySettings(DocumentCaptureRecognizerTransferable transferable, OverlayCameraSettings cameraSettings, int splashScreenLayoutResourceId, int beepSoundResourceId, DebugImageListener debugImageListener) {
        this.transferable = transferable;
        this.cameraSettings = cameraSettings;
        this.splashScreenLayoutResourceId = splashScreenLayoutResourceId;
        this.beepSoundResourceId = beepSoundResourceId;
        this.debugImageListener = debugImageListener;
    }

    /**
     * @return raw resource id of the beep sound
     */
    public int getBeepSoundResourceId() {
        return beepSoundResourceId;
    }

    /**
     * @return camera settings
     */
    public OverlayCameraSettings getCameraSettings() {
        return cameraSettings;
    }

    /**
     * @return debug image listener
     */
    public DebugImageListener getDebugImageListener() {
        return debugImageListener;
    }

    /**
     * @return document capture recognizer transferable
     */
    public DocumentCaptureRecognizerTransferable getDocumentCaptureRecognizerTransferable() {
        return transferable;
    }

    /**
     * @return layout resource id of the splash screen layout
     */
    public int getSplashScreenLayoutResourceId() {
        return splashScreenLayoutResourceId;
    }

    /**
     * Builder for class
     * {@link DocumentCaptureOverlaySettings}.
     */
    public static class Builder {

        private DocumentCaptureRecognizerTransferable transferable;

        private DebugImageListener debugImageListener;

        /**
         * Stays 0 when setSplashScreenLayoutResourceId is never called; the same holds for the
         * beep sound id below.
         */
        private int splashScreenLayoutResourceId;

        private int beepSoundResourceId;

        /**
         * Every builder starts with a default camera settings object, so build() yields non-null
         * camera settings unless setCameraSettings is given null.
         */
        private OverlayCameraSettings cameraSettings = new OverlayCameraSettings.Builder().build();

        /**
         * Create builder for {@link DocumentCaptureOverlaySettings}.
         *
         * @param transferable document capture recognizer transferable
         */
        public Builder(DocumentCaptureRecognizerTransferable transferable) {
            // Stored without a null check; it is the only value the builder requires up front.
            this.transferable = transferable;
        }

        /**
         * Builds the {@link DocumentCaptureOverlaySettings}.
         *
         * @return new instance of {@link DocumentCaptureOverlaySettings}
         */
        public DocumentCaptureOverlaySettings build() {
            // Each call returns a new instance that holds the same transferable, camera settings
            // and listener references, so later builder changes never affect instances already
            // built.
            return new DocumentCaptureOverlaySettings(transferable, cameraSettings, splashScreenLayoutResourceId, beepSoundResourceId, debugImageListener);
        }

        /**
         * Sets resource ID of raw resource with beep sound.
         *
         * @param beepSoundResourceId raw resource id of the beep sound
         * @return this builder for method chaining
         */
        public Builder setBeepSoundResourceId(int beepSoundResourceId) {
            this.beepSoundResourceId = beepSoundResourceId;
            return this;
        }

        /**
         * Replaces the default settings made in the builder; the argument is stored as given,
         * without a null check.
         */
        public Builder setCameraSettings(OverlayCameraSettings cameraSettings) {
            this.cameraSettings = cameraSettings;
            return this;
        }

        /**
         * @param debugImageListener listener to receive debug images
         * @return this builder for method chaining
         */
        public Builder setDebugImageListener(DebugImageListener debugImageListener) {
            this.debugImageListener = debugImageListener;
            return this;
        }

        /**
         * Sets the resource id of the splash screen layout.
         *
         * @param splashScreenLayoutResourceId layout id of the splash screen layout
         * @return this builder for method chaining
         */
        public Builder setSplashScreenLayoutResourceId(int splashScreenLayoutResourceId) {
            this.splashScreenLayoutResourceId = splashScreenLayoutResourceId;
            return this;
        }
    }
}
