/*
 * Runs the identification step of a registration: the user opens one of two nationality panels,
 * picks a document type (which sets idType), then captures the document by an OcrActivity scan, a
 * CameraActivity photo or a USB read through ReaderEngine, each filling an OrderDetails record
 * held in userRegistration. Scan and photo results come back through onActivityResult, which may
 * detour through the OCR preview dialog or a dealer staff dialog before resetCountersAndRegister
 * sends a BRE request through PrepaidMnpEngine; camera photos skip BRE and open the information
 * screen directly. Replies arrive on the ApiBus at onVerifyBreResult or onAPIErrorResponse, and
 * both end in submitRegistration, which resends, shows an error, or copies the record onto the two
 * stored forms and moves to the next screen. The fields hasError, errorMessage, retryCount and
 * fiveLineCheckCount carry state from sending a request to handling its reply, so they must only
 * be reset at the start of a fresh capture.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.CameraActivity;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.dialogfragment.DSAOCRPreviewScreenDialogFragment;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.MainBaseFragment;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.bravodex.model.BusinessReload;
import app.bravodex.model.DsaLineStore;
import app.bravodex.model.DsaSettings;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.api.service.PrepaidMnpEngine;
import address.model.AddressModel;
import app.db.manager.PostalCodeDbManager;
import app.db.manager.PrepaidPortInDbManager;
import billing.identity.Msisdn;
import app.dralevex.DraleVexInfo;
import app.dralevex.ReaderEngine;
import app.util.AppUtil;
import app.util.Base64Util;
import app.util.DateUtil;
import app.util.FileUtil;
import app.util.LocationUtil2;
import app.util.ValidUtil;
import app.plan.OrderDetails;
import app.ui.dialogs.TextFormatter;
import app.ocr.Imm13Card;
import app.ocr.NricCard;
import app.ocr.PassportResult;
import app.ocr.ScanResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Identification step of the DSA registration: the user picks a document type, captures it by OCR
 * scan, DraleVex reader or camera, and the result is checked against BRE before the flow moves on.
 */
public class DSARegistrationIdentificationFragment extends MainBaseFragment {
  /**
   * Request codes passed to startActivityForResult and matched in onActivityResult;
   * REQUEST_CODE_OCR_PREVIEW is also the target request code given to the preview dialog,
   * REQUEST_DEALER_STAFF_INFO is handed to showStaffInfoSelectionDialog, and getOcrErrorPair maps
   * the scan codes to their failure labels.
   */
  private static final int REQUEST_CODE_IKAD = 27;
  private static final int REQUEST_CODE_IMM13 = 26;
  private static final int REQUEST_CODE_MALAYSIAN_CAMERA = 19;
  private static final int REQUEST_CODE_DRALEVEX = 21;
  private static final int REQUEST_CODE_MYKAS = 24;
  private static final int REQUEST_CODE_MYPR = 22;
  private static final int REQUEST_CODE_MYTENTERA = 23;
  private static final int REQUEST_CODE_NONMALAYSIAN_CAMERA = 20;
  private static final int REQUEST_CODE_OCR_PREVIEW = 10;
  private static final int REQUEST_CODE_PASSPORT = 25;
  private static final int REQUEST_DEALER_STAFF_INFO = 208;
  private static final String TAG = "NewUserRegistration";
  /**
   * Read from ARG_IS_PRE_ACTIVE in onCreate and passed on to the information fragment; being
   * static, it is shared by every instance and keeps the value of the last onCreate that had
   * arguments.
   */
  public static boolean preActive = false;
  /**
   * The reader error dialog: showReaderErrorDialog builds it once and reuses it, and
   * dismissErrorDialog closes it when a read starts or completes.
   */
  public AlertDialog dialog;
  /**
   * Sum of every "5linescheck" value from BRE replies since the last resetCountersAndRegister;
   * once it reaches 5, submitRegistration shows the five-line-check failure instead of continuing.
   */
  public int fiveLineCheckCount;
  /**
   * Cleared by sendRegistrationRequest and set when a BRE result fails or the API reports an
   * error; submitRegistration checks it before anything else.
   */
  public boolean hasError;
  /**
   * Built up as one line per failed BRE result, or replaced whole by onAPIErrorResponse; shown
   * through showPortInError.
   */
  public String errorMessage;
  public String registrationType;
  /**
   * Counts BRE replies since the last reset; for iKad and IMM13, submitRegistration resends with
   * code "2" while it is below 2, which gives exactly two requests per capture.
   */
  public int retryCount;
  /**
   * The selected document type string, set by the panels' select methods and copied onto
   * userRegistration before its fields are filled; startDocumentScan, navigateNext and
   * sendRegistrationRequest compare it with exact, case-sensitive strings.
   */
  public String idType;
  /**
   * Loaded from formStorage in onCreate, or created empty when nothing is stored;
   * submitRegistration fills it and saves it back with savePortInForm.
   */
  public DsaSettings mnpRequestForm;
  /**
   * Same life cycle as mnpRequestForm but stored through savePortInDsaForm; its order number is
   * also copied onto mnpRequestForm.
   */
  public DsaLineStore dsaRequestForm;
  public PrepaidMnpEngine requestService;
  public PrepaidPortInDbManager formStorage;
  @BindView(R.id.ll_malaysian) public LinearLayout layoutMalaysian;
  @BindView(R.id.ll_non_malaysian) public LinearLayout layoutNonMalaysian;
  @BindView(R.id.layout_step_process) public LinearLayout layoutStepProcess;
  @BindView(R.id.rl_selected_msisdn) public RelativeLayout rlSelectedMsisdn;
  public Malaysian malaysian;
  @BindView(R.id.tv_msisdn) public TextView tvMsisdn;
  @BindView(R.id.tv_selected_msisdn) public TextView tvSelectedMsisdn;
  @BindView(R.id.tv_toolbar_header) public TextView tvStep;
  @BindView(R.id.tv_top_sub_header) public TextView tvTopSubHeader;
  public NonMalaysian nonMalaysian;
  /**
   * Cached by getMsisdn after parsing ARG_MSISDN; stays null while parsing fails, so the next call
   * tries again.
   */
  public Msisdn msisdn = null;
  /**
   * The record being built for the current capture; a completed reader read always replaces it,
   * and onActivityResult replaces it when it is null or the preview dialog asked to dismiss.
   */
  public OrderDetails userRegistration;
  public ReaderEngine draleVexReader;
  public PostalCodeDbManager postalCodeDb;

  /**
   * Set true when a scan starts and false on any activity result, cancelled ones included; while
   * true the panel header clicks do not switch panels.
   */
  public Boolean busy = false;

  public static DSARegistrationIdentificationFragment newInstance() {
    // The bundle is empty, so ARG_MSISDN and ARG_IS_PRE_ACTIVE, read later by getMsisdn and
    // onCreate, are absent unless a caller adds them.
    Bundle args = new Bundle();
    DSARegistrationIdentificationFragment fragment = new DSARegistrationIdentificationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public final String stripNewlines(final String input) {
    // Null gives an empty string; otherwise each newline becomes a space before trimming, so
    // "REPUBLIC OF\nX\n" turns into "REPUBLIC OF X".
    if (input == null) return "";
    return input.replaceAll("\n", " ").trim();
  }

  /***
   * Start the ocrActivity for a particular document type.
   *
   * @param scanMode The scan mode handed to the OcrActivity
   * @param requestId The request code under which the scan result comes back
   * @param timeout The scan time-out handed to the OcrActivity
   */
  public final void startOcrActivity(int scanMode, int requestId, int timeout) {
    // The result comes back to onActivityResult under requestId, where the scan codes are parsed
    // from the "parcel" extra.
    Intent intent = new Intent(getActivity(), OcrActivity.class);
    intent.putExtra("ARG_SCAN_MODE", scanMode);
    intent.putExtra("ARG_TIME_OUT", timeout);
    startActivityForResult(intent, requestId);
  }

  public void setSelectedMsisdnVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the row takes no space; onCreateView hides it at start.
    rlSelectedMsisdn.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void showPortInError(String message) {
    // A null message throws at trim; the label falls back to the bundled string resource when
    // getLabel2 has no text for the key.
    PortInErrorDialogFragment fragment =
        PortInErrorDialogFragment.newInstance(
            getLabel2("btn.back.to.home",getString(R.string.btn_back_to_home)),message.trim());
    // The back-to-home listener leaves the registration flow for the dashboard home screen.
    fragment.setBackToHomeListener(
        new PortInErrorDialogFragment.BackToHomeListener() {
          @Override
          public void onBackToHome() {
            switchToDashboardHome(true);
          }
        });
    fragment.show(getFragmentManager(), "error.dialog");
  }

  public final void showReaderErrorDialog(final String errorMessage) {
    // The dialog is built only on the first call and kept in the field, so later calls show it
    // again with the first call's message; its button releases the reader.
    if (dialog == null) {
      dialog =
          showMessageDialog(
              errorMessage,
              (dialog, i) -> {
                releaseReader();
              });
    }
    dialog.show();
  }

  public final void showOcrPreviewWithTimer(
      String userIdNumber,
      String userIdType,
      String userImageFile,
      String userFullName,
      String userIdOriginCountry) {
    // The timer comes from app settings and is passed to the dialog as OcrPreviewScreenTimer.
    long ocrPreviewTimer = appSettings.getOcrPreviewTimer();
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    DSAOCRPreviewScreenDialogFragment fragment = new DSAOCRPreviewScreenDialogFragment();
    // With no record the dialog is added without arguments, so none of the preview values reach
    // it.
    if (userRegistration != null) {
      Bundle bundle = new Bundle();
      bundle.putString("OcrPreviewScreenIdNo", userIdNumber);
      bundle.putString("OcrPreviewScreenIdType", userIdType);
      bundle.putString("OcrPreviewScreenFileName", userImageFile);
      bundle.putString("OcrPreviewScreenIdFullName", userFullName);
      bundle.putString("OcrPreviewScreenIdOriginCountry", userIdOriginCountry);
      bundle.putLong("OcrPreviewScreenTimer", ocrPreviewTimer);
      fragment.setArguments(bundle);
    }

    fragment.setLocalizer(
        new TextFormatter() {
          @Override
          public String format(String labelKey, String defaultValue) {
            return getLabel2(labelKey, defaultValue);
          }
        });

    // Making this fragment the target routes the dialog's answer back to onActivityResult under
    // REQUEST_CODE_OCR_PREVIEW, where toDismiss and toProceed are read.
    fragment.setTargetFragment(this, REQUEST_CODE_OCR_PREVIEW);
    ft.add(fragment, DSAOCRPreviewScreenDialogFragment.class.getSimpleName());
    // commitAllowingStateLoss lets the dialog be added even after the activity state is saved, at
    // the cost of the transaction being lost if the state is then restored.
    ft.commitAllowingStateLoss();
  }

  public final void showOcrPreview(
      String userIdNumber, String userIdType, String userImageFile, String userFullName) {
    // Same as showOcrPreviewWithTimer but without the origin country, which the iKad path clears
    // to an empty string before calling this.
    long ocrPreviewTimer = appSettings.getOcrPreviewTimer();
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    DSAOCRPreviewScreenDialogFragment fragment = new DSAOCRPreviewScreenDialogFragment();
    if (userRegistration != null) {
      Bundle bundle = new Bundle();
      bundle.putString("OcrPreviewScreenIdNo", userIdNumber);
      bundle.putString("OcrPreviewScreenIdType", userIdType);
      bundle.putString("OcrPreviewScreenFileName", userImageFile);
      bundle.putString("OcrPreviewScreenIdFullName", userFullName);
      bundle.putLong("OcrPreviewScreenTimer", ocrPreviewTimer);
      fragment.setArguments(bundle);
    }

    fragment.setLocalizer(
        new TextFormatter() {
          @Override
          public String format(String labelKey, String defaultValue) {
            return getLabel2(labelKey, defaultValue);
          }
        });
    fragment.setTargetFragment(this, REQUEST_CODE_OCR_PREVIEW);
    ft.add(fragment, DSAOCRPreviewScreenDialogFragment.class.getSimpleName());
    ft.commitAllowingStateLoss();
  }

  public String normalizeIdNumber(String idTY) {
    // Dashes and spaces are removed, so "12-34 56" becomes "123456"; the NRIC sent to BRE and
    // saved to the forms is in this form.
    return idTY.replace("-", "").replace(" ", "").trim();
  }

  public final String trimOrEmpty(String s) {
    // Used for address fallbacks so that a missing scanned part becomes "" rather than null on the
    // record.
    return s == null ? "" : s.trim();
  }

  public final void markErrorStyleLayout(LinearLayout layout, TextView textView) {
    // Despite its name this style marks the expanded panel: expand applies the red border,
    // collapse restores the grey one.
    layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_red));
    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
  }

  public final void markNormalStyleLayout(LinearLayout layout, TextView textView) {
    layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.light_grey_border_rounded_corners));
    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_blink_ocr));
  }

  /**
   * Builds the USB DraleVex reader. Each completed read replaces userRegistration with a fresh record
   * and, when the name is usable, sends the BRE request at once.
   */
  public final void createDraleVexReader() {
    // The listener methods run on reader events and write straight into this fragment's fields, so
    // the reader must be built after onCreate has set postalCodeDb.
    draleVexReader =new ReaderEngine(
            getActivity(),
            new ReaderEngine.ReaderListener() {
              @Override
              public void onReadComplete(
                  DraleVexInfo draleVexInfo,
                  List<Exception> warnings,
                  List<ReaderEngine.CardField> fields) {
                hideProgressDialog();

                // A new record on every callback drops data from any earlier capture, even when
                // this read then fails the completeness check.
                userRegistration = new OrderDetails();

                // A null or incomplete read keeps the empty record and only shows the retry
                // message; nothing is sent to BRE.
                if (null != draleVexInfo && draleVexInfo.isComplete()) {
                  // The "DraleVex Reader" capture method makes submitRegistration send the
                  // placeholder image.
                  userRegistration.setCaptureMethod("DraleVex Reader");
                  userRegistration.setImageFile(draleVexInfo.getImage());
                  userRegistration.setCountry("MALAYSIA");
                  userRegistration.setCitizenship("MALAYSIAN");
                  userRegistration.setOriginCountry("MALAYSIA");
                  // Must follow the new record, as it writes postcode, city and state onto
                  // userRegistration.
                  applyDraleVexAddress(draleVexInfo, postalCodeDb);
                  String fullname = draleVexInfo.getName();
                  // Runs of whitespace collapse to one space, asterisks go, then the ends are
                  // trimmed: "  ALI   ABU*  " becomes "ALI ABU". An asterisk between words leaves
                  // two spaces, as in "A * B" becoming "A  B".
                  fullname = fullname.replaceAll("\\s+", " ").replace("*", "").trim();
                  userRegistration.setNric(draleVexInfo.getNric());
                  userRegistration.setDateOfBirth(draleVexInfo.getDateOfBirth());
                  userRegistration.setGender(draleVexInfo.getGender());
                  // Joins the non-empty address lines with "\n" and trims the trailing one; with
                  // lines "NO 1", empty and "TAMAN" the result is "NO 1\nTAMAN", so "TAMAN" lands
                  // in address2 when submitRegistration splits it.
                  String address = "";
                  for (int i = 0; i < 3; i++) {
                    switch (i) {
                      case 0:
                        address += ((ValidUtil.isEmpty(draleVexInfo.getAddress1()) ? "" : draleVexInfo.getAddress1() + "\n"));
                        break;
                      case 1:
                        address += ((ValidUtil.isEmpty(draleVexInfo.getAddress2()) ? "" : draleVexInfo.getAddress2() + "\n"));
                        break;
                      case 2:
                        address += ((ValidUtil.isEmpty(draleVexInfo.getAddress3()) ? "" : draleVexInfo.getAddress3()));
                        break;
                    }
                  }
                  address = address.trim();
                  userRegistration.setAddress(address);
                  // idType is whatever the Malaysian panel last selected, which drives the id code
                  // and the "idno" field sent to BRE.
                  userRegistration.setIdType(idType);

                  // An empty name or either placeholder text stops here with an error dialog; the
                  // record keeps no full name and no request is sent.
                  if (fullname.isEmpty()
                      || fullname.equals("")
                      || fullname.equals("TIADA BERNAMA")
                      || fullname.equals("NO NAME")) {

                    String error_message =
                        getLabel2(
                            "dralevex_reader.lbl.error.full.name.empty",
                            getString(R.string.dralevex_reader_lbl_error_full_name_empty));
                    showErrorDialog(error_message,null).show();

                  } else {
                      userRegistration.setFullName(fullname);
                      // Zeroes the counters and sends a BRE request with the code getIdTypeCode
                      // gives for the current idType.
                      resetCountersAndRegister();
                  }
                } else {
                  hideProgressDialog();
                  String error_message =
                      getLabel2(
                          "dralevex_reader.lbl.error.retry",
                          getString(R.string.dralevex_reader_lbl_error_retry));
                  showErrorDialog(error_message,null).show();
                }
              }

              @Override
              public void onCardStatus(int cardStatus) {
                // Status 0 ends in an error dialog and status 1 releases the reader; the other
                // listed values only show a toast, and unlisted values are ignored.
                switch (cardStatus) {
                  case 0:
                    hideProgressDialog();
                    showToast("Card State: Card is unknown", 1);
                    String error_message =
                        getLabel2(
                            "dralevex_reader.lbl.error.dralevex.support",
                            getString(R.string.dralevex_reader_lbl_error_dralevex_support));
                    showErrorDialog(error_message, null).show();
                    break;

                  case 4:
                    showToast("Card State: Card is powered", 1);
                    break;

                  case 2:
                    showToast("Card State: Card is present", 1);
                    break;

                  case 1:
                    showToast("Card State: Card is absent", 1);
                    releaseReader();
                    break;
                }
              }

              // Button handler for the reading-error dialog, so closing it also disconnects the
              // reader.
              private void onReaderDialogDismiss(DialogInterface dialog, int which) {
                releaseReader();
              }

              @Override
              public void onStateChanged(int state) {
                // Error states hide the progress dialog and show an error; state 1 shows the
                // progress dialog, which onReadComplete later hides; unlisted states do nothing.
                AlertDialog dialog;
                switch (state) {
                  case 0:
                    showToast("Device State: Device is absent", 1);
                    break;

                  case 5:
                    showToast("Device State: Device is present", 1);
                    break;

                  case 4:
                    hideProgressDialog();
                    showToast("Device State: Device error", 1);
                    // showErrorDialog returns the dialog unshown, hence the explicit show.
                    dialog = showErrorDialog(getLabel2("dralevex_reader.lbl.error.device",
                            getString(R.string.dralevex_reader_lbl_error_device)), null);
                    dialog.show();
                    break;

                  case 6:
                    hideProgressDialog();
                    showToast("Device State: Device not supported", 1);
                    dialog = showErrorDialog(getLabel2("dralevex_reader.lbl.error.device.support",
                            DSARegistrationIdentificationFragment.this.getString(R.string.dralevex_reader_lbl_error_device_support)), null);
                    dialog.show();
                    break;

                  case 7:
                    hideProgressDialog();
                    showToast("Device State: Permission Denied", 1);
                    dialog = showErrorDialog(getLabel2("dralevex_reader.lbl.error.permission",
                            DSARegistrationIdentificationFragment.this.getString(R.string.dralevex_reader_lbl_error_permission)), null);
                    dialog.show();
                    break;

                  case 9:
                    hideProgressDialog();
                    showToast("Device State: Card not ready", 1);
                    String errorMessage =
                        getLabel2(
                            "dialog.lbl.dralevex.desc",
                            DSARegistrationIdentificationFragment.this.getString(R.string.dialog_lbl_dralevex_desc));
                    // Uses the cached reader dialog, so this message shows only if no reader
                    // dialog was built before.
                    showReaderErrorDialog(errorMessage);
                    break;

                  case 1:
                    // Closes the reader dialog opened by onClickReader or state 9 once a read
                    // begins.
                    dismissErrorDialog();
                    showToast("Device State: Reading started", 1);
                    showDefaultProgressDialog();
                    break;

                  case 3:
                    dismissErrorDialog();
                    showToast("Device State: Reading complete", 1);
                    break;

                  case 2:
                    hideProgressDialog();
                    showToast("Device State: Reading error", 1);

                    String generalErr = getLabel2(
                                    "dralevex_reader.error.lbl.general",
                                    getString(R.string.dralevex_reader_lbl_general));
                    // Its button releases the reader, so after a broken read the user has to
                    // connect again through onClickReader.
                    AlertDialog brokenCardDialog =
                        showErrorDialog(generalErr,
                            (dialog12, i) -> onReaderDialogDismiss(dialog12, i));

                    brokenCardDialog.show();
                    break;
                }
              }
            });
  }

  public final void releaseReader() {
    // Called before any scan or camera capture, on pause, and when the non-Malaysian panel opens;
    // onResume registers the USB receiver again.
    if (draleVexReader != null) {
      draleVexReader.disconnect();
      draleVexReader.unregisterUsbReceiver();
    }
  }

  public void applyIkadAddress(ScanResult ikadResult, PostalCodeDbManager postalCodeDbManager) {

    AddressModel address = lookupPostalCode(ikadResult.getAddressLine2(), postalCodeDbManager);
    if (address != null) {
      userRegistration.setPostcode(address.getPostalCode());
      userRegistration.setCity(address.getCity());
      userRegistration.setState(address.getState());
    } else {
      userRegistration.setPostcode(trimOrEmpty(ikadResult.getAddressLine2()));
      userRegistration.setCity(trimOrEmpty(ikadResult.getCity()));
      userRegistration.setState(trimOrEmpty(ikadResult.getState()));
    }
  }

  public void applyNricAddress(NricCard nricCard, PostalCodeDbManager postalCodeDbManager) {
    AddressModel address = lookupPostalCode(nricCard.getAddressLine2(), postalCodeDbManager);
    if (address != null) {
      userRegistration.setPostcode(address.getPostalCode());
      userRegistration.setCity(address.getCity());
      userRegistration.setState(address.getState());
    } else {
      userRegistration.setPostcode(trimOrEmpty(nricCard.getAddressLine2()));
      userRegistration.setCity(trimOrEmpty(nricCard.getAddressLine3()));
      userRegistration.setState(trimOrEmpty(nricCard.getAddressLine4()));
    }
  }

  public final void applyDraleVexAddress(DraleVexInfo draleVexInfo, PostalCodeDbManager postalCodeDbManager) {
    // Same lookup as the other address helpers, keyed on the reader's postcode field; the reader's
    // city and state are used only when the lookup fails.
    AddressModel address = lookupPostalCode(draleVexInfo.getPostcode(), postalCodeDbManager);
    if (address != null) {
      userRegistration.setPostcode(address.getPostalCode());
      userRegistration.setCity(address.getCity());
      userRegistration.setState(address.getState());
    } else {
      userRegistration.setPostcode(trimOrEmpty(draleVexInfo.getPostcode()));
      userRegistration.setCity(trimOrEmpty(draleVexInfo.getCity()));
      userRegistration.setState(trimOrEmpty(draleVexInfo.getState()));
    }
  }

  public final Boolean checkNotExpired(String date, String inputFormat, String label_name, int res) {
    // Returns true only when the date parses and is before today, after showing the expired
    // dialog; callers stop on true. Empty dates and parse failures give false, so they count as
    // not expired.
    Boolean status = false;
    try {
      if (!TextUtils.isEmpty(date)) {
        if (DateUtil.isBeforeToday(DateUtil.parseDateWithDefaultZone(inputFormat, date))) {
          String dataExpMessage = getLabel2(label_name, getString(res));
          showErrorDialog(dataExpMessage, (dialog, i) -> dialog.dismiss()).show();
          return true;
        }
      }
    } catch (Exception e) {
    }

    return status;
  }

  public final void submitRegistration() {
    // The progress dialog is hidden on entry and again in finally, so it closes on every path,
    // including an early resend.
    hideProgressDialog();
    try {
      String message;
      // An error wins over the retry, so a failed first iKad or IMM13 reply is shown without a
      // second request.
      if (hasError) {
        message = errorMessage;
      } else {
        // For iKad or IMM13 the first request goes with code "3"; its reply makes retryCount 1, so
        // this sends code "2"; that reply makes it 2 and the code below runs. Five-line counts
        // from both replies add up.
        if ((retryCount < 2)
            && (userRegistration.getIdType().equalsIgnoreCase("iKad")
                || userRegistration.getIdType().equalsIgnoreCase("IMM13"))) {
          sendRegistrationRequest("2");
          return;
        }
        // Checked only after the last reply, so the count covers every reply since
        // resetCountersAndRegister.
        if (!hasFiveLineChecksLeft()) {
          message = getString(R.string.bre_fivelinecheck_failed);
        } else {
          // "dsa_image" holds a file path for OCR and camera captures but the Base64 text itself for
          // any other capture method. Code reading this key must handle both forms.
          SharedPreferences preferences= getActivity().getPreferences(Context.MODE_PRIVATE);
          final SharedPreferences.Editor editor=preferences.edit();
          String file = userRegistration.getImageFile();
          Log.d("RegIdentifyFrag","file = "+file);
          // Only OCR captures have a scanned image file. Every other capture method, DraleVex reader
          // included, sends the placeholder drawable instead.
          if("OCR".equals(userRegistration.getCaptureMethod())) {
            // When the file is missing no image is set and "dsa_image" is not written, so both
            // keep any earlier value.
            if (FileUtil.fileExists(file)) {
              try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four, which halves the bitmap's
                // memory before Base64 encoding.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                Bitmap bm = BitmapFactory.decodeFile(file, options);
                String img = Base64Util.encodeBitmapToBase64(bm);
                dsaRequestForm.setDsaImage(img);
                editor.putString("dsa_image",file);
                editor.apply();
              } catch (Exception e) {
                if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
                  Log.e("NewUserRegistration", "file=[" + file + "]", e);
                }
              }
            }
            Log.d("RegIdentifyFrag", "file = " + file);
          }
          else{
            try {
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inPreferredConfig = Bitmap.Config.RGB_565;
              options.inDither = true;
              // Failures here are only logged, leaving the form's earlier image in place.
              Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_dummy_id_mykadreader,options);
              String img = Base64Util.encodeBitmapToBase64(bm);
              dsaRequestForm.setDsaImage(img);
              editor.putString("dsa_image",String.valueOf(img));
              editor.apply();
            }catch (Exception e){
              if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
                Log.e("NewUserRegistration", "Unable to generate dummy id image", e);
              }
            }
          }
          Log.d("RegIdentifyFrag", "dsaRequestForm.getDsaImage() = " + dsaRequestForm.getDsaImage());
          Log.d("RegIdentifyFrag", "dsaRequestForm.getDsaImage() = " + getContext().getResources());

          // From here each field is written to both forms with the same value.
          dsaRequestForm.setIdType(userRegistration.getIdType());
          mnpRequestForm.setIdType(userRegistration.getIdType());

          dsaRequestForm.setCellId(AppUtil.getCellId(getContext()));
          mnpRequestForm.setCellId(AppUtil.getCellId(getContext()));
          dsaRequestForm.setMarketingConsent("true");
          mnpRequestForm.setMarketingConsent("true");
          dsaRequestForm.setRemarks("");
          mnpRequestForm.setRemarks("");

          // Without a last known location, longitude and latitude are sent as empty strings.
          Location location = LocationUtil2.getLastLocation();
          if (location != null) {
            dsaRequestForm.setLongitude(String.valueOf(location.getLongitude()));
            mnpRequestForm.setLongitude(String.valueOf(location.getLongitude()));
            dsaRequestForm.setLatitude(String.valueOf(location.getLatitude()));
            mnpRequestForm.setLatitude(String.valueOf(location.getLatitude()));
          } else {
            dsaRequestForm.setLongitude("");
            mnpRequestForm.setLongitude("");
            dsaRequestForm.setLatitude("");
            mnpRequestForm.setLatitude("");
          }

          mnpRequestForm.setEmail("");
          dsaRequestForm.setEmail("");
          String fullname = userRegistration.getFullName();
          mnpRequestForm.setFullName(fullname.trim());
          dsaRequestForm.setFullName(fullname.trim());
          // May be "" when parsing fails or the text "null" when no format matches; both go onto
          // the forms as is.
          String dob = formatDateOfBirth();
          mnpRequestForm.setDateOfBirth(dob);
          dsaRequestForm.setDateOfBirth(dob);
          mnpRequestForm.setNric(userRegistration.getNric());
          dsaRequestForm.setNric(userRegistration.getNric());
          mnpRequestForm.setOtherIdNumber(userRegistration.getOtherIdNumber());
          dsaRequestForm.setOtherIdNumber(userRegistration.getOtherIdNumber());
          mnpRequestForm.setPassportNumber(userRegistration.getPassportNumber());
          dsaRequestForm.setPassportNumber(userRegistration.getPassportNumber());
          mnpRequestForm.setOriginCountry(userRegistration.getOriginCountry());
          dsaRequestForm.setOriginCountry(userRegistration.getOriginCountry());

          // Any case of "MALAYSIA" counts; the iKad path clears the origin country, so it always
          // maps to NON-MALAYSIAN.
          if (userRegistration.getOriginCountry().equalsIgnoreCase("MALAYSIA")) {
            mnpRequestForm.setNationality("MALAYSIAN");
            dsaRequestForm.setNationality("MALAYSIAN");
          } else {
            mnpRequestForm.setNationality("NON-MALAYSIAN");
            dsaRequestForm.setNationality("NON-MALAYSIAN");
          }

          mnpRequestForm.setGender(userRegistration.getGender());
          dsaRequestForm.setGender(userRegistration.getGender());

          String a = userRegistration.getAddress();
          // The address is split on "\n", the separator the DraleVex reader path joins with. For
          // example, "JALAN 1\nTAMAN 2" gives lines "JALAN 1", "TAMAN 2" and "", and a fourth line
          // is dropped. With no address, the three address fields keep the values already on the
          // stored forms.
          if (ValidUtil.isEmpty(a) == false) {
            String data[] = a.split("\n");
            String a1 = (data.length >= 1) ? data[0] : "";
            String a2 = (data.length >= 2) ? data[1] : "";
            String a3 = (data.length >= 3) ? data[2] : "";
            mnpRequestForm.setAddress1(a1);
            dsaRequestForm.setAddress1(a1);
            mnpRequestForm.setAddress2(a2);
            dsaRequestForm.setAddress2(a2);
            mnpRequestForm.setAddress3(a3);
            dsaRequestForm.setAddress3(a3);
          }
          // Postcode, city and state come from the address helpers or from the record as left by
          // earlier captures.
          mnpRequestForm.setPostcode(userRegistration.getPostcode());
          dsaRequestForm.setPostcode(userRegistration.getPostcode());
          mnpRequestForm.setCity(userRegistration.getCity());
          dsaRequestForm.setCity(userRegistration.getCity());

          mnpRequestForm.setState(userRegistration.getState());
          dsaRequestForm.setState(userRegistration.getState());
          mnpRequestForm.setCountry(userRegistration.getCountry());
          dsaRequestForm.setCountry(userRegistration.getCountry());

          // The DSA form's order number feeds both the port-in order number and the DSA delivery
          // order number.
          mnpRequestForm.setOrderNumber(dsaRequestForm.getOrderNumber());
          dsaRequestForm.setDeliveryOrderNumber(dsaRequestForm.getOrderNumber());

          // Photo and dealer staff fields are written empty; the staff values picked in the staff
          // dialog stay in staffStore.
          mnpRequestForm.setPhoto("");
          dsaRequestForm.setPhoto("");

          mnpRequestForm.setSignature(userRegistration.getSignature());
          dsaRequestForm.setSignature(userRegistration.getSignature());

          mnpRequestForm.setDealerStaffId("");
          dsaRequestForm.setDealerStaffId("");
          mnpRequestForm.setDealerStaffName("");
          dsaRequestForm.setDealerStaffName("");
          mnpRequestForm.setDealerStaffContact("");
          dsaRequestForm.setDealerStaffContact("");


          mnpRequestForm.setCaptureMethod(userRegistration.getCaptureMethod());

          dsaRequestForm.setCaptureMethod(userRegistration.getCaptureMethod());

          // Both forms are saved before navigateNext, so the stored copies hold these values when
          // the next screen opens.
          formStorage.savePortInDsaForm(dsaRequestForm);
          formStorage.savePortInForm(mnpRequestForm);
          Log.d(TAG,"dsaRequestForm.setIdType= "+dsaRequestForm.getIdType());
          Log.d(TAG,"mnpRequestForm.setIdType= "+mnpRequestForm.getIdType());

          navigateNext();
          return;
        }
      }
      // Reached with either the BRE or API error text or the five-line-check failure.
      showPortInError(message);
    } finally {
      hideProgressDialog();
    }
  }

  public final String prepareBlankSimRequest() {
    // Called once from onCreate; the eligibility check name it returns becomes registrationType,
    // the BRE business code.
    mnpRequestForm.setRegistrationType("registration_blanksim");
    formStorage.savePortInForm(mnpRequestForm);
    return AppConstants.EligibilityCheck.DSA_REGISTRATION_BLANK_SIM.getEligibilityCheckName();
  }

  public final Pair<String, Integer> getOcrErrorPair(int requestCode) {
    // REQUEST_CODE_DRALEVEX here is the OCR scan of that document type. Unlisted codes give null,
    // which lets validateDocument pass without a name check.
    switch (requestCode) {
      case REQUEST_CODE_DRALEVEX:
        return new Pair<>("ocr.scan.failed.my.kad", R.string.ocr_scan_failed_my_kad);
      case REQUEST_CODE_MYPR:
        return new Pair<>("ocr.scan.failed.my.pr", R.string.ocr_scan_failed_my_pr);
      case REQUEST_CODE_MYTENTERA:
        return new Pair<>("ocr.scan.failed.my.tentera", R.string.ocr_scan_failed_my_tentera);
      case REQUEST_CODE_MYKAS:
        return new Pair<>("ocr.scan.failed.temporary.id", R.string.ocr_scan_failed_temporary_id);
      case REQUEST_CODE_PASSPORT:
        return new Pair<>("ocr.scan.passport.failed", R.string.ocr_scan_passport_failed);
      case REQUEST_CODE_IMM13:
        return new Pair<>("ocr.scan.failed.imm13", R.string.ocr_scan_failed_imm13);
      case REQUEST_CODE_IKAD:
        return new Pair<>("ocr.scan.failed.ikad", R.string.ocr_scan_failed_ikad);
    }
    return null;
  }

  public final String formatDateOfBirth() {
    // Formats are tried in order and the first one that validates wins; output is always
    // yyyy-MM-dd. A six-digit value such as 010203 is read as yyMMdd (year 01, month 02, day 03)
    // when that check passes, and reaches the ddMMyy branch only when it fails.
    try {
      if (DateUtil.isValidDate("yyyy-MM-dd", userRegistration.getDateOfBirth())) {
        try {
          return DateUtil.formatDate(
              "yyyy-MM-dd",
              DateUtil.parseDateTwoDigitYear("yyyy-MM-dd", userRegistration.getDateOfBirth()));
        } catch (Exception el) {
          el.printStackTrace();
          return "";
        }

      } else if (DateUtil.isValidDate("yyMMdd", userRegistration.getDateOfBirth())) {
        try {
          return DateUtil.formatDate(
              "yyyy-MM-dd",
              DateUtil.parseDateTwoDigitYear("yyMMdd", userRegistration.getDateOfBirth()));
        } catch (Exception el) {
          el.printStackTrace();
          return "";
        }

      } else if (DateUtil.isValidDate("dd/MM/yyyy", userRegistration.getDateOfBirth())) {
        try {
          return DateUtil.formatDate(
              "yyyy-MM-dd",
              DateUtil.parseDateTwoDigitYear("dd/MM/yyyy", userRegistration.getDateOfBirth()));
        } catch (Exception el) {
          el.printStackTrace();
          return "";
        }

      } else if (DateUtil.isValidDate("yyyyMMdd", userRegistration.getDateOfBirth())) {
        try {
          return DateUtil.formatDate(
              "yyyy-MM-dd",
              DateUtil.parseDateTwoDigitYear("yyyyMMdd", userRegistration.getDateOfBirth()));
        } catch (Exception el) {
          el.printStackTrace();
          return "";
        }

      } else if (DateUtil.isValidDate("dd-MM-yyyy", userRegistration.getDateOfBirth())) {
        try {
          return DateUtil.formatDate(
              "yyyy-MM-dd",
              DateUtil.parseDateTwoDigitYear("dd-MM-yyyy", userRegistration.getDateOfBirth()));
        } catch (Exception el) {
          el.printStackTrace();
          return "";
        }

      } else if (DateUtil.isValidDate("ddMMyy", userRegistration.getDateOfBirth())) {
        try {
          return DateUtil.formatDate(
              "yyyy-MM-dd",
              DateUtil.parseDateTwoDigitYear("ddMMyy", userRegistration.getDateOfBirth()));
        } catch (Exception el) {
          el.printStackTrace();
          return "";
        }

      } else {
        // When no format matches the result is the four-letter text "null", not a null reference.
        return "null";
      }
    } catch (Exception e) {
      if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
        Log.e("NewUserRegistration", e.getMessage(), e);
      }
      return "null";
    }
  }

  /**
   * Exact, case-sensitive match. DraleVex gives "1", Passport gives "2", and every other type gives
   * "3", including MyPR, MyTentera, MyKas, iKad and IMM13. submitRegistration later resends iKad
   * and IMM13 with "2".
   */
  public final String getIdTypeCode() {
    if (userRegistration.getIdType().equals("DraleVex")) {
      return "1";
    } else if (userRegistration.getIdType().equals("Passport")) {
      return "2";
    } else {
      return "3";
    }
  }

  public final Msisdn getMsisdn() {
    // Parsed only once while it succeeds; with no arguments bundle the result stays null.
    if (msisdn == null) {
      Bundle args = getArguments();
      if (args != null) {
        String strMsisdn = args.getString("ARG_MSISDN");
        try {
          msisdn = new Msisdn(strMsisdn);
        } catch (Exception e) {
          if (Log.isLoggable("NewUserRegistration", Log.WARN)) {
            Log.w("NewUserRegistration", e.getMessage(), e);
          }
          msisdn = null;
        }
      }
    }
    return msisdn;
  }

  public final void showInformationScreen(String imageFile, boolean isMalaysian) {
    // Used for camera captures, which go straight to the information screen with the photo file
    // and skip BRE.
    Bundle args = getArguments();
    DSARegistrationInformationFragment fragment =
        DSARegistrationInformationFragment.newInstance(args, idType, imageFile, isMalaysian,preActive);
    setCurrentFragment(fragment);
  }

  public final void showSelectionScreen() {
    // Opened by the edit-MSISDN click, passing on the same arguments so the selection screen keeps
    // the flow's values.
    Bundle args = getArguments();
    DSARegistrationSelectionFragment fragment = DSARegistrationSelectionFragment.newInstanceWithArgs(args);
    replaceFragment(fragment);
  }

  public final void navigateNext() {
    // Passport and IMM13 need the information screen with the scanned record; every other type
    // goes straight to plan configuration.
    if (userRegistration.getIdType().equals("Passport") || userRegistration.getIdType().equals("IMM13")) {
      showInformationScreenFor(userRegistration);
    } else {
      setCurrentFragment(DSAPlanConfigurationFragment.newInstance());
    }
  }

  public final void showInformationScreenFor(OrderDetails userRegistration) {
    // Unlike showInformationScreen, this passes the whole record rather than just an image file.
    Bundle args = getArguments();
    DSARegistrationInformationFragment fragment =
        DSARegistrationInformationFragment.newInstanceFromRegistration(args, idType, userRegistration,preActive);
    setCurrentFragment(fragment);
  }

  public final void handleBreResult(BreResults breResult) {
    Log.i("RegIdentifyFrag", "handleBreResult: " + breResult.getName() + " : " + breResult.getStatusmessage());
    // Status "1" in any case is a success; any other status counts as a failure.
    if ("1".equalsIgnoreCase(breResult.getStatus())) {
      List<com.selmezo.bravodex2.lib.api.response.model.Pair> pairs = breResult.getActiondata();
      if (pairs != null && !pairs.isEmpty()) {
        // Every entry is scanned, whatever the order of the request id and the five-line-check
        // counts, and the counts add up
        for (int i = 0; i < pairs.size(); i++) {
          com.selmezo.bravodex2.lib.api.response.model.Pair pair = pairs.get(i);
          if ("requestid".equalsIgnoreCase(pair.getKey())) {
            mnpRequestForm.setRequestId(pair.getValue());
          }
          if ("5linescheck".equalsIgnoreCase(pair.getKey())) {
            int fiveLineCheckStatus = Integer.parseInt(pair.getValue());
            fiveLineCheckCount += fiveLineCheckStatus;
          }
        }
      }
    } else {
      // errorMessage starts as "" from sendRegistrationRequest, so failures "A" and "B" give
      // "A\nB\n"; showPortInError trims the last newline.
      hasError = true;
      errorMessage = errorMessage + breResult.getStatusmessage() + "\n";
    }
  }

  public final void dismissErrorDialog() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public final boolean hasFiveLineChecksLeft() {
    // The limit is inclusive: a count of 4 passes and 5 fails.
    Log.i("RegIdentifyFrag", "fiveLineCheckCount: " + fiveLineCheckCount);
    boolean flag = true;
    if (fiveLineCheckCount >= 5) {
      flag = false;
    }
    return flag;
  }

  public final Boolean validateDocument(OrderDetails userRegistration, int requestCode) {
    // Only scan codes with a failure label are checked; a missing full name shows a retry dialog
    // whose button scans again with the current idType.
    Pair<String, Integer> pair = getOcrErrorPair(requestCode);
    if (pair != null) {
      if (TextUtils.isEmpty(userRegistration.getFullName())) {
        String ocrErrorMessage = getLabel2(pair.first, getString(pair.second));
        showErrorRetryDialog(ocrErrorMessage, (dialog, i) -> dismissAndRetryScan(dialog, i), null).show();
        return false;
      }
    }
    return true;
  }

  private void dismissAndRetryScan(DialogInterface dialog, int i) {
    dialog.dismiss();
    startDocumentScan();
  }

  @com.squareup.otto.Subscribe
  public void onAPIErrorResponse(ErrorMessage errorMessage) {
    // Replaces rather than appends errorMessage and does not touch retryCount, so
    // submitRegistration shows this message straight away.
    Log.e("RegIdentifyFrag", "onAPIErrorResponse: " + errorMessage.getUiMessage());
    hasError = true;
    this.errorMessage = errorMessage.getUiMessage();
    submitRegistration();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cleared even for cancelled results, letting the panels switch again.
    busy = false;
    // Cancelled results and results without data are ignored apart from clearing busy.
    if (resultCode == Activity.RESULT_OK) {
      String imageFile = null;
      if (data != null) {
        // Set by the preview dialog when it closes without an answer; the record is then replaced,
        // and the OCR_PREVIEW case returns.
        boolean toDismiss =
            data.getBooleanExtra("OcrPreviewScreenToDismiss", false);
        if (userRegistration == null || toDismiss) {
          userRegistration = new OrderDetails();
        }
        String isOcr = data.getStringExtra("isOcr");
        // Holds whether the OCR preview is enabled; when it is, scans go to the preview dialog,
        // otherwise to the staff dialog or straight to BRE.
        boolean isStaffInfoRequired = appSettings.isOcrPreviewEnabled();
        // idType is copied before the switch so every branch, the camera ones included, records
        // the type selected at capture time.
        userRegistration.setIdType(idType);

        switch (requestCode) {
          case REQUEST_CODE_MALAYSIAN_CAMERA:
            imageFile = data.getStringExtra("camera.imagefile");
            userRegistration.setImageFile(imageFile);
            showInformationScreen(imageFile, true);
            return;

          case REQUEST_CODE_NONMALAYSIAN_CAMERA:
            imageFile = data.getStringExtra("camera.imagefile");
            userRegistration.setImageFile(imageFile);
            showInformationScreen(imageFile, false);
            return;

          // The four Malaysian document types share the NricCard result and its handling.
          case REQUEST_CODE_DRALEVEX:
          case REQUEST_CODE_MYTENTERA:
          case REQUEST_CODE_MYPR:
          case REQUEST_CODE_MYKAS:
            NricCard nricCard = data.getParcelableExtra("parcel");
            if (nricCard != null) {
              // The expiry date text is first localized, then parsed with "dd MMM yyyy"; an
              // expired card stops the flow after the dialog.
              Boolean expiry_status =
                  checkNotExpired(
                      DateUtil.parseLocalizedDate(nricCard.getDateOfExpiry()),"dd MMM yyyy",
                      "ocr.scanning.nric.expired",
                      R.string.ocr_scanning_nric_expired);

              if (expiry_status) {
                return;
              } else {
                userRegistration.setCaptureMethod("OCR");
                userRegistration.setImageFile(nricCard.getImagePath());
                userRegistration.setCountry("MALAYSIA");
                userRegistration.setCitizenship("MALAYSIAN");
                userRegistration.setOriginCountry("MALAYSIA");
                // isOcr "1" copies every scanned field, "2" only the id number, and other values
                // leave the scanned data out.
                if (isOcr.equals("1")) {
                  applyNricAddress(nricCard, postalCodeDb);
                  userRegistration.setFullName(nricCard.getFullName());
                  userRegistration.setNric(normalizeIdNumber(nricCard.getNricNumber()));
                  userRegistration.setDateOfBirth(nricCard.getDateOfBirth());
                  userRegistration.setGender(nricCard.getGender());
                  userRegistration.setAddress(nricCard.getAddressLine1());
                } else if (isOcr.equals("2")) {
                  if (!ValidUtil.isEmpty(nricCard.getNricNumber())) {
                    userRegistration.setNric(normalizeIdNumber(nricCard.getNricNumber()));
                  }
                }
              }
            }

            // An empty isOcr ends handling with no BRE request.
            if (!isOcr.isEmpty()) {
              userRegistration.setIsOcr(isOcr);
              if (validateDocument(userRegistration, requestCode)) {
                // The preview dialog's answer comes back as REQUEST_CODE_OCR_PREVIEW; otherwise
                // the staff dialog runs when configured, else break leads to
                // resetCountersAndRegister.
                if (isStaffInfoRequired) {
                  showOcrPreviewWithTimer(
                      userRegistration.getNric(),
                      userRegistration.getIdType(),
                      userRegistration.getImageFile(),
                      userRegistration.getFullName(),
                      userRegistration.getOriginCountry());
                  return;
                } else {
                  if (isConfigEnabled("new_registration.add_dealer_staff_info")) {
                    showStaffInfoSelectionDialog("", "", "", REQUEST_DEALER_STAFF_INFO);
                    return;
                  }
                  break;
                }
              } else return;
            } else return;

          // Passport has no staff-dialog branch here; without the preview it breaks straight to
          // the BRE request.
          case REQUEST_CODE_PASSPORT:
            PassportResult passport = data.getParcelableExtra("parcel");
            if (passport != null) {
              Boolean expiry_status =
                  checkNotExpired(passport.getDateOfExpiry(), "yyMMdd", "ocr.scanning.passport.expired", R.string.ocr_scanning_passport_expired);
              if (expiry_status) {
                return;
              }
              userRegistration.setCaptureMethod("OCR");
              // The session id is stored as the image file.
              userRegistration.setImageFile(passport.getSessionId());
              userRegistration.setCountry("MALAYSIA");
              userRegistration.setCitizenship("NON-MALAYSIAN");
              if (isOcr.equals("1")) {
                userRegistration.setFullName(passport.getFullName());
                userRegistration.setDateOfBirth(passport.getDateOfBirth());
                userRegistration.setGender(passport.getGender());
                userRegistration.setPassportNumber(passport.getDocumentNumber());
                // The nationality becomes the origin country, upper-cased, which decides MALAYSIAN
                // or NON-MALAYSIAN in submitRegistration.
                String address = stripNewlines(passport.getNationality());
                address = address.toUpperCase();
                userRegistration.setOriginCountry(address);
              } else if (isOcr.equals("2")) {
                if (!ValidUtil.isEmpty(passport.getDocumentNumber())) {
                  userRegistration.setPassportNumber(passport.getDocumentNumber());
                }
              }
            }

            if (!isOcr.isEmpty()) {
              userRegistration.setIsOcr(isOcr);
              if (validateDocument(userRegistration, requestCode)) {
                if (isStaffInfoRequired) {
                  showOcrPreviewWithTimer(
                      userRegistration.getPassportNumber(),
                      userRegistration.getIdType(),
                      userRegistration.getImageFile(),
                      userRegistration.getFullName(),
                      userRegistration.getOriginCountry());
                  return;
                }
                break;
              } else return;
            } else return;

          // Same flow as the passport case, except the document number is stored as the other id
          // number.
          case REQUEST_CODE_IMM13:
            Imm13Card imm13Card = data.getParcelableExtra("parcel");
            if (imm13Card != null) {
              Boolean expiry_status =
                  checkNotExpired(imm13Card.getDateOfExpiry(), "yyMMdd", "ocr.scanning.imm13.expired", R.string.ocr_scanning_imm13_expired);
              if (expiry_status) {
                return;
              }
              userRegistration.setCaptureMethod("OCR");
              userRegistration.setImageFile(imm13Card.getSessionId());
              userRegistration.setCountry("MALAYSIA");
              userRegistration.setCitizenship("NON-MALAYSIAN");
              if (isOcr.equals("1")) {
                userRegistration.setDateOfBirth(imm13Card.getDateOfBirth());
                userRegistration.setOtherIdNumber(imm13Card.getDocumentNumber());
                userRegistration.setGender(imm13Card.getGender());
                userRegistration.setFullName(imm13Card.getFullName());
                String address = stripNewlines(imm13Card.getNationalityName());
                address = address.toUpperCase();
                userRegistration.setOriginCountry(address);
              } else if (isOcr.equals("2")) {
                if (!ValidUtil.isEmpty(imm13Card.getDocumentNumber())) {
                  userRegistration.setOtherIdNumber(imm13Card.getDocumentNumber());
                }
              }
            }

            if (!isOcr.isEmpty()) {
              userRegistration.setIsOcr(isOcr);
              if (validateDocument(userRegistration, requestCode)) {
                if (isStaffInfoRequired) {
                  showOcrPreviewWithTimer(
                      userRegistration.getOtherIdNumber(),
                      userRegistration.getIdType(),
                      userRegistration.getImageFile(),
                      userRegistration.getFullName(),
                      userRegistration.getOriginCountry());
                  return;
                }
                break;
              } else return;
            } else return;

          // iKad stores the document number as the other id number and clears the origin country;
          // its preview has no origin field.
          case REQUEST_CODE_IKAD:
            final ScanResult ikadResult = data.getParcelableExtra("parcel");
            if (ikadResult != null) {
              final Boolean expiry_status =checkNotExpired(ikadResult.getExpiryDate(),"dd/MM/yyyy", "ocr.scanning.ikad.expired",R.string.ocr_scanning_ikad_expired);
              if (expiry_status) {
                return;
              }
              userRegistration.setCaptureMethod("OCR");
              userRegistration.setImageFile(ikadResult.getImagePath());
              userRegistration.setCountry("MALAYSIA");
              userRegistration.setCitizenship("NON-MALAYSIAN");
              if (isOcr.equals("1")) {
                applyIkadAddress(ikadResult, postalCodeDb);
                userRegistration.setAddress(ikadResult.getAddressLine1());
                userRegistration.setFullName(ikadResult.getFullName());
                userRegistration.setOtherIdNumber(ikadResult.getDocumentNumber());
                userRegistration.setDateOfBirth(ikadResult.getDateOfBirth());
                userRegistration.setGender(ikadResult.getSex());
                Log.d(TAG, "userRegistration.getdob()= " + userRegistration.getDateOfBirth());
                Log.d(TAG, "userRegistration.getgender()= " + userRegistration.getGender());
                userRegistration.setOriginCountry("");
              } else if (isOcr.equals("2")) {
                if (!ikadResult.getDocumentNumber().isEmpty()) {
                  userRegistration.setOtherIdNumber(ikadResult.getDocumentNumber());
                }
              }
            }
            if (!isOcr.isEmpty()) {
              userRegistration.setIsOcr(isOcr);
              if (validateDocument(userRegistration, requestCode)) {
                if (isStaffInfoRequired) {
                  showOcrPreview(
                      userRegistration.getOtherIdNumber(),
                      userRegistration.getIdType(),
                      userRegistration.getImageFile(),
                      userRegistration.getFullName());
                  return;
                } else
                  {
                  if (isConfigEnabled("new_registration.add_dealer_staff_info")) {
                    showStaffInfoSelectionDialog("", "", "", REQUEST_DEALER_STAFF_INFO);
                    return;
                  }
                  break;
                }
              } else return;
            } else return;

          case REQUEST_CODE_OCR_PREVIEW:
            boolean toProceed =
                data.getBooleanExtra("OcrPreviewScreenToProceed", true);
            // The record was already replaced above, so this only drops the capture.
            if (toDismiss) {
              return;
            } else if (!toProceed) {
              // A rejected preview drops the record and rescans with whichever panel is expanded.
              userRegistration = new OrderDetails();
              if (malaysian.isExpanded()) {
                malaysian.onClickScan();
              } else {
                nonMalaysian.onClickScan();
              }
              return;
            } else {
              if (userRegistration.getIdType().equals("Passport") || userRegistration.getIdType().equals("IMM13")) {
                // Passport and IMM13 go on without dealer staff info
              } else if (isConfigEnabled("new_registration.add_dealer_staff_info")) {
                showStaffInfoSelectionDialog("", "", "", REQUEST_DEALER_STAFF_INFO);
                return;
              }
            }
            break;

          case REQUEST_DEALER_STAFF_INFO:
            // Staff values go to staffStore only; break then sends the BRE request.
            String dealerStaffIDName = data.getStringExtra("staffname");
            String dealerStaffID = data.getStringExtra("staffidnumber");
            String dealerStaffIDMobNo = data.getStringExtra("staffcontact");
            staffStore.setStaffId(dealerStaffID);
            staffStore.setStaffName(dealerStaffIDName);
            staffStore.setStaffContact(dealerStaffIDMobNo);
            Log.i("DEALER_STAFF_INFO","name = "+dealerStaffIDName+" staffCode"+dealerStaffID+" phoneNumber "+dealerStaffIDMobNo);
            break;

          default:
            // Unknown request codes end without sending anything.
            return;
        }
        // Reached only through a break; every branch that must not register returns earlier.
        resetCountersAndRegister();
      }
    }
  }

  @OnClick public void onClickEditMsisdn() {
    showSelectionScreen();
  }

  @OnClick public void onClickMalaysian() {
    // Switching is ignored while a scan is running or when this panel is already open.
    if (malaysian != null && nonMalaysian != null) {
      if ((!busy) && (!malaysian.isExpanded())) {
        malaysian.expand();
        nonMalaysian.collapse();
      }
    }
  }

  @OnClick public void onClickNonMalaysian() {
    if (malaysian != null && nonMalaysian != null) {
      if ((!busy) && (!nonMalaysian.isExpanded())) {
        nonMalaysian.expand();
        malaysian.collapse();
        // Leaving the Malaysian panel releases the reader, which only that panel uses.
        releaseReader();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    postalCodeDb = new PostalCodeDbManager(getActivity());
    new BravodexApiService(getActivity());
    // Registering makes the Otto @Subscribe methods receive BRE replies and API errors; onDestroy
    // unregisters.
    ApiBus.register(this);
    Bundle args = getArguments();
    if (args != null) {
      preActive = args.getBoolean("ARG_IS_PRE_ACTIVE");
    }
    requestService = new PrepaidMnpEngine(getContext());
    formStorage = new PrepaidPortInDbManager(getContext());
    // Forms saved earlier in the flow are reused, so fields not set again here keep their stored
    // values.
    dsaRequestForm = formStorage.getPortInDsaForm();

    if(dsaRequestForm == null){
      dsaRequestForm = new DsaLineStore();
    }

    mnpRequestForm = formStorage.getPortInForm();
    if (mnpRequestForm == null) {
      mnpRequestForm = new DsaSettings();
    }
    // registrationType must be set before any request, as sendRegistrationRequest compares it with
    // the blank-SIM name.
    registrationType = prepareBlankSimRequest();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_registration_identification, parent, false);

    ButterKnife.bind(this, view);

    // The reader is built before the panels, since NonMalaysian.expand disconnects it.
    createDraleVexReader();
    malaysian =
        new Malaysian(layoutMalaysian, DSARegistrationIdentificationFragment.NationalityType.MALAYSIAN);
    nonMalaysian =
        new NonMalaysian(layoutNonMalaysian, DSARegistrationIdentificationFragment.NationalityType.NON_MALAYSIAN);

    tvMsisdn.setText(getMsisdn().getNumber());
    tvSelectedMsisdn.setText(getLabel2("user_register.label.select_msisdn", getString(R.string.user_register_label_select_msisdn)));
    tvTopSubHeader.setText(getLabel2("customer.identification.lbl.malaysian.note", getString(R.string.customer_identification_lbl_malaysian_note)));

    setScreenTitle(getLabel2("user_register.title", getString(R.string.user_register_title)));

    // Expanding the Malaysian panel selects DraleVex, so idType starts as "DraleVex".
    malaysian.expand();
    nonMalaysian.collapse();

    setSelectedMsisdnVisible(false);

    // Joins two labels with the numbers 2 and 4 as label, 2, label, 4.
    String stepTxt = String.format(
        Locale.US, "%s %d %s %d",
        getLabel2("text.step1", getString(R.string.text_step1)),
        2,
        getLabel2("text.step2", getString(R.string.text_step2)),
        4);
    tvStep.setText(stepTxt);

    layoutStepProcess.setVisibility(View.VISIBLE);

    return view;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Only the USB receiver is removed here; onPause has already released the reader.
    if(draleVexReader!=null) {
      draleVexReader.unregisterUsbReceiver();
    }
    ApiBus.unregister(this);
  }

  @Override public void onPause() {
    // Releasing before super.onPause keeps the reader closed whenever the screen is not in front.
    releaseReader();
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    // The receiver releaseReader dropped comes back, so a reader plugged in now and the permission answer are heard.
    if (draleVexReader != null) {
      draleVexReader.registerUsbReceiver();
    }
  }

  @com.squareup.otto.Subscribe public void onVerifyBreResult(GetBreResultsResponseMessage breResultsResponseMessage) {
    // The finally block bumps retryCount and calls submitRegistration even when a result throws,
    // so the flow always reaches its next step.
    GetBreResultsResponseBody body =
        (GetBreResultsResponseBody) breResultsResponseMessage.getBody();
    List<BreResults> items = body.getResults();
    try {
      for (int i = 0; i < items.size(); i++) {
        BreResults breResult = items.get(i);
        handleBreResult(breResult);
      }
    } finally {
      retryCount++;
      submitRegistration();
    }
  }

  public final void startDocumentScan() {
    int scanMode = 0;
    int requestCode = 0;
    // busy is set before the type check, and onActivityResult clears it.
    busy = true;
    String timeOutSetting = appSettings.getOcrTimeout();
    // An empty setting gives a timeout of 0; a non-numeric one throws NumberFormatException.
    int timeout = timeOutSetting.isEmpty() ? 0 : Integer.parseInt(timeOutSetting);
    // Scan modes as understood by the OcrActivity
    if ("DraleVex".equals(idType)) {
      scanMode = 11;
      requestCode = REQUEST_CODE_DRALEVEX;
    } else if ("MyPR".equals(idType)) {
      scanMode = 12;
      requestCode = REQUEST_CODE_MYPR;
    } else if ("MyTentera".equals(idType)) {
      scanMode = 13;
      requestCode = REQUEST_CODE_MYTENTERA;
    } else if ("Passport".equals(idType)) {
      scanMode = 14;
      requestCode = REQUEST_CODE_PASSPORT;
    } else if ("IMM13".equals(idType)) {
      scanMode = 16;
      requestCode = REQUEST_CODE_IMM13;
    } else if ("iKad".equals(idType)) {
      scanMode = 17;
      requestCode = REQUEST_CODE_IKAD;
    } else if ("MyKas".equals(idType)) {
      scanMode = 15;
      requestCode = REQUEST_CODE_MYKAS;
    } else {
      return;
    }
    startOcrActivity(scanMode, requestCode, timeout);
  }

  public void resetCountersAndRegister() {
    // A fresh capture starts the retry and five-line counts from zero before the first request.
    retryCount = 0;
    fiveLineCheckCount = 0;
    sendRegistrationRequest(getIdTypeCode());
  }

  public final void openCamera(final boolean isMalaysian) {
    // The file name is the prefix plus seconds since the epoch: at 1700000000123 ms a Malaysian
    // capture is named "malaysianIc1700000000".
    String fileNameWithTS = String.valueOf(System.currentTimeMillis() / 1000);
    Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
    cameraIntent.putExtra("imageFileType", (isMalaysian ? "malaysianIc" : "nonMalaysianIc") + fileNameWithTS);
    cameraIntent.putExtra("watermark_mode", isMalaysian ? 3 : 1);
    startActivityForResult(cameraIntent, isMalaysian ? REQUEST_CODE_MALAYSIAN_CAMERA : REQUEST_CODE_NONMALAYSIAN_CAMERA);
  }

  public final void sendRegistrationRequest(String idTypeCode) {
    // Clears the error state left by the previous reply, so only this request's results count.
    hasError = false;
    errorMessage = "";
    showDefaultProgressDialog();
    List<BusinessData> entries = new ArrayList<>();
    // Entries are added only for the blank-SIM business code; otherwise the request carries an
    // empty list.
    if (registrationType.equals(AppConstants.EligibilityCheck.DSA_REGISTRATION_BLANK_SIM.getEligibilityCheckName())) {
      entries.add(new BusinessData("idtype", idTypeCode));
      // The four Malaysian types send the NRIC, Passport sends the passport number, and the rest
      // (iKad, IMM13) send the other id number.
      if (userRegistration.getIdType().equals("DraleVex") || userRegistration.getIdType().equals("MyPR") || userRegistration.getIdType().equals("MyTentera") || userRegistration.getIdType().equals(("MyKas"))) {
        entries.add(new BusinessData("idno",userRegistration.getNric()));
      } else if (userRegistration.getIdType().equals("Passport")) {
        entries.add(new BusinessData("idno",userRegistration.getPassportNumber()));
      } else {
        entries.add(new BusinessData("idno",userRegistration.getOtherIdNumber()));
      }
      entries.add(new BusinessData("dob",formatDateOfBirth()));
      entries.add(new BusinessData("fullname",userRegistration.getFullName()));
    }
    // With an empty registrationType nothing is sent, and no reply will arrive.
    if (!ValidUtil.isEmpty(registrationType)) {
      BusinessReload.BusinessReloadBuilder builder = new BusinessReload.BusinessReloadBuilder();
      builder.withBusinessDataList(entries);
      builder.withBusinessCode(registrationType);
      BusinessReload request = builder.build();
      requestService.requestBreResults(request);
    }
  }

  public AddressModel lookupPostalCode(String postcode, PostalCodeDbManager postalCodeDbManager) {
    // Returns null for a missing manager or postcode, and on a lookup exception after logging it;
    // the staff store's state narrows the search.
    if (postalCodeDbManager != null && postcode != null) {
      try {
        postcode = postcode.trim();
        return postalCodeDbManager.findPostalCode(postcode, staffStore.getState());
      } catch (Exception e) {
        if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
          Log.e(
              "NewUserRegistration",
              "inputPostcode=[" + postcode + "], postalCodeDbManager=[" + postalCodeDbManager + "]",
              e);
        }
      }
    }
    return null;
  }

    /**
     * Binds the Malaysian panel's views inside its container, sets localized labels and shows the
     * camera row only when "new_registration.camera" is enabled.
     */
    public class Malaysian {
        @BindView(R.id.ll_expand) public LinearLayout layoutExpand;
        @BindView(R.id.rb_my_kad) public AppCompatRadioButton rbDraleVex;
        @BindView(R.id.rb_my_pr) public AppCompatRadioButton rbMyPr;
        @BindView(R.id.rb_my_tentera) public AppCompatRadioButton rbMyTentera;
        @BindView(R.id.rb_temporary_id) public AppCompatRadioButton rbTemporaryId;
        @BindView(R.id.rg_document_type) public RadioGroup rgDocumentType;
        @BindView(R.id.ll_camera) public RelativeLayout rlCamera;
        @BindView(R.id.tv_lbl_camera) public TextView tvCamera;
        @BindView(R.id.tv_title_document_type) public TextView tvLabelDocumentType;
        @BindView(R.id.tv_lbl_dralevex_reader) public TextView tvDraleVexReader;
        @BindView(R.id.tv_lbl_ocr_scan) public TextView tvScan;
        @BindView(R.id.tv_title) public TextView tvTitle;
        /**
         * expand returns early when this is false, leaving the panel and idType unchanged.
         */
        public boolean enabled=true;
        public boolean expanded=false;
        public LinearLayout container;

        public Malaysian(LinearLayout container, DSARegistrationIdentificationFragment.NationalityType nationalityType) {
            this.container = container;
            ButterKnife.bind(this, container);
            if (isConfigEnabled("new_registration.camera")) {
              rlCamera.setVisibility(View.VISIBLE);
            } else {
              rlCamera.setVisibility(View.GONE);
            }
            tvTitle.setText(getLabel2("user_register.tab_label.malaysian", getString(R.string.user_register_tab_label_malaysian)));
            tvLabelDocumentType.setText(getLabel2("user_register.form.label.document.type",getString(R.string.user_register_form_label_document_type)));
            rbDraleVex.setText(getLabel2("document_type.my.kad", getString(R.string.document_type_my_kad)));
            rbMyPr.setText(getLabel2("document_type.my.pr",getString(R.string.document_type_my_pr)));
            rbMyTentera.setText(getLabel2("document_type.my.tentera",getString(R.string.document_type_my_tentera)));
            rbTemporaryId.setText(getLabel2("document_type.temporary.id",getString(R.string.document_type_temporary_id)));
            tvScan.setText(getLabel2("user_register.form.label.scan.document",getString(R.string.user_register_form_label_scan_document)));
            tvDraleVexReader.setText(getLabel2("user_register.form.label.dralevex.reader",getString(R.string.user_register_form_label_dralevex_reader)));
            tvCamera.setText(getLabel2("user_register.form.label.camera",getString(R.string.user_register_form_label_camera)));
        }

        public final boolean isExpanded() {
            return expanded;
        }

        public final void setExpanded(boolean flag) {
            expanded = flag;
        }

        @OnClick public void onClickCamera() {
            releaseReader();
            openCamera(true);
        }

        @OnClick public void onClickDraleVex() {
            // Clicking the already chosen type does nothing; only a change calls the select
            // method.
            if (!"DraleVex".equals(idType)) {
                selectDraleVex();
                return;
            }
        }

        @OnClick public void onClickMyKas() {
            if (!"MyKas".equals(idType)) {
                selectMyKas();
                return;
            }
        }

        @OnClick public void onClickMyPr() {
            if (!"MyPR".equals(idType)) {
                selectMyPr();
                return;
            }
        }

        @OnClick public void onClickMyTentera() {
            if (!"MyTentera".equals(idType)) {
                selectMyTentera();
                return;
            }
        }

        @OnClick public void onClickReader() {
            // Only acts when a reader exists but is not connected: connects one already plugged in (or asks for it).
            if (draleVexReader != null && !draleVexReader.reader.isOpened()) {
                draleVexReader.connectFirstReader();
                String error_message =
                    getLabel2(
                    "dialog.lbl.dralevex.desc",getString(R.string.dialog_lbl_dralevex_desc));
                // The dialog appears right after connecting and closes through dismissErrorDialog
                // once the reader reports reading started or complete.
                showReaderErrorDialog(error_message);
            }
        }

        @OnClick public void onClickScan() {
            // The reader is released before scanning; the scan uses the current idType.
            releaseReader();
            startDocumentScan();
        }

        public void collapse() {
            setExpanded(false);
            markNormalStyleLayout(container, tvTitle);
            layoutExpand.setVisibility(View.GONE);
        }

        public void expand() {
            // Each expand selects DraleVex again, discarding any earlier Malaysian type choice.
            if (!enabled) {
                return;
            }
            setExpanded(true);
            markErrorStyleLayout(container, tvTitle);
            layoutExpand.setVisibility(View.VISIBLE);
            selectDraleVex();
        }

        public void selectDraleVex() {
          idType = "DraleVex";
            rbDraleVex.setChecked(true);
        }

        public void selectMyKas() {
          idType = "MyKas";
            rbTemporaryId.setChecked(true);
        }

        public void selectMyPr() {
          idType = "MyPR";
            rbMyPr.setChecked(true);
        }

        public void selectMyTentera() {
          idType = "MyTentera";
            rbMyTentera.setChecked(true);
        }

    }

    /**
     * The non-Malaysian panel shows the iKad choice only when "new_dsa_registration.ikad" is
     * enabled; the camera row follows a separate setting for IMM13.
     */
    public class NonMalaysian {
        @BindView(R.id.ll_expand) public LinearLayout layoutExpand;
        @BindView(R.id.rb_ikad) public AppCompatRadioButton rbIkad;
        @BindView(R.id.rb_imm13) public AppCompatRadioButton rbImm13;
        @BindView(R.id.rb_passport) public AppCompatRadioButton rbPassport;
        @BindView(R.id.rg_document_type) public RadioGroup rgDocumentType;
        @BindView(R.id.ll_camera) public RelativeLayout rlCamera;
        @BindView(R.id.tv_lbl_camera) public TextView tvCamera;
        @BindView(R.id.tv_title_document_type) public TextView tvLabelDocumentType;
        @BindView(R.id.tv_lbl_ocr_scan) public TextView tvScan;
        @BindView(R.id.tv_title) public TextView tvTitle;
        public boolean enabled=true;
        public boolean expanded=false;
        public LinearLayout container;

        public NonMalaysian(LinearLayout container, DSARegistrationIdentificationFragment.NationalityType nationalityType) {
            this.container = container;
            ButterKnife.bind(this, container);
            if(isConfigEnabled("new_dsa_registration.ikad"))
                rbIkad.setVisibility(View.VISIBLE);
            else
                rbIkad.setVisibility(View.GONE);

            updateCameraVisibility();
            tvTitle.setText(getLabel2("user_register.tab_label.nonmalaysian", getString(R.string.user_register_tab_label_nonmalaysian)));
            tvLabelDocumentType.setText(getLabel2("user_register.form.label.document.type", getString(R.string.user_register_form_label_document_type)));
            rbIkad.setText(getLabel2("document_type.ikad", getString(R.string.document_type_ikad)));
            rbImm13.setText(getLabel2("document_type.imm13", getString(R.string.document_type_imm13)));
            rbPassport.setText(getLabel2("document_type.passport", getString(R.string.document_type_passport)));
            tvScan.setText(getLabel2("user_register.form.label.scan.document", getString(R.string.user_register_form_label_scan_document)));
            tvCamera.setText(getLabel2("user_register.form.label.camera", getString(R.string.user_register_form_label_camera)));
        }

        public final boolean isExpanded() {
            return expanded;
        }

        public final void setExpanded(boolean flag) {
            expanded = flag;
        }

        public final void updateCameraVisibility() {
            if (isConfigEnabled("new_registration.camera")) {
              rlCamera.setVisibility(View.VISIBLE);
              return;
            }
            rlCamera.setVisibility(View.GONE);
        }

        /**
         * IMM13 has its own camera switch; clicks on iKad or Passport restore the general one.
         */
        public final void updateImm13CameraVisibility() {
            if (isConfigEnabled("new_registration.imm13_camera")) {
                rlCamera.setVisibility(View.VISIBLE);
                return;
            }
            rlCamera.setVisibility(View.GONE);
        }

        @OnClick public void onClickCamera() {
            releaseReader();
            openCamera(false);
        }

        @OnClick public void onClickIKad() {
            updateCameraVisibility();
            if (!"iKad".equals(idType)) {
                selectIkad();
                return;
            }
        }

        @OnClick public void onClickImm13() {
            updateImm13CameraVisibility();
            if (!"IMM13".equals(idType)) {
                selectImm13();
                return;
            }
        }

        @OnClick public void onClickPassport() {
            updateCameraVisibility();
            if (!"Passport".equals(idType)) {
                selectPassport();
                return;
            }
        }

        @OnClick public void onClickScan() {
            releaseReader();
            startDocumentScan();
        }

        public void collapse() {
            setExpanded(false);
            markNormalStyleLayout(container, tvTitle);
            layoutExpand.setVisibility(View.GONE);
        }

        public void expand() {
            // Disconnects the reader even when the panel is disabled, but unlike releaseReader
            // keeps the USB receiver registered.
            if (draleVexReader != null) {
              draleVexReader.disconnect();
            }

            if (!enabled) {
                return;
            }
            setExpanded(true);
            markErrorStyleLayout(container, tvTitle);
            layoutExpand.setVisibility(View.VISIBLE);
            // Each expand selects Passport, so idType changes whenever this panel opens.
            selectPassport();
        }

        public void selectIkad() {
          idType = "iKad";
            rbIkad.setChecked(true);
        }

        public void selectImm13() {
          idType = "IMM13";
            rbImm13.setChecked(true);
        }

        public void selectPassport() {
          idType = "Passport";
            rbPassport.setChecked(true);
        }

    }

    public enum NationalityType{MALAYSIAN,NON_MALAYSIAN;}
}
