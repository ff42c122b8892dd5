/*
 * Drives the first port-in step, where the user picks blank SIM or starter pack. Blank SIM saves
 * the stored form and moves on to customer identification. Starter pack collects the phone number,
 * SIM serial, ID type and number, name and date of birth, validates them, and sends an eligibility
 * request through the engine; iKad and IMM13 may get a second one. Responses arrive on the event
 * bus in onVerifyBreResult or onAPIErrorResponse, which update breFailed, breCallCount and
 * fiveLineCount and then call handleBreFlow. That method shows an error or saves the form and
 * opens the registration summary. Scanner activities fill fields through onActivityResult, and the
 * spinner position is the key every ID-type switch relies on.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Image;
import com.selmezo.bravodex2.lib.api.response.model.Pair;

import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.bravodex.model.BusinessReload;
import app.bravodex.model.DsaSettings;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.db.manager.PrepaidPortInDbManager;
import app.util.Base64Util;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.camera.fragment.MainBaseFragment;
import app.ui.dialog.DatePickerFragment;
import app.ocr.Imm13Card;
import app.ocr.NricCard;
import app.ocr.PassportResult;
import app.ocr.ScanResult;
import d.f.a.util.ViewUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PortInTypeFragment extends MainBaseFragment {
  public static final String TAG = PortInTypeFragment.class.getSimpleName();

  @BindView(R.id.tv_step) public TextView tvStep;
  @BindView(R.id.tv_top_header) public TextView tvTopHeader;
  @BindView(R.id.tv_top_sub_header) public TextView tvTopSubHeader;
  @BindView(R.id.ll_into_blank_sim) public LinearLayout llIntoBlankSim;
  @BindView(R.id.tv_into_blank_sim) public TextView tvIntoBlankSim;
  @BindView(R.id.et_enter_phone_number) public EditText etEnterPhoneNumber;
  @BindView(R.id.tv_phone_prefix) public TextView tvPhonePrefix;
  @BindView(R.id.et_enter_sim_serial_number) public EditText etEnterSimSerialNumber;
  @BindView(R.id.et_enter_nric_number) public EditText etEnterNricNumber;
  @BindView(R.id.sp_id_type) public Spinner spIdType;
  @BindView(R.id.et_enter_full_name) public EditText etEnterFullName;
  @BindView(R.id.et_enter_date_of_birth) public EditText etEnterDateOfBirth;

  @BindView(R.id.btn_next) public Button btnNext;
  @BindView(R.id.tv_lbl_phone_number) public TextView tvLblPhoneNumber;
  @BindView(R.id.tv_lbl_sim_serial) public TextView tvLblSimSerial;
  @BindView(R.id.tv_lbl_nric) public TextView tvLblNric;
  @BindView(R.id.tv_lbl_name) public TextView tvLblName;
  @BindView(R.id.tv_lbl_dob) public TextView tvLblDob;
  @BindView(R.id.ib_ocr) public ImageButton ibOcr;
  @BindView(R.id.ibClear) public ImageButton ibClear;
  @BindView(R.id.tv_error_phone_number) public TextView tvErrorPhoneNumber;
  @BindView(R.id.tv_error_sim_serial) public TextView tvErrorSimSerial;
  @BindView(R.id.tv_error_id) public TextView tvErrorId;
  @BindView(R.id.tv_error_full_name) public TextView tvErrorFullName;
  @BindView(R.id.tv_error_date_of_birth) public TextView tvErrorDateOfBirth;

  /**
   * Set by the ID scan handlers and cleared when the ID field is emptied after a scan;
   * attachImages encodes it into the form's image list on save.
   */
  public Bitmap capturedImage;

  @BindView(R.id.ll_into_starter_pack) public LinearLayout llIntoStarterPack;
  @BindView(R.id.tv_into_starter_pack) public TextView tvIntoStarterPack;
  @BindView(R.id.ll_into_starter_pack_expand) public LinearLayout llIntoStarterPackExpand;


  /**
   * Created on the first submitBreRequest call and reused for later requests, including the second
   * iKad or IMM13 call.
   */
  public PrepaidMnpEngine breClient;
  /**
   * Loaded from registrationStore in onCreateView, or a new empty model; its port-in type decides
   * which option is active, and saveAndSubmit writes every field back into it.
   */
  public DsaSettings portInData;
  public PrepaidPortInDbManager registrationStore;

  /**
   * Reset at the start of each request; set when a result status is not "1" or when the API
   * reports an error. handleBreFlow checks it before anything else.
   */
  public boolean breFailed;
  /**
   * Filled once with the starter-pack eligibility code; submitBreRequest only sends a request
   * while it is non-empty.
   */
  public String businessType;
  /**
   * Reset to 0 on Next and incremented after each successful response, so the second iKad or IMM13
   * request happens only while it is below 2.
   */
  public int breCallCount;
  /**
   * Sum of every "5linescheck" value received since Next was pressed. For example, responses
   * carrying 2 and then 3 give 5, which makes canRetryFiveLineCheck return false.
   */
  public int fiveLineCount;
  /**
   * Collects failing status messages, each ending in a newline, or holds the API error's UI
   * message after onAPIErrorResponse.
   */
  public String breErrorMessage;
  /**
   * Lets the first selection callback leave the ID and date-of-birth fields as they are, so values
   * already placed in them are not wiped when the spinner first reports its position.
   */
  public boolean firstIdTypeSelection = true;
  /**
   * "1" after a scan result is applied, and reset to "" when the ID field is emptied afterwards;
   * saveAndSubmit stores it and derives idSource "OCR" from it.
   */
  public String scanStatus = "";

  /**
   * The picker's month is zero-based, which is what Calendar.set expects, so it is passed on
   * unchanged. For example, 1990, 0, 5 becomes "05/01/1990". The isShown check ignores callbacks
   * when the picker view is not on screen.
   */
  public DatePickerDialog.OnDateSetListener dobDateSetListener = (view, year, month, day) -> {
    if (view.isShown()) {
      Calendar calendar = Calendar.getInstance();
      calendar.set(year, month, day);
      etEnterDateOfBirth.setText(formatDate(calendar.getTime()));
    }
  };

  /**
   * Takes no arguments; all state is read from the database in onCreateView.
   */
  public static PortInTypeFragment newInstance() {
    PortInTypeFragment fragment = new PortInTypeFragment();

    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_port_in_type, container, false);
    // Binding must come before setupViews, which uses every bound view.
    ButterKnife.bind(this, rootView);
    // Registered before any request can be sent and unregistered in onDestroyView, so bus
    // responses only reach this fragment while its view exists.
    ApiBus.register(this);

    registrationStore = new PrepaidPortInDbManager(getContext());
    portInData = registrationStore.getPortInForm();
    // With no saved form, the new model has no port-in type, so setupViews falls back to blank
    // SIM.
    if (portInData == null) {
      portInData = new DsaSettings();
    }

    setupViews();

    return rootView;
  }

  @Override public void onDestroyView() {
    ApiBus.unregister(this);
    super.onDestroyView();
  }

  /**
   * Highlights the blank-SIM box, greys out the starter-pack box and hides its expanded fields.
   * The recorded type is what onClickButtonNext later reads.
   */
  public final void selectBlankSim() {
    llIntoBlankSim.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_red));
    tvIntoBlankSim.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
    llIntoStarterPack.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.light_grey_border_rounded_corners));
    tvIntoStarterPack.setTextColor(
        ContextCompat.getColor(getContext(), R.color.text_gray_blink_ocr));
    llIntoStarterPackExpand.setVisibility(View.GONE);
    // This string must match the one isBlankSimSelected compares against.
    portInData.setPortInType("blanksim");
    setNextEnabled(true);
  }

  /**
   * Errors are cleared first so the starter-pack fields reappear without messages left over from
   * an earlier attempt.
   */
  public final void selectStarterPack() {
    clearAllErrors();
    llIntoBlankSim.setBackground(
        ContextCompat.getDrawable(getContext(), R.drawable.light_grey_border_rounded_corners));
    tvIntoBlankSim.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_blink_ocr));
    llIntoStarterPack.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_red));
    tvIntoStarterPack.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
    llIntoStarterPackExpand.setVisibility(View.VISIBLE);
    // Must match isStarterPackSelected and the type saveAndSubmit writes.
    portInData.setPortInType("starterpack");
    setNextEnabled(true);
  }

  public final void setupViews() {
    setScreenTitle(getLabel2("portin.type.lbl.title",
        getString(R.string.portin_type_lbl_title)));
    // Builds "<step1 label> 2 <step2 label> 5" from two localisable labels and the fixed numbers 2
    // and 5.
    String title = String.format(Locale.US, "%s %d %s %d",
        getLabel2("text.step1", getString(R.string.text_step1)), 2,
        getLabel2("text.step2", getString(R.string.text_step2)), 5);
    tvStep.setText(title);
    tvTopHeader.setText(
        getLabel2("portin.type.lbl.header", getString(R.string.portin_type_lbl_header)));
    tvTopSubHeader.setText(getLabel2("portin.type.lbl.sub.header",
        getString(R.string.portin_type_lbl_sub_header)));
    btnNext.setText(getLabel2("btn.next", getString(R.string.btn_next)));
    ibClear.setVisibility(View.GONE);
    tvIntoBlankSim.setText(getLabel2("portin.type.lbl.into.blank.sim",
        getString(R.string.portin_type_lbl_into_blank_sim)));
    tvIntoStarterPack.setText(getLabel2("portin.type.lbl.into.starter.pack",
        getString(R.string.portin_type_lbl_into_starter_pack)));

    // The order of this array defines the spinner positions used by every switch in this class: 0
    // DraleVex, 1 MyPR, 2 MyTentera, 3 Passport, 4 temporary ID / MyKas, 5 IMM13, 6 iKad. Reordering
    // it breaks all of them.
    String[] types = new String[] { getLabel2("document_type.my.kad", getString(R.string.document_type_my_kad)),
        getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr)),
        getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera)),
        getLabel2("document_type.passport", getString(R.string.document_type_passport)),
        getLabel2("document_type.temporary.id", getString(R.string.document_type_temporary_id)),
        getLabel2("document_type.imm13", getString(R.string.document_type_imm13)), getLabel2("document_type.ikad", getString(R.string.document_type_ikad)) };

    // Normal and dropdown rows use different item layouts.
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_text_normal, types);
    adapter.setDropDownViewResource(R.layout.spinner_item_text_large);
    spIdType.setAdapter(adapter);

    // A stored starter-pack form is restored into the fields, and anything else starts on blank
    // SIM. This runs after the adapter is set because prefillFromData selects spinner positions.
    if (isStarterPackSelected() ) {
      prefillFromData();
    } else {
      selectBlankSim();
    }
    setupLabels();
    // Numeric input matches position 0, the spinner's initial selection.
    configureNricInput(true);
    setAllCapsFilter(etEnterFullName);
    configureNricInput(true);
    // Runs last, so configuration can hide either option even after one has been selected above.
    updateOptionVisibility();
  }

  /**
   * Error views get their default texts here; validateIdNumber, validateFullName and
   * setDobFromNric replace some of them with more specific messages later.
   */
  public final void setupLabels() {
    tvLblPhoneNumber.setText(getLabel2("portin.lbl.enter.mobile.number",
        getString(R.string.portin_lbl_enter_mobile_number)));
    tvLblSimSerial.setText(getLabel2("portin.lbl.scan.sim.serial.number",
        getString(R.string.portin_lbl_scan_sim_serial_number)));
    tvLblNric.setText(getLabel2("portin.type.lbl.enter.nric.number",
        getString(R.string.portin_type_lbl_enter_nric_number)));
    tvLblName.setText(getLabel2("registration.summary.lbl.enter.your.name",
        getString(R.string.registration_summary_lbl_enter_your_name)));
    tvLblDob.setText(getLabel2("portin.lbl.select.date.of.birth",
        getString(R.string.portin_lbl_select_date_of_birth)));
    etEnterSimSerialNumber.setHint(getLabel2("portin.hint.sim.serial.number",
        getString(R.string.portin_hint_sim_serial_number)));
    etEnterNricNumber.setHint(getLabel2("portin.hint.nric", getString(R.string.portin_hint_nric)));
    etEnterFullName.setHint(getLabel2("user_register.form.label.full_name",
        getString(R.string.user_register_form_label_full_name)));
    etEnterDateOfBirth.setHint(getLabel2("user_register.form.label.dob",
        getString(R.string.user_register_form_label_dob)));
    tvErrorPhoneNumber.setText(getLabel2("portin.err.msisdn", getString(R.string.portin_err_msisdn)));
    tvErrorSimSerial.setText(getLabel2("portin.err.scan.sim.serial",
        getString(R.string.portin_err_scan_sim_serial)));
    tvErrorId.setText(getLabel2("customer.identification.err.nric",
        getString(R.string.customer_identification_err_nric)));
    tvErrorFullName.setText(getLabel2("user_register.form.error.fullname",
        getString(R.string.user_register_form_error_fullname)));
    tvErrorDateOfBirth.setText(getLabel2("customer.identification.err.date.of.birth",
        getString(R.string.customer_identification_err_date_of_birth)));
  }

  /**
   * Each option is shown only when its configuration key is enabled; hiding an option does not
   * change the port-in type already stored.
   */
  public final void updateOptionVisibility() {
    if (isConfigEnabled("port_in.blank_sim")) {
      llIntoBlankSim.setVisibility(View.VISIBLE);
    } else {
      llIntoBlankSim.setVisibility(View.GONE);
    }

    if (isConfigEnabled("port_in.starter_pack")) {
      llIntoStarterPack.setVisibility(View.VISIBLE);
    } else {
      llIntoStarterPack.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.ll_into_blank_sim) public void onClickIntoBlankSim() {
    selectBlankSim();
  }

  @OnClick(R.id.ll_into_starter_pack) public void onClickStarterPack() {
    selectStarterPack();
  }

  /**
   * After the first call, a type change clears the ID text, unlocks the date of birth and hides
   * the ID and date errors. It then sets the hint and input mode for the new position. Positions 3
   * and 4 return before the scan button is made visible; positions 0 to 2, 5 and 6 break out and
   * show it.
   */
  @OnItemSelected(R.id.sp_id_type) public void onIdTypeItemSelected(int position) {
    if (!firstIdTypeSelection) {
      etEnterNricNumber.setText("");
      etEnterDateOfBirth.setEnabled(true);
      clearErrorIfVisible(tvErrorDateOfBirth);
      clearErrorIfVisible(tvErrorId);
    }
    firstIdTypeSelection = false;

    switch (position) {
      case 0: // DraleVex
        etEnterNricNumber.setHint(getLabel2("portin.hint.nric", getString(R.string.portin_hint_nric)));
        configureNricInput(true);
        break;
      case 1: // MyPR
        etEnterNricNumber.setHint(getLabel2("portin.hint.mypr", getString(R.string.portin_hint_mypr)));
        configureNricInput(true);
        break;
      case 2: // MyTentera
        etEnterNricNumber.setHint(getLabel2("portin.hint.mytentera", getString(R.string.portin_hint_mytentera)));
        configureNricInput(true);
        break;
      case 3: // Passport
        etEnterNricNumber.setHint(getLabel2("portin.hint.passport", getString(R.string.portin_hint_passport)));
        configureNricInput(false);
        return;
      case 4: // TempId
        etEnterNricNumber.setHint(getLabel2("portin.hint.mykas", getString(R.string.portin_hint_mykas)));
        configureNricInput(true);
        return;
      case 5: // IMM13
        etEnterNricNumber.setHint(getLabel2("portin.hint.imm13", getString(R.string.portin_hint_imm13)));
        configureNricInput(false);
        break;
      case 6: // IKAD
        etEnterNricNumber.setHint(getLabel2("portin.hint.ikad", getString(R.string.portin_hint_ikad)));
        configureNricInput(false);
        break;
      default:
        return;
    }
    ibOcr.setVisibility(View.VISIBLE);
  }

  /**
   * Positions 0, 1, 2 and 4 are the ones whose first six characters onTextChangedId treats as a
   * yyMMdd birth date and validateIdNumber checks for length.
   */
  public final boolean isNricType() {
    int position = spIdType.getSelectedItemPosition();
    return position == 0 || position == 1 || position == 2 || position == 4;
  }

  /**
   * Positions 3, 5 and 6; attachImages uses this to name the document image.
   */
  public final boolean isForeignIdType() {
    int position = spIdType.getSelectedItemPosition();
    return position == 3 || position == 5 || position == 6;
  }

  /**
   * Numeric mode caps input at 13 characters, which is 12 plus an optional trailing "*" that
   * validateIdNumber accepts. Text mode allows capital letters without suggestions and attaches
   * the alphanumeric watcher. Both shared watchers are removed before one is added, so repeated
   * calls leave exactly one attached.
   */
  public final void configureNricInput(boolean numericOnly) {
    TextWatcher watcher;
    if (numericOnly) {
      etEnterNricNumber.setInputType(16773123);
      etEnterNricNumber.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(13) });
      watcher = ValidUtil.noOpWatcher;
    } else {
      etEnterNricNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      etEnterNricNumber.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
      watcher = ValidUtil.alphanumericWatcher;
    }
    etEnterNricNumber.removeTextChangedListener(ValidUtil.alphanumericWatcher);
    etEnterNricNumber.removeTextChangedListener(ValidUtil.noOpWatcher);
    etEnterNricNumber.addTextChangedListener(watcher);
  }

  /**
   * Emptying the field after a scan drops the scan status and image, so a later manual entry is
   * not saved as scanned. For NRIC-type positions the date of birth is derived from the text and
   * locked; an empty field unlocks it again.
   */
  @OnTextChanged(R.id.et_enter_nric_number) public void onTextChangedId(Editable text) {
    if ("1".equals(scanStatus) && TextUtils.isEmpty(text)) {
      scanStatus = "";
      capturedImage = null;
    }
    clearErrorIfVisible(tvErrorId);
    // Foreign ID numbers carry no birth date, so the date field stays editable.
    if (!isNricType()) {
      return;
    }
    String nric = text.toString();
    if (!nric.isEmpty()) {
      setDobFromNric(nric);
      etEnterDateOfBirth.setEnabled(false);
    } else {
      etEnterDateOfBirth.setEnabled(true);
      clearErrorIfVisible(tvErrorDateOfBirth);
    }
  }

  @OnTextChanged(R.id.et_enter_phone_number) public void onTextChangedPhoneNumber() {
    clearErrorIfVisible(tvErrorPhoneNumber);
  }

  @OnTextChanged(R.id.et_enter_full_name) public void onTextChangedFullName() {
    clearErrorIfVisible(tvErrorFullName);
  }

  /**
   * Blank SIM clears the scan status, saves the form and moves on without validation. Starter pack
   * proceeds only when every field is valid, resets both counters so each attempt starts fresh,
   * and sends the first request with the spinner's type code. With neither option recorded,
   * nothing happens.
   */
  @OnClick(R.id.btn_next) public void onClickButtonNext() {
    if (isBlankSimSelected()) {
      portInData.setScanStatus("");
      registrationStore.savePortInForm(portInData);
      navigateToCustomerIdentification();
    } else if (isStarterPackSelected() && validateAll()) {
      breCallCount = 0;
      fiveLineCount = 0;
      submitBreRequest(getIdTypeCode());
    }
  }

  /**
   * Scan mode 4 and request code 11 are the SIM barcode pair; onActivityResult puts the returned
   * barcode into the serial field.
   */
  @OnClick(R.id.iv_barcode_scanner) public void onClickBarCode() {
    clearErrorIfVisible(tvErrorSimSerial);
    Intent intent = new Intent(getActivity(), OcrActivity.class);
    intent.putExtra("ARG_SCAN_MODE", 4);
    startActivityForResult(intent, 11);
  }

  @OnClick(R.id.ib_ocr) public void onClickOCR() {
    clearErrorIfVisible(tvErrorId);
    launchIdScanner();
  }

  @OnClick(R.id.et_enter_date_of_birth) public void onClickDateOfBirth() {
    // The picker is opened from the field's click, so the field does not need to take typed input.
    showDatePicker();
    clearErrorIfVisible(tvErrorDateOfBirth);
  }

  public final void clearAllErrors() {
    clearErrorIfVisible(tvErrorId);
    clearErrorIfVisible(tvErrorPhoneNumber);
    clearErrorIfVisible(tvErrorSimSerial);
    clearErrorIfVisible(tvErrorFullName);
    clearErrorIfVisible(tvErrorDateOfBirth);
  }

  /**
   * Compares against the string selectBlankSim records.
   */
  public final boolean isBlankSimSelected() {
    return "blanksim".equals(portInData.getPortInType());
  }

  public final boolean isStarterPackSelected() {
    return "starterpack".equals(portInData.getPortInType());
  }

  public final void setNextEnabled(boolean enabled) {
    btnNext.setEnabled(enabled);
  }

  /**
   * Only hides an error that is showing, so it can run on every keystroke.
   */
  public final void clearErrorIfVisible(TextView errorView) {
    if (isViewVisible(errorView)) {
      ViewUtils.setErrorVisible(getContext(), errorView, false);
    }
  }

  public final boolean isViewVisible(View view) {
    return view.getVisibility() == View.VISIBLE;
  }

  public final void setAllCapsFilter(TextView textView) {
    textView.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
  }

  /**
   * Splits a MyPR or MyTentera entry by length. With nineDigit true, a 12-character entry is
   * returned and any other length gives ""; with false it is the reverse. For example, a
   * 13-character entry ending in "*" becomes the suffix, not the ID number.
   */
  public final String filterNricByLength(String nric, boolean nineDigit) {
    if (nric.length() == 12) {
      return nineDigit ? nric : "";
    }
    return nineDigit ? "" : nric;
  }

  /**
   * Each spinner position maps to a scan mode and to a request code from 21 to 27 that
   * onActivityResult maps back to the matching parser. A position outside 0 to 6 leaves both at
   * -1.
   */
  public final void launchIdScanner() {
    Intent intent = new Intent(getActivity(), OcrActivity.class);
    int scanMode = -1;
    int requestCode = -1;
    switch (spIdType.getSelectedItemPosition()) {
      case 0: // DraleVex
        scanMode = 11;
        requestCode = 21;
        break;
      case 1: // MyPR
        scanMode = 12;
        requestCode = 22;
        break;
      case 2: // MyTentera
        scanMode = 13;
        requestCode = 23;
        break;
      case 3: // Passport
        scanMode = 14;
        requestCode = 24;
        break;
      case 4: // MyKas
        scanMode = 15;
        requestCode = 25;
        break;
      case 5: // IMM13
        scanMode = 16;
        requestCode = 26;
        break;
      case 6: // IKAD
        scanMode = 17;
        requestCode = 27;
        break;
    }
    intent.putExtra("ARG_SCAN_MODE", scanMode);
    startActivityForResult(intent, requestCode);
  }

  /**
   * Opens on today's date when the field is empty, otherwise on the entered date, and limits the
   * choice to today or earlier.
   */
  public final void showDatePicker() {
    String dobText = etEnterDateOfBirth.getText().toString();
    Date parsedDate = TextUtils.isEmpty(dobText) ? new Date() :
        DateUtil.parseDateTwoDigitYear("dd/MM/yyyy", dobText);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(parsedDate);
    DatePickerFragment.Builder builder = new DatePickerFragment.Builder();
    builder.setListener(dobDateSetListener);
    builder.setCalendar(calendar);
    builder.setMaxDate(new Date());
    builder.build().show(getFragmentManager(), "DoBDatePicker");
  }

  /**
   * Clears the previous round's failure state, shows the progress dialog that handleBreFlow later
   * closes, and sends the ID, date, phone and donor fields as key–value business data. The answer
   * arrives through the event bus, not as a return value.
   */
  public final void submitBreRequest(String idType) {
    if (breClient == null) {
      breClient = new PrepaidMnpEngine(getContext());
    }
    if (businessType == null) {
      businessType = getStarterPackCode();
    }

    breFailed = false;
    breErrorMessage = "";
    showDefaultProgressDialog();

    List<BusinessData> businessDataList = new ArrayList<>();
    // The caller supplies this: the spinner's code on the first call, and "2" on the second iKad
    // or IMM13 call.
    businessDataList.add(new BusinessData("idtype", idType));
    businessDataList.add(new BusinessData("idno", getNricText()));
    // Sent as yyyy-MM-dd, not in the displayed format.
    businessDataList.add(new BusinessData("dob", getFormattedDob()));
    businessDataList.add(new BusinessData("subscribermsisdn", getFullPhoneNumber()));
    businessDataList.add(new BusinessData("donortype", getDonorType()));
    businessDataList.add(new BusinessData("donormsisdn", getDonorMsisdn()));
    businessDataList.add(new BusinessData("donorid", getDonorId()));
    businessDataList.add(new BusinessData("fullname", getFullName()));

    if (!ValidUtil.isEmpty(businessType)) {
      BusinessReload.BusinessReloadBuilder builder = new BusinessReload.BusinessReloadBuilder();
      builder.withBusinessDataList(businessDataList);
      builder.withBusinessCode(businessType);
      BusinessReload business = builder.build();

      breClient.requestBreResults(business);
    }
  }

  public final String getStarterPackCode() {
    return AppConstants.EligibilityCheck.PORT_IN_STARTER_PACK.getEligibilityCheckName();
  }

  public final void navigateToCustomerIdentification() {
    setCurrentFragment(PortInCustomerIdentificationFragment.newInstance());
  }

  public final void navigateToRegistrationSummary() {
    setCurrentFragment(PortInRegistrationSummaryFragment.newInstance());
  }

  /**
   * The donor type, number and ID come from the stored form, not from fields on this screen.
   */
  public final String getDonorType() {
    return portInData.getDonorType();
  }

  public final String getDonorMsisdn() {
    return portInData.getDonorMsisdn();
  }

  public final String getDonorId() {
    return portInData.getDonorId();
  }

  /**
   * Converts the displayed dd/MM/yyyy text into yyyy-MM-dd, for example "05/01/1990" to
   * "1990-01-05". Empty or unparsable text gives "", which validateDateOfBirth treats as missing.
   */
  public final String getFormattedDob() {
    return toIsoDate(etEnterDateOfBirth.getText().toString());
  }

  public final String getFullName() {
    return etEnterFullName.getText().toString().trim();
  }

  /**
   * Trimmed, so surrounding spaces never reach validation, the request or the saved form.
   */
  public final String getNricText() {
    return etEnterNricNumber.getText().toString().trim();
  }

  public final String formatDate(Date date) {
    return DateUtil.formatDate("dd/MM/yyyy", date);
  }

  /**
   * Replaces each character the class does not match with a space, so the length is unchanged; for
   * example, "ALI_BIN" becomes "ALI BIN". An empty name gives an empty string.
   */
  public final String sanitizeName(String name) {
    if (!ValidUtil.isEmpty(name)) {
      return name.replaceAll("[^a-zA-Z @()'-/]", " ");
    }
    return "";
  }

  /**
   * Logs the running total and allows the flow to continue only while it is below 5.
   */
  public final boolean canRetryFiveLineCheck() {
    Log.i(TAG, "fiveLineCheckCount: " + fiveLineCount);
    return fiveLineCount < 5;
  }

  /**
   * Decisions run in a fixed order. A recorded failure wins first. Next, iKad and IMM13 get a
   * second BRE call with id type "2". Then the five-line limit is checked. Anything else shows the
   * five-line error. The finally block closes the progress dialog on every path out of this
   * method except the second BRE call, whose dialog stays open until its response arrives.
   */
  public final void handleBreFlow() {
    // Tells the finally block whether to close the progress dialog.
    boolean hideProgress = true;
    try {
      String errorMessage;
      if (breFailed) {
        // show error message
        errorMessage = breErrorMessage;
      } else if (breCallCount < 2 && (getIdTypeName().equalsIgnoreCase("iKad") || getIdTypeName().equalsIgnoreCase("IMM13"))) {
        // do 2nd BRE for IKAD and IMM13 only
        submitBreRequest("2");
        hideProgress = false;
        return;
      } else if (canRetryFiveLineCheck()) {
        // proceed with registration summary
        saveAndSubmit();
        // Runs after saveAndSubmit, which has already encoded capturedImage into the saved form.
        openOcrScanner();
        navigateToRegistrationSummary();
        return;
      } else {
        // show error message
        errorMessage = getString(R.string.bre_fivelinecheck_failed);
      }
      // Accumulated messages can end with a newline; showErrorDialog trims it.
      showErrorDialog(errorMessage);
    } finally {
      if (hideProgress) {
        hideProgressDialog();
      }
    }
  }

  /**
   * Only successful results that carry data are used. Code 11 fills the SIM serial from the
   * barcode, and codes 21 to 27 pass the parcel to the parser for that ID type. Any other code
   * returns before the scan status is touched.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // handle activity result
    if (resultCode == Activity.RESULT_OK && data != null) {
      if (requestCode != 11) {
        switch (requestCode) {
          case 21:
          case 22:
          case 23:
          case 25:
            // MyKad-style card codes share one parser: 21, 22, 23 and 25, which are positions 0,
            // 1, 2 and 4.
            applyDraleVexResult((NricCard) data.getParcelableExtra("parcel"));
            break;
          case 24:
            applyOcrResult((PassportResult) data.getParcelableExtra("parcel"));
            break;
          case 26:
            applyDocumentScanResult((Imm13Card) data.getParcelableExtra("parcel"));
            break;
          case 27:
            applyIdScanResult((ScanResult) data.getParcelableExtra("parcel"));
            break;
          default:
            return;
        }
        // Marks the entry as scanned; saveAndSubmit saves this status and records "OCR" as the ID
        // source.
        scanStatus = "1";
      } else {
        String barcode = data.getStringExtra("scannerReturnedBarcode");
        etEnterSimSerialNumber.setText(barcode);
      }
    }
  }

  /**
   * Used for iKad. Trims the document number, puts the cursor at the end and fills a sanitized
   * name; this result does not set the date of birth.
   */
  public final void applyIdScanResult(ScanResult result) {
    if (result != null && !ValidUtil.isEmpty(result.getDocumentNumber()))  {
      String nricNumber = result.getDocumentNumber().trim();
      etEnterNricNumber.setText(nricNumber);
      // Moves the cursor to the end of the inserted text.
      etEnterNricNumber.setSelection(etEnterNricNumber.getText().length());
      etEnterFullName.setText(sanitizeName(result.getFullName()));

      try {
        capturedImage = result.loadImage();
      } catch (GeneralSecurityException | IOException ex) {
        capturedImage = null;
        Log.e(TAG, "onActivityResult: " + ex.getMessage());
      }
    }
  }

  /**
   * Dashes are removed so the number has the 12 digits validateIdNumber expects. Setting the ID
   * text first lets onTextChangedId derive a date, which the card's own date then overwrites.
   */
  public final void applyDraleVexResult(NricCard result) {
    if (result != null && !ValidUtil.isEmpty(result.getNricNumber())) {
      String nricNumber = result.getNricNumber().replace("-", "");
      etEnterNricNumber.setText(nricNumber);
      etEnterNricNumber.setSelection(etEnterNricNumber.getText().length());
      etEnterFullName.setText(sanitizeName(result.getFullName()));
      etEnterDateOfBirth.setText(parseNricDate(result.getDateOfBirth()));

      try {
        // If loading fails, a log entry is written and the previous capturedImage is cleared, and
        // the scan still marks scanStatus "1".
        capturedImage = result.loadImage();
      } catch (GeneralSecurityException | IOException ex) {
        capturedImage = null;
        Log.e(TAG, "onActivityResult: " + ex.getMessage());
      }
    }
  }

  /**
   * The passport number is used as returned, without trimming. The birth date is read as yyMMdd.
   */
  public final void applyOcrResult(PassportResult result) {
    if (result != null && !ValidUtil.isEmpty(result.getDocumentNumber())) {
      String documentNumber = result.getDocumentNumber();
      etEnterNricNumber.setText(documentNumber);
      etEnterNricNumber.setSelection(etEnterNricNumber.getText().length());
      etEnterFullName.setText(sanitizeName(result.getFullName()));
      etEnterDateOfBirth.setText(parseNricDate(result.getDateOfBirth()));

      try {
        capturedImage = result.loadImage();
      } catch (GeneralSecurityException | IOException ex) {
        capturedImage = null;
        Log.e(TAG, "onActivityResult: " + ex.getMessage());
      }
    }
  }

  /**
   * Used for IMM13; the number is trimmed and the name and date are filled the same way as in the
   * other handlers.
   */
  public final void applyDocumentScanResult(Imm13Card result) {
    if (result != null && !ValidUtil.isEmpty(result.getDocumentNumber()))  {
      String nricNumber = result.getDocumentNumber().trim();
      etEnterNricNumber.setText(nricNumber);
      etEnterNricNumber.setSelection(etEnterNricNumber.getText().length());
      etEnterFullName.setText(sanitizeName(result.getFullName()));
      etEnterDateOfBirth.setText(parseNricDate(result.getDateOfBirth()));

      try {
        capturedImage = result.loadImage();
      } catch (GeneralSecurityException | IOException ex) {
        capturedImage = null;
        Log.e(TAG, "onActivityResult: " + ex.getMessage());
      }
    }
  }

  /**
   * Reads a yyMMdd value, with the century resolved by DateUtil, and returns it as dd/MM/yyyy.
   * Unparsable input gives today's date, so a scan never leaves the date field empty.
   */
  public final String parseNricDate(String yymmdd) {
    Date date = DateUtil.parseDateTwoDigitYear("yyMMdd", yymmdd);
    if (date == null) {
      date = new Date();
    }
    return formatDate(date);
  }

  /**
   * Walks every action pair of every result. It stores the request and rate-plan IDs and adds each
   * "5linescheck" value to the running total; a value that is not an integer throws
   * NumberFormatException. Each result's status is then checked. After all results, the call is
   * counted and handleBreFlow decides what comes next.
   */
  @com.squareup.otto.Subscribe public void onVerifyBreResult(GetBreResultsResponseMessage responseMessage) {
    GetBreResultsResponseBody response = responseMessage.getBody();
    for (BreResults result : response.getResults()) {
      for (Pair pair : result.getActiondata()) {
        if ("requestid".equalsIgnoreCase(pair.getKey())) {
          portInData.setRequestId(pair.getValue());
        } else if ("rateplanid".equalsIgnoreCase(pair.getKey())) {
          portInData.setRatePlanId(pair.getValue());
        }
        if ("5linescheck".equalsIgnoreCase(pair.getKey())) {
          int fiveLine = Integer.parseInt(pair.getValue());
          fiveLineCount += fiveLine;
        }
      }
      handleBreResult(result);
    }
    breCallCount++;
    handleBreFlow();
  }

  /**
   * Replaces any collected message with the API's UI message and marks the round as failed. The
   * call count is not incremented on this path.
   */
  @com.squareup.otto.Subscribe public void onAPIErrorResponse(ErrorMessage errorResponse) {
    Log.e(TAG, "onAPIErrorResponse: " + errorResponse.getUiMessage());
    breFailed = true;
    breErrorMessage = errorResponse.getUiMessage();
    handleBreFlow();
  }

  /**
   * Only a status of "1", in any case, passes. Any other status marks the round failed and appends
   * its message on a new line, so several failures appear together in one dialog.
   */
  public final boolean handleBreResult(BreResults results) {
    Log.i(TAG, "handleBreResult: " + results.getName() + " : " + results.getStatusmessage());
    if (!"1".equalsIgnoreCase(results.getStatus())) {
      breFailed = true;
      breErrorMessage += results.getStatusmessage() + "\n";
      return false;
    }
    return true;
  }

  /**
   * The back-to-home listener does nothing, so closing the dialog leaves the user on this screen
   * to correct the fields.
   */
  public final void showErrorDialog(String errorMessage) {
    String ok = getLabel2("global.label.okay", getString(R.string.global_label_okay));
    PortInErrorDialogFragment dialogFragment = PortInErrorDialogFragment.newInstance(ok, errorMessage.trim());
    dialogFragment.setBackToHomeListener(new PortInErrorDialogFragment.BackToHomeListener() {
      @Override public void onBackToHome() {
        // do nothing
      }
    });
    dialogFragment.show(getFragmentManager(), "error.dialog");
  }

  /**
   * Selects starter pack first so its fields are visible before they are filled. The stored number
   * has its first three characters removed, because the number was saved with the prefix text in
   * front. The stored date is in yyyy-MM-dd and is converted back to the displayed format.
   */
  public final void prefillFromData() {
    // select starter pack
    selectStarterPack();

    // focus on starter pack block
    llIntoStarterPack.requestFocus();

    // set msisdn
    etEnterPhoneNumber.setText(portInData.getSubscriberMsisdn().substring(3));

    // set sim serial number
    etEnterSimSerialNumber.setText(portInData.getSimSerial());

    // set full name
    etEnterFullName.setText(portInData.getFullName());

    // set dob
    String dob = portInData.getDob();
    // An empty stored date leaves the field blank.
    if (!ValidUtil.isEmpty(dob)) {
      etEnterDateOfBirth.setText(formatDate(DateUtil.parseDateTwoDigitYear("yyyy-MM-dd",
          dob)));
    }

    // set id number and type
    String idTypeName = portInData.getIdTypeName();
    // Switching on a null idTypeName throws, so the stored form must carry a type name. iKad,
    // IMM13 and MyKas are restored from the suffix, Passport from the passport number, MyPR and
    // MyTentera from the ID number or else the suffix, and DraleVex from the ID number.
    switch (idTypeName) {
      case "MyTentera":
        spIdType.setSelection(2);
        // saveAndSubmit stores a MyPR or MyTentera entry either as the ID number or as the suffix,
        // with the other left empty, so this picks whichever one holds the value.
        etEnterNricNumber.setText(ValidUtil.isEmpty(portInData.getIdNumber())
            ? portInData.getNricSuffix() : portInData.getIdNumber());
        break;
      case "MyPR":
        spIdType.setSelection(1);
        etEnterNricNumber.setText(ValidUtil.isEmpty(portInData.getIdNumber())
            ? portInData.getNricSuffix() : portInData.getIdNumber());
        break;
      case "iKad":
        spIdType.setSelection(6);
        etEnterNricNumber.setText(portInData.getNricSuffix());
        break;
      case "IMM13":
        spIdType.setSelection(5);
        etEnterNricNumber.setText(portInData.getNricSuffix());
        break;
      case "DraleVex":
        spIdType.setSelection(0);
        etEnterNricNumber.setText(portInData.getIdNumber());
        break;
      case "MyKas":
        spIdType.setSelection(4);
        etEnterNricNumber.setText(portInData.getNricSuffix());
        break;
      case "Passport":
        spIdType.setSelection(3);
        etEnterNricNumber.setText(portInData.getPassportNumber());
        break;
    }
  }

  /**
   * The first six characters are read as yyMMdd. A parsable date fills the field and clears its
   * error. An unparsable one empties the field and shows the NRIC-specific date error. Fewer than
   * six characters, for example "12345", empties the field without an error.
   */
  public final void setDobFromNric(String nric) {
    if (nric.length() >= 6) {
      String yymmdd = nric.substring(0, 6);
      Date date = DateUtil.parseDateTwoDigitYear("yyMMdd", yymmdd);
      if (date != null) {
        etEnterDateOfBirth.setText(formatDate(date));
        clearErrorIfVisible(tvErrorDateOfBirth);
      } else {
        etEnterDateOfBirth.setText("");
        tvErrorDateOfBirth.setText(getLabel2("user_register.form.error.dob.nric",
            getString(R.string.user_register_form_error_dob_nric)));
        showFieldError(tvErrorDateOfBirth);
      }
    } else {
      etEnterDateOfBirth.setText("");
      clearErrorIfVisible(tvErrorDateOfBirth);
    }
  }

  public final String getSimSerial() {
    return etEnterSimSerialNumber.getText().toString();
  }

  /**
   * The prefix label's text followed by the typed digits; this combined value is validated, sent
   * and stored.
   */
  public final String getFullPhoneNumber() {
    return tvPhonePrefix.getText() + etEnterPhoneNumber.getText().toString();
  }

  public final boolean validatePhoneNumber() {
    String mobileNumber = getFullPhoneNumber();
    boolean isValid = ValidUtil.isPhoneNumber(mobileNumber);
    if (!isValid) {
      showFieldError(tvErrorPhoneNumber);
    }
    return isValid;
  }

  /**
   * Any non-empty serial passes; no format is checked.
   */
  public final boolean validateSimSerial() {
    boolean isValid = !TextUtils.isEmpty(getSimSerial());
    if (!isValid) {
      showFieldError(tvErrorSimSerial);
    }
    return isValid;
  }

  /**
   * Empty input gets the type-specific empty message. For NRIC-type positions, a trailing "*"
   * requires 13 characters and anything else requires 12. For example, "900105145678" passes,
   * while "90010514567*" has 12 characters and fails. Other types pass with any non-empty text.
   */
  public final boolean validateIdNumber() {
    String nricText = getNricText();
    boolean isValid = false;
    String errorMessage = "";
    if (TextUtils.isEmpty(nricText)) {
      errorMessage = getEmptyIdError();
    } else {
      int selectedIdType = spIdType.getSelectedItemPosition();
      if (selectedIdType == 0 || selectedIdType == 1 || selectedIdType == 2 || selectedIdType == 4) {
        // The empty case is handled above, so taking the last character cannot fail here.
        boolean is13Digit = nricText.substring(nricText.length() - 1).equals("*");
        if (is13Digit ? nricText.length() != 13 : nricText.length() != 12) {
          errorMessage = getInvalidIdError();
        } else {
          isValid = true;
        }
      } else {
        isValid = true;
      }
    }

    if (!isValid) {
      tvErrorId.setText(errorMessage);
      showFieldError(tvErrorId);
    }

    return isValid;
  }

  /**
   * These names are stored in the form and are matched by prefillFromData's switch and by
   * handleBreFlow's iKad and IMM13 check, so all three must stay in step.
   */
  public String getIdTypeName() {
    switch (spIdType.getSelectedItemPosition()) {
      case 0:
        return "DraleVex";
      case 1:
        return "MyPR";
      case 2:
        return "MyTentera";
      case 3:
        return "Passport";
      case 4:
        return "MyKas";
      case 5:
        return "IMM13";
      case 6:
        return "iKad";
      default:
        return "";
    }
  }
  /**
   * MyPR and MyTentera send "1" when the entry has 12 characters and is treated as a full ID
   * number, and "3" otherwise. For example, a 13-character entry ending in "*" sends "3". Passport
   * sends "2", and positions 4 to 6 send "3".
   */
  public final String getIdTypeCode() {
    switch (spIdType.getSelectedItemPosition()) {
      case 0: // DraleVex
        return "1";
      case 1: // MyPR
      case 2: // MyTentera
        return getNricForType().isEmpty() ? "3" : "1";
      case 3: // Passport
        return "2";
      default:
        return "3";
    }
  }

  /**
   * Returns the full ID number to store: the whole entry for position 0, a 12-character entry for
   * MyPR or MyTentera, and "" for every other type.
   */
  public final String getNricForType() {
    switch (spIdType.getSelectedItemPosition()) {
      case 0: // DraleVex
        return getNricText();
      case 1: // MyPR
      case 2: // MyTentera
        return filterNricByLength(getNricText(), true);
      default:
        return "";
    }
  }

  /**
   * The complement of getNricForType for MyPR and MyTentera; MyKas, IMM13 and iKad store their
   * whole entry here.
   */
  public final String getNricSuffix() {
    switch (spIdType.getSelectedItemPosition()) {
      case 1: // MyPR
      case 2: // MyTentera
        return filterNricByLength(getNricText(), false);
      case 4: // MyKas
      case 5: // IMM13
      case 6: // IKAD
        return getNricText();
      default:
        return "";
    }
  }

  public final String getPassportNumber() {
    if (spIdType.getSelectedItemPosition() == 3) {
      return getNricText();
    }
    return "";
  }

  /**
   * Gives one message per position; an unknown position gives "".
   */
  public final String getEmptyIdError() {
    switch (spIdType.getSelectedItemPosition()) {
      case 0:
        return getLabel2("user_register.form.error.empty.my.kad", getString(R.string.user_register_form_error_empty_my_kad));
      case 1:
        return getLabel2("user_register.form.error.empty.my.pr", getString(R.string.user_register_form_error_empty_my_pr));
      case 2:
        return getLabel2("user_register.form.error.empty.my.tentera", getString(R.string.user_register_form_error_empty_my_tentera));
      case 3:
        return getLabel2("user_register.form.error.empty.passport", getString(R.string.user_register_form_error_empty_passport));
      case 4:
        return getLabel2("user_register.form.error.empty.temporary.id", getString(R.string.user_register_form_error_empty_temporary_id));
      case 5:
        return getLabel2("user_register.form.error.empty.imm13", getString(R.string.user_register_form_error_empty_imm13));
      case 6:
        return getLabel2("user_register.form.error.empty.ikad", getString(R.string.user_register_form_error_empty_ikad));
      default:
        return "";
    }
  }

  /**
   * Covers only the NRIC-type positions, the only ones validateIdNumber checks for length.
   */
  public final String getInvalidIdError() {
    switch (spIdType.getSelectedItemPosition()) {
      case 0:
        return getLabel2("user_register.form.error.invalid.my.kad", getString(R.string.user_register_form_error_invalid_my_kad));
      case 1:
        return getLabel2("user_register.form.error.invalid.my.pr", getString(R.string.user_register_form_error_invalid_my_pr));
      case 2:
        return getLabel2("user_register.form.error.invalid.my.tentera", getString(R.string.user_register_form_error_invalid_my_tentera));
      case 4:
        return getLabel2("user_register.form.error.invalid.temporary.id", getString(R.string.user_register_form_error_invalid_temporary_id));
      default:
        return "";
    }
  }

  public final boolean validateFullName() {
    String fullName = getFullName();
    boolean isValid = false;
    String errorMessage = null;
    if (TextUtils.isEmpty(fullName)) {
      errorMessage = getLabel2("user_register.form.error.fullname", getString(R.string.user_register_form_error_fullname));
    } else if (fullName.length() >= 1) {
      isValid = true;
    } else {
      errorMessage = getLabel2("user_register.form.error.fullname_short", getString(R.string.user_register_form_error_fullname_short));
    }
    if (!isValid) {
      tvErrorFullName.setText(errorMessage);
      showFieldError(tvErrorFullName);
    }
    return isValid;
  }

  /**
   * Checks the converted value, so text that cannot be parsed as dd/MM/yyyy fails just like an
   * empty field.
   */
  public final boolean validateDateOfBirth() {
    boolean isValid = !TextUtils.isEmpty(getFormattedDob());
    if (!isValid) {
      showFieldError(tvErrorDateOfBirth);
    }
    return isValid;
  }

  public final void showFieldError(TextView textView) {
    ViewUtils.showError(getContext(), textView);
  }

  public final boolean validateAll() {
    // The non-short-circuit & makes every validator run, so all failing fields show their errors
    // at once instead of stopping at the first.
    return validatePhoneNumber() & validateSimSerial() & validateIdNumber() & validateFullName()
        & validateDateOfBirth();
  }

  public final String toIsoDate(String date) {
    return convertDate(date, "dd/MM/yyyy", "yyyy-MM-dd");
  }

  /**
   * Empty input returns "" without parsing; any exception while parsing or formatting is printed
   * and also yields "".
   */
  public final String convertDate(String date, String fromFormat, String toFormat) {
    if (TextUtils.isEmpty(date)) {
      return "";
    }
    try {
      Date parsedDate = DateUtil.parseDateTwoDigitYear(fromFormat, date);
      return DateUtil.formatDate(toFormat, parsedDate);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "";
  }

  public final void openOcrScanner() {
    // clear scan images
    OcrActivity.clearScanImages(getContext());
  }

  /**
   * Creates the image list if the form has none and appends only a captured ID image. It is tagged
   * source "1" and type "1", named by whether the ID type is foreign, and given a random UUID and
   * base64 media. Images already in the list stay there.
   */
  public final void attachImages() {
    List<Image> images = portInData.getImages();
    if (images == null) {
      images = new ArrayList<>();
      portInData.setImages(images);
    }
    Bitmap bitmap = null;
    String source = null;
    if (capturedImage != null) {
      bitmap = capturedImage;
      source = "1";
    }
    if (bitmap == null) {
      return;
    }
    String documentType = "1";
    String documentName = isForeignIdType() ? "nonMalaysianIc" : "malaysianIc";
    String id = UUID.randomUUID().toString();
    String media = Base64Util.encodeBitmapToBase64(bitmap);
    Image image = new Image.Builder().documentName(documentName).documentType(documentType).id(id).media(media).source(source).build();
    images.add(image);
  }

  /**
   * Reads every field and writes it into the form. Only one of the ID number, passport number and
   * suffix can be non-empty for a given type. It then records the scan status, ID type name and ID
   * source, attaches any captured image, and saves the form.
   */
  public final void saveAndSubmit() {
    String portInType = "starterpack";
    // get all values
    String subscriberMsisdn = getFullPhoneNumber();
    String idNumber = getNricForType();
    String passportNumber = getPassportNumber();
    String nricSuffix = getNricSuffix();
    String dob = getFormattedDob();
    String fullName = getFullName();
    String simSerial = getSimSerial();

    // update port in model
    portInData.setSubscriberMsisdn(subscriberMsisdn);
    portInData.setIdNumber(idNumber);
    portInData.setPassportNumber(passportNumber);
    portInData.setNricSuffix(nricSuffix);
    portInData.setDob(dob);
    portInData.setFullName(fullName);
    portInData.setSimSerial(simSerial);
    portInData.setPortInType(portInType);

    // Saved so a restored or later step can tell a scanned entry from a typed one.
    portInData.setScanStatus(scanStatus);
    portInData.setIdTypeName(getIdTypeName());

    String idSource = "1".equals(scanStatus) ? "OCR" : "";
    portInData.setIdSource(idSource);

    // Must run before the save so the image goes into the same stored record.
    attachImages();

    // save to db
    registrationStore.savePortInForm(portInData);
  }

}
