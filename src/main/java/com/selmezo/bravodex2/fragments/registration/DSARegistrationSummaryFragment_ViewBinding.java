/*
 * Wires the summary fragment's widgets to the views of its inflated layout and routes five
 * clickable views to the fragment's single onClick handler. The constructor looks up every id in
 * the source view and stores each widget in a field of the target fragment. It also keeps the five
 * clickable views in this object's own fields so their listeners can be removed later. unbind is
 * the matching teardown: it clears the fragment's fields, then detaches those listeners, and it
 * may run only once per binding.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

/**
 * Holds the fragment only between construction and unbind; the null check on target in unbind is
 * what makes a second call fail instead of repeating the teardown.
 */
public class DSARegistrationSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks a binding that
   * has already been released.
   */
  public DSARegistrationSummaryFragment target;

  /**
   * The enter-information text view, kept here as a plain View so unbind can still remove its
   * click listener after the fragment's own field for it has been nulled.
   */
  public View enterInformationView;

  /**
   * Same role for the edit-information text view.
   */
  public View editInformationView;

  /**
   * Same role for the next button; the fragment also holds it as btnNext, but unbind clears that
   * field before it reaches this one.
   */
  public View nextButtonView;

  /**
   * Click-only view with no matching fragment field, so this reference is the only one unbind can
   * use to detach its listener.
   */
  public View customerInformationTitleView;

  /**
   * Same click-only role for the port-in title row.
   */
  public View portInInformationTitleView;

  /**
   * source is expected to be the root of the fragment's inflated layout. Every lookup below is
   * required, so an id absent from that layout aborts construction with an IllegalStateException
   * whose message carries the quoted description, for example "field 'tvNric'" when R.id.tv_nric
   * is missing. Fields assigned before the failing lookup keep their values.
   */
  public DSARegistrationSummaryFragment_ViewBinding(
      final DSARegistrationSummaryFragment target,
      View source
  ) {
    this.target = target;

    // Scratch variable reused for the views that need both a field and a listener, so each of
    // those ids is searched for only once.
    View view;
    // findRequiredViewAsType both finds and casts; a view of another class under this id fails the
    // same way as a missing one, with an IllegalStateException naming the field.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'",
        TextView.class);
    target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'",
        TextView.class);
    target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'",
        TextView.class);
    // For views that carry both a field and a click handler, the view is found once with a
    // description naming both, then cast for the field; a missing tv_enter_information would
    // report "field 'tvEnterInformation' and method 'onClick'".
    view = Utils.findRequiredView(source, R.id.tv_enter_information,
        "field 'tvEnterInformation' and method 'onClick'");
    target.tvEnterInformation = Utils.castView(view, R.id.tv_enter_information,
        "field 'tvEnterInformation'", TextView.class);
    // Keeping the uncast view here lets unbind detach the listener after the fragment's field is
    // gone.
    enterInformationView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been released on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through because all five clickable views share this one
        // handler; the fragment must tell them apart from the view it receives.
        target.onClick(v);
      }
    });
    // Same find-then-cast pattern as the enter-information view, with its own listener instance.
    view = Utils.findRequiredView(source, R.id.tv_edit_information,
        "field 'tvEditInformation' and method 'onClick'");
    target.tvEditInformation = Utils.castView(view, R.id.tv_edit_information,
        "field 'tvEditInformation'", TextView.class);
    editInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here the lookups are field-only: no listener is attached, so unbind has nothing to
    // clear for them beyond the fragment's field.
    target.tvInformationDescription = Utils.findRequiredViewAsType(source, R.id.tv_information_description,
        "field 'tvInformationDescription'", TextView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_information_title, "field 'tvInfoTitle'",
        TextView.class);
    target.llCustomerInformation = Utils.findRequiredViewAsType(source, R.id.ll_customer_information_content,
        "field 'llCustomerInformation'", LinearLayout.class);
    target.ivCustomerInformationExpand = Utils.findRequiredViewAsType(source, R.id.iv_customer_information_expand,
        "field 'ivCustomerInformationExpand'", ImageView.class);
    // Each detail from here on comes as a LinearLayout row and a TextView value bound as a pair.
    // The order within a pair varies (house number through taman name bind the text first), which
    // has no effect because the lookups are independent of each other.
    target.llNric = Utils.findRequiredViewAsType(source, R.id.ll_nric, "field 'llNric'", LinearLayout.class);
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tvNric'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    target.llFullName = Utils.findRequiredViewAsType(source, R.id.ll_full_name, "field 'llFullName'", LinearLayout.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.llPoliceArmyId = Utils.findRequiredViewAsType(source, R.id.ll_police_army_id, "field 'llPoliceArmyId'",
        LinearLayout.class);
    target.tvPoliceArmyId = Utils.findRequiredViewAsType(source, R.id.tv_police_army_id,
        "field 'tvPoliceArmyId'", TextView.class);
    target.llPassport = Utils.findRequiredViewAsType(source, R.id.ll_passport, "field 'llPassport'", LinearLayout.class);
    target.tvPassport = Utils.findRequiredViewAsType(source, R.id.tv_passport, "field 'tvPassport'", TextView.class);
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.llDateOfBirth = Utils.findRequiredViewAsType(source, R.id.ll_date_of_birth, "field 'llDateOfBirth'",
        LinearLayout.class);
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth'",
        TextView.class);
    target.llNationality = Utils.findRequiredViewAsType(source, R.id.ll_nationality, "field 'llNationality'",
        LinearLayout.class);
    target.tvNationality = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'tvNationality'",
        TextView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.llAddress1 = Utils.findRequiredViewAsType(source, R.id.ll_address_1, "field 'llAddress1'", LinearLayout.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tvAddress1'", TextView.class);
    target.llAddress2 = Utils.findRequiredViewAsType(source, R.id.ll_address_2, "field 'llAddress2'", LinearLayout.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address_2, "field 'tvAddress2'", TextView.class);
    target.llAddress3 = Utils.findRequiredViewAsType(source, R.id.ll_address_3, "field 'llAddress3'", LinearLayout.class);
    target.tvAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_address_3, "field 'tvAddress3'", TextView.class);
    target.tvHouseNo = Utils.findRequiredViewAsType(source, R.id.tv_house_no, "field 'tvHouseNo'", TextView.class);
    target.llHouseNo = Utils.findRequiredViewAsType(source, R.id.ll_house_no, "field 'llHouseNo'", LinearLayout.class);
    target.tvFloorNo = Utils.findRequiredViewAsType(source, R.id.tv_floor_no, "field 'tvFloorNo'", TextView.class);
    target.llFloorNo = Utils.findRequiredViewAsType(source, R.id.ll_floor_no, "field 'llFloorNo'", LinearLayout.class);
    target.tvBuildingName = Utils.findRequiredViewAsType(source, R.id.tv_building_name, "field 'tvBuildingName'",
        TextView.class);
    target.llBuildingName = Utils.findRequiredViewAsType(source, R.id.ll_building_name, "field 'llBuildingName'",
        LinearLayout.class);
    target.tvStreetName = Utils.findRequiredViewAsType(source, R.id.tv_street_name, "field 'tvStreetName'",
        TextView.class);
    target.llStreetName = Utils.findRequiredViewAsType(source, R.id.ll_street_name, "field 'llStreetName'",
        LinearLayout.class);
    target.tvTamanName = Utils.findRequiredViewAsType(source, R.id.tv_taman_name, "field 'tvTamanName'",
        TextView.class);
    target.llTamanName = Utils.findRequiredViewAsType(source, R.id.ll_taman_name, "field 'llTamanName'",
        LinearLayout.class);
    target.llPostcode = Utils.findRequiredViewAsType(source, R.id.ll_postcode, "field 'llPostcode'", LinearLayout.class);
    target.tvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tvPostcode'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCustomerInfo = Utils.findRequiredViewAsType(source, R.id.tv_customer_information,
        "field 'tvCustomerInfo'", TextView.class);
    // Label text views, one per customer detail row, bound to ids with the tv_lbl_ prefix; among
    // the address lines only the first has a label here.
    target.tvNricLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_nric, "field 'tvNricLabel'", TextView.class);
    target.tvLabelPoliceArmyIdLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_police_army_id,
        "field 'tvLabelPoliceArmyIdLabel'", TextView.class);
    target.tvPassportLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_passport, "field 'tvPassportLabel'",
        TextView.class);
    target.tvFullNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_full_name, "field 'tvFullNameLabel'",
        TextView.class);
    target.tvCountryLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_country, "field 'tvCountryLabel'",
        TextView.class);
    target.tvDateOfBirthLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_date_of_birth,
        "field 'tvDateOfBirthLabel'", TextView.class);
    target.tvNationalityLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_nationality,
        "field 'tvNationalityLabel'", TextView.class);
    target.tvGenderLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_gender, "field 'tvGenderLabel'",
        TextView.class);
    target.tvAddress1Label = Utils.findRequiredViewAsType(source, R.id.tv_lbl_address1, "field 'tvAddress1Label'",
        TextView.class);
    target.tvHouseNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_house_no, "field 'tvHouseNoLabel'",
        TextView.class);
    target.tvFloorNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_floor_no, "field 'tvFloorNoLabel'",
        TextView.class);
    target.tvBuildingNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_building_name,
        "field 'tvBuildingNameLabel'", TextView.class);
    target.tvStreetNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_street_name,
        "field 'tvStreetNameLabel'", TextView.class);
    target.tvTamanNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_taman_name,
        "field 'tvTamanNameLabel'", TextView.class);
    target.tvPostcodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_post_code, "field 'tvPostcodeLabel'",
        TextView.class);
    target.tvStateLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_state, "field 'tvStateLabel'",
        TextView.class);
    target.tvCityLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_city, "field 'tvCityLabel'",
        TextView.class);
    // Port-in section: content container and expand icon, followed by row and value pairs in the
    // same LinearLayout-plus-TextView pattern.
    target.llPortInInformation = Utils.findRequiredViewAsType(source, R.id.ll_port_in_information_content,
        "field 'llPortInInformation'", LinearLayout.class);
    target.ivPortInInformationExpand = Utils.findRequiredViewAsType(source, R.id.iv_port_in_information_expand,
        "field 'ivPortInInformationExpand'", ImageView.class);
    target.llPortInType = Utils.findRequiredViewAsType(source, R.id.ll_port_in_type, "field 'llPortInType'",
        LinearLayout.class);
    target.tvPortInType = Utils.findRequiredViewAsType(source, R.id.tv_port_in_type, "field 'tvPortInType'",
        TextView.class);
    target.llMobileNumber = Utils.findRequiredViewAsType(source, R.id.ll_mobile_number, "field 'llMobileNumber'",
        LinearLayout.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tvMobileNumber'",
        TextView.class);
    target.llSimSerial = Utils.findRequiredViewAsType(source, R.id.ll_sim_serial, "field 'llSimSerial'",
        LinearLayout.class);
    target.tvSimSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_sim_serial_number,
        "field 'tvSimSerialNumber'", TextView.class);
    target.llRatePlan = Utils.findRequiredViewAsType(source, R.id.ll_rate_plan, "field 'llRatePlan'",
        LinearLayout.class);
    target.tvRatePlan = Utils.findRequiredViewAsType(source, R.id.tv_rate_plan, "field 'tvRatePlan'", TextView.class);
    target.llDonorNetwork = Utils.findRequiredViewAsType(source, R.id.ll_donor_network, "field 'llDonorNetwork'",
        LinearLayout.class);
    target.tvDonorNetwork = Utils.findRequiredViewAsType(source, R.id.tv_donor_network, "field 'tvDonorNetwork'",
        TextView.class);
    target.llPortInNumber = Utils.findRequiredViewAsType(source, R.id.ll_port_in_number, "field 'llPortInNumber'",
        LinearLayout.class);
    target.tvPortInNumber = Utils.findRequiredViewAsType(source, R.id.tv_port_in_number, "field 'tvPortInNumber'",
        TextView.class);
    target.tvPortInInformation = Utils.findRequiredViewAsType(source, R.id.tv_port_in_information,
        "field 'tvPortInInformation'", TextView.class);
    // The two staff rows are bound only as containers; no value text views are looked up for them
    // here.
    target.llPortInStaffName = Utils.findRequiredViewAsType(source, R.id.ll_port_in_staff_name,
        "field 'llPortInStaffName'", LinearLayout.class);
    target.llPortInStaffContact = Utils.findRequiredViewAsType(source, R.id.ll_port_in_staff_contact,
        "field 'llPortInStaffContact'", LinearLayout.class);
    target.tvPortInTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_port_in_type,
        "field 'tvPortInTypeLabel'", TextView.class);
    // Unlike its neighbours, this label uses the id tv_mobile_number_label rather than a tv_lbl_
    // prefix, so a layout rename has to follow that spelling.
    target.tvMobileNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number_label,
        "field 'tvMobileNumberLabel'", TextView.class);
    target.tvSimSerialLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_sim_serial,
        "field 'tvSimSerialLabel'", TextView.class);
    target.tvRatePlanLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_rate_plan, "field 'tvRatePlanLabel'",
        TextView.class);
    target.tvDonorNetworkLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_donor_network,
        "field 'tvDonorNetworkLabel'", TextView.class);
    target.tvPortInNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_port_in_number,
        "field 'tvPortInNumberLabel'", TextView.class);
    target.dealerStaffInfoLayout = Utils.findRequiredViewAsType(source, R.id.dealer_staff_info_layout,
        "field 'dealerStaffInfoLayout'", LinearLayout.class);
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'",
        ImageView.class);
    // The next button is found once and cast to Button, so a widget of another class under
    // btn_next fails the cast with a description that names btnNext.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // Kept for unbind like the other clickable views.
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a LinearLayout; a different widget class under this id fails construction.
    target.viewSummaryCustomerInformation = Utils.findRequiredViewAsType(source, R.id.view_summary_customer_information,
        "field 'viewSummaryCustomerInformation'", LinearLayout.class);
    // The description names only the method because the fragment has no field for this view; the
    // listener is its sole binding, and customerInformationTitleView is the only reference to it
    // held here.
    view = Utils.findRequiredView(source, R.id.rl_customer_information_title, "method 'onClick'");
    customerInformationTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same click-only binding for the port-in title row, sent to the same onClick as the others.
    view = Utils.findRequiredView(source, R.id.rl_port_in_information_title, "method 'onClick'");
    portInInformationTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the bindings. It must be called at most once, because a second call finds target null
   * and throws IllegalStateException("Bindings already cleared.").
   */
  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is set to
    // null on the next lines.
    DSARegistrationSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every widget field set by the constructor is cleared, so the fragment no longer holds views
    // of the released layout; reading any of them afterwards yields null.
    target.tvStep = null;
    target.tvTopHeader = null;
    target.tvTopSubHeader = null;
    target.tvEnterInformation = null;
    target.tvEditInformation = null;
    target.tvInformationDescription = null;
    target.tvInfoTitle = null;
    target.llCustomerInformation = null;
    target.ivCustomerInformationExpand = null;
    target.llNric = null;
    target.tvNric = null;
    target.llImage = null;
    target.tvImage = null;
    target.llFullName = null;
    target.tvFullName = null;
    target.llPoliceArmyId = null;
    target.tvPoliceArmyId = null;
    target.llPassport = null;
    target.tvPassport = null;
    target.llCountry = null;
    target.tvCountry = null;
    target.llDateOfBirth = null;
    target.tvDateOfBirth = null;
    target.llNationality = null;
    target.tvNationality = null;
    target.llGender = null;
    target.tvGender = null;
    target.llAddress1 = null;
    target.tvAddress1 = null;
    target.llAddress2 = null;
    target.tvAddress2 = null;
    target.llAddress3 = null;
    target.tvAddress3 = null;
    target.tvHouseNo = null;
    target.llHouseNo = null;
    target.tvFloorNo = null;
    target.llFloorNo = null;
    target.tvBuildingName = null;
    target.llBuildingName = null;
    target.tvStreetName = null;
    target.llStreetName = null;
    target.tvTamanName = null;
    target.llTamanName = null;
    target.llPostcode = null;
    target.tvPostcode = null;
    target.llState = null;
    target.tvState = null;
    target.llCity = null;
    target.tvCity = null;
    target.tvCustomerInfo = null;
    target.tvNricLabel = null;
    target.tvLabelPoliceArmyIdLabel = null;
    target.tvPassportLabel = null;
    target.tvFullNameLabel = null;
    target.tvCountryLabel = null;
    target.tvDateOfBirthLabel = null;
    target.tvNationalityLabel = null;
    target.tvGenderLabel = null;
    target.tvAddress1Label = null;
    target.tvHouseNoLabel = null;
    target.tvFloorNoLabel = null;
    target.tvBuildingNameLabel = null;
    target.tvStreetNameLabel = null;
    target.tvTamanNameLabel = null;
    target.tvPostcodeLabel = null;
    target.tvStateLabel = null;
    target.tvCityLabel = null;
    target.llPortInInformation = null;
    target.ivPortInInformationExpand = null;
    target.llPortInType = null;
    target.tvPortInType = null;
    target.llMobileNumber = null;
    target.tvMobileNumber = null;
    target.llSimSerial = null;
    target.tvSimSerialNumber = null;
    target.llRatePlan = null;
    target.tvRatePlan = null;
    target.llDonorNetwork = null;
    target.tvDonorNetwork = null;
    target.llPortInNumber = null;
    target.tvPortInNumber = null;
    target.tvPortInInformation = null;
    target.llPortInStaffName = null;
    target.llPortInStaffContact = null;
    target.tvPortInTypeLabel = null;
    target.tvMobileNumberLabel = null;
    target.tvSimSerialLabel = null;
    target.tvRatePlanLabel = null;
    target.tvDonorNetworkLabel = null;
    target.tvPortInNumberLabel = null;
    target.dealerStaffInfoLayout = null;
    target.iv_preview = null;
    target.btnNext = null;
    target.viewSummaryCustomerInformation = null;

    // Each anonymous listener captures the fragment, so removing it stops the view from keeping
    // the fragment reachable. Each view field is then nulled so this object drops its own
    // references too.
    enterInformationView.setOnClickListener(null);
    enterInformationView = null;
    editInformationView.setOnClickListener(null);
    editInformationView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    customerInformationTitleView.setOnClickListener(null);
    customerInformationTitleView = null;
    portInInformationTitleView.setOnClickListener(null);
    portInInformationTitleView = null;
  }
}
