/*
 * Binds a form for a customer's identity and address details, fills it from a CustomerInformation
 * or from NRIC or passport values, validates it and exposes the trimmed field text. The
 * constructor binds the views with ButterKnife and then sets labels, input filters and the country
 * auto-complete, so every view field is populated before any other method runs. The form runs in
 * one of two modes: setNric disables the personal fields and hides the passport section, while
 * setPassport enables them and shows date of birth, gender and country. validateForm picks which
 * checks to run from whether the NRIC layout is visible. Typing a postcode of five or more
 * characters looks it up through PostalCodeDbManager and fills city and state.
 */
package com.selmezo.bravodex2.fragments.changeplan.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.fragments.ownership.view.OwnerForm;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;

import app.ui.dialog.DatePickerFragment;
import app.db.manager.PostalCodeDbManager;
import address.model.AddressModel;
import app.util.DateUtil;
import app.util.ValidUtil;
import d.f.a.util.ViewUtils;
import app.ui.dialogs.TextFormatter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class ChangePlanUserForm {
    public final Context context;
    public final PostalCodeDbManager postcodeService;
    @BindView(R.id.et_address_1)
    public EditText etAddress1;
    @BindView(R.id.et_address_2)
    public EditText etAddress2;
    @BindView(R.id.et_address_3)
    public EditText etAddress3;
    @BindView(R.id.et_country)
    public AutoCompleteTextView etCountry;
    @BindView(R.id.et_dob)
    public EditText etDateOfBirth;
    @BindView(R.id.et_full_name)
    public EditText etFullName;
    @BindView(R.id.et_nric)
    public EditText etNric;
    @BindView(R.id.et_city)
    public EditText etCity;
    @BindView(R.id.et_passport)
    public EditText etPassport;
    @BindView(R.id.et_postcode)
    public EditText etPostcode;
    @BindView(R.id.et_state)
    public EditText etState;
    @BindView(R.id.rb_gender_female)
    public AppCompatRadioButton rbGenderFemale;
    @BindView(R.id.rb_gender_male)
    public AppCompatRadioButton rbGenderMale;
    @BindView(R.id.tv_address_1)
    public TextView tvAddress1;
    @BindView(R.id.tv_address1_error)
    public TextView tvAddress1Error;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_city_error)
    public TextView tvCityError;
    @BindView(R.id.tv_country_error)
    public TextView tvCountryError;
    @BindView(R.id.tv_date_of_birth)
    public TextView tvDateOfBirth;
    @BindView(R.id.tv_date_of_birth_error)
    public TextView tvDateOfBirthError;
    @BindView(R.id.tv_full_name)
    public TextView tvFullName;
    @BindView(R.id.tv_fullname_error)
    public TextView tvFullnameError;
    @BindView(R.id.tv_gender)
    public TextView tvGender;
    @BindView(R.id.tv_gender_error)
    public TextView tvGenderError;
    @BindView(R.id.tv_nric)
    public TextView tvNric;
    @BindView(R.id.tv_nric_error)
    public TextView tvNricError;
    @BindView(R.id.tv_passport)
    public TextView tvPassport;
    @BindView(R.id.tv_passport_error)
    public TextView tvPassportError;
    @BindView(R.id.tv_postcode)
    public TextView tvPostcode;
    @BindView(R.id.tv_postcode_error)
    public TextView tvPostcodeError;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_state_error)
    public TextView tvStateError;
    @BindView(R.id.layout_date_of_birth)
    public LinearLayout layoutDateOfBirth;
    @BindView(R.id.layout_gender)
    public LinearLayout layoutGender;
    @BindView(R.id.layout_country)
    public LinearLayout layoutCountry;
    @BindView(R.id.layout_nric)
    public LinearLayout layout_nric;
    @BindView(R.id.layout_passport)
    public LinearLayout layout_passport;
    public String apiKey;
    public TextFormatter translator;
    public FragmentManager fragmentManager;
    public String[] countries;

    /**
     * Runs when the user confirms a date in the picker opened by openDobPicker. The isShown check
     * skips the write when the picker view is no longer on screen. Calendar months are zero-based,
     * the same as the listener's monthOfYear, so the value passes through unchanged.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Context must be a MainActivity, because its support fragment manager hosts the date picker;
     * any other Context fails the cast.
     */
    public ChangePlanUserForm(Context context, String apiKey, View rootView, TextFormatter translator) {
        dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
            if (view.isShown()) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                etDateOfBirth.setText(formatDate(newDate.getTime()));
            }
        };

        this.context = context;
        this.translator = translator;
        this.apiKey = apiKey;
        fragmentManager = ((MainActivity) context).getSupportFragmentManager();
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this, rootView);
        // This assignment comes after the bind, so a postcode text change handled before this line
        // would see a null service. onTextChangePostcode checks for that.
        postcodeService = new PostalCodeDbManager(context);
        initView();
    }

    /**
     * Radio clicks arrive here. Any id other than the two gender buttons returns early, so
     * checkGender never receives null.
     */
    @OnClick
    public void onClick(View view) {
        AppCompatRadioButton selectedGender = null;
        switch (view.getId()) {
            case R.id.rb_gender_male:
                selectedGender = rbGenderMale;
                break;
            case R.id.rb_gender_female:
                selectedGender = rbGenderFemale;
                break;
            default:
                return;
        }
        checkGender(selectedGender);
    }

    /**
     * Checks the chosen button and hides a gender error left from a failed validateGender.
     */
    public final void checkGender(AppCompatRadioButton selectedGender) {
        selectedGender.setChecked(true);
        clearError(tvGenderError);
    }

    /**
     * Upper-cases the input and caps it at 40 characters, the same limit used for the full name.
     */
    public final void applyUppercaseLimitedFilter(EditText etName) {
        etName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(40)});
    }

    public final void applyUppercaseFilter(EditText etName) {
        etName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        etCountry.setOnEditorActionListener(listener);
    }

    public final void disableField(EditText view) {
        setFieldEnabled(view, false);
    }

    /**
     * Disables the identity, name and address fields. Date of birth, gender and country stay
     * editable.
     */
    public void disableIdentityFields() {
        disableField(etNric);
        disableField(etPassport);
        disableField(etFullName);
        disableField(etAddress1);
        disableField(etAddress2);
        disableField(etAddress3);
        disableField(etPostcode);
        disableField(etCity);
        disableField(etState);
    }

    public final void setDateOfBirthIfPresent(String dob) {
        if (!ValidUtil.isEmpty(dob)) {
            etDateOfBirth.setText(dob);
        }
    }

    /**
     * The text colour follows the enabled state: black when editable, light grey when locked.
     */
    public final void setFieldEnabled(EditText view, boolean enabled) {
        view.setEnabled(enabled);
        view.setTextColor(enabled ? context.getResources().getColor(R.color.black_text) : context.getResources().getColor(R.color.grey_light_text));
    }

    public final void setPersonalFieldsEnabled(boolean enabled) {
        setFieldEnabled(etFullName, enabled);
        setFieldEnabled(etAddress1, enabled);
        setFieldEnabled(etAddress2, enabled);
        setFieldEnabled(etAddress3, enabled);
        setFieldEnabled(etPostcode, enabled);
        setFieldEnabled(etState, enabled);
        setFieldEnabled(etCity, enabled);
    }

    // Limits length and rejects input outside the allowed name characters
    public final void applyNameFilter(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String sub = source.toString();
                        if (sub.matches("[a-zA-Z @()'-/]*")) {
                            return null;
                        } else {
                            return "";
                        }
                    }
                }
        });

    }

    /**
     * Matching is case-sensitive: only "Male" or "Female" checks a button. Any other value leaves
     * both buttons as they were.
     */
    public final void checkGenderRadio(String gender) {
        if (!ValidUtil.isEmpty(gender)) {
            switch (gender) {
                case "Male":
                    rbGenderMale.setChecked(true);
                    break;
                case "Female":
                    rbGenderFemale.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    public final void initView() {
        bindLabels();
        setupInputFilters();
        setupCountryField();
    }

    /**
     * The full name gets the character filter with a 40-character limit first, and then
     * OwnerForm's all-caps filter.
     */
    public final void setupInputFilters() {
        applyNameFilter(etFullName, 40);
        OwnerForm.applyAllCapsFilter(etFullName);
        applyUppercaseLimitedFilter(etAddress1);
        applyUppercaseLimitedFilter(etAddress2);
        applyUppercaseLimitedFilter(etAddress3);
        applyUppercaseFilter(etCity);
        applyUppercaseFilter(etState);
    }

    public void setCountry(String country) {
        if (!ValidUtil.isEmpty(country)) {
            etCountry.setText(country);
        }
    }

    /**
     * Hyphens are removed, so "123456-78-9012" is stored as "123456789012", the 12-character form
     * validateNric expects. Hiding the passport layout while leaving the NRIC layout visible makes
     * validateForm take the NRIC branch.
     */
    public void setNric(String nric) {
        if (!ValidUtil.isEmpty(nric)) {
            etNric.setText(nric.replace("-", ""));
        }
        setFieldEnabled(etNric, false);
        setPersonalFieldsEnabled(false);

        layout_passport.setVisibility(View.GONE);
    }

    /**
     * Reverses setNric: the fields become editable and the NRIC layout is hidden, so validateForm
     * checks passport, date of birth, gender and country instead.
     */
    public void setPassport(String passport) {
        if (!ValidUtil.isEmpty(passport)) {
            etPassport.setText(passport);
        }
        setFieldEnabled(etPassport, true);
        setPersonalFieldsEnabled(true);

        layout_nric.setVisibility(View.GONE);
        layoutDateOfBirth.setVisibility(View.VISIBLE);
        layoutGender.setVisibility(View.VISIBLE);
        layoutCountry.setVisibility(View.VISIBLE);
    }

    /**
     * Each label and error text takes the translator's value for its key, with the bundled string
     * resource as the fallback.
     */
    public final void bindLabels() {
        tvNric.setText(translate("user_register.form.label.nric", context.getString(R.string.user_register_form_label_nric)));
        tvPassport.setText(translate("user_register.form.label.passport", context.getString(R.string.user_register_form_label_passport)));
        tvFullName.setText(translate("user_register.form.label.full_name", context.getString(R.string.user_register_form_label_full_name)));
        tvAddress1.setText(translate("user_register.form.label.address", context.getString(R.string.user_register_form_label_address)));
        tvPostcode.setText(translate("user_register.form.label.postcode", context.getString(R.string.user_register_form_label_postcode)));
        tvState.setText(translate("user_register.form.label.state", context.getString(R.string.user_register_form_label_state)));
        tvCity.setText(translate("user_register.form.label.city", context.getString(R.string.user_register_form_label_city)));
        tvDateOfBirth.setText(translate("user_register.form.label.dob", context.getString(R.string.user_register_form_label_dob)));
        tvGender.setText(translate("user_register.form.label.gender", context.getString(R.string.user_register_form_label_gender)));
        tvPassportError.setText(translate("user_register.form.error.passport", context.getString(R.string.user_register_form_error_passport)));
        tvNricError.setText(translate("user_register.form.error.nric", context.getString(R.string.user_register_form_error_nric)));
        tvFullnameError.setText(translate("user_register.form.error.fullname", context.getString(R.string.user_register_form_error_fullname)));
        tvAddress1Error.setText(translate("user_register.form.error.address", context.getString(R.string.user_register_form_error_address)));
        tvPostcodeError.setText(translate("user_register.form.error.postcode", context.getString(R.string.user_register_form_error_postcode)));
        tvStateError.setText(translate("user_register.form.error.state", context.getString(R.string.user_register_form_error_state)));
        tvCityError.setText(translate("user_register.form.error.city", context.getString(R.string.user_register_form_error_city)));
        tvDateOfBirthError.setText(translate("user_register.form.error.dob", context.getString(R.string.user_register_form_error_dob)));
        tvGenderError.setText(translate("user_register.form.error.gender", context.getString(R.string.user_register_form_error_gender)));
    }

    /**
     * A null customer leaves the form unchanged. Gender and date of birth are copied only when
     * nationality is exactly "NON-MALAYSIAN", the case that uses the passport mode and shows those
     * fields.
     */
    public void populateFromCustomer(CustomerInformation customer) {
        if (customer != null) {
            etFullName.setText(customer.getName());
            etAddress1.setText(customer.getAddress1());
            etAddress2.setText(customer.getAddress2());
            etAddress3.setText(customer.getAddress3());
            etPostcode.setText(customer.getPostcode());
            etState.setText(customer.getState());
            etCity.setText(customer.getCity());
            if ("NON-MALAYSIAN".equals(customer.getNationality())) {
                checkGenderRadio(customer.getGender());
                setDateOfBirthIfPresent(customer.getDob());
            }
        }
    }

    @OnClick
    public void onDateOfBirthClicked() {
        openDobPicker();
        clearError(tvDateOfBirthError);
    }

    /**
     * The picker starts at the date already in the field, or at today when the field is empty. The
     * max date is now, so future birth dates cannot be chosen. The result comes back through
     * dateSetListener, which writes it in the same yyyy-MM-dd form.
     */
    public final void openDobPicker() {
        String date = etDateOfBirth.getText().toString();
        Date dateOfBirth = TextUtils.isEmpty(date) ? new Date() : DateUtil.parseDateTwoDigitYear("yyyy-MM-dd", date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateOfBirth);
        DatePickerFragment.Builder builder = new DatePickerFragment.Builder();
        builder.setListener(dateSetListener);
        builder.setCalendar(calendar);
        builder.setMaxDate(new Date());

        DatePickerFragment datePickerFragment = builder.build();
        datePickerFragment.show(fragmentManager, "DoBDatePicker");
    }

    /**
     * Runs the validator set in setupCountryField. Text that is not in the country list is
     * replaced with the validator's fixText result, "", so a later required check on the country
     * field fails. validateForm does not call this method itself.
     */
    public void validateCountry() {
        AutoCompleteTextView autoCompleteTextView = etCountry;
        if (autoCompleteTextView != null) {
            autoCompleteTextView.performValidation();
        }
    }

    /**
     * A null visibilityView counts as visible, but a null or hidden editText skips the check.
     * Either case returns true, so hidden fields never block submission. Whitespace-only text
     * counts as empty.
     */
    public final boolean validateRequiredField(EditText editText, TextView errorTextView, View visibilityView) {
        if (isViewVisibleOrNull(visibilityView)) {
            if (isViewShown(editText)) {
                String text = editText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ViewUtils.showError(context, errorTextView);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * &= does not short-circuit, so a failure early on still lets later fields run and show their
     * errors.
     */
    public boolean validateForm() {
        boolean valid = true;

        // Every check runs so that each invalid field shows its error
        valid &= validateRequiredField(etFullName, tvFullnameError, null);
        valid &= validateRequiredField(etAddress1, tvAddress1Error, null);

        valid &= validatePostcode();

        valid &= validateRequiredField(etState, tvStateError, null);
        valid &= validateRequiredField(etCity, tvCityError, null);

        // The NRIC layout's visibility, set by setNric or setPassport, decides between NRIC rules
        // and the passport, date of birth, gender and country checks.
        if (layout_nric.getVisibility() == View.VISIBLE) {
            valid &= validateNric();
        } else {
            valid &= validateRequiredField(etPassport, tvPassportError, null);

            valid &= validateRequiredField(etDateOfBirth, tvDateOfBirthError, layoutDateOfBirth);
            valid &= validateGender(isGenderSelected(), tvGenderError, layoutGender);
            valid &= validateRequiredField(etCountry, tvCountryError, layoutCountry);
        }

        return valid;
    }

    /**
     * The error text is reset to the generic message at the start of each run, because an earlier
     * call may have left the format message in place.
     */
    public final boolean validateNric() {
        String nric = etNric.getText().toString().trim();
        String lastChar = nric.isEmpty() ? "" : nric.substring(nric.length() - 1);

        if (!ValidUtil.isEmpty(nric)) {
            tvNricError.setText(translate("user_register.form.error.nric", context.getString(R.string.user_register_form_error_nric)));

            // A trailing '*' marks a masked NRIC, which is not accepted
            if (lastChar.contains("*")) {
                if (nric.length() != 13) {
                    tvNricError.setText(translate("user_register.form.error.invalid_nric_format", context.getString(R.string.user_register_form_error_invalid_nric_format)));
                }
                ViewUtils.showError(context, tvNricError);
                return false;
            }

            // Without a '*', exactly 12 characters are required. For example, "123456789012"
            // passes and "12345678901" fails with the format message.
            if (nric.length() != 12) {
                tvNricError.setText(translate("user_register.form.error.invalid_nric_format", context.getString(R.string.user_register_form_error_invalid_nric_format)));
                ViewUtils.showError(context, tvNricError);
                return false;
            }
        } else {
            tvNricError.setText(translate("user_register.form.error.nric", context.getString(R.string.user_register_form_error_nric)));
            ViewUtils.showError(context, tvNricError);
            return false;
        }
        return true;
    }

    /**
     * The required message is used only when the field is visible and empty. Otherwise the check
     * passes only if the lookup returns matches and the field is hidden, empty or at least five
     * characters long. For example, "4300" (four characters) fails with the invalid message
     * without a lookup. A five-character code passes only when searchPostalCodes finds it. The
     * error is always shown on tvPostcodeError.
     */
    public final boolean validatePostcode() {
        String postCode = etPostcode.getText().toString().trim();
        TextView tvErrorMessage;
        String errorMessage;

        if (isViewShown(etPostcode) && TextUtils.isEmpty(postCode)) {
            tvErrorMessage = tvPostcodeError;
            errorMessage = translate("user_register.form.error.postcode", context.getString(R.string.user_register_form_error_postcode));
        } else {
            if ((!isViewShown(etPostcode) || TextUtils.isEmpty(postCode) || postCode.length() >= 5)
                    && !postcodeService.searchPostalCodes(postCode, apiKey).isEmpty()) {
                return true;
            }
            tvErrorMessage = tvPostcodeError;
            errorMessage = translate("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode));
        }

        tvErrorMessage.setText(errorMessage);
        ViewUtils.showError(context, tvPostcodeError);
        return false;

    }

    public final String formatDate(Date time) {
        return DateUtil.formatDate("yyyy-MM-dd", time);
    }

    /**
     * Used where no visibility view means "no condition". isViewShown, by contrast, treats null as
     * not shown.
     */
    public final boolean isViewVisibleOrNull(View visibilityView) {
        return visibilityView == null || visibilityView.getVisibility() == View.VISIBLE;
    }

    /**
     * A null or hidden layout counts as not shown, so the gender check passes without a selection.
     */
    public final boolean validateGender(boolean isGenderSelected, TextView errorTextView, View visibilityView) {
        if (!isViewShown(visibilityView)) {
            return true;
        }
        if (!isGenderSelected) {
            ViewUtils.showError(context, errorTextView);
            return false;
        }
        return true;
    }

    public final boolean isViewShown(View visibilityView) {
        return visibilityView != null && visibilityView.getVisibility() == View.VISIBLE;
    }

    public final boolean isGenderSelected() {
        return rbGenderMale.isChecked() || rbGenderFemale.isChecked();
    }

    public void addCountryWatcher(TextWatcher textWatcher) {
        etCountry.addTextChangedListener(textWatcher);
    }

    /**
     * Arrays.binarySearch gives a reliable result only when the resource array is sorted in
     * natural String order. It is an exact, case-sensitive match, so "malaysia" does not match a
     * "Malaysia" entry.
     */
    public void setupCountryField() {
        countries = context.getResources().getStringArray(R.array.countries);
        AutoCompleteTextView autoCompleteTextView = etCountry;
        autoCompleteTextView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, countries));
        autoCompleteTextView.setValidator(new AutoCompleteTextView.Validator() {
            @Override
            public CharSequence fixText(CharSequence invalidText) {
                return "";
            }

            @Override
            public boolean isValid(CharSequence text) {
                return Arrays.binarySearch(countries, text.toString()) >= 0;
            }
        });
    }

    @OnTextChanged
    public void onTextChangePostcode(Editable editable) {
        String postCodeText = editable.toString();

        if (postcodeService == null) return;

        if (postCodeText.length() >= 5) {
            AddressModel address = postcodeService.findPostalCode(postCodeText, apiKey);
            if (address != null) {
                clearAddressErrors();
                etCity.setText(address.getCity());
                etState.setText(address.getState());
            } else {
                validatePostcode();
            }
        } else {
            clearAddressErrors();
            etCity.setText("");
            etState.setText("");
        }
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

    public String getDateOfBirth() {
        return getText(etDateOfBirth);
    }

    public String getFullName() {
        return getText(etFullName);
    }

    /**
     * When neither button is checked this returns "Male", so callers that need a real choice
     * should check isGenderSelected first.
     */
    public String getGender() {
        return rbGenderFemale.isChecked() ? "Female" : "Male";
    }

    /**
     * Without a translator, the string resource fallback is used as is.
     */
    public final String translate(String key, String defaultValue) {
        if (translator != null) {
            return translator.format(key, defaultValue);
        }
        return defaultValue;
    }

    public String getCountry() {
        return getCountryText(etCountry);
    }

    public String getNric() {
        return getText(etNric);
    }

    public String getPassport() {
        return getText(etPassport);
    }

    public String getPostcode() {
        return getText(etPostcode);
    }

    public String getState() {
        return getText(etState);
    }

    /**
     * Both text helpers return "" for a null view and trim the text, so callers never get null or
     * surrounding spaces.
     */
    public final String getCountryText(AutoCompleteTextView editText) {
        return editText != null ? editText.getText().toString().trim() : "";
    }

    public final String getText(EditText editText) {
        return editText != null ? editText.getText().toString().trim() : "";
    }

    /**
     * Only an error view that is currently visible is changed. A null or hidden one is left alone.
     */
    public final void clearError(TextView errorView) {
        if (isViewShown(errorView)) {
            ViewUtils.setErrorVisible(context, errorView, false);
        }
    }

    /**
     * Called when a postcode lookup succeeds or the postcode gets shorter than five characters,
     * because city and state are then refilled or cleared together.
     */
    public final void clearAddressErrors() {
        clearError(tvCityError);
        clearError(tvStateError);
        clearError(tvPostcodeError);
    }

}
