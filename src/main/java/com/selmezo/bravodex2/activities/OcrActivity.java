/*
 * Runs one document or code scan per launch and hands its outcome back to the caller as an
 * activity result. onCreate reads the scan mode and timeout extras, then starts either an
 * ID-document scan through showRescanDialog or a barcode or QR scan through a ScanLauncher.
 * onActivityResult parses the returned intent for that mode and sends it to a success handler, a
 * failure handler or a rescan dialog. Dialog tags set by the failure dialogs come back through
 * onSuccess, which maps each tag to its mode and relaunches the scan using the timeout field saved
 * in onCreate. finish() is called only from finishWithCancel, returnScanResult,
 * handleBarcodeResult and handleQrCodeResult, and each of these sets a result first.
 */
package com.selmezo.bravodex2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Window;

import com.selmezo.bravodex2.R;

import app.ui.base.BaseChildMainActivity;
import app.util.FileUtil;
import app.ocr.ScanResult2;
import app.ocr.CardReadException;
import app.ocr.DocumentResultException;
import app.ocr.ExpiredCardException;
import app.ocr.ImageFiles;
import app.ocr.Imm13Card;
import app.ocr.InvalidCardException;
import app.ocr.NricCard;
import app.ocr.NricEmptyException;
import app.ocr.NricFormatException;
import app.ocr.NricReadException;
import app.ocr.OcrFailedException;
import app.ocr.OcrTimeoutException;
import app.ocr.PassportResult;
import app.ocr.ScanException;
import app.ocr.ScanLauncher;
import app.ocr.ScanResult;
import app.ocr.ScanResultException;
import app.ocr.SdkHelper;
import d.f.a.util.DialogFactory;
import app.ui.dialogs.DialogHelper;

import java.io.File;
import java.util.Random;

/**
 * Passes itself to DialogHelper, and its DialogHelper.Callback methods receive a dialog tag, which
 * dismissDialogFragment uses to find the fragment to close.
 */
public class OcrActivity extends BaseChildMainActivity implements DialogHelper.Callback {
    public static final String logTag = OcrActivity.class.getSimpleName();
    /**
     * Holds the launcher built by the latest showRescanDialog call; barcode and QR launchers stay
     * in local variables and are never stored here.
     */
    public ScanLauncher dialog;
    /**
     * Copied from the ARG_TIME_OUT extra in onCreate and passed as the mode to every later
     * showRescanDialog call, so rescans started from onSuccess use the same value as the first
     * scan.
     */
    public int timeout;

    // Clears saved scan data and deletes the scanned ID images
    public static void clearScanImages(Context context) {
        // Runs clearSavedData before any image file is removed.
        clearSavedData(context);

        // Only the top level of the app's internal files directory is scanned; subdirectories are
        // not entered.
        final File dir = context.getFilesDir();
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                final String name = file.getName();
                // A file is deleted only if it has the .jpg suffix and one of the three prefixes;
                // for example malaysianIc_7.jpg is removed, while malaysianIc_7.png and other.jpg
                // are kept.
                if (name.endsWith(".jpg") &&
                        (name.startsWith("malaysianIc") || name.startsWith("nonMalaysianIc") || name.startsWith("camera.imagefile"))) {
                    FileUtil.deleteFile(file);
                }
            }
        }
    }

    public static void clearSavedData(Context context) {
        // Only calls SdkHelper.isSdkReady with the context and ignores the returned value.
        SdkHelper.isSdkReady(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    // Requested before super.onCreate because window features must be requested before any content
    // is added to the window.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

    super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra gives -1, which matches no case below and ends in the default branch.
        int requestCode = intent.getIntExtra("ARG_SCAN_MODE", -1);
        // A missing extra gives 0, which showRescanDialog treats as a reason to skip setMode.
        timeout = intent.getIntExtra("ARG_TIME_OUT", 0);

        // 4: barcode, 5: QR code, 11-17: ID documents
        switch (requestCode) {
            case 11:
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_nric));
                break;
            case 12:
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_mypr));
                break;
            case 13:
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_mytentera));
                break;
            case 14:
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_passport));
                break;
            case 15:
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_mykas));
                break;
            case 16:
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_imm13));
                break;
            case 17:
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_ikad));
                break;
            case 4:
                startBarcodeScan();
                break;
            case 5:
                startQrScan();
                break;
            default:
                // Only logs the code: no scan starts, no result is set and the activity stays
                // open.
                Log.e(logTag, "onCreate: invalid request code: " + requestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan or missing data ends the activity with RESULT_CANCELED before any
        // parsing, so the parsers below always receive a non-null intent.
        if (resultCode != RESULT_OK || data == null) {
            finishWithCancel();
            return;
        }

        // The request code is the one given to ScanLauncher when the scan started, so it names the
        // kind of document or code that came back.
        switch (requestCode) {
            case 11:
            case 12:
            case 13:
            // Codes 11, 12, 13 and 15 all parse as NricCard; 14, 16 and 17 each use their own
            // result type below.
            case 15: {
                try {
                    // Only the first element of the parse result's pair is used, and missingFields
                    // is always passed as false from here.
                    handleKadSuccess((NricCard) NricCard.parseResult(data).first, false, requestCode);
                } catch (CardReadException cardReadEx) {
                    // This exception still carries a partial card, which handleKadFailure checks
                    // for an image and a number before it decides whether to return the card or
                    // show a dialog.
                    NricCard nric = cardReadEx.getResult();
                    handleKadFailure(nric, requestCode);
                } catch (ScanResultException e) {
                    NricCard nric = e.getNricResult();
                    handleKadFailure(nric, requestCode);
                } catch (ScanException e) {
                    // No card is available from this error, so the user is offered a rescan
                    // straight away.
                    showScanFailedDialog(requestCode);
                } catch (NricReadException | NricEmptyException e) {
                    showScanFailedDialog(requestCode);
                } catch (NricFormatException invalidEx) {
                    // A format error shows the invalid-document dialog instead of the scan-failed
                    // one; for codes 11 to 15 both dialogs use the same tag, so onSuccess maps
                    // either one to the same rescan.
                    showInvalidDocumentDialog(requestCode);
                }
                break;
            }

            case 14: {
                try {
                    // PassportResult needs this activity as well as the intent to parse the
                    // result.
                    handlePassportSuccess((PassportResult) PassportResult.parseScanResult(this, data).first, false, requestCode);
                } catch (ScanException e) {
                    showScanFailedDialog(requestCode);
                } catch (ScanResultException e) {
                    // The partial passport carried by the exception goes through the same flag
                    // choice as a partial card.
                    PassportResult passportResult = e.getDocumentResult();
                    handlePassportFailure(passportResult, requestCode);
                } catch (DocumentResultException docEx) {
                    PassportResult passportResult = docEx.getDocumentResult();
                    handlePassportFailure(passportResult, requestCode);
                } catch (OcrTimeoutException e) {
                    // A timeout is reported as an invalid document, not as a failed scan.
                    showInvalidDocumentDialog(requestCode);
                }
                break;
            }

            case 16: {
                try {
                    handleImm13Success((Imm13Card) Imm13Card.parseResult(this, data).first, false, requestCode);
                } catch (ExpiredCardException expiredEx) {
                    // An expired card still carries parsed data, so handleImm13Failure can return
                    // it with flag 2 or 3 if its image file exists.
                    Imm13Card imm13 = expiredEx.getResult();
                    handleImm13Failure(imm13, requestCode);
                } catch (ScanException e) {
                    showScanFailedDialog(requestCode);
                } catch (ScanResultException e) {
                    Imm13Card imm13 = e.getImm13Result();
                    handleImm13Failure(imm13, requestCode);
                } catch (OcrFailedException e) {
                    // An OCR failure is reported as an invalid document.
                    showInvalidDocumentDialog(requestCode);
                }
                break;
            }

            case 17: {
                try {
                    handleIkadSuccess((ScanResult) ScanResult.parseFromIntent(data).first, false, requestCode);
                } catch (ScanException e) {
                    showScanFailedDialog(requestCode);
                } catch (InvalidCardException invEx) {
                    // Both iKad exceptions below pass their partial ScanResult to
                    // handleIkadFailure; only ScanException leads to a plain rescan offer.
                    ScanResult scanResult = invEx.getResult();
                    handleIkadFailure(scanResult, requestCode);
                } catch (ScanResultException iKadEx) {
                    ScanResult iKad = iKadEx.getPassportResult();
                    handleIkadFailure(iKad, requestCode);
                }
                break;
            }

            // A parsed barcode goes straight back to the caller; only a parse failure shows a
            // dialog, tagged rescanBarcode so that onSuccess can restart the barcode scan.
            case 4: {
                try {
                    ScanResult2 result = ScanResult2.fromIntent(data);
                    handleBarcodeResult(result);
                } catch (ScanException scanException) {
                    String title = getLocalizedString("ocr.scan.barcode.failed", getString(R.string.ocr_scan_barcode_failed));
                    String msg = getLocalizedString("ocr.rescan.barcode", getString(R.string.ocr_rescan_barcode));
                    String cancelStr = getLocalizedString("global.label.cancel", getString(R.string.global_label_cancel));
                    String tag = "rescanBarcode";
                    DialogHelper.showSimpleDialog(this, tag,
                            null, title, msg, cancelStr);
                }
                break;
            }

            // Same handling as the barcode case, with the rescanQRCode tag that onSuccess maps
            // back to startQrScan.
            case 5: {
                try {
                    ScanResult2 result = ScanResult2.fromIntent(data);
                    handleQrCodeResult(result);
                } catch (ScanException scanException) {
                    String title = getLocalizedString("ocr.scan.qr.code.failed", getString(R.string.ocr_scan_qr_code_failed));
                    String msg = getLocalizedString("ocr.rescan.qr.code", getString(R.string.ocr_rescan_qr_code));
                    String cancelStr = getLocalizedString("global.label.cancel", getString(R.string.global_label_cancel));
                    String tag = "rescanQRCode";
                    DialogHelper.showSimpleDialog(this, tag,
                            null, title, msg, cancelStr);
                }
                break;
            }

            default:
                // Unknown codes set no result and do not finish the activity here.
                break;
        }
    }

    @Override
    public void onSuccess(String flag) {
        // The tagged dialog is dismissed before a rescan starts, so it does not stay open over the
        // new scan.
        dismissDialogFragment(flag);

        int requestCode;

        // Each tag is one set by showScanFailedDialog, showInvalidDocumentDialog or the barcode
        // and QR failure branches; for example DIALOG_RESCAN_MY_PR gives code 12 with the MY_PR
        // watermark. Any other tag only dismisses its dialog.
        switch (flag) {
            case "DIALOG_RESCAN_MY_KAD":
                requestCode = 11;
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_nric));
                break;

            case "DIALOG_RESCAN_IKAD":
                requestCode = 17;
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_ikad));
                break;

            case "DIALOG_RESCAN_PASSPORT":
                requestCode = 14;
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_passport));
                break;

            case "DIALOG_RESCAN_IMM13":
                // Code 16 makes showRescanDialog call startDraleVexScan.
                requestCode = 16;
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_imm13));
                break;

            case "DIALOG_RESCAN_MY_PR":
                requestCode = 12;
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_mypr));
                break;

            case "rescanBarcode":
                startBarcodeScan();
                break;

            case "DIALOG_RESCAN_MY_TENTERA":
                requestCode = 13;
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_mytentera));
                break;

            case "rescanQRCode":
                startQrScan();
                break;

            case "DIALOG_RESCAN_TEMPORARY_ID":
                requestCode = 15;
                showRescanDialog(requestCode, timeout, getString(R.string.ocr_watermark_mykas));
                break;
        }

    }

    @Override
    public void onFailure(String DIALOG_CONFIRM_CANCEL_OCR) {
        // Both this method and onRetry end the scan the same way: they dismiss the tagged dialog,
        // then finish with RESULT_CANCELED.
        dismissDialogFragment(DIALOG_CONFIRM_CANCEL_OCR);
        finishWithCancel();
    }

    @Override
    public void onRetry(String DIALOG_QUIT_APP) {
        dismissDialogFragment(DIALOG_QUIT_APP);
        finishWithCancel();
    }

    @Override
    public void onBackPressed() {
        // Back always ends with RESULT_CANCELED, and super.onBackPressed is not called.
        finishWithCancel();
    }

    public final void startBarcodeScan() {
        // Code 4 must match the barcode cases in onCreate, onActivityResult and the rescanBarcode
        // branch of onSuccess; an empty string is passed where showRescanDialog passes an image
        // path, and the mode is fixed at 10000 instead of taken from the timeout field.
        ScanLauncher lnchr = new ScanLauncher(OcrActivity.this, "", 4, "barcode");
        lnchr.setMode(10000);
        lnchr.startBarcodeScan();
    }

    public final void startQrScan() {
        // The QR scan is launched through startBarcodeScan as well; only code 5 and the qrcode
        // label differ, and code 5 is what makes onActivityResult route the result to
        // handleQrCodeResult.
        ScanLauncher lnchr = new ScanLauncher(OcrActivity.this, "", 5, "qrcode");
        lnchr.setMode(10000);
        lnchr.startBarcodeScan();
    }

    /**
     * Returns the dialog without showing it, so callers call show() themselves; the OK handler
     * passed in is how the failure handlers finish the activity.
     */
    public androidx.appcompat.app.AlertDialog showErrorDialog(String message, DialogInterface.OnClickListener onclick) {
        String btnOkStr = getLocalizedString("global.label.okay", getString(R.string.global_label_okay));
        String titleStr = getLocalizedString("global.label.error", getString(R.string.global_label_error));
        return DialogFactory.createNonCancelableDialog(this, titleStr, message, btnOkStr, onclick);
    }

    public final void dismissDialogFragment(String flag) {
        // Looks up the fragment by the same tag that was given to DialogHelper; if no fragment has
        // that tag, nothing happens.
        androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) getSupportFragmentManager().findFragmentByTag(flag);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    public final void showRescanDialog(final int requestCode, int mode, String watermarkText) {
        // A new random int goes into ImageFiles.getImagePath on every call, including each rescan
        // started from onSuccess.
        Random randomGen = new Random();
        String responseFilePath = ImageFiles.getImagePath(getBaseContext(), randomGen.nextInt());
        dialog = new ScanLauncher(this, responseFilePath, requestCode);
        dialog.setNeedWatermark(true);

        // A mode of 0 or less, such as the default when ARG_TIME_OUT is absent, means setMode is
        // not called.
        if (mode > 0) {
            dialog.setMode(mode);
        }

        dialog.setWatermark(watermarkText);

        // The four NRIC-style codes share startNricScan and differ only in the type string; for
        // example code 13 calls startNricScan with MY_TENTERA. A code outside 11 to 17 starts
        // nothing, but the launcher has already been built and stored in the dialog field.
        switch (requestCode) {
            case 11:
                dialog.startNricScan("MY_KAD");
                break;
            case 17:
                dialog.startIkadScan();
                break;
            case 14:
                dialog.startPassportScan();
                break;
            case 16:
                dialog.startDraleVexScan();
                break;
            case 12:
                dialog.startNricScan("MY_PR");
                break;
            case 13:
                dialog.startNricScan("MY_TENTERA");
                break;
            case 15:
                dialog.startNricScan("MY_KAS");
                break;
            default:
                break;
        }
    }

    public final void finishWithCancel() {
        // The cancelled result carries no intent, so a caller gets no partial data on this path.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Chooses a message, a rescan button label and a tag for each document code; the tag is what
     * onSuccess later matches to restart the same scan.
     */
    public final void showScanFailedDialog(int requestCode) {
        String messageStr;
        String positiveBtnStr;
        String negativeBtnStr;
        String flag;

        switch (requestCode) {
            case 11: {
                messageStr = getLocalizedString("ocr.scan.failed.my.kad", getString(R.string.ocr_scan_failed_my_kad));
                positiveBtnStr = getLocalizedString("ocr.rescan.nric", getString(R.string.ocr_rescan_nric));
                flag = "DIALOG_RESCAN_MY_KAD";
                break;
            }

            case 16: {
                messageStr = getLocalizedString("ocr.scan.failed.imm13", getString(R.string.ocr_scan_failed_imm13));
                positiveBtnStr = getLocalizedString("ocr.rescan.imm13", getString(R.string.ocr_rescan_imm13));
                flag = "DIALOG_RESCAN_IMM13";
                break;
            }

            // Code 17 has a case here but not in showInvalidDocumentDialog.
            case 17: {
                messageStr = getLocalizedString("ocr.scan.failed.ikad", getString(R.string.ocr_scan_failed_ikad));
                positiveBtnStr = getLocalizedString("ocr.rescan.ikad", getString(R.string.ocr_rescan_ikad));
                flag = "DIALOG_RESCAN_IKAD";
                break;
            }

            case 14: {
                messageStr = getLocalizedString("ocr.scan.passport.failed", getString(R.string.ocr_scan_passport_failed));
                positiveBtnStr = getLocalizedString("ocr.rescan.passport", getString(R.string.ocr_rescan_passport));
                flag = "DIALOG_RESCAN_PASSPORT";
                break;
            }

            case 12: {
                messageStr = getLocalizedString("ocr.scan.failed.my.pr", getString(R.string.ocr_scan_failed_my_pr));
                positiveBtnStr = getLocalizedString("ocr.rescan.my.pr", getString(R.string.ocr_rescan_my_pr));
                flag = "DIALOG_RESCAN_MY_PR";
                break;
            }

            case 13: {
                messageStr = getLocalizedString("ocr.scan.failed.my.tentera", getString(R.string.ocr_scan_failed_my_tentera));
                positiveBtnStr = getLocalizedString("ocr.rescan.my.tentera", getString(R.string.ocr_rescan_my_tentera));
                flag = "DIALOG_RESCAN_MY_TENTERA";
                break;
            }

            case 15: {
                messageStr = getLocalizedString("ocr.scan.failed.temporary.id", getString(R.string.ocr_scan_failed_temporary_id));
                positiveBtnStr = getLocalizedString("ocr.rescan.temporary.id", getString(R.string.ocr_rescan_temporary_id));
                flag = "DIALOG_RESCAN_TEMPORARY_ID";
                break;
            }

            // An unknown code is logged and a dialog is still shown, built from empty strings and
            // an empty tag that onSuccess does not match.
            default: {
                Log.e(logTag, "onCreate: invalid request code: " + requestCode);
                messageStr = "";
                positiveBtnStr = "";
                flag = "";
                break;
            }
        }

        // Every case shares the same cancel label.
        negativeBtnStr = getLocalizedString("global.label.cancel", getString(R.string.global_label_cancel));

        DialogHelper.showSimpleDialog(this, flag,
                null, messageStr, positiveBtnStr, negativeBtnStr);
    }


    /**
     * Has the same layout as showScanFailedDialog, but every case uses one shared invalid-document
     * message and only the rescan label and tag change; it shows through showSimpleDialogFlagged
     * with a final false argument.
     */
    public final void showInvalidDocumentDialog(int requestCode) {
        String messageStr;
        String positiveBtnStr;
        String negativeBtnStr;
        String flag;

        // There is no case 17, and the iKad branch of onActivityResult never calls this method.
        switch (requestCode) {
            case 11: {
                messageStr = getLocalizedString("ocr.scan.invalid.document", getString(R.string.ocr_scan_invalid_document));
                positiveBtnStr = getLocalizedString("ocr.rescan.nric", getString(R.string.ocr_rescan_nric));
                flag = "DIALOG_RESCAN_MY_KAD";
                break;
            }
            case 16: {
                messageStr = getLocalizedString("ocr.scan.invalid.document", getString(R.string.ocr_scan_invalid_document));
                positiveBtnStr = getLocalizedString("ocr.rescan.imm13", getString(R.string.ocr_rescan_imm13));
                flag = "DIALOG_RESCAN_IMM13";
                break;
            }

            case 14: {
                messageStr = getLocalizedString("ocr.scan.invalid.document", getString(R.string.ocr_scan_invalid_document));
                positiveBtnStr = getLocalizedString("ocr.rescan.passport", getString(R.string.ocr_rescan_passport));
                flag = "DIALOG_RESCAN_PASSPORT";
                break;
            }

            case 12: {
                messageStr = getLocalizedString("ocr.scan.invalid.document", getString(R.string.ocr_scan_invalid_document));
                positiveBtnStr = getLocalizedString("ocr.rescan.my.pr", getString(R.string.ocr_rescan_my_pr));
                flag = "DIALOG_RESCAN_MY_PR";
                break;
            }

            case 13: {
                messageStr = getLocalizedString("ocr.scan.invalid.document", getString(R.string.ocr_scan_invalid_document));
                positiveBtnStr = getLocalizedString("ocr.rescan.my.tentera", getString(R.string.ocr_rescan_my_tentera));
                flag = "DIALOG_RESCAN_MY_TENTERA";
                break;
            }

            case 15: {
                messageStr = getLocalizedString("ocr.scan.invalid.document", getString(R.string.ocr_scan_invalid_document));
                positiveBtnStr = getLocalizedString("ocr.rescan.temporary.id", getString(R.string.ocr_rescan_temporary_id));
                flag = "DIALOG_RESCAN_TEMPORARY_ID";
                break;
            }

            default: {
                Log.e(logTag, "onCreate: invalid request code: " + requestCode);
                messageStr = "";
                positiveBtnStr = "";
                flag = "";
                break;
            }

        }
        negativeBtnStr = getLocalizedString("global.label.cancel", getString(R.string.global_label_cancel));

        DialogHelper.showSimpleDialogFlagged(this, flag,
                null, messageStr, positiveBtnStr, negativeBtnStr, false);
    }

    /**
     * A parsed card is not enough on its own: its image file must also exist, or the user is
     * offered a rescan. missingFields is passed on as the scannerReturnedUnguaranteed extra.
     */
    public final void handleKadSuccess(NricCard nricCard, boolean missingFields, int requestCode) {
        if (nricCard != null) {
            final boolean fileExists = FileUtil.fileExists(nricCard.getImagePath());
            if (!fileExists) {
                showScanFailedDialog(requestCode);
            } else {
                returnScanResult(nricCard, missingFields, "1");
            }
        } else {
            // A null parse result is handled like a user cancel.
            finishWithCancel();
        }
    }

    public final void handleKadFailure(NricCard nric, int requestCode) {
        // ek comes from the inherited userPreferences and decides whether a read with no number is
        // still returned.
        boolean ek = userPreferences.isPreviewEnabled();
        boolean fileExists;
        // An empty image path counts as no file without asking FileUtil.
        if (nric.getImagePath().isEmpty()) {
            fileExists = false;
        } else {
            fileExists = FileUtil.fileExists(nric.getImagePath());
        }
        if (!fileExists) {
            showScanFailedDialog(requestCode);
        } else {
            String flag;
            // Worked cases: a number read with the image present gives flag 2; no number with ek
            // true gives 3; no number with ek false shows an error dialog, and its OK handler
            // finishes cancelled, so no card is returned.
            boolean idCardNoDidNotReturn = nric.getNricNumber().isEmpty();
            if (!idCardNoDidNotReturn) {
                flag = "2";
            } else if (ek) {
                flag = "3";
            } else {
                String message = getLocalizedString("user_register.label.message.fail_to_read", getString(R.string.user_register_label_message_fail_to_read));
                showErrorDialog(message, (DialogInterface d, int i) -> onNricFailDismiss(d, i)).show();
                // Returns right after show(), so the dialog's OK handler, not this method, ends
                // the activity.
                return;
            }
            returnScanResult(nric, false, flag);
        }
    }

    /**
     * OK handler of the fail-to-read dialog: it sets the cancelled result and finishes, then
     * dismisses the dialog.
     */
    private void onNricFailDismiss(DialogInterface d, int i) {
        finishWithCancel();
        d.dismiss();
    }

    /**
     * Works like handleKadSuccess for a ScanResult, checking getImagePath in the same way.
     */
    public final void handleIkadSuccess(ScanResult iKad, boolean missing, int requestCode) {
        if (iKad != null) {
            final boolean fileExists = FileUtil.fileExists(iKad.getImagePath());
            if (!fileExists) {
                showScanFailedDialog(requestCode);
            } else {
                returnScanResult(iKad, missing, "1");
            }
        } else {
            finishWithCancel();
        }
    }

    /**
     * Uses the same three-way flag choice as handleKadFailure, but checks getDocumentNumber
     * instead of getNricNumber.
     */
    public final void handleIkadFailure(ScanResult scanResult, int requestCode) {
        boolean ek = userPreferences.isPreviewEnabled();

        boolean fileExists;
        if (scanResult.getImagePath().isEmpty()) {
            fileExists = false;
        } else {
            fileExists = FileUtil.fileExists(scanResult.getImagePath());
        }

        if (!fileExists) {
            showScanFailedDialog(requestCode);
        } else {
            String flag;
            boolean idCardNoDidNotReturn = scanResult.getDocumentNumber().isEmpty();
            if (!idCardNoDidNotReturn) {
                flag = "2";
            } else if (ek) {
                flag = "3";
            } else {
                String message = getLocalizedString("user_register.label.message.fail_to_read",
                        getString(R.string.user_register_label_message_fail_to_read));
                showErrorDialog(message, (DialogInterface d, int i) -> onIkadFailDismiss(d, i)).show();
                return;
            }
            returnScanResult(scanResult, false, flag);
        }
    }

    /**
     * OK handler for the iKad fail-to-read dialog, with the same effect as onNricFailDismiss.
     */
    private void onIkadFailDismiss(DialogInterface d, int i) {
        finishWithCancel();
        d.dismiss();
    }

    public final void handlePassportSuccess(PassportResult passport, boolean missing, int requestCode) {

        if (passport != null) {
            String sessionId = passport.getSessionId();
            // Here the session id itself is given to FileUtil.fileExists as the path to check,
            // while the card handlers use getImagePath.
            final boolean fileExists = FileUtil.fileExists(sessionId);
            if (!fileExists) {
                showScanFailedDialog(requestCode);
            } else {
                returnScanResult(passport, missing, "1");
            }
        } else {
            finishWithCancel();
        }
    }

    /**
     * Uses the same flag choice as handleKadFailure, and an empty session id counts as no file.
     */
    public final void handlePassportFailure(PassportResult passport, int requestCode) {
        boolean ek = userPreferences.isPreviewEnabled();
        String sessionId = passport.getSessionId();

        boolean fileExists;
        if (sessionId.isEmpty()) {
            fileExists = false;
        } else {
            fileExists = FileUtil.fileExists(sessionId);
        }

        if (!fileExists) {
            showScanFailedDialog(requestCode);
        } else {
            String flag;
            boolean idCardNoDidNotReturn = passport.getDocumentNumber().isEmpty();
            if (!idCardNoDidNotReturn) {
                flag = "2";
            } else if (ek) {
                flag = "3";
            } else {
                String message = getLocalizedString("user_register.label.message.fail_to_read", getString(R.string.user_register_label_message_fail_to_read));
                showErrorDialog(message, (DialogInterface d, int i) -> onPassportFailDismiss(d, i)).show();
                return;
            }
            returnScanResult(passport, false, flag);
        }
    }

    /**
     * OK handler for the passport fail-to-read dialog; it finishes cancelled, then dismisses the
     * dialog.
     */
    private void onPassportFailDismiss(DialogInterface d, int i) {
        finishWithCancel();
        d.dismiss();
    }


    public final void handleImm13Success(Imm13Card imm13Card, boolean missing, int requestCode) {

        if (imm13Card != null) {
            String sessionId = imm13Card.getSessionId();
            // As with passports, the session id is the path that is checked.
            final boolean fileExists = FileUtil.fileExists(sessionId);
            if (!fileExists) {
                showScanFailedDialog(requestCode);
            } else {
                returnScanResult(imm13Card, missing, "1");
            }
        } else {
            finishWithCancel();
        }
    }

    /**
     * Uses the same three-way flag choice as the other failure handlers, based on the document
     * number and ek.
     */
    public final void handleImm13Failure(Imm13Card imm13Card, int requestCode) {
        boolean ek = userPreferences.isPreviewEnabled();

        String sessionId = imm13Card.getSessionId();
        boolean fileExists;
        if (sessionId.isEmpty()) {
            fileExists = false;
        } else {
            fileExists = FileUtil.fileExists(sessionId);
        }

        if (!fileExists) {
            showScanFailedDialog(requestCode);
        } else {
            String flag;
            boolean idCardNoDidNotReturn = imm13Card.getDocumentNumber().isEmpty();
            if (!idCardNoDidNotReturn) {
                flag = "2";
            } else if (ek) {
                flag = "3";
            } else {
                String message = getLocalizedString("user_register.label.message.fail_to_read", getString(R.string.user_register_label_message_fail_to_read));
                showErrorDialog(message, (DialogInterface d, int i) -> onImm13FailDismiss(d, i)).show();
                return;
            }
            returnScanResult(imm13Card, false, flag);
        }
    }

    /**
     * OK handler for the IMM13 fail-to-read dialog, with the same effect as the other dismiss
     * handlers.
     */
    private void onImm13FailDismiss(DialogInterface d, int i) {
        finishWithCancel();
        d.dismiss();
    }

    public final void handleBarcodeResult(ScanResult2 result) {
        Intent data = new Intent();
        // Only the secondary value is returned, under scannerReturnedBarcode; the primary value is
        // not used for barcodes.
        data.putExtra("scannerReturnedBarcode", result.getSecondaryValue());
        setResult(RESULT_OK, data);
        finish();
    }

    public final void handleQrCodeResult(ScanResult2 result) {
        // For QR codes the primary value is returned as the MSISDN and the secondary value as the
        // SIM serial, under two separate extras.
        String msisdn = result.getPrimaryValue();
        String simSerial = result.getSecondaryValue();
        Intent data = new Intent();
        data.putExtra("RESULT_QR_CODE_MSISDN", msisdn);
        data.putExtra("RESULT_QR_CODE_SIM_SERIAL", simSerial);
        setResult(RESULT_OK, data);
        finish();
    }

    // isOcr: "1" all fields read, "2" document number read, "3" document number missing
    public final void returnScanResult(Parcelable result, boolean missing, String isOcr) {
        Intent data = new Intent();
        // The result is stored as a Parcelable under parcel, so the caller tells the concrete type
        // from the scan mode it asked for.
        data.putExtra("parcel", result);
        // As called from onActivityResult and the failure handlers, this is always false.
        data.putExtra("scannerReturnedUnguaranteed", missing);
        data.putExtra("isOcr", isOcr);
        setResult(RESULT_OK, data);
        finish();
    }

}
