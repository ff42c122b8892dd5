/*
 * Binds a NewOwnerForm to its layout: every view is looked up by resource id in a source view and
 * stored on the form's fields. The two gender radio buttons forward clicks to the form's onClick,
 * and the postcode field forwards each text change to onTextChangePostcode. The constructor does
 * all lookups and wiring in one pass, and unbind later clears every field and detaches those
 * listeners. Unbind may run only once, after construction, because it uses the null target as a
 * marker that bindings are gone.
 */
package com.selmezo.bravodex2.fragments.ownership.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class NewOwnerForm_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is what makes a second unbind
   * fail.
   */
  public NewOwnerForm target;

  /**
   * Kept on the binding rather than read back from target, because unbind clears target's fields
   * before it detaches listeners.
   */
  public View genderMaleView;

  public View genderFemaleView;

  public View postcodeView;

  /**
   * Held so unbind can pass this exact instance to removeTextChangedListener; a fresh watcher
   * would not match the one that was added.
   */
  public TextWatcher postcodeWatcher;

  /**
   * Each lookup is required, so a missing id or wrong type stops construction; the quoted strings
   * name the field (and method) so the failure says which binding broke.
   */
  public NewOwnerForm_ViewBinding(final NewOwnerForm target, View source) {
    this.target = target;

    View view;
    // Stored as a plain View with no type check, unlike the other lookups, which are cast to the
    // declared class.
    target.tableView = Utils.findRequiredView(source, R.id.customer_information_form, "field 'tableView'");
    target.layoutNric = Utils.findRequiredViewAsType(source, R.id.layout_nric, "field 'layoutNric'", LinearLayout.class);
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tvNric'", TextView.class);
    target.etNric = Utils.findRequiredViewAsType(source, R.id.et_nric, "field 'etNric'", EditText.class);
    target.tvNricError = Utils.findRequiredViewAsType(source, R.id.tv_nric_error, "field 'tvNricError'", TextView.class);
    target.layoutPoliceArmyID = Utils.findRequiredViewAsType(source, R.id.layout_police_army_id, "field 'layoutPoliceArmyID'", LinearLayout.class);
    target.tvPoliceArmy = Utils.findRequiredViewAsType(source, R.id.tv_police_army_id, "field 'tvPoliceArmy'", TextView.class);
    target.etPoliceArmy = Utils.findRequiredViewAsType(source, R.id.et_police_army_id, "field 'etPoliceArmy'", EditText.class);
    target.tvPoliceArmyError = Utils.findRequiredViewAsType(source, R.id.tv_police_army_id_error, "field 'tvPoliceArmyError'", TextView.class);
    target.layoutPassport = Utils.findRequiredViewAsType(source, R.id.layout_passport, "field 'layoutPassport'", LinearLayout.class);
    target.tvPassport = Utils.findRequiredViewAsType(source, R.id.tv_passport, "field 'tvPassport'", TextView.class);
    target.etPassport = Utils.findRequiredViewAsType(source, R.id.et_passport, "field 'etPassport'", EditText.class);
    target.tvPassportError = Utils.findRequiredViewAsType(source, R.id.tv_passport_error, "field 'tvPassportError'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
    target.tvFullnameError = Utils.findRequiredViewAsType(source, R.id.tv_fullname_error, "field 'tvFullnameError'", TextView.class);
    target.layoutCountry = Utils.findRequiredViewAsType(source, R.id.layout_country, "field 'layoutCountry'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.tvCountryError = Utils.findRequiredViewAsType(source, R.id.tv_country_error, "field 'tvCountryError'", TextView.class);
    target.layoutOwnerType = Utils.findRequiredViewAsType(source, R.id.layout_owner_type, "field 'layoutOwnerType'", LinearLayout.class);
    target.tvOwnerType = Utils.findRequiredViewAsType(source, R.id.tv_owner_type, "field 'tvOwnerType'", TextView.class);
    target.etOwnerType = Utils.findRequiredViewAsType(source, R.id.et_owner_type, "field 'etOwnerType'", EditText.class);
    target.tvOwnerTypeError = Utils.findRequiredViewAsType(source, R.id.tv_owner_type_error, "field 'tvOwnerTypeError'", TextView.class);
    target.layoutDateOfBirth = Utils.findRequiredViewAsType(source, R.id.layout_date_of_birth, "field 'layoutDateOfBirth'", LinearLayout.class);
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth'", TextView.class);
    target.etDateOfBirth = Utils.findRequiredViewAsType(source, R.id.et_dob, "field 'etDateOfBirth'", EditText.class);
    target.tvDateOfBirthError = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth_error, "field 'tvDateOfBirthError'", TextView.class);
    target.layoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'layoutGender'", LinearLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    // The male button is looked up once and serves both as the typed field and as the click
    // source; the description mentions both because either could be the cause of a failure.
    view = Utils.findRequiredView(source, R.id.rb_gender_male, "field 'rbGenderMale' and method 'onClick'");
    target.rbGenderMale = Utils.castView(view, R.id.rb_gender_male, "field 'rbGenderMale'", AppCompatRadioButton.class);
    genderMaleView = view;
    // Clicks go through a debouncing listener, so a rapid repeat click is dropped instead of
    // reaching the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Both gender buttons call the same onClick, so the form must tell them apart by the view
        // it receives.
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_gender_female, "field 'rbGenderFemale' and method 'onClick'");
    target.rbGenderFemale = Utils.castView(view, R.id.rb_gender_female, "field 'rbGenderFemale'", AppCompatRadioButton.class);
    genderFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvGenderError = Utils.findRequiredViewAsType(source, R.id.tv_gender_error, "field 'tvGenderError'", TextView.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tvAddress1'", TextView.class);
    target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.et_address_1, "field 'etAddress1'", EditText.class);
    target.tvAddress1Error = Utils.findRequiredViewAsType(source, R.id.tv_address1_error, "field 'tvAddress1Error'", TextView.class);
    target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.et_address_2, "field 'etAddress2'", EditText.class);
    target.tvAddress2Error = Utils.findRequiredViewAsType(source, R.id.tv_address2_error, "field 'tvAddress2Error'", TextView.class);
    target.etAddress3 = Utils.findRequiredViewAsType(source, R.id.et_address_3, "field 'etAddress3'", EditText.class);
    target.tvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tvPostcode'", TextView.class);
    // As with the gender buttons, one lookup yields both the typed etPostcode field and the view
    // that gets the watcher.
    view = Utils.findRequiredView(source, R.id.et_postcode, "field 'etPostcode' and method 'onTextChangePostcode'");
    target.etPostcode = Utils.castView(view, R.id.et_postcode, "field 'etPostcode'", EditText.class);
    postcodeView = view;
    // Only onTextChanged forwards anything; the other two callbacks are required by TextWatcher
    // and do nothing, so the form sees the text during the change, not after it.
    postcodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The CharSequence is cast to Editable before the call; the 0, 0 pair marks which listener
        // argument maps to which handler parameter if that cast fails.
        target.onTextChangePostcode(Utils.castParam(s, "onTextChanged", 0, "onTextChangePostcode", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(postcodeWatcher);
    // Lookups resume after the postcode wiring; order here only affects which missing view is
    // reported first.
    target.tvPostcodeError = Utils.findRequiredViewAsType(source, R.id.tv_postcode_error, "field 'tvPostcodeError'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'etState'", EditText.class);
    target.tvStateError = Utils.findRequiredViewAsType(source, R.id.tv_state_error, "field 'tvStateError'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.tvCityError = Utils.findRequiredViewAsType(source, R.id.tv_city_error, "field 'tvCityError'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is nulled next, before the view fields are cleared
    // through it.
    NewOwnerForm target = this.target;
    // Guards against a double unbind, which would otherwise hit null listeners below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the form outlive its views without holding them; any form code that
    // reads these fields after unbind will see null.
    target.tableView = null;
    target.layoutNric = null;
    target.tvNric = null;
    target.etNric = null;
    target.tvNricError = null;
    target.layoutPoliceArmyID = null;
    target.tvPoliceArmy = null;
    target.etPoliceArmy = null;
    target.tvPoliceArmyError = null;
    target.layoutPassport = null;
    target.tvPassport = null;
    target.etPassport = null;
    target.tvPassportError = null;
    target.tvFullName = null;
    target.etFullName = null;
    target.tvFullnameError = null;
    target.layoutCountry = null;
    target.tvCountry = null;
    target.etCountry = null;
    target.tvCountryError = null;
    target.layoutOwnerType = null;
    target.tvOwnerType = null;
    target.etOwnerType = null;
    target.tvOwnerTypeError = null;
    target.layoutDateOfBirth = null;
    target.tvDateOfBirth = null;
    target.etDateOfBirth = null;
    target.tvDateOfBirthError = null;
    target.layoutGender = null;
    target.tvGender = null;
    target.rbGenderMale = null;
    target.rbGenderFemale = null;
    target.tvGenderError = null;
    target.tvAddress1 = null;
    target.etAddress1 = null;
    target.tvAddress1Error = null;
    target.etAddress2 = null;
    target.tvAddress2Error = null;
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

    // Listeners are removed from the saved views themselves, since the anonymous listeners hold a
    // reference to the form and would keep it reachable through the views.
    genderMaleView.setOnClickListener(null);
    genderMaleView = null;
    genderFemaleView.setOnClickListener(null);
    genderFemaleView = null;
    ((TextView) postcodeView).removeTextChangedListener(postcodeWatcher);
    postcodeWatcher = null;
    postcodeView = null;
  }
}
