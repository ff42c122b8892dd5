/*
 * Wires a PortInRegistrationSummaryFragment to its inflated layout. The constructor looks up each
 * required child of the source view by resource id and stores it in the matching fragment field.
 * It also attaches debounced click listeners to five views, and all five forward to the fragment's
 * single onClick. The binding keeps its own references to those five clickable views so unbind can
 * detach their listeners later, even though two of them have no field on the fragment. Construct
 * it only after the layout is inflated, and call unbind once: it clears the fragment fields it
 * set, then removes the listeners.
 */
package com.selmezo.bravodex2.fragments.portin;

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
 * Implements ButterKnife's Unbinder so the owner can release every view reference with one unbind
 * call; one instance serves one fragment and one inflated view hierarchy.
 */
public class PortInRegistrationSummaryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public PortInRegistrationSummaryFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the fragment's tvEnterInformation
   * field is cleared separately.
   */
  public View viewEnterInformation;

  public View viewEditInformation;

  /**
   * Held for unbinding the Next button's listener; it refers to the same view as target.btnNext.
   */
  public View viewNext;

  /**
   * The customer-information title row has no fragment field, so this is the only reference
   * through which its listener can be detached.
   */
  public View viewCustomerInformationTitle;

  /**
   * Same role as viewCustomerInformationTitle, for the port-in information title row.
   */
  public View viewPortInInformationTitle;

  /**
   * If an id is missing from source, or a view has the wrong class, the Utils lookups throw
   * IllegalStateException naming the field in the quoted description, so the layout must contain
   * every id used here. Fields are assigned in the order written, so a failure partway leaves the
   * earlier fields set and the later ones untouched.
   */
  public PortInRegistrationSummaryFragment_ViewBinding(final PortInRegistrationSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
    target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
    // Clickable views are first fetched untyped so that one View can be cast into the fragment
    // field and also given a listener; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_enter_information, "field 'tvEnterInformation' and method 'onClick'");
    target.tvEnterInformation = Utils.castView(view, R.id.tv_enter_information, "field 'tvEnterInformation'", TextView.class);
    viewEnterInformation = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until the
    // main thread runs its posted re-enable task, so a rapid double tap reaches onClick once.
    // Every clickable view here forwards to the same target.onClick, so the fragment must tell
    // them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the enter-information view; the fragment distinguishes the two only by the
    // id of v.
    view = Utils.findRequiredView(source, R.id.tv_edit_information, "field 'tvEditInformation' and method 'onClick'");
    target.tvEditInformation = Utils.castView(view, R.id.tv_edit_information, "field 'tvEditInformation'", TextView.class);
    viewEditInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are display-only with no listener, and findRequiredViewAsType does
    // the lookup and the cast in one call.
    target.tvInformationDescription = Utils.findRequiredViewAsType(source, R.id.tv_information_description, "field 'tvInformationDescription'", TextView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_information_title, "field 'tvInfoTitle'", TextView.class);
    // Container and expand icon for the customer-information section; the clickable
    // customer-information title row bound near the end of the constructor also reports to
    // onClick.
    target.llCustomerInformation = Utils.findRequiredViewAsType(source, R.id.ll_customer_information_content, "field 'llCustomerInformation'", LinearLayout.class);
    target.ivCustomerInformationExpand = Utils.findRequiredViewAsType(source, R.id.iv_customer_information_expand, "field 'ivCustomerInformationExpand'", ImageView.class);
    // Each detail row is bound twice, once as its LinearLayout container and once as its value
    // TextView. The order of the pair varies (from house number onward the TextView comes first),
    // which has no effect on the result.
    target.llNric = Utils.findRequiredViewAsType(source, R.id.ll_nric, "field 'llNric'", LinearLayout.class);
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tvNric'", TextView.class);
    target.llFullName = Utils.findRequiredViewAsType(source, R.id.ll_full_name, "field 'llFullName'", LinearLayout.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.llPoliceArmyId = Utils.findRequiredViewAsType(source, R.id.ll_police_army_id, "field 'llPoliceArmyId'", LinearLayout.class);
    target.tvPoliceArmyId = Utils.findRequiredViewAsType(source, R.id.tv_police_army_id, "field 'tvPoliceArmyId'", TextView.class);
    target.llPassport = Utils.findRequiredViewAsType(source, R.id.ll_passport, "field 'llPassport'", LinearLayout.class);
    target.tvPassport = Utils.findRequiredViewAsType(source, R.id.tv_passport, "field 'tvPassport'", TextView.class);
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.llDateOfBirth = Utils.findRequiredViewAsType(source, R.id.ll_date_of_birth, "field 'llDateOfBirth'", LinearLayout.class);
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth'", TextView.class);
    target.llNationality = Utils.findRequiredViewAsType(source, R.id.ll_nationality, "field 'llNationality'", LinearLayout.class);
    target.tvNationality = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'tvNationality'", TextView.class);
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
    target.tvBuildingName = Utils.findRequiredViewAsType(source, R.id.tv_building_name, "field 'tvBuildingName'", TextView.class);
    target.llBuildingName = Utils.findRequiredViewAsType(source, R.id.ll_building_name, "field 'llBuildingName'", LinearLayout.class);
    target.tvStreetName = Utils.findRequiredViewAsType(source, R.id.tv_street_name, "field 'tvStreetName'", TextView.class);
    target.llStreetName = Utils.findRequiredViewAsType(source, R.id.ll_street_name, "field 'llStreetName'", LinearLayout.class);
    target.tvTamanName = Utils.findRequiredViewAsType(source, R.id.tv_taman_name, "field 'tvTamanName'", TextView.class);
    target.llTamanName = Utils.findRequiredViewAsType(source, R.id.ll_taman_name, "field 'llTamanName'", LinearLayout.class);
    target.llPostcode = Utils.findRequiredViewAsType(source, R.id.ll_postcode, "field 'llPostcode'", LinearLayout.class);
    target.tvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tvPostcode'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCustomerInfo = Utils.findRequiredViewAsType(source, R.id.tv_customer_information, "field 'tvCustomerInfo'", TextView.class);
    target.tvNricLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_nric, "field 'tvNricLabel'", TextView.class);
    target.tvLabelPoliceArmyIdLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_police_army_id, "field 'tvLabelPoliceArmyIdLabel'", TextView.class);
    target.tvPassportLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_passport, "field 'tvPassportLabel'", TextView.class);
    target.tvFullNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_full_name, "field 'tvFullNameLabel'", TextView.class);
    target.tvCountryLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_country, "field 'tvCountryLabel'", TextView.class);
    target.tvDateOfBirthLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_date_of_birth, "field 'tvDateOfBirthLabel'", TextView.class);
    target.tvNationalityLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_nationality, "field 'tvNationalityLabel'", TextView.class);
    target.tvGenderLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_gender, "field 'tvGenderLabel'", TextView.class);
    target.tvAddress1Label = Utils.findRequiredViewAsType(source, R.id.tv_lbl_address1, "field 'tvAddress1Label'", TextView.class);
    target.tvHouseNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_house_no, "field 'tvHouseNoLabel'", TextView.class);
    target.tvFloorNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_floor_no, "field 'tvFloorNoLabel'", TextView.class);
    target.tvBuildingNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_building_name, "field 'tvBuildingNameLabel'", TextView.class);
    target.tvStreetNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_street_name, "field 'tvStreetNameLabel'", TextView.class);
    target.tvTamanNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_taman_name, "field 'tvTamanNameLabel'", TextView.class);
    target.tvPostcodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_post_code, "field 'tvPostcodeLabel'", TextView.class);
    target.tvStateLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_state, "field 'tvStateLabel'", TextView.class);
    target.tvCityLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_city, "field 'tvCityLabel'", TextView.class);
    // The port-in section mirrors the customer section: a container, an expand icon, then
    // container and value pairs.
    target.llPortInInformation = Utils.findRequiredViewAsType(source, R.id.ll_port_in_information_content, "field 'llPortInInformation'", LinearLayout.class);
    target.ivPortInInformationExpand = Utils.findRequiredViewAsType(source, R.id.iv_port_in_information_expand, "field 'ivPortInInformationExpand'", ImageView.class);
    target.llPortInType = Utils.findRequiredViewAsType(source, R.id.ll_port_in_type, "field 'llPortInType'", LinearLayout.class);
    target.tvPortInType = Utils.findRequiredViewAsType(source, R.id.tv_port_in_type, "field 'tvPortInType'", TextView.class);
    target.llMobileNumber = Utils.findRequiredViewAsType(source, R.id.ll_mobile_number, "field 'llMobileNumber'", LinearLayout.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.llSimSerial = Utils.findRequiredViewAsType(source, R.id.ll_sim_serial, "field 'llSimSerial'", LinearLayout.class);
    target.tvSimSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_sim_serial_number, "field 'tvSimSerialNumber'", TextView.class);
    target.llRatePlan = Utils.findRequiredViewAsType(source, R.id.ll_rate_plan, "field 'llRatePlan'", LinearLayout.class);
    target.tvRatePlan = Utils.findRequiredViewAsType(source, R.id.tv_rate_plan, "field 'tvRatePlan'", TextView.class);
    target.llDonorNetwork = Utils.findRequiredViewAsType(source, R.id.ll_donor_network, "field 'llDonorNetwork'", LinearLayout.class);
    target.tvDonorNetwork = Utils.findRequiredViewAsType(source, R.id.tv_donor_network, "field 'tvDonorNetwork'", TextView.class);
    target.llPortInNumber = Utils.findRequiredViewAsType(source, R.id.ll_port_in_number, "field 'llPortInNumber'", LinearLayout.class);
    target.tvPortInNumber = Utils.findRequiredViewAsType(source, R.id.tv_port_in_number, "field 'tvPortInNumber'", TextView.class);
    target.tvPortInInformation = Utils.findRequiredViewAsType(source, R.id.tv_port_in_information, "field 'tvPortInInformation'", TextView.class);
    // Staff name and staff contact rows are bound only as containers; no value TextView for either
    // is bound here.
    target.llPortInStaffName = Utils.findRequiredViewAsType(source, R.id.ll_port_in_staff_name, "field 'llPortInStaffName'", LinearLayout.class);
    target.llPortInStaffContact = Utils.findRequiredViewAsType(source, R.id.ll_port_in_staff_contact, "field 'llPortInStaffContact'", LinearLayout.class);
    target.tvPortInTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_port_in_type, "field 'tvPortInTypeLabel'", TextView.class);
    target.tvMobileNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number_label, "field 'tvMobileNumberLabel'", TextView.class);
    target.tvSimSerialLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_sim_serial, "field 'tvSimSerialLabel'", TextView.class);
    target.tvRatePlanLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_rate_plan, "field 'tvRatePlanLabel'", TextView.class);
    target.tvDonorNetworkLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_donor_network, "field 'tvDonorNetworkLabel'", TextView.class);
    target.tvPortInNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_port_in_number, "field 'tvPortInNumberLabel'", TextView.class);
    // btn_next is cast to Button, so the layout must place a Button or a subclass at this id.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound here; the description mentions no field because the fragment has
    // none for this row.
    view = Utils.findRequiredView(source, R.id.rl_customer_information_title, "method 'onClick'");
    viewCustomerInformationTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_port_in_information_title, "method 'onClick'");
    viewPortInInformationTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every fragment field the constructor set, then detaches the five click listeners. After
   * this the fragment's view fields are null, so any fragment code that touches them afterwards
   * throws NullPointerException.
   */
  @Override
  public void unbind() {
    PortInRegistrationSummaryFragment target = this.target;
    // A second call lands here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing work so the binding drops its fragment reference at once; the
    // rest of the method uses the local copy.
    this.target = null;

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
    target.btnNext = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from the view.
    viewEnterInformation.setOnClickListener(null);
    viewEnterInformation = null;
    viewEditInformation.setOnClickListener(null);
    viewEditInformation = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCustomerInformationTitle.setOnClickListener(null);
    viewCustomerInformationTitle = null;
    viewPortInInformationTitle.setOnClickListener(null);
    viewPortInInformationTitle = null;
  }
}
