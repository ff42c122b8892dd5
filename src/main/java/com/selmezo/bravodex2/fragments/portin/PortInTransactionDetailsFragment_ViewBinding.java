/*
 * Connects a port-in transaction details screen's layout to its fragment: the constructor looks up
 * every required view from the source view and stores it in a fragment field, then wires three
 * clicks to fragment methods. The resubmit button calls onButtonResubmitClick. The
 * customer-information and port-in-information title rows both call the same onClick with the
 * clicked view, so the fragment must tell them apart by that view. The fragment may use its fields
 * only after the constructor returns and until unbind, which nulls each field, detaches all three
 * listeners and leaves the binding unusable. Any missing or wrongly typed view stops construction
 * with an IllegalStateException.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class PortInTransactionDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind tests it to reject a repeated call.
     */
    public PortInTransactionDetailsFragment target;

    /**
     * Held here rather than only in target.btnResubmit so unbind can detach its listener after the
     * fragment's typed field has been nulled.
     */
    public View                             viewBtnResubmit;
    /**
     * The two title rows get no fragment field at all; the binding keeps them only so unbind can
     * remove their click listeners.
     */
    public View                             viewCustomerInformationTitle;
    public View                             viewPortInInformationTitle;

    /**
     * The lookups run in a fixed order and any one failure aborts the rest, leaving the fragment
     * with some fields set and no listeners attached. The target parameter is final because the
     * anonymous listeners below capture it.
     */
    public PortInTransactionDetailsFragment_ViewBinding(final PortInTransactionDetailsFragment target, View source) {
        this.target = target;

        // The error layout and its text are both required, so the layout must include them even
        // when no error is shown.
        target.layoutStatusError = Utils.findRequiredViewAsType(source, R.id.layout_status_error, "field 'layoutStatusError'", LinearLayout.class);
        target.tvStatusError = Utils.findRequiredViewAsType(source, R.id.tv_status_error, "field 'tvStatusError'", TextView.class);
        target.tvTransactionType = Utils.findRequiredViewAsType(source, R.id.tv_transaction_type, "field 'tvTransactionType'", TextView.class);
        // Transaction id, its value and the status come from the shared toolbar's header,
        // sub-header and right sub-header ids, so this screen's layout must include that toolbar.
        target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvTransactionId'", TextView.class);
        target.tvTransactionIdValue = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_header, "field 'tvTransactionIdValue'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_header_right, "field 'tvStatus'", TextView.class);
        target.tvAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_account_holder, "field 'tvAccountHolder'", TextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
        target.tvLblTransactionType = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_type, "field 'tvLblTransactionType'", TextView.class);
        target.tvLblAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_lbl_account_holder, "field 'tvLblAccountHolder'", TextView.class);
        target.tvLblDateTime = Utils.findRequiredViewAsType(source, R.id.tv_lbl_date_time, "field 'tvLblDateTime'", TextView.class);
        // The child transaction id row is bound as a RelativeLayout; the wrong container type in
        // the layout makes the lookup throw.
        target.rlChildTransId = Utils.findRequiredViewAsType(source, R.id.rl_child_trans_id, "field 'rlChildTransId'", RelativeLayout.class);
        target.tvChildTransId = Utils.findRequiredViewAsType(source, R.id.tv_child_trans_id, "field 'tvChildTransId'", TextView.class);
        target.tvLblChildTransId = Utils.findRequiredViewAsType(source, R.id.tv_lbl_child_trans_id, "field 'tvLblChildTransId'", TextView.class);
        // The customer section's content container and its expand icon are bound together so the
        // fragment can show or hide the content and update the icon when the title row is clicked.
        target.llCustomerInformation = Utils.findRequiredViewAsType(source, R.id.ll_customer_information_content, "field 'llCustomerInformation'", LinearLayout.class);
        target.ivCustomerInformationExpand = Utils.findRequiredViewAsType(source, R.id.iv_customer_information_expand, "field 'ivCustomerInformationExpand'", ImageView.class);
        // From here each detail comes as a LinearLayout row plus the TextView inside it, which
        // lets the fragment hide a whole row as well as set its text.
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
        target.llPostcode = Utils.findRequiredViewAsType(source, R.id.ll_postcode, "field 'llPostcode'", LinearLayout.class);
        target.tvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tvPostcode'", TextView.class);
        target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvCustomerInfo = Utils.findRequiredViewAsType(source, R.id.tv_customer_information, "field 'tvCustomerInfo'", TextView.class);
        // The customer-section labels are bound apart from their rows so their text can be set
        // independently of the values; the NRIC label field uses a Label suffix while the rest use
        // a Lbl prefix.
        target.tvNricLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_nric, "field 'tvNricLabel'", TextView.class);
        target.tvLblPoliceArmyId = Utils.findRequiredViewAsType(source, R.id.tv_lbl_police_army_id, "field 'tvLblPoliceArmyId'", TextView.class);
        target.tvLblPassport = Utils.findRequiredViewAsType(source, R.id.tv_lbl_passport, "field 'tvLblPassport'", TextView.class);
        target.tvLblFullName = Utils.findRequiredViewAsType(source, R.id.tv_lbl_full_name, "field 'tvLblFullName'", TextView.class);
        target.tvLblDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_lbl_date_of_birth, "field 'tvLblDateOfBirth'", TextView.class);
        target.tvLblNationality = Utils.findRequiredViewAsType(source, R.id.tv_lbl_nationality, "field 'tvLblNationality'", TextView.class);
        target.tvLblGender = Utils.findRequiredViewAsType(source, R.id.tv_lbl_gender, "field 'tvLblGender'", TextView.class);
        target.tvLblAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_lbl_address1, "field 'tvLblAddress1'", TextView.class);
        // The postcode label id is spelled with post_code while its row and value use postcode, so
        // changes to either id must keep this line in step.
        target.tvLblPostcode = Utils.findRequiredViewAsType(source, R.id.tv_lbl_post_code, "field 'tvLblPostcode'", TextView.class);
        target.tvLblState = Utils.findRequiredViewAsType(source, R.id.tv_lbl_state, "field 'tvLblState'", TextView.class);
        target.tvLblCity = Utils.findRequiredViewAsType(source, R.id.tv_lbl_city, "field 'tvLblCity'", TextView.class);
        // The port-in section repeats the customer section's pattern: a content container with an
        // expand icon, then row-and-value pairs.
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
        // This header text belongs to the port-in section title and is bound apart from the
        // content container above.
        target.tvPortInInformation = Utils.findRequiredViewAsType(source, R.id.tv_port_in_information, "field 'tvPortInInformation'", TextView.class);
        target.llPortInStaffName = Utils.findRequiredViewAsType(source, R.id.ll_port_in_staff_name, "field 'llPortInStaffName'", LinearLayout.class);
        target.tvPortInStaffName = Utils.findRequiredViewAsType(source, R.id.tv_port_in_staff_name, "field 'tvPortInStaffName'", TextView.class);
        target.llPortInStaffContact = Utils.findRequiredViewAsType(source, R.id.ll_port_in_staff_contact, "field 'llPortInStaffContact'", LinearLayout.class);
        target.tvPortInStaffContact = Utils.findRequiredViewAsType(source, R.id.tv_port_in_staff_contact, "field 'tvPortInStaffContact'", TextView.class);
        // The port-in labels follow, most under tv_lbl_ ids; the mobile number label alone uses a
        // _label suffix in its id.
        target.tvPortInTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_port_in_type, "field 'tvPortInTypeLabel'", TextView.class);
        target.tvMobileNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number_label, "field 'tvMobileNumberLabel'", TextView.class);
        target.tvSimSerialLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_sim_serial, "field 'tvSimSerialLabel'", TextView.class);
        target.tvRatePlanLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_rate_plan, "field 'tvRatePlanLabel'", TextView.class);
        target.tvDonorNetworkLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_donor_network, "field 'tvDonorNetworkLabel'", TextView.class);
        target.tvPortInNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_port_in_number, "field 'tvPortInNumberLabel'", TextView.class);
        target.tvPortInStaffNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_port_in_staff_name, "field 'tvPortInStaffNameLabel'", TextView.class);
        target.tvPortInStaffContactLabel = Utils.findRequiredViewAsType(source, R.id.tv_lbl_port_in_staff_contact, "field 'tvPortInStaffContactLabel'", TextView.class);
        // Found as a plain View first so the same reference can hold the listener and be cast for
        // the fragment's field; castView throws if the id resolves to something other than a
        // Button.
        viewBtnResubmit = Utils.findRequiredView(source, R.id.btn_resubmit, "field 'btnResubmit' and method 'onButtonResubmitClick'");
        target.btnResubmit = Utils.castView(viewBtnResubmit, R.id.btn_resubmit, "field 'btnResubmit'", Button.class);
        // The debouncing listener drops rapid repeat taps, so a quick double tap does not call the
        // resubmit handler twice.
        viewBtnResubmit.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onButtonResubmitClick();
            }
        });
        // Only the title row's click matters, so there is no fragment field and no cast, just a
        // required lookup.
        viewCustomerInformationTitle = Utils.findRequiredView(source, R.id.rl_customer_information_title, "method 'onClick'");
        viewCustomerInformationTitle.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on because this handler is shared with the port-in
                // title row below.
                target.onClick(clickedView);
            }
        });
        // Bound the same way as the customer title, calling the same onClick handler.
        viewPortInInformationTitle = Utils.findRequiredView(source, R.id.rl_port_in_information_title, "method 'onClick'");
        viewPortInInformationTitle.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Fields are cleared in the same order they were bound, then the three listeners are detached,
     * each before its reference is dropped so it can still be reached.
     */
    @Override
    public void unbind() {
        PortInTransactionDetailsFragment target = this.target;
        // Throws on a second call because the first call already nulled this.target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            // Cleared before anything else so that a later call is rejected even though the local
            // copy is still used for the clearing below.
            this.target = null;
            target.layoutStatusError = null;
            target.tvStatusError = null;
            target.tvTransactionType = null;
            target.tvTransactionId = null;
            target.tvTransactionIdValue = null;
            target.tvStatus = null;
            target.tvAccountHolder = null;
            target.tvDateTime = null;
            target.tvLblTransactionType = null;
            target.tvLblAccountHolder = null;
            target.tvLblDateTime = null;
            target.rlChildTransId = null;
            target.tvChildTransId = null;
            target.tvLblChildTransId = null;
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
            target.llPostcode = null;
            target.tvPostcode = null;
            target.llState = null;
            target.tvState = null;
            target.llCity = null;
            target.tvCity = null;
            target.tvCustomerInfo = null;
            target.tvNricLabel = null;
            target.tvLblPoliceArmyId = null;
            target.tvLblPassport = null;
            target.tvLblFullName = null;
            target.tvLblDateOfBirth = null;
            target.tvLblNationality = null;
            target.tvLblGender = null;
            target.tvLblAddress1 = null;
            target.tvLblPostcode = null;
            target.tvLblState = null;
            target.tvLblCity = null;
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
            target.tvPortInStaffName = null;
            target.llPortInStaffContact = null;
            target.tvPortInStaffContact = null;
            target.tvPortInTypeLabel = null;
            target.tvMobileNumberLabel = null;
            target.tvSimSerialLabel = null;
            target.tvRatePlanLabel = null;
            target.tvDonorNetworkLabel = null;
            target.tvPortInNumberLabel = null;
            target.tvPortInStaffNameLabel = null;
            target.tvPortInStaffContactLabel = null;
            // Nulling the fragment's field does not touch the listener; that is removed through
            // viewBtnResubmit on the next line.
            target.btnResubmit = null;
            // Without this, the listener would keep the fragment reachable through its captured
            // target and would call onButtonResubmitClick after the bindings were released.
            viewBtnResubmit.setOnClickListener(null);
            viewBtnResubmit = null;
            // Detaching the title listeners stops onClick from reaching a fragment whose section
            // views are already null.
            viewCustomerInformationTitle.setOnClickListener(null);
            viewCustomerInformationTitle = null;
            // Last listener removed; after this the binding holds no views and no fragment.
            viewPortInInformationTitle.setOnClickListener(null);
            viewPortInInformationTitle = null;
        }
    }
}
