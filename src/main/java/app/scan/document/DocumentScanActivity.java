/*
 * Hosts a camera recognizer view, lays its own cancel button, torch button, message text and OCR
 * dots view over the preview, and saves captured images as JPEG files. onCreate sets the layout
 * and then init finds the recognizer view, attaches the recognizer bundle and listeners, adds the
 * overlays and registers metadata callbacks. The lifecycle methods forward to the recognizer view.
 * Detection metadata is turned into on-screen messages and dots, and a finished scan plays a beep.
 * The save methods read the output path, key and start delay from the static ScanState and apply
 * rotation, cropping, watermarking and the encrypt step.
 */
package app.scan.document;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Type;
import com.microblink.blinkid.hardware.SuccessCallback;
import com.microblink.blinkid.hardware.orientation.Orientation;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.metadata.MetadataCallbacks;
import com.microblink.blinkid.metadata.detection.quad.DisplayableQuadDetection;
import com.microblink.blinkid.metadata.detection.quad.QuadDetectionCallback;
import com.microblink.blinkid.metadata.image.DebugImageCallback;
import com.microblink.blinkid.metadata.ocr.DisplayableOcrResult;
import com.microblink.blinkid.metadata.ocr.OcrCallback;
import com.microblink.blinkid.recognition.RecognitionSuccessType;
import com.microblink.blinkid.util.CameraPermissionManager;
import com.microblink.blinkid.util.Log;
import com.microblink.blinkid.view.CameraAspectMode;
import com.microblink.blinkid.view.CameraEventsListener;
import com.microblink.blinkid.view.OnActivityFlipListener;
import com.microblink.blinkid.view.OnSizeChangedListener;
import com.microblink.blinkid.view.OrientationAllowedListener;
import com.microblink.blinkid.view.exception.NonLandscapeOrientationNotSupportedException;
import com.microblink.blinkid.view.ocrResult.OcrResultDotsView;
import com.microblink.blinkid.view.recognition.DetectionStatus;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;
import com.microblink.blinkid.view.recognition.ScanResultListener;
import com.microblink.blinkid.view.viewfinder.quadview.QuadViewManagerFactory;
import com.microblink.blinkid.view.viewfinder.quadview.QuadViewPreset;

import app.ocr.BitmapUtil;
import app.ocr.IconIds;
import app.ocr.IdResources;
import app.ocr.IoUtil;
import app.ocr.LayoutIds;
import app.ocr.ResourceIds;
import app.ocr.ScanException;
import app.ocr.ScanState;
import app.ocr.StringResources;

import d.f.a.passport.ocr.OcrDotsCallback;
import com.watermark.androidwm.WatermarkBuilder;
import com.watermark.androidwm.bean.WatermarkText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

public class DocumentScanActivity extends AppCompatActivity implements ScanResultListener, CameraEventsListener, OnSizeChangedListener, OnActivityFlipListener {
    /**
     * Created with the activity, so its runnables (messages, delayed resume) run on the UI thread.
     */
    public Handler handler = new Handler();
    public int scanCount = 0;
    public RecognizerBundle recognizerBundle;
    public RecognizerRunnerView recognizerView;
    public Button cancelButton = null;
    public Button torchButton = null;
    public boolean torchOn = false;
    public TextView messageView = null;
    /**
     * Created anew in each onResume and dropped in onPause, so it is non-null only while the
     * activity is resumed.
     */
    public MediaPlayer beepPlayer = null;
    /**
     * Used only by saveFaceImage, together with screenDensity, when it calls
     * BitmapUtil.addWatermark.
     */
    public int watermarkSpacing = 30;
    /**
     * Filled from the display metrics in init; it stays 0 until then.
     */
    public float screenDensity = 0;
    public CameraPermissionManager permissionManager;

    // Layout which displays result of OCR in form of dots
    public OcrResultDotsView ocrDotsView;
    /**
     * needWatermark, watermark, encrypt and documentType are read from the launching intent in
     * init.
     */
    public boolean needWatermark;
    public String watermark;
    public boolean encrypt;
    public String documentType;
    /**
     * Set to true only just before init returns early after requesting landscape and recreating
     * the activity.
     */
    public boolean landscapeUnsupported = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before init, because init looks up the recognizer view and
        // permission container by id.
        setContentView(LayoutIds.resultLayout);
        init();
    }

    /**
     * Hook called by saveImage with the rotated or cropped bitmap, before any watermark is drawn.
     */
    public void onBitmapReady(Bitmap bitmap) {}

    /**
     * Should be overridden and return array of recognizers to use
     */
    public Recognizer[] getRecognizers() {
        // init passes this result straight to the RecognizerBundle constructor.
        return null;
    }

    /**
     * Hook run from init after ScanState.mode milliseconds, only when that value is non-zero.
     */
    public void onDelayedStart() {}

    /**
     * Draws the text once with WatermarkBuilder at relative position 0.25, 0.25, rotated 30
     * degrees, size 30 and alpha 150 of 255, and returns the rendered output bitmap; saveImage
     * uses this, while saveFaceImage uses BitmapUtil.addWatermark instead.
     */
    public final Bitmap addWatermark(String watermark, Bitmap source) {
        WatermarkText ops = new WatermarkText(watermark);
        ops.setPositionX(0.25d);
        ops.setPositionY(0.25d);
        ops.setTextColor(-12303292);
        ops.setTextAlpha(150);
        ops.setRotation(30.0);
        ops.setTextSize(30.0);
        WatermarkBuilder renderer = WatermarkBuilder.create(this, source);
        renderer.loadWatermarkText(ops);
        return renderer.getWatermark().getOutputImage();
    }

    public static Bitmap rotateBitmap(Bitmap source, Orientation imageOrientation) {
        Bitmap.Config config = source.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // The rotate and crop paths work on a mutable copy; the default branch returns the
        // untouched source, not this copy.
        Bitmap bitmap = source.copy(config, true);
        int originalBitmapWidth = source.getWidth();
        int originalBitmapHeight = source.getHeight();
        Log.d("MIL 000", "orientation: " + imageOrientation.toString());
        int newCroppedBitmapWidth;
        int newCroppedBitmapHeight;
        switch (imageOrientation) {
            case ORIENTATION_PORTRAIT_UPSIDE:
                // There is no break here, so an upside-down portrait image is turned 180 degrees
                // and then cropped and rotated like a normal portrait image.
                bitmap = BitmapUtil.rotateBitmap(bitmap, 180.0F);
            case ORIENTATION_PORTRAIT:
                // rotate bitmap in protrait mode from 0 to 90
                newCroppedBitmapWidth = (int) ((float) originalBitmapHeight * 540.0F / 856.0F);
                // Keeps a centred strip with a width to height ratio of 540:856. Example: for a
                // 1920x1080 source the width is 1080*540/856 = 681, the x offset is (1920-681)/2 =
                // 619, and the 681x1080 strip becomes 1080x681 after the 90 degree turn. A source
                // narrower than the computed width gives a negative offset, and createBitmap then
                // throws.
                bitmap = Bitmap.createBitmap(bitmap, (originalBitmapWidth - newCroppedBitmapWidth) / 2, 0, newCroppedBitmapWidth, originalBitmapHeight);
                bitmap = BitmapUtil.rotateBitmap(bitmap, 90.0F);
                break;
            case ORIENTATION_LANDSCAPE_LEFT:
                // There is no break here, so landscape-left is turned 180 degrees and then gets
                // the same centred crop as landscape-right.
                bitmap = BitmapUtil.rotateBitmap(bitmap, 180.0F);
            case ORIENTATION_LANDSCAPE_RIGHT:
                // Example: for 1920x1080 the height is (int)(1080*0.7070707) = 763, the width is
                // (int)(763*856/540) = 1209, and the crop starts at ((1920-1209)/2, (1080-763)/2)
                // = (355, 158).
                newCroppedBitmapHeight = (int) ((float) originalBitmapHeight * 0.7070707F);
                newCroppedBitmapWidth = (int) ((float) newCroppedBitmapHeight * 856.0F / 540.0F);
                bitmap = Bitmap.createBitmap(bitmap, (originalBitmapWidth - newCroppedBitmapWidth) / 2, (originalBitmapHeight - newCroppedBitmapHeight) / 2, newCroppedBitmapWidth, newCroppedBitmapHeight);
                break;
            default:
                // Any other orientation value skips cropping entirely.
                return source;
        }
        return bitmap;
    }

    /**
     * Writes the scan as a JPEG to ScanState.name. A null image throws. Encryption, file and
     * I/O failures are logged, the file is removed and a ScanException is thrown.
     */
    public void saveImage(Image image, int scan) throws ScanException {
        // A null key is replaced by an empty string before it is passed to IoUtil.
        String key = ScanState.key == null?"":ScanState.key.toString();
        if (image == null) {
            throw new ScanException("static Image is null!");
        } else {
            Bitmap bitmap = image.convertToBitmap();
            // Scan number 3 keeps the camera frame as converted; every other scan number goes
            // through rotateBitmap.
            if (scan != 3) {
                bitmap = this.rotateBitmap(bitmap, image.getImageOrientation());
            }
            onBitmapReady(bitmap);
            byte[] data;
            if (this.needWatermark) {
                bitmap = this.addWatermark(this.watermark, bitmap);
            }
            FileOutputStream os = null;

            try {
                // The file at ScanState.name is opened and truncated before compression, so a
                // failure after this point leaves a partial file unless it is deleted below.
                os = new FileOutputStream(ScanState.name);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                data = bos.toByteArray();
                // When encrypt is set, the JPEG bytes are replaced by the result of
                // IoUtil.decryptToBytes with the key, and that result is what gets written.
                if (encrypt) {
                    data = IoUtil.decryptToBytes(data, key);
                }
                os.write(data);
                // On success the method returns here; the finally block still closes the stream.
                if (compressed) {
                    return;
                }

                // compression failed, so the written file is discarded
                try{
                    os.close();
                }catch (IOException e){
                    e.printStackTrace();
                }

                // When compression fails, the written file is removed and the method returns
                // without throwing.
                new File(ScanState.name).delete();

            } catch (IllegalArgumentException e) {
                Log.e("MIL.pE", e, "Illegal argument exception with encryption");
                new File(ScanState.name).delete();
                throw new ScanException("Illegal argument exception with encryption");
            } catch (GeneralSecurityException e) {
                Log.e("MIL.pE", e, "General security exception with encryption");
                new File(ScanState.name).delete();
                throw new ScanException("General security exception with encryption");
            } catch (FileNotFoundException e) {
                // In this case the stream was never opened, so no file is deleted.
                Log.e("MIL.pE", e, "Failed to save image");
                throw new ScanException("Failed to save image");
            } catch (IOException e) {
                Log.e("MIL.pE", e, "Failed to rotate image");
                new File(ScanState.name).delete();
                throw new ScanException("Failed to save image");
            } finally {
                // The stream is closed on every path. A close error is ignored, so it cannot
                // replace a ScanException already thrown.
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException ignored) {

                }
            }
        }
    }

    /**
     * Follows the same steps as saveImage, but without the onBitmapReady hook, using
     * BitmapUtil.addWatermark, and writing to a separate face path. Encryption and I/O exceptions
     * are only logged, so the caller gets a normal return.
     */
    public void saveFaceImage(Image image, int scan) throws ScanException {
        String key = ScanState.key == null?"":ScanState.key.toString();
        if (image == null) {
            throw new ScanException("static Image is null!");
        } else {
            Bitmap bitmap = image.convertToBitmap();
            if (scan != 3) {
                bitmap = this.rotateBitmap(bitmap, image.getImageOrientation());
            }
            if (this.needWatermark) {
                bitmap = BitmapUtil.addWatermark(bitmap, this.watermark, this.watermarkSpacing, this.screenDensity);
            }
            // Example: "/data/scan.jpg" becomes "/data/scan_face_image.jpg". A name without ".jpg"
            // is left as is, so the face image is written over the main file.
            String facePath = ScanState.name.replace(".jpg", "_face_image.jpg");
            FileOutputStream os = null;

            try {
                os = new FileOutputStream(facePath);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] data = bos.toByteArray();
                if (encrypt) {
                    data = IoUtil.decryptToBytes(data, key);
                }
                os.write(data);
                if (compressed) {
                    return;
                }

                // compression failed, so the written file is discarded
                try{
                    os.close();
                }catch (IOException e){
                    e.printStackTrace();
                }

                new File(facePath).delete();

            } catch (IllegalArgumentException e) {
                Log.e("MIL.pE", e, "Illegal argument exception with encryption");
            } catch (GeneralSecurityException e) {
                Log.e("MIL.pE", e, "General security exception with encryption");
            } catch (FileNotFoundException e) {
                Log.e("MIL.pE", e, "Failed to save image");
            } catch (IOException e) {
                Log.e("MIL.pE", e, "Failed to rotate image");
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException ignored) {

                }
            }
        }
    }


    /**
     * The dialog cannot be cancelled, so the close button is the only way out, and that button
     * always finishes the activity.
     */
    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.setTitle(getString(StringResources.errorTitle));
        dialog.setMessage(getString(StringResources.errorMessage));
        dialog.setButton(getString(StringResources.closeButton), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(dialog != null) {
                    dialog.dismiss();
                }
                // Result code 0 is Activity.RESULT_CANCELED, and no result data is attached.
                DocumentScanActivity.this.setResult(0, null);
                DocumentScanActivity.this.finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public void pauseScanning() {
        this.recognizerView.pauseScanning();
    }

    /**
     * The resume is posted through the handler, so it runs on the UI thread after at least delay
     * milliseconds.
     */
    public void resumeScanningDelayed(long delay) {
        this.handler.postDelayed(new Runnable() {
            public void run() {
                DocumentScanActivity.this.recognizerView.resumeScanning(true);
            }
        }, delay);
    }

    public void hideMessage() {
        this.messageView.setVisibility(View.GONE);
    }

    /**
     * The request asks for the opposite of the current torchOn value, and torchOn changes only
     * when the camera reports success.
     */
    public final void toggleTorch() {
        this.recognizerView.setTorchState(!this.torchOn, new SuccessCallback() {
            public void onOperationDone(boolean success) {
                if (success) {
                    DocumentScanActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // The flip and the icon change run on the UI thread. Both branches set
                            // the same label and differ only in the icon.
                            DocumentScanActivity.this.torchOn = !DocumentScanActivity.this.torchOn;
                            if (DocumentScanActivity.this.torchOn) {
                                DocumentScanActivity.this.torchButton.setText(StringResources.torchLabel);
                                DocumentScanActivity.this.torchButton.setCompoundDrawablesWithIntrinsicBounds(IconIds.closeIcon, 0, 0, 0);
                            } else {
                                DocumentScanActivity.this.torchButton.setText(StringResources.torchLabel);
                                DocumentScanActivity.this.torchButton.setCompoundDrawablesWithIntrinsicBounds(IconIds.backArrowIcon, 0, 0, 0);
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Posted through the handler, so it can be called from recognizer callback threads; the text
     * is set later, on the UI thread.
     */
    public void showMessage(final int resourceId) {
        this.handler.post(new Runnable() {
            public void run() {
                DocumentScanActivity.this.messageView.setText(resourceId);
            }
        });
    }

    /**
     * Clears the OCR dots after a failed focus; the null check covers the case where init returned
     * before creating the dots view.
     */
    public void onAutofocusFailed() {
        if (this.ocrDotsView != null) {
            this.ocrDotsView.clearDisplayedContent();
        }

    }

    public void onAutofocusStarted(Rect[] areas) {
        if (areas != null) {
            for (int i = 0; i < areas.length; ++i) {
                ;
            }
        }

    }

    public void onAutofocusStopped(Rect[] areas) {
        if (areas != null) {
            for (int i = 0; i < areas.length; ++i) {
                ;
            }
        }

    }

    /**
     * Logs the error and shows the blocking error dialog, which ends the activity with a cancelled
     * result.
     */
    public void onError(Throwable exc) {
        Log.e(this, exc, "Error");
        this.showErrorDialog();
    }

    /**
     * Places the overlays at 7% of the view size. Example: 1080x1920 gives a side margin of 75 and
     * a top margin of 134.
     */
    public void onSizeChanged(int width, int height) {
        int margin = (int) (0.07d * (double) width);
        int topMargin = (int) (0.07d * (double) height);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.cancelButton.getLayoutParams();
        // The margins are rewritten only when both the left and the top margin differ from the new
        // values.
        if (params.leftMargin != margin && params.topMargin != topMargin) {
            params.setMargins(margin, topMargin, margin, topMargin);
            this.cancelButton.setLayoutParams(params);
        }

        params = (FrameLayout.LayoutParams) this.torchButton.getLayoutParams();
        if (params.leftMargin != margin && params.topMargin != topMargin) {
            params.setMargins(margin, topMargin, margin, topMargin);
            this.torchButton.setLayoutParams(params);
        }

        params = (FrameLayout.LayoutParams) this.messageView.getLayoutParams();
        int marginHorizontal;
        // The message view is updated whenever its bottom margin differs from the computed top
        // margin.
        if (params.bottomMargin != topMargin) {
            marginHorizontal = margin;
            // On SDK level 7 or lower the message gets no horizontal margin.
            if (Build.VERSION.SDK_INT <= 7) {
                marginHorizontal = 0;
            }

            params.setMargins(marginHorizontal, topMargin, marginHorizontal, topMargin);
            this.messageView.setLayoutParams(params);
        }

    }

    /**
     * An idle player is released here and the reference dropped. A beep still playing releases its
     * player in the completion listener, because this field is then null.
     */
    public void onPause() {
        super.onPause();
        if (this.recognizerView != null) {
            this.recognizerView.pause();
        }

        if (this.beepPlayer != null) {
            if (!this.beepPlayer.isPlaying()) {
                this.beepPlayer.release();
            }
            // With the field null, playBeep does nothing until onResume creates a new player.
            this.beepPlayer = null;
        }

    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the permission result to the manager that made the request in
        // onCameraPermissionDenied.
        this.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
        if (this.recognizerView != null) {
            this.recognizerView.resume();
        }
        // A new player is created on every resume; onPause releases or hands off the previous one.
        this.beepPlayer = MediaPlayer.create(this, ResourceIds.themeId);
    }

    public void onStart() {
        super.onStart();
        if (this.recognizerView != null) {
            this.recognizerView.start();
        }
    }

    public void onStop() {
        super.onStop();
        if (this.recognizerView != null) {
            this.recognizerView.stop();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.recognizerView != null) {
            this.recognizerView.destroy();
        }
    }

    public void onUnrecoverableError(Throwable throwable) {
    }

    public void onCameraPreviewStarted() {
        this.setupTorchButton();
    }

    public void onCameraPreviewStopped() {
    }

    @TargetApi(23)
    public void onCameraPermissionDenied() {
        // Asks for the camera permission through the manager; the answer comes back through
        // onRequestPermissionsResult.
        this.permissionManager.askForCameraPermission();
    }

    /**
     * playBeep is run on the UI thread, the same thread on which onPause and onResume replace
     * beepPlayer.
     */
    public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                DocumentScanActivity.this.playBeep();
            }
        });
    }

    public void onActivityFlip() {
        if (this.ocrDotsView != null) {
            // Keeps the dots overlay aligned with the host orientation after a flip.
            // onConfigurationChanged does the same on configuration changes.
            this.ocrDotsView.setHostActivityOrientation(this.recognizerView.getHostScreenOrientation());
        }

    }

    /**
     * When beepPlayer is null (already paused) no sound plays. The completion listener releases
     * the player only if onPause dropped it while it was still playing.
     */
    public final void playBeep() {
        if (this.beepPlayer != null) {
            this.beepPlayer.start();
            this.beepPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (DocumentScanActivity.this.beepPlayer == null) {
                        mp.release();
                    }

                }
            });
        }

    }

    /**
     * Maps the four detection statuses to message resources. Any other status returns without
     * changing the current message.
     */
    public void onDetectionStatus(DetectionStatus detectionStatus) {
        int message;
        if (detectionStatus == DetectionStatus.SUCCESS) {
            message = StringResources.detectionSuccess;
        } else if (detectionStatus == DetectionStatus.FAIL) {
            message = StringResources.detectionFail;
        } else if (detectionStatus == DetectionStatus.CAMERA_TOO_HIGH) {
            message = StringResources.cameraTooHigh;
        } else {
            if (detectionStatus != DetectionStatus.PARTIAL_OBJECT) {
                return;
            }
            message = StringResources.partialObject;
        }

        this.showMessage(message);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.ocrDotsView != null) {
            this.ocrDotsView.setHostActivityOrientation(this.recognizerView.getHostScreenOrientation());
        }

    }

    /**
     * Must run after setContentView. It wires the recognizer view in a set order: bundle,
     * listeners and orientation first, then create, then the overlays and metadata callbacks.
     */
    @SuppressLint({"SourceLockedOrientationActivity"})
    public final void init() {
        // A missing watermark or encrypt extra defaults to true. A missing watermark text leaves
        // the field null.
        this.needWatermark = this.getIntent().getBooleanExtra("isNeedWatermark", true);
        this.watermark = this.getIntent().getStringExtra("watermark");
        this.encrypt = this.getIntent().getBooleanExtra("isEncrypt", true);
        this.documentType = this.getIntent().getStringExtra("extra_ocr_document_type");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenDensity = displayMetrics.density;
        try {
            // If the lookup throws NonLandscapeOrientationNotSupportedException, the activity
            // requests landscape and recreates itself. recognizerView is left null, which the
            // lifecycle methods check for.
            this.recognizerView = (RecognizerRunnerView) this.findViewById(IdResources.recognizerView);
        } catch (NonLandscapeOrientationNotSupportedException e) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            recreate();
            recognizerView = null;
            landscapeUnsupported = true;
            return;
        }
        // Builds the bundle from whatever getRecognizers returns; the default implementation
        // returns null.
        this.recognizerBundle = new RecognizerBundle(this.getRecognizers());

        this.recognizerView.setRecognizerBundle(this.recognizerBundle);
        this.recognizerView.setScanResultListener(this);
        this.recognizerView.setCameraEventsListener(this);
        // The legacy camera is forced on SDK level 31 and above.
        this.recognizerView.setForceUseLegacyCamera(Build.VERSION.SDK_INT >= 31);
        // The listener accepts every orientation.
        this.recognizerView.setOrientationAllowedListener(new OrientationAllowedListener() {
            public boolean isOrientationAllowed(Orientation orientation) {
                return true;
            }
        });
        this.recognizerView.setOnSizeChangedListener(this);
        if (!landscapeUnsupported) {
            this.recognizerView.setInitialOrientation(Orientation.ORIENTATION_PORTRAIT);
        }

        this.recognizerView.setAspectMode(CameraAspectMode.ASPECT_FILL);
        this.permissionManager = new CameraPermissionManager(this);
        View askPermissionOverlay = this.permissionManager.getAskPermissionOverlay();
        if (askPermissionOverlay != null) {
            ((ViewGroup) this.findViewById(IdResources.permissionContainer)).addView(askPermissionOverlay);
        }

        // create is called only after the bundle, listeners, orientation and aspect mode have been
        // set on the view.
        this.recognizerView.create();
        QuadViewManagerFactory.createQuadViewFromPreset(this.recognizerView, QuadViewPreset.DEFAULT_FROM_DOCUMENT_SCAN_ACTIVITY);

        // The inflated overlay supplies the cancel button, torch button and message view; it is
        // added over the preview as a child view.
        View dialog = this.getLayoutInflater().inflate(LayoutIds.dialogLayout, null);
        this.cancelButton = (Button) dialog.findViewById(IdResources.cancelButton);
        this.cancelButton.setText(StringResources.cancelLabel);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DocumentScanActivity.this.setResult(0);
                DocumentScanActivity.this.finish();
            }
        });
        this.torchButton = (Button) dialog.findViewById(IdResources.torchButton);
        this.torchButton.setText(StringResources.torchLabel);
        this.torchButton.setCompoundDrawablesWithIntrinsicBounds(IconIds.backArrowIcon, 0, 0, 0);
        this.messageView = (TextView) dialog.findViewById(IdResources.messageView);
        this.recognizerView.addChildView(dialog, true);
        // The dots view starts from the view's current host and initial orientations, and it is
        // then registered to follow orientation changes.
        this.ocrDotsView = new OcrResultDotsView(this, this.recognizerView.getHostScreenOrientation(), this.recognizerView.getInitialOrientation());
        this.recognizerView.addOrientationChangeListener(this.ocrDotsView);
        this.recognizerView.addChildView(this.ocrDotsView, false);
        // Must come after ocrDotsView is created, because OcrDotsCallback is built with the dots
        // view reference at this point.
        this.setupMetadataCallbacks();
        // ScanState.mode is used as the delay in milliseconds before onDelayedStart; 0 turns the
        // delayed start off.
        if (ScanState.mode != 0) {
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    DocumentScanActivity.this.onDelayedStart();
                }
            }, (long) ScanState.mode);
        }

    }

    /**
     * Routes quad detection status to onDetectionStatus, OCR results and detected points to the
     * dots view, and a debug image callback, then installs all of them on the recognizer view.
     */
    public final void setupMetadataCallbacks() {
        MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
        metadataCallbacks.setQuadDetectionCallback(new QuadDetectionCallback() {
            public void onQuadDetection(DisplayableQuadDetection displayableQuadDetection) {
                DetectionStatus detectionStatus = displayableQuadDetection.getDetectionStatus();
                DocumentScanActivity.this.onDetectionStatus(detectionStatus);
            }
        });
        metadataCallbacks.setOcrCallback(new OcrCallback() {
            public void onOcrResult(DisplayableOcrResult displayableOcrResult) {
                DocumentScanActivity.this.ocrDotsView.setOcrResult(displayableOcrResult);
            }
        });
        metadataCallbacks.setDebugImageCallback(new DebugImageCallback() {
            public void onImageAvailable(Image image) {
                image.getImageFormat().ordinal();
            }
        });
        metadataCallbacks.setPointsDetectionCallback(new OcrDotsCallback(this.ocrDotsView));
        this.recognizerView.setMetadataCallbacks(metadataCallbacks);
    }

    /**
     * Called when the camera preview starts. The torch button is shown and wired only when the
     * camera supports a torch.
     */
    public final void setupTorchButton() {
        if (this.recognizerView.isCameraTorchSupported() && this.torchButton != null) {
            this.torchButton.setVisibility(View.VISIBLE);
            this.torchButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DocumentScanActivity.this.toggleTorch();
                }
            });
        }

    }

    /**
     * Removes 35% of the width. Example: 1000 px gives 650.
     */
    public int getCropWidth(Bitmap sourceImage){
        return (int) ((double)sourceImage.getWidth() - (double)sourceImage.getWidth() * 0.35D);
    }

    /**
     * Removes 11% of the height. Example: 1000 px gives 890.
     */
    public int getCropHeight(Bitmap sourceImage){
        return (int) ((double)sourceImage.getHeight() - (double)sourceImage.getHeight() * 0.11D);
    }

    /**
     * Unknown codes give Type.NONE. A null documentType makes the string switch throw
     * NullPointerException. Example: "MY_PR" gives Type.MyPR.
     */
    public Type getDocumentClass() {
        Type documentClass = Type.NONE;
        switch (documentType) {
            case "MY_KAS":
                documentClass = Type.MyKAS;
                break;
            case "MY_PR":
                documentClass = Type.MyPR;
                break;
            case "MY_TENTERA":
                documentClass = Type.MyTentera;
                break;
            case "MY_KAD":
                documentClass = Type.DraleVex;
                break;
        }
        return documentClass;
    }
}
