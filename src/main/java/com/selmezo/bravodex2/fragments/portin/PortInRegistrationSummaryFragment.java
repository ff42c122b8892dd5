/*
 * Shows a read-only summary of a prepaid port-in registration that was saved locally earlier in
 * the flow. It lets dealer staff enter or edit their own details through a dialog, then submits
 * the registration. onCreateView binds the views, registers on ApiBus and loads the stored form,
 * using a blank DsaSettings if none is stored. It then builds the helpers and calls setupContent,
 * which writes every label and then every value. Staff details from LoginProfile are copied into
 * the form and saved, and Next is enabled only when all three are present. Submitting adds
 * location and cell id and hands the form to PrepaidMnpEngine. The outcome returns as bus events
 * that close the progress dialog and either open the success screen or show an error.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.dialogfragment.StaffInfoSelectionDialogFragment;
import com.selmezo.bravodex2.lib.api.response.SubmitPrepaidMNPResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.SubmitPrepaidMNPResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.model.DsaSettings;
import app.db.manager.PrepaidPortInDbManager;
import app.login2.LoginProfile;
import app.util.AppUtil;
import app.util.LocationUtil2;
import app.util.ValidUtil;

import java.util.Locale;

/**
 * Every view is bound by ButterKnife in onCreateView, and the four plain fields are also set
 * there, so no other method may run before that.
 */
public class PortInRegistrationSummaryFragment extends MainBaseFragment {
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.iv_customer_information_expand)
    public ImageView ivCustomerInformationExpand;
    @BindView(R.id.iv_port_in_information_expand)
    public ImageView ivPortInInformationExpand;
    @BindView(R.id.tv_enter_information)
    public TextView tvEnterInformation;
    @BindView(R.id.tv_edit_information)
    public TextView tvEditInformation;
    @BindView(R.id.ll_customer_information)
    public LinearLayout llCustomerInformation;
    @BindView(R.id.ll_port_in_information)
    public LinearLayout llPortInInformation;
    @BindView(R.id.tv_title_customer_information)
    public TextView tvCustomerInfo;
    @BindView(R.id.tv_nric)
    public TextView tvNric;
    @BindView(R.id.tv_nric_label)
    public TextView tvNricLabel;
    @BindView(R.id.tv_passport)
    public TextView tvPassport;
    @BindView(R.id.tv_passport_label)
    public TextView tvPassportLabel;
    @BindView(R.id.tv_full_name)
    public TextView tvFullName;
    @BindView(R.id.tv_full_name_label)
    public TextView tvFullNameLabel;
    @BindView(R.id.tv_country)
    public TextView tvCountry;
    @BindView(R.id.tv_country_label)
    public TextView tvCountryLabel;
    @BindView(R.id.tv_date_of_birth)
    public TextView tvDateOfBirth;
    @BindView(R.id.tv_date_of_birth_label)
    public TextView tvDateOfBirthLabel;
    @BindView(R.id.tv_nationality)
    public TextView tvNationality;
    @BindView(R.id.tv_nationality_label)
    public TextView tvNationalityLabel;
    @BindView(R.id.tv_gender)
    public TextView tvGender;
    @BindView(R.id.tv_gender_label)
    public TextView tvGenderLabel;
    @BindView(R.id.tv_address_1)
    public TextView tvAddress1;
    @BindView(R.id.tv_address_1_label)
    public TextView tvAddress1Label;
    @BindView(R.id.tv_house_no)
    public TextView tvHouseNo;
    @BindView(R.id.tv_house_no_label)
    public TextView tvHouseNoLabel;
    @BindView(R.id.tv_floor_no)
    public TextView tvFloorNo;
    @BindView(R.id.tv_floor_no_label)
    public TextView tvFloorNoLabel;
    @BindView(R.id.tv_address_2)
    public TextView tvAddress2;
    @BindView(R.id.tv_building_name)
    public TextView tvBuildingName;
    @BindView(R.id.tv_building_name_label)
    public TextView tvBuildingNameLabel;
    @BindView(R.id.tv_street_name)
    public TextView tvStreetName;
    @BindView(R.id.tv_street_name_label)
    public TextView tvStreetNameLabel;
    @BindView(R.id.tv_address_3)
    public TextView tvAddress3;
    @BindView(R.id.tv_taman_name_label)
    public TextView tvTamanNameLabel;
    @BindView(R.id.tv_taman_name)
    public TextView tvTamanName;
    @BindView(R.id.tv_postcode)
    public TextView tvPostcode;
    @BindView(R.id.tv_postcode_label)
    public TextView tvPostcodeLabel;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_state_label)
    public TextView tvStateLabel;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_city_label)
    public TextView tvCityLabel;
    @BindView(R.id.tv_step)
    public TextView tvStep;
    @BindView(R.id.tv_top_header)
    public TextView tvTopHeader;
    @BindView(R.id.tv_top_sub_header)
    public TextView tvTopSubHeader;
    @BindView(R.id.tvInfoTitle)
    public TextView tvInfoTitle;
    @BindView(R.id.tv_information_description)
    public TextView tvInformationDescription;
    @BindView(R.id.tv_portin_type)
    public TextView tvPortInType;
    @BindView(R.id.tv_portin_type_label)
    public TextView tvPortInTypeLabel;
    @BindView(R.id.tv_mobile_number)
    public TextView tvMobileNumber;
    @BindView(R.id.tv_mobile_number_label)
    public TextView tvMobileNumberLabel;
    @BindView(R.id.tv_sim_serial_number)
    public TextView tvSimSerialNumber;
    @BindView(R.id.tv_sim_serial_label)
    public TextView tvSimSerialLabel;
    @BindView(R.id.tv_rate_plan)
    public TextView tvRatePlan;
    @BindView(R.id.tv_rate_plan_label)
    public TextView tvRatePlanLabel;
    @BindView(R.id.tv_donor_network)
    public TextView tvDonorNetwork;
    @BindView(R.id.tv_donor_network_label)
    public TextView tvDonorNetworkLabel;
    @BindView(R.id.tv_label_port_in_number)
    public TextView tvPortInNumberLabel;
    @BindView(R.id.tv_port_in_number)
    public TextView tvPortInNumber;
    @BindView(R.id.tv_police_army_id)
    public TextView tvPoliceArmyId;
    @BindView(R.id.tv_portin_information)
    public TextView tvPortInInformation;
    @BindView(R.id.tv_label_police_army_id_label)
    public TextView tvLabelPoliceArmyIdLabel;
    @BindView(R.id.ll_address_1)
    public LinearLayout llAddress1;
    @BindView(R.id.ll_address_2)
    public LinearLayout llAddress2;
    @BindView(R.id.ll_address_3)
    public LinearLayout llAddress3;
    @BindView(R.id.ll_fullname)
    public LinearLayout llFullName;
    @BindView(R.id.ll_nric)
    public LinearLayout llNric;
    @BindView(R.id.ll_passport)
    public LinearLayout llPassport;
    @BindView(R.id.ll_police_army_id)
    public LinearLayout llPoliceArmyId;
    @BindView(R.id.ll_country)
    public LinearLayout llCountry;
    @BindView(R.id.ll_date_of_birth)
    public LinearLayout llDateOfBirth;
    @BindView(R.id.ll_nationality)
    public LinearLayout llNationality;
    @BindView(R.id.ll_gender)
    public LinearLayout llGender;
    @BindView(R.id.ll_house_no)
    public LinearLayout llHouseNo;
    @BindView(R.id.ll_floor_no)
    public LinearLayout llFloorNo;
    @BindView(R.id.ll_building_name)
    public LinearLayout llBuildingName;
    @BindView(R.id.ll_postcode)
    public LinearLayout llPostcode;
    @BindView(R.id.ll_state)
    public LinearLayout llState;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.ll_mobile_number)
    public LinearLayout llMobileNumber;
    @BindView(R.id.ll_street_name)
    public LinearLayout llStreetName;
    @BindView(R.id.ll_taman_name)
    public LinearLayout llTamanName;
    @BindView(R.id.ll_donor_network)
    public LinearLayout llDonorNetwork;
    @BindView(R.id.ll_portin_type)
    public LinearLayout llPortInType;
    @BindView(R.id.ll_rate_plan)
    public LinearLayout llRatePlan;
    @BindView(R.id.ll_port_in_number)
    public LinearLayout llPortInNumber;
    @BindView(R.id.ll_sim_serial)
    public LinearLayout llSimSerial;
    @BindView(R.id.ll_port_in_staff_contact)
    public LinearLayout llPortInStaffContact;
    @BindView(R.id.ll_port_in_staff_name)
    public LinearLayout llPortInStaffName;
    /**
     * Holds the staff name, ID number and contact; onActivityResult writes dialog results into it
     * and refreshStaffInfo reads them back.
     */
    public LoginProfile staffInfo;
    /**
     * Supplies the stored form in onCreateView and persists it each time refreshStaffInfo finds a
     * complete set of staff details.
     */
    public PrepaidPortInDbManager portInStore;
    /**
     * The form being summarised; every populate method reads it and submitRegistration sends it.
     * After onCreateView it is never null, because a blank DsaSettings replaces a missing stored
     * form.
     */
    public DsaSettings registration;
    /**
     * Sends the form; its result is not returned but arrives later on ApiBus.
     */
    public PrepaidMnpEngine submitter;
    /**
     * Takes no arguments, because all displayed data comes from the stored form.
     */
    public static PortInRegistrationSummaryFragment newInstance() {
        return new PortInRegistrationSummaryFragment();
    }
    /**
     * The two section titles collapse or expand their sections, the enter and edit links open the
     * staff dialog, and Next submits.
     */
    @OnClick({R.id.btn_next, R.id.rl_customer_information_title, R.id.rl_port_in_information_title, R.id.tv_edit_information, R.id.tv_enter_information})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_customer_information_title:
                // isShown is true only when the section and all its ancestors are visible, so a
                // section hidden by a parent is treated as collapsed and gets expanded.
                if (llCustomerInformation.isShown()) {
                    llCustomerInformation.setVisibility(View.GONE);
                    // The expand icon is swapped to match the new state; both sections use the
                    // same pair of images.
                    ivCustomerInformationExpand.setImageResource(2131230909);
                } else {
                    llCustomerInformation.setVisibility(View.VISIBLE);
                    ivCustomerInformationExpand.setImageResource(2131230911);
                }
                break;
            case R.id.rl_port_in_information_title:
                if (llPortInInformation.isShown()) {
                    llPortInInformation.setVisibility(View.GONE);
                    ivPortInInformationExpand.setImageResource(2131230909);
                } else {
                    llPortInInformation.setVisibility(View.VISIBLE);
                    ivPortInInformationExpand.setImageResource(2131230911);
                }
                break;
            case R.id.tv_enter_information:
                // Empty strings make the dialog open with blank fields for first entry.
                showStaffInfoDialog("", "", "");
                break;
            case R.id.tv_edit_information:
                // Edit prefills from the form, not from staffInfo; the form only holds staff
                // values after refreshStaffInfo has copied a complete set.
                showStaffInfoDialog(registration.getStaffName(), registration.getStaffIdNumber(), registration.getStaffContact());
                break;
            case R.id.btn_next:
                // Reachable only while Next is enabled, which refreshStaffInfo allows only with
                // complete staff details.
                submitRegistration();
                break;
        }
    }
    /**
     * The progress dialog opened here is closed only by one of the two bus subscribers below.
     * Location and cell id are written into the form right before sending, so they reflect the
     * moment of submission.
     */
    public final void submitRegistration() {
        showDefaultProgressDialog();
        Location location = LocationUtil2.getCurrentLocation();
        // With no current fix, latitude and longitude are sent as empty strings rather than left
        // out; a latitude of 3.139 becomes "3.139".
        registration.setLatitude(location != null ? String.valueOf(location.getLatitude()) : "");
        registration.setLongitude(location != null ? String.valueOf(location.getLongitude()) : "");
        registration.setCellId(AppUtil.getCellId(getContext()));
        // No value comes back here; the response or error arrives as a
        // SubmitPrepaidMNPResponseMessage or ErrorMessage on ApiBus.
        submitter.submitPortIn(registration);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarEnabled(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_registration_summary, container, false);
        // Must run before setupContent, which writes to the bound views.
        ButterKnife.bind(this, view);
        // Registers the subscriber methods below for submit results; the matching unregister is in
        // onDestroy.
        ApiBus.register(this);
        portInStore = new PrepaidPortInDbManager(getContext());
        // getPortInForm may return null when nothing has been stored, which the next check
        // replaces with an empty form.
        registration = portInStore.getPortInForm();
        if (registration == null) {
            registration = new DsaSettings();
        }
        // staffInfo and portInStore must exist before setupContent, because refreshStaffInfo reads
        // the first and saves through the second.
        staffInfo = new LoginProfile(getContext());
        submitter = new PrepaidMnpEngine(getContext());
        setupContent();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }
    /**
     * Every label is fetched through getLabel2 with a key and a bundled string. The order matters:
     * the label setters run first, because setDocumentTypeLabel inside populateCustomerInfo
     * overwrites generic labels from setCustomerLabels, and refreshStaffInfo overwrites the
     * instruction text from setStaffLabels. Running them in reverse would lose both overrides.
     */
    public final void setupContent() {
        setScreenTitle(getLabel2("registration.summary.lbl.title", getString(R.string.registration_summary_lbl_title)));
        // Locale.US keeps the digits ASCII; with labels A and B the text reads "A 5 B 5", since
        // both numbers are fixed at 5.
        tvStep.setText(String.format(Locale.US, "%s %d %s %d", getLabel2("text.step1", getString(R.string.text_step1)), 5, getLabel2("text.step2", getString(R.string.text_step2)), 5));

        tvTopHeader.setText(getLabel2("registration.summary.lbl.header", getString(R.string.registration_summary_lbl_header)));
        tvTopSubHeader.setText(getLabel2("registration.summary.lbl.sub.header", getString(R.string.registration_summary_lbl_sub_header)));

        btnNext.setText(getLabel2("btn.next", getString(R.string.btn_next)));

        setStaffLabels();
        setCustomerLabels();
        setPortInLabels();

        refreshStaffInfo();
        populateCustomerInfo();
        populatePortInInfo();
    }
    /**
     * Replaces one generic ID label with a document-specific one; id types not listed keep the
     * generic labels. The String switch compares with equals, so it is case-sensitive, unlike the
     * equalsIgnoreCase checks in populateCustomerInfo.
     */
    public final void setDocumentTypeLabel() {
        String idType = registration.getIdType();

        switch (idType) {
            case "DraleVex":
                tvNricLabel.setText(getLabel2("document_type.my.kad", getString(R.string.document_type_my_kad)));
                break;

            case "MyPR":
                // For MyPR, MyKas and MyTentera, the label goes on the NRIC row when an NRIC is
                // stored, otherwise on the police/army row. This matches populateCustomerInfo,
                // which shows whichever row has a value.
                if (!ValidUtil.isEmpty(registration.getNric())) {
                    tvNricLabel.setText(getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr)));
                } else {
                    tvLabelPoliceArmyIdLabel.setText(getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr)));
                }
                break;

            case "MyKas":
                if (!ValidUtil.isEmpty(registration.getNric())) {
                    tvNricLabel.setText(getLabel2("document_type.temporary.id", getString(R.string.document_type_temporary_id)));
                } else {
                    tvLabelPoliceArmyIdLabel.setText(getLabel2("document_type.temporary.id", getString(R.string.document_type_temporary_id)));
                }
                break;

            case "MyTentera":
                if (!ValidUtil.isEmpty(registration.getNric())) {
                    tvNricLabel.setText(getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera)));
                } else {
                    tvLabelPoliceArmyIdLabel.setText(getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera)));
                }
                break;

            // Passport labels the passport row and IMM13 the police/army row, whatever the NRIC
            // holds.
            case "Passport":
                tvPassportLabel.setText(getLabel2("document_type.passport", getString(R.string.document_type_passport)));
                break;

            case "IMM13":
                tvLabelPoliceArmyIdLabel.setText(getLabel2("document_type.imm13", getString(R.string.document_type_imm13)));
                break;
        }
    }
    /**
     * The description holds the instruction only until refreshStaffInfo replaces it with the staff
     * details.
     */
    public final void setStaffLabels() {
        tvInfoTitle.setText(getLabel2("registration.summary.lbl.dealer.staff.information", getString(R.string.registration_summary_lbl_dealer_staff_information)));
        tvInformationDescription.setText(getLabel2("registration.summary.lbl.dealer.staff.information.instruction", getString(R.string.registration_summary_lbl_dealer_staff_information_instruction)));
        // Both links get text here; which one is visible is left to the layout until
        // refreshStaffInfo switches to edit.
        tvEnterInformation.setText(getLabel2("btn.enter", getString(R.string.btn_enter)));
        tvEditInformation.setText(getLabel2("btn.edit", getString(R.string.btn_edit)));
    }
    /**
     * The NRIC, police/army and passport labels set here are generic and may be replaced by
     * setDocumentTypeLabel.
     */
    public final void setCustomerLabels() {
        tvCustomerInfo.setText(getLabel2("registration.summary.lbl.customer.information", getString(R.string.registration_summary_lbl_customer_information)));
        tvNricLabel.setText(getLabel2("lbl.nric", getString(R.string.lbl_nric)));
        tvLabelPoliceArmyIdLabel.setText(getLabel2("lbl.police.army.id", getString(R.string.lbl_police_army_id)));
        tvPassportLabel.setText(getLabel2("lbl.passport", getString(R.string.lbl_passport)));
        tvFullNameLabel.setText(getLabel2("lbl.full.name", getString(R.string.lbl_full_name)));
        tvCountryLabel.setText(getLabel2("lbl.country", getString(R.string.lbl_country)));
        tvDateOfBirthLabel.setText(getLabel2("lbl.date.of.birth", getString(R.string.lbl_date_of_birth)));
        tvNationalityLabel.setText(getLabel2("lbl.nationality", getString(R.string.lbl_nationality)));
        tvGenderLabel.setText(getLabel2("lbl.gender", getString(R.string.lbl_gender)));
        tvAddress1Label.setText(getLabel2("lbl.address", getString(R.string.lbl_address)));
        tvHouseNoLabel.setText(getLabel2("lbl.house.no", getString(R.string.lbl_house_no)));
        tvFloorNoLabel.setText(getLabel2("lbl.floor.no", getString(R.string.lbl_floor_no)));
        tvBuildingNameLabel.setText(getLabel2("lbl.building.name", getString(R.string.lbl_building_name)));
        tvStreetNameLabel.setText(getLabel2("lbl.street.name", getString(R.string.lbl_street_name)));
        tvTamanNameLabel.setText(getLabel2("lbl.taman.name", getString(R.string.lbl_taman_name)));
        tvPostcodeLabel.setText(getLabel2("lbl.postcode", getString(R.string.lbl_postcode)));
        tvStateLabel.setText(getLabel2("lbl.state", getString(R.string.lbl_state)));
        tvCityLabel.setText(getLabel2("lbl.city", getString(R.string.lbl_city)));
    }
    public final void setPortInLabels() {
        tvPortInInformation.setText(getLabel2("registration.summary.lbl.portin.information", getString(R.string.registration_summary_lbl_portin_information)));
        tvPortInTypeLabel.setText(getLabel2("registration.summary.lbl.portin.type", getString(R.string.registration_summary_lbl_portin_type)));
        tvMobileNumberLabel.setText(getLabel2("lbl.mobile.number", getString(R.string.lbl_mobile_number)));
        tvSimSerialLabel.setText(getLabel2("registration.summary.lbl.sim.serial.number", getString(R.string.registration_summary_lbl_sim_serial_number)));
        tvRatePlanLabel.setText(getLabel2("registration.summary.lbl.rate.plan", getString(R.string.registration_summary_lbl_rate_plan)));
        tvDonorNetworkLabel.setText(getLabel2("registration.summary.lbl.donor.network", getString(R.string.registration_summary_lbl_donor_network)));
        tvPortInNumberLabel.setText(getLabel2("lbl.portin.number", getString(R.string.lbl_portin_number)));
    }
    /**
     * Acts only when all three staff values are non-empty. It copies them into the form and saves
     * the form at once, so they persist even if the user exits without submitting.
     */
    public final void refreshStaffInfo() {
        String fullname = staffInfo.getStaffName();
        String idNumber = staffInfo.getStaffIdNumber();
        String contactNumber = staffInfo.getStaffContact();

        if (!ValidUtil.isEmpty(fullname) && !ValidUtil.isEmpty(idNumber) && !ValidUtil.isEmpty(contactNumber)) {
            registration.setStaffName(fullname);
            registration.setStaffIdNumber(idNumber);
            registration.setStaffContact(contactNumber);
            portInStore.savePortInForm(registration);
            // This local builder shadows the staffInfo field inside this block. Name "N", ID "7"
            // and contact "555" produce "N (7)" and "555" on the next line.
            StringBuilder staffInfo = new StringBuilder(fullname);
            staffInfo.append(" (");
            staffInfo.append(idNumber);
            staffInfo.append(")");
            staffInfo.append("\n");
            staffInfo.append(contactNumber);
            tvInformationDescription.setText(staffInfo);
            // Once details are complete, the enter link is replaced by edit, and nothing here
            // switches back.
            tvEnterInformation.setVisibility(View.GONE);
            tvEditInformation.setVisibility(View.VISIBLE);
            setNextButtonEnabled(true);
        } else {
            // With any value missing, the form, the saved store and the displayed text keep their
            // previous values; only Next is disabled.
            setNextButtonEnabled(false);
        }
    }
    /**
     * The only place the Next button's enabled state changes.
     */
    public final void setNextButtonEnabled(boolean enabled) {
        btnNext.setEnabled(enabled);
    }
    /**
     * Each row is shown only when its value is non-empty per ValidUtil.isEmpty. Text is written
     * only in the visible case, so a hidden row keeps whatever text it had.
     */
    public final void populateCustomerInfo() {
        // Runs before the value rows so the labels match the document type.
        setDocumentTypeLabel();

        if (!ValidUtil.isEmpty(registration.getNric())) {
            tvNric.setText(registration.getNric());
            llNric.setVisibility(View.VISIBLE);
        } else {
            llNric.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getFullName())) {
            tvFullName.setText(registration.getFullName());
            llFullName.setVisibility(View.VISIBLE);
        } else {
            llFullName.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getPoliceArmyId())) {
            tvPoliceArmyId.setText(registration.getPoliceArmyId());
            llPoliceArmyId.setVisibility(View.VISIBLE);
        } else {
            llPoliceArmyId.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getPassport())) {
            tvPassport.setText(registration.getPassport());
            llPassport.setVisibility(View.VISIBLE);
        } else {
            llPassport.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getCountry())) {
            tvCountry.setText(registration.getCountry());
            llCountry.setVisibility(View.VISIBLE);
        } else {
            llCountry.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getDateOfBirth())) {
            tvDateOfBirth.setText(registration.getDateOfBirth());
            llDateOfBirth.setVisibility(View.VISIBLE);
        } else {
            llDateOfBirth.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getNationality())) {
            tvNationality.setText(registration.getNationality());
            llNationality.setVisibility(View.VISIBLE);
        } else {
            llNationality.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getGender())) {
            tvGender.setText(registration.getGender());
            llGender.setVisibility(View.VISIBLE);
        } else {
            llGender.setVisibility(View.GONE);
        }

        // these document types show the address as plain lines, the others split it into parts
        if (registration.getIdType().equalsIgnoreCase("DraleVex") || registration.getIdType().equalsIgnoreCase("MyPR") ||
                registration.getIdType().equalsIgnoreCase("MyTentera") || registration.getIdType().equalsIgnoreCase("iKad") || registration.getIdType().equalsIgnoreCase("MyKas")) {

            // hide some address lines
            hideAddressFields();

            // set address line 1
            if (!ValidUtil.isEmpty(registration.getAddress1())) {
                tvAddress1.setText(registration.getAddress1());
                llAddress1.setVisibility(View.VISIBLE);
            } else {
                llAddress1.setVisibility(View.GONE);
            }

            // set address line 2
            if (!ValidUtil.isEmpty(registration.getAddress2())) {
                tvAddress2.setText(registration.getAddress2());
                llAddress2.setVisibility(View.VISIBLE);
            } else {
                llAddress2.setVisibility(View.GONE);
            }

            // set address line 3
            if (!ValidUtil.isEmpty(registration.getAddress3())) {
                tvAddress3.setText(registration.getAddress3());
                llAddress3.setVisibility(View.VISIBLE);
            } else {
                llAddress3.setVisibility(View.GONE);
            }
        } else {
            // set address line 1
            if (!ValidUtil.isEmpty(registration.getAddress1())) {
                // The limit -1 keeps trailing empty parts, so "12," splits into "12" and "",
                // giving two parts. House "12" is shown, and the floor row becomes visible without
                // new text.
                String[] address1Arr = registration.getAddress1().split(",", -1);

                // Only the first two comma parts are used. "12, 3, X" shows house "12" and floor
                // "3" and ignores "X". With fewer than two parts, the whole text is shown in the
                // address row instead.
                if (address1Arr.length >= 2) {
                    // The emptiness check uses the untrimmed part, so " " passes and is written as
                    // an empty string after trim. A truly empty part leaves the view's earlier
                    // text in place.
                    if (address1Arr[0].length() > 0) {
                        tvHouseNo.setText(address1Arr[0].trim());
                    }
                    if (address1Arr[1].length() > 0) {
                        tvFloorNo.setText(address1Arr[1].trim());
                    }

                    llHouseNo.setVisibility(View.VISIBLE);
                    llFloorNo.setVisibility(View.VISIBLE);
                    // Once the parts are shown in their own rows, the combined address row is
                    // hidden so the text is not shown twice.
                    llAddress1.setVisibility(View.GONE);
                } else {
                    tvAddress1.setText(registration.getAddress1());
                    llAddress1.setVisibility(View.VISIBLE);
                    llHouseNo.setVisibility(View.GONE);
                    llFloorNo.setVisibility(View.GONE);
                }
            } else {
                llHouseNo.setVisibility(View.GONE);
                llFloorNo.setVisibility(View.GONE);
            }

            // set address line 2
            if (!ValidUtil.isEmpty(registration.getAddress2())) {
                String[] address2Arr = registration.getAddress2().split(",", -1);

                if (address2Arr.length >= 2) {
                    if (address2Arr[0].length() > 0) {
                        tvBuildingName.setText(address2Arr[0].trim());
                    }
                    if (address2Arr[1].length() > 0) {
                        tvStreetName.setText(address2Arr[1].trim());
                    }

                    llBuildingName.setVisibility(View.VISIBLE);
                    llStreetName.setVisibility(View.VISIBLE);
                    llAddress2.setVisibility(View.GONE);
                } else if (!ValidUtil.isEmpty(registration.getAddress2().trim())) {
                    tvStreetName.setText(registration.getAddress2().trim());

                    llBuildingName.setVisibility(View.VISIBLE);
                    llStreetName.setVisibility(View.VISIBLE);
                    llAddress2.setVisibility(View.GONE);
                } else {
                    llBuildingName.setVisibility(View.GONE);
                    llStreetName.setVisibility(View.GONE);
                }

            } else {
                llBuildingName.setVisibility(View.GONE);
                llStreetName.setVisibility(View.GONE);
            }

            // set address line 3
            if (!ValidUtil.isEmpty(registration.getAddress3())) {
                tvTamanName.setText(registration.getAddress3());
                llTamanName.setVisibility(View.VISIBLE);
                llAddress3.setVisibility(View.GONE);
            } else {
                llTamanName.setVisibility(View.GONE);
            }
        }

        // Postcode, state and city are handled the same way in both address layouts.
        if (!ValidUtil.isEmpty(registration.getPostcode())) {
            tvPostcode.setText(registration.getPostcode());
            llPostcode.setVisibility(View.VISIBLE);
        } else {
            llPostcode.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getState())) {
            tvState.setText(registration.getState());
            llState.setVisibility(View.VISIBLE);
        } else {
            llState.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getCity())) {
            tvCity.setText(registration.getCity());
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the TextViews as well as their rows for every address part; the split branch above
     * sets only row visibility, never the TextViews'.
     */
    public final void hideAddressFields() {
        tvHouseNo.setVisibility(View.GONE);
        llHouseNo.setVisibility(View.GONE);

        tvFloorNo.setVisibility(View.GONE);
        llFloorNo.setVisibility(View.GONE);

        tvStreetName.setVisibility(View.GONE);
        llStreetName.setVisibility(View.GONE);

        tvBuildingName.setVisibility(View.GONE);
        llBuildingName.setVisibility(View.GONE);

        tvTamanName.setVisibility(View.GONE);
        llTamanName.setVisibility(View.GONE);
    }
    /**
     * Shows each port-in row only when its value is non-empty, in the same way as the customer
     * rows.
     */
    public final void populatePortInInfo() {
        if (!ValidUtil.isEmpty(registration.getPortInType())) {
            // "blanksim" in any letter case maps to the blank SIM label, and any other non-empty
            // type maps to the starter pack label.
            if ("blanksim".equalsIgnoreCase(registration.getPortInType())) {
                tvPortInType.setText(getLabel2("portin.transaction.details.blank.sim", getString(R.string.transaction_details_lbl_blank_sim)));
            } else {
                tvPortInType.setText(getLabel2("portin.transaction.details.starter.pack", getString(R.string.transaction_details_lbl_starter_pack)));
            }

            llPortInType.setVisibility(View.VISIBLE);
        } else {
            llPortInType.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getMobileNumber())) {
            tvMobileNumber.setText(registration.getMobileNumber());
            llMobileNumber.setVisibility(View.VISIBLE);
        } else {
            llMobileNumber.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getSimSerialNumber())) {
            tvSimSerialNumber.setText(registration.getSimSerialNumber());
            llSimSerial.setVisibility(View.VISIBLE);
        } else {
            llSimSerial.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getRatePlan())) {
            tvRatePlan.setText(registration.getRatePlan());
            llRatePlan.setVisibility(View.VISIBLE);
        } else {
            llRatePlan.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getDonorNetwork())) {
            tvDonorNetwork.setText(registration.getDonorNetwork());
            llDonorNetwork.setVisibility(View.VISIBLE);
        } else {
            llDonorNetwork.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(registration.getPortInNumber())) {
            tvPortInNumber.setText(registration.getPortInNumber());
            llPortInNumber.setVisibility(View.VISIBLE);
        } else {
            llPortInNumber.setVisibility(View.GONE);
        }

        // The staff rows in this section are hidden in every case; staff details appear only in
        // the separate staff section.
        llPortInStaffName.setVisibility(View.GONE);
        llPortInStaffContact.setVisibility(View.GONE);
    }
    /**
     * The bundle keys here must match those read in onActivityResult. The dialog reports back to
     * this fragment through its target, with request code 1.
     */
    public final void showStaffInfoDialog(String staffFullname, String staffIdNumber, String contactNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("staffname", staffFullname);
        bundle.putString("staffidnumber", staffIdNumber);
        bundle.putString("staffcontact", contactNumber);

        androidx.fragment.app.FragmentManager fm = getFragmentManager();
        StaffInfoSelectionDialogFragment dialogfragment = new StaffInfoSelectionDialogFragment();
        // Request code 1 is the value onActivityResult checks for.
        dialogfragment.setTargetFragment(this, 1);
        dialogfragment.setArguments(bundle);
        dialogfragment.show(fm, StaffInfoSelectionDialogFragment.class.getSimpleName());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String fullname = data.getStringExtra("staffname");
                String idNumber = data.getStringExtra("staffidnumber");
                String contactNumber = data.getStringExtra("staffcontact");

                staffInfo.setStaffName(fullname);
                staffInfo.setStaffIdNumber(idNumber);
                staffInfo.setStaffContact(contactNumber);

                // Must follow the three setters, because refreshStaffInfo reads the values back
                // from staffInfo.
                refreshStaffInfo();
            }
        }
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Adds the close action handled in onOptionsItemSelected.
        showActionCloseButton();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close asks for confirmation first; confirming returns to the dashboard and cancelling
        // only dismisses the dialog.
        if (item.getItemId() == R.id.actionClose) {
            showConfirmationDialog(
                    getLabel2("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question)),
                    getLabel2("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info)),
                    (dialog, which) -> onExitConfirmed(dialog, which),
                    (dialog, which) -> dialog.dismiss())
                    .show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * The dialog and button arguments are not used; confirming always returns to the dashboard.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        returnToDashboard();
    }
    /**
     * Otto calls this for each SubmitPrepaidMNPResponseMessage posted while the fragment is
     * registered. The progress dialog is always closed, but a null body leads nowhere, leaving the
     * user on the summary with no message.
     */
    @com.squareup.otto.Subscribe
    public void onSubmitPrepaidMNPResponse(SubmitPrepaidMNPResponseMessage msg) {
        hideProgressDialog();

        SubmitPrepaidMNPResponseBody responseBody = msg.getBody();

        if (null != responseBody) {
            Log.d("PortInRegSummFragment", responseBody.getTransactionId());
            // The transaction id from the response is handed to the success screen, which replaces
            // this one.
            setCurrentFragment(PortInSuccessFragment.newInstance(responseBody.getTransactionId()));
        }
    }
    @com.squareup.otto.Subscribe
    public void onErrorMessageResponse(ErrorMessage msg) {
        // The progress dialog closes for an error from any endpoint, but only an error from the
        // port-in submit request shows a message.
        hideProgressDialog();

        if (ApiEndpoint.AS_SubmitPrepaidPortInRequest == msg.getApiMethod()) {
            // OK only dismisses the message, leaving the summary open so Next can be tapped again.
            showErrorOkayDialog(msg.getUiMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        }
    }
}
