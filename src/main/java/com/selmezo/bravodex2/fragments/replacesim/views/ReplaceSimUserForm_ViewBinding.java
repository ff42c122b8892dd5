/*
 * Wires the ReplaceSimUserForm fields to views found under a source view, and clears them again
 * later. The constructor looks up each text field, edit field, error label and layout, both gender
 * radio buttons and the next button by id. It fails at once if any id is missing or has the wrong
 * type. Only the two radio buttons get click listeners, and both forward to target.onClick, so
 * that method must tell male from female by the view it receives. unbind may be called only once;
 * it nulls every field it set and detaches both listeners.
 */
package com.selmezo.bravodex2.fragments.replacesim.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

/**
 * Implements the Unbinder contract: the instance is created with a target and a root view, and
 * unbind() later reverses every assignment made here.
 */
public class ReplaceSimUserForm_ViewBinding implements Unbinder {
  public ReplaceSimUserForm target;

  /**
   * Kept apart from target.rbGenderMale so that unbind can still reach the view and clear its
   * listener after the target's fields have been nulled.
   */
  public View viewGenderMale;

  public View viewGenderFemale;

  /**
   * Each lookup passes a description string that Butter Knife puts into the exception message when
   * the id is absent from source or the view is not of the requested class. A layout missing any
   * of these ids therefore fails here, not later with a null field.
   */
  public ReplaceSimUserForm_ViewBinding(final ReplaceSimUserForm target, View source) {
    this.target = target;

    View view;
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tvNric'", TextView.class);
    target.etNric = Utils.findRequiredViewAsType(source, R.id.et_nric, "field 'etNric'", EditText.class);
    target.tvNricError = Utils.findRequiredViewAsType(source, R.id.tv_nric_error, "field 'tvNricError'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
    target.tvFullnameError = Utils.findRequiredViewAsType(source, R.id.tv_fullname_error, "field 'tvFullnameError'", TextView.class);
    target.layoutDateOfBirth = Utils.findRequiredViewAsType(source, R.id.layout_date_of_birth, "field 'layoutDateOfBirth'", LinearLayout.class);
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth'", TextView.class);
    target.etDateOfBirth = Utils.findRequiredViewAsType(source, R.id.et_dob, "field 'etDateOfBirth'", EditText.class);
    target.tvDateOfBirthError = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth_error, "field 'tvDateOfBirthError'", TextView.class);
    target.layoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'layoutGender'", LinearLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    // The radio button is fetched as a plain View first, so the same reference can be cast into
    // the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rb_gender_male, "field 'rbGenderMale' and method 'onClick'");
    target.rbGenderMale = Utils.castView(view, R.id.rb_gender_male, "field 'rbGenderMale'", AppCompatRadioButton.class);
    viewGenderMale = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_gender_female, "field 'rbGenderFemale' and method 'onClick'");
    target.rbGenderFemale = Utils.castView(view, R.id.rb_gender_female, "field 'rbGenderFemale'", AppCompatRadioButton.class);
    viewGenderFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGenderError = Utils.findRequiredViewAsType(source, R.id.tv_gender_error, "field 'tvGenderError'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvAddress1Error = Utils.findRequiredViewAsType(source, R.id.tv_address1_error, "field 'tvAddress1Error'", TextView.class);
    target.tvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tvPostcode'", TextView.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.et_postcode, "field 'etPostcode'", EditText.class);
    target.tvPostcodeError = Utils.findRequiredViewAsType(source, R.id.tv_postcode_error, "field 'tvPostcodeError'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'etState'", EditText.class);
    target.tvStateError = Utils.findRequiredViewAsType(source, R.id.tv_state_error, "field 'tvStateError'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.tvCityError = Utils.findRequiredViewAsType(source, R.id.tv_city_error, "field 'tvCityError'", TextView.class);
    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tvContactNumber'", TextView.class);
    target.etContactNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_number, "field 'etContactNumber'", EditText.class);
    target.tvContactNumberError = Utils.findRequiredViewAsType(source, R.id.tv_contact_number_error, "field 'tvContactNumberError'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    ReplaceSimUserForm target = this.target;
    // Because this.target is nulled before the fields are cleared, a second unbind() hits this
    // check and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNric = null;
    target.etNric = null;
    target.tvNricError = null;
    target.tvFullName = null;
    target.etFullName = null;
    target.tvFullnameError = null;
    target.layoutDateOfBirth = null;
    target.tvDateOfBirth = null;
    target.etDateOfBirth = null;
    target.tvDateOfBirthError = null;
    target.layoutGender = null;
    target.tvGender = null;
    target.rbGenderMale = null;
    target.rbGenderFemale = null;
    target.tvGenderError = null;
    target.tvAddress = null;
    target.etAddress = null;
    target.tvAddress1Error = null;
    target.tvPostcode = null;
    target.etPostcode = null;
    target.tvPostcodeError = null;
    target.tvState = null;
    target.etState = null;
    target.tvStateError = null;
    target.tvCity = null;
    target.etCity = null;
    target.tvCityError = null;
    target.tvContactNumber = null;
    target.etContactNumber = null;
    target.tvContactNumberError = null;
    target.btnNext = null;

    // Removing the listeners releases the anonymous classes that hold the target, so the form
    // cannot be reached through the radio buttons after unbinding.
    viewGenderMale.setOnClickListener(null);
    viewGenderMale = null;
    viewGenderFemale.setOnClickListener(null);
    viewGenderFemale = null;
  }
}
