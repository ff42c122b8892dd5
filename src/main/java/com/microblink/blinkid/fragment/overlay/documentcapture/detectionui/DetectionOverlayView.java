/*
 * Builds and drives the document-detection overlay: a back button, a torch button, a capture
 * button with a spinner, status text, a success flash and an animated detection quad. createLayout
 * inflates the views, wires their clicks to the bound OverlayController and creates the helper
 * managers. Every other method dereferences those views, so it must run first. Torch, scan-start
 * and success updates are posted to a main-looper Handler, so they run on the UI thread whichever
 * thread calls them. showAction, showDetection, clearAction and clearDetection act directly on the
 * calling thread.
 */
package com.microblink.blinkid.fragment.overlay.documentcapture.detectionui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextSwitcher;

import com.microblink.blinkid.fragment.overlay.components.feedback.view.SuccessFlashView;
import com.microblink.blinkid.fragment.overlay.components.statusmsg.StatusTextManager;
import com.microblink.blinkid.fragment.overlay.components.statusmsg.StatusTextStyler;
import com.microblink.blinkid.fragment.overlay.documentcapture.DocumentCaptureAction;
import com.microblink.blinkid.fragment.overlay.documentcapture.DocumentCaptureContract;
import com.microblink.blinkid.fragment.overlay.documentcapture.detectionui.capture.CaptureButtonManager;
import com.microblink.blinkid.fragment.overlay.documentcapture.detectionui.capture.CaptureButtonView;
import com.microblink.blinkid.library.R;
import com.microblink.blinkid.metadata.detection.quad.DisplayableQuadDetection;
import com.microblink.blinkid.secured.LayoutResources;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;
import com.microblink.blinkid.view.viewfinder.quadview.QuadViewManager;
import com.microblink.blinkid.view.viewfinder.quadview.QuadViewManagerFactory;

public class DetectionOverlayView implements DocumentCaptureContract.OverlayView {

    /**
     * Read only when a button is clicked, so bindOverlayController must run before the user can
     * click anything.
     */
    private DocumentCaptureContract.OverlayController overlayController;
    private DetectionOverlayResources resources;
    /**
     * May be null at construction; createLayout then replaces it with the defaults for the
     * context.
     */
    private DetectionOverlayStrings strings;

    private final int styleAttr;
    /**
     * Fixed at construction. When false, the top button container is hidden and both torch
     * callbacks return without touching the torch button.
     */
    private boolean topButtonsVisible;

    private ImageButton backButton;
    private ImageButton torchButton;
    private CaptureButtonView captureButtonView;
    private SuccessFlashView successFlashView;
    private QuadViewManager quadViewManager;
    private StatusTextManager statusTextManager;
    private CaptureButtonManager captureButtonManager;

    /**
     * Every posted update goes through this one handler, so cleanup can drop all pending updates
     * at once.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Create a detection overlay view with give strings and style.
     *
     * @param strings   custom strings for detection overlay
     * @param styleAttr style attribute
     */
    public DetectionOverlayView(DetectionOverlayStrings strings, int styleAttr) {
        this(strings, styleAttr, true);
    }

    /**
     * Create a detection overlay view with give strings and style.
     *
     * @param strings custom strings for detection overlay
     * @param styleAttr style attribute
     * @param topButtonsVisible whether the top buttons (torch and back) are shown
     */
    public DetectionOverlayView(DetectionOverlayStrings strings, int styleAttr, boolean topButtonsVisible) {
        this.strings = strings;
        this.styleAttr = styleAttr;
        this.topButtonsVisible = topButtonsVisible;
    }


    /**
     * Bind a callback implementation to the overlay view.
     *
     * @param overlayController custom callback implementation.
     */
    @Override
    public void bindOverlayController(DocumentCaptureContract.OverlayController overlayController) {
        this.overlayController = overlayController;
    }

    /**
     * Clean up any leftover animations and handler callbacks.
     */
    @Override
    public void cleanup() {
        successFlashView.cancelAnimation();
        // The null token removes every pending runnable. If showScanSuccess's post has not run
        // yet, its UiUpdateListener is never called.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void clearAction() {
        // An empty string replaces whatever instruction was showing.
        statusTextManager.updateStatus("");
    }

    @Override
    public void clearDetection() {
        quadViewManager.animateQuadToDefaultPosition();
    }

    /**
     * Initialize the DetectionOverlayView and all of the children views.
     *
     * @param context            standard android context object
     * @param recognizerRunnerView view to which the overlay is added
     */
    @Override
    public void createLayout(final Context context, RecognizerRunnerView recognizerRunnerView) {
        if (strings == null) {
            strings = DetectionOverlayStrings.createDefault(context);
        }

        // Re-read on each layout creation, so the style follows the context passed in.
        resources = new DetectionOverlayResources(context, styleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, because the view is added to the recognizer view at the end
        // of this method.
        View mainView = inflater.inflate(LayoutResources.detectionOverlayLayout, recognizerRunnerView, false);

        torchButton = mainView.findViewById(R.id.defaultTorchButton);
        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayController.onTorchButtonClicked();
            }
        });

        backButton = mainView.findViewById(R.id.defaultBackButton);

        // if top buttons are not visible from the very start, we need to hide them
        if (!topButtonsVisible) {
            // Hiding the container hides the torch button too. The back button then gets neither
            // its drawable nor a click listener.
            mainView.findViewById(R.id.topButtonsContainer).setVisibility(View.GONE);
        } else {
            backButton.setImageDrawable(resources.exitScanDrawable);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overlayController.onBackButtonClicked();
                }
            });
        }

        captureButtonView = mainView.findViewById(R.id.captureButton);
        captureButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayController.onCaptureButtonClicked();
            }
        });
        // Wraps the capture button so the spinner can be started on scan start and cancelled on
        // success.
        captureButtonManager = new CaptureButtonManager(captureButtonView);

        TextSwitcher feedback = mainView.findViewById(R.id.statusTextSwitcher);
        feedback.setBackground(resources.instructionsBackgroundDrawable);
        // The styler applies the configured text appearance to the status text.
        statusTextManager = new StatusTextManager(feedback, new StatusTextStyler.Default(resources.instructionsTextAppearance));

        successFlashView = mainView.findViewById(R.id.successFlashView);
        successFlashView.setup(resources.successFlashColor);

        // The quad is drawn on the recognizer view itself, not inside the inflated layout, in the
        // configured rectangle colour.
        quadViewManager = QuadViewManagerFactory.createDocumentDetectionQuadViewManager(recognizerRunnerView, resources.detectionRectangleColor);

        recognizerRunnerView.addChildView(mainView, false);
    }

    @Override
    public void onConfigurationChanged(RecognizerRunnerView recognizerRunnerView, Configuration newConfiguration) {
        quadViewManager.configurationChanged(recognizerRunnerView, newConfiguration);
    }

    /**
     * Notify the view that a detection has been started and it is now possible to click
     * on capture button to initiate an early capture.
     */
    @Override
    public void onScanStarted() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Enables the capture button once a scan has started; showScanSuccess disables it
                // again.
                captureButtonView.setEnabled(true);

                captureButtonManager.startSpinnerAnimation();
            }
        });
    }

    @Override
    public void onTorchStateChanged(final boolean torchOn) {
        // With the top buttons hidden, the torch button is inside a GONE container, so it is left
        // unchanged.
        if (!topButtonsVisible) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // For example, torchOn true shows torchOnDrawable, and false shows
                // torchOffDrawable.
                if (torchOn) {
                    torchButton.setImageDrawable(resources.torchOnDrawable);
                } else {
                    torchButton.setImageDrawable(resources.torchOffDrawable);
                }
            }
        });
    }

    @Override
    public void onTorchSupportStatusAvailable(final boolean torchSupported) {
        if (!topButtonsVisible) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!torchSupported) {
                    // GONE removes the button from the layout, so it takes no space; a later
                    // supported result makes it VISIBLE again.
                    torchButton.setVisibility(View.GONE);
                } else {
                    torchButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showAction(DocumentCaptureAction action) {
        // Any action not listed here leaves the status text as it was. A null action throws
        // NullPointerException, as a Java switch on a null enum does.
        switch (action) {
            case SEARCHING_DOCUMENT:
                statusTextManager.updateStatus(strings.searchingDocument);
                break;

            case MOVE_CLOSER:
                // update status msg view
                statusTextManager.updateStatus(strings.moveCloser);

                break;

            case HOLD_STEADY:
                // update status msg view
                statusTextManager.updateStatus(strings.holdSteady);

                break;
        }
    }

    @Override
    public void showDetection(DisplayableQuadDetection quadDetection) {
        // The quad animates from its current position to the detected corners; clearDetection
        // animates it back to the default position.
        quadViewManager.animateQuadToDetectionPosition(quadDetection);
    }

    @Override
    public void showScanSuccess(final DocumentCaptureContract.UiUpdateListener uiUpdateSuccessListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Disabling the button first stops further capture clicks while the success
                // animation plays.
                captureButtonView.setEnabled(false);
                // The flash view is made visible before its animation starts, so the flash can be
                // seen.
                successFlashView.setVisibility(View.VISIBLE);
                successFlashView.startAnimation();
                captureButtonManager.cancelSpinnerAnimation(new CaptureButtonManager.EndAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        // The caller is told the UI update is finished only when the spinner's end
                        // animation completes, not when the flash starts.
                        uiUpdateSuccessListener.onUiUpdateFinished();
                    }
                });
            }
        });
    }

}
