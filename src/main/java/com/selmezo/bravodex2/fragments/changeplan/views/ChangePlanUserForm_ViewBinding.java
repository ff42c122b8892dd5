/*
 * Wires a ChangePlanUserForm to its inflated layout through ButterKnife. The constructor looks up
 * each required view under source, casts it, stores it in the matching target field, and attaches
 * listeners that forward postcode edits, date-of-birth clicks and gender radio clicks to methods
 * on the target. The binding keeps its own references to the four views that carry listeners,
 * because unbind clears the target's fields first and still needs those views to detach the
 * listeners. The constructor must run on an already inflated layout, and unbind may run only once;
 * a second call throws.
 */
package com.selmezo.bravodex2.fragments.changeplan.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ChangePlanUserForm_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and relies on that to reject
     * a second call.
     */
    public ChangePlanUserForm target;
    public View etPostcodeView;
    /**
     * Kept because removeTextChangedListener needs the very instance that was added, so unbind can
     * detach this watcher later.
     */
    public TextWatcher etPostcodeViewTextWatcher;
    public View etDateOfBirthView;
    public View rbGenderMaleView;
    public View rbGenderFemaleView;

    /**
     * source is the root searched for every id; an id missing from it, or a view of another class,
     * makes the lookup throw an IllegalStateException that quotes the description string naming
     * the field.
     */
    public ChangePlanUserForm_ViewBinding(final ChangePlanUserForm target, View source) {
        this.target = target;
        target.layout_nric = Utils.findRequiredViewAsType(source, R.id.layout_nric, "field 'layout_nric'", LinearLayout.class);
        target.tvNric = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tvNric'", TextView.class);
        target.etNric = Utils.findRequiredViewAsType(source, R.id.et_nric, "field 'etNric'", EditText.class);
        target.tvNricError = Utils.findRequiredViewAsType(source, R.id.tv_nric_error, "field 'tvNricError'", TextView.class);
        target.layout_passport = Utils.findRequiredViewAsType(source, R.id.layout_passport, "field 'layout_passport'", LinearLayout.class);
        target.tvPassport = Utils.findRequiredViewAsType(source, R.id.tv_passport, "field 'tvPassport'", TextView.class);
        target.etPassport = Utils.findRequiredViewAsType(source, R.id.et_passport, "field 'etPassport'", EditText.class);
        target.tvPassportError = Utils.findRequiredViewAsType(source, R.id.tv_passport_error, "field 'tvPassportError'", TextView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
        target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
        target.tvFullnameError = Utils.findRequiredViewAsType(source, R.id.tv_fullname_error, "field 'tvFullnameError'", TextView.class);
        target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tvAddress1'", TextView.class);
        target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.et_address_1, "field 'etAddress1'", EditText.class);
        target.tvAddress1Error = Utils.findRequiredViewAsType(source, R.id.tv_address1_error, "field 'tvAddress1Error'", TextView.class);
        target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.et_address_2, "field 'etAddress2'", EditText.class);
        target.etAddress3 = Utils.findRequiredViewAsType(source, R.id.et_address_3, "field 'etAddress3'", EditText.class);
        target.tvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tvPostcode'", TextView.class);
        // For views that also get a listener, lookup and cast are split so the untyped view can be
        // kept in a binding field for unbind; the description names both the field and the handler
        // method for the error message.
        View view = Utils.findRequiredView(source, R.id.et_postcode, "field 'etPostcode' and method 'onTextChangePostcode'");
        target.etPostcode = Utils.castView(view, R.id.et_postcode, "field 'etPostcode'", EditText.class);
        etPostcodeView = view;
        // Only onTextChanged forwards anything; it fires on every edit with the whole current text
        // as p0, so the target sees each intermediate value, not just the final one.
        etPostcodeViewTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // castParam casts p0 to Editable as argument 0 of onTextChangePostcode; an
                // EditText hands over its Editable here, while any other CharSequence type would
                // make the cast throw.
                target.onTextChangePostcode(Utils.castParam(p0, "onTextChanged", 0, "onTextChangePostcode", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {
            }
        };
        ((TextView) view).addTextChangedListener(etPostcodeViewTextWatcher);
        target.tvPostcodeError = Utils.findRequiredViewAsType(source, R.id.tv_postcode_error, "field 'tvPostcodeError'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.etState = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'etState'", EditText.class);
        target.tvStateError = Utils.findRequiredViewAsType(source, R.id.tv_state_error, "field 'tvStateError'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
        target.tvCityError = Utils.findRequiredViewAsType(source, R.id.tv_city_error, "field 'tvCityError'", TextView.class);
        target.layoutDateOfBirth = Utils.findRequiredViewAsType(source, R.id.layout_date_of_birth, "field 'layoutDateOfBirth'", LinearLayout.class);
        target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_dob, "field 'etDateOfBirth' and method 'onDateOfBirthClicked'");
        target.etDateOfBirth = Utils.castView(view, R.id.et_dob, "field 'etDateOfBirth'", EditText.class);
        etDateOfBirthView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // the re-enable it posted after the previous debounced click, across all such listeners,
        // so a double tap calls onDateOfBirthClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateOfBirthClicked();
            }
        });
        target.tvDateOfBirthError = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth_error, "field 'tvDateOfBirthError'", TextView.class);
        target.layoutCountry = Utils.findRequiredViewAsType(source, R.id.layout_country, "field 'layoutCountry'", LinearLayout.class);
        target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", AutoCompleteTextView.class);
        target.tvCountryError = Utils.findRequiredViewAsType(source, R.id.tv_country_error, "field 'tvCountryError'", TextView.class);
        target.layoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'layoutGender'", LinearLayout.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rb_gender_male, "field 'rbGenderMale' and method 'onClick'");
        target.rbGenderMale = Utils.castView(view, R.id.rb_gender_male, "field 'rbGenderMale'", AppCompatRadioButton.class);
        rbGenderMaleView = view;
        // Both gender buttons route to the same target.onClick and pass the clicked view as p0, so
        // the target must tell male from female by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_gender_female, "field 'rbGenderFemale' and method 'onClick'");
        target.rbGenderFemale = Utils.castView(view, R.id.rb_gender_female, "field 'rbGenderFemale'", AppCompatRadioButton.class);
        rbGenderFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvGenderError = Utils.findRequiredViewAsType(source, R.id.tv_gender_error, "field 'tvGenderError'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled before anything is cleared, so a
        // repeated unbind hits the null check and throws instead of clearing twice.
        ChangePlanUserForm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field lets the views be collected while the target object lives on;
        // target code that reads these fields after unbind gets null.
        target.layout_nric = null;
        target.tvNric = null;
        target.etNric = null;
        target.tvNricError = null;
        target.layout_passport = null;
        target.tvPassport = null;
        target.etPassport = null;
        target.tvPassportError = null;
        target.tvFullName = null;
        target.etFullName = null;
        target.tvFullnameError = null;
        target.tvAddress1 = null;
        target.etAddress1 = null;
        target.tvAddress1Error = null;
        target.etAddress2 = null;
        target.etAddress3 = null;
        target.tvPostcode = null;
        target.etPostcode = null;
        target.tvPostcodeError = null;
        target.tvState = null;
        target.etState = null;
        target.tvStateError = null;
        target.tvCity = null;
        target.etCity = null;
        target.tvCityError = null;
        target.layoutDateOfBirth = null;
        target.tvDateOfBirth = null;
        target.etDateOfBirth = null;
        target.tvDateOfBirthError = null;
        target.layoutCountry = null;
        target.etCountry = null;
        target.tvCountryError = null;
        target.layoutGender = null;
        target.tvGender = null;
        target.rbGenderMale = null;
        target.rbGenderFemale = null;
        target.tvGenderError = null;

        ((TextView) etPostcodeView).removeTextChangedListener(etPostcodeViewTextWatcher);
        // The watcher was removed above through the stored instance; both references are then
        // dropped so the binding itself keeps no view alive.
        etPostcodeViewTextWatcher = null;
        etPostcodeView = null;
        // The anonymous click listeners capture the target, so clearing them stops views that
        // outlive the binding from holding the form.
        etDateOfBirthView.setOnClickListener(null);
        etDateOfBirthView = null;
        rbGenderMaleView.setOnClickListener(null);
        rbGenderMaleView = null;
        rbGenderFemaleView.setOnClickListener(null);
        rbGenderFemaleView = null;
    }
}
