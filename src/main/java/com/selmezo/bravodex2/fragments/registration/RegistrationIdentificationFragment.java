/*
 * Runs the identity step of a subscriber registration. onCreate creates the postcode database, the
 * API service and the ApiBus subscription. onCreateView binds the views, creates the reader and
 * builds the two sections, opening the Malaysian one. The sections write the shared documentType,
 * and their icons start the reader, OcrActivity (request codes 21 to 27) or CameraActivity (19 and
 * 20). Reader reads and onActivityResult fill the shared orderDetails, then open
 * RegistrationInformationFragment, show the OCR preview (request code 10) or the staff dialog
 * (208), or submit. The ApiBus handlers turn the reply into the next screen.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.CameraActivity;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.dialogfragment.OCRPreviewScreenDialogFragment;
import com.selmezo.bravodex2.fragments.success.RegistrationSuccessFragment;
import com.selmezo.bravodex2.lib.api.response.RegisterNewSubscriberResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Image;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.bravodex.model.DsaSettings;
import app.bravodex.api.service.BravodexApiService;
import app.db.manager.PostalCodeDbManager;
import address.model.AddressModel;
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
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Lets the user pick a Malaysian or non-Malaysian identity document and capture it by DraleVex
 * reader, OCR scan or camera. It then submits a registration for the MSISDN and SIM serial from
 * its arguments. Both success and error responses arrive through ApiBus and end on
 * RegistrationSuccessFragment.
 */
public class RegistrationIdentificationFragment extends MainBaseFragment {

  /**
   * These three are filled lazily from the arguments by getMsisdn, getSimSerial and getImei. While
   * a field is null it has not been loaded yet, or the load failed.
   */
  public Msisdn msisdn = null;
  public String simSerial = null;
  public String imei = null;

  /**
   * Created in onCreate. They are used by the address lookups and by every submission.
   */
  public PostalCodeDbManager postalCodeDbManager;
  public AlertDialog dialog;
  public BravodexApiService apiService;

  /**
   * Created in setupReader from onCreateView. Until then it is null, which is why stopReader and
   * the click handlers check it.
   */
  public ReaderEngine reader;

  /**
   * Built in onCreateView. onClickMalaysian and onClickNonMalaysian do nothing while either one is
   * still null.
   */
  public Malaysian malaysianSection;
  public NonMalaysian nonMalaysianSection;

  /**
   * Set true by startScanner and reset by every onActivityResult, including cancelled results.
   * While it is true, taps on the nationality headers are ignored.
   */
  public Boolean scanInProgress = false;
  /**
   * Set by the section select methods to one of "DraleVex", "MyPR", "MyTentera", "MyKas", "Passport",
   * "IMM13" or "iKad". startScanner uses it to pick the OCR mode, and onActivityResult copies it
   * into orderDetails.
   */
  public String documentType;

  /**
   * Static, so all instances share it. The onCreate of each instance overwrites it, and
   * createRegistrationForm reads it to add the "-PA" suffix to the SIM serial.
   */
  public static boolean isPreActive;

  /**
   * Holds the customer data of the current attempt. It is replaced on each reader read, and in
   * onActivityResult when it is null or when the preview reports a dismissal. The response
   * handlers read it to build the data for the success screen.
   */
  public OrderDetails orderDetails;

  @BindView(R.id.ll_malaysian) public LinearLayout layoutMalaysian;
  @BindView(R.id.ll_nonmalaysian) public LinearLayout layoutNonMalaysian;
  @BindView(R.id.tv_item_msisdn) public TextView tvMsisdn;
  @BindView(R.id.tv_top_sub_header) public TextView tvTopSubHeader;
  @BindView(R.id.tv_top_selected_msisdn) public TextView tvSelectedMsisdn;

  /**
   * Adds one Image to form only when the captured file exists, and creates the image list first if
   * the form has none. If decoding or encoding throws, the error is logged and the Image is still
   * added, with media left as "".
   */
  public static void addCapturedImage(DsaSettings form, OrderDetails orderDetails) {
    List<Image> images = form.getImages();
    if (images == null) {
      images = new ArrayList<>();
      form.setImages(images);
    }

    // The document name follows the nationality of the order, for example "malaysianIc" for a
    // Malaysian order.
    String documentName = orderDetails.isMalaysian() ? "malaysianIc" : "nonMalaysianIc";
    String documentImageId = UUID.randomUUID().toString();
    String media = "";
    String capturedImageFile = orderDetails.getImageFile();
    if (FileUtil.fileExists(capturedImageFile)) {
      try {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory the decoded photo
        // takes before it is Base64-encoded.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        Bitmap bitmap = BitmapFactory.decodeFile(capturedImageFile, options);
        media = Base64Util.encodeBitmapToBase64(bitmap);
        // Recycling after encoding frees the pixel memory at once rather than waiting for garbage
        // collection.
        if (bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
        }
      } catch (Exception e) {
        Log.e("RegIdentifyFrag", "addCapturedImageToRequestForm: " + e.getMessage());
      }
      Image i = new Image.Builder()
              .documentName(documentName)
              .documentType("1")
              .id(documentImageId)
              .media(media)
              .source("2")
              .build();
      images.add(i);
    }
  }


  /**
   * Returns null when orderDetails, msisdn or simSerial is null, so a failed MSISDN parse or a
   * missing serial argument gives no form. Every other field is copied from orderDetails, with the
   * staff details and device data added.
   */
  public static BravodexApiService.RegistrationForm createRegistrationForm(Context context, OrderDetails orderDetails, Msisdn msisdn, String simSerial, String imei, String staffCode, String staffName, String staffPhone) {
    if (orderDetails == null || msisdn == null || simSerial == null) {
      return null;
    }

    BravodexApiService.RegistrationForm form = new BravodexApiService.RegistrationForm();

    // Without a last known location, longitude and latitude are sent as empty strings rather than
    // left unset.
    Location geoLocation = LocationUtil2.getLastLocation();
    if (null != geoLocation) {
      form.setLongitude(String.valueOf(geoLocation.getLongitude()));
      form.setLatitude(String.valueOf(geoLocation.getLatitude()));
    } else {
      form.setLongitude("");
      form.setLatitude("");
    }

    form.setDeviceId(AppUtil.getDeviceId(context));

    // IC Image
    if ("DraleVex Reader".equals(orderDetails.getInputMethod())) {
      try {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_dummy_id_mykadreader, options);
        String base64Image = Base64Util.encodeBitmapToBase64(bitmap);
        form.setImage(base64Image);
      } catch (Exception e) {
        if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
          Log.e("NewUserRegistration", "Unable to generate dummy id image", e);
        }
      }
    } else {
      // Add picture file
      String capturedImageFile = orderDetails.getImageFile();

      // If the file is missing, no image is set. A decode or encode failure is only logged.
      if (FileUtil.fileExists(capturedImageFile)) {
        Bitmap bitmap = null;
        try {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inPreferredConfig = Bitmap.Config.RGB_565;
          options.inDither = true;

          bitmap = BitmapFactory.decodeFile(capturedImageFile, options);
          String base64Image = Base64Util.encodeBitmapToBase64(bitmap);
          form.setImage(base64Image);
        } catch (Exception e) {
          if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
            Log.e("NewUserRegistration", "file=[" + capturedImageFile + "]", e);
          }
        }
      }
    }

      // MSISDN
    form.setSubscriberMsisdn(msisdn.getNumber());
    // SIM serial number
    if(isPreActive){
      form.setSimSerialNo(simSerial+"-PA");
    }else{
      form.setSimSerialNo(simSerial);
    }

    // IMEI
    form.setImei(imei);

    form.setFullName(orderDetails.getFullName());

    // Date of Birth
    try {
      // The date of birth is normalised to yyyy-MM-dd. A yyyy-MM-dd value is parsed and
      // reformatted; otherwise yyyyMMdd is tried and then yyMMdd. For example, "19900115" becomes
      // "1990-01-15". On any exception the date is left unset and the error is logged.
      boolean expirationDateInYyyyMmDd = DateUtil.isValidDate("yyyyMMdd", orderDetails.getDateOfBirth());
      String expirationDateStr;
      if (DateUtil.isValidDate("yyyy-MM-dd", orderDetails.getDateOfBirth())) {
        Date expiredTime = DateUtil.parseDateWithDefaultZone("yyyy-MM-dd", orderDetails.getDateOfBirth());
        expirationDateStr = DateUtil.formatDate("yyyy-MM-dd", expiredTime);
      }
      else {
        Date expiredTime;
        if(expirationDateInYyyyMmDd) {
          expiredTime = DateUtil.parseDateTwoDigitYear("yyyyMMdd", orderDetails.getDateOfBirth());
        }
        else {
          expiredTime = DateUtil.parseDateTwoDigitYear("yyMMdd", orderDetails.getDateOfBirth());
        }
        expirationDateStr = DateUtil.formatDate("yyyy-MM-dd", expiredTime);
      }
      form.setDateOfBirth(expirationDateStr);
    } catch (Exception e) {
      if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
        Log.e("NewUserRegistration", e.getMessage(), e);
      }
    }

    form.setNric(orderDetails.getNricNumber());

    form.setOtherId(orderDetails.getForeignIdNumber());

    form.setPassport(orderDetails.getPassportNumber());

    form.setCountry(orderDetails.getCountry());

    form.setCitizenship(orderDetails.getCitizenship());

    form.setNationality(orderDetails.getNationality());

    // This second call replaces the full name set above with orderDetails.getName(), so getName is
    // the value that is sent.
    form.setFullName(orderDetails.getName());

    form.setGender(orderDetails.getGender());

    // The address splits on "\n" into at most three lines, and any lines after the third are
    // dropped. For example, "A\nB" gives "A", "B" and "". An empty address leaves all three fields
    // unset.
    String fullAddress = orderDetails.getAddress();
    if (!ValidUtil.isEmpty(fullAddress)) {
      String[] tokens = fullAddress.split("\n");
      String addressLine1 = tokens.length >= 1 ? tokens[0] : "";
      String addressLine2 = tokens.length >= 2 ? tokens[1] : "";
      String addressLine3 = tokens.length >= 3 ? tokens[2] : "";
      form.setAddress1(addressLine1);
      form.setAddress2(addressLine2);
      form.setAddress3(addressLine3);
    }

    form.setPostcode(orderDetails.getPostcode());

    form.setCity(orderDetails.getCity());

    form.setState(orderDetails.getState());

    // The idType sent is the documentType string, for example "Passport" or "MyKas".
    form.setIdType(orderDetails.getDocumentType());

    form.setIsOcr(orderDetails.getOcrType());

    // The input method is sent as stored, either "DraleVex Reader" or "OCR".
    String customerType = orderDetails.getInputMethod();
    form.setIdCapturedMethod(customerType);

    // Staff details
    form.setStaffCode(staffCode);
    form.setStaffName(staffName);
    form.setStaffContact(staffPhone);

    return form;
  }

  /**
   * Builds the DsaSettings that is passed to RegistrationSuccessFragment after both success and
   * error replies. A null msisdn becomes "". The product type is always "starterpack", and the
   * captured image, if its file exists, is appended last.
   */
  public static DsaSettings buildRegistrationData(OrderDetails orderDetails, String msisdn, String imsISerial) {
    DsaSettings form = new DsaSettings();

    form.setNricNumber(orderDetails.getNricNumber());
    form.setForeignIdNumber(orderDetails.getForeignIdNumber());
    form.setPassportNumber(orderDetails.getPassportNumber());
    form.setSimSerial(imsISerial);
    form.setMsisdn(msisdn != null ? msisdn : "");
    try {
      Date expiredTime;
      // Unlike createRegistrationForm, this does not check for yyyy-MM-dd first. Only yyyyMMdd,
      // and otherwise yyMMdd, are tried before reformatting to yyyy-MM-dd.
      boolean expirationDateInYyyyMmDd = DateUtil.isValidDate("yyyyMMdd", orderDetails.getDateOfBirth());
      if(expirationDateInYyyyMmDd) {
        expiredTime = DateUtil.parseDateTwoDigitYear("yyyyMMdd", orderDetails.getDateOfBirth());
      }
      else {
        expiredTime = DateUtil.parseDateTwoDigitYear("yyMMdd", orderDetails.getDateOfBirth());
      }
      String expirationDateStr = DateUtil.formatDate("yyyy-MM-dd", expiredTime);
      form.setDateOfBirth(expirationDateStr);
    } catch (Exception e) {
      if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
        Log.e("NewUserRegistration", e.getMessage(), e);
      }
    }
    form.setFullName(orderDetails.getFullName());
    form.setCountry(orderDetails.getCountry());
    form.setCitizenship(orderDetails.getCitizenship());
    form.setNationality(orderDetails.getNationality());
    form.setName(orderDetails.getName());
    String fullAddress = orderDetails.getAddress();
    if (!ValidUtil.isEmpty(fullAddress)) {
      String[] tokens = fullAddress.split("\n");
      String addressLine1 = tokens.length >= 1 ? tokens[0] : "";
      String addressLine2 = tokens.length >= 2 ? tokens[1] : "";
      String addressLine3 = tokens.length >= 3 ? tokens[2] : "";
      form.setAddressLine1(addressLine1);
      form.setAddressLine2(addressLine2);
      form.setAddressLine3(addressLine3);
    }
    form.setPostcode(orderDetails.getPostcode());
    form.setCity(orderDetails.getCity());
    form.setState(orderDetails.getState());
    form.setProductType("starterpack");
    form.setDocumentType(orderDetails.getDocumentType());
    form.setInputMethod(orderDetails.getInputMethod());

    addCapturedImage(form, orderDetails);

    return form;
  }

  /**
   * The keys written here are read back by onCreate and the lazy getters. The whole bundle is also
   * handed on to RegistrationInformationFragment and RegistrationSelectionFragment through
   * getArguments().
   */
  public static RegistrationIdentificationFragment newInstance(String msisdn, String simSerial, String imei,
                                                               RegistrationSelectionFragment.PackType mode, boolean isPreActive, RegistrationSelectionFragment.SimPackType simPackType) {
    Bundle args = new Bundle();

    args.putString("ARG_MSISDN", msisdn);
    args.putString("ARG_SIM_SERIAL", simSerial);
    args.putString("ARG_IMEI", imei);
    args.putSerializable("ARG_MODE", mode);
    args.putBoolean("ARG_IS_PRE_ACTIVE", isPreActive);
    args.putSerializable("ARG_SIM_PACK_TYPE", simPackType);

    RegistrationIdentificationFragment fragment = new RegistrationIdentificationFragment();
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * A null value gives "". For example, "MALAYSIA\n" becomes "MALAYSIA" before the caller
   * upper-cases it.
   */
  public final String stripNewlines(String str) {
    if (str == null) {
      return "";
    }
    return str.replaceAll("\n", " ").trim();
  }

  /**
   * The result comes back to onActivityResult under requestCode, which is how the handler tells
   * the document types apart.
   */
  public final void startOcrActivity(final int scanMode, int requestCode, int timeOut) {
    Intent i = new Intent(requireActivity(), OcrActivity.class);
    i.putExtra("ARG_SCAN_MODE", scanMode);
    i.putExtra("ARG_TIME_OUT", timeOut);
    startActivityForResult(i, requestCode);
  }

  /**
   * The dialog is created once and then reused. Both callers pass the same label, so the cached
   * dialog stays correct. Its button stops the reader.
   */
  public final void showReaderErrorDialog(String message) {
    if (dialog == null) {
      dialog = showMessageDialog(message, (d, w) -> stopReader());
    }
    dialog.show();
  }

  /**
   * The preview targets this fragment with request code 10, so its answer comes back to
   * onActivityResult under 10. Arguments are attached only when orderDetails exists.
   * commitAllowingStateLoss lets the dialog be added even after the state has been saved.
   */
  public final void showOcrPreview(String ocrScanResult, String scanMode, String scannedImageFile) {
    long timer = purchaseStore.getOcrPreviewTimer();
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    OCRPreviewScreenDialogFragment ocrPreviewDialog = new OCRPreviewScreenDialogFragment();
    if (orderDetails != null) {
      Bundle b = new Bundle();
      b.putString("OcrPreviewScreenIdNo", ocrScanResult);
      b.putString("OcrPreviewScreenIdType", scanMode);
      b.putString("OcrPreviewScreenFileName", scannedImageFile);
      b.putLong("OcrPreviewScreenTimer", timer);
      ocrPreviewDialog.setArguments(b);
    }
    ocrPreviewDialog.setLocalizer(new TextFormatter() {
      @Override
      public String format(String code, String defaultValue) {
        return getLabel2(code, defaultValue);
      }
    });
    ocrPreviewDialog.setTargetFragment(this, 10);
    transaction.add(ocrPreviewDialog, OCRPreviewScreenDialogFragment.class.getSimpleName());
    transaction.commitAllowingStateLoss();
  }
  /**
   * Removes hyphens and spaces, so "12-34 56" becomes "123456". Used on NRIC numbers before they
   * are stored.
   */
  public String stripSeparators(String value) {
    String cleanedId = value;
    cleanedId = cleanedId.replace("-", "");
    cleanedId = cleanedId.replace(" ", "");
    cleanedId = cleanedId.trim();
    return cleanedId;
  }

  public final String trimOrEmpty(String s) {
    return (s == null ? "" : s).trim();
  }

  /**
   * This is the collapsed look of a section header. setupReaderSection below gives the expanded
   * look.
   */
  public final void resetSectionStyle(LinearLayout root, TextView label) {
    root.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.light_grey_border_rounded_corners));
    label.setTextColor(ContextCompat.getColor(this.getContext(), R.color.text_gray_blink_ocr));
  }

  public final void setupReaderSection(LinearLayout root, TextView label) {
    root.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.border_red));
    label.setTextColor(ContextCompat.getColor(this.getContext(), R.color.black_text));
  }

  /**
   * Creates the DraleVex reader. Its callbacks drive the progress and error dialogs and, after a
   * valid read, submit the registration directly.
   */
  public final void setupReader() {
    // Each callback runs on this fragment, so its dialogs and the shared orderDetails are the same
    // ones the OCR path uses.
    this.reader = new ReaderEngine(getActivity(), new ReaderEngine.ReaderListener() {

      @Override
      public void onCardStatus(int status) {
        switch (status) {
          // Status 0 ends the progress dialog and shows a support error. Status 1 stops the
          // reader, which also drops its USB receiver until onResume.
          case 0:
            hideProgressDialog();
            showToast("Card State: Card is unknown", 1);
            String dralevexSupportError = getLabel2("dralevex_reader.lbl.error.dralevex.support", getString(R.string.dralevex_reader_lbl_error_dralevex_support));
            showErrorDialog(dralevexSupportError,null).show();
            break;
          case 1:
            showToast("Card State: Card is absent", 1);
            stopReader();
            break;
          case 2:
            showToast("Card State: Card is present", 1);
            break;
          case 4:
            showToast("Card State: Card is powered", 1);
            break;
          default:
            break;
        }
      }

      @Override
      public void onStateChanged(int state) {
        AlertDialog errorDialog;

        switch (state) {
          // State 3 only closes the cached reader dialog; submission is started from
          // onReadComplete instead.
          case 3:
            dismissDialog();
            showToast("Device State: Reading complete", 1);
            break;
          // On state 2 the dialog's button stops the reader. The error dialogs for states 4, 6 and
          // 7 have no handler.
          case 2: {
            hideProgressDialog();
            showToast("Device State: Reading error", 1);
            String generalError = getLabel2("dralevex_reader.error.lbl.general", getString(R.string.dralevex_reader_lbl_error_general));
            errorDialog =  showErrorDialog(generalError, (d, w) -> onStopDismiss(d, w));
            errorDialog.show();
          }
          break;
          case 4: {
            hideProgressDialog();
            showToast("Device State: Device error", 1);
            String deviceError = getLabel2("dralevex_reader.lbl.error.device", getString(R.string.dralevex_reader_lbl_error_device));
            errorDialog =  showErrorDialog(deviceError,null);
            errorDialog.show();
          }
          break;
          case 6: {
            hideProgressDialog();
            showToast("Device State: Device not supported", 1);
            String deviceSupportError = getLabel2("dralevex_reader.lbl.error.device.support", getString(R.string.dralevex_reader_lbl_error_device_support));
            errorDialog = showErrorDialog(deviceSupportError, null);
            errorDialog.show();
          }
          break;
          case 7: {
            hideProgressDialog();
            showToast("Device State: Permission Denied", 1);
            String permissionError = getLabel2("dralevex_reader.lbl.error.permission", getString(R.string.dralevex_reader_lbl_error_permission));
            errorDialog = showErrorDialog(permissionError,null);
            errorDialog.show();
          }
          break;
          case 0:
            showToast("Device State: Device is absent", 1);
            break;
          case 5:
            showToast("Device State: Device is present", 1);
            break;
          // State 1 replaces the cached reader dialog with the progress dialog, which stays up
          // until a later state or onReadComplete hides it.
          case 1:
            dismissDialog();
            showToast("Device State: Reading started", 1);
            showProgressDialog();
            break;
          // State 9 uses the cached reader dialog, the same one onClickReader shows.
          case 9:
            hideProgressDialog();
            showToast("Device State: Card not ready", 1);
            String dralevexError = getLabel2("dialog.lbl.dralevex.desc", getString(R.string.dialog_lbl_dralevex_desc));
            showReaderErrorDialog(dralevexError);
            break;
          default:
            break;
        }
      }

      @Override
      public void onReadComplete(DraleVexInfo draleVexInfo, List<Exception> exceptions, List<ReaderEngine.CardField> cardFields) {

        // A fresh OrderDetails on every read keeps data from an earlier scan out of this
        // registration. It must exist before fillAddressFromDraleVex writes postcode, city and state
        // into it.
        hideProgressDialog();
        // The documentType stored later in this method is whatever the Malaysian section has
        // selected, normally "DraleVex".
        orderDetails = new OrderDetails();
        if (draleVexInfo != null && draleVexInfo.isComplete()) {
          BravodexApiService.RegistrationForm form;

          orderDetails.setInputMethod("DraleVex Reader");
          orderDetails.setFullName(draleVexInfo.getName());
          orderDetails.setCountry("MALAYSIA");
          orderDetails.setCitizenship("MALAYSIAN");
          orderDetails.setNationality("MALAYSIA");
          fillAddressFromDraleVex(draleVexInfo, postalCodeDbManager);
          String fullName = draleVexInfo.getName().replace("*", "").trim();
          orderDetails.setName(fullName);
          orderDetails.setNricNumber(draleVexInfo.getNric());
          orderDetails.setDateOfBirth(draleVexInfo.getDateOfBirth());
          orderDetails.setGender(draleVexInfo.getGender());

          // Non-empty address lines are joined with "\n", and the trim drops a trailing newline.
          // For example, lines "A", "B" and "" give "A\nB", which createRegistrationForm splits
          // back into lines.
          String fullAddress = "";
          for(int i=0;i<3;i++) {

            switch (i)
            {
              case 0:{
                fullAddress += (ValidUtil.isEmpty(draleVexInfo.getAddress1()) ? "" : "".concat(draleVexInfo.getAddress1()+"\n"));
              } break;
              case 1:{
                fullAddress += (ValidUtil.isEmpty(draleVexInfo.getAddress2()) ? "" : "".concat(draleVexInfo.getAddress2()+"\n"));
              } break;
              case 2:{
                fullAddress += (ValidUtil.isEmpty(draleVexInfo.getAddress3()) ? "" : "".concat(draleVexInfo.getAddress3()+""));
              } break;
            }
          }
          fullAddress = fullAddress.trim();
          orderDetails.setAddress(fullAddress);
          orderDetails.setDocumentType(documentType);

          // On these early returns, orderDetails stays filled but nothing is submitted. The name
          // test uses the value with "*" removed.
          if (fullName.isEmpty() || fullName.equals("TIADA BERNAMA") || fullName.equals("NO NAME")) {
            String fullNameError = getLabel2("dralevex_reader.lbl.error.full.name.empty", getString(R.string.dralevex_reader_lbl_error_full_name_empty));
            showErrorDialog(fullNameError,null).show();
            return;
          }

          if (draleVexInfo.getDateOfBirth().isEmpty() || draleVexInfo.getDateOfBirth().equals("")) {
            String dobError = getLabel2("dralevex_reader.lbl.error.dob.empty", getString(R.string.dralevex_reader_lbl_error_dob_empty));
            showErrorDialog(dobError,null).show();
            return;
          }

          // The progress dialog stays up until onRegisterResponse or onErrorMessage hides it.
          showProgressDialog();
          form = buildRegistrationForm(orderDetails);
          apiService.registerNewSubscriber(form);
        } else {
          // FAIL
          String retryError = getLabel2("dralevex_reader.lbl.error.retry", getString(R.string.dralevex_reader_lbl_error_retry));
          showErrorDialog(retryError,null).show();
        }
      }

      private void onStopDismiss(DialogInterface dialog, int which) {
        stopReader();
      }
    });
  }

  public void fillAddressFromScan(ScanResult scanResult, PostalCodeDbManager manager) {
    AddressModel address = lookupPostalCode(scanResult.getAddressLine2(), manager);
    if (address != null) {
      orderDetails.setPostcode(address.getPostalCode());
      orderDetails.setCity(address.getCity());
      orderDetails.setState(address.getState());
    }
    else {
      orderDetails.setPostcode(trimOrEmpty(scanResult.getAddressLine2()));
      orderDetails.setCity(trimOrEmpty(scanResult.getCity()));
      orderDetails.setState(trimOrEmpty(scanResult.getState()));
    }
  }

  public void fillAddressFromNric(NricCard nricCard, PostalCodeDbManager manager) {
    AddressModel address = lookupPostalCode(nricCard.getAddressLine2(), manager);
    if (address != null) {
      orderDetails.setPostcode(address.getPostalCode());
      orderDetails.setCity(address.getCity());
      orderDetails.setState(address.getState());
    }
    else {
      orderDetails.setPostcode(trimOrEmpty(nricCard.getAddressLine2()));
      orderDetails.setCity(trimOrEmpty(nricCard.getAddressLine3()));
      orderDetails.setState(trimOrEmpty(nricCard.getAddressLine4()));
    }
  }

  /**
   * Same lookup rule as fillAddressFromScan, for a DraleVex read.
   */
  public final void fillAddressFromDraleVex(DraleVexInfo draleVexInfo, PostalCodeDbManager manager) {
    AddressModel address = lookupPostalCode(draleVexInfo.getPostcode(), manager);
    if (address != null) {
      orderDetails.setPostcode(address.getPostalCode());
      orderDetails.setCity(address.getCity());
      orderDetails.setState(address.getState());
    }
    else {
      orderDetails.setPostcode(trimOrEmpty(draleVexInfo.getPostcode()));
      orderDetails.setCity(trimOrEmpty(draleVexInfo.getCity()));
      orderDetails.setState(trimOrEmpty(draleVexInfo.getState()));
    }
  }

  /**
   * Returns true only when the parsed date is before today, and then also shows the message. An
   * empty date or any parse failure counts as not expired. For example, "230101" in yyMMdd is
   * expired.
   */
  public final Boolean checkExpiry(String expirationDateString, String expirationDateFormat, String displayMessageResourceName, int resourceId) {
    Boolean isExpired = false;
    try {
      if (!TextUtils.isEmpty(expirationDateString)) {
        Date expiryDate = DateUtil.parseDateWithDefaultZone(expirationDateFormat, expirationDateString);
        if (DateUtil.isBeforeToday(expiryDate)) {
          String message = getLabel2(displayMessageResourceName, getString(resourceId));
          showErrorDialog(message, (d, w) -> d.dismiss()).show();
          isExpired = true;
        }
      }
    } catch (Exception ignore) {
    }
    return isExpired;
  }

  /**
   * Uses staffStore's staff code, name and contact. It returns null under the same conditions as
   * createRegistrationForm.
   */
  public final BravodexApiService.RegistrationForm buildRegistrationForm(OrderDetails details) {

    final BravodexApiService.RegistrationForm form = createRegistrationForm(getActivity(), details, getMsisdn(), getSimSerial(), getImei(),
            staffStore.getStaffCode(), staffStore.getStaffName(), staffStore.getStaffContact());
    return form;
  }

  /**
   * Maps the OCR request codes 21 to 27 to a label key and a fallback string. Any other code gives
   * null, which validateScanResult treats as a pass.
   */
  public final Pair<String, Integer> getOcrFailMessage(int requestCode) {
    switch (requestCode) {
      case 21:
        return new Pair<String, Integer>("ocr.scan.failed.my.kad", R.string.ocr_scan_failed_my_kad);
      case 22:
        return new Pair<String, Integer>("ocr.scan.failed.my.pr", R.string.ocr_scan_failed_my_pr);
      case 23:
        return new Pair<String, Integer>("ocr.scan.failed.my.tentera", R.string.ocr_scan_failed_my_tentera);
      case 24:
        return new Pair<String, Integer>("ocr.scan.failed.temporary.id", R.string.ocr_scan_failed_temporary_id);
      case 25:
        return new Pair<String, Integer>("ocr.scan.passport.failed", R.string.ocr_scan_passport_failed);
      case 26:
        return new Pair<String, Integer>("ocr.scan.failed.imm13", R.string.ocr_scan_failed_imm13);
      case 27:
        return new Pair<String, Integer>("ocr.scan.failed.ikad", R.string.ocr_scan_failed_ikad);
      default:
        return null;
    }
  }

  /**
   * Falls back to "" when the argument is absent. The serial getter below has no such fallback.
   */
  public final String getImei() {
    if (imei == null) {
      Bundle args = getArguments();
      if (args != null) {
        imei = args.getString("ARG_IMEI");
      }
    }
    return imei == null ? "" : imei;
  }

  /**
   * May return null, which makes createRegistrationForm return null.
   */
  public final String getSimSerial() {
    if (simSerial == null) {
      Bundle args = getArguments();
      if (args != null) {
        simSerial = args.getString("ARG_SIM_SERIAL");
      }
    }
    return simSerial;
  }

  /**
   * A value that Msisdn rejects is logged and leaves the field null, so the next call parses the
   * argument again.
   */
  public final Msisdn getMsisdn() {
    if (msisdn == null) {
      Bundle args = getArguments();

      if (args != null) {
        String msisdnStr = args.getString("ARG_MSISDN");
        try {
          msisdn = new Msisdn(msisdnStr);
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

  /**
   * This camera path passes only the image file, and the information screen gathers the rest.
   */
  public final void openInformation(String capturedImageFile, boolean isMalaysian) {
    setCurrentFragment(RegistrationInformationFragment.newInstance(getArguments(), documentType, capturedImageFile, isMalaysian, isPreActive));
  }

  public final void openSelection() {
    replaceFragment(RegistrationSelectionFragment.newInstance(this.getArguments()));
  }

  /**
   * This OCR path passes the partly filled orderDetails to the information screen.
   */
  public final void openInformation(OrderDetails orderDetails) {
    setCurrentFragment(RegistrationInformationFragment.newAddressInstance(getArguments(), documentType, orderDetails, isPreActive));
  }

  /**
   * Rescans with the current documentType, which is the type whose scan failed validation.
   */
  private void dismissAndRescan(DialogInterface dlg, int which) {
    dlg.dismiss();
    startScanner();
  }

  public final void dismissDialog() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Both disconnects and unregisters the USB receiver. onResume registers the receiver again.
   */
  public final void stopReader() {
    if (reader != null) {
      reader.disconnect();
      reader.unregisterUsbReceiver();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Reset for every result, including cancellations, so the nationality headers respond again.
    this.scanInProgress = false;
    String partnerId = null;

    // Cancelled results and results without data stop here, leaving orderDetails as it was.
    if (resultCode == Activity.RESULT_OK && data != null) {

      boolean fromOcrPreviewScreen = data.getBooleanExtra("OcrPreviewScreenToDismiss",false);
      // A preview dismissal always starts from a fresh OrderDetails, so a rescan does not inherit
      // the old fields.
      if(this.orderDetails == null || fromOcrPreviewScreen)
        this.orderDetails = new OrderDetails();
      String ocrType = data.getStringExtra("isOcr");
      boolean isStaffMode =  purchaseStore.isOcrPreviewEnabled();
      // Tags the order with the selected type before any branch. The request-10 branch reads it
      // back to decide on Passport and IMM13.
      this.orderDetails.setDocumentType(this.documentType);

      // Request 10 is the preview's answer. A dismissal returns after the reset above. A refusal
      // clears the order and rescans in whichever section is open. Passport and IMM13 go to the
      // information screen. Other types submit, first through the staff dialog when it is
      // configured.
      if(requestCode == 10) {
        boolean toProceed = data.getBooleanExtra("OcrPreviewScreenToProceed",true);
        if(fromOcrPreviewScreen){
          return;
        }
        if (!toProceed) {
          orderDetails = new OrderDetails();
          if (Malaysian.isExpanded(malaysianSection)) {
            malaysianSection.onClickScan();
          }
          else {
            nonMalaysianSection.onClickScan();
          }
          return;
        }
        if(orderDetails.getDocumentType().equals("Passport") || orderDetails.getDocumentType().equals("IMM13")){
          openInformation(this.orderDetails);
          return;
        }
        if(isConfigEnabled("new_registration.add_dealer_staff_info"))
          showStaffInfoSelectionDialog("", "", "", 208);
        else
          submitRegistration(this.orderDetails);
        return;
      }
      else if(requestCode == 208){
        String staffName = data.getStringExtra("staffname");
        String staffIdNumber = data.getStringExtra("staffidnumber");
        String staffPhoneNumber = data.getStringExtra("staffcontact");
        staffStore.setDealerStaffCode(staffIdNumber);
        staffStore.setDealerStaffName(staffName);
        staffStore.setDealerStaffContactNo(staffPhoneNumber);
        Log.i("DEALER_STAFF_INFO", "name = " + staffName + " staffCode" + staffIdNumber + " phoneNumber " + staffPhoneNumber);
        submitRegistration(this.orderDetails);
        return;
      }
      // Requests 19 and 20 come from startCamera, where 19 means Malaysian and 20 non-Malaysian.
      switch (requestCode) {
        case 19:
          String capturedImageFile = data.getStringExtra("camera.imagefile");
          boolean isMalaysian = true;
          openInformation(capturedImageFile, isMalaysian);
          break;
        case 20:
          capturedImageFile = data.getStringExtra("camera.imagefile");
          isMalaysian = false;
          openInformation(capturedImageFile, isMalaysian);
          break;
        // An expired passport returns before any field is set. OCR type "1" copies all the
        // passport fields, while "2" copies only a non-empty document number. After validation a
        // passport goes to the preview or the information screen and is never submitted from here.
        case 25:
          PassportResult passport = data.getParcelableExtra("parcel");
          if(passport != null) {
            if(this.checkExpiry(passport.getDateOfExpiry(), "yyMMdd", "ocr.scanning.passport.expired", R.string.ocr_scanning_passport_expired))
              return;

            this.orderDetails.setInputMethod("OCR");
            this.orderDetails.setImageFile(passport.getSessionId());
            this.orderDetails.setFullName(passport.getFullName());
            this.orderDetails.setCountry("MALAYSIA");
            this.orderDetails.setCitizenship("NON-MALAYSIAN");
            if (ocrType.equals("1")) {
              this.orderDetails.setName(passport.getFullName());
              this.orderDetails.setDateOfBirth(passport.getDateOfBirth());
              this.orderDetails.setGender(passport.getGender());
              this.orderDetails.setPassportNumber(passport.getDocumentNumber());
              this.orderDetails.setNationality(stripNewlines(passport.getNationality()).toUpperCase());
            }
            else if (ocrType.equals("2") && !ValidUtil.isEmpty(passport.getDocumentNumber())) {
              this.orderDetails.setPassportNumber(passport.getDocumentNumber());
            }
          }

          // With an empty ocrType, nothing is validated or opened, and orderDetails keeps the
          // fields set above.
          if (!ocrType.isEmpty()) {
            this.orderDetails.setOcrType(ocrType);
            if(validateScanResult(this.orderDetails, requestCode)) {
              if(isStaffMode) {
                partnerId = this.orderDetails.getPassportNumber();
                showOcrPreview(partnerId, orderDetails.getDocumentType(), orderDetails.getImageFile());
              }
              else {
                openInformation(this.orderDetails);
              }
            }
          }
          break;
        // IMM13 follows the passport flow, with the document number stored as the foreign ID.
        case 26:
          Imm13Card imm13 = data.getParcelableExtra("parcel");
          if(imm13 != null) {
            if(this.checkExpiry(imm13.getDateOfExpiry(), "yyMMdd", "ocr.scanning.imm13.expired", R.string.ocr_scanning_imm13_expired))
              return;

            this.orderDetails.setInputMethod("OCR");
            this.orderDetails.setImageFile(imm13.getSessionId());
            this.orderDetails.setFullName(imm13.getFullName());
            this.orderDetails.setCountry("MALAYSIA");
            this.orderDetails.setCitizenship("NON-MALAYSIAN");
            if (ocrType.equals("1")) {
              this.orderDetails.setDateOfBirth(imm13.getDateOfBirth());
              this.orderDetails.setForeignIdNumber(imm13.getDocumentNumber());
              this.orderDetails.setGender(imm13.getGender());
              this.orderDetails.setName(imm13.getFullName());
              this.orderDetails.setNationality(stripNewlines(imm13.getNationalityName()).toUpperCase());
            }
            else if (ocrType.equals("2") && !ValidUtil.isEmpty(imm13.getDocumentNumber())) {
              this.orderDetails.setForeignIdNumber(imm13.getDocumentNumber());
            }
          }

          if (!ocrType.isEmpty()) {
            this.orderDetails.setOcrType(ocrType);
            if(validateScanResult(this.orderDetails, requestCode)) {
              if(isStaffMode) {
                partnerId = this.orderDetails.getForeignIdNumber();
                showOcrPreview(partnerId, orderDetails.getDocumentType(), orderDetails.getImageFile());
              }
              else {
                openInformation(this.orderDetails);
              }
            }
          }
          break;
        // iKad expiry uses dd/MM/yyyy. OCR type "1" fills the address through the postcode lookup.
        // Unlike passport and IMM13, a valid iKad is submitted directly outside staff mode.
        case 27:
          ScanResult iKad = data.getParcelableExtra("parcel");
          if(iKad != null) {
            if(this.checkExpiry(iKad.getExpiryDate(), "dd/MM/yyyy","ocr.scanning.ikad.expired", R.string.ocr_scanning_ikad_expired))
              return;

            this.orderDetails.setInputMethod("OCR");
            this.orderDetails.setImageFile(iKad.getImagePath());
            this.orderDetails.setFullName(iKad.getFullName());
            this.orderDetails.setCountry("MALAYSIA");
            this.orderDetails.setCitizenship("NON-MALAYSIAN");

            if (ocrType.equals("1")) {
              fillAddressFromScan(iKad, postalCodeDbManager);
              this.orderDetails.setAddress(iKad.getAddressLine1());
              this.orderDetails.setName(iKad.getFullName());
              this.orderDetails.setForeignIdNumber(iKad.getDocumentNumber());
            }
            else if (ocrType.equals("2") && !iKad.getDocumentNumber().isEmpty()) {
              this.orderDetails.setForeignIdNumber(iKad.getDocumentNumber());
            }
          }

          if (!ocrType.isEmpty()) {
            this.orderDetails.setOcrType(ocrType);
            if(validateScanResult(this.orderDetails, requestCode)) {
              if(isStaffMode) {
                partnerId = this.orderDetails.getForeignIdNumber();
                showOcrPreview(partnerId, orderDetails.getDocumentType(), orderDetails.getImageFile());
              }
              else {
                if(isConfigEnabled("new_registration.add_dealer_staff_info"))
                  showStaffInfoSelectionDialog("", "", "", 208);
                else
                  submitRegistration(this.orderDetails);
              }
            }
          }
          break;
        // Requests 21 to 24 are the four Malaysian OCR types and share this branch. Expiry goes
        // through parseLocalizedDate and is then read as "dd MMM yyyy". NRIC numbers have their
        // separators stripped.
        case 21:
        case 22:
        case 23:
        case 24:
          NricCard nric = data.getParcelableExtra("parcel");
          if (nric != null) {
            if(this.checkExpiry(DateUtil.parseLocalizedDate(nric.getDateOfExpiry()), "dd MMM yyyy", "ocr.scanning.nric.expired", R.string.ocr_scanning_nric_expired))
              return;

            this.orderDetails.setInputMethod("OCR");
            this.orderDetails.setImageFile(nric.getImagePath());
            this.orderDetails.setFullName(nric.getFullName());
            this.orderDetails.setCountry("MALAYSIA");
            this.orderDetails.setCitizenship("MALAYSIAN");
            this.orderDetails.setNationality("MALAYSIA");
            if (ocrType.equals("1")) {
              fillAddressFromNric(nric, postalCodeDbManager);
              this.orderDetails.setName(nric.getFullName());
              this.orderDetails.setNricNumber(stripSeparators(nric.getNricNumber()));
              this.orderDetails.setDateOfBirth(nric.getDateOfBirth());
              this.orderDetails.setGender(nric.getGender());
              this.orderDetails.setAddress(nric.getAddressLine1());
            }
            else if (ocrType.equals("2") && !ValidUtil.isEmpty(nric.getNricNumber())) {
              this.orderDetails.setNricNumber(stripSeparators(nric.getNricNumber()));
            }
          }

          if (!ocrType.isEmpty()) {
            this.orderDetails.setOcrType(ocrType);
            if(validateScanResult(orderDetails, requestCode)) {
              if(isStaffMode) {
                partnerId = this.orderDetails.getNricNumber();
                showOcrPreview(partnerId, orderDetails.getDocumentType(), orderDetails.getImageFile());
              }
              else {
                if(isConfigEnabled("new_registration.add_dealer_staff_info"))
                  showStaffInfoSelectionDialog("", "", "", 208);
                else
                  submitRegistration(this.orderDetails);
              }
            }
          }
          break;
      }
    }
  }

  /**
   * The progress dialog is hidden only by the ApiBus handlers.
   */
  public final void submitRegistration(OrderDetails orderDetails) {
    final BravodexApiService.RegistrationForm form;
    showProgressDialog();
    form = buildRegistrationForm(orderDetails);
    apiService.registerNewSubscriber(form);
  }

  @OnClick(R.id.tv_change_msisdn)
  public void onClickEditMsisdn() {
    openSelection();
  }

  /**
   * This does nothing until both sections exist, while a scan is running, or when the section is
   * already open. Opening it selects DraleVex again.
   */
  @OnClick(R.id.a_malaysian)
  public void onClickMalaysian() {
    if (null == malaysianSection || null == nonMalaysianSection) {
      return;
    }
    if (scanInProgress) {
      return;
    }
    if (Malaysian.isExpanded(malaysianSection)) {
      // already expanded
      return;
    }
    malaysianSection.expand();
    nonMalaysianSection.collapse();
  }

  @OnClick(R.id.a_nonmalaysian)
  public void onClickNonMalaysian() {
    if (null == malaysianSection || null == nonMalaysianSection) {
      return;
    }
    if (scanInProgress) {
      return;
    }
    // Unlike the Malaysian header, this one also stops the reader, because this section has no
    // reader option.
    if (NonMalaysian.isExpanded(nonMalaysianSection)) {
      // already expanded
      return;
    }
    nonMalaysianSection.expand();
    malaysianSection.collapse();
    stopReader();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    postalCodeDbManager = new PostalCodeDbManager(getActivity());
    apiService = new BravodexApiService(getActivity());
    ApiBus.register(this);
    Bundle args = getArguments();
    if (args != null){
      isPreActive = args.getBoolean("ARG_IS_PRE_ACTIVE");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Binding must come before the sections are built, because their constructors use the bound
    // layoutMalaysian and layoutNonMalaysian containers.
    View view = inflater.inflate(R.layout.fragment_registration_identification, container, false);
    ButterKnife.bind(this, view);

    setupReader();

    malaysianSection = new Malaysian(layoutMalaysian, Nationality.MALAYSIAN);
    nonMalaysianSection = new NonMalaysian(layoutNonMalaysian, Nationality.NON_MALAYSIAN);

    // Set Msisdn
    tvMsisdn.setText(getMsisdn().getNumber());
    tvSelectedMsisdn.setText(getLabel2("user_register.label.select_msisdn", getString(R.string.user_register_label_select_msisdn)));
    tvTopSubHeader.setText(getLabel2("customer.identification.lbl.malaysian.note", getString(R.string.customer_identification_lbl_malaysian_note)));
    setScreenTitle(getLabel2("user_register.title", getString(R.string.user_register_title)));
    // Opening the Malaysian section by default also selects DraleVex as the document type.
    malaysianSection.expand();
    nonMalaysianSection.collapse();
    return view;
  }

  @Override
  public void onDestroy() {

    // Stopping the reader and leaving ApiBus here means no reply or reader callback reaches the
    // destroyed fragment.
    super.onDestroy();
    stopReader();
    ApiBus.unregister(this);
  }

  /**
   * Error code "api.474" goes to the success screen with that code only. Any other error also
   * passes its UI message as a remark. this.msisdn is the value that getMsisdn has just cached.
   */
  @Subscribe
  public void onErrorMessage(ErrorMessage message) {
    hideProgressDialog();
    Msisdn userInputMsisdn = getMsisdn();
    if ("api.474".equals(message.getErrorCode())) {
      String msisdn = "";
      if (userInputMsisdn != null) {
        msisdn = userInputMsisdn.getNumber();
      }
      String errorCode = "api.474";
      replaceFragment(RegistrationSuccessFragment.newInstance(this.msisdn.getNumber(), getImei(), errorCode, buildRegistrationData(orderDetails, msisdn, getSimSerial())));
    }
    else {
      String msisdn = "";
      if (userInputMsisdn != null) {
        msisdn = userInputMsisdn.getNumber();
      }
      replaceFragment(RegistrationSuccessFragment.newInstanceWithRemark(
              this.msisdn.getNumber(),
              getImei(),
              message.getErrorCode(),
              message.getUiMessage(),
              buildRegistrationData(orderDetails, msisdn, getSimSerial())));
    }
  }

  @Override
  public void onPause() {
    // Releases the reader while the screen is hidden.
    stopReader();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The receiver stopReader dropped comes back, so a reader plugged in now and the permission answer are heard.
    if (reader != null) {
      reader.registerUsbReceiver();
    }
  }

  /**
   * A successful reply is sent on with the fixed code "api.001", together with the data rebuilt
   * from orderDetails.
   */
  @Subscribe
  public void onRegisterResponse(RegisterNewSubscriberResponseMessage message) {
    hideProgressDialog();

    Msisdn userInputMsisdn = getMsisdn();
    String msisdn = "";
    if (userInputMsisdn != null) {
      msisdn = userInputMsisdn.getNumber();
    }
    replaceFragment(RegistrationSuccessFragment.newInstance(
            this.msisdn.getNumber(),
            getImei(),
            "api.001",
            buildRegistrationData(orderDetails, msisdn, getSimSerial())));
  }

  /**
   * Only the full name is checked. An empty name shows a retry dialog that rescans, and codes
   * outside 21 to 27 always pass.
   */
  public final Boolean validateScanResult(OrderDetails scanResult, int requestCode) {
    Pair<String, Integer> scanFailMessage = getOcrFailMessage(requestCode);
    if (scanFailMessage != null) {
      // Check if scan result has success
      if (TextUtils.isEmpty(scanResult.getFullName())) {
        String message = getLabel2(scanFailMessage.first, getString(scanFailMessage.second));
        showErrorRetryDialog(message, (d, w) -> dismissAndRescan(d, w), null).show();
        return false;
      }
    }
    return true;
  }

  /**
   * Marks a scan as running before launch. An empty timeout setting gives 0, and a non-numeric one
   * throws NumberFormatException. Each document type maps to an OCR mode and a request code, for
   * example DraleVex 11/21 and MyKas 15/24.
   */
  public final void startScanner() {
    scanInProgress = true;
    String timeOutStr = purchaseStore.getOcrTimeout();
    int timeout = 0;
    if(!timeOutStr.isEmpty()){
      timeout = Integer.parseInt(timeOutStr);
    }

    if ("DraleVex".equals(documentType)) {
      startOcrActivity(11, 21, timeout);
    } else if ("MyPR".equals(documentType)) {
      startOcrActivity(12, 22, timeout);
    } else if ("MyTentera".equals(documentType)) {
      startOcrActivity(13, 23, timeout);
    } else if ("Passport".equals(documentType)) {
      startOcrActivity(14, 25, timeout);
    } else if ("IMM13".equals(documentType)) {
      startOcrActivity(16, 26, timeout);
    } else if ("iKad".equals(documentType)) {
      startOcrActivity(17, 27, timeout);
    } else if ("MyKas".equals(documentType)) {
      startOcrActivity(15, 24, timeout);
    }
  }

  /**
   * The image type key adds the time in whole seconds. For example, a Malaysian shot at
   * 1700000000123 ms gives "malaysianIc1700000000". Request code 19 or 20 carries the nationality
   * back to onActivityResult.
   */
  public final void startCamera(boolean isMalaysian) {
    String timestampKey = String.valueOf(System.currentTimeMillis() / 1000);
    Intent intent = new Intent(requireActivity(), CameraActivity.class);
    String imageType = isMalaysian ? "malaysianIc" : "nonMalaysianIc";
    intent.putExtra("imageFileType", imageType + timestampKey);
    intent.putExtra("watermark_mode", isMalaysian ? 3 : 1);
    startActivityForResult(intent, isMalaysian ? 19 : 20);
  }

  /**
   * Returns null when the manager or the postcode is null, when nothing matches, or when the
   * lookup throws. The postcode is trimmed, and the lookup also uses staffStore's target system.
   */
  public AddressModel lookupPostalCode(String inputPostcode, PostalCodeDbManager postalCodeDbManager) {
    if (postalCodeDbManager != null && inputPostcode != null) {
      try {
        inputPostcode = inputPostcode.trim();

        AddressModel addressModel = postalCodeDbManager.findPostalCode(inputPostcode, staffStore.getNewEntryTargetSystem());
        return addressModel;

      } catch (Exception e) {
        if (Log.isLoggable("NewUserRegistration", Log.ERROR)) {
          Log.e("NewUserRegistration", "inputPostcode=[" + inputPostcode + "], postalCodeDbManager=[" + postalCodeDbManager + "]", e);
        }
      }
    }
    return null;
  }

  public enum Nationality {
    MALAYSIAN,
    NON_MALAYSIAN,
  }

  /**
   * Malaysian section: DraleVex, MyPR, MyTentera and temporary ID, each captured by reader, OCR or
   * camera. The camera row appears only when new_registration.camera is enabled.
   */
  public class Malaysian {
    public LinearLayout container;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.ll_expand) public LinearLayout layoutExpand;

    @BindView(R.id.tv_title_document_type) public TextView tvLabelDocumentType;
    @BindView(R.id.rg_document_type) public RadioGroup rgDocumentType;
    @BindView(R.id.rb_my_kad) public AppCompatRadioButton rbDraleVex;
    @BindView(R.id.rb_my_pr) public AppCompatRadioButton rbMyPr;
    @BindView(R.id.rb_my_tentera) public AppCompatRadioButton rbMyTentera;
    @BindView(R.id.rb_temporary_id) public AppCompatRadioButton rbTemporaryId;

    @BindView(R.id.tv_lbl_ocr_scan) public TextView tvScan;
    @BindView(R.id.tv_lbl_dralevex_reader) public TextView tvDraleVexReader;
    @BindView(R.id.tv_lbl_camera) public TextView tvCamera;
    @BindView(R.id.ll_camera) public RelativeLayout rlCamera;

    /**
     * expanded backs isExpanded. While enabled is false, expand does nothing.
     */
    public boolean expanded = false;
    public boolean enabled = true;

    public Malaysian(LinearLayout container, Nationality nationality) {
      this.container = container;
      // ButterKnife binds only views under this container. Both sections use the same ids such as
      // tv_title and ll_expand, and each one resolves inside its own layout.
      ButterKnife.bind(this, this.container);

      if (isConfigEnabled("new_registration.camera")) {
        rlCamera.setVisibility(View.VISIBLE);
      }
      else {
        rlCamera.setVisibility(View.GONE);
      }

      // Set labels
      tvTitle.setText(getLabel2("user_register.tab_label.malaysian", getString(R.string.user_register_tab_label_malaysian)));

      tvLabelDocumentType.setText(getLabel2("user_register.form.label.document.type", getString(R.string.user_register_form_label_document_type)));
      rbDraleVex.setText(getLabel2("document_type.my.kad", getString(R.string.document_type_my_kad)));
      rbMyPr.setText(getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr)));
      rbMyTentera.setText(getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera)));
      rbTemporaryId.setText(getLabel2("document_type.temporary.id", getString(R.string.document_type_temporary_id)));

      tvScan.setText(getLabel2("user_register.form.label.scan.document", getString(R.string.user_register_form_label_scan_document)));
      tvDraleVexReader.setText(getLabel2("user_register.form.label.dralevex.reader", getString(R.string.user_register_form_label_dralevex_reader)));
      tvCamera.setText(getLabel2("user_register.form.label.camera", getString(R.string.user_register_form_label_camera)));
    }

    public static boolean isExpanded(Malaysian section) {
      return (section.isExpanded());
    }

    /**
     * Only hides the content and restyles the header. documentType keeps its value until the other
     * section selects a type.
     */
    public void collapse() {
      setExpanded(false);
      resetSectionStyle(this.container, this.tvTitle);

      layoutExpand.setVisibility(View.GONE);
    }

    public final boolean isExpanded() {
      return expanded;
    }

    /**
     * A disabled section ignores this. Expanding always resets the selection to DraleVex.
     */
    public void expand() {
      if (!this.enabled) {
        return;
      }
      setExpanded(true);
      setupReaderSection(container, tvTitle);
      layoutExpand.setVisibility(View.VISIBLE);
      selectDraleVex();
    }

    /**
     * Each select method writes the fragment's shared documentType, so the section that selected
     * last decides what startScanner scans.
     */
    public void selectMyPr() {
      documentType = "MyPR";
      rbMyPr.setChecked(true);
    }

    public void selectDraleVex() {
      documentType = "DraleVex";
      rbDraleVex.setChecked(true);
    }

    public void selectMyKas() {
      documentType = "MyKas";
      rbTemporaryId.setChecked(true);
    }

    public void selectMyTentera() {
      documentType = "MyTentera";
      rbMyTentera.setChecked(true);
    }

    public final void setExpanded(boolean expanded) {

      this.expanded = expanded;
    }

    @OnClick(R.id.iv_camera)
    public void onClickCamera() {
      // The reader is stopped before the camera opens.
      stopReader();
      startCamera(true);
    }

    /**
     * Tapping the type that is already selected does nothing.
     */
    @OnClick(R.id.rb_my_kad)
    public void onClickDraleVex() {
      if (!"DraleVex".equals(documentType)) {
        selectDraleVex();
      }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.rb_temporary_id)
    public void onClickMyKas() {
      if (!"MyKas".equals(documentType)) {
        selectMyKas();
      }
    }

    @OnClick(R.id.rb_my_pr)
    public void onClickMyPr() {
      if (!"MyPR".equals(documentType)) {
        selectMyPr();
      }
    }

    @OnClick(R.id.rb_my_tentera)
    public void onClickMyTentera() {
      if (!"MyTentera".equals(documentType)) {
        selectMyTentera();
      }
    }

    /**
     * When the reader is not connected, connects one already plugged in (or asks for it) and shows the
     * card-not-ready dialog. Reading itself is driven by the reader callbacks.
     */
    @OnClick(R.id.iv_dralevex_reader)
    public void onClickReader() {
      if (null != reader) {
        // When the reader is already open, this does nothing, and the reader callbacks carry on.
        if (!reader.reader.isOpened()) {
          reader.connectFirstReader();
          String message = getLabel2("dialog.lbl.dralevex.desc", getString(R.string.dialog_lbl_dralevex_desc));
          showReaderErrorDialog(message);
        }
      }
    }

    @OnClick(R.id.iv_ocr_scan)
    public void onClickScan() {
      // The reader is stopped before OCR starts.
      stopReader();
      startScanner();
    }
  }

  /**
   * Non-Malaysian section: passport, IMM13 and iKad, captured by OCR or camera with no reader
   * option. iKad appears only when new_registration.ikad is enabled.
   */
  public class NonMalaysian {
    public LinearLayout container;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.ll_expand) public LinearLayout layoutExpand;
    @BindView(R.id.tv_title_document_type) public TextView tvLabelDocumentType;
    @BindView(R.id.rg_document_type) public RadioGroup rgDocumentType;
    @BindView(R.id.rb_passport) public AppCompatRadioButton rbPassport;
    @BindView(R.id.rb_imm13) public AppCompatRadioButton rbImm13;
    @BindView(R.id.rb_ikad) public AppCompatRadioButton rbIkad;

    @BindView(R.id.tv_lbl_ocr_scan) public TextView tvScan;
    @BindView(R.id.tv_lbl_camera) public TextView tvCamera;
    @BindView(R.id.ll_camera) public RelativeLayout rlCamera;

    public boolean expanded = false;
    public boolean enabled = true;

    /**
     * The camera row for passport and iKad follows new_registration.camera.
     * updateImm13CameraVisibility below uses a separate key for IMM13.
     */
    public final void updateCameraVisibility() {
      if (isConfigEnabled("new_registration.camera")) {
        rlCamera.setVisibility(View.VISIBLE);
      }
      else {
        rlCamera.setVisibility(View.GONE);
      }
    }

    public final void updateImm13CameraVisibility() {
      if (isConfigEnabled("new_registration.imm13_camera")) {
        rlCamera.setVisibility(View.VISIBLE);
      }
      else {
        rlCamera.setVisibility(View.GONE);
      }
    }
    public NonMalaysian(LinearLayout container, Nationality nationality) {
      this.container = container;
      ButterKnife.bind(this, this.container);

      if (isConfigEnabled("new_registration.ikad")) {
        rbIkad.setVisibility(View.VISIBLE);
      }
      else {
        rbIkad.setVisibility(View.GONE);
      }

      updateCameraVisibility();

      // Set labels
      tvTitle.setText(getLabel2("user_register.tab_label.nonmalaysian", getString(R.string.user_register_tab_label_nonmalaysian)));

      tvLabelDocumentType.setText(getLabel2("user_register.form.label.document.type", getString(R.string.user_register_form_label_document_type)));
      rbIkad.setText(getLabel2("document_type.ikad", getString(R.string.document_type_ikad)));
      rbImm13.setText(getLabel2("document_type.imm13", getString(R.string.document_type_imm13)));
      rbPassport.setText(getLabel2("document_type.passport", getString(R.string.document_type_passport)));

      tvScan.setText(getLabel2("user_register.form.label.scan.document", getString(R.string.user_register_form_label_scan_document)));
      tvCamera.setText(getLabel2("user_register.form.label.camera", getString(R.string.user_register_form_label_camera)));
    }

    public static boolean isExpanded(NonMalaysian section) {
      return (section.isExpanded());
    }

    public void collapse() {
      setExpanded(false);
      resetSectionStyle(this.container, this.tvTitle);
      layoutExpand.setVisibility(View.GONE);
    }

    public final boolean isExpanded() {
      return expanded;
    }

    public void expand() {
      // Disconnects the reader even when the section is disabled. Unlike stopReader, this leaves
      // the USB receiver registered.
      if (reader != null) {
        reader.disconnect();
      }
      if (!this.enabled) {
        return;
      }
      setExpanded(true);
      setupReaderSection(container, tvTitle);
      layoutExpand.setVisibility(View.VISIBLE);
      // Expanding always resets the selection to Passport. It does not refresh the camera row.
      selectPassport();
    }

    public void selectIkad() {
      documentType = "iKad";
      rbIkad.setChecked(true);
    }

    public void selectImm13() {
      documentType = "IMM13";
      rbImm13.setChecked(true);
    }

    public void selectPassport() {
      documentType = "Passport";
      rbPassport.setChecked(true);
    }

    public final void setExpanded(boolean expanded) {

      this.expanded = expanded;
    }

    @OnClick(R.id.iv_camera)
    public void onClickCamera() {
      stopReader();
      startCamera(false);
    }

    @OnClick(R.id.rb_ikad)
    public void onClickIKad() {
      // The camera row is updated before the selection, so switching back from IMM13 restores the
      // general camera setting.
      updateCameraVisibility();
      if (!"iKad".equals(documentType)) {
        selectIkad();
      }
    }

    @OnClick(R.id.rb_imm13)
    public void onClickImm13() {
      updateImm13CameraVisibility();
      if (!"IMM13".equals(documentType)) {
        selectImm13();
      }
    }

    @OnClick(R.id.rb_passport)
    public void onClickPassport() {
      updateCameraVisibility();
      if (!"Passport".equals(documentType)) {
        selectPassport();
      }
    }

    @OnClick(R.id.iv_ocr_scan)
    public void onClickScan() {
      stopReader();
      startScanner();
    }
  }
}
