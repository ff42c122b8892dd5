/*
 * Shows the result screen after a rate-plan change, with an optional second block for a top-up
 * made in the same flow. newInstance packs a transaction id, an optional TransactionSummary2 and
 * an ISO-8601 UTC date string into the fragment arguments. onCreate reads them back and creates a
 * ChangePlanDbManager. onCreateView binds the views, and populateViews then fills them from the
 * arguments and the stored change-plan form. Every label comes from getLabel2 with a key and a
 * bundled string resource as fallback, and the Done button leaves for the dashboard and clears the
 * stored form.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;

import app.camera.fragment.MainBaseFragment;
import app.topup.model.TransactionSummary2;
import app.bravodex.model.ReloadDetails;
import app.db.manager.ChangePlanDbManager;
import app.util.DateUtil;

public class ChangePlanSuccessFragment extends MainBaseFragment {

    /**
     * The bound fields are null until ButterKnife.bind runs in onCreateView, so any code that
     * touches them must run after that call.
     */
    @BindView(R.id.btn_done)
    public Button btnDone;
    @BindView(R.id.tv_transaction_change_plan_label)
    public TextView tv_transaction_change_plan_label;
    @BindView(R.id.tv_transaction_change_plan_value)
    public TextView tv_transaction_change_plan_value;
    @BindView(R.id.tv_request_submitted)
    public TextView tvRequestSubmitted;
    @BindView(R.id.tv_thank_you)
    public TextView tvThankYou;
    @BindView(R.id.ll_transaction_type_change_plan)
    public LinearLayout ll_transaction_type_change_plan;
    @BindView(R.id.ll_account_holder)
    public LinearLayout ll_account_holder;
    @BindView(R.id.ll_old_rate_plan)
    public LinearLayout ll_old_rate_plan;
    @BindView(R.id.ll_new_rate_plan)
    public LinearLayout ll_new_rate_plan;
    @BindView(R.id.ll_date_time_change_plan)
    public LinearLayout ll_date_time_change_plan;
    @BindView(R.id.ll_topup_success)
    public LinearLayout ll_topup_success;
    @BindView(R.id.tv_topup_label)
    public TextView tv_topup_label;
    @BindView(R.id.tv_topup_value)
    public TextView tv_topup_value;
    @BindView(R.id.ll_transaction_type_topup)
    public LinearLayout ll_transaction_type_topup;
    @BindView(R.id.ll_airtime)
    public LinearLayout ll_airtime;
    /**
     * The field name differs from its view id (ll_gst); the binding class must use the same id.
     */
    @BindView(R.id.ll_gst)
    public LinearLayout ll_tax;
    @BindView(R.id.ll_total_due)
    public LinearLayout ll_total_due;
    @BindView(R.id.ll_date_time_topup)
    public LinearLayout ll_date_time_topup;

    /**
     * Created in onCreate; it supplies the stored change-plan form to populateViews and is cleared
     * from onClickButtonDone.
     */
    public ChangePlanDbManager presenter;
    /**
     * Both are read from the arguments in onCreate; dateTime must be an ISO-8601 UTC string
     * because populateViews passes it to DateUtil.parseIso8601UtcDate.
     */
    public String transactionId, dateTime;
    /**
     * Null when no top-up came with the change; populateViews uses this to show or hide the whole
     * top-up block.
     */
    public TransactionSummary2 topupInfo;

    /**
     * Values go into arguments rather than constructor fields so they survive the framework
     * recreating the fragment; topupInfo is written only when non-null, which is why onCreate
     * checks containsKey.
     */
    public static ChangePlanSuccessFragment newInstance(String transactionId, TransactionSummary2 topupInfo, String dateTime) {
        ChangePlanSuccessFragment fragment = new ChangePlanSuccessFragment();
        Bundle args = new Bundle();
        args.putString("trans.id", transactionId);
        if (topupInfo != null) args.putSerializable("topup.info", topupInfo);
        args.putString("date.time.info", dateTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each row LinearLayout holds children sharing the ids tv_label and tv_value, so calling
     * findViewById on the row picks that row's own pair rather than the first match in the layout.
     */
    public final void populateViews() {
        // A stored form must exist when this screen opens, because its getters are called below
        // without a null check.
        ReloadDetails reloadDetails = presenter.getChangePlanForm();
        tv_transaction_change_plan_label.setText(getLabel2("lbl.transaction.id", getString(R.string.lbl_transaction_id)));
        tv_transaction_change_plan_value.setText(transactionId);
        tvRequestSubmitted.setText(getLabel2("change.plan.lbl.success.change.successful", getString(R.string.change_plan_lbl_success_change_successful)));
        tvThankYou.setText(getLabel2("success.lbl.thank.you", getString(R.string.success_lbl_thank_you)));
        btnDone.setText(getLabel2("global.label.done", getString(R.string.global_label_done)));
        ((TextView) ll_transaction_type_change_plan.findViewById(R.id.tv_label)).setText(getLabel2("lbl.transaction.type", getString(R.string.lbl_transaction_type)));
        ((TextView) ll_transaction_type_change_plan.findViewById(R.id.tv_value)).setText(getLabel2("change.plan.lbl.title", getString(R.string.change_plan_lbl_title)));
        ((TextView) ll_account_holder.findViewById(R.id.tv_label)).setText(getLabel2("success.lbl.account.holder", getString(R.string.success_lbl_account_holder)));
        ((TextView) ll_account_holder.findViewById(R.id.tv_value)).setText(reloadDetails.getCustomerName());
        ((TextView) ll_old_rate_plan.findViewById(R.id.tv_label)).setText(getLabel2("change.plan.history.lbl.old.rate.plans", getString(R.string.change_plan_history_lbl_old_rate_plans)));
        ((TextView) ll_old_rate_plan.findViewById(R.id.tv_value)).setText(reloadDetails.getReceiptNo());
        ((TextView) ll_new_rate_plan.findViewById(R.id.tv_label)).setText(getLabel2("change.plan.history.lbl.new.rate.plans", getString(R.string.change_plan_history_lbl_new_rate_plans)));
        ((TextView) ll_new_rate_plan.findViewById(R.id.tv_value)).setText(reloadDetails.getCreatedDate());
        ((TextView) ll_date_time_change_plan.findViewById(R.id.tv_label)).setText(getLabel2("lbl.date.time", getString(R.string.lbl_date_time)));
        ((TextView) ll_date_time_change_plan.findViewById(R.id.tv_value)).setText(DateUtil.formatDateTimeAmPm(DateUtil.parseIso8601UtcDate(dateTime)));
        // With top-up data the block is made visible and filled; without it the block is set to
        // GONE so it takes no space in the layout.
        if (topupInfo != null) {
            ll_topup_success.setVisibility(View.VISIBLE);
            tv_topup_label.setText(getLabel2("lbl.transaction.id", getString(R.string.lbl_transaction_id)));
            tv_topup_value.setText(topupInfo.getGst());
            ((TextView) ll_transaction_type_topup.findViewById(R.id.tv_label)).setText(getLabel2("lbl.transaction.type", getString(R.string.lbl_transaction_type)));
            ((TextView) ll_transaction_type_topup.findViewById(R.id.tv_value)).setText(getLabel2(topupInfo.getTotalDue().getMessageKey(), getString(R.string.topup_method_fast_ticket)));
            ((TextView) ll_airtime.findViewById(R.id.tv_label)).setText(getLabel2("topup.label.airtime", getString(R.string.topup_label_airtime)));
            ((TextView) ll_airtime.findViewById(R.id.tv_value)).setText(getString(R.string.currency_rm).concat(topupInfo.getCommission()));
            ((TextView) ll_tax.findViewById(R.id.tv_label)).setText(String.format(getLabel2("change.plan.lbl.success.sst", getString(R.string.change_plan_lbl_success_sst)), appSettings.getTaxRate()));
            ((TextView) ll_tax.findViewById(R.id.tv_value)).setText(getString(R.string.currency_rm).concat(topupInfo.getTransferredAmount()));
            // The total-due row is the only one rendered bold; setTypeface(null, Typeface.BOLD)
            // keeps the default font family and applies only the style.
            TextView tvLabel = ll_total_due.findViewById(R.id.tv_label);
            tvLabel.setText(getLabel2("topup.confirm.label.total_due", getString(R.string.topup_confirm_label_total_due)));
            tvLabel.setTypeface(null, Typeface.BOLD);
            TextView tvValue = ll_total_due.findViewById(R.id.tv_value);
            // The currency prefix is joined with String.concat, which needs a non-null string from
            // the summary.
            tvValue.setText(getString(R.string.currency_rm).concat(topupInfo.getDateTime()));
            tvValue.setTypeface(null, Typeface.BOLD);
            ((TextView) ll_date_time_topup.findViewById(R.id.tv_label)).setText(getLabel2("lbl.date.time", getString(R.string.lbl_date_time)));
            ((TextView) ll_date_time_topup.findViewById(R.id.tv_value)).setText(topupInfo.getAmount());
        } else ll_topup_success.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_done)
    public void onClickButtonDone() {
        // The dashboard navigation is started first, and only then is the stored change-plan form
        // discarded through the presenter.
        returnToDashboard();
        presenter.clearChangePlan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance; the fields then
        // stay null.
        if (getArguments() != null) {
            // The key is present only when newInstance received a non-null summary.
            if (getArguments().containsKey("topup.info")) {
                topupInfo = (TransactionSummary2) getArguments().getSerializable("topup.info");
            }
            dateTime = getArguments().getString("date.time.info");
            transactionId = getArguments().getString("trans.id");
        }
        // Built here so that it already exists when onCreateView calls populateViews.
        presenter = new ChangePlanDbManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_plan_success, container, false);
        // Must come before populateViews, which dereferences every bound field.
        ButterKnife.bind(this, view);

        setScreenTitle(getLabel2("user_register.success.title", getString(R.string.user_register_success_title)));

        populateViews();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the toolbar is disabled again whenever the fragment returns to
        // the foreground.
        setToolbarEnabled(false);
    }
}
