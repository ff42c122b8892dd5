/*
 * Shows the review step of a SIM replacement. onCreateView loads the pending SimReplacementDetails
 * from SimReplacementDb and fills the step header, the replacement details and a collapsible
 * customer section. The reason text is resolved from the reason list in AppSettings for the
 * selected language. Staff details come back from StaffInfoSelectionDialogFragment through
 * onActivityResult with request code 1; they are written into the order, saved to the database and
 * copied to staffStore. Once name, id and contact are all present, Proceed is enabled and leads to
 * ReplaceSimConfirmationFragment. The close action asks for confirmation before returning to the
 * dashboard.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.dialogfragment.StaffInfoSelectionDialogFragment;
import com.selmezo.bravodex2.lib.api.response.model.SimReplacementReason;

import app.camera.fragment.MainBaseFragment;
import app.bravodex.model.SimReplacementDetails;
import app.db.manager.SimReplacementDb;
import app.login2.AppConfig;
import app.login2.AppSettings;
import app.util.ValidUtil;

import java.util.List;
import java.util.Locale;

public class ReplaceSimSummaryFragment extends MainBaseFragment {

    @BindView(R.id.tv_top_header)
    public TextView tvTopHeader;

    @BindView(R.id.tv_top_sub_header)
    public TextView tvTopSubHeader;

    @BindView(R.id.tv_step)
    public TextView tvStep;

    @BindView(R.id.btn_proceed)
    public Button btnProceed;

    @BindView(R.id.tv_information_title)
    public TextView tvInformationTitle;

    @BindView(R.id.tv_information_description)
    public TextView tvInformationDescription;

    @BindView(R.id.tv_enter_information)
    public TextView tvEnterInformation;

    @BindView(R.id.tv_edit_information)
    public TextView tvEditInformation;

    @BindView(R.id.tv_customer_information)
    public TextView tvCustomerInformation;

    @BindView(R.id.iv_customer_information_expand)
    public ImageView ivCustomerInformationExpand;

    @BindView(R.id.tv_reason_replacement)
    public TextView tvReasonReplacement;

    @BindView(R.id.tv_sim_serial)
    public TextView tvSimSerial;

    @BindView(R.id.ll_customer_information_content)
    public LinearLayout llCustomerInformationContent;

    @BindView(R.id.tv_nric)
    public TextView tvNric;

    @BindView(R.id.tv_full_name)
    public TextView tvFullName;

    @BindView(R.id.tv_date_of_birth)
    public TextView tvDateOfBirth;

    @BindView(R.id.tv_gender)
    public TextView tvGender;

    @BindView(R.id.tv_address1)
    public TextView tvAddress1;

    @BindView(R.id.tv_postcode)
    public TextView tvPostcode;

    @BindView(R.id.tv_state)
    public TextView tvState;

    @BindView(R.id.tv_city)
    public TextView tvCity;

    @BindView(R.id.tv_contact_number)
    public TextView tvContactNumber;

    @BindView(R.id.tv_phone_number_value)
    public TextView tvPhoneNumberValue;

    @BindView(R.id.tv_sim_serial_value)
    public TextView tvSimSerialValue;

    @BindView(R.id.tv_reason_replacement_value)
    public TextView tvReasonReplacementValue;

    @BindView(R.id.tv_nric_value)
    public TextView tvNricValue;

    @BindView(R.id.tv_full_name_value)
    public TextView tvFullNameValue;

    @BindView(R.id.tv_date_of_birth_value)
    public TextView tvDateOfBirthValue;

    @BindView(R.id.tv_gender_value)
    public TextView tvGenderValue;

    @BindView(R.id.tv_address1_value)
    public TextView tvAddress1Value;

    @BindView(R.id.tv_address2_value)
    public TextView tvAddress2Value;

    @BindView(R.id.tv_address3_value)
    public TextView tvAddress3Value;

    @BindView(R.id.tv_postcode_value)
    public TextView tvPostcodeValue;

    @BindView(R.id.tv_state_value)
    public TextView tvStateValue;

    @BindView(R.id.tv_city_value)
    public TextView tvCityValue;

    @BindView(R.id.tv_contact_number_value)
    public TextView tvContactNumberValue;


    /**
     * Starts false, so the first tap on the header takes the expand branch.
     */
    public boolean customerInfoExpanded;

    /**
     * Source and sink of the order: getOrder loads it in onCreateView and saveOrder stores it
     * after staff details change.
     */
    public SimReplacementDb customerPresenter;

    /**
     * Loaded once in onCreateView and then changed in place by onActivityResult. The bind methods
     * dereference it without a null check.
     */
    public SimReplacementDetails customerInfo;
    public AppConfig localeHelper;

    /**
     * Static entry point used by the anonymous dialog listener to close the fragment it belongs
     * to.
     */
    public static void closeFragment(ReplaceSimSummaryFragment fragment) {
        fragment.returnToDashboard();
    }

    public ReplaceSimSummaryFragment() {
        // Need empty constructor.
    }

    public static ReplaceSimSummaryFragment newInstance() {
        return new ReplaceSimSummaryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarEnabled(false);
        setScreenTitle(getLabel2("replace.sim.lbl.summary", getString(R.string.replace_sim_lbl_summary)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replacesim_summary, container, false);

        ButterKnife.bind(this, view);
        // All three helpers must exist before the bind calls below, because bindReplacementInfo
        // reads purchaseStore and localeHelper.
        customerPresenter = new SimReplacementDb(getActivity());
        purchaseStore = new AppSettings(getActivity());
        localeHelper = new AppConfig(getActivity());

        // The order must be loaded before any bind method runs, since each one reads customerInfo.
        customerInfo = customerPresenter.getOrder();
        bindLabels();
        bindReplacementInfo();
        bindCustomerInfo();
        return view;
    }

    public final void bindLabels() {
        tvTopHeader.setText(getLabel2("replace.sim.lbl.review.verify", getString(R.string.replace_sim_lbl_review_verify)));
        tvTopSubHeader.setText(getLabel2("replace.sim.lbl.provide.information", getString(R.string.replace_sim_lbl_provide_information)));
        // Builds the step line from two labels and two fixed numbers; with labels "Step" and "of"
        // this gives "Step 4 of 5". Locale.US keeps the digits in Western form whatever the device
        // locale is.
        String format = "%s %d %s %d";
        String step1 = getLabel2("text.step1", getString(R.string.text_step1));
        String step2 = getLabel2("text.step2", getString(R.string.text_step2));
        tvStep.setText(String.format(Locale.US, format, step1, 4, step2, 5));

        btnProceed.setText(getLabel2("replace.sim.lbl.proceed", getString(R.string.replace_sim_lbl_proceed)));
        tvInformationTitle.setText(getLabel2("replace.sim.lbl.information.dealer.staff", getString(R.string.replace_sim_lbl_information_dealer_staff)));
        tvInformationDescription.setText(getLabel2("replace.sim.lbl.tell.enter.dealer.staff", getString(R.string.replace_sim_lbl_tell_enter_dealer_staff)));
        tvEnterInformation.setText(getLabel2("replace.sim.lbl.enter", getString(R.string.replace_sim_lbl_enter)));
        tvEditInformation.setText(getLabel2("replace.sim.lbl.edit", getString(R.string.replace_sim_lbl_edit)));

        tvCustomerInformation.setText(getLabel2("replace.sim.lbl.information.customer", getString(R.string.replace_sim_lbl_information_customer)));
    }

    public final void bindCustomerInfo() {
        tvNric.setText(getLabel2("replace.sim.lbl.nric", getString(R.string.replace_sim_lbl_nric)));
        tvFullName.setText(getLabel2("replace.sim.lbl.full.name", getString(R.string.replace_sim_lbl_full_name)));
        tvDateOfBirth.setText(getLabel2("lbl.date.of.birth", getString(R.string.lbl_date_of_birth)));
        tvGender.setText(getLabel2("lbl.gender", getString(R.string.lbl_gender)));
        tvAddress1.setText(getLabel2("replace.sim.lbl.address", getString(R.string.replace_sim_lbl_address)));
        tvPostcode.setText(getLabel2("replace.sim.lbl.postcode", getString(R.string.replace_sim_lbl_postcode)));
        tvState.setText(getLabel2("replace.sim.lbl.state", getString(R.string.replace_sim_lbl_state)));
        tvCity.setText(getLabel2("replace.sim.lbl.city", getString(R.string.replace_sim_lbl_city)));
        tvContactNumber.setText(getLabel2("replace.sim.lbl.reference.contact", getString(R.string.replace_sim_lbl_reference_contact)));

        // Customer information value
        if (!ValidUtil.isEmpty(customerInfo.getNric())) {
            tvNricValue.setText(customerInfo.getNric());
        }

        if (!ValidUtil.isEmpty(customerInfo.getFullName())) {
            tvFullNameValue.setText(customerInfo.getFullName());
        }

        if (!ValidUtil.isEmpty(customerInfo.getDateOfBirth())) {
            tvDateOfBirthValue.setText(customerInfo.getDateOfBirth());
        }

        if (!ValidUtil.isEmpty(customerInfo.getGender())) {
            tvGenderValue.setText(customerInfo.getGender());
        }

        if (!ValidUtil.isEmpty(customerInfo.getAddress1())) {
            tvAddress1Value.setText(customerInfo.getAddress1());
        }

        if (!ValidUtil.isEmpty(customerInfo.getAddress2())) {
            tvAddress2Value.setText(customerInfo.getAddress2());
        }

        if (!ValidUtil.isEmpty(customerInfo.getAddress3())) {
            tvAddress3Value.setText(customerInfo.getAddress3());
        }

        if (!ValidUtil.isEmpty(customerInfo.getPostcode())) {
            tvPostcodeValue.setText(customerInfo.getPostcode());
        }

        if (!ValidUtil.isEmpty(customerInfo.getState())) {
            tvStateValue.setText(customerInfo.getState());
        }

        if (!ValidUtil.isEmpty(customerInfo.getCity())) {
            tvCityValue.setText(customerInfo.getCity());
        }

        if (!ValidUtil.isEmpty(customerInfo.getContactNumber())) {
            tvContactNumberValue.setText(customerInfo.getContactNumber());
        }
    }

    public final void bindReplacementInfo() {
        tvReasonReplacement.setText(getLabel2("replace.sim.lbl.reason.replacement", getString(R.string.replace_sim_lbl_reason_sim_replacement)));
        tvSimSerial.setText(getLabel2("replace.sim.lbl.sim.serial.number", getString(R.string.replace_sim_lbl_sim_serial_number)));

        // Unlike the customer fields, the phone and serial values are set without an emptiness
        // check.
        tvPhoneNumberValue.setText(customerInfo.getPhoneNumber());
        tvSimSerialValue.setText(customerInfo.getSimSerialNumber());

        // Stays empty when no reason matches both the stored value and the current language.
        String reasonForReplacement = "";
        List<SimReplacementReason> simReplacementReasons = purchaseStore.getSimReplacementReasons();
        // A match needs the stored reason value to equal the entry's value and the selected
        // language to equal the entry's language, ignoring case; the first match wins.
        for (SimReplacementReason replacementReason : simReplacementReasons) {
            if (replacementReason.getValue().equals(customerInfo.getReplacementReason())
                    && localeHelper.getSelectedLanguage().equalsIgnoreCase(replacementReason.getLang())) {

                reasonForReplacement = replacementReason.getReason();

                // Only the text before the first pipe is shown, so "A|B" becomes "A". The pipe is
                // escaped because split takes a regular expression.
                if (reasonForReplacement.contains("|")) {
                    reasonForReplacement = reasonForReplacement.split("\\|")[0];
                }
                break;
            }
        }

        tvReasonReplacementValue.setText(reasonForReplacement);
    }

    @OnClick(R.id.ll_customer_information_header)
    public void onCustomerInformationClicked() {
        // Each tap flips the flag and switches both the content visibility and the header icon to
        // match.
        if (customerInfoExpanded) {
            customerInfoExpanded = false;
            llCustomerInformationContent.setVisibility(View.GONE);
            // collapsed-state icon
            ivCustomerInformationExpand.setImageResource(2131230909);
        } else {
            customerInfoExpanded = true;
            llCustomerInformationContent.setVisibility(View.VISIBLE);
            // expanded-state icon
            ivCustomerInformationExpand.setImageResource(2131230911);
        }
    }

    @OnClick(R.id.btn_proceed)
    public void onButtonProceedClicked() {
        setCurrentFragment(ReplaceSimConfirmationFragment.newInstance());
    }

    @OnClick(R.id.tv_enter_information)
    public void onEnterClicked() {
        // Empty strings open the dialog with blank fields for first entry.
        showStaffInfoDialog("", "", "");
    }

    @OnClick(R.id.tv_edit_information)
    public void onEditClicked() {
        // Editing pre-fills the dialog with the staff details already stored on the order.
        showStaffInfoDialog(customerInfo.getStaffName(), customerInfo.getStaffIdNumber(), customerInfo.getStaffContact());
    }

    public final void showStaffInfoDialog(String staffName, String staffNo, String contactNo) {
        Bundle arguments = new Bundle();
        // These keys must match the extras read back in onActivityResult.
        arguments.putString("staffname", staffName);
        arguments.putString("staffidnumber", staffNo);
        arguments.putString("staffcontact", contactNo);

        FragmentManager fragmentManager = getFragmentManager();
        StaffInfoSelectionDialogFragment dialog = new StaffInfoSelectionDialogFragment();
        // Request code 1 is the value onActivityResult checks before reading the staff extras.
        dialog.setTargetFragment(this, 1);
        dialog.setArguments(arguments);
        dialog.show(fragmentManager, StaffInfoSelectionDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, or any other request code, is ignored and the order
        // stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (customerInfo != null) {
                        customerInfo.setStaffName(data.getStringExtra("staffname"));
                        customerInfo.setStaffIdNumber(data.getStringExtra("staffidnumber"));
                        customerInfo.setStaffContact(data.getStringExtra("staffcontact"));

                        // The order is saved before the screen is refreshed, so the database holds
                        // the new staff details even if the refresh changes nothing visible.
                        customerPresenter.saveOrder(customerInfo);

                        refreshStaffInfo();
                    }
            }
        }
    }

    /**
     * Copies each non-empty staff field into staffStore, then updates the staff card only when
     * name, id and contact are all present.
     */
    public final void refreshStaffInfo() {
        if (!ValidUtil.isEmpty(customerInfo.getStaffName())) {
            staffStore.setStaffName(customerInfo.getStaffName());
        }

        if (!ValidUtil.isEmpty(customerInfo.getStaffIdNumber())) {
            staffStore.setStaffIdNumber(customerInfo.getStaffIdNumber());
        }

        if (!ValidUtil.isEmpty(customerInfo.getStaffContact())) {
            staffStore.setStaffContact(customerInfo.getStaffContact());
        }

        // Additional info is copied when present but is not part of the check that enables
        // Proceed.
        if (!ValidUtil.isEmpty(customerInfo.getStaffAdditionalInfo())) {
            staffStore.setStaffAdditionalInfo(customerInfo.getStaffAdditionalInfo());
        }

        if (!ValidUtil.isEmpty(customerInfo.getStaffName())
                && !ValidUtil.isEmpty(customerInfo.getStaffIdNumber())
                && !ValidUtil.isEmpty(customerInfo.getStaffContact())) {

            // With name "A", id "7" and contact "012", the card shows "A (7)" on one line and
            // "012" on the next.
            String staffInfo = customerInfo.getStaffName() + " (" + customerInfo.getStaffIdNumber() + ")\n" + customerInfo.getStaffContact();
            tvInformationDescription.setText(staffInfo);

            // After the first entry, the Enter link is hidden and Edit is shown, so later taps
            // pre-fill the dialog.
            tvEnterInformation.setVisibility(View.GONE);
            tvEditInformation.setVisibility(View.VISIBLE);

            btnProceed.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionClose:
                // The positive choice closes the flow through closeFragment; the negative choice
                // only dismisses the dialog, leaving the summary in place.
                showConfirmDialog(getLabel2("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question)),
                        getLabel2("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ReplaceSimSummaryFragment.closeFragment(ReplaceSimSummaryFragment.this);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                return true;
            default:
                // Any other menu item is left to the base class.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The close action is shown again each time the menu is prepared.
        showActionCloseButton();
    }
}
