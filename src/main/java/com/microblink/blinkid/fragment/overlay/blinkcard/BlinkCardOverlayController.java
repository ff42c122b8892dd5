/*
 * Runs a two-sided card scanning flow on top of the recognizer runner view. It builds a recognizer
 * bundle for the current side, switches to the second side when the first-side recognition
 * callback fires, and passes the result to the scan result listener once the overlay's success
 * animation ends. Several callbacks share three pieces of state: documentSide, the high-res image
 * bundle and the feedback handler. handleScanSuccess and onRetryConfirmed reset all three together
 * to restart at the first side. scanHandler schedules scan starts, success handling and the
 * back-side timeout, while mainHandler only posts the delayed manual entry button.
 * onRecognizerRunnerViewCreated must run before the scanning methods because they use the
 * runnerView and torchController it sets up.
 */
package com.microblink.blinkid.fragment.overlay.blinkcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.microblink.blinkid.entities.Entity;
import com.microblink.blinkid.entities.recognizers.HighResImagesBundle;
import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkcard.BlinkCardProcessingStatus;
import com.microblink.blinkid.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.blinkid.fragment.RecognizerRunnerFragment;
import com.microblink.blinkid.fragment.overlay.BaseOverlayController;
import com.microblink.blinkid.fragment.overlay.DocumentRecognizerManager;
import com.microblink.blinkid.fragment.overlay.DocumentSide;
import com.microblink.blinkid.fragment.overlay.PingSessionFlowManager;
import com.microblink.blinkid.fragment.overlay.blinkcard.reticleui.BlinkCardDialogOnboardingPresenter;
import com.microblink.blinkid.fragment.overlay.components.FlipManager;
import com.microblink.blinkid.fragment.overlay.components.debug.DebugViewHandler;
import com.microblink.blinkid.fragment.overlay.components.feedback.RecognitionFeedbackHandler;
import com.microblink.blinkid.fragment.overlay.components.feedback.RecognitionFeedbackHandlerFactory;
import com.microblink.blinkid.fragment.overlay.reticle.RetryDialogStrings;
import com.microblink.blinkid.hardware.orientation.Orientation;
import com.microblink.blinkid.image.highres.HighResImageWrapper;
import com.microblink.blinkid.metadata.MetadataCallbacks;
import com.microblink.blinkid.metadata.detection.quad.DisplayableQuadDetection;
import com.microblink.blinkid.metadata.recognition.FirstSideRecognitionCallback;
import com.microblink.blinkid.recognition.RecognitionSuccessType;
import com.microblink.blinkid.view.recognition.ScanResultListener;

import java.util.concurrent.TimeUnit;

public class BlinkCardOverlayController extends BaseOverlayController {
  /**
   * Equal to the flip manager's duration and used as the delay before second-side scanning
   * resumes.
   */
  private static final long resumeDelayMs = FlipManager.FLIP_DURATION_MS;
  /**
   * 8000 ms, which is how long after each scan attempt starts the manual entry button gets
   * enabled, unless the countdown is restarted first.
   */
  private static final long manualEntryDelayMs =
      TimeUnit.SECONDS.toMillis(8L);
  private final BlinkCardOverlaySettings settings;
  private final BlinkCardOverlayView overlayView;
  private final BlinkCardDialogOnboardingPresenter onboardingPresenter;
  /**
   * FIRST_SIDE at start and again after each success, retry or reset. Only the first-side
   * recognition callback sets SECOND_SIDE.
   */
  private DocumentSide documentSide = DocumentSide.FIRST_SIDE;
  private final DocumentRecognizerManager recognizerManager = new DocumentRecognizerManager();
  private MetadataCallbacks metadataCallbacks;
  private final RecognitionFeedbackHandler feedbackHandler;
  /**
   * Collects the high-res frames captured when the first side finishes and on success, if high-res
   * capture is enabled. It is emptied whenever the flow goes back to the first side.
   */
  private final HighResImagesBundle highResImages = new HighResImagesBundle();
  /**
   * Only the manual entry step is ever posted here, so removeCallbacksAndMessages(null) cancels
   * exactly that pending step.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  public PingSessionFlowManager pingSessionFlowManager;

  public BlinkCardOverlayController(
      BlinkCardOverlaySettings settings,
      ScanResultListener scanResultListener,
      BlinkCardOverlayView overlayView) {
    super(scanResultListener);
    this.overlayView = overlayView;
    this.settings = settings;
    // Must come before any buildRecognizerBundle call, and the first such call is in
    // onRecognizerRunnerViewCreated.
    this.recognizerManager.setup(settings.getRecognizerBundle(), settings.getCurrentImageListener());
    this.feedbackHandler =
        RecognitionFeedbackHandlerFactory.create(settings.getOcrResultDisplayMode());
    // Without an onboarding view the presenter stays null, and notifyFirstSideScanStarted checks
    // for that.
    if (overlayView.getOnboardingView() != null) {
      this.onboardingPresenter = new BlinkCardDialogOnboardingPresenter(
          this,
          overlayView.getOnboardingView(),
          settings.getShowTooltipTimeIntervalMs());
    } else {
      this.onboardingPresenter = null;
    }
    pingSessionFlowManager = new PingSessionFlowManager();
  }

  @Override
  public final int getMaxScanTimeMs() {
    return settings.getSplashResourceId();
  }

  @Override
  public final int getRecognitionTimeoutMs() {
    return settings.getBeepResourceId();
  }

  @Override
  public final void saveState(Bundle bundle) {
    // The state is kept inside the recognizer manager and the image bundle, not written into the
    // given Bundle.
    recognizerManager.saveBundleState();
    highResImages.saveState();
  }

  @Override
  public final void resetScan() {
    recognizerManager.clearBundleState();
    highResImages.clearSavedState();
    feedbackHandler.clear();
    // The recognizers need rebuilding only when the scan was on the second side; on the first side
    // the current bundle already fits.
    if (documentSide == DocumentSide.SECOND_SIDE) {
      documentSide = DocumentSide.FIRST_SIDE;
      highResImages.clearImages();
      feedbackHandler.clear();
      runnerView.reconfigureRecognizers(
          recognizerManager.buildRecognizerBundle(documentSide));
    }
    // With a zero delay on the first side, this posts the first-side start notice to scanHandler
    // straight away.
    scheduleNextScan(0L);
    scheduleManualEntryButton();
  }

  @Override
  public final void releaseResources() {
    // Cancels the pending manual entry step before the view is cleaned up, so the step cannot run
    // against it afterwards.
    mainHandler.removeCallbacksAndMessages(null);
    overlayView.cleanup();
  }

  public HighResImagesBundle getHighResImagesBundle() {
    return highResImages;
  }

  public static BlinkCardOverlayView getOverlayView(BlinkCardOverlayController controller) {
    return controller.overlayView;
  }

  @Override
  public final void onPauseTasks() {
    // Pausing cancels both the manual entry countdown and the back-side timeout. resumeScanning
    // re-arms only the timeout, and only on the second side.
    overlayView.disableManualEntryButton();
    mainHandler.removeCallbacksAndMessages(null);
    scanHandler.removeCallbacks(timeoutRunnable);
  }

  @Override
  public final boolean isFirstSide() {
    return documentSide == DocumentSide.FIRST_SIDE;
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    // The host orientation is read once and given to both the feedback handler and the overlay, so
    // their layouts agree.
    int rotation = runnerView.getHostScreenOrientation();
    feedbackHandler.onOrientationChange(rotation);
    overlayView.onConfigurationChanged(rotation);
    torchController.updateTorchState(false);
  }

  @Override
  public void onFrameRecognitionDone(RecognitionSuccessType recognitionSuccessType) {
    // update flow manager on processing status
    for (Recognizer<Recognizer.Result> recognizer : runnerView.getRecognizerBundle().getRecognizers()) {
      // A success frame grabber is unwrapped to its slave recognizer, so the result read below is
      // the inner recognizer's result.
      Entity entity = recognizer;
      // Stays null for any recognizer that is not a BlinkCard recognizer, and that null is passed
      // on to the overlay.
      BlinkCardProcessingStatus ps = null;
      if (entity instanceof SuccessFrameGrabberRecognizer) {
        entity = ((SuccessFrameGrabberRecognizer) entity).getSlaveRecognizer();
      }
      if (entity instanceof BlinkCardRecognizer) {
        ps = ((BlinkCardRecognizer) entity).getResult().getProcessingStatus();
        // The status is recorded by its ordinal, so reordering the enum constants changes the
        // recorded values.
        pingSessionFlowManager.recordProcessingStatus(ps.ordinal());
      }
      // update result state
      Recognizer.Result recognizerResult = (Recognizer.Result) entity.getResult();
      pingSessionFlowManager.recordResultState(
          recognizerResult.getResultState()
      );
      overlayView.onFrameProcessingStatus(ps);
    }
  }

  @Override
  public void onRecognizerRunnerViewCreated(RecognizerRunnerFragment hostFragment) {
    super.onRecognizerRunnerViewCreated(hostFragment);

    // Built for the current side, which is FIRST_SIDE on the first creation.
    runnerView.setRecognizerBundle(recognizerManager.buildRecognizerBundle(documentSide));
    runnerView.setHighResFrameCaptureEnabled(settings.isHighResSuccessFrameCaptureEnabled2());
    settings.getCameraSettings().apply(runnerView);

    // One callbacks object is shared by the runner, the feedback view and the debug view, so all
    // of them get the same metadata stream.
    metadataCallbacks = createMetadataCallbacks();
    runnerView.setMetadataCallbacks(metadataCallbacks);

    rect:
    {
      View feedbackView = feedbackHandler.createView(runnerView, metadataCallbacks);

      // A null view means the handler draws no on-screen feedback, and nothing is added.
      if (feedbackView != null) {
        runnerView.addChildView(feedbackView, false);
      }
    }

    // setup orientation change listener
    final boolean multiWindow;
    // isInMultiWindowMode exists only from API 24, so older devices always follow the
    // portrait-lock setting.
    if (Build.VERSION.SDK_INT >= 24 && hostFragment.getActivity().isInMultiWindowMode()) {
      // application is run in multi-window mode, set allow all orientation changes
      multiWindow = true;
    } else {
      // single window mode, allow only orientation changes allowed by settings
      multiWindow = false;
    }

    runnerView.setMetadataCallbacks(metadataCallbacks);
    // multiWindow is captured once at this point, so a later switch into or out of multi-window
    // mode has no effect until the view is created again.
    runnerView.setOrientationAllowedListener(orientation -> isOrientationAllowed(multiWindow, orientation));

    torchAndDebugInit:
    {
      ViewGroup overlay = overlayView.createLayout(this.hostFragment.getActivity(), runnerView);

      // The debug overlay is attached for any debug mode other than plain RECOGNITION.
      if (recognizerManager.getRecognitionDebugMode() !=
          RecognizerBundle.RecognitionDebugMode.RECOGNITION) {
        new DebugViewHandler().initialize(
            this.hostFragment.getActivity(),
            overlay,
            metadataCallbacks);
      }

      // The torch controller comes from the overlay view, and its listener forwards state changes
      // back to that same view.
      torchController = overlayView.createTorchController(runnerView);
      torchController.setTorchStateListener(new BlinkCardOverlayController$1(this));
    }

    scheduleManualEntryButton();
  }

  @Override
  public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
    // An unsuccessful result leaves scanning running; the manual entry path sends UNSUCCESSFUL
    // through scheduleSuccessHandling instead.
    if (recognitionSuccessType == RecognitionSuccessType.UNSUCCESSFUL) {
      return;
    }
    // Pausing first keeps new frames from being recognized while the sound plays and the result is
    // handled.
    pauseScanning();

    scanSoundPlayer.play();

    // With high-res capture on, success handling waits for the captured frame, so the image bundle
    // holds it before the listener runs.
    if (settings.isHighResSuccessFrameCaptureEnabled2()) {
      runnerView.captureHighResImage(this::onHighResImageCaptured);
    } else {
      scheduleSuccessHandling(recognizerManager.getScanSuccessType());
    }
  }

  @Override
  public void pauseScanning() {
    super.pauseScanning();
    // Also cancels the pending back-side timeout, so the retry dialog cannot appear while scanning
    // is paused.
    scanHandler.removeCallbacks(timeoutRunnable);
  }

  @Override
  public void resumeScanning() {
    super.resumeScanning();
    // The timeout is armed only if the base resume really unpaused the view and the flow is on the
    // second side; a setting of 0 disables it. Example: with a setting of 10000, the retry dialog
    // appears 10 s after resuming unless success handling or a pause cancels it first.
    if (runnerView != null && !runnerView.isScanningPaused()) {
      if (documentSide == DocumentSide.SECOND_SIDE) {
        if (settings.getBackSideScanningTimeoutMs() != 0) {
          scanHandler.postDelayed(
              timeoutRunnable,
              settings.getBackSideScanningTimeoutMs());
        }
      }
    }
  }

  /**
   * A single Runnable instance lets removeCallbacks cancel exactly what postDelayed scheduled.
   */
  private final Runnable timeoutRunnable = this::onRecognitionTimeout;

  /**
   * Schedules the next document side scanning.
   *
   * @param delayMs delay in milliseconds after which next scan will start
   */
  private void scheduleNextScan(long delayMs) {
    // On the first side this only notifies the overlay and the onboarding presenter. The second
    // side goes through a pause, the flip animation and a delayed resume.
    if (documentSide == DocumentSide.FIRST_SIDE) {
      scanHandler.postDelayed(this::notifyFirstSideScanStarted, delayMs);
    } else {
      startSecondSideScan();
    }
  }

  private void onHighResImageCaptured(HighResImageWrapper hiResImage) {
    highResImages.addImage(hiResImage);
    scheduleSuccessHandling(recognizerManager.getScanSuccessType());
  }

  public final void notifyFirstSideScanStarted() {
    overlayView.onFirstSideScanStarted();
    if (onboardingPresenter != null) {
      onboardingPresenter.onFirstSideScanStarted();
    }
  }

  private void startSecondSideScan() {
    // Scanning stays paused for resumeDelayMs while the overlay shows the second-side transition.
    pauseScanning();
    overlayView.onSecondSideScanStarted();
    // resume scanning with delay
    scanHandler.postDelayed(this::resumeScanning, resumeDelayMs);

    // This method is called only when documentSide is SECOND_SIDE, so only the nonzero-timeout
    // check matters.
    if (documentSide == DocumentSide.SECOND_SIDE
        && settings.getBackSideScanningTimeoutMs() != 0) {
      scanHandler.postDelayed(this.timeoutRunnable, settings.getBackSideScanningTimeoutMs());
    }
  }

  /**
   * Runs when the first side has been read. It pauses the runner, optionally captures a high-res
   * frame, then switches to SECOND_SIDE, swaps in the second-side recognizers and restarts the
   * manual entry countdown.
   */
  private final FirstSideRecognitionCallback firstSideCallback =
      new FirstSideRecognitionCallback() {
        @Override
        public void onFirstSideRecognitionFinished() {
          runnerView.pauseScanning();
          // When capture is enabled, the side switch happens in onFirstSideCaptured, after the
          // image arrives.
          if (settings.isHighResSuccessFrameCaptureEnabled2()) {
            runnerView.captureHighResImage(this::onFirstSideCaptured);
          } else {
            // play feedback
            scanSoundPlayer.play();
            // next side scanning should start
            documentSide = DocumentSide.SECOND_SIDE;
            // set custom recognizer bundle to scan the second side
            runnerView.reconfigureRecognizers(recognizerManager.buildRecognizerBundle(documentSide));
            // First-side feedback marks are cleared so they do not carry over into second-side
            // scanning.
            feedbackHandler.clear();
            // schedule second side scan with resume
            scheduleNextScan(0L);
            runnerView.resumeScanning(false);
            scheduleManualEntryButton();
          }
        }

        // Stores the first-side image, then repeats the same switch steps as the branch without
        // capture.
        private void onFirstSideCaptured(HighResImageWrapper firstSideImage) {
          highResImages.addImage(firstSideImage);
          // play feedback
          scanSoundPlayer.play();
          // next side scanning should start
          documentSide = DocumentSide.SECOND_SIDE;
          // set custom recognizer bundle to scan the second side
          runnerView.reconfigureRecognizers(recognizerManager.buildRecognizerBundle(documentSide));
          feedbackHandler.clear();
          scheduleNextScan(0L);
          runnerView.resumeScanning(false);
          scheduleManualEntryButton();
        }
      };

  private void handleScanSuccess(RecognitionSuccessType recognitionSuccessType) {
    // The listener gets the result before any reset; scanning resumes here only when the edit
    // screen is disabled.
    scanResultListener.onScanningDone(recognitionSuccessType);
    if (!settings.isEditScreenEnabled()) {
      resumeScanning();
    }
    // If the host activity is finishing, no reset happens. Otherwise the flow returns to the first
    // side and the first-side notice is posted after 100 ms.
    if (!hostFragment.getActivity().isFinishing()) {
      // first side scanning should start again
      documentSide = DocumentSide.FIRST_SIDE;
      highResImages.clearImages();
      feedbackHandler.clear();
      // set custom recognizer bundle to scan the first side
      runnerView.reconfigureRecognizers(recognizerManager.buildRecognizerBundle(documentSide));
      // schedule first side scan
      scheduleNextScan(100L);
    }
  }

  /**
   * Failed detections clear the feedback, points go to the feedback handler, quads update the
   * session record and the overlay, and the first-side callback drives the switch between sides.
   */
  private MetadataCallbacks createMetadataCallbacks() {
    MetadataCallbacks callbacks = new MetadataCallbacks();
    // feedback callbacks
    callbacks.setFailedDetectionCallback(this::clearFeedback);
    callbacks.setPointsDetectionCallback(feedbackHandler::onPointsDetection);

    // detection location callback
    callbacks.setQuadDetectionCallback(this::onQuadDetection);

    // first side recognition callback
    callbacks.setFirstSideRecognitionCallback(firstSideCallback);

    // debug callback
    callbacks.setDebugImageCallback(settings.getDebugImageListener());

    return callbacks;
  }

  private void onQuadDetection(DisplayableQuadDetection quad) {
    // The same detection status is recorded for the session and shown on the overlay.
    pingSessionFlowManager.recordDetectionStatus(quad.getDetectionStatus());
    overlayView.onCardDetectionUpdate(quad.getDetectionStatus());
  }

  private void clearFeedback() {
    feedbackHandler.clear();
  }

  private void setupManualEntryButton() {
    overlayView.enableManualEntryButton(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onManualEntryClicked(v);
      }
    });
  }

  /**
   * When the setting is off, the button is disabled and nothing is scheduled.
   */
  private void scheduleManualEntryButton() {
    if (!settings.shouldShowManualEntryButton()) {
      overlayView.disableManualEntryButton();
      return;
    }
    // new scan attempt was started - remove previous callbacks
    mainHandler.removeCallbacksAndMessages(null);

    mainHandler.postDelayed(this::setupManualEntryButton, manualEntryDelayMs);
  }

  private void scheduleSuccessHandling(
      final RecognitionSuccessType recognitionSuccessType) {
    // The overlay starts its success animation and returns its length in milliseconds. The
    // listener is called only after that delay, and the back-side timeout is cancelled so it
    // cannot fire in the meantime.
    long delayMs = overlayView.onScanSuccess();
    scanHandler.removeCallbacks(timeoutRunnable);
    scanHandler.postDelayed(
        () -> handleScanSuccess(recognitionSuccessType),
        delayMs);
  }


  private boolean isOrientationAllowed(boolean multiWindow,
                                       Orientation orientation) {

    // Example: in single-window mode, locked to portrait, a landscape orientation gives false; in
    // multi-window mode any orientation gives true.
    return multiWindow ||
        !settings.isLockedToPortrait() ||
        orientation == Orientation.ORIENTATION_PORTRAIT ||
        orientation == Orientation.ORIENTATION_PORTRAIT_UPSIDE;
  }

  private void onRecognitionTimeout() {
    // Scanning stays paused until the user confirms the dialog, which cannot be cancelled and has
    // retry as its only button.
    pauseScanning();
    overlayView.onErrorDialogShown();
    showRetryDialog(overlayView.getRecognitionTimeoutDialogStrings());
  }

  private void showRetryDialog(RetryDialogStrings dialogStrings) {
    new AlertDialog.Builder(getContext())
        .setTitle(dialogStrings.title)
        .setMessage(dialogStrings.message)
        .setPositiveButton(dialogStrings.retryButton,
            this::onRetryConfirmed)
        .setCancelable(false)
        .create()
        .show();
  }

  private void onRetryConfirmed(DialogInterface dialog, int which) {
    // reset value to initial
    documentSide = DocumentSide.FIRST_SIDE;
    highResImages.clearImages();
    feedbackHandler.clear();

    // set custom recognizer bundle to scan the first side
    runnerView.reconfigureRecognizers(recognizerManager.buildRecognizerBundle(documentSide));
    // scan immediately
    scheduleNextScan(0L);
    // and resume scanning
    resumeScanning();
  }

  /**
   * Manual entry goes through the normal success path as UNSUCCESSFUL. The listener receives that
   * value after the overlay's delay, and the flow then resets to the first side.
   */
  private void onManualEntryClicked(View v) {
    pauseScanning();
    scheduleSuccessHandling(RecognitionSuccessType.UNSUCCESSFUL);
  }
}
