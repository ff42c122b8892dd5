/*
 * Collects and checks a port-in customer's identity. The user picks Malaysian or non-Malaysian
 * mode and a document type, fills the form by OCR scan, camera photo, chip card reader or typing,
 * and then confirms. The malaysian flag and the spinner position together decide which fields
 * show, which getter yields the id number and which OCR mode runs. On confirm, validateAll runs
 * and submitCustomer posts a business-rule request; the answer arrives on the ApiBus in
 * onVerifyBreResult or onAPIErrorResponse. completeVerification then resubmits, shows an error, or
 * saves the form to the local port-in store and opens the configuration step. captureSource,
 * captureFlag and imageSource record how the document was captured and go into the saved record;
 * resetForm leaves them alone, so each capture path sets them after resetting.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.CameraActivity;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Image;
import com.selmezo.bravodex2.lib.api.response.model.Pair;

import app.ui.binding.IdentityDetailsBinding;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.bravodex.model.BusinessReload;
import app.bravodex.model.DsaSettings;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.db.manager.PostalCodeDbManager;
import app.db.manager.PrepaidPortInDbManager;
import address.model.AddressModel;
import app.dralevex.DraleVexInfo;
import app.dralevex.ReaderEngine;
import app.util.Base64Util;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.ocr.Imm13Card;
import app.ocr.NricCard;
import app.ocr.PassportResult;
import app.ocr.ScanResult;
import app.camera.fragment.MainBaseFragment;
import app.ui.dialog.DatePickerFragment;
import app.ui.dialog.ImageDialog;
import app.history.portin.Availability;
import d.f.a.util.DialogFactory;
import d.f.a.util.DrawableLoader;
import d.f.a.util.ViewUtils;
import app.plan.BackPressHandler;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PortInCustomerIdentificationFragment
	extends MainBaseFragment
	implements BackPressHandler.Listener, Availability
{
	// Request codes for the camera and the OCR scan of each document type
	private static final int REQUEST_CAMERA = 11;
	private static final int REQUEST_OCR_DRALEVEX = 21;
	private static final int REQUEST_OCR_MYPR = 22;
	private static final int REQUEST_OCR_MYTENTERA = 23;
	private static final int REQUEST_OCR_PASSPORT = 24;
	private static final int REQUEST_OCR_TEMPORARY_ID = 25;
	private static final int REQUEST_OCR_IMM13 = 26;
	private static final int REQUEST_OCR_IKAD = 27;
	public static final String TAG = PortInCustomerIdentificationFragment.class.getSimpleName();

	@BindView(R.id.et_postcode) public EditText etPostcode;
	@BindView(R.id.etFullName) public EditText etFullName;
	@BindView(R.id.et_nric) public EditText etNric;
	@BindView(R.id.ocr_address_et_address) public EditText etAddress;
	@BindView(R.id.ocr_address_et_country) public AutoCompleteTextView etCountry;
	@BindView(R.id.ocr_et_passport) public EditText etPassport;
	@BindView(R.id.et_police_army_id) public EditText etPoliceArmyId;
	@BindView(R.id.ivCaptureThumbnail) public ImageView ivCaptureThumbnail;
	@BindView(R.id.llAddress) public LinearLayout llAddress;
	@BindView(R.id.llCity) public LinearLayout llCity;
	@BindView(R.id.llCountry) public LinearLayout llCountry;
	@BindView(R.id.llDateOfBirth) public LinearLayout llDateOfBirth;
	@BindView(R.id.ll_police_army_id) public LinearLayout llPoliceArmyId;
	@BindView(R.id.layout_thumbnail_captured) public LinearLayout layoutThumbnailCaptured;
	@BindView(R.id.ll_malaysian_note) public LinearLayout llMalaysianNote;
	@BindView(R.id.llFullname) public LinearLayout llFullname;
	@BindView(R.id.llGender) public LinearLayout llGender;
	@BindView(R.id.llNric) public LinearLayout llNric;
	@BindView(R.id.llPassport) public LinearLayout llPassport;
	@BindView(R.id.llPostcode) public LinearLayout llPostcode;
	@BindView(R.id.llState) public LinearLayout llState;
	@BindView(R.id.layout_customer_id_confirm) public LinearLayout llRemoveCapture;
	@BindView(R.id.rb_gender_female) public AppCompatRadioButton rbGenderFemale;
	@BindView(R.id.rb_gender_male) public AppCompatRadioButton rbGenderMale;
	@BindView(R.id.sp_document_type) public Spinner spDocumentType;
	@BindView(R.id.tvAddress) public TextView tvAddress;
	@BindView(R.id.tvCaptureId) public TextView tvCaptureId;
	@BindView(R.id.ocr_address_lbl_city) public TextView tvCity;
	@BindView(R.id.ocr_address_tv_city) public TextView tvCityValue;
	@BindView(R.id.ocr_address_tv_country) public TextView tvCountry;
	@BindView(R.id.tvDateOfBirth) public TextView tvDateOfBirth;
	@BindView(R.id.ocr_address_tv_dob) public TextView tvDateOfBirthValue;
	@BindView(R.id.tv_document_type) public TextView tvDocumentType;
	@BindView(R.id.tvErrorAddress) public TextView tvErrorAddress;
	@BindView(R.id.tvErrorCaptureId) public TextView tvErrorCaptureId;
	@BindView(R.id.ocr_address_tv_error_city) public TextView tvErrorCity;
	@BindView(R.id.ocr_address_tv_error_country) public TextView tvErrorCountry;
	@BindView(R.id.ocr_address_tv_error_dob) public TextView tvErrorDateOfBirth;
	@BindView(R.id.tvErrorFullname) public TextView tvErrorFullname;
	@BindView(R.id.tvErrorGender) public TextView tvErrorGender;
	@BindView(R.id.tv_ic_label) public TextView tvErrorNationality;
	@BindView(R.id.tvErrorNric) public TextView tvErrorNric;
	@BindView(R.id.ocr_tv_error_passport) public TextView tvErrorPassport;
	@BindView(R.id.tv_police_army_id_error) public TextView tvErrorPoliceId;
	@BindView(R.id.tvErrorPostcode) public TextView tvErrorPostcode;
	@BindView(R.id.ocr_address_tv_error_state) public TextView tvErrorState;
	@BindView(R.id.tvFullname) public TextView tvFullName;
	@BindView(R.id.tvGender) public TextView tvGender;
	@BindView(R.id.tv_malaysian_note) public TextView tvMalaysianNote;
	@BindView(R.id.tv_label_ic) public TextView tvNric;
	@BindView(R.id.ocr_et_lbl_passport) public TextView tvPassport;
	@BindView(R.id.tv_police_army_id) public TextView tvPoliceArmyId;
	@BindView(R.id.tvPostcode) public TextView tvPostcode;
	@BindView(R.id.tvRemoveCaption) public TextView tvRemoveCapture;
	@BindView(R.id.ocr_address_lbl_state) public TextView tvState;
	@BindView(R.id.ocr_address_tv_state) public TextView tvStateValue;
	@BindView(R.id.customer_identification_tv_step) public TextView tvStep;
	@BindView(R.id.tvTabMalaysian) public TextView tvTabMalaysian;
	@BindView(R.id.tvTabNonMalaysian) public TextView tvTabNonMalaysian;
	@BindView(R.id.btnConfirm) public Button btnConfirm;

	@BindView(R.id.v_malaysian_indicator) public View viewMalaysianIndicator;
	@BindView(R.id.v_non_malaysian_indicator) public View viewNonMalaysianIndicator;
	@BindView(R.id.v_ic_divider) public View viewNricDivider;
	@BindView(R.id.v_police_army_id_divider) public View viewPoliceArmyIdDivider;
	@BindView(R.id.v_passport_divider) public View viewPassportDivider;
	@BindView(R.id.v_country_divider) public View viewCountryDivider;
	/**
	 * Translated label for the MyKad NRIC field, kept so that updateNricLabel can restore it when
	 * spinner position 0 is selected again.
	 */
	public String nricLabel;
	/**
	 * Spinner entries for each mode, built in applyTranslatedLabels; their index order is the
	 * position scheme used by every position-based method.
	 */
	public String[] malaysianDocumentTypes;
	public String[] nonMalaysianDocumentTypes;

	public ArrayAdapter<String> documentTypeAdapter;
	public PrepaidPortInDbManager customerRepository;
	public PostalCodeDbManager addressLookup;
	/**
	 * The port-in record loaded from the local store, or a new one. saveCustomerData fills it, and
	 * the donor and MSISDN getters read from it.
	 */
	public DsaSettings customerData;
	public PrepaidMnpEngine requestService;
	/**
	 * Current tab; set only through setMalaysianMode so that the visibility of the layouts and the
	 * spinner entries stay in step with it.
	 */
	public boolean malaysian;
	public ReaderEngine draleVexReader;
	/**
	 * Image source code stored on the attached image: "1" after OCR, "2" after camera, "3" after a
	 * chip reader read.
	 */
	public String imageSource;
	/**
	 * "1" after OCR, "0" after a camera photo or once an OCR-filled id field is emptied, "" after
	 * a reader read or after the capture is removed; saved as the record's capture flag.
	 */
	public String captureFlag = "";
	public boolean hasApiError;
	/**
	 * Counts the business-rule responses received since the last confirm; completeVerification
	 * uses it to decide whether iKad and IMM13 need a second request.
	 */
	public int breResponseCount;
	/**
	 * Running total of the "5linescheck" values over all responses since the last confirm;
	 * hasFiveLineChecksLeft compares it against 5.
	 */
	public int fiveLineCheckCount;
	public String errorMessage;
	/**
	 * Business code for the rule request, taken from the SIM type in onCreateView; when it is
	 * empty, submitCustomer sends nothing.
	 */
	public String eligibilityCheckName;
	public CaptureSource captureSource = CaptureSource.NONE;
	/**
	 * Accepts an insertion only when all of its characters match the name class. Returning ""
	 * drops the whole inserted chunk, so pasting "ANN2" inserts nothing instead of "ANN".
	 */
	public InputFilter nameFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source.toString().matches("[a-zA-Z @()'-/]*")) {
				return null;
			}
			return "";
		}
	};
	/**
	 * Same accept-or-drop rule as nameFilter, for address fields: letters, digits, space, comma,
	 * apostrophe, ampersand, slash, at, period, parentheses, backslash and hyphen.
	 */
	public InputFilter addressFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source.toString().matches("^[a-zA-Z0-9 ,'&/@\\.()\\\\-]*$")) {
				return null;
			}
			return "";
		}
	};
	public IdentityDetailsBinding binding;
	/**
	 * The single "card not ready" dialog. showCardNotReadyDialog creates it once, and handleClose
	 * dismisses it when the reader starts or finishes reading.
	 */
	public AlertDialog errorDialog;
	public DatePickerDialog.OnDateSetListener dobListener = new DobListener();

	public static PortInCustomerIdentificationFragment newInstance() {
		return new PortInCustomerIdentificationFragment();
	}

	/**
	 * Opens the date picker at the date already shown, or at today when the field is empty, and
	 * caps the selectable date at today. DobListener writes the chosen date back.
	 */
	public final void showDobPicker() {
		String dobValue = tvDateOfBirthValue.getText().toString();
		Date dob = TextUtils.isEmpty(dobValue) ? new Date() : DateUtil.parseDateTwoDigitYear("dd/MM/yyyy", dobValue);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dob);
		DatePickerFragment.Builder datePickerBuilder = new DatePickerFragment.Builder();
		datePickerBuilder.setListener(dobListener);
		datePickerBuilder.setCalendar(calendar);
		datePickerBuilder.setMaxDate(new Date());
		datePickerBuilder.build().show(getFragmentManager(), "DoBDatePicker");
	}

	public final String getDonorId() {
		return customerData.getDocumentId();
	}

	public final String getDonorMsisdn() {
		return customerData.getSubscriberMsisdn();
	}

	public final String getDonorType() {
		return customerData.getDocumentType();
	}

	/**
	 * Falls back to "" because the value is sent as "subscribermsisdn" in the rule request.
	 */
	public final String getMsisdn() {
		String msisdn = customerData.getPortInMsisdn();
		return msisdn == null ? "" : msisdn;
	}

	/**
	 * Id type sent as "idtype". Malaysian position 0 gives "1"; positions 1 to 3 give "1" only
	 * when getNricValue is non-empty, which means the typed number has 12 characters, and "3"
	 * otherwise. Non-Malaysian position 0 gives "2", and the other positions give "3". Example:
	 * MyPR with "A123" gives "3".
	 */
	public final String getDocumentType() {
		int position = spDocumentType.getSelectedItemPosition();
		if (isMalaysian()) {
			if (position == 0 ||
				(position == 1 || position == 2 || position == 3)
				&& !getNricValue().isEmpty())
				return "1";
		} else if (position == 0) {
			return "2";
		}

		return "3";
	}

	/**
	 * Maps the spinner position to a fixed, untranslated name. completeVerification compares it
	 * with "iKad" and "IMM13", and saveCustomerData stores it; any unknown position gives "".
	 */
	public String getDocumentTypeName() {
		int position = spDocumentType.getSelectedItemPosition();
		String name = "";
		if (isMalaysian()) {
			if (position == 0) {
				name = "DraleVex";
			} else if (position == 1) {
				name = "MyPR";
			} else if (position == 2) {
				name = "MyTentera";
			} else if (position == 3) {
				name = "MyKas";
			}
		} else {
			if (position == 0) {
				name = "Passport";
			} else if (position == 1) {
				name = "IMM13";
			} else if (position == 2) {
				name = "iKad";
			}
		}

		return name;
	}

	public final String getCaptureSourceDescription(PortInCustomerIdentificationFragment.CaptureSource source) {
		switch (source) {
			case OCR:
				return "OCR";
			case CAMERA:
				return "Camera";
			case DRALEVEX_READER:
				return "DraleVex Reader";
			default:
				return "";
		}
	}

	/**
	 * Converts the shown dd/MM/yyyy date to yyyy-MM-dd for the request and the saved record, e.g.
	 * "05/03/1990" becomes "1990-03-05"; an empty or unparseable date gives "".
	 */
	public final String getFormattedDob() {
		return convertDobFormat(tvDateOfBirthValue.getText().toString());
	}

	public final String getFullNameText() {
		return etFullName.getText().toString().trim();
	}

	/**
	 * With neither radio button checked this returns "Male", so callers depend on validateAll
	 * having required a selection.
	 */
	public final String getSelectedGender() {
		if (rbGenderFemale.isChecked()) {
			return "Female";
		}
		return "Male";
	}

	/**
	 * Builds the three structured address lines used when isAvailable is true. Unit "12", floor
	 * "3", building "", street "JALAN X" and empty taman give "12, 3 ", "JALAN X" and "-"; with an
	 * empty floor the first line is "12, ".
	 */
	public List<String> getAddressLines() {
		List<String> addressLines = new ArrayList<>();

		StringBuilder addressLine1 = new StringBuilder();
		addressLine1.append(binding.etUnitNo.getText());
		addressLine1.append(", ");
		String floorNo = binding.etFloorno.getText().toString();
		if (!TextUtils.isEmpty(floorNo)) {
			addressLine1.append(floorNo);
			addressLine1.append(" ");
		}

		StringBuilder addressLine2 = new StringBuilder();
		String buildingName = binding.etBuildingName.getText().toString();
		String streetName = binding.etStreetName.getText().toString();
		if (!TextUtils.isEmpty(buildingName)) {
			addressLine2.append(buildingName);
			addressLine2.append(", ");
		}
		addressLine2.append(streetName);

		String tamanName = binding.etTamanName.getText().toString();
		String addressLine3 = TextUtils.isEmpty(tamanName) ? "-" : tamanName;

		addressLines.add(addressLine1.toString());
		addressLines.add(addressLine2.toString());
		addressLines.add(addressLine3);
		return addressLines;
	}

	public boolean isMalaysian() {
		return malaysian;
	}

	public final String getNricText() {
		return etNric.getText().toString().trim();
	}

	public final String getPassportText() {
		return etPassport.getText().toString().trim();
	}

	/**
	 * The mode decides which field holds the id number sent as "idno" and length-checked by
	 * validateNric.
	 */
	public final String getIdText() {
		if (isMalaysian()) {
			return getNricText();
		}
		return getPassportText();
	}

	/**
	 * Matches the SIM type case-insensitively. Any other value, or none, gives "", and then no
	 * rule request is sent.
	 */
	public final String getPortInType() {
		String simType = customerData.getSimType();
		if ("blanksim".equalsIgnoreCase(simType)) {
			return AppConstants.EligibilityCheck.PORT_IN_BLANK_SIM.getEligibilityCheckName();
		}
		if ("starterpack".equalsIgnoreCase(simType)) {
			return AppConstants.EligibilityCheck.PORT_IN_STARTER_PACK.getEligibilityCheckName();
		}
		return "";
	}

	/**
	 * Status "1" is success. Its action data is scanned for the request id and the five-line
	 * count. Every entry is scanned, whatever the order of "requestid" and "5linescheck". A
	 * non-numeric "5linescheck" value throws NumberFormatException out of this method.
	 */
	public final void handleBreResult(BreResults bre) {
		// Logs the rule name and status message so that each rule's outcome can be traced.
		Log.i(TAG, "handleBreResult: " + bre.getName() + " : " + bre.getStatusmessage());
		if ("1".equalsIgnoreCase(bre.getStatus())) {
			List<Pair> arrayList = bre.getActiondata();
			if (arrayList != null && !arrayList.isEmpty()) {
				for (int i = 0; i < arrayList.size(); i++) {
					Pair pair = arrayList.get(i);
					if ("requestid".equalsIgnoreCase(pair.getKey())) {
						customerData.setRequestId(pair.getValue());
					}
					if ("5linescheck".equalsIgnoreCase(pair.getKey())) {
						int check = Integer.parseInt(pair.getValue());
						this.fiveLineCheckCount += check;
					}
				}
			}
		} else {
			this.hasApiError = true;
			// Each failed rule appends its message on its own line, so several failures show
			// together in one error dialog.
			this.errorMessage = (this.errorMessage + bre.getStatusmessage() + "\n");
		}
	}

	/**
	 * The count is cumulative over both requests of an iKad or IMM13 check; for example 2 from the
	 * first response and 3 from the second gives 5, which fails.
	 */
	public final boolean hasFiveLineChecksLeft() {
		Log.i(TAG, "fiveLineCheckCount: " + fiveLineCheckCount);
		return fiveLineCheckCount < 5;
	}

	public final void handleClose() {
		AlertDialog dialog = errorDialog;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * The full name keeps a 50-character cap, the unit and floor fields 40, and the building,
	 * street and taman fields 64. setFilters replaces any earlier filters on the same view.
	 */
	public final void initInputFilters() {
		setLengthAndNameFilter(this.etFullName, 50);
		setAllCapsFilter(this.etPoliceArmyId);
		setAllCapsFilter(this.etPassport);
		setAllCapsFilter(etCountry);
		setLengthAndCaseFilter(binding.etUnitNo, 40);
		setLengthAndCaseFilter(binding.etFloorno, 40);
		setLengthAndCaseFilter(binding.etBuildingName, 64);
		setLengthAndCaseFilter(binding.etStreetName, 64);
		setLengthAndCaseFilter(binding.etTamanName, 64);
		setAllCapsFilter(tvState);
		setAllCapsFilter(tvCity);
	}

	/**
	 * A postcode lookup counts as found only when postcode, city and state are all non-empty.
	 */
	public final boolean isAddressComplete(AddressModel addresslookup) {
		return addresslookup != null && !TextUtils.isEmpty(addresslookup.getPostalCode())
			&& !TextUtils.isEmpty(addresslookup.getCity()) && !TextUtils.isEmpty(addresslookup.getState());
	}

	public final boolean isGenderSelected() {
		return rbGenderMale.isChecked() || rbGenderFemale.isChecked();
	}

	public final boolean isMaleGender(String gender) {
		return "Male".equalsIgnoreCase(gender);
	}

	/**
	 * A chip read counts as usable only when it yields an NRIC number.
	 */
	public final boolean isDraleVexChipCardInfoValid(DraleVexInfo info) {
		return info != null && !ValidUtil.isEmpty(info.getNric());
	}

	public final boolean isDraleVexSelected() {
		return isMalaysian() && spDocumentType.getSelectedItemPosition() == 0;
	}

	public final boolean isDraleVexDocument() {
		return isDraleVexSelected();
	}

	public final boolean isPassportDocument() {
		return isMalaysian() && spDocumentType.getSelectedItemPosition() == 3;
	}

	public final boolean isValidImm13Result(Imm13Card result) {
		return result != null && !TextUtils.isEmpty(result.getDocumentNumber());
	}

	public final boolean isValidIkadResult(ScanResult result) {
		return result != null && !TextUtils.isEmpty(result.getDocumentNumber());
	}

	public final boolean isValidNricResult(NricCard card) {
		return card != null && !TextUtils.isEmpty(card.getNricNumber());
	}

	public final boolean isValidPassportResult(PassportResult result) {
		return result != null && !TextUtils.isEmpty(result.getDocumentNumber());
	}

	/**
	 * The validators and error helpers treat a hidden or gone view as not visible and skip it.
	 */
	public final boolean isVisible(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled results and results without data change nothing, so the previous capture
		// stays.
		if (resultCode == Activity.RESULT_OK && intent != null) {
			CaptureSource source;
			// Every branch resets the form first and sets the capture fields afterwards, because
			// resetForm empties the id fields and re-enables them.
			if (requestCode != REQUEST_CAMERA) {
				switch (requestCode) {
					case REQUEST_OCR_DRALEVEX:
					case REQUEST_OCR_MYPR:
					case REQUEST_OCR_MYTENTERA:
					case REQUEST_OCR_TEMPORARY_ID:
						resetForm();
						// The id field is locked after resetForm, which would otherwise re-enable
						// it, so the scanned number cannot be edited.
						setNricEnabled(false);
						imageSource = "1";
						handleNricResult((NricCard) intent.getParcelableExtra("parcel"), requestCode == REQUEST_OCR_TEMPORARY_ID);
						break;
					case REQUEST_OCR_PASSPORT:
						resetForm();
						setPassportEnabled(false);
						imageSource = "1";
						handlePassportResult((PassportResult) intent.getParcelableExtra("parcel"));
						break;
					case REQUEST_OCR_IMM13:
						resetForm();
						setPassportEnabled(false);
						imageSource = "1";
						handleImm13Result((Imm13Card) intent.getParcelableExtra("parcel"));
						break;
					case REQUEST_OCR_IKAD:
						resetForm();
						setPassportEnabled(false);
						imageSource = "1";
						handleIkadResult((ScanResult) intent.getParcelableExtra("parcel"));
						break;
					default:
						return;
				}
				// Set even when the handler only showed an expiry dialog; no thumbnail is then
				// visible, so validateCaptureId still fails on confirm.
				captureFlag = "1";
				source = CaptureSource.OCR;
			} else {
				resetForm();
				imageSource = "2";
				// The camera returns the saved image path under the same key that launchCamera
				// passed as "imageFileType".
				handleCapturedFile(intent.getStringExtra("camera.imagefile"));
				captureFlag = "0";
				source = CaptureSource.CAMERA;
			}
			captureSource = source;
		}
	}

	@OnClick({R.id.tvCaptureId})
	public void onButtonCameraClick() {
		String imm13 = getLabel2("document_type.imm13", getString(R.string.document_type_imm13));
		String ikad = getLabel2("document_type.ikad", getString(R.string.document_type_ikad));
		getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr));
		getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera));
		if(spDocumentType.getSelectedItem().toString().equals(imm13))
		{
			if(!isConfigEnabled("port_in.imm13_camera")){
				launchOcr();
			}else {
				showCaptureOptions(Arrays.asList(CaptureSource.CAMERA, CaptureSource.OCR));
			}
		}
		else if(spDocumentType.getSelectedItem().toString().equals(ikad))
		{
			if(!isConfigEnabled("port_in.ikad_camera")){
				launchOcr();
			}else {
				showCaptureOptions(Arrays.asList(CaptureSource.CAMERA, CaptureSource.OCR));
			}
		}
		else
		{
			if(!isConfigEnabled("port_in.camera")){
				if(!isMalaysian()) {
					launchOcr();
				}else {
					showCaptureOptions(Arrays.asList(CaptureSource.OCR, CaptureSource.DRALEVEX_READER));
				}
			} else {
				if(isMalaysian()) {
					showCaptureOptions(Arrays.asList(CaptureSource.CAMERA, CaptureSource.OCR, CaptureSource.DRALEVEX_READER));
				}else {
					showCaptureOptions(Arrays.asList(CaptureSource.CAMERA, CaptureSource.OCR));
				}
			}
		}
		clearErrorIfVisible(tvErrorCaptureId);
	}

	@OnClick({R.id.btnConfirm})
	public void onButtonConfirmClicked() {
		// validateAll shows every field error at once. The counters are reset here so that the
		// response handling starts from zero for this confirm.
		if (validateAll()) {
			breResponseCount = 0;
			fiveLineCheckCount = 0;
			submitCustomer(getDocumentType());
		}
	}

	@OnClick({R.id.rb_gender_female, R.id.rb_gender_male, R.id.rl_malaysian, R.id.rl_non_malaysian})
	public void onClick(View v) {
		AppCompatRadioButton rbGender;
		switch (v.getId()) {
			case R.id.rb_gender_female:
				rbGender = rbGenderFemale;
				break;
			case R.id.rb_gender_male:
				rbGender = rbGenderMale;
				break;
			case R.id.rl_malaysian:
			case R.id.rl_non_malaysian:
				// Each tab selects its own mode, and the tab already selected changes nothing.
				// Errors are hidden and the form is cleared because the two modes use different
				// fields.
				boolean malaysianTab = v.getId() == R.id.rl_malaysian;
				if (malaysianTab == isMalaysian()) {
					return;
				}
				setMalaysianMode(malaysianTab);
				setErrorLabelsHidden();
				resetForm();
				return;
			default:
				return;
		}
		// Unchecks both buttons before checking the one tapped, so only one gender is ever
		// checked.
		selectGender(rbGender);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are bound before anything else because every later step touches them.
		binding = (IdentityDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_customer_identification, container, false);
		ButterKnife.bind(this, binding.getRoot());
		// Registers for the bus so that onVerifyBreResult and onAPIErrorResponse receive
		// responses; onDestroyView unregisters.
		ApiBus.register(this);
		setupDralevexReader();
		this.requestService = new PrepaidMnpEngine(getContext());
		this.customerRepository = new PrepaidPortInDbManager(getContext());
		this.addressLookup = new PostalCodeDbManager(getContext());
		this.customerData = this.customerRepository.getPortInForm();
		if (this.customerData == null){
			this.customerData = new DsaSettings();
		}
		// Fixed at creation from the SIM type of the loaded record.
		eligibilityCheckName = getPortInType();
		// Must run before setMalaysianMode, which needs the adapter and the document type arrays
		// that this creates.
		setupFormListeners();
		setMalaysianMode( true);
		setupHelpOverlay( binding.getRoot());
		// Exposes this fragment to the layout's data-binding expressions; invalidateAll elsewhere
		// makes them re-read its state.
		binding.setViewModel(this);
		return binding.getRoot();
	}

	@OnClick(R.id.ocr_address_tv_dob)
	public void onDateOfBirthClicked() {
		showDobPicker();
		clearErrorIfVisible(this.tvErrorDateOfBirth);
	}

	@Override
	public void onDestroyView() {
		ReaderEngine reader = draleVexReader;
		if (reader != null) {
			reader.unregisterUsbReceiver();
		}
		ApiBus.unregister(this);
		super.onDestroyView();
	}

	@OnItemSelected({R.id.sp_document_type})
	public void onDocumentTypeSelected() {
		// Changing the document type discards the entered data because the fields and id rules
		// differ per type.
		resetForm();
		updateNricLabel();
		updatePassportFilters();
		// Makes the data-bound layout re-read this fragment, e.g. isAvailable, which depends on
		// the new position.
		binding.invalidateAll();
	}

	@Override
	public void onPause() {
		// Disconnects the reader and drops its USB receiver while the screen is not in front.
		stopCardReader();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver stopCardReader dropped comes back, so a reader plugged in now and the permission answer are heard.
		if (draleVexReader != null) {
			draleVexReader.registerUsbReceiver();
		}
	}

	@OnClick({R.id.layout_customer_id_confirm, R.id.tvRemoveCaption})
	public void onRemoveButtonClicked() {
		// Only the flag and the thumbnail are cleared; captureSource stays, so for non-reader
		// captures validateCaptureId fails until a new capture is made.
		this.captureFlag = "";
		this.layoutThumbnailCaptured.setVisibility(View.GONE);
	}

	@OnTextChanged({R.id.et_postcode})
	public void onTextChangePostcode(Editable paramEditable) {
		String str = paramEditable.toString();
		// Guards text events that fire before onCreateView has created the lookup manager.
		if (addressLookup == null){
			return;
		}
		// At 5 or more characters the postcode is looked up for the staff's target system. City
		// and state are filled only on a complete match; otherwise the errors show and the
		// previous city and state remain. Shorter input clears them.
		if (str.length() >= 5) {
			AddressModel address = addressLookup.findPostalCode(str, staffStore.getNewEntryTargetSystem());
			if (isAddressComplete(address)) {
				clearAddressErrors();
				this.tvCityValue.setText(address.getCity());
				this.tvStateValue.setText(address.getState());
			} else {
				showAddressErrors();
			}
		} else {
			clearAddressErrors();
			this.tvStateValue.setText("");
			this.tvCityValue.setText("");
		}
	}

	@OnTextChanged({R.id.et_nric})
	public void onTextChangedNric(Editable editable) {
		// Only Malaysian mode links the NRIC, police or army id and date of birth fields.
		if (!this.isMalaysian()) {
			return;
		}
		String nric = editable.toString();
		// A typed NRIC locks the alternate id and derives the date of birth from its first six
		// digits; clearing it unlocks both.
		if (!nric.isEmpty()) {
			setPoliceArmyIdEnabled(false);
			fillDobFromNric(nric);
			tvDateOfBirthValue.setEnabled(false);
		} else {
			setPoliceArmyIdEnabled(true);
			tvDateOfBirthValue.setEnabled(true);
			clearErrorIfVisible(this.tvErrorDateOfBirth);
		}
		clearErrorIfVisible(this.tvErrorPoliceId);
		clearErrorIfVisible(this.tvErrorNric);
	}

	@OnTextChanged({R.id.et_police_army_id})
	public void onTextChangedPoliceArmyId(Editable paramEditable) {
		if (!isMalaysian()) {
			return;
		}
		// NRIC and police or army id are mutually exclusive: the NRIC field stays editable only
		// while this field is empty.
		setNricEnabled(paramEditable.toString().isEmpty());
		clearErrorIfVisible(this.tvErrorPoliceId);
		clearErrorIfVisible(this.tvErrorNric);
	}

	@OnClick({R.id.ivCaptureThumbnail})
	public void onThumbnailClick() {
		Bitmap bitmap = getCaptureBitmap();
		if (bitmap != null) {
			String label = getLabel2("global.label.close", getString(R.string.global_label_close));
			ImageDialog.Builder builder = new ImageDialog.Builder(getActivity());
			builder.setBitmap(bitmap);
			builder.setNegativeText(label);
			// The dialog can be dismissed outside its button only for the chip reader image.
			builder.setCancelable(captureSource == CaptureSource.DRALEVEX_READER);
			builder.setPositiveHidden(true);
			builder.build().show();
		}
	}

	@com.squareup.otto.Subscribe
	public void onAPIErrorResponse(ErrorMessage message) {
		Log.e(TAG, "onAPIErrorResponse: " + message.getUiMessage());
		hasApiError = true;
		errorMessage = message.getUiMessage();
		completeVerification();
	}

	@com.squareup.otto.Subscribe
	public void onVerifyBreResult(GetBreResultsResponseMessage getBreResultsResponseMessage)
	{
		// The finally block counts the response and completes verification even when
		// handleBreResult throws, e.g. on a non-numeric five-line value; the exception still
		// propagates afterwards.
		List<BreResults> arrayList = ((GetBreResultsResponseBody)getBreResultsResponseMessage.getBody()).getResults();
		try
		{
			for (int i = 0; i < arrayList.size(); i++) {
				handleBreResult(arrayList.get(i));
			}
		}
		finally
		{
			this.breResponseCount++;
			completeVerification();
		}
	}

	public final Bitmap getCaptureBitmap() {
		// A chip read has no photo of its own, so a fixed drawable stands in for the image that is
		// attached and shown.
		if (captureSource == CaptureSource.DRALEVEX_READER) {
			return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dummy_id_mykadreader);
		}
		// Returns null when the thumbnail is empty or not a BitmapDrawable, since the failed cast
		// or null access is caught.
		try {
			return ((BitmapDrawable) ivCaptureThumbnail.getDrawable()).getBitmap();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * DraleVex returns the number as typed. For the other Malaysian types the number is returned only
	 * when it has 12 characters, and getAlternateIdValue takes it otherwise. Non-Malaysian
	 * documents always give "".
	 */
	public final String getNricValue() {
		int position = spDocumentType.getSelectedItemPosition();

		if (isMalaysian()) {
			if (position == 0) {
				return getNricText().trim();
			} else if (position == 1 || position == 2 || position == 3) {
				return maskNricValue(getNricText(), true);
			}
		}

		return "";
	}

	public final String getForeignPassportValue() {
		int position = spDocumentType.getSelectedItemPosition();

		// Only the non-Malaysian passport (position 0) goes into the passport number; IMM13 and
		// iKad numbers go to getAlternateIdValue.
		if (!isMalaysian() && position == 0) {
			return getPassportText().trim();
		}

		return "";
	}

	/**
	 * Gets the "other id" value: Malaysian positions 1 to 3 give the number only when it does not
	 * have 12 characters, and non-Malaysian IMM13 and iKad give the passport field. Everything
	 * else gives "".
	 */
	public final String getAlternateIdValue() {
		int position = spDocumentType.getSelectedItemPosition();

		if (isMalaysian()) {
			if (position == 1 || position == 2 || position == 3) {
				return maskNricValue(getNricText(), false);
			}
		} else if (position == 1 || position == 2) {
			return getPassportText();
		}

		return "";
	}

	public final void handleCapturedFile(String file) {
		if (!TextUtils.isEmpty(file)) {
			showCapturedFile(file);
		}
	}

	public final void handleNricResult(NricCard card, boolean checkExpiry) {
		// Only the temporary id is checked for expiry here; the localized expiry date is re-parsed
		// with "dd MMM yyyy", and an unparseable date counts as not expired.
		if (checkExpiry && isExpired(DateUtil.parseLocalizedDate(card.getDateOfExpiry()), "dd MMM yyyy")) {
			showErrorDialog(getLabel2("ocr.scanning.nric.expired", getString(R.string.ocr_scanning_nric_expired)), (dialog, which) -> dialog.dismiss()).show();
		} else if (isValidNricResult(card)) {
			fillFromNricData(card, checkExpiry);
		}
	}

	public final void handlePassportResult(PassportResult result) {
		// An expired document only shows a dialog, so the form stays empty; a result without a
		// document number fills nothing.
		if (isExpired(result.getDateOfExpiry(), "yyMMdd")) {
			showErrorDialog(getLabel2("ocr.scanning.passport.expired", getString(R.string.ocr_scanning_passport_expired)), (dialog, which) -> dialog.dismiss()).show();
		} else if (isValidPassportResult(result)) {
			fillFromPassportData(result);
		}
	}

	public final void handleImm13Result(Imm13Card card) {
		String dateOfExpiry = card.getDateOfExpiry();
		String yymmdd = "yyMMdd";
		if (isExpired(dateOfExpiry, yymmdd)) {
			showErrorDialog(getLabel2("ocr.scanning.imm13.expired", getString(R.string.ocr_scanning_imm13_expired)), (dialog, which) -> dialog.dismiss()).show();
		} else if (isValidImm13Result(card)) {
			fillFromImm13Data(card);
		}
	}

	public final void handleIkadResult(ScanResult result) {
		String dateOfExpiry = result.getExpiryDate();
		String ddmmyyyy = "dd/MM/yyyy";
		if (isExpired(dateOfExpiry, ddmmyyyy)) {
			showErrorDialog(getLabel2("ocr.scanning.ikad.expired", getString(R.string.ocr_scanning_ikad_expired)), (dialog, which) -> dialog.dismiss()).show();
		} else if (isValidIkadResult(result)) {
			fillFromIkadData(result);
		}
	}

	public final void fillFromNricData(NricCard card, boolean temporaryId) {
		showNricImage(card);
		etAddress.setText(card.getAddressLine1());
		// Gender comes from the NRIC number's last digit instead of a printed field; see
		// getGenderFromNric.
		setGenderSelection("M".equalsIgnoreCase(getGenderFromNric(card.getNricNumber().trim())));
		String nric = card.getNricNumber().replace("-", "").replace(" ", "").trim();
		if (nric != null) {
			// Setting the NRIC fires onTextChangedNric, which derives a date of birth. The card's
			// own date of birth set below then replaces it, so this order matters.
			etNric.setText(nric);
		}
		String name = card.getFullName();
		if (name != null) {
			// Characters outside the allowed name class become spaces instead of being dropped, so
			// the word boundaries are kept.
			etFullName.setText(name.replaceAll("[^a-zA-Z @()'-/]", " "));
		}
		// formatDobValue accepts yyyyMMdd or yyMMdd and gives "" when parsing fails.
		tvDateOfBirthValue.setText(formatDobValue(card.getDateOfBirth()));
		etPostcode.setText(card.getAddressLine2());
	}

	public final void fillFromPassportData(PassportResult result) {
		showPassportImage(result);
		setGenderSelection("M".equalsIgnoreCase(result.getGender()));
		etPassport.setText(result.getDocumentNumber());
		String name = result.getFullName();
		if (name != null) {
			etFullName.setText(name.replaceAll("[^a-zA-Z @()'-/]", " "));
		}
		tvDateOfBirthValue.setText(formatDobValue(result.getDateOfBirth()));
		// Newlines in the scanned nationality become spaces before it goes into the country field.
		etCountry.setText(cleanCountry(result.getNationality()));
	}

	public final void fillFromImm13Data(Imm13Card card) {
		showImm13Image(card);
		setGenderSelection("M".equalsIgnoreCase(card.getGender()));
		etPassport.setText(card.getDocumentNumber().trim());
		String name = card.getFullName();
		if (name != null) {
			etFullName.setText(name.replaceAll("[^a-zA-Z @()'-/]", " "));
		}
		tvDateOfBirthValue.setText(formatDobValue(card.getDateOfBirth()));
	}

	/**
	 * iKad results fill the address and postcode but not gender or date of birth, so the user must
	 * enter those.
	 */
	public final void fillFromIkadData(ScanResult result) {
		showIkadImage(result);
		etAddress.setText(result.getAddressLine1());
		etPassport.setText(result.getDocumentNumber().trim());
		String name = result.getFullName();
		if (name != null) {
			etFullName.setText(name.replaceAll("[^a-zA-Z @()'-/]", " "));
		}
		etPostcode.setText(result.getAddressLine2());
	}

	/**
	 * Fills the form from a chip read and locks each field it fills. Fields with no data stay
	 * editable.
	 */
	public final void fillFromDralevexData(DraleVexInfo info) {
		if (!ValidUtil.isEmpty(info.getImage())) {
			showCapturedFile(info.getImage());
		}
		// Non-empty address parts are joined with single spaces into one free-text address.
		StringBuilder address = new StringBuilder();
		if (!ValidUtil.isEmpty(info.getAddress1())) {
			address.append(info.getAddress1()).append(" ");
		}
		if (!ValidUtil.isEmpty(info.getAddress2())) {
			address.append(info.getAddress2()).append(" ");
		}
		if (!ValidUtil.isEmpty(info.getAddress3())) {
			address.append(info.getAddress3()).append(" ");
		}
		etAddress.setText(address.toString().trim());
		setAddressEnabled(false);
		if (!ValidUtil.isEmpty(info.getGender())) {
			setGenderSelection(isMaleGender(info.getGender()));
			setGenderEnabled(false);
		}
		if (!ValidUtil.isEmpty(info.getNric())) {
			// Setting the NRIC derives a date of birth through onTextChangedNric; a date of birth
			// from the chip below overrides it.
			etNric.setText(info.getNric());
		}
		if (!ValidUtil.isEmpty(info.getName())) {
			// Runs of whitespace collapse to one space and asterisks are removed. The placeholder
			// names checked next are refused with a dialog, and the name field stays editable.
			String fullName = info.getName().replaceAll("\\s+", " ").replace("*", "").trim();
			if (!fullName.isEmpty() && !fullName.equals("") && !fullName.equals("TIADA BERNAMA") && !fullName.equals("NO NAME")) {
				etFullName.setText(fullName);
				setFullNameEnabled(false);
			} else {
				showErrorDialog(getLabel2("dralevex_reader.lbl.error.full.name.empty",
						getString(R.string.dralevex_reader_lbl_error_full_name_empty)), null).show();
			}
		}
		if (!ValidUtil.isEmpty(info.getDateOfBirth())) {
			// formatDobAny also accepts yyyy-MM-dd and falls back to today when parsing fails, so
			// a chip date never leaves the field empty.
			tvDateOfBirthValue.setText(formatDobAny(info.getDateOfBirth()));
			setDobEnabled(false);
		}
		if (!ValidUtil.isEmpty(info.getPostcode())) {
			etPostcode.setText(info.getPostcode());
		}
	}

	/**
	 * A failed image load is only logged, so the thumbnail stays hidden and validateCaptureId
	 * later fails.
	 */
	public final void showIkadImage(ScanResult result) {
		try {
			showCapturedThumbnail(result.loadImage());
		} catch (GeneralSecurityException | IOException ex) {
			ex.printStackTrace();
		}
	}

	public final void showImm13Image(Imm13Card card) {
		try {
			showCapturedThumbnail(card.loadImage());
		} catch (GeneralSecurityException | IOException ex) {
			ex.printStackTrace();
		}
	}

	public final void showNricImage(NricCard card) {
		try {
			showCapturedThumbnail(card.loadImage());
		} catch (GeneralSecurityException | IOException ex) {
			ex.printStackTrace();
		}
	}

	public final void showPassportImage(PassportResult result) {
		try {
			showCapturedThumbnail(result.loadImage());
		} catch (GeneralSecurityException | IOException ex) {
			ex.printStackTrace();
		}
	}

	public final void clearErrorIfVisible(TextView errorView) {
		if (isVisible(errorView)) {
			ViewUtils.hideView(getContext(), errorView, false);
		}
	}

	public final void clearGenderSelection() {
		rbGenderMale.setChecked(false);
		rbGenderFemale.setChecked(false);
	}

	/**
	 * Attaches the captured image to the record as Base64, with a random id and the imageSource
	 * code. The list is created and stored on first use. Each call appends one entry.
	 */
	public final void addCaptureImage() {
		List<Image> documents = customerData.getImages();

		if (documents == null) {
			documents = new ArrayList<>();
			customerData.setImages(documents);
		}

		Bitmap captureBitmap = getCaptureBitmap();
		// Nothing to attach when no captured image is available
		if (captureBitmap == null) {
			return;
		}

		// The document name records only the mode, not the specific document type.
		String documentName = isMalaysian() ? "malaysianIc" : "nonMalaysianIc";
		String id = UUID.randomUUID().toString();
		String media = Base64Util.encodeBitmapToBase64(captureBitmap);

		documents.add(new Image.Builder()
				.documentName(documentName)
				.documentType("1")
				.id(id)
				.media(media)
				.source(imageSource)
				.build());
	}

	public final void clearAddressErrors() {
		clearErrorIfVisible(this.tvErrorPostcode);
		clearErrorIfVisible(this.tvErrorState);
		clearErrorIfVisible(this.tvErrorCity);
	}

	public final void applyDralevexInfo(DraleVexInfo paramDraleVexInfo)
	{
		if (isDraleVexChipCardInfoValid(paramDraleVexInfo)) {
			fillFromDralevexData(paramDraleVexInfo);
		}
	}

	/**
	 * Every label comes from getLabel2 with a string resource as fallback. It must run before
	 * setMalaysianMode, which reads the document type arrays built here.
	 */
	public final void applyTranslatedLabels() {
		this.nricLabel = getLabel2("user_register.form.label.nric", getString(R.string.user_register_form_label_nric));
		String malaysianKad = getLabel2("document_type.my.kad", getString(R.string.document_type_my_kad));
		String malaysianPR = getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr));
		String tenteraMy = getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera));

		String passport = getLabel2("document_type.passport", getString(R.string.document_type_passport));
		String temporaryID = getLabel2("document_type.temporary.id", getString(R.string.document_type_temporary_id));
		String imm13 = getLabel2("document_type.imm13", getString(R.string.document_type_imm13));
		String ikad = getLabel2("document_type.ikad", getString(R.string.document_type_ikad));
		// Array order defines the spinner positions that every position-based method here relies
		// on. Positions 0 to 3 are DraleVex, MyPR, MyTentera and temporary ID. Non-Malaysian
		// positions are passport, IMM13 and, only when "port_in.ikad" is enabled, iKad at position
		// 2.
		this.malaysianDocumentTypes = new String[]{malaysianKad, malaysianPR, tenteraMy, temporaryID };
		if(isConfigEnabled("port_in.ikad")) {
			this.nonMalaysianDocumentTypes = new String[]{passport, imm13, ikad};
		}else {
			this.nonMalaysianDocumentTypes = new String[]{passport, imm13};
		}
		setScreenTitle(getLabel2("customer.identification.lbl.title", getString(R.string.customer_identification_lbl_title)));
		// Renders the step text as the step1 label, 3, the step2 label, 5.
		tvStep.setText(String.format(Locale.US, "%s %d %s %d", getLabel2("text.step1", getString(R.string.text_step1)), 3, getLabel2("text.step2", getString(R.string.text_step2)), 5));
		tvTabMalaysian.setText(getLabel2("user_register.tab_label.malaysian", getString(R.string.user_register_tab_label_malaysian)));
		tvTabNonMalaysian.setText(getLabel2("user_register.tab_label.nonmalaysian", getString(R.string.user_register_tab_label_nonmalaysian)));
		this.tvMalaysianNote.setText(Html.fromHtml(getLabel2("user_register.tab_label.malaysian_instruction", getString(R.string.user_register_tab_label_malaysian_instruction))));
		this.tvDocumentType.setText(getLabel2("user_register.form.label.document.type", getString(R.string.user_register_form_label_document_type)));
		this.tvCaptureId.setText(getLabel2("user_register.form.label.scan.document", getString(R.string.user_register_form_label_scan_document)));
		this.tvRemoveCapture.setText(getLabel2("user_register.form.label.remove_captured_id", getString(R.string.user_register_form_label_remove_captured_id)));

		this.tvFullName.setText(getLabel2("user_register.form.label.full_name", getString(R.string.user_register_form_label_full_name)));
		this.tvNric.setText(this.nricLabel);
		this.tvPoliceArmyId.setText(getLabel2("user_register.form.label.police_army_id", getString(R.string.user_register_form_label_police_army_id)));
		this.tvPassport.setText(getLabel2("user_register.form.label.passport", getString(R.string.user_register_form_label_passport)));
		this.tvCountry.setText(getLabel2("user_register.form.label.country", getString(R.string.user_register_form_label_country)));
		this.tvDateOfBirth.setText(getLabel2("user_register.form.label.dob", getString(R.string.user_register_form_label_dob)));
		this.tvGender.setText(getLabel2("user_register.form.label.gender", getString(R.string.user_register_form_label_gender)));
		this.rbGenderMale.setText(getLabel2("user_register.form.label.gender.male", getString(R.string.user_register_form_label_gender_male)));
		this.rbGenderFemale.setText(getLabel2("user_register.form.label.gender.female", getString(R.string.user_register_form_label_gender_female)));
		this.tvAddress.setText(getLabel2("user_register.form.label.address", getString(R.string.user_register_form_label_address)));
		this.tvPostcode.setText(getLabel2("user_register.form.label.postcode", getString(R.string.user_register_form_label_postcode)));
		this.tvState.setText(getLabel2("user_register.form.label.state", getString(R.string.user_register_form_label_state)));
		this.tvCity.setText(getLabel2("user_register.form.label.city", getString(R.string.user_register_form_label_city)));
		this.tvErrorCaptureId.setText(getLabel2("customer.identification.err.capture.id", getString(R.string.customer_identification_err_capture_id)));
		this.tvErrorFullname.setText(getLabel2("user_register.form.error.fullname", getString(R.string.user_register_form_error_fullname)));
		this.tvErrorCountry.setText(getLabel2("user_register.form.error.country", getString(R.string.user_register_form_error_country)));
		this.tvErrorDateOfBirth.setText(getLabel2("user_register.form.error.dob", getString(R.string.user_register_form_error_dob)));
		this.tvErrorNationality.setText(getLabel2("user_register.form.error.nationality", getString(R.string.user_register_form_error_nationality)));
		this.tvErrorGender.setText(getLabel2("user_register.form.error.gender", getString(R.string.user_register_form_error_gender)));
		this.tvErrorAddress.setText(getLabel2("user_register.form.error.address", getString(R.string.user_register_form_error_address)));

		binding.tvErrorUnitNo.setText(getLabel2("user.register.form.label.unitno", getString(R.string.user_register_form_error_unitno)));
		binding.tvErrorFloorno.setText(getLabel2("user.register.form.error.floorno", getString(R.string.user_register_form_error_floorno)));
		binding.tvErrorBuildingName.setText(getLabel2("user.register.form.error.building.name", getString(R.string.user_register_form_error_building_name)));
		binding.tvErrorStreetName.setText(getLabel2("user.register.form.error.street.name", getString(R.string.user_register_form_error_street_name)));
		binding.tvErrorTamanName.setText(getLabel2("user.register.form.error.taman.name", getString(R.string.user_register_form_error_taman_name)));

		this.tvErrorPostcode.setText(getLabel2("customer.identification.err.postcode", getString(R.string.customer_identification_err_postcode)));
		this.tvErrorState.setText(getLabel2("customer.identification.err.state", getString(R.string.customer_identification_err_state)));
		this.tvErrorCity.setText(getLabel2("customer.identification.err.city", getString(R.string.customer_identification_err_city)));
		this.btnConfirm.setText(getLabel2("user_register.form.button.confirm", getString(R.string.user_register_form_button_confirm)));
	}

	/**
	 * Chooses the outcome once a response is handled: an API or rule error shows the error dialog;
	 * iKad and IMM13 send a second request with id type "2" after the first response; otherwise
	 * the record is saved and the next step opens, unless the five-line total has reached 5.
	 * Example: IMM13 sends "3" first, then "2", and proceeds after the second response.
	 */
	public final void completeVerification() {
		boolean resubmitted = false;
		try {
			if (hasApiError) {
				showError(errorMessage);
			} else if (breResponseCount < 2 && (getDocumentTypeName().equalsIgnoreCase("iKad") || getDocumentTypeName().equalsIgnoreCase("IMM13"))) {
				submitCustomer("2");
				resubmitted = true;
			} else if (hasFiveLineChecksLeft()) {
				saveCustomerData();
				clearScanImages();
				openPortInConfiguration();
			} else {
				showError(getString(R.string.bre_fivelinecheck_failed));
			}
		} finally {
			// The progress dialog stays up during a resubmission, because submitCustomer has just
			// shown it again.
			if (!resubmitted) {
				hideProgressDialog();
			}
		}
	}

	/**
	 * Clears the error state, shows progress and builds the business data for the rule engine; the
	 * response comes back on the bus.
	 */
	public final void submitCustomer(String idType) {
		hasApiError = false;
		errorMessage = "";
		showProgressDialog();
		List<BusinessData> businessData = new ArrayList<>();
		businessData.add(new BusinessData("idtype", idType));
		businessData.add(new BusinessData("idno", getIdText()));
		businessData.add(new BusinessData("dob", getFormattedDob()));
		businessData.add(new BusinessData("subscribermsisdn", getMsisdn()));
		businessData.add(new BusinessData("donortype", getDonorType()));
		businessData.add(new BusinessData("donormsisdn", getDonorMsisdn()));
		businessData.add(new BusinessData("donorid", getDonorId()));
		businessData.add(new BusinessData("fullname", getFullNameText()));
		if (!ValidUtil.isEmpty(eligibilityCheckName)) {
			BusinessReload.BusinessReloadBuilder builder = new BusinessReload.BusinessReloadBuilder();
			builder.withBusinessDataList(businessData);
			builder.withBusinessCode(eligibilityCheckName);
			BusinessReload request = builder.build();
			requestService.requestBreResults(request);
		}
	}

	public final void saveCustomerData() {
		String fullName = getFullNameText();
		String dob = getFormattedDob();
		String country = etCountry.getText().toString();
		String gender = getSelectedGender();
		String postcode = etPostcode.getText().toString();
		String state = tvStateValue.getText().toString();
		String city = tvCityValue.getText().toString();
		customerData.setPassportNo(getForeignPassportValue());
		customerData.setNricNo(getNricValue());
		customerData.setOtherIdNo(getAlternateIdValue());
		customerData.setFullName(fullName.trim());
		customerData.setDateOfBirth(dob);
		customerData.setGender(gender);
		List<String> addressLines;
		// Non-Malaysian passport and IMM13 use the structured address fields; all other types
		// split the free-text address.
		if (isAvailable()) {
			addressLines = getAddressLines();
		} else {
			addressLines = getAddressLinesFromLayout();
		}
		// Both address builders return three lines, so the " " fallbacks apply only if that
		// changes.
		customerData.setAddressLine1(addressLines.size() >= 1 ? addressLines.get(0) : " ");
		customerData.setAddressLine2(addressLines.size() >= 2 ? addressLines.get(1) : " ");
		customerData.setAddressLine3(addressLines.size() >= 3 ? addressLines.get(2) : " ");
		customerData.setPostcode(postcode);
		customerData.setState(state);
		customerData.setCity(city);
		customerData.setCaptureFlag(captureFlag);
		customerData.setDocumentTypeName(getDocumentTypeName());
		customerData.setCaptureMethod(getCaptureSourceDescription(captureSource));
		// Malaysian records get fixed nationality and country values; non-Malaysian ones use the
		// validated country field for both country and country of issue.
		if (isMalaysian()) {
			customerData.setNationality("MALAYSIAN");
			customerData.setCountry("MALAYSIA");
			customerData.setCountryOfIssue("MALAYSIA");
		} else {
			customerData.setNationality("NON-MALAYSIAN");
			customerData.setCountry(country);
			customerData.setCountryOfIssue(country);
		}
		// The image is attached before saving so that it is stored with the record.
		addCaptureImage();
		customerRepository.savePortInForm(customerData);
	}

	public final void openPortInConfiguration() {
		setCurrentFragment(PortInConfigurationFragment.newInstance());
	}

	/**
	 * Each watcher clears its errors as the user types. watchForErrorClear skips layouts hidden at
	 * this moment, and this runs before setMalaysianMode changes any visibility.
	 */
	public final void attachErrorClearers()
	{
		watchForErrorClear(this.etFullName, llFullname, tvErrorFullname);
		watchForErrorClear(this.etPassport, llPassport, tvErrorPassport);
		watchForErrorClear(etCountry, llCountry, tvErrorCountry);
		watchForErrorClear(etAddress, llAddress, tvErrorAddress);
		watchForErrorClear(binding.etUnitNo, llDateOfBirth, binding.tvErrorUnitNo);
		watchForErrorClear(binding.etStreetName, binding.viewStreetDivider, binding.tvErrorStreetName);
	}

	public final String convertDobFormat(String dob) {
		return reformatDate(dob, "dd/MM/yyyy", "yyyy-MM-dd");
	}

	/**
	 * Empty input and parse failures both give "", so callers cannot tell them apart.
	 */
	public final String reformatDate(String value, String inputFormat, String outputFormat) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		try {
			return DateUtil.formatDate(outputFormat, DateUtil.parseDateTwoDigitYear(inputFormat, value));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Reader callbacks drive the whole DraleVex flow. A successful read clears the form, then locks
	 * the NRIC field. It marks the capture as the reader, with imageSource "3" and an empty
	 * captureFlag. An invalid read only shows the general error.
	 */
	public final void setupDralevexReader() {
		this.draleVexReader = new ReaderEngine(this.getActivity(), new ReaderEngine.ReaderListener() {
			@Override
			public void onReadComplete(DraleVexInfo info, List<Exception> exs, List<ReaderEngine.CardField> fields) {
				hideProgressDialog();
				resetForm();
				if (isDraleVexChipCardInfoValid(info)) {
					setNricEnabled(false);
					imageSource = "3";
					applyDralevexInfo(info);
					captureFlag = "";
					captureSource = CaptureSource.DRALEVEX_READER;
				} else {
					showErrorDialog(getLabel2("dralevex_reader.error.lbl.general", getString(R.string.dralevex_reader_error_lbl_general)), null).show();
				}
			}

			@Override
			public void onCardStatus(int reason) {
				// Only an unknown card shows an error. An absent card stops the reader, so it must
				// be chosen again; the other states are only logged.
				switch (reason) {
					case 0:
						hideProgressDialog();
						onMessageReceived("Card State: Card is unknown", 1);
						showErrorDialog(getLabel2("dralevex_reader.error.lbl.general", getString(R.string.dralevex_reader_lbl_general)), null).show();
						return;
					case 1:
						onMessageReceived("Card State: Card is absent", 1);
						stopCardReader();
						return;
					case 2:
						onMessageReceived("Card State: Card is present", 1);
						return;
					case 4:
						onMessageReceived("Card State: Card is powered", 1);
						return;
					default:
						return;
				}
			}

			@Override
			public void onStateChanged(int reason) {
				Dialog dialog;
				switch (reason) {
					case 0:
						onMessageReceived("Device State: Device is absent", 1);
						return;
					case 1:
						// Reading started: the not-ready dialog is closed and progress shown until
						// onReadComplete or an error state.
						handleClose();
						onMessageReceived("Device State: Reading started", 1);
						showProgressDialog();
						return;
					case 2:
						hideProgressDialog();
						onMessageReceived("Device State: Reading error", 1);
						String msg = getLabel2("dralevex_reader.error.lbl.general", getString(R.string.dralevex_reader_error_lbl_general));
						// Dismissing this error also stops the reader, so a new read needs the
						// reader option again.
						dialog = showErrorDialog(msg, (dialogInterface, id) -> stopCardReader());
						break;
					case 3:
						handleClose();
						onMessageReceived("Device State: Reading complete", 1);
						return;
					case 4:
						hideProgressDialog();
						onMessageReceived("Device State: Device error", 1);
						dialog = showErrorDialog(getLabel2("dralevex_reader.lbl.error.device", getString(R.string.dralevex_reader_lbl_error_device)), null);
						break;
					case 5:
						onMessageReceived("Device State: Device is present", 1);
						return;
					case 6:
						hideProgressDialog();
						onMessageReceived("Device State: Device not supported", 1);
						dialog = showErrorDialog(getLabel2("dralevex_reader.lbl.error.device.support", getString(R.string.dralevex_reader_lbl_error_device_support)), null);
						break;
					case 7:
						hideProgressDialog();
						onMessageReceived("Device State: Permission Denied", 1);
						dialog = showErrorDialog(getLabel2("dralevex_reader.lbl.error.permission", getString(R.string.dralevex_reader_lbl_error_permission)), null);
						break;
					case 9:
						hideProgressDialog();
						onMessageReceived("Device State: Card not ready", 1);
						showCardNotReadyDialog(getLabel2("dralevex_reader.error.lbl.general", getString(R.string.dralevex_reader_lbl_general)));
						return;
					default:
						return;
				}
				// Only the error states reach this point; each of them set dialog before breaking.
				dialog.show();
			}
		});
	}

	public final void setupDocumentSpinner()
	{
		// Starts empty; setMalaysianMode fills it with the entries for the current mode.
		this.documentTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_text_normal, new ArrayList<String>());
		this.documentTypeAdapter.setDropDownViewResource(R.layout.spinner_item_text_large);
		this.spDocumentType.setAdapter(this.documentTypeAdapter);
	}

	public final void setFullNameEnabled(boolean enabled) {
		etFullName.setEnabled(enabled);
		etFullName.setTextColor(getResources().getColor(enabled ? R.color.black_text_dark : R.color.grey_400));
	}

	/**
	 * Filters run in array order: the text is upper-cased, then length-capped, then checked
	 * against addressFilter.
	 */
	public final void setLengthAndCaseFilter(TextView v, int maxLength) {
		InputFilter[] maxLengthTextFilters = {
				new InputFilter.AllCaps(),
				new InputFilter.LengthFilter(maxLength),
				addressFilter
		};
		v.setFilters(maxLengthTextFilters);
	}

	public final void setLengthAndNameFilter(TextView v, int maxLength) {
		InputFilter[] maxLengthTextFilters = {
			new InputFilter.AllCaps(),
			new InputFilter.LengthFilter(maxLength),
			nameFilter
		};
		v.setFilters(maxLengthTextFilters);
	}

	public final void setAllCapsFilter(TextView v) {
		InputFilter[] allCapsFilter = { new InputFilter.AllCaps() };
		v.setFilters(allCapsFilter);
	}

	public final void setupFormListeners() {
		applyTranslatedLabels();
		this.layoutThumbnailCaptured.setVisibility(View.GONE);

		setConfirmEnabled(true);
		setErrorLabelsHidden();
		attachErrorClearers();
		initInputFilters();
		setupDocumentSpinner();
		// The validator uses binarySearch, so the countries array must be sorted for isValid to
		// find entries.
		final String[] countries = getContext().getResources().getStringArray(R.array.countries);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, countries);
		etCountry.setAdapter(adapter);
		etCountry.setValidator(new AutoCompleteTextView.Validator() {
			@Override
			public CharSequence fixText(CharSequence chart)
			{
				// Returning "" makes performValidation clear a country not in the list, so
				// validateRequiredField then flags it.
				return "";
			}

			@Override
			public boolean isValid(CharSequence chart)
			{
				return Arrays.binarySearch(countries, chart.toString()) >= 0;
			}
		});
		this.etNric.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable editable)
			{
				// Emptying an OCR-filled id turns the capture flag from OCR to "0".
				if ("1".equals(captureFlag) && TextUtils.isEmpty(editable)) {
					captureFlag = "0";
				}
			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
		});
		this.etPassport.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable editable)
			{
				if ("1".equals(captureFlag) && TextUtils.isEmpty(editable)) {
					captureFlag = "0";
				}
				// At spinner position 3 the passport text's first six characters also set the date
				// of birth.
				if (spDocumentType.getSelectedItemPosition() == 3) {
					fillDobFromNric(getPassportText());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
		});
	}

	public final void setupHelpOverlay(View view) {
		// The handler watches the NRIC and postcode fields and reports back through this
		// fragment's listener methods. The cast requires the host activity to be MainActivity.
		BackPressHandler handler =  new BackPressHandler(getActivity(), view, true, true);
		handler.setListener(this);
		handler.attachTo(R.id.et_nric);
		handler.attachTo(R.id.et_postcode);
		((MainActivity) getActivity()).setBackPressHandler(handler);
	}

	/**
	 * Options are mapped back to sources by their label text, so two options with the same label
	 * would collide. Picking the reader, when no reader is connected, connects one already plugged in
	 * (or asks for it) and shows the not-ready dialog. Reading itself proceeds through the reader callbacks.
	 */
	public final void showCaptureOptions(List<CaptureSource> captureOptions) {
		// Builds the labels in the order given, so the caller's list order is the order shown.
		final List<String> options = new ArrayList<>();
		final Map<String, CaptureSource> optionMap = new HashMap<>();
		for (CaptureSource option : captureOptions) {
			String descr;

			switch (option) {
				case OCR:
					options.add(getLabel2("ocr.label.ocrcamera", getString(R.string.ocr_label_ocrcamera)));
					descr = options.get(options.size() - 1);
					optionMap.put(descr, CaptureSource.OCR);
					break;
				case CAMERA:
					options.add(getLabel2("ocr.label.camera", getString(R.string.ocr_label_camera)));
					descr = options.get(options.size() - 1);
					optionMap.put(descr, CaptureSource.CAMERA);
					break;
				case DRALEVEX_READER:
					options.add(getLabel2("customer.identification.lbl.dralevex.reader.option", getString(R.string.customer_identification_lbl_dralevex_reader_option)));
					descr = options.get(options.size() - 1);
					optionMap.put(descr, CaptureSource.DRALEVEX_READER);
					break;
				default:
					break;
			}
		}
		DialogFactory.createListChoiceDialog(
				getContext(),
				getLabel2("global.label.option", getString(R.string.global_label_option)),
				options,
				(dialog, which) -> {
					// Guards against a click index outside the list before mapping the label back
					// to its source.
					if (which < options.size() && which >= 0) {
						switch (optionMap.get(options.get(which))) {
							case OCR:
								stopCardReader();
								launchOcr();
								break;
							case CAMERA:
								stopCardReader();
								launchCamera();
								break;
							case DRALEVEX_READER:
								// Nothing happens when the reader is already open; the user then
								// waits for the reader callbacks.
								if (!draleVexReader.reader.isOpened()) {
									draleVexReader.connectFirstReader();
									showCardNotReadyDialog(getLabel2("dialog.lbl.dralevex.desc", getString(R.string.dialog_lbl_dralevex_desc)));
								}
								break;
							default:
								break;
						}
					}
				}).show();
	}

	public final String cleanCountry(String country) {
		return country == null ? "" : country.replaceAll("\n", " ").trim();
	}

	/**
	 * Splits one typed number between two targets: with masked true it is kept only at 12
	 * characters, with false only otherwise. "123456789012" goes to the NRIC and "A1234" to the
	 * other id.
	 */
	public final String maskNricValue(String nric, boolean masked) {
		if (nric.length() == 12)
			return masked ? nric : "";
		else
			return masked ? "" : nric;
	}

	/**
	 * The last digit decides the gender: odd is "M", even is "F". When the number ends with the
	 * asterisk resource, the digit before it is used. The number must be non-empty.
	 */
	public final String getGenderFromNric(String nric) {
		String value = nric.trim();
		boolean endsWithAsterisk = value.substring(value.length() - 1).equals(getString(R.string.asterik));
		if (endsWithAsterisk) {
			return Integer.parseInt(value.substring(value.length() - 2, value.length() - 1)) % 2 != 0 ? "M" : "F";
		}
		return Character.getNumericValue(value.charAt(value.length() - 1)) % 2 != 0 ? "M" : "F";
	}

	/**
	 * Only a non-empty date that parses and lies before today counts as expired.
	 */
	public final boolean isExpired(String expiryDate, String format) {
		try {
			if (!TextUtils.isEmpty(expiryDate)) {
				return DateUtil.isBeforeToday(DateUtil.parseDateWithDefaultZone(format, expiryDate));
			}
		} catch (Exception ex) {
			// an unparseable date is treated as not expired
		}

		return false;
	}

	public final void launchCamera() {
		Intent intent = new Intent(getActivity(), CameraActivity.class);
		intent.putExtra("imageFileType", "camera.imagefile");
		intent.putExtra("watermark_mode", isMalaysian() ? 3 : 1);
		// The image path comes back under "camera.imagefile" and is read in onActivityResult.
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Maps the mode and spinner position to an OCR scan mode and to the request code that picks
	 * the result handler in onActivityResult. A position outside the mapping keeps -1, and with a
	 * negative request code the platform delivers no result.
	 */
	public final void launchOcr() {
		Intent intent = new Intent(getActivity(), OcrActivity.class);
		int requestCode = -1;
		int pos = spDocumentType.getSelectedItemPosition();
		int scanMode = -1;
		if (isMalaysian()) {
			if (pos == 0) {
				scanMode = 11;
				requestCode = REQUEST_OCR_DRALEVEX;
			} else if (pos == 1) {
				scanMode = 12;
				requestCode = REQUEST_OCR_MYPR;
			} else if (pos == 2) {
				scanMode = 13;
				requestCode = REQUEST_OCR_MYTENTERA;
			} else if (pos == 3) {
				scanMode = 15;
				requestCode = REQUEST_OCR_TEMPORARY_ID;
			}
		} else {
			if (pos == 0) {
				scanMode = 14;
				requestCode = REQUEST_OCR_PASSPORT;
			} else if (pos == 1) {
				scanMode = 16;
				requestCode = REQUEST_OCR_IMM13;
			} else if (pos == 2) {
				scanMode = 17;
				requestCode = REQUEST_OCR_IKAD;
			}
		}

		intent.putExtra("ARG_SCAN_MODE", scanMode);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Reads the first six characters as yyMMdd. Fewer than six clear the date quietly, and an
	 * unparseable prefix clears it and shows the NRIC date-of-birth error.
	 */
	public final void fillDobFromNric(String nric) {
		if (nric.length() < 6) {
			tvDateOfBirthValue.setText("");
			clearErrorIfVisible(tvErrorDateOfBirth);
			return;
		}

		Date dob = DateUtil.parseDateTwoDigitYear("yyMMdd", nric.substring(0, 6));
		if (dob != null) {
			tvDateOfBirthValue.setText(formatDob(dob));
			clearErrorIfVisible(tvErrorDateOfBirth);
		} else {
			tvDateOfBirthValue.setText("");
			tvErrorDateOfBirth.setText(getLabel2("user_register.form.error.dob.nric", getString(R.string.user_register_form_error_dob_nric)));
			showErrorIfVisible(tvErrorDateOfBirth);
		}
	}

	public final String formatDob(Date date) {
		return DateUtil.formatDate("dd/MM/yyyy", date);
	}

	public final Date parseDobYyyyMmDd(String rawDob) {
		return DateUtil.parseDateTwoDigitYear("yyyyMMdd", rawDob);
	}

	public final Date parseDobYyMmDd(String rawDob) {
		return DateUtil.parseDateTwoDigitYear("yyMMdd", rawDob);
	}

	/**
	 * yyyyMMdd is tried before yyMMdd so that an 8-digit value is not read as a 6-digit one. Any
	 * parse exception leaves the date of birth empty.
	 */
	public final String formatDobValue(String rawDob) {
		try {
			if (DateUtil.isValidDate("yyyyMMdd", rawDob)) {
				return formatDob(parseDobYyyyMmDd(rawDob));
			}
			return formatDob(parseDobYyMmDd(rawDob));
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * Like formatDobValue, with yyyy-MM-dd tried first for the chip reader's date format. Here a
	 * parse exception falls back to today's date.
	 */
	public final String formatDobAny(String rawDob) {
		try {
			if (DateUtil.isValidDate("yyyy-MM-dd", rawDob)) {
				return formatDob(DateUtil.parseDateWithDefaultZone("yyyy-MM-dd", rawDob));
			}
			if (DateUtil.isValidDate("yyyyMMdd", rawDob)) {
				return formatDob(parseDobYyyyMmDd(rawDob));
			}
			return formatDob(parseDobYyMmDd(rawDob));
		} catch (Exception ex) {
			return formatDob(new Date());
		}
	}

	@Override
	public boolean isAvailable() {
		// True for non-Malaysian passport and IMM13, the types that use the structured address
		// fields instead of the free-text address.
		return !isMalaysian() && (spDocumentType.getSelectedItemPosition() == 0
				|| spDocumentType.getSelectedItemPosition() == 1);
	}

	@Override
	public void onKeyboardVisibilityChanged(boolean visible) {
		// Hides the confirm button while the keyboard is showing.
		btnConfirm.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	/**
	 * Clears and re-enables every input and hides the thumbnail. Setting the texts fires the text
	 * watchers. captureSource, captureFlag and imageSource are left for the caller to set.
	 */
	public final void resetForm() {

		layoutThumbnailCaptured.setVisibility(View.GONE);
		ivCaptureThumbnail.setImageDrawable(null);

		clearGenderSelection();
		setGenderEnabled(true);

		etFullName.setText("");
		setFullNameEnabled(true);

		etNric.setText("");
		setNricEnabled(true);

		etPoliceArmyId.setText("");
		etPassport.setText("");
		setPassportEnabled(true);

		etCountry.setText("");

		tvDateOfBirthValue.setText("");
		setDobEnabled(true);

		etAddress.setText("");
		setAddressEnabled(true);

		binding.etUnitNo.setText("");
		binding.etFloorno.setText("");
		binding.etBuildingName.setText("");
		binding.etStreetName.setText("");
		binding.etTamanName.setText("");

		etPostcode.setText("");

		tvStateValue.setText("");
		tvCityValue.setText("");
	}

	public final void selectGender(AppCompatRadioButton rbGender) {
		clearGenderSelection();
		rbGender.setChecked(true);
		clearErrorIfVisible(tvErrorGender);
	}

	public final void setAddressEnabled(boolean enabled) {
		etAddress.setEnabled(enabled);
		etAddress.setTextColor(getResources().getColor(enabled ? R.color.black_text_dark : R.color.grey_400));
	}

	public final void setConfirmEnabled(boolean enabled) {
		btnConfirm.setEnabled(enabled);
	}

	public final void setDobEnabled(boolean enabled) {
		tvDateOfBirthValue.setEnabled(enabled);
		tvDateOfBirthValue.setTextColor(getResources().getColor(enabled ? R.color.black_text_dark : R.color.grey_400));
	}

	public final void setErrorLabelsHidden() {
		tvErrorCaptureId.setVisibility(View.GONE);
		tvErrorFullname.setVisibility(View.GONE);
		tvErrorNric.setVisibility(View.GONE);
		tvErrorPoliceId.setVisibility(View.GONE);
		tvErrorPassport.setVisibility(View.GONE);
		tvErrorCountry.setVisibility(View.GONE);
		tvErrorDateOfBirth.setVisibility(View.GONE);
		tvErrorNationality.setVisibility(View.GONE);
		tvErrorGender.setVisibility(View.GONE);
		tvErrorAddress.setVisibility(View.GONE);

		binding.tvErrorUnitNo.setVisibility(View.GONE);
		binding.tvErrorFloorno.setVisibility(View.GONE);
		binding.tvErrorBuildingName.setVisibility(View.GONE);
		binding.tvErrorStreetName.setVisibility(View.GONE);
		binding.tvErrorTamanName.setVisibility(View.GONE);

		tvErrorPostcode.setVisibility(View.GONE);
		tvErrorState.setVisibility(View.GONE);
		tvErrorCity.setVisibility(View.GONE);
	}

	public final void setGenderEnabled(boolean enabled) {
		rbGenderMale.setEnabled(enabled);
		rbGenderFemale.setEnabled(enabled);
	}

	public final void setGenderSelection(boolean isMale) {
		if (isMale) {
			rbGenderMale.setChecked(true);
			rbGenderFemale.setChecked(false);
		} else {
			rbGenderMale.setChecked(false);
			rbGenderFemale.setChecked(true);
		}
	}

	/**
	 * Switches the tab indicator, which field groups show, and the spinner entries. The spinner is
	 * reset to position 0 and its labels refreshed, and non-Malaysian mode also gets the passport
	 * input type.
	 */
	public final void setMalaysianMode(boolean isMalaysian) {
		this.malaysian = isMalaysian;

		if (isMalaysian) {
			viewMalaysianIndicator.setVisibility(View.VISIBLE);
			viewNonMalaysianIndicator.setVisibility(View.INVISIBLE);

			llMalaysianNote.setVisibility(View.VISIBLE);

			llNric.setVisibility(View.VISIBLE);
			viewNricDivider.setVisibility(View.VISIBLE);

			llPoliceArmyId.setVisibility(View.GONE);
			viewPoliceArmyIdDivider.setVisibility(View.GONE);

			llPassport.setVisibility(View.GONE);
			viewPassportDivider.setVisibility(View.GONE);

			llCountry.setVisibility(View.GONE);
			viewCountryDivider.setVisibility(View.GONE);

			documentTypeAdapter.clear();
			documentTypeAdapter.addAll(Arrays.asList(malaysianDocumentTypes));
			spDocumentType.setSelection(0);
			documentTypeAdapter.notifyDataSetChanged();
			updateNricLabel();
		} else {
			viewMalaysianIndicator.setVisibility(View.INVISIBLE);
			viewNonMalaysianIndicator.setVisibility(View.VISIBLE);

			llMalaysianNote.setVisibility(View.GONE);

			llNric.setVisibility(View.GONE);
			viewNricDivider.setVisibility(View.GONE);

			llPoliceArmyId.setVisibility(View.GONE);
			viewPoliceArmyIdDivider.setVisibility(View.GONE);

			llPassport.setVisibility(View.VISIBLE);
			viewPassportDivider.setVisibility(View.VISIBLE);

			llCountry.setVisibility(View.VISIBLE);
			viewCountryDivider.setVisibility(View.VISIBLE);

			documentTypeAdapter.clear();
			documentTypeAdapter.addAll(Arrays.asList(nonMalaysianDocumentTypes));
			spDocumentType.setSelection(0);
			documentTypeAdapter.notifyDataSetChanged();
			updateNricLabel();

			updatePassportInputType();
		}
		binding.invalidateAll();
	}

	/**
	 * The dialog is built only on the first call, and later calls show that same dialog again, so
	 * the message passed then is not applied. Its button stops the reader.
	 */
	public final void showCardNotReadyDialog(String message) {
		if (errorDialog == null) {
			errorDialog = showMessageDialog(message, (dialog, which) -> stopCardReader());
		}
		errorDialog.show();
	}

	public final void updatePassportFilters() {
		if (!isMalaysian()) {
			updatePassportInputType();
		}
	}

	public final void updatePassportInputType() {
		if (!isMalaysian()) {
			int pos = spDocumentType.getSelectedItemPosition();
			int type = InputType.TYPE_CLASS_TEXT;
			InputFilter[] filter;
			TextWatcher appliedWatcher;

			// The existing positions 0 to 2 all take the upper-case branch.
			if (pos != 0 && pos != 1 && pos != 2) {
				filter = new InputFilter[0];
				appliedWatcher = ValidUtil.alphanumericWatcher;
			} else {
				filter = new InputFilter[] {new InputFilter.AllCaps()};
				appliedWatcher = ValidUtil.alphanumericWatcher;
				type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			}

			etPassport.setFilters(filter);
			etPassport.setInputType(type);
			// Removing before adding keeps the shared watcher attached only once when this runs
			// repeatedly.
			etPassport.removeTextChangedListener(ValidUtil.alphanumericWatcher);
			etPassport.addTextChangedListener(appliedWatcher);
		}
	}

	public final void stopCardReader() {
		ReaderEngine reader = draleVexReader;
		if (reader != null) {
			reader.disconnect();
			draleVexReader.unregisterUsbReceiver();
		}
	}

	/**
	 * The id field label follows the selected document type; Malaysian position 0 uses the NRIC
	 * label instead of the spinner text.
	 */
	public final void updateNricLabel() {
		int pos = spDocumentType.getSelectedItemPosition();

		if (isMalaysian()) {
			switch (pos) {
				case 0:
					tvNric.setText(nricLabel);
					break;
				case 1:
					tvNric.setText(malaysianDocumentTypes[1]);
					break;
				case 2:
					tvNric.setText(malaysianDocumentTypes[2]);
					break;
				case 3:
					tvNric.setText(malaysianDocumentTypes[3]);
					break;
			}
		} else {
			switch (pos) {
				case 0:
					tvPassport.setText(nonMalaysianDocumentTypes[0]);
					break;
				case 1:
					tvPassport.setText(nonMalaysianDocumentTypes[1]);
					break;
				case 2:
					// Position 2 exists only when "port_in.ikad" is enabled.
					tvPassport.setText(nonMalaysianDocumentTypes[2]);
					break;
			}
		}
	}

	public final void setNricEnabled(boolean enabled) {
		etNric.setEnabled(enabled);
		etNric.setTextColor(getResources().getColor(enabled ? R.color.black_text_dark : R.color.grey_400));
	}

	public final void setPassportEnabled(boolean enabled) {
		etPassport.setEnabled(enabled);
		etPassport.setTextColor(getResources().getColor(enabled ? R.color.black_text_dark : R.color.grey_400));
	}

	public final void setPoliceArmyIdEnabled(boolean enabled) {
		etPoliceArmyId.setEnabled(enabled);
		etPoliceArmyId.setTextColor(getResources().getColor(enabled ? R.color.black_text_dark : R.color.grey_400));
	}

	public final void showAddressErrors() {
		showErrorIfVisible(tvErrorPostcode);
		showErrorIfVisible(tvErrorState);
		showErrorIfVisible(tvErrorCity);
	}

	public final void showCapturedFile(String file) {
		try {
			showCapturedThumbnail(DrawableLoader.loadBitmap(file));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void showCapturedThumbnail(Bitmap bitmap) {
		if (bitmap == null) {
			layoutThumbnailCaptured.setVisibility(View.GONE);
			return;
		}

		try {
			ivCaptureThumbnail.setImageBitmap(bitmap);
			layoutThumbnailCaptured.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
			layoutThumbnailCaptured.setVisibility(View.GONE);
		}
	}

	public final void showError(String message) {
		// Going back to home also deletes the stored scan images.
		PortInErrorDialogFragment dialog = PortInErrorDialogFragment.newInstance(getLabel2("btn.back.to.home", getString(R.string.btn_back_to_home)), message.trim());
		dialog.setBackToHomeListener(new PortInErrorDialogFragment.BackToHomeListener() {

			@Override
			public void onBackToHome() {
				clearScanImages();
				returnToDashboard();
			}
		});
		dialog.show(getFragmentManager(), "error.dialog");
	}

	public final void showErrorIfVisible(TextView errorView) {
		if (!isVisible(errorView)) {
			ViewUtils.showView(getContext(), errorView);
		}
	}

	/**
	 * The date-of-birth error wording depends on whether the date comes from the picker (MyKad) or
	 * from the id number.
	 */
	public final void updateDobErrorText() {
		if (isMalaysian()) {
			if (isDraleVexDocument()) {
				tvErrorDateOfBirth.setText(getLabel2("user_register.form.error.dob", getString(R.string.user_register_form_error_dob)));
			} else {
				tvErrorDateOfBirth.setText(getLabel2("user_register.form.error.dob.nric", getString(R.string.user_register_form_error_dob_nric)));
			}
		}
	}

	/**
	 * Uses &= instead of && so that every validator runs and all field errors show at once.
	 */
	public final boolean validateAll() {
		boolean valid = true;
		valid &= validateCaptureId();
		valid &= validateFullName(etFullName, llFullname, tvErrorFullname);
		valid &= validateNric();
		valid &= validateCountry();
		valid &= validateDateOfBirth(tvDateOfBirthValue, llDateOfBirth, tvErrorDateOfBirth);
		valid &= validateGender(isGenderSelected(), llGender, tvErrorGender);
		if(!isAvailable()){
			valid &= validateRequiredField(etAddress, llAddress, tvErrorAddress);
		}else{
			valid &= validateRequiredField(binding.etUnitNo, llDateOfBirth, binding.tvErrorUnitNo);
			valid &= validateRequiredField(binding.etStreetName, binding.viewStreetDivider, binding.tvErrorStreetName);
			valid &= validateRequiredField(binding.etPostcode, binding.llPostcode, binding.tvErrorPostcode);
		}
		// State and city are required for every type; they are filled only by a successful
		// postcode lookup.
		valid &= validateRequiredField(tvStateValue, llState, tvErrorState);
		valid &= validateRequiredField(tvCityValue, llCity, tvErrorCity);

		return valid;
	}

	public final boolean validateCaptureId() {
		// A reader read needs no thumbnail; every other capture passes only while the thumbnail is
		// shown.
		if (captureSource != CaptureSource.DRALEVEX_READER && !isVisible(layoutThumbnailCaptured)) {
			showErrorIfVisible(tvErrorCaptureId);
			return false;
		}
		return true;
	}

	public final boolean validateCountry() {
		// Runs the country validator first, so an entry not in the list is cleared and reported as
		// empty.
		etCountry.performValidation();
		return validateRequiredField(etCountry, llCountry, tvErrorCountry);
	}

	public final boolean validateDateOfBirth(TextView dobValue, View dobLayout, TextView dobErrorLabel) {
		if (!isVisible(dobLayout)) {
			return true;
		}

		if (TextUtils.isEmpty(dobValue.getText())) {
			updateDobErrorText();
			showErrorIfVisible(dobErrorLabel);
			return false;
		} else {
			return true;
		}
	}

	public final boolean validateGender(boolean genderSelected, View genderLayout, TextView genderErrorLabel) {
		if (!isVisible(genderLayout)) {
			return true;
		}

		if (!genderSelected) {
			showErrorIfVisible(genderErrorLabel);
			return false;
		} else {
			return true;
		}
	}

	public final boolean validateNric() {
		String idType = getIdText();

		boolean valid = true;
		String message = "";

		if (!TextUtils.isEmpty(idType)) {
			// Only Malaysian document numbers are length-checked
			if (isMalaysian() || isPassportDocument()) {
				// A trailing "*" allows 13 characters instead of 12: "123456789012" passes, while
				// "12345678901*" fails at 12 characters.
				boolean validStar = idType.substring(idType.length() - 1).equals("*");
				boolean isInvalidSize = validStar ? idType.length() != 13 : idType.length() != 12;

				if (isInvalidSize) {
					message = getInvalidIdError();
					valid = false;
				}
			}
		} else {
			message = getEmptyIdError();
			valid = false;
		}

		if (!valid) {
			// The error goes under the field that holds the id in the current mode.
			TextView errorView = isMalaysian() ? tvErrorNric : tvErrorPassport;
			errorView.setText(message);
			showErrorIfVisible(errorView);
		}

		return valid;
	}

	public final boolean validateFullName(TextView fullNameValue, View fullNameLayout, TextView fullNameErrorLabel) {
		String value = fullNameValue.getText().toString().trim();

		if (!isVisible(fullNameLayout)) {
			return true;
		}

		String emptyError = getLabel2("user_register.form.error.fullname", getString(R.string.user_register_form_error_fullname));
		String shortError = getLabel2("user_register.form.error.fullname_short", getString(R.string.user_register_form_error_fullname_short));

		String error = null;
		// Empty input and characters outside the name class give the same message.
		if(TextUtils.isEmpty(value) || !value.matches("[a-zA-Z @()'-/]*")) {
			error = emptyError;
		} else if(value.length() < 1) {
			error = shortError;
		}

		if (error != null) {
			fullNameErrorLabel.setText(error);
			showErrorIfVisible(fullNameErrorLabel);
			return false;
		}

		clearErrorIfVisible(fullNameErrorLabel);
		return true;
	}

	/**
	 * A hidden field always passes; whitespace-only text fails like empty text.
	 */
	public final boolean validateRequiredField(TextView value, View field, TextView label) {
		if (!isVisible(field)) {
			return true;
		}

		if (TextUtils.isEmpty(value.getText())) {
			showErrorIfVisible(label);
			return false;
		}

		if(TextUtils.isEmpty(value.getText().toString().trim())) {
			showErrorIfVisible(label);
			return false;
		}

		return true;

	}

	/**
	 * Each document type has its own message for an empty number; an unknown position gives "".
	 */
	public final String getEmptyIdError() {
		int pos = spDocumentType.getSelectedItemPosition();
		int resId;
		String label;

		if (isMalaysian()) {
			if (pos == 0) {
				resId = R.string.user_register_form_error_empty_my_kad;
				label = "user_register.form.error.empty.my.kad";
			} else if (pos == 1) {
				resId = R.string.user_register_form_error_empty_my_pr;
				label = "user_register.form.error.empty.my.pr";
			} else if (pos == 2) {
				resId = R.string.user_register_form_error_empty_my_tentera;
				label = "user_register.form.error.empty.my.tentera";
			} else if (pos == 3) {
				resId = R.string.user_register_form_error_empty_temporary_id;
				label = "user_register.form.error.empty.temporary.id";
			} else {
				return "";
			}
		} else {
			if (pos == 0) {
				resId = R.string.user_register_form_error_empty_passport;
				label = "user_register.form.error.empty.passport";
			} else if (pos == 1) {
				resId = R.string.user_register_form_error_empty_imm13;
				label = "user_register.form.error.empty.imm13";
			} else if (pos == 2) {
				resId = R.string.user_register_form_error_empty_ikad;
				label = "user_register.form.error.empty.ikad";
			}else {
				return "";
			}
		}

		return getLabel2(label, getString(resId));
	}

	/**
	 * Only Malaysian types have length messages; non-Malaysian ones give "", matching
	 * validateNric, which checks their length only at Malaysian position 3.
	 */
	public final String getInvalidIdError() {
		int pos = spDocumentType.getSelectedItemPosition();
		int resId;
		String label;

		if (isMalaysian()) {
			if (pos == 0) {
				resId = R.string.user_register_form_error_invalid_my_kad;
				label = "user_register.form.error.invalid.my.kad";
			} else if (pos == 1) {
				resId = R.string.user_register_form_error_invalid_my_pr;
				label = "user_register.form.error.invalid.my.pr";
			} else if (pos == 2) {
				resId = R.string.user_register_form_error_invalid_my_tentera;
				label = "user_register.form.error.invalid.my.tentera";
			} else if (pos == 3) {
				resId = R.string.user_register_form_error_invalid_temporary_id;
				label = "user_register.form.error.invalid.temporary.id";
			} else {
				return "";
			}

			return getLabel2(label, getString(resId));
		} else {
			return "";
		}
	}

	/**
	 * Attaches nothing when the layout is hidden at call time; for attached fields, every text
	 * change hides the given error labels.
	 */
	public final void watchForErrorClear(final EditText valueField, View valueLayout, final TextView... errorFields) {

		if (!isVisible(valueLayout)) {
			return;
		}

		valueField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
				for (TextView errorField : errorFields) {
					clearErrorIfVisible(errorField);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	public final void clearScanImages() {
		OcrActivity.clearScanImages(getContext());
	}

	public List<String> getAddressLinesFromLayout() {
		List<String> addressLines = new ArrayList<>();

		String addressLine1 = "";
		String addressLine2 = "";
		String addressLine3 = "";

		// Split the address field by its displayed lines
		if (etAddress != null && etAddress.getLayout().getLineCount() > 0) {
			Layout etAddressLayout = etAddress.getLayout();

			for (int i = 0; i < etAddressLayout.getLineCount(); i++) {
				int start = etAddressLayout.getLineStart(i);
				int end = etAddressLayout.getLineEnd(i);

				String content = etAddress.getText().toString().substring(start, end).trim();

				if (!ValidUtil.isEmpty(content)) {
					if (ValidUtil.isEmpty(addressLine1)) {
						addressLine1 = ValidUtil.isEmpty(content) ? " " : content;
					} else if (ValidUtil.isEmpty(addressLine2)) {
						addressLine2 = ValidUtil.isEmpty(content) ? " " : content;
					} else if (!ValidUtil.isEmpty(addressLine3)) {
						addressLine3 = addressLine3 + " " + content;
					} else {
						addressLine3 = content;
					}
				}
			}
		}

		addressLines.add(ValidUtil.isEmpty(addressLine1) ? " " : addressLine1);
		addressLines.add(ValidUtil.isEmpty(addressLine2) ? " " : addressLine2);
		addressLines.add(ValidUtil.isEmpty(addressLine3) ? " " : addressLine3);

		return addressLines;
	}

	private class DobListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			// Only applies the date while the picker is on screen.
			if (view.isShown()) {
				Calendar calendar = Calendar.getInstance();
				// Only the date part matters, because formatDob keeps just dd/MM/yyyy.
				calendar.set(year, month, dayOfMonth);
				tvDateOfBirthValue.setText(formatDob(calendar.getTime()));
			}
		}
	}

	/**
	 * getCaptureSourceDescription returns "" for any value other than CAMERA, OCR and
	 * DRALEVEX_READER.
	 */
	public enum CaptureSource {
		NONE,
		CAMERA,
		OCR,
		DRALEVEX_READER,
		MYPR_READER,
		MYTENTERA_READER
	}

}
