/*
 * Runs an owner-details form whose views ButterKnife binds. The constructor binds the views and
 * then sets the translated labels and the input filters, so the view fields can be used only after
 * construction. populate fills the form from a CustomerInformation and a ReloadAccount and makes
 * one of three ID layouts visible: police/army, NRIC or passport. That visibility later steers
 * enableFields and validate. Postcode input is tied to PostalCodeDbManager lookups that fill or
 * clear state and city, both as the text changes and on the keyboard Next or Done action. validate
 * runs every field check and shows error views through ViewUtils, and the getters return trimmed
 * field text.
 */
package com.selmezo.bravodex2.fragments.ownership.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;
import com.selmezo.bravodex2.lib.api.response.model.Files;

import app.bravodex.model.ReloadAccount;
import address.model.AddressModel;
import app.db.manager.PostalCodeDbManager;
import app.util.DateUtil;
import app.util.ValidUtil;
import d.f.a.util.ViewUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewOwnerForm {
  private static final String TAG = "NewOwnerForm";

  /**
   * Supplies the colours and fallback strings, and is handed to each new PostalCodeDbManager.
   */
  public final Context context;
  /**
   * May be null, in which case translate returns the app string resources unchanged.
   */
  public StringResolver stringResolver;
  @BindView(R.id.customer_information_form) public View tableView;
  @BindView(R.id.tv_nric) public TextView tvNric;
  @BindView(R.id.et_nric) public EditText etNric;
  @BindView(R.id.tv_nric_error) public TextView tvNricError;
  @BindView(R.id.tv_full_name) public TextView tvFullName;
  @BindView(R.id.et_full_name) public EditText etFullName;
  @BindView(R.id.layout_country) public LinearLayout layoutCountry;
  @BindView(R.id.tv_fullname_error) public TextView tvFullnameError;
  @BindView(R.id.et_owner_type) public EditText etOwnerType;
  @BindView(R.id.layout_owner_type) public LinearLayout layoutOwnerType;
  @BindView(R.id.tv_owner_type) public TextView tvOwnerType;
  @BindView(R.id.tv_owner_type_error) public TextView tvOwnerTypeError;
  @BindView(R.id.tv_date_of_birth) public TextView tvDateOfBirth;
  @BindView(R.id.et_dob) public EditText etDateOfBirth;
  @BindView(R.id.tv_date_of_birth_error) public TextView tvDateOfBirthError;
  @BindView(R.id.tv_address_1) public TextView tvAddress1;
  @BindView(R.id.et_address_1) public EditText etAddress1;
  @BindView(R.id.tv_address1_error) public TextView tvAddress1Error;
  @BindView(R.id.et_address_2) public EditText etAddress2;
  @BindView(R.id.tv_address2_error) public TextView tvAddress2Error;
  @BindView(R.id.et_address_3) public EditText etAddress3;
  @BindView(R.id.tv_postcode) public TextView tvPostcode;
  @BindView(R.id.et_postcode) public EditText etPostcode;
  @BindView(R.id.tv_postcode_error) public TextView tvPostcodeError;
  @BindView(R.id.tv_state) public TextView tvState;
  @BindView(R.id.et_state) public EditText etState;
  @BindView(R.id.tv_state_error) public TextView tvStateError;
  @BindView(R.id.tv_city) public TextView tvCity;
  @BindView(R.id.et_city) public EditText etCity;
  @BindView(R.id.tv_city_error) public TextView tvCityError;
  @BindView(R.id.tv_gender) public TextView tvGender;
  @BindView(R.id.tv_gender_error) public TextView tvGenderError;
  @BindView(R.id.tv_country) public TextView tvCountry;
  @BindView(R.id.tv_country_error) public TextView tvCountryError;
  @BindView(R.id.tv_police_army_id) public TextView tvPoliceArmy;
  @BindView(R.id.et_police_army_id) public EditText etPoliceArmy;
  @BindView(R.id.tv_police_army_id_error) public TextView tvPoliceArmyError;
  @BindView(R.id.tv_passport) public TextView tvPassport;
  @BindView(R.id.et_passport) public EditText etPassport;
  @BindView(R.id.tv_passport_error) public TextView tvPassportError;
  @BindView(R.id.et_country) public EditText etCountry;
  @BindView(R.id.layout_nric) public LinearLayout layoutNric;
  @BindView(R.id.layout_passport) public LinearLayout layoutPassport;
  @BindView(R.id.layout_police_army_id) public LinearLayout layoutPoliceArmyID;
  @BindView(R.id.layout_gender) public LinearLayout layoutGender;
  @BindView(R.id.rb_gender_male) public AppCompatRadioButton rbGenderMale;
  @BindView(R.id.rb_gender_female) public AppCompatRadioButton rbGenderFemale;
  @BindView(R.id.layout_date_of_birth) public LinearLayout layoutDateOfBirth;

  /**
   * Passed to every postcode lookup, so state and city come back in this language.
   */
  public String languageCode;

  /**
   * Set only by the police/army branch of populate; the other branches leave whatever it held
   * before.
   */
  public ReloadAccount ownerDetails;

  public NewOwnerForm(Context context , String languageCode, View rootView, StringResolver stringResolver) {
    this.context = context;
    this.stringResolver = stringResolver;
    this.languageCode = languageCode;
    // Binding must come before init, because setupLabels and setupInputFilters touch the bound
    // views. Binding also attaches onClick and onTextChangePostcode, so any later setText on the
    // postcode field starts a lookup.
    ButterKnife.bind(this, rootView);
    init();
  }

  /** Fill city and state from postcode */
  public boolean fillAddressFromPostcode(String inputPostcode, PostalCodeDbManager postalCodeDbManager) {
    // Returns true only when a postcode row is found. A null manager or null postcode returns
    // false without touching state or city.
    if (postalCodeDbManager == null || inputPostcode == null) {
      return false;
    }

    try {
      // Trimming lets a value typed as " 50000 " match the stored "50000".
      inputPostcode = inputPostcode.trim();
      AddressModel postal = postalCodeDbManager.findPostalCode(inputPostcode , languageCode);

      if(postal != null) {

        etState.setText(postal.getState());
        etCity.setText(postal.getCity());

        return true;
      } else {

        // Clearing both fields on a miss keeps state and city from an earlier postcode from
        // staying beside a new one.
        etState.setText("");
        etCity.setText("");
      }
    } catch (Exception e) {
      // The exception is swallowed and logged only when the tag is loggable at ERROR, then control
      // falls through to false, so callers show the invalid-postcode error.
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "inputPostcode=[" + inputPostcode + "], postalCodeDbManager=[" + postalCodeDbManager + "]", e);
      }
    }
    return false;
  }

  public final void applyAddressFilter(EditText editText) {
    // setFilters replaces any filters the field already had, leaving upper case plus a
    // 40-character cap.
    final InputFilter[] ALL= { new InputFilter.AllCaps(), new InputFilter.LengthFilter(40)};
    editText.setFilters(ALL);
  }

  public final void applyUppercaseFilter(EditText editText){
    OwnerForm.applyAllCapsFilter(editText);
  }


  public final void disableField(EditText editText) {
    setFieldEnabled(editText, false);
  }

  /**
   * Freezes ID, name, date of birth, gender, address, postcode, city and state; etPoliceArmy,
   * etPassport and etCountry keep their current state.
   */
  public void disableFields() {
    disableField(etNric);
    disableField(etFullName);
    disableField(etDateOfBirth);

    rbGenderMale.setEnabled(false);
    rbGenderFemale.setEnabled(false);

    disableField(etAddress1);
    disableField(etAddress2);
    disableField(etAddress3);

    disableField(etPostcode);
    disableField(etCity);
    disableField(etState);
  }

  /** Opens again what disableFields froze, as populate left it for the visible ID type. */
  public void enableFields() {
    // Police/army is checked before NRIC, and every other case falls to the passport setter, even
    // when the passport layout is hidden.
    if (layoutPoliceArmyID.getVisibility() == View.VISIBLE) {
      setPoliceArmyFieldsEnabled(true);
    } else if (layoutNric.getVisibility() == View.VISIBLE) {
      setNricFieldsEnabled(true);
    } else {
      setPassportFieldsEnabled(true);
    }
    // Date of birth and gender are reopened whichever ID layout is showing.
    setFieldEnabled(etDateOfBirth, true);
    rbGenderMale.setEnabled(true);
    rbGenderFemale.setEnabled(true);
  }

  public void setDateOfBirth(String dateOfBirth) {
    // An empty value keeps the current text instead of clearing the field.
    if (!ValidUtil.isEmpty(dateOfBirth)) {
      etDateOfBirth.setText(dateOfBirth);
    }
  }

  public void setDateOfBirthClickListener(View.OnClickListener clickListener) {
    // Looks the field up again inside tableView rather than using the bound etDateOfBirth; if
    // either lookup returns null, no listener is set.
    View dateOfBirthView = tableView.findViewById(R.id.layout_date_of_birth);
    if (dateOfBirthView != null) {
      EditText editTextNric = (EditText)dateOfBirthView.findViewById(R.id.et_dob);
      if (editTextNric != null) {
        editTextNric.setOnClickListener(clickListener);
      }
    }
  }

  public final void setFieldEnabled(EditText editText, boolean enable) {
      editText.setEnabled(enable);
      // grey_100 marks an enabled field and grey_light_text a disabled one; the per-type setters
      // below recolour straight afterwards.
      editText.setTextColor(enable ? context.getResources().getColor(R.color.grey_100) : context.getResources().getColor(R.color.grey_light_text));
  }

  public final void setNricFieldsEnabled(boolean enable) {
    // Whatever the flag, the NRIC, name, address lines, state and city fields end up disabled, and
    // only the postcode follows enable, so in the NRIC layout the user can change only the
    // postcode.
    setFieldEnabled(etNric, false);
    setFieldEnabled(etFullName,false);
    setFieldEnabled(etAddress1, false);
    setFieldEnabled(etAddress2, false);
    setFieldEnabled(etAddress3, false);

    setFieldEnabled(etPostcode, enable);
    // The colour is forced to grey_light after setFieldEnabled, so the postcode looks the same
    // enabled or not.
    etPostcode.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etState, false);
    setFieldEnabled(etCity, false);
  }

  public final void setPoliceArmyFieldsEnabled(boolean enable) {
    // Here every field follows the flag, and each one is recoloured grey_light right after
    // setFieldEnabled.
    setFieldEnabled(etPoliceArmy, enable);
    etPoliceArmy.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etFullName,enable);
    etFullName.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etAddress1, enable);
    etAddress1.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etAddress2, enable);
    etAddress2.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etAddress3, enable);
    etAddress3.setTextColor(context.getResources().getColor(R.color.grey_light));

    setFieldEnabled(etPostcode, enable);
    etPostcode.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etState, enable);
    etState.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etCity, enable);
    etCity.setTextColor(context.getResources().getColor(R.color.grey_light));
  }

  public final void setPassportFieldsEnabled(boolean enable) {
    // Same pattern as the police/army setter, with the passport field in place of the police/army
    // ID; etCountry is not touched.
    setFieldEnabled(etPassport, enable);
    etPassport.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etFullName,enable);
    etFullName.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etAddress1, enable);
    etAddress1.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etAddress2, enable);
    etAddress2.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etAddress3, enable);
    etAddress3.setTextColor(context.getResources().getColor(R.color.grey_light));

    setFieldEnabled(etPostcode, enable);
    etPostcode.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etState, enable);
    etState.setTextColor(context.getResources().getColor(R.color.grey_light));
    setFieldEnabled(etCity, enable);
    etCity.setTextColor(context.getResources().getColor(R.color.grey_light));
  }

  public final void applyNameFilter(EditText editText, int length) {
    // The length filter caps the field at the given number of characters; the second filter then
    // checks each inserted chunk of text.
    final InputFilter[] NAME= {new InputFilter.LengthFilter(length),
            new InputFilter() {
              @Override
              public CharSequence filter(CharSequence cs, int start,
                                         int end, Spanned spanned, int dStart, int dEnd) {

                // Inside the brackets, '-/ is a range running from the apostrophe to the slash, so
                // besides letters, space, @, ( and ) it also admits * + , - . and /. Digits never
                // match.
                String TEXT_PATTERN = "[a-zA-Z @()'-/]*";

                // Only the inserted chunk is tested: null keeps it as typed, while "" drops the
                // whole chunk, so pasting "ANN 2" inserts nothing at all.
                if(cs.toString().matches(TEXT_PATTERN)){
                  return null;
                }
                return "";

              }
            }
    };

    editText.setFilters(NAME);
  }


  public void setGender(String gender) {
    // Any value other than "Female", ignoring case and including null, checks the male button.
    AppCompatRadioButton genderRadioButton = "Female".equalsIgnoreCase(gender) ? rbGenderFemale : rbGenderMale;
    genderRadioButton.setChecked(true);
  }

  public final void setupInputFilters() {
    // Full name gets the 40-character name filter before the upper-case helper; the three address
    // lines each get caps and a 40-character limit.
    applyNameFilter(etFullName, 40);
    applyUppercaseFilter(etFullName);
    applyAddressFilter(etAddress1);
    applyAddressFilter(etAddress2);
    applyAddressFilter(etAddress3);
  }

  public void setNric(String nric) {
    if (!ValidUtil.isEmpty(nric)) {
      // For example "900115-10-1234" becomes "900115101234", the 12-character form that
      // validateNric expects.
      nric = nric.replace("-", "");
      etNric.setText(nric);
    }
  }

  /** Fill city and state from postcode */
  public void setupPostcodeListener() {

    // Only Next and Done are handled. Returning true consumes the action, so the keyboard does not
    // move focus or close by itself; other actions return false and get default handling.
    etPostcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (actionId) {
          case EditorInfo.IME_ACTION_NEXT: // Jump to the next stop
          case EditorInfo.IME_ACTION_DONE:
            String postcode = etPostcode.getText().toString().trim();
            PostalCodeDbManager postalCodeDbManager = new PostalCodeDbManager(context);

            // A failed lookup sets and shows the invalid-postcode error; a successful one leaves
            // the error view as it is.
            if (!fillAddressFromPostcode(postcode,postalCodeDbManager)) {
              tvPostcodeError.setText(translate("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode)));
              ViewUtils.showErrorIndicator(context, tvPostcodeError);
            }
            return true;
        }
        return false;
      }
    });
  }

  /** Translate the labels */
  public final void setupLabels() {
    // Each label resolves its key through translate, with the app string resource as fallback.
    tvNric.setText(translate("user_register.form.label.nric", context.getString(R.string.user_register_form_label_nric)));
    tvFullName.setText(translate("user_register.form.label.full_name", context.getString(R.string.user_register_form_label_full_name)));
    tvCountry.setText(translate("owner.current.ibl.title.information.country", context.getString(R.string.owner_current_ibl_title_information_country)));
    tvDateOfBirth.setText(translate("user_register.form.label.dob", context.getString(R.string.user_register_form_label_dob)));
    tvGender.setText(translate("user_register.form.label.gender", context.getString(R.string.user_register_form_label_gender)));
    tvAddress1.setText(translate("user_register.form.label.address", context.getString(R.string.user_register_form_label_address)));
    tvPostcode.setText(translate("user_register.form.label.postcode", context.getString(R.string.user_register_form_label_postcode)));
    tvState.setText(translate("user_register.form.label.state" , context.getString(R.string.user_register_form_label_state)));
    tvCity.setText(translate("user_register.form.label.city" , context.getString(R.string.user_register_form_label_city)));

    tvCountry.setText(translate("owner.current.ibl.title.information.country" , context.getString(R.string.owner_current_ibl_title_information_country)));
    tvPoliceArmy.setText(translate("owner.current.ibl.title.information.nric.police.army" , context.getString(R.string.owner_current_ibl_title_information_nric_police_army)));
    tvPassport.setText(translate("owner.current.ibl.title.information.nric.passport" , context.getString(R.string.owner_current_ibl_title_information_nric_passport)));

    tvNricError.setText(translate("user_register.form.error.nric", context.getString(R.string.user_register_form_error_nric)));
    tvFullnameError.setText(translate("user_register.form.error.fullname", context.getString(R.string.user_register_form_error_fullname)));
    tvCountryError.setText(translate("owner.current.ibl.title.information.country.error", context.getString(R.string.owner_current_ibl_title_information_country_error)));
    tvDateOfBirthError.setText(translate("user_register.form.error.dob_not_match_nric", context.getString(R.string.user_register_form_error_dob_not_match_nric)));
    tvGenderError.setText(translate("user_register.form.error.gender", context.getString(R.string.user_register_form_error_gender)));
    tvAddress1Error.setText(translate("user_register.form.error.address", context.getString(R.string.user_register_form_error_address)));
    tvPostcodeError.setText(translate("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode)));
    tvStateError.setText(translate("customer.identification.err.state", context.getString(R.string.user_register_form_error_state)));
    tvCityError.setText(translate("customer.identification.err.city", context.getString(R.string.customer_identification_err_city)));
    tvCountryError.setText(translate("owner.current.ibl.title.information.country.error", context.getString(R.string.owner_current_ibl_title_information_country_error)));
    tvPoliceArmyError.setText(translate("owner.current.ibl.title.information.nric.police.army.error", context.getString(R.string.owner_current_ibl_title_information_nric_police_army_error)));
    tvPassportError.setText(translate("owner.current.ibl.title.information.nric.passport.error", context.getString(R.string.owner_current_ibl_title_information_nric_passport_error)));
  }

  /** Prefill all the fields */
  public void populate(CustomerInformation customerInformation, ReloadAccount dueAmount) {
    // A null customerInformation leaves every field and layout untouched.
    if (customerInformation != null) {


      etFullName.setText(customerInformation.getName());
      etDateOfBirth.setText(customerInformation.getDob());
      etAddress1.setText(customerInformation.getAddress1());
      etAddress2.setText(customerInformation.getAddress2());
      etAddress3.setText(customerInformation.getAddress3());
      // This setText fires onTextChangePostcode, which already fills state and city. The
      // fillAddressFromPostcode call below repeats the lookup, and its result decides whether the
      // error is shown.
      etPostcode.setText(customerInformation.getPostcode());

      // get details from db
      PostalCodeDbManager postalCodeDbManager = new PostalCodeDbManager(context);
      // The raw postcode is passed, so a null postcode returns false and shows the postcode, state
      // and city errors.
      boolean validPostcode = fillAddressFromPostcode(customerInformation.getPostcode(), postalCodeDbManager);

      if (!validPostcode) {
        tvPostcodeError.setText(translate("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode)));
        showPostcodeErrors();
      }

      setGender(customerInformation.getGender());

      // dueAmount is dereferenced without a null check, so it and its getBalance and
      // getLastPayment results must be non-null. Balance "2" with "MALAYSIAN" picks police/army,
      // "1" with "MALAYSIAN" picks NRIC, and anything else picks passport.
      if (dueAmount.getBalance().equals("2") && dueAmount.getLastPayment().equals("MALAYSIAN")) {
        setPoliceArmyFieldsEnabled(true);
        layoutPoliceArmyID.setVisibility(View.VISIBLE);
        layoutDateOfBirth.setVisibility(View.VISIBLE);
        layoutGender.setVisibility(View.VISIBLE);

        ownerDetails = dueAmount;

        if (ownerDetails != null) {
          // Overwrites the customerInformation values with the ReloadAccount getters exactly as
          // they stand.
          etPoliceArmy.setText(ownerDetails.getDueAmount());
          etFullName.setText(ownerDetails.getCreditLimit());

          etAddress1.setText(ownerDetails.getPlanPrice());
          etAddress2.setText(ownerDetails.getDeviceImei());
          etAddress3.setText(ownerDetails.getDeviceModel());

          // The postcode is set before state and city, so the values written next win over what
          // the text-change lookup just filled.
          etPostcode.setText(ownerDetails.getSimNumber());
          etState.setText(ownerDetails.getRegion());
          etCity.setText(ownerDetails.getNetworkType());

          // An empty next-bill-date keeps the date of birth from customerInformation, while
          // setGender always re-checks a radio button.
          setDateOfBirth(ownerDetails.getNextBillDate());
          setGender(ownerDetails.getPlanCode());
        }
      } else if (dueAmount.getBalance().equals("1") && dueAmount.getLastPayment().equals("MALAYSIAN")) {
        // Only the postcode stays editable in this layout, and the NRIC field is not filled here.
        setNricFieldsEnabled(true);
        layoutNric.setVisibility(View.VISIBLE);
      } else {
        setPassportFieldsEnabled(true);
        layoutPassport.setVisibility(View.VISIBLE);
        layoutCountry.setVisibility(View.VISIBLE);
        // Country and passport are filled from getNationality and getOldic, and date of birth and
        // gender are shown.
        etCountry.setText(customerInformation.getNationality());
        etPassport.setText(customerInformation.getOldic());
        layoutDateOfBirth.setVisibility(View.VISIBLE);
        layoutGender.setVisibility(View.VISIBLE);
      }
    }
  }

  public final void showPostcodeErrors() {
    // showError skips any error view that is already visible.
    showError(tvPostcodeError);
    showError(tvStateError);
    showError(tvCityError);
  }

  public final boolean validateDateOfBirth() {
    boolean valid = true;
    // A null layout counts as present. For example, NRIC "900115101234" is cut to "900115", parsed
    // as yyMMdd to day 15 and month 01, and formatted as dd/MM/yyyy for comparison.
    if (isVisibleOrAbsent(layoutDateOfBirth)) {
      String nric = etNric.getText().toString().trim();
      int nricLengthDate = 6;
      // An NRIC shorter than six characters is passed whole to the parser.
      if(nric.length() >= nricLengthDate) {
        nric = nric.substring(0, nricLengthDate);
      }
      Date nricDateOfBirth = parseDateOfBirth(nric);
      String formattedDateOfBirth = formatDateOfBirth(nricDateOfBirth);
      String dateOfBirth = etDateOfBirth.getText().toString().trim();

      // Fails when the typed date differs from the NRIC date, ignoring case, or when the NRIC date
      // lies after the current time.
      if (!dateOfBirth.equalsIgnoreCase(formattedDateOfBirth)
              || nricDateOfBirth.after(Calendar.getInstance().getTime())) {
        ViewUtils.showErrorIndicator(context, tvDateOfBirthError);
        valid = false;
      }
    }
    return valid;
  }

  public final boolean validateRequired(EditText editText, TextView textViewError, View parent) {
    boolean valid = true;
    // A null parent counts as present, but the field itself must be visible, so a hidden field
    // never fails.
    if (isVisibleOrAbsent(parent)) {
      if (isVisible(editText)) {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
          ViewUtils.showErrorIndicator(context, textViewError);
          valid = false;
        }
      }
    }
    return valid;
  }

  public boolean validate() {
    boolean valid = true;

    // The single & makes every check run, so all errors show at once instead of stopping at the
    // first failure.
    valid = valid & validateRequired(etFullName, tvFullnameError, null);
    valid = valid & validateRequired(etDateOfBirth, tvDateOfBirthError, layoutDateOfBirth);
    valid = valid & validateRequired(etAddress1, tvAddress1Error, null);
    valid = valid & validatePostcode();
    valid = valid & validateRequired(etState, tvStateError, null);
    valid = valid & validateRequired(etCity, tvCityError, null);
    // validateGender treats a hidden or null parent as passing.
    valid = valid & validateGender(isGenderSelected(), tvGenderError, layoutGender);

    // NRIC is checked before police/army here, the reverse of enableFields; the order matters only
    // if both layouts are visible.
    if (layoutNric.getVisibility() == View.VISIBLE) {
      valid = valid & validateNric();
      valid = valid & validateDateOfBirth();
    } else if (layoutPoliceArmyID.getVisibility() == View.VISIBLE) {
      valid = valid & validateRequired(etPoliceArmy, tvPoliceArmyError, null);
    } else {
      valid = valid & validateRequired(etPassport, tvPassportError, null);
      valid = valid & validateRequired(etCountry, tvCountryError, null);
    }

    return valid;
  }

  public boolean validateNric() {
    boolean valid = true;
    String nric = etNric.getText().toString().trim();
    // An empty NRIC gives "" here, which keeps substring from running on an empty string.
    String nricLast = nric.isEmpty() ? "" : nric.substring(nric.length() - 1);

    if (ValidUtil.isEmpty(nric)) {
      tvNricError.setText(translate("user_register.form.error.nric" , context.getString(R.string.user_register_form_error_nric)));
      ViewUtils.showErrorIndicator(context, tvNricError);
      valid = false;
    } else if (nricLast.contains("*")) {
      if (nric.length() != 13) {
        tvNricError.setText(translate("user_register.form.error.invalid_nric_format" , context.getString(R.string.user_register_form_error_invalid_nric_format)));
        ViewUtils.showErrorIndicator(context, tvNricError);
        valid = false;
      }
    } else {
      if (nric.length() != 12) {
        tvNricError.setText(translate("user_register.form.error.invalid_nric_format" , context.getString(R.string.user_register_form_error_invalid_nric_format)));
        ViewUtils.showErrorIndicator(context, tvNricError);
        valid = false;
      }
    }

    return valid;
  }

  public final boolean validatePostcode() {
    boolean valid = true;
    PostalCodeDbManager postalCodeDbManager = new PostalCodeDbManager(context);
    String postcode = etPostcode.getText().toString().trim();
    // An empty postcode gets the "postcode required" message, and one shorter than five characters
    // gets the invalid-postcode message.
    if (isVisible(etPostcode) && TextUtils.isEmpty(postcode)) {
      tvPostcodeError.setText(translate("user_register.form.error.postcode", context.getString(R.string.user_register_form_error_postcode)));
      valid = false;
    } else if (isVisible(etPostcode) && !TextUtils.isEmpty(postcode) && postcode.length() < 5){
      tvPostcodeError.setText(translate("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode)));
      valid = false;
    }else{

       /*find in db*/
      List<?> postal = postalCodeDbManager.searchPostalCodes(postcode ,languageCode);
      // Only a null search result marks the postcode invalid. This branch is also reached when the
      // postcode field is hidden.
      if(postal == null) {
        tvPostcodeError.setText(translate("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode)));
        valid = false;
      }
    }

    if (!valid) {
      // The indicator is shown once for whichever branch failed.
      ViewUtils.showErrorIndicator(context, tvPostcodeError);
    }
    return valid;
  }

  public final boolean validateGender(boolean genderSelected, TextView genderErrorTextView, View parent) {
    // Unlike validateRequired, a null parent counts as hidden here and passes.
    if (!isVisible(parent)) {
      return true;
    }
    if (!genderSelected) {
      ViewUtils.showErrorIndicator(context, genderErrorTextView);
      return false;
    }
    return true;
  }

  public boolean hasSupportingDocument(ReloadAccount jsonOwnerDetail) {
    boolean isDocumentAvailable = false;

    // Stops at the first file whose document type is "12"; getFiles must return a non-null
    // collection.
    for (Files file : jsonOwnerDetail.getFiles()) {
      if (file.getDocumentType().equals("12")) {
        isDocumentAvailable = true;
        break;
      }
    }

    return isDocumentAvailable;
  }

  public final void showError(TextView textView) {
    // Calls ViewUtils only when the view is not already visible.
    if (!isVisible(textView)) {
      ViewUtils.showErrorIndicator(context, textView);
    }
  }

  public final void hideError(TextView view) {
    // The mirror of showError: it acts only on a visible view.
    if (isVisible(view)) {
      ViewUtils.setErrorIndicator(context, view, false);

    }
  }

  public final String formatDateOfBirth(Date date){
    // This is the format validateDateOfBirth compares the typed date against.
    return DateUtil.formatDate("dd/MM/yyyy", date);
  }

  public String getAddress1() {
    return getText(etAddress1);
  }

  public String getAddress2() {
    return getText(etAddress2);
  }

  public String getAddress3() {
    return getText(etAddress3);
  }

  public String getCity() {
    return getText(etCity);
  }

  public String getCountry() {
    return getText(etCountry);
  }

  public final Date parseDateOfBirth(String nric){
    // Reads the first six NRIC characters as yyMMdd.
    return DateUtil.parseDateWithDefaultZone("yyMMdd", nric);
  }

  public String getDateOfBirth() {
    return getText(etDateOfBirth);
  }

  public String getFullName() {
    return getText(etFullName);
  }

  public String getGender() {
    // Returns "Male" when neither button is checked, so use isGenderSelected to tell "none chosen"
    // apart from male.
    return rbGenderFemale.isChecked() ? "Female" : "Male";
  }

  public final boolean isGenderSelected() {
    return rbGenderMale.isChecked() || rbGenderFemale.isChecked();
  }

  public final String translate(String id, String defaultText) {
    // The resolver also receives the fallback text along with the key.
    return stringResolver == null ? defaultText : stringResolver.resolve(id, defaultText);
  }

  /**
   * Checks the tapped button and clears any gender error that validateGender raised.
   */
  @OnClick({R.id.rb_gender_male, R.id.rb_gender_female})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rb_gender_male:
        rbGenderMale.setChecked(true);
        clearError(tvGenderError);
        break;
      case R.id.rb_gender_female:
        rbGenderFemale.setChecked(true);
        clearError(tvGenderError);
        break;
    }
  }
  
  /**
   * Fires on every edit, including the setText calls in populate.
   */
  @OnTextChanged(R.id.et_postcode)
  public void onTextChangePostcode(Editable editable) {
    String postcode = editable.toString();

    PostalCodeDbManager postalCodeDBManager = new PostalCodeDbManager(context);

    // Under five characters there is no lookup: the errors are hidden and state and city are
    // cleared, so deleting one digit of "50000" empties both.
    if(postcode.length() >= 5) {  // valid postcode length check - If proper length

      AddressModel postal = postalCodeDBManager.findPostalCode(postcode, languageCode);
      if (postal != null) {
        // Hides only the postcode error, directly through GONE; the state and city errors stay as
        // they are.
        tvPostcodeError.setVisibility(View.GONE);
        etCity.setText(postal.getCity());
        etState.setText(postal.getState());

      } else {
        // On a miss, state and city keep whatever they held before.
        showPostcodeErrors();
      }
    }else{
      hideErrors();
      etState.setText("");
      etCity.setText("");
    }
        
  }

  public String getNric() {
    return getText(etNric);
  }

  public String getPassport() {
    return getText(etPassport);
  }

  public String getPoliceArmy() {
    return getText(etPoliceArmy);
  }

  public String getPostcode() {
    return getText(etPostcode);
  }

  public String getState() {
    return getText(etState);
  }

  public final String getText(EditText editText) {
    // A null field yields "", so the getters never return null.
    return editText != null ? editText.getText().toString().trim() : "";
  }

  public final boolean isVisibleOrAbsent(View view) {
    // Treats a null view as visible, the opposite of isVisible.
    return view == null || view.getVisibility() == View.VISIBLE;
  }

  public final boolean isVisible(View view) {
    return view != null && view.getVisibility() == View.VISIBLE;
  }

  /**
   * Works the same as hideError, for any error view passed in.
   */
  public final void clearError(TextView tvGenderError) {
    if (isVisible(tvGenderError)) {
      ViewUtils.setErrorIndicator(context, tvGenderError, false);
    }
  }

  public final void hideErrors(){
    hideError(tvPostcodeError);
    hideError(tvStateError);
    hideError(tvCityError);
  }

  public final void init() {
    // Labels are set before filters; this runs once, from the constructor, right after binding.
    setupLabels();
    setupInputFilters();
  }

  /**
   * Receives a translation key together with the app-resource text that translate falls back to.
   */
  public interface StringResolver {
    String resolve(String id, String defaultText);
  }

}
