/*
 * Review step of the ownership transfer: it shows the previous and new owner values from the
 * stored owner record and collects staff details before the user proceeds. The record is loaded in
 * onCreate, or a blank ReloadAccount is used if none is stored. The edit and enter links open
 * StaffInfoSelectionDialogFragment with this fragment as its target, using request code 1. The
 * dialog's result comes back through onActivityResult, which writes the three staff fields into
 * the record, saves it and redraws the staff section. The next button is enabled only once all
 * three staff fields are non-empty, and tapping it passes the record on to
 * ConfirmationOwnerFragment.
 */
package com.selmezo.bravodex2.fragments.ownership;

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
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.dialogfragment.StaffInfoSelectionDialogFragment;

import app.camera.fragment.MainBaseFragment;
import app.db.manager.OwnerDbManager;
import app.bravodex.model.ReloadAccount;
import app.util.ValidUtil;

import java.util.Locale;

public class SummaryOwnerFragment extends MainBaseFragment {

    private static final String ARG_OWNER_INFO = "ARG_OWNER_INFO";

    public OwnerDbManager ownerSession;

    /**
     * The record edited on this screen and handed to the confirmation step. It is never null after
     * onCreate.
     */
    public ReloadAccount ownerInfo;

    @BindView(R.id.tv_toolbar_header) public TextView tvStep;
    @BindView(R.id.tv_information_description) public TextView tvInformationDescription;
    @BindView(R.id.tv_enter_information) public TextView tvEnterInformation;
    @BindView(R.id.tv_edit_information) public TextView tvEditInformation;
    @BindView(R.id.btn_next) public Button btnNext;

    @BindView(R.id.tv_previous_owner_value) public TextView tvPreviousOwnerValue;
    @BindView(R.id.tv_new_owner_value) public TextView tvNewOwnerValue;
    @BindView(R.id.tv_top_header) public TextView tvTopHeader;
    @BindView(R.id.tv_top_sub_header) public TextView tvTopSubHeader;
    @BindView(R.id.tv_transfer_owner) public TextView tvTransferOwner;
    @BindView(R.id.tv_previous_owner) public TextView tvPreviousOwner;
    @BindView(R.id.tv_new_owner) public TextView tvNewOwner;

    /**
     * Packs the record as a Parcelable under ARG_OWNER_INFO; onCreate builds ownerInfo from
     * OwnerDbManager.
     */
    public static SummaryOwnerFragment newInstance(ReloadAccount ownerInfo) {
        SummaryOwnerFragment fragment = new SummaryOwnerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_OWNER_INFO, ownerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each non-empty field is copied to appConfig on its own, so a partly filled record still
     * updates those settings. The summary text, the swap of the enter and edit links, and enabling
     * next happen only when all three fields are non-empty. For example, agent "A", channel "C"
     * and referral "R" produce "A (C)" followed by a line holding "R". If any field is empty, the
     * views keep their current state and next is left as it was.
     */
    public final void showOwnerInfo(ReloadAccount ownerInfo) {
        if (!ValidUtil.isEmpty(ownerInfo.getAgentName())) {
            appConfig.setStaffName(ownerInfo.getAgentName());
        }
        if (!ValidUtil.isEmpty(ownerInfo.getChannel())) {
            appConfig.setStaffId(ownerInfo.getChannel());
        }
        if (!ValidUtil.isEmpty(ownerInfo.getReferralCode())) {
            appConfig.setStaffContact(ownerInfo.getReferralCode());
        }
        if (!ValidUtil.isEmpty(ownerInfo.getAgentName())
                && !ValidUtil.isEmpty(ownerInfo.getChannel())
                && !ValidUtil.isEmpty(ownerInfo.getReferralCode())) {
            String agentName = ownerInfo.getAgentName();
            String channel = ownerInfo.getChannel();
            String referralCode = ownerInfo.getReferralCode();
            String info = agentName + " (" + channel + ")\n" + referralCode;
            tvInformationDescription.setText(info);
            tvEnterInformation.setVisibility(View.GONE);
            tvEditInformation.setVisibility(View.VISIBLE);
            btnNext.setEnabled(true);
        }
    }

    /**
     * Request code 1 and these three extra keys must match what onActivityResult checks and reads
     * back. setTargetFragment is what sends the dialog's result to this fragment.
     */
    public final void showStaffInfoDialog(String staffName, String staffID, String contactNumber) {
        Bundle args = new Bundle();
        args.putString("staffname", staffName);
        args.putString("staffidnumber", staffID);
        args.putString("staffcontact", contactNumber);
        FragmentManager fm = getFragmentManager();
        StaffInfoSelectionDialogFragment staffInfoSelectionDialogFragment = new StaffInfoSelectionDialogFragment();
        staffInfoSelectionDialogFragment.setTargetFragment(this, 1);
        staffInfoSelectionDialogFragment.setArguments(args);
        staffInfoSelectionDialogFragment.show(fm, StaffInfoSelectionDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the result code and request code 1 must match; a cancelled dialog or another
        // request leaves the record untouched.
        if (resultCode == Activity.RESULT_OK &&  requestCode == 1) {
            if (ownerInfo != null) {
                ownerInfo.setAgentName(data.getStringExtra("staffname"));
                ownerInfo.setChannel(data.getStringExtra("staffidnumber"));
                ownerInfo.setReferralCode(data.getStringExtra("staffcontact"));
                // The record is saved before it is redrawn, so the stored copy already holds the
                // new staff details that later screens read.
                ownerSession.saveOwner(ownerInfo);
                showOwnerInfo(ownerInfo);
            }
        }
    }

    @OnClick
    public void onButtonProceedClicked() {
        setCurrentFragment(ConfirmationOwnerFragment.newInstance(ownerInfo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ownerSession = new OwnerDbManager(getActivity());
        // Falls back to an empty record, so later getters never run on null.
        ownerInfo = ownerSession.hasOwner() ? ownerSession.getOwner() : new ReloadAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary_owner, container, false);
        ButterKnife.bind(this, view);
        setScreenTitle(getLabel2("replace.sim.lbl.summary", getString(R.string.replace_sim_lbl_summary)));
		// The step numbers are fixed at 6 and 8 between two labels. Locale.US keeps %d in ASCII
		// digits. With the labels "Step" and "of", the text would read "Step 6 of 8".
		String step = String.format(Locale.US, "%s %d %s %d", getLabel2("text.step1", getString(R.string.text_step1)), 6, getLabel2("text.step2", getString(R.string.text_step2)), 8);
        tvStep.setText(step);
        tvTopHeader.setText(getLabel2("owner.lbl.review.and.verify", getString(R.string.owner_lbl_review_and_verify)));
        tvTopSubHeader.setText(getLabel2("owner.lbl.provide.infor", getString(R.string.owner_lbl_provide_infor)));
        tvTransferOwner.setText(getLabel2("owner.lbl.transfer.of.ownership", getString(R.string.owner_lbl_transfer_of_ownership)));
        tvPreviousOwner.setText(getLabel2("owner.lbl.previous.owner2", getString(R.string.owner_lbl_previous_owner2)));
        tvNewOwner.setText(getLabel2("owner.lbl.new.owner2", getString(R.string.owner_lbl_new_owner2)));
        tvPreviousOwnerValue.setText(ownerInfo.getServiceType());
        tvNewOwnerValue.setText(ownerInfo.getCreditLimit());
        btnNext.setText(getLabel2("btn.next", getString(R.string.btn_next)));
        // Called here so a record that already has staff details opens with next enabled and the
        // edit link showing.
        showOwnerInfo(ownerInfo);
        return view;
    }

    @OnClick
    public void onEditClicked() {
        showStaffInfoDialog(ownerInfo.getAgentName(), ownerInfo.getChannel(), ownerInfo.getReferralCode());
    }

    /**
     * Opens the dialog with blank fields, for a record that has no staff details yet.
     */
    @OnClick
    public void onEnterClicked() {
        showStaffInfoDialog("", "", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirming clears the stored owner record before returning to the dashboard, so the flow
        // will not resume with stale data; cancelling only dismisses the dialog.
        if (item.getItemId() == R.id.actionClose) {
            String message = getLabel2("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question));
            String title = getLabel2("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info));
            showConfirmationDialog(message, title, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ownerSession.clearOwners();
                    returnToDashboard();
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
        // The superclass is called for every item, including after the close dialog has been
        // shown.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is prepared, so the close action stays visible on this screen.
        showActionCloseButton();
    }

}
