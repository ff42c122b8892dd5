/*
 * Drives a customer-details entry form. It binds the form's inputs, labels and error texts from a
 * root view, sets localised text through an optional translator, restricts what can be typed,
 * validates entries and hands back trimmed values. The constructor binds the views and runs init,
 * and every other method relies on those bound fields. A caller may prefill from a
 * CustomerInformation, which locks most fields, then call validate, which shows the error view of
 * each failing field. Gender taps, and contact-number edits when that field was visible at setup,
 * hide their errors again.
 */
package com.selmezo.bravodex2.fragments.replacesim.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.ownership.view.OwnerForm;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;

import app.db.manager.PostalCodeDbManager;
import app.util.DateUtil;
import app.util.ValidUtil;
import d.f.a.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReplaceSimUserForm {
  @BindView(R.id.et_nric) public EditText etNric;
  @BindView(R.id.et_full_name) public EditText etFullName;
  @BindView(R.id.et_dob) public EditText etDateOfBirth;
  @BindView(R.id.layout_date_of_birth) public LinearLayout layoutDateOfBirth;
  @BindView(R.id.layout_gender) public LinearLayout layoutGender;
  @BindView(R.id.rb_gender_male) public AppCompatRadioButton rbGenderMale;
  @BindView(R.id.rb_gender_female) public AppCompatRadioButton rbGenderFemale;
  @BindView(R.id.et_address) public EditText etAddress;
  @BindView(R.id.et_postcode) public EditText etPostcode;
  @BindView(R.id.et_state) public EditText etState;
  @BindView(R.id.et_city) public EditText etCity;
  @BindView(R.id.et_contact_number) public EditText etContactNumber;
  @BindView(R.id.btn_next) public Button btnNext;

  @BindView(R.id.tv_nric) public TextView tvNric;
  @BindView(R.id.tv_full_name) public TextView tvFullName;
  @BindView(R.id.tv_date_of_birth) public TextView tvDateOfBirth;
  @BindView(R.id.tv_gender) public TextView tvGender;
  @BindView(R.id.tv_address) public TextView tvAddress;
  @BindView(R.id.tv_postcode) public TextView tvPostcode;
  @BindView(R.id.tv_state) public TextView tvState;
  @BindView(R.id.tv_city) public TextView tvCity;
  @BindView(R.id.tv_contact_number) public TextView tvContactNumber;

  @BindView(R.id.tv_nric_error) public TextView tvNricError;
  @BindView(R.id.tv_fullname_error) public TextView tvFullnameError;
  @BindView(R.id.tv_date_of_birth_error) public TextView tvDateOfBirthError;
  @BindView(R.id.tv_gender_error) public TextView tvGenderError;
  @BindView(R.id.tv_address1_error) public TextView tvAddress1Error;
  @BindView(R.id.tv_postcode_error) public TextView tvPostcodeError;
  @BindView(R.id.tv_state_error) public TextView tvStateError;
  @BindView(R.id.tv_city_error) public TextView tvCityError;
  @BindView(R.id.tv_contact_number_error) public TextView tvContactNumberError;

  /**
   * Used for resource strings and colours, for the show/hide helpers and for opening the postcode
   * database.
   */
  public final Context context;
  /**
   * Passed to the postcode lookup, so a postcode is only accepted if it is found for this country
   * code.
   */
  public String countryCode;
  /**
   * Optional; when null, translate returns the bundled resource string unchanged.
   */
  public StringTranslator translator;

  /**
   * Maps a dotted key to display text. It also receives the bundled resource string, which the
   * implementation may return as the result.
   */
  public interface StringTranslator {
    String translate(String key, String fallback);
  }

  public ReplaceSimUserForm(
      Context context, String countryCode, View rootView, StringTranslator translator) {
    this.context = context;
    this.translator = translator;
    this.countryCode = countryCode;
    // Binding has to happen before init, because init writes to the bound labels and installs
    // filters on the bound inputs.
    ButterKnife.bind(this, rootView);
    init();
  }

  public final void init() {
    setLabelTexts();
    setupFieldFilters();
    // This is the only error that clears itself when the user types. Apart from the gender error,
    // which a gender tap hides, errors shown by validate stay visible until something else hides
    // them.
    watchForErrorClear(etContactNumber, tvContactNumberError);
  }

  public final void setupFieldFilters() {
    // Full name gets a 40-character cap plus a character filter, and then the all-caps filter from
    // OwnerForm.
    setInputFilters(etFullName, 40);
    setAllCaps(etFullName);
    setAllCaps(etCity);
    setAllCaps(etState);
  }

  public final void setAllCaps(EditText editText) {
    OwnerForm.applyAllCapsFilter(editText);
  }

  public final void setInputFilters(EditText editText, int maxChar) {
    // setFilters replaces the field's whole filter array, so any filter set earlier on the same
    // field is dropped by this call.
    editText.setFilters(
        new InputFilter[] {
          new InputFilter.LengthFilter(maxChar),
          new InputFilter() {

            @Override
            public CharSequence filter(
                CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

              // Returning null keeps the inserted text as typed, while returning an empty string
              // discards the whole inserted chunk. A paste with a single character outside the
              // class therefore inserts nothing at all.
              return source.toString().matches("[a-zA-Z @()'-/]*") ? null : "";
            }
          }
        });
  }

  public void selectGender(String gender) {
    // Any value other than Female in any letter case, null included, checks the male button. The
    // other button is not unchecked here.
    AppCompatRadioButton selected =
        "Female".equalsIgnoreCase(gender) ? rbGenderFemale : rbGenderMale;
    selected.setChecked(true);
  }

  public final void watchForErrorClear(EditText editText, final TextView errorView) {
    // The listener is attached only if the field is visible when this runs; a field shown later
    // never gets it.
    if (!isVisible(editText)) {
      return;
    }

    editText.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

          @Override
          public void afterTextChanged(Editable editable) {
            // Any edit hides the error, even one that leaves the number invalid; the next validate
            // shows it again if needed.
            if (isVisible(errorView)) {
              ViewUtils.hideView(context, errorView, false);
            }
          }
        });
  }

  public void setNricText(String nric) {
    if (!ValidUtil.isEmpty(nric)) {
      // Hyphens are stripped, so 880101-14-5678 becomes the 12-character form validateNric
      // expects. Empty input leaves the current text in place.
      etNric.setText(nric.replace("-", ""));
    }
  }

  /**
   * Greys out every text input. The two gender buttons are only disabled and keep their colour.
   */
  public void disableFields() {
    disableField(etNric);
    disableField(etFullName);
    disableField(etDateOfBirth);
    rbGenderMale.setEnabled(false);
    rbGenderFemale.setEnabled(false);
    disableField(etAddress);
    disableField(etPostcode);
    disableField(etCity);
    disableField(etState);
    disableField(etContactNumber);
  }

  public final void disableField(EditText editText) {
    editText.setEnabled(false);
    editText.setTextColor(context.getResources().getColor(R.color.grey_light_text));
  }

  /**
   * Every check runs before the results are combined with the non-short-circuit &. This shows the
   * error of each failing field in one pass instead of stopping at the first failure.
   */
  public boolean validate() {
    boolean fullnameOK = validateRequiredField(etFullName, tvFullnameError, null);
    boolean DOBOK = validateRequiredField(etDateOfBirth, tvDateOfBirthError, layoutDateOfBirth);
    boolean address1OK = validateRequiredField(etAddress, tvAddress1Error, null);
    boolean postcodeOK = validatePostcode();
    boolean stateOK = validateRequiredField(etState, tvStateError, null);
    boolean cityOK = validateRequiredField(etCity, tvCityError, null);
    // Gender is only required while its layout is visible.
    boolean genderOK = validateGenderField(isGenderSelected(), tvGenderError, layoutGender);
    boolean nricOK = validateNric();
    // The date of birth is compared with the NRIC even when the NRIC check above has already
    // failed.
    boolean dobNricOk = validateDateOfBirth();
    boolean contactOK = validateContactNumber();

    return fullnameOK
        & DOBOK
        & address1OK
        & postcodeOK
        & stateOK
        & cityOK
        & genderOK
        & nricOK
        & dobNricOk
        & contactOK;
  }

  public final boolean validateNric() {
    String nric = etNric.getText().toString().trim();
    if (ValidUtil.isEmpty(nric)) {
      tvNricError.setText(translate("user_register.form.error.nric", context.getString(R.string.user_register_form_error_nric)));
      ViewUtils.showView(context, tvNricError);
      return false;
    }
    // A trailing asterisk always leads to rejection. A 13-character value gets the general NRIC
    // message; any other length gets the format message.
    String nricLastChar = nric.substring(nric.length() - 1);
    boolean isKtpRecognition = nricLastChar.contains("*");

    if (isKtpRecognition) {
      tvNricError.setText(translate("user_register.form.error.nric", context.getString(R.string.user_register_form_error_nric)));
      if (nric.length() != 13) {
        tvNricError.setText(translate("user_register.form.error.invalid_nric_format", context.getString(R.string.user_register_form_error_invalid_nric_format)));
      }
      ViewUtils.showView(context, tvNricError);
      return false;
    }

    // Otherwise exactly 12 characters passes; this method makes no check on which characters they
    // are.
    if (nric.length() != 12) {
      tvNricError.setText(translate("user_register.form.error.invalid_nric_format", context.getString(R.string.user_register_form_error_invalid_nric_format)));
      ViewUtils.showView(context, tvNricError);
      return false;
    }

    return true;
  }

  public final boolean validateRequiredField(EditText editText, TextView errorView, View container) {
    // A null container counts as visible, so callers pass null for fields with no wrapping layout.
    // A hidden container or a hidden field counts as valid, and input made only of spaces counts
    // as empty because of the trim.
    if (isVisibleOrNull(container)) {
      if (isVisible(editText)) {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
          ViewUtils.showView(context, errorView);
          return false;
        }
      }
    }

    return true;
  }

  public final boolean validatePostcode() {
    // A new database manager is created on each call.
    PostalCodeDbManager dbManager = new PostalCodeDbManager(context);
    String postcode = etPostcode.getText().toString().trim();

    // Two failure cases share one error view, and its text is switched between the missing and
    // invalid messages.
    if (isVisible(etPostcode) && TextUtils.isEmpty(postcode)) {
      tvPostcodeError.setText(translate("user_register.form.error.postcode", context.getString(R.string.user_register_form_error_postcode)));
      ViewUtils.showView(context, tvPostcodeError);
      return false;
    } else if (isVisible(etPostcode)
        && !TextUtils.isEmpty(postcode)
        && (postcode.length() < 5
        || dbManager.searchPostalCodes(postcode, countryCode) == null)) {
      // Reached for a non-empty postcode that is shorter than 5 characters, or for which
      // searchPostalCodes returns null with countryCode. The length test comes first, so short
      // codes never reach the database.
      tvPostcodeError.setText(translate("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode)));
      ViewUtils.showView(context, tvPostcodeError);
      return false;
    }

    return true;
  }

  public final boolean validateGenderField(
      boolean genderSelected, TextView errorView, View genderFieldLayout) {
    // isVisible is false for null, so a missing layout skips the gender check entirely.
    if (isVisible(genderFieldLayout)) {
      if (!genderSelected) {
        ViewUtils.showView(context, errorView);
        return false;
      }
    }

    return true;
  }

  public final boolean validateContactNumber() {
    String phoneNumber = etContactNumber.getText().toString().trim();

    // Unlike the other checks, this one runs whatever the field's visibility. Empty text or text
    // that ValidUtil does not accept as a phone number fails.
    if (TextUtils.isEmpty(phoneNumber) || !ValidUtil.isPhoneNumber(phoneNumber)) {
      tvContactNumberError.setText(translate("replace.sim.lbl.valid.reference.contact.number", context.getString(R.string.replace_sim_lbl_valid_reference_contact_number)));
      ViewUtils.showView(context, tvContactNumberError);
      return false;
    }
    return true;
  }

  public final boolean validateDateOfBirth() {
    // Skipped only when the date-of-birth layout exists and is hidden.
    if (!isVisibleOrNull(layoutDateOfBirth)) {
      return true;
    }
    String nric = etNric.getText().toString().trim();

    // The first six characters of the NRIC hold the date of birth as yyMMdd.
    nric = nric.length() >= 6 ? nric.substring(0, 6) : nric;

    Date dobFromNric = parseDobFromNric(nric);
    String stringDobFromNric = formatDisplayDate(dobFromNric);

    String currentDob = etDateOfBirth.getText().toString().trim();

    // Example: an NRIC starting 880131 is parsed as yyMMdd and formatted as dd/MM/yyyy, giving
    // 31/01 followed by the four-digit year DateUtil chooses. The field must equal that text,
    // ignoring case, and the parsed date must not be after the current time.
    if (!currentDob.equalsIgnoreCase(stringDobFromNric)
        || dobFromNric.after(Calendar.getInstance().getTime())) {
      ViewUtils.showView(context, tvDateOfBirthError);
      return false;
    }

    return true;
  }

  public void setNextClickListener(View.OnClickListener onClickListener) {
    // A null listener is ignored rather than clearing a listener already set.
    if (onClickListener != null) {
      btnNext.setOnClickListener(onClickListener);
    }
  }

  public void fillFromCustomerInformation(CustomerInformation customerInformation) {
    if (customerInformation != null) {
      etFullName.setText(customerInformation.getName());
      // Server dates use yyyy-MM-dd, so 1988-01-31 becomes 31/01/1988. Empty or unparseable input
      // leaves the field empty.
      etDateOfBirth.setText(reformatDobFromServer(customerInformation.getDob()));
      disableField(etDateOfBirth);
      // The three server lines are joined with newlines. getAddressLines later splits by the
      // field's laid-out lines, not by these newlines.
      String address =
          customerInformation.getAddress1()
              + "\n"
              + customerInformation.getAddress2()
              + "\n"
              + customerInformation.getAddress3();

      etAddress.setText(address);

      etPostcode.setText(customerInformation.getPostcode());
      etState.setText(customerInformation.getState());
      etCity.setText(customerInformation.getCity());
      selectGender(customerInformation.getGender());
      // Locks NRIC, name, address, postcode, state and city. Contact number and the gender buttons
      // stay editable, and the date of birth was already locked above.
      setCustomerFieldsEnabled(false);
    }
  }

  public final void setCustomerFieldsEnabled(boolean enabled) {
    setFieldEnabled(etNric, enabled);
    setFieldEnabled(etFullName, enabled);
    setFieldEnabled(etAddress, enabled);
    setFieldEnabled(etPostcode, enabled);
    setFieldEnabled(etState, enabled);
    setFieldEnabled(etCity, enabled);
  }

  public final void setFieldEnabled(EditText editText, boolean enabled) {
    editText.setEnabled(enabled);
    // grey_100 marks an editable field and grey_light_text a locked one, the same colour
    // disableField uses.
    editText.setTextColor(
        enabled
            ? context.getResources().getColor(R.color.grey_100)
            : context.getResources().getColor(R.color.grey_light_text));
  }

  public final String reformatDobFromServer(String dobToFormat) {
    return reformatDate(dobToFormat, "yyyy-MM-dd", "dd/MM/yyyy");
  }

  @OnClick({R.id.rb_gender_male, R.id.rb_gender_female})
  public void onClick(View view) {
    // ButterKnife.bind wires this handler to both gender buttons through the @OnClick ids.
    switch (view.getId()) {
      case R.id.rb_gender_male:
        selectGenderButton(rbGenderMale);
        break;
      case R.id.rb_gender_female:
        selectGenderButton(rbGenderFemale);
        break;
    }
  }

  public final void selectGenderButton(AppCompatRadioButton selectedButton) {
    // Both buttons are cleared first, so only the tapped one ends up checked.
    clearGenderSelection();
    selectedButton.setChecked(true);
    hideErrorView(tvGenderError);
  }

  public final void hideErrorView(TextView errorView) {
    if (isVisible(errorView)) {
      ViewUtils.hideView(context, errorView, false);
    }
  }

  public final void clearGenderSelection() {
    rbGenderMale.setChecked(false);
    rbGenderFemale.setChecked(false);
  }

  public final boolean isGenderSelected() {
    return rbGenderMale.isChecked() || rbGenderFemale.isChecked();
  }

  public final boolean isVisibleOrNull(View view) {
    // Null counts as visible here, the opposite of isVisible, which lets optional containers
    // default to being checked.
    return view == null || view.getVisibility() == View.VISIBLE;
  }

  public final boolean isVisible(View view) {
    return view != null && view.getVisibility() == View.VISIBLE;
  }

  public final String reformatDate(String dob, String fromFormat, String toFormat) {
    if (!TextUtils.isEmpty(dob)) {
      try {
        Date date = DateUtil.parseDateWithDefaultZone(fromFormat, dob);
        String newDob = DateUtil.formatDate(toFormat, date);
        return newDob;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return "";
  }

  public String getNric() {
    return getTrimmedText(etNric);
  }

  public String getFullName() {
    return getTrimmedText(etFullName);
  }

  public String getDateOfBirth() {
    return getTrimmedText(etDateOfBirth);
  }

  public String getGender() {
    // Male is also returned when neither button is checked.
    boolean isFemale = rbGenderFemale.isChecked();
    return isFemale ? "Female" : "Male";
  }

  public String getCity() {
    return getTrimmedText(etCity);
  }

  public String getState() {
    return getTrimmedText(etState);
  }

  public List<String> getAddressLines() {
    List<String> addressLines = new ArrayList<>();

    String lineOne = "";
    String lineTwo = "";
    String lineThree = "";

    // Lines come from the text layout, so one long line wrapped on screen counts as several lines.
    // The field must already be laid out, because getLayout is used directly.
    if (etAddress != null && etAddress.getLayout().getLineCount() > 0) {
      Layout layout = etAddress.getLayout();
      for (int i = 0; i < layout.getLineCount(); i++) {
        int lineStart = layout.getLineStart(i);
        int lineEnd = layout.getLineEnd(i);
        String text = etAddress.getText().toString().substring(lineStart, lineEnd).trim();

        // Blank lines are skipped. The first two non-blank lines fill lines one and two, and the
        // rest are joined with single spaces into line three; for example, lines A, blank, B, C, D
        // give A, B and C D.
        if (!ValidUtil.isEmpty(text)) {
          if (ValidUtil.isEmpty(lineOne)) {
            lineOne = !ValidUtil.isEmpty(text) ? text : " ";
          } else if (ValidUtil.isEmpty(lineTwo)) {
            lineTwo = !ValidUtil.isEmpty(text) ? text : " ";
          } else if (!ValidUtil.isEmpty(lineThree)) {
            lineThree = lineThree + " " + text;
          } else {
            lineThree = text;
          }
        }
      }
    }

    // The list always has exactly three entries, and an empty slot becomes a single space.
    addressLines.add(ValidUtil.isEmpty(lineOne) ? " " : lineOne);
    addressLines.add(ValidUtil.isEmpty(lineTwo) ? " " : lineTwo);
    addressLines.add(!ValidUtil.isEmpty(lineThree) ? lineThree : " ");

    return addressLines;
  }

  public String getPostcode() {
    return getTrimmedText(etPostcode);
  }

  public String getContactNumber() {
    return getTrimmedText(etContactNumber);
  }

  public final String getTrimmedText(EditText editText) {
    // A null field yields the empty string instead of throwing.
    return editText != null ? editText.getText().toString().trim() : "";
  }

  public final Date parseDobFromNric(String nric) {
    // Expects the six-character yyMMdd prefix. A shorter NRIC is passed through whole, and the
    // two-digit year is resolved by DateUtil.
    return DateUtil.parseDateTwoDigitYear("yyMMdd", nric);
  }

  public final String formatDisplayDate(Date date) {
    return DateUtil.formatDate("dd/MM/yyyy", date);
  }

  public final void setLabelTexts() {
    // Each label and error text goes through the translator, with the bundled string as fallback.
    // validate later overwrites the NRIC and postcode error texts with more specific messages.
    tvNric.setText(translate("user_register.form.label.nric", context.getString(R.string.user_register_form_label_nric)));
    tvFullName.setText(translate("user_register.form.label.full_name", context.getString(R.string.user_register_form_label_full_name)));
    tvDateOfBirth.setText(translate("user_register.form.label.dob", context.getString(R.string.user_register_form_label_dob)));
    tvGender.setText(translate("user_register.form.label.gender", context.getString(R.string.user_register_form_label_gender)));
    tvAddress.setText(translate("user_register.form.label.address", context.getString(R.string.user_register_form_label_address)));
    tvPostcode.setText(translate("user_register.form.label.postcode", context.getString(R.string.user_register_form_label_postcode)));
    tvState.setText(translate("user_register.form.label.state", context.getString(R.string.user_register_form_label_state)));
    tvCity.setText(translate("user_register.form.label.city", context.getString(R.string.user_register_form_label_city)));
    tvContactNumber.setText(translate("replace.sim.lbl.reference.contact", context.getString(R.string.replace_sim_lbl_reference_contact)));
    btnNext.setText(translate("btn.next", context.getString(R.string.btn_next)));
    tvNricError.setText(translate("user_register.form.error.nric", context.getString(R.string.user_register_form_error_nric)));
    tvFullnameError.setText(translate("user_register.form.error.fullname", context.getString(R.string.user_register_form_error_fullname)));
    tvDateOfBirthError.setText(translate("user_register.form.error.dob_not_match_nric", context.getString(R.string.user_register_form_error_dob_not_match_nric)));
    tvGenderError.setText(translate("user_register.form.error.gender", context.getString(R.string.user_register_form_error_gender)));
    tvAddress1Error.setText(translate("user_register.form.error.address", context.getString(R.string.user_register_form_error_address)));
    tvPostcodeError.setText(translate("user_register.form.error.postcode", context.getString(R.string.user_register_form_error_postcode)));
    tvStateError.setText(translate("user_register.form.error.state", context.getString(R.string.user_register_form_error_state)));
    tvCityError.setText(translate("user_register.form.error.city", context.getString(R.string.user_register_form_error_city)));
    tvContactNumberError.setText(translate("replace.sim.lbl.valid.reference.contact.number",context.getString(R.string.replace_sim_lbl_valid_reference_contact_number)));
  }

  public final String translate(String domain,String defaultString){
    // With no translator set, the bundled resource string is returned unchanged.
    return translator != null? translator.translate(domain,defaultString):defaultString;
  }
}
