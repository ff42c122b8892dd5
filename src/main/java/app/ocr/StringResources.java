/*
 * Gathers the string resource ids of the document scan screens as constants: the error dialog
 * texts, the button labels and the detection messages.
 */
package app.ocr;

import com.selmezo.bravodex2.R;

/**
 * String resource ids of the document scan screens, kept in one place like ResourceIds.
 */
public final class StringResources {
    public static final int errorTitle = R.string.ocr_error_title;
    public static final int errorMessage = R.string.ocr_error_message;
    public static final int closeButton = R.string.ocr_close_button;
    public static final int cancelLabel = R.string.ocr_cancel_label;
    public static final int torchLabel = R.string.ocr_torch_label;

    public static final int detectionSuccess = R.string.ocr_detection_success;
    public static final int detectionFail = R.string.ocr_detection_fail;
    public static final int cameraTooHigh = R.string.ocr_camera_too_high;
    public static final int partialObject = R.string.ocr_partial_object;

    // messages of the barcode scan screen
    public static final int SUCCESS_MESSAGE = R.string.ocr_detection_success;
    /**
     * This is the same resource as cameraTooHigh, just as SUCCESS_MESSAGE is the same as
     * detectionSuccess, so editing either text changes it on both screens.
     */
    public static final int CAMERA_TOO_HIGH_MESSAGE = R.string.ocr_camera_too_high;
    /**
     * This is the only resource in this group with no counterpart among the fields above.
     */
    public static final int SCAN_FAILED_MESSAGE = R.string.ocr_scan_failed_message;
}
