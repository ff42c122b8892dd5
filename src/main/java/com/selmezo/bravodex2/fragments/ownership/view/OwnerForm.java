/*
 * Binds an ownership form to a view tree with ButterKnife, fills its labels and error texts with
 * localized strings, limits what can be typed, fills the fields from customer records, looks up
 * state and city for a postcode in a local database, and checks the input. populate decides which
 * of three identity sections is shown: police/army ID, NRIC, or passport with country. validate
 * later reads that visibility to choose which identity checks to run. Postcode lookups run from
 * populate, from the keyboard action listener and from the text-change callback, and each one
 * writes the state and city fields. Only the gender error and the postcode, state and city errors
 * are hidden again by code here.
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class OwnerForm {

    @BindView(R.id.et_nric)
    public EditText etNric;

    @BindView(R.id.et_police_army)
    public EditText etPoliceArmy;

    @BindView(R.id.et_full_name)
    public EditText etFullName;

    @BindView(R.id.et_country)
    public EditText etCountry;

    @BindView(R.id.et_passport)
    public EditText etPassport;

    @BindView(R.id.et_dob)
    public EditText etDateOfBirth;

    @BindView(R.id.et_owner_type_email)
    public EditText etOwnerType;
    @BindView(R.id.et_address1)
    public EditText etAddress1;

    @BindView(R.id.et_address2)
    public EditText etAddress2;

    @BindView(R.id.et_address3)
    public EditText etAddress3;

    @BindView(R.id.et_postcode)
    public EditText etPostcode;

    @BindView(R.id.et_state)
    public EditText etState;

    @BindView(R.id.et_city)
    public EditText etCity;

    @BindView(R.id.tv_nric)
    public TextView tvNric;

    @BindView(R.id.tv_police_army)
    public TextView tvPoliceArmy;

    @BindView(R.id.tv_nric_error)
    public TextView tvNricError;

    @BindView(R.id.tv_full_name)
    public TextView tvFullName;

    @BindView(R.id.tv_country)
    public TextView tvCountry;

    @BindView(R.id.tv_passport)
    public TextView tvPassport;

    @BindView(R.id.tv_fullname_error)
    public TextView tvFullnameError;

    @BindView(R.id.tv_country_error)
    public TextView tvCountryError;

    @BindView(R.id.tv_passport_error)
    public TextView tvPassportError;

    @BindView(R.id.tv_police_army_error)
    public TextView tvPoliceArmyError;

    @BindView(R.id.layout_nric)
    public LinearLayout layoutNric;

    @BindView(R.id.layout_country)
    public LinearLayout layoutCountry;

    @BindView(R.id.layout_passport)
    public LinearLayout layoutPassport;

    @BindView(R.id.layout_Police_ID)
    public LinearLayout layoutPoliceArmyID;

    @BindView(R.id.layout_ownerType)
    public LinearLayout layoutOwnerType;

    @BindView(R.id.layout_GenderStatus)
    public LinearLayout layoutGender;

    @BindView(R.id.layout_DateOfBorn)
    public LinearLayout layoutDateOfBirth;

    @BindView(R.id.tv_owner_type)
    public TextView tvOwnerType;

    @BindView(R.id.tv_ownertype_error)
    public TextView tvOwnerTypeError;

    @BindView(R.id.tv_dob_error)
    public TextView tvDateOfBirthError;

    @BindView(R.id.tv_gender)
    public TextView tvGender;

    @BindView(R.id.tv_gender_error)
    public TextView tvGenderError;

    @BindView(R.id.tv_address1)
    public TextView tvAddress1;

    @BindView(R.id.tv_address1_error)
    public TextView tvAddress1Error;

    @BindView(R.id.tv_address2_error)
    public TextView tvAddress2Error;

    @BindView(R.id.rb_gender_male)
    public AppCompatRadioButton rbGenderMale;

    @BindView(R.id.rb_gender_female)
    public AppCompatRadioButton rbGenderFemale;

    @BindView(R.id.tv_postcode)
    public TextView tvPostcode;

    @BindView(R.id.tv_state)
    public TextView tvState;

    @BindView(R.id.tv_city)
    public TextView tvCity;

    @BindView(R.id.tv_postcode_error)
    public TextView tvPostcodeError;

    @BindView(R.id.tv_state_error)
    public TextView tvStateError;

    @BindView(R.id.tv_city_error)
    public TextView tvCityError;

    @BindView(R.id.tv_dob)
    public TextView tvDateOfBirth;

    /**
     * Country code passed to every postcode lookup and search, so the same postcode text can
     * resolve differently per country.
     */
    public String countryCode;

    /**
     * Set only by populate, and only in the police/army branch; it stays null in the other
     * branches.
     */
    public ReloadAccount customerInfo;

    @BindView(R.id.table_view)
    public View tableView;

    public final Context context;

    /**
     * Optional source of localized strings; when null, getLocalizedString returns the Android
     * resource default instead.
     */
    public StringProvider stringProvider;

    public interface StringProvider {

        /**
         * Returns the text for key, or defValue when none is found.
         */
        String getString2(String key, String defValue);
    }

    public OwnerForm(Context context, String countryCode, View tableView, StringProvider stringProvider) {
        this.context = context;
        this.stringProvider = stringProvider;
        this.countryCode = countryCode;
        // Binding must come before initForm, because setLabels and the filters use the bound views
        // and would hit null fields otherwise.
        ButterKnife.bind(this, tableView);

        initForm();
    }

    public final String getLocalizedString(String key, String defValue) {
        if (stringProvider != null) {
            return stringProvider.getString2(key, defValue);
        }
        return defValue;
    }

    /**
     * Each label and error view gets the provider's text for a dotted key, falling back to the
     * matching string resource. validateNric later compares tvNric's text against these same
     * localized strings, so both places must stay in sync.
     */
    public final void setLabels() {
        tvNric.setText(getLocalizedString("user_register.form.label.nric", context.getString(R.string.user_register_form_label_nric)));
        tvFullName.setText(getLocalizedString("user_register.form.label.full_name", context.getString(R.string.user_register_form_label_full_name)));
        tvCountry.setText(getLocalizedString("owner.current.ibl.title.information.country", context.getString(R.string.owner_current_ibl_title_information_country)));
        tvDateOfBirth.setText(getLocalizedString("user_register.form.label.dob", context.getString(R.string.user_register_form_label_dob)));
        tvGender.setText(getLocalizedString("user_register.form.label.gender", context.getString(R.string.user_register_form_label_gender)));
        tvAddress1.setText(getLocalizedString("user_register.form.label.address", context.getString(R.string.user_register_form_label_address)));
        tvPostcode.setText(getLocalizedString("user_register.form.label.postcode", context.getString(R.string.user_register_form_label_postcode)));
        tvState.setText(getLocalizedString("user_register.form.label.state", context.getString(R.string.user_register_form_label_state)));
        tvCity.setText(getLocalizedString("user_register.form.label.city", context.getString(R.string.user_register_form_label_city)));
        tvCountry.setText(getLocalizedString("owner.current.ibl.title.information.country", context.getString(R.string.owner_current_ibl_title_information_country)));
        tvPoliceArmy.setText(getLocalizedString("owner.current.ibl.title.information.nric.police.army", context.getString(R.string.owner_current_ibl_title_information_nric_police_army)));
        tvPassport.setText(getLocalizedString("owner.current.ibl.title.information.nric.passport", context.getString(R.string.owner_current_ibl_title_information_nric_passport)));

        tvNricError.setText(getLocalizedString("user_register.form.error.nric", context.getString(R.string.user_register_form_error_nric)));
        tvFullnameError.setText(getLocalizedString("user_register.form.error.fullname", context.getString(R.string.user_register_form_error_fullname)));
        tvCountryError.setText(getLocalizedString("owner.current.ibl.title.information.country.error", context.getString(R.string.owner_current_ibl_title_information_country_error)));
        tvDateOfBirthError.setText(getLocalizedString("user_register.form.error.dob_not_match_nric", context.getString(R.string.user_register_form_error_dob_not_match_nric)));
        tvGenderError.setText(getLocalizedString("user_register.form.error.gender", context.getString(R.string.user_register_form_error_gender)));
        tvAddress1Error.setText(getLocalizedString("user_register.form.error.address", context.getString(R.string.user_register_form_error_address)));
        tvAddress2Error.setText(getLocalizedString("user_register.form.error.address", context.getString(R.string.user_register_form_error_address)));
        tvPostcodeError.setText(getLocalizedString("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode)));
        tvStateError.setText(getLocalizedString("customer.identification.err.state", context.getString(R.string.user_register_form_error_state)));
        tvCityError.setText(getLocalizedString("customer.identification.err.city", context.getString(R.string.customer_identification_err_city)));
        tvCountryError.setText(getLocalizedString("owner.current.ibl.title.information.country.error", context.getString(R.string.owner_current_ibl_title_information_country_error)));
        tvPoliceArmyError.setText(getLocalizedString("owner.current.ibl.title.information.nric.police.army.error", context.getString(R.string.owner_current_ibl_title_information_nric_police_army_error)));
        tvPassportError.setText(getLocalizedString("owner.current.ibl.title.information.nric.passport.error", context.getString(R.string.owner_current_ibl_title_information_nric_passport_error)));

    }

    public final void initForm() {
        setLabels();
        applyInputFilters();
    }

    /**
     * Order matters here. applyNameFilter replaces the whole filter array, and applyAllCapsFilter
     * appends to whatever is already set. Swapping the two calls would drop the upper-casing.
     */
    public final void applyInputFilters() {
        // Full Name - max 40 chars, uppercase
        applyNameFilter(etFullName, 40);
        applyAllCapsFilter(etFullName);

        // Address fields - max 40 chars, uppercase
        applyAddressFilters(etAddress1);
        applyAddressFilters(etAddress2);
        applyAddressFilters(etAddress3);
    }

    /**
     * Replaces any existing filters with a length cap followed by a character check, so it must
     * run before any filter that appends.
     */
    public final void applyNameFilter(EditText editText, final int maxLength) {
        editText.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(maxLength),
            new InputFilter() {
                // The filter sees only the inserted chunk (source), not the whole field. Returning
                // null keeps the chunk as typed, and returning an empty string drops all of it if
                // even one character fails. A paste of "ANN 2" is therefore rejected whole.
                // Lowercase letters pass here and are upper-cased later by the appended AllCaps
                // filter.
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Accept only letters, spaces, @, brackets and the characters from ' to /
                    return source.toString().matches("[a-zA-Z @()'-/]*") ? null : "";
                }
            }
        });
    }

    /**
     * Also replaces the field's filters: text is upper-cased first, then cut to 40 characters.
     */
    public final void applyAddressFilters(EditText editText) {
        editText.setFilters(new InputFilter[]{
            new InputFilter.AllCaps(),
            new InputFilter.LengthFilter(40)
        });
    }

    /**
     * Copies the current array one slot longer and puts AllCaps in the new last slot. For the name
     * field that gives [length 40, character check, AllCaps].
     */
    public static void applyAllCapsFilter(EditText editText) {
        // Keep the filters already set on the field and add upper-casing after them
        InputFilter[] filters = editText.getFilters();
        InputFilter[] withCaps = Arrays.copyOf(filters, filters.length + 1);
        withCaps[filters.length] = new InputFilter.AllCaps();
        editText.setFilters(withCaps);
    }

    /**
     * Locks every main identity and address field, including both gender radio buttons, using the
     * same disabled colour as setEditEnabled.
     */
    public void resetFieldsReadOnly() {
        disableEditing(etNric);
        disableEditing(etFullName);
        disableEditing(etDateOfBirth);
        rbGenderMale.setEnabled(false);
        rbGenderFemale.setEnabled(false);
        disableEditing(etAddress1);
        disableEditing(etAddress2);
        disableEditing(etAddress3);
        disableEditing(etPostcode);
        disableEditing(etCity);
        disableEditing(etState);
    }

    /**
     * A null view counts as not visible.
     */
    public final boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike isVisible, a null view counts as visible. Callers therefore pass null as the layout
     * to mean "no container to check", and only the field's own visibility is tested.
     */
    public final boolean isVisibleOrNull(View view) {
        return view == null || view.getVisibility() == View.VISIBLE;
    }

    public final boolean isGenderSelected() {
        return rbGenderMale.isChecked() || rbGenderFemale.isChecked();
    }

    /**
     * Searches the bound table view for a layout_date_of_birth container and then for et_dob
     * inside it. If either one is missing, no listener is attached and nothing is reported.
     */
    public void setDateOfBirthClickListener(View.OnClickListener listener) {

        View vDateOfBirth = tableView.findViewById(R.id.layout_date_of_birth);
        if (vDateOfBirth != null) {
            EditText etDob = vDateOfBirth.findViewById(R.id.et_dob);
            if (etDob != null) {
                etDob.setOnClickListener(listener);
            }
        }
    }

    public final void disableEditing(EditText editText) {
        setEditEnabled(editText, false);
    }

    /**
     * The colour follows the enabled flag: grey_100 when editable, grey_light_text when not.
     * Callers that set another colour afterwards override this.
     */
    public final void setEditEnabled(EditText editText, boolean enabled) {
        editText.setEnabled(enabled);
        int colorRes = enabled ? R.color.grey_100 : R.color.grey_light_text;
        editText.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Only the postcode follows the enabled flag. NRIC, name, address, state and city are always
     * disabled here.
     */
    public final void setNricFieldsEnabled(boolean enabled) {
        setEditEnabled(etNric, false);
        setEditEnabled(etFullName, false);
        setEditEnabled(etAddress1, false);
        setEditEnabled(etAddress2, false);
        setEditEnabled(etAddress3, false);
        setEditEnabled(etPostcode, enabled);
        // Overrides the colour setEditEnabled just chose, so the postcode shows grey_light whether
        // it is enabled or not.
        etPostcode.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etState, false);
        setEditEnabled(etCity, false);
    }

    /**
     * Each field in the police/army set follows the flag, then gets grey_light, replacing the
     * enabled or disabled colour from setEditEnabled.
     */
    public final void setPoliceArmyFieldsEnabled(boolean enabled) {
        setEditEnabled(etPoliceArmy, enabled);
        etPoliceArmy.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etFullName, enabled);
        etFullName.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etAddress1, enabled);
        etAddress1.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etAddress2, enabled);
        etAddress2.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etAddress3, enabled);
        etAddress3.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etPostcode, enabled);
        etPostcode.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etState, enabled);
        etState.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etCity, enabled);
        etCity.setTextColor(context.getResources().getColor(R.color.grey_light));
    }

    /**
     * Same pattern as the police/army version, but with the passport field in place of the
     * police/army ID.
     */
    public final void setPassportFieldsEnabled(boolean enabled) {
        setEditEnabled(etPassport, enabled);
        etPassport.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etFullName, enabled);
        etFullName.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etAddress1, enabled);
        etAddress1.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etAddress2, enabled);
        etAddress2.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etAddress3, enabled);
        etAddress3.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etPostcode, enabled);
        etPostcode.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etState, enabled);
        etState.setTextColor(context.getResources().getColor(R.color.grey_light));
        setEditEnabled(etCity, enabled);
        etCity.setTextColor(context.getResources().getColor(R.color.grey_light));

    }


    public String getPoliceArmy() {
        return getText(etPoliceArmy);
    }

    public String getCountry() {
        return getText(etCountry);
    }

    public String getPassport() {
        return getText(etPassport);
    }

    public String getNric() {
        return getText(etNric);
    }

    public String getFullName() {
        return getText(etFullName);
    }

    /**
     * Returns "" for a null field. Otherwise it returns the trimmed text, so a field holding only
     * spaces reads as empty.
     */
    public final String getText(EditText editText) {
        return editText != null ? editText.getText().toString().trim() : "";
    }

    public String getDateOfBirth() {
        return getText(etDateOfBirth);
    }

    /**
     * Returns "Male" whenever the female button is unchecked, including when neither button is
     * checked. Only validateGender, through isGenderSelected, catches the case where nothing is
     * selected.
     */
    public String getGender() {
        return (rbGenderFemale.isChecked()) ? "Female" : "Male";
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

    public String getPostcode() {
        return getText(etPostcode);
    }

    public String getState() {
        return getText(etState);
    }

    public String getCity() {
        return getText(etCity);
    }

    /**
     * Empty input, as judged by ValidUtil.isEmpty, leaves the current field text unchanged.
     */
    public void setNric(String nric) {
        if (!ValidUtil.isEmpty(nric)) {
            // Dashes are removed so the stored value matches the length rules in validateNric. For
            // example, "900115-10-1234" becomes "900115101234", which is 12 characters.
            String nricNoDash = nric.replace("-", "");
            etNric.setText(nricNoDash);
        }
    }

    public void setDateOfBirth(String dateOfBirth) {
        if (!ValidUtil.isEmpty(dateOfBirth)) {
            etDateOfBirth.setText(dateOfBirth);
        }
    }

    /**
     * Any value other than a case-insensitive "Female", including null, checks the male button.
     */
    public void setGender(String gender) {
        if ("Female".equalsIgnoreCase(gender)) {
            rbGenderFemale.setChecked(true);
        } else {
            rbGenderMale.setChecked(true);
        }
    }

    /**
     * Looks up the postcode when the keyboard's Next or Done action fires on the postcode field.
     */
    public void setupPostcodeListener() {

        etPostcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Next and Done trigger a lookup. Any other action falls through and returns
                // false, so the default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        String input = etPostcode.getText().toString().trim();
                        PostalCodeDbManager dbManager = new PostalCodeDbManager(getContext(OwnerForm.this));

                        // On a failed lookup, only the postcode error is shown. lookupPostcode has
                        // already cleared state and city when no match was found.
                        if (!lookupPostcode(input, dbManager)) {
                            tvPostcodeError.setText(translate(OwnerForm.this, "user_register.form.error.invalid_postcode", getContext(OwnerForm.this).getString(R.string.user_register_form_error_invalid_postcode)));
                            ViewUtils.showView(getContext(OwnerForm.this), tvPostcodeError);
                        }
                        // Returning true marks the action as consumed, so the default Next or Done
                        // handling does not run.
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns true only when the database finds an address for the trimmed postcode and country
     * code. In that case it fills state and city from that address. A null argument returns false
     * without touching the fields.
     */
    public boolean lookupPostcode(String inputPostcode, PostalCodeDbManager postalCodeDbManager) {
        try {
            if (postalCodeDbManager == null || inputPostcode == null)
                return false;
            inputPostcode = inputPostcode.trim();
            // The field is not checked for length here, so short or partial postcodes are passed
            // to the database as typed.
            AddressModel address = postalCodeDbManager.findPostalCode(inputPostcode, countryCode);

            if (address != null) {
                etState.setText(address.getState());
                etCity.setText(address.getCity());
                return true;
            }

            // A miss clears state and city, so no stale values remain from an earlier match.
            etState.setText("");
            etCity.setText("");
        } catch (Exception ex) {
            // Any exception from the lookup is swallowed and the method returns false. It is
            // logged only when the class's simple-name tag is loggable at ERROR level.
            if (Log.isLoggable(OwnerForm.class.getSimpleName(), Log.ERROR)) {
                Log.e(OwnerForm.class.getSimpleName(), "inputPostcode=[" + inputPostcode + "], postalCodeDbManager=[" + postalCodeDbManager + "]", ex);
            }

        }
        return false;
    }


    /**
     * Fills the form from mCustomerInformation, then picks the identity section from
     * mCustomerInfo. A null mCustomerInformation returns before anything is set.
     */
    public void populate(CustomerInformation mCustomerInformation, ReloadAccount mCustomerInfo) {
        if (mCustomerInformation == null) return;

        etFullName.setText(mCustomerInformation.getName());
        etDateOfBirth.setText(mCustomerInformation.getDob());
        etAddress1.setText(mCustomerInformation.getAddress1());
        etAddress2.setText(mCustomerInformation.getAddress2());
        etAddress3.setText(mCustomerInformation.getAddress3());
        // Setting the text also fires onTextChangePostcode, so a lookup can run there before the
        // explicit lookup below.
        etPostcode.setText(mCustomerInformation.getPostcode());

        PostalCodeDbManager dbManager = new PostalCodeDbManager(context);
        // A failed lookup shows the postcode, state and city errors together.
        if (!lookupPostcode(mCustomerInformation.getPostcode(), dbManager)) {
            tvPostcodeError.setText(getLocalizedString("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode)));
            showAddressErrors();
        }
        // The gender from mCustomerInformation is set first. The police/army branch may later
        // overwrite it with a value from mCustomerInfo.
        setGender(mCustomerInformation.getGender());

        // A service number of "2" with a billing cycle of "MALAYSIAN" selects the police/army
        // layout, and "1" with "MALAYSIAN" selects the NRIC layout. Every other combination falls
        // to the passport and country layout. Both strings are compared exactly, with case
        // mattering.
        if (mCustomerInfo.getServiceNumber().equals("2") && mCustomerInfo.getBillingCycle().equals("MALAYSIAN")) {
            setPoliceArmyFieldsEnabled(true);
            layoutPoliceArmyID.setVisibility(View.VISIBLE);
            layoutDateOfBirth.setVisibility(View.VISIBLE);
            layoutGender.setVisibility(View.VISIBLE);


            // Stored only on this path, then used as the source of the values copied into the
            // fields below.
            customerInfo = mCustomerInfo;

            if(customerInfo != null){
                etPoliceArmy.setText(mCustomerInfo.getContractType());
                etFullName.setText(mCustomerInfo.getServiceType());
                etAddress1.setText(mCustomerInfo.getOwnerPhone());
                etAddress2.setText(mCustomerInfo.getOwnerEmail());
                etAddress3.setText(mCustomerInfo.getRegistrationDate());
                etPostcode.setText(mCustomerInfo.getActivationDate());
                etState.setText(mCustomerInfo.getLastUpdated());
                etCity.setText(mCustomerInfo.getDeactivationDate());
                setDateOfBirth(mCustomerInfo.getOwnerName());
                setGender(mCustomerInfo.getOwnerAddress());
            }


        } else if (mCustomerInfo.getServiceNumber().equals("1") && mCustomerInfo.getBillingCycle().equals("MALAYSIAN")) {
            // Only the postcode becomes editable in this branch. The date of birth and gender
            // layouts are not made visible here.
            setNricFieldsEnabled(true);
            layoutNric.setVisibility(View.VISIBLE);
        } else {
            // The passport and country fields are filled from the nationality and oldic values of
            // mCustomerInformation.
            setPassportFieldsEnabled(true);
            layoutPassport.setVisibility(View.VISIBLE);
            layoutCountry.setVisibility(View.VISIBLE);
            etCountry.setText(mCustomerInformation.getNationality());
            etPassport.setText(mCustomerInformation.getOldic());
            layoutDateOfBirth.setVisibility(View.VISIBLE);
            layoutGender.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Each view is shown only if it is not already visible, so repeated calls do not show a
     * visible error again.
     */
    public final void showAddressErrors() {
        showError(tvPostcodeError);
        showError(tvStateError);
        showError(tvCityError);
    }

    /**
     * The check is skipped only when the layout exists and is not visible; a null layout still
     * gets checked. The date of birth text must equal the NRIC's first six characters, read as
     * yyMMdd and formatted as dd/MM/yyyy.
     */
    public final boolean validateDateOfBirth() {
        if (!isVisibleOrNull(layoutDateOfBirth)) {
            return true;
        }

        String nric = etNric.getText().toString().trim();
        // An NRIC shorter than six characters is passed through whole, so the date parse gets
        // fewer digits than the pattern expects.
        String nricTemp = (nric.length() >= 6) ? nric.substring(0, 6) : nric;
        Date parsedBirthDate = parseNricDate(nricTemp);
        String expectedDateOfBirth = formatDateOfBirth(parsedBirthDate);
        String dobText = etDateOfBirth.getText().toString().trim();

        // Fails when the texts differ, ignoring case, or when the parsed date lies after the
        // current time. For example, NRIC "900115101234" yields "900115", so day 15 and month 01
        // are expected in the date of birth text.
        if (!dobText.equalsIgnoreCase(expectedDateOfBirth) || parsedBirthDate.after(Calendar.getInstance().getTime())) {
            ViewUtils.showView(context, tvDateOfBirthError);
            return false;
        }

        return true;
    }

    /**
     * Empty input passes; requiring the field is left to other checks. Otherwise the error text is
     * first chosen by matching tvNric's label against the police/army and passport labels. A
     * length failure then replaces it with the matching "valid" message.
     */
    public boolean validateNric() {
        String nric = etNric.getText().toString().trim();
        String nricLabelText = tvNric.getText().toString();

        // nricLabel holds the NRIC's last character, not the label text. It is empty when the NRIC
        // is empty.
        String nricLabel = ValidUtil.isEmpty(nric) ? "" : nric.substring(nric.length() - 1);
        if (!ValidUtil.isEmpty(nric)) {
            if (nricLabelText.equals(getLocalizedString("owner.current.ibl.title.information.nric.police.army", context.getString(R.string.owner_current_ibl_title_information_nric_police_army)))) {
                tvNricError.setText(getLocalizedString("owner.current.ibl.title.information.nric.police.army.error", context.getString(R.string.owner_current_ibl_title_information_nric_police_army_error)));
            } else if (nricLabelText.equals(getLocalizedString("owner.current.ibl.title.information.nric.passport", context.getString(R.string.owner_current_ibl_title_information_nric_passport)))) {
                tvNricError.setText(getLocalizedString("owner.current.ibl.title.information.nric.passport.error", context.getString(R.string.owner_current_ibl_title_information_nric_passport_error)));
            } else {
                tvNricError.setText(getLocalizedString("user_register.form.error.nric", context.getString(R.string.user_register_form_error_nric)));
            }
            // A trailing "*" means 13 characters are required, counting the star. Otherwise
            // exactly 12 are required. For example, "900115101234" passes and "90011510123" fails.
            if (nricLabel.contains("*")) {
                if (nric.length() == 13) {
                    return true;
                } else {
                    if (nricLabelText.equals(getLocalizedString("owner.current.ibl.title.information.nric.police.army", context.getString(R.string.owner_current_ibl_title_information_nric_police_army)))) {
                        tvNricError.setText(getLocalizedString("owner.current.ibl.title.information.nric.police.army.valid", context.getString(R.string.owner_current_ibl_title_information_nric_police_army_valid)));
                    } else if (nricLabelText.equals(getLocalizedString("owner.current.ibl.title.information.nric.passport", context.getString(R.string.owner_current_ibl_title_information_nric_passport)))) {
                        tvNricError.setText(getLocalizedString("owner.current.ibl.title.information.nric.passport.valid", context.getString(R.string.owner_current_ibl_title_information_nric_passport_valid)));
                    } else {
                        tvNricError.setText(getLocalizedString("user_register.form.error.invalid_nric_format", context.getString(R.string.user_register_form_error_invalid_nric_format)));
                    }
                }
            } else {
                if (nric.length() == 12) {
                    return true;
                } else {
                    if (nricLabelText.equals(getLocalizedString("owner.current.ibl.title.information.nric.police.army", context.getString(R.string.owner_current_ibl_title_information_nric_police_army)))) {
                        tvNricError.setText(getLocalizedString("owner.current.ibl.title.information.nric.police.army.valid", context.getString(R.string.owner_current_ibl_title_information_nric_police_army_valid)));
                    } else if (nricLabelText.equals(getLocalizedString("owner.current.ibl.title.information.nric.passport", context.getString(R.string.owner_current_ibl_title_information_nric_passport)))) {
                        tvNricError.setText(getLocalizedString("owner.current.ibl.title.information.nric.passport.valid", context.getString(R.string.owner_current_ibl_title_information_nric_passport_valid)));
                    } else {
                        tvNricError.setText(getLocalizedString("user_register.form.error.invalid_nric_format", context.getString(R.string.user_register_form_error_invalid_nric_format)));
                    }
                }
            }
            // Reached only when the length rule failed. The error chosen above is shown and the
            // method returns false.
            ViewUtils.showView(context, tvNricError);
            return false;
        }

        return true;
    }

    /**
     * Fails only when the container is visible or null and the field itself is visible but empty
     * after trimming. Hidden fields always pass.
     */
    public final boolean validateRequired(EditText editText, TextView errorText, View layout) {
        if (isVisibleOrNull(layout) && isVisible(editText)) {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                ViewUtils.showView(context, errorText);
                return false;
            }
        }
        return true;
    }

    /**
     * A gender layout that is hidden or null skips the check entirely.
     */
    public final boolean validateGender(boolean isValid, TextView tvError, View layoutGender) {
        if (!isVisible(layoutGender)) {
            return true;
        }
        if (!isValid) {
            ViewUtils.showView(context, tvError);
            return false;
        }
        return true;
    }

    /**
     * A visible but empty field gets the "postcode required" message. A visible field shorter than
     * five characters, or any postcode for which searchPostalCodes returns null, gets the
     * invalid-postcode message. For example, "4300" has length 4 and is rejected as invalid.
     */
    public final boolean validatePostcode() {
        PostalCodeDbManager postalCodeDbManager = new PostalCodeDbManager(context);
        String postcode = etPostcode.getText().toString().trim();
        // Only the empty case is tied to the field being visible.
        if (isVisible(etPostcode) && TextUtils.isEmpty(postcode)) {
            tvPostcodeError.setText(getLocalizedString("user_register.form.error.postcode", context.getString(R.string.user_register_form_error_postcode)));
        } else if (isVisible(etPostcode) && !TextUtils.isEmpty(postcode) && postcode.length() < 5 || (postalCodeDbManager.searchPostalCodes(postcode, countryCode) == null)) {
            tvPostcodeError.setText(getLocalizedString("user_register.form.error.invalid_postcode", context.getString(R.string.user_register_form_error_invalid_postcode)));
        } else {
            return true;
        }
        ViewUtils.showView(context, tvPostcodeError);
        return false;
    }

    /**
     * Combines every check with &= instead of &&, so all checks run and each failing one shows its
     * own error in a single pass. With &&, checks after the first failure would be skipped.
     */
    public boolean validate() {

        boolean isValid = true;

        // Required fields validation
        isValid &= validateRequired(etFullName, tvFullnameError, null);
        // This is the only required check given a container, so hiding the date of birth layout
        // turns it off.
        isValid &= validateRequired(etDateOfBirth, tvDateOfBirthError, layoutDateOfBirth);
        isValid &= validateRequired(etAddress1, tvAddress1Error, null);
        isValid &= validatePostcode();
        isValid &= validateRequired(etState, tvStateError, null);
        isValid &= validateRequired(etCity, tvCityError, null);

        // Gender
        isValid &= validateGender(isGenderSelected(), tvGenderError, layoutGender);

        // The identity checks follow the section populate made visible: NRIC, then police/army,
        // then passport and country as the fallback.
        if (layoutNric.getVisibility() == View.VISIBLE) {
            isValid &= validateNric();
            // Runs only for the NRIC section, because the expected date comes from the NRIC
            // digits.
            isValid &= validateDateOfBirth();
        } else {
            if (layoutPoliceArmyID.getVisibility() == View.VISIBLE) {

                isValid &= validateRequired(etPoliceArmy, tvPoliceArmyError, null);
            } else {
                isValid &= validateRequired(etPassport, tvPassportError, null);
                isValid &= validateRequired(etCountry, tvCountryError, null);
            }


        }


        return isValid;
    }

    /**
     * Returns true as soon as any file has a document type of exactly "2". An empty list returns
     * false.
     */
    public boolean hasDocumentType2(ReloadAccount customerInfo2) {
        for (Files files : customerInfo2.getFiles()) {
            if (files.getDocumentType().equals("2")) return true;
        }
        return false;
    }

    /**
     * Checks visibility first, so a visible error is not passed to ViewUtils again.
     */
    public final void showError(TextView errorText) {
        if (!isVisible(errorText)) {
            ViewUtils.showView(context, errorText);
        }
    }

    public final void hideError(TextView errorText) {
        if (isVisible(errorText)) {
            ViewUtils.hideView(context, errorText, false);
        }
    }

    /**
     * The yyMMdd pattern means only a two-digit year comes from the NRIC; which century it maps to
     * is decided inside DateUtil.
     */
    public final Date parseNricDate(String nricTemp) {
        return DateUtil.parseDateWithDefaultZone("yyMMdd", nricTemp);
    }

    public final String formatDateOfBirth(Date date) {
        return DateUtil.formatDate("dd/MM/yyyy", date);
    }

    /**
     * Clicking either radio button checks it and then hides the gender error.
     */
    @OnClick({R.id.rb_gender_male, R.id.rb_gender_female})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_gender_male:
                rbGenderMale.setChecked(true);
                break;
            case R.id.rb_gender_female:
                rbGenderFemale.setChecked(true);
                break;
            default:
                // Returns early for any other id, so the gender error stays as it was.
                return;
        }
        hideError(tvGenderError);
    }

    /**
     * Runs on every change to the postcode text, including changes from setText in populate. Below
     * five characters it clears the lookup results instead of querying.
     */
    @OnTextChanged(R.id.et_postcode)
    public void onTextChangePostcode(Editable editable) {
        String postcode = editable.toString();
        PostalCodeDbManager postalCodeDbManager = new PostalCodeDbManager(context);

        // Five or more characters trigger a database query. A hit hides the postcode error and
        // fills city and state; a miss shows all three address errors.
        if (postcode.length() >= 5) {
            AddressModel address = postalCodeDbManager.findPostalCode(postcode, countryCode);

            if (address != null) {
                tvPostcodeError.setVisibility(View.GONE);
                etCity.setText(address.getCity());
                etState.setText(address.getState());
            } else {
                showAddressErrors();
            }
        } else {
            // Shorter input hides the address errors and empties state and city. This keeps them
            // from holding values left over from a longer postcode.
            hideAddressErrors();
            etState.setText("");
            etCity.setText("");
        }
    }

    public final void hideErrorView(TextView textView) {
        if (isVisible(textView)) {
            ViewUtils.hideView(context, textView, false);
        }
    }

    public final void hideAddressErrors() {
        hideErrorView(tvPostcodeError);
        hideErrorView(tvStateError);
        hideErrorView(tvCityError);
    }

    /**
     * Static accessors used from inside the anonymous editor listener to reach this form's context
     * and localized strings.
     */
    public static Context getContext(OwnerForm ownerForm) {
        return ownerForm.context;
    }

    public static String translate(OwnerForm ownerForm, String key, String defValue) {
        return ownerForm.getLocalizedString(key, defValue);
    }
}
