// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.recognition.RecognizerRunnerView (vendor SDK, not served by any registry): the scanning view, without camera or recognition engine.
package com.microblink.blinkid.view.recognition;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.microblink.blinkid.MicroblinkSDK;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.hardware.SuccessCallback;
import com.microblink.blinkid.hardware.orientation.Orientation;
import com.microblink.blinkid.metadata.MetadataCallbacks;
import com.microblink.blinkid.view.CameraAspectMode;
import com.microblink.blinkid.view.CameraEventsListener;
import com.microblink.blinkid.view.OnSizeChangedListener;
import com.microblink.blinkid.view.OrientationAllowedListener;
import com.microblink.blinkid.view.OrientationChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the recognizers of a bundle over the camera preview. Its life follows the activity:
 * create, start, resume, pause, stop, destroy. create() checks the licence first: without a valid
 * licence (always, in the stand-in) it reports {@link MicroblinkSDK.LicenceException} to the
 * camera events listener's onError and the camera never starts, so no scan runs. The stand-in
 * has no camera torch.
 */
public class RecognizerRunnerView extends FrameLayout {

    private RecognizerBundle recognizerBundle;
    private ScanResultListener scanResultListener;
    private CameraEventsListener cameraEventsListener;
    private OrientationAllowedListener orientationAllowedListener;
    private OnSizeChangedListener onSizeChangedListener;
    private MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
    private final List<OrientationChangeListener> orientationChangeListeners = new ArrayList<>();
    private final List<View> rotatableChildren = new ArrayList<>();
    private Orientation initialOrientation = Orientation.ORIENTATION_PORTRAIT;
    private CameraAspectMode aspectMode = CameraAspectMode.ASPECT_FIT;
    private boolean forceUseLegacyCamera;
    private boolean created;
    private boolean licenceRefused;
    private boolean previewStarted;
    private boolean scanningPaused;

    public RecognizerRunnerView(Context context) {
        super(context);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecognizerBundle(RecognizerBundle recognizerBundle) { this.recognizerBundle = recognizerBundle; }
    public RecognizerBundle getRecognizerBundle() { return recognizerBundle; }
    public void setScanResultListener(ScanResultListener listener) { scanResultListener = listener; }
    public void setCameraEventsListener(CameraEventsListener listener) { cameraEventsListener = listener; }
    public void setOrientationAllowedListener(OrientationAllowedListener listener) { orientationAllowedListener = listener; }
    public void setOnSizeChangedListener(OnSizeChangedListener listener) { onSizeChangedListener = listener; }
    public void setMetadataCallbacks(MetadataCallbacks callbacks) { metadataCallbacks = callbacks; }
    public MetadataCallbacks getMetadataCallbacks() { return metadataCallbacks; }
    public void setForceUseLegacyCamera(boolean value) { forceUseLegacyCamera = value; }
    public void setAspectMode(CameraAspectMode mode) { aspectMode = mode; }
    public CameraAspectMode getAspectMode() { return aspectMode; }
    public void setInitialOrientation(Orientation orientation) { initialOrientation = orientation; }
    public Orientation getInitialOrientation() { return initialOrientation; }

    /** The orientation of the screen the view is on. */
    public Orientation getHostScreenOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.ORIENTATION_LANDSCAPE_RIGHT : Orientation.ORIENTATION_PORTRAIT;
    }

    public void addOrientationChangeListener(OrientationChangeListener listener) {
        orientationChangeListeners.add(listener);
    }

    /** Adds a view over the preview; rotatable views follow the allowed orientations. */
    public void addChildView(View view, boolean rotatable) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (rotatable) {
            rotatableChildren.add(view);
        }
    }

    /** Checks the licence and prepares the recognizers; the bundle must be set before. */
    public void create() {
        if (recognizerBundle == null) {
            throw new IllegalStateException("setRecognizerBundle must be called before create().");
        }
        created = true;
        if (!MicroblinkSDK.isLicenseValid()) {
            licenceRefused = true;
            if (cameraEventsListener != null) {
                cameraEventsListener.onError(new MicroblinkSDK.LicenceException(MicroblinkSDK.getLicenceError()));
            }
        }
    }

    public void start() {
        startPreview();
    }

    public void resume() {
        startPreview();
    }

    private void startPreview() {
        if (created && !licenceRefused && !previewStarted) {
            previewStarted = true;
            if (cameraEventsListener != null) {
                cameraEventsListener.onCameraPreviewStarted();
            }
        }
    }

    public void pause() {
        stopPreview();
    }

    public void stop() {
        stopPreview();
    }

    private void stopPreview() {
        if (previewStarted) {
            previewStarted = false;
            if (cameraEventsListener != null) {
                cameraEventsListener.onCameraPreviewStopped();
            }
        }
    }

    public void destroy() {
        stopPreview();
        created = false;
        orientationChangeListeners.clear();
    }

    /** Whether the licence was refused when the view was created. */
    public boolean isLicenceRefused() {
        return licenceRefused;
    }

    public boolean isPreviewStarted() {
        return previewStarted;
    }

    public void pauseScanning() {
        scanningPaused = true;
    }

    public void resumeScanning(boolean resetState) {
        scanningPaused = false;
    }

    public boolean isScanningPaused() {
        return scanningPaused;
    }

    /** The stand-in camera has no torch. */
    public boolean isCameraTorchSupported() {
        return false;
    }

    /** Always fails: the stand-in camera has no torch. */
    public void setTorchState(boolean on, SuccessCallback callback) {
        if (callback != null) {
            callback.onOperationDone(false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h);
        }
    }
}
