/*
 * Looks up every widget the replace-SIM summary screen needs inside a given root view and stores
 * each one in the matching field of the fragment. It then attaches listeners that forward taps to
 * four fragment callbacks. The constructor does all the binding in one pass. Later, unbind clears
 * the same fragment fields, detaches the four listeners and drops the fragment reference, so the
 * constructor and unbind must be changed together whenever a view is added or removed. The only
 * state shared between them is the target reference and the four clickable views kept for unbind.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.selmezo.bravodex2.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release all these bindings with a single
 * unbind call once its view is gone.
 */
public class ReplaceSimSummaryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being populated. Unbind sets it to null, and that null also marks this binding as
   * spent.
   */
  public ReplaceSimSummaryFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own typed reference is
   * tvEnterInformation.
   */
  public View viewEnterInformation;

  public View viewEditInformation;

  public View viewProceed;

  /**
   * The clickable header has no fragment field, so this reference is the only handle unbind has
   * for clearing its listener.
   */
  public View viewCustomerInformationTitle;

  public ReplaceSimSummaryFragment_ViewBinding(final ReplaceSimSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class. The quoted description names the field in that error, so a layout
    // missing any of these ids fails at bind time rather than later.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
    target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
    target.tvSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_sim_serial, "field 'tvSimSerial'", TextView.class);
    target.tvReasonReplacement = Utils.findRequiredViewAsType(source, R.id.tv_reason_replacement, "field 'tvReasonReplacement'", TextView.class);
    target.tvPhoneNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_value, "field 'tvPhoneNumberValue'", TextView.class);
    target.tvSimSerialValue = Utils.findRequiredViewAsType(source, R.id.tv_sim_serial_value, "field 'tvSimSerialValue'", TextView.class);
    target.tvReasonReplacementValue = Utils.findRequiredViewAsType(source, R.id.tv_reason_replacement_value, "field 'tvReasonReplacementValue'", TextView.class);
    target.tvInformationTitle = Utils.findRequiredViewAsType(source, R.id.tv_information_title, "field 'tvInformationTitle'", TextView.class);
    target.tvInformationDescription = Utils.findRequiredViewAsType(source, R.id.tv_information_description, "field 'tvInformationDescription'", TextView.class);
    // Views that also get a click handler are fetched untyped first. That way the same instance
    // can be cast into the field, saved for unbind and given its listener. The description names
    // both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_enter_information, "field 'tvEnterInformation' and method 'onEnterClicked'");
    target.tvEnterInformation = Utils.castView(view, R.id.tv_enter_information, "field 'tvEnterInformation'", TextView.class);
    viewEnterInformation = view;
    // ButterKnife's DebouncingOnClickListener drops taps that arrive in quick succession, so a
    // double tap does not run onEnterClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEnterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_information, "field 'tvEditInformation' and method 'onEditClicked'");
    target.tvEditInformation = Utils.castView(view, R.id.tv_edit_information, "field 'tvEditInformation'", TextView.class);
    viewEditInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEditClicked();
      }
    });
    target.tvCustomerInformation = Utils.findRequiredViewAsType(source, R.id.tv_customer_information, "field 'tvCustomerInformation'", TextView.class);
    target.ivCustomerInformationExpand = Utils.findRequiredViewAsType(source, R.id.iv_customer_information_expand, "field 'ivCustomerInformationExpand'", ImageView.class);
    target.llCustomerInformationContent = Utils.findRequiredViewAsType(source, R.id.ll_customer_information_content, "field 'llCustomerInformationContent'", LinearLayout.class);
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tvNric'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tvAddress1'", TextView.class);
    target.tvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tvPostcode'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tvContactNumber'", TextView.class);
    target.tvNricValue = Utils.findRequiredViewAsType(source, R.id.tv_nric_value, "field 'tvNricValue'", TextView.class);
    target.tvFullNameValue = Utils.findRequiredViewAsType(source, R.id.tv_full_name_value, "field 'tvFullNameValue'", TextView.class);
    target.tvDateOfBirthValue = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth_value, "field 'tvDateOfBirthValue'", TextView.class);
    target.tvGenderValue = Utils.findRequiredViewAsType(source, R.id.tv_gender_value, "field 'tvGenderValue'", TextView.class);
    target.tvAddress1Value = Utils.findRequiredViewAsType(source, R.id.tv_address_1_value, "field 'tvAddress1Value'", TextView.class);
    target.tvAddress2Value = Utils.findRequiredViewAsType(source, R.id.tv_address_2_value, "field 'tvAddress2Value'", TextView.class);
    target.tvAddress3Value = Utils.findRequiredViewAsType(source, R.id.tv_address_3_value, "field 'tvAddress3Value'", TextView.class);
    target.tvPostcodeValue = Utils.findRequiredViewAsType(source, R.id.tv_postcode_value, "field 'tvPostcodeValue'", TextView.class);
    target.tvStateValue = Utils.findRequiredViewAsType(source, R.id.tv_state_value, "field 'tvStateValue'", TextView.class);
    target.tvCityValue = Utils.findRequiredViewAsType(source, R.id.tv_city_value, "field 'tvCityValue'", TextView.class);
    target.tvContactNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_contact_number_value, "field 'tvContactNumberValue'", TextView.class);
    // Same pattern as the two text actions: typed field, saved view and debounced forwarding to
    // the fragment's proceed handler.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed' and method 'onButtonProceedClicked'");
    target.btnProceed = Utils.castView(view, R.id.btn_proceed, "field 'btnProceed'", Button.class);
    viewProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onButtonProceedClicked();
      }
    });
    // Only the click method is bound here. No field is assigned, so the fragment cannot reach this
    // header view through the binding.
    view = Utils.findRequiredView(source, R.id.rl_customer_information_title, "method 'onCustomerInformationClicked'");
    viewCustomerInformationTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCustomerInformationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReplaceSimSummaryFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field wipe so the binding stops holding the fragment as soon as unbinding
    // starts.
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment itself lives on. Any fragment code that touches these fields after unbind will see
    // null.
    target.tvStep = null;
    target.tvTopHeader = null;
    target.tvTopSubHeader = null;
    target.tvSimSerial = null;
    target.tvReasonReplacement = null;
    target.tvPhoneNumberValue = null;
    target.tvSimSerialValue = null;
    target.tvReasonReplacementValue = null;
    target.tvInformationTitle = null;
    target.tvInformationDescription = null;
    target.tvEnterInformation = null;
    target.tvEditInformation = null;
    target.tvCustomerInformation = null;
    target.ivCustomerInformationExpand = null;
    target.llCustomerInformationContent = null;
    target.tvNric = null;
    target.tvFullName = null;
    target.tvDateOfBirth = null;
    target.tvGender = null;
    target.tvAddress1 = null;
    target.tvPostcode = null;
    target.tvState = null;
    target.tvCity = null;
    target.tvContactNumber = null;
    target.tvNricValue = null;
    target.tvFullNameValue = null;
    target.tvDateOfBirthValue = null;
    target.tvGenderValue = null;
    target.tvAddress1Value = null;
    target.tvAddress2Value = null;
    target.tvAddress3Value = null;
    target.tvPostcodeValue = null;
    target.tvStateValue = null;
    target.tvCityValue = null;
    target.tvContactNumberValue = null;
    target.btnProceed = null;

    // The anonymous listeners capture target, so removing them keeps the views from referencing
    // the fragment. The saved view references are then dropped as well.
    viewEnterInformation.setOnClickListener(null);
    viewEnterInformation = null;
    viewEditInformation.setOnClickListener(null);
    viewEditInformation = null;
    viewProceed.setOnClickListener(null);
    viewProceed = null;
    viewCustomerInformationTitle.setOnClickListener(null);
    viewCustomerInformationTitle = null;
  }
}
