/*
 * Shows the details of one SIM-replacement transaction passed in through the arguments. Label
 * texts are set once when the view is created, while values are filled in onStart from the stored
 * transaction, so they are written again each time the fragment starts. The SIM replacement amount
 * is not read directly but derived as the total minus the top-up amount, and the top-up id and
 * amount fall back to a not-available text when absent or unusable.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.SIMReplacementTransaction;

import app.camera.fragment.MainBaseFragment;
import app.util.CurrencyUtil;
import app.util.ValidUtil;

public class ReplaceSimHistoryDetailFragment extends MainBaseFragment {

    @BindView(R.id.tv_lbl_transaction_id) TextView lblTransactionId;
    @BindView(R.id.tv_lbl_transaction_type) TextView lblTransactionType;
    @BindView(R.id.tv_lbl_topup_id) TextView lblTopupId;
    @BindView(R.id.tv_lbl_acc_holder) TextView lblAccountHolder;
    @BindView(R.id.tv_lbl_mobile_number) TextView lblMobileNumber;
    @BindView(R.id.tv_lbl_old_sim_serial) TextView lblOldSimSerial;
    @BindView(R.id.tv_lbl_new_sim_serial) TextView lblNewSimSerial;
    @BindView(R.id.tv_lbl_sim_replacement_amount) TextView lblSimReplacementAmount;
    @BindView(R.id.tv_lbl_topup_amount) TextView lblTopUpAmount;
    @BindView(R.id.tv_lbl_disconnect_reason) TextView lblDisconnectReason;

    @BindView(R.id.tv_value_transaction_id) TextView tvTransactionId;
    @BindView(R.id.tv_value_transaction_status) TextView tvTransactionStatus;
    @BindView(R.id.tv_value_transaction_type) TextView tvTransactionType;
    @BindView(R.id.tv_value_topup_id) TextView tvTopupId;
    @BindView(R.id.tv_value_acc_holder) TextView tvAccountHolder;
    @BindView(R.id.tv_value_mobile_number) TextView tvMobileNumber;
    @BindView(R.id.tv_value_old_sim_serial) TextView tvOldSimSerial;
    @BindView(R.id.tv_value_new_sim_serial) TextView tvNewSimSerial;
    @BindView(R.id.tv_value_sim_replacement_amount) TextView tvSimReplacementAmount;
    @BindView(R.id.tv_value_topup_amount) TextView tvTopUpAmount;
    @BindView(R.id.tv_value_disconnect_reason) TextView tvDisconnectReason;


    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String KEY_TRANSACTION = "REPLACEMENT_TRANSACTION";

    /**
     * Null when the arguments lack the key; populateDetails then leaves every value view
     * untouched.
     */
    SIMReplacementTransaction transaction;

    public static ReplaceSimHistoryDetailFragment newInstance(SIMReplacementTransaction transaction) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TRANSACTION, transaction);

        ReplaceSimHistoryDetailFragment fragment = new ReplaceSimHistoryDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set in onCreate, before any view exists.
        setScreenTitle(getLabel2("transaction_history.details.label.title", getString(R.string.transaction_history_details_label_title)));

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(KEY_TRANSACTION)) {
            transaction = bundle.getParcelable(KEY_TRANSACTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_replacesim_history_details, container, false);
        ButterKnife.bind(this, view);

        populateLabels();

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Values are written here rather than in onCreateView, so they are refreshed on every
        // start.
        populateDetails();
    }


    private void populateDetails() {
        // guard
        if (transaction == null) { return; }

        tvTransactionId.setText(transaction.getTransactionId());
        tvTransactionStatus.setText(getStatusLabel(transaction.getStatus()));
        // The type shown is always the SIM replacement label, whatever the transaction holds.
        tvTransactionType.setText(getLabel2("replace.sim.lbl.sim.replacement", getString(R.string.replace_sim_lbl_sim_replacement)));

        // An empty top-up id shows the not-available text.
        tvTopupId.setText(!ValidUtil.isEmpty(transaction.getTopupTransid()) ? transaction.getTopupTransid() : getString(R.string.common_label_not_available));
        tvAccountHolder.setText(transaction.getName());
        tvMobileNumber.setText(transaction.getMsisdn());
        tvOldSimSerial.setText(transaction.getOldSim());
        tvNewSimSerial.setText(transaction.getNewSim());

        // Both amounts must be numeric strings: parseDouble throws for null or non-numeric text.
        double totalAmount = Double.parseDouble(transaction.getTotalAmount());
        double topupAmount = Double.parseDouble(transaction.getTopupAmount());;
        // For example a total of 25.00 and a top-up of 10.00 give 15.0, which String.valueOf turns
        // into "15.0" before formatting.
        double simreplacementAmount = totalAmount - topupAmount;

        tvSimReplacementAmount.setText(formatCurrency(String.valueOf(simreplacementAmount)));

        // The top-up amount is shown only when it is nonzero, has a top-up id and its status is
        // not a failure; otherwise not-available is shown, though the amount was already
        // subtracted from the total above.
        if (topupAmount != 0.0 && !ValidUtil.isEmpty(transaction.getTopupTransid()) && !isFailedStatus(transaction.getTopupStatus())) {
            tvTopUpAmount.setText(formatCurrency(String.valueOf(topupAmount)));
        } else {
            tvTopUpAmount.setText(getString(R.string.common_label_not_available));
        }

        tvDisconnectReason.setText(transaction.getDisconnectReason());
    }

    /**
     * True only for failed or fail in any letter case; null or empty counts as not failed.
     */
    private boolean isFailedStatus(String status) {
        if (!ValidUtil.isEmpty(status)) {
            switch (status.toLowerCase()) {
                case "failed":
                case "fail":
                    return true;
            }
        }
        return false;
    }

    private void populateLabels() {
        setLabelTexts();
    }

    /**
     * Empty input is treated as 0; the result is the currency resource followed by CurrencyUtil's
     * formatted amount.
     */
    private String formatCurrency(String currencyStr) {
        currencyStr = TextUtils.isEmpty(currencyStr) ? "0" : currencyStr;
        return getString(R.string.currency_rm) + CurrencyUtil.formatMoneyWithDecimals(currencyStr);
    }

    private void setLabelTexts() {
        lblTransactionId.setText(getLabel2("replace.sim.lbl.transaction.id", getString(R.string.replace_sim_lbl_transaction_id)));
        lblTransactionType.setText(getLabel2("replace.sim.lbl.transaction.type", getString(R.string.replace_sim_lbl_transaction_type)));
        lblTopupId.setText(getLabel2("replace.sim.lbl.topup.id", getString(R.string.replace_sim_lbl_topup_id)));
        lblAccountHolder.setText(getLabel2("replace.sim.lbl.account.holder", getString(R.string.replace_sim_lbl_account_holder)));
        lblMobileNumber.setText(getLabel2("lbl.mobile.number", getString(R.string.lbl_mobile_number)));
        lblOldSimSerial.setText(getLabel2("replace.sim.lbl.old.sim.serial", getString(R.string.replace_sim_lbl_old_sim_serial)));
        lblNewSimSerial.setText(getLabel2("replace.sim.lbl.new.sim.serial", getString(R.string.replace_sim_lbl_new_sim_serial)));
        lblSimReplacementAmount.setText(getLabel2("replace.sim.lbl.sim.replacement.amount", getString(R.string.replace_sim_lbl_sim_replacement_amount)));
        lblTopUpAmount.setText(getLabel2("replace.sim.lbl.top.up.amount", getString(R.string.replace_sim_lbl_top_up_amount)));
        lblDisconnectReason.setText(getLabel2("replace.sim.lbl.disconnect.reason", getString(R.string.replace_sim_lbl_disconnect_reason)));
    }

    /**
     * Maps the four known statuses, in any letter case, to translated labels; null gives an empty
     * string and any other status is shown as received.
     */
    private String getStatusLabel(String status) {
        if (status == null) {
            return "";
        }

        switch (status.toLowerCase()) {
            case "submitted":
                return getLabel2("portin.history.lbl.status.submitted", getString(R.string.portin_history_lbl_status_submitted));
            case "completed":
                return getLabel2("portin.history.lbl.status.completed", getString(R.string.portin_history_lbl_status_completed));
            case "rejected":
                return getLabel2("portin.history.lbl.status.rejected", getString(R.string.portin_history_lbl_status_rejected));
            case "failed":
                return getLabel2("portin.history.lbl.status.failed", getString(R.string.portin_history_lbl_status_failed));
            default:
                return status;
        }
    }
}
