/*
 * Feeds a RecyclerView with change-plan transactions, one card per TransactionListChangePlan,
 * showing its id, date, account holder, mobile number, old and new rate plan and a coloured
 * status. setTransactions replaces the list and refreshes all rows. onCreateViewHolder inflates a
 * row and sets its fixed labels once, while onBindViewHolder fills in the values for each
 * transaction. Label and status text come from languageCallback, with string resources as
 * fallbacks, so setLanguageCallback has to be called before rows are created. Holders made while
 * it is null get no label text from this code, and their statuses show the raw value.
 */
package com.selmezo.bravodex2.views.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.TransactionListChangePlan;

import app.ui.dialogs.TextFormatter;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangePlanHistoryAdapter extends RecyclerView.Adapter<ChangePlanHistoryAdapter.ChangePlanViewHolder> {
    /**
     * The adapter's own list: setTransactions copies entries into it rather than keeping the
     * caller's list.
     */
    public List<TransactionListChangePlan> plans;
    public Context context;
    /**
     * May be null. In that case translateLabels does nothing and translateStatus returns the raw
     * status.
     */
    public TextFormatter languageCallback;

    public ChangePlanHistoryAdapter(Context context) {
        this.context = context;
        plans = new ArrayList<>();
    }

    @Override
    public ChangePlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_change_plan_history_adapter_item, parent, false);
        ChangePlanViewHolder holder = new ChangePlanViewHolder(view);
        // Labels are the same on every row, so they are set once per holder here rather than on
        // each bind. A holder therefore keeps the labels it got at creation even if
        // languageCallback is set or changed later.
        translateLabels(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChangePlanViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is plans.size().
        TransactionListChangePlan plan = plans.get(position);

        // Both the status text and its colour come from the same raw status value.
        bindStatus(holder.tvStatus, plan.getStatus());
        holder.tvTransactionID.setText(plan.getTransactionid());
        // The raw date string is parsed as ISO 8601 UTC and reformatted through formatDate.
        holder.tvDateTime.setText(formatDate(plan.getTransactiondate()));
        holder.tvMobileNumber.setText(plan.getSubscribermsisdn());
        holder.tvAccountHolder.setText(plan.getAccountholdername());

        holder.tvOldRatePlan.setText(plan.getOldrateplandescription());
        holder.tvNewRatePlan.setText(plan.getNewrateplandescription());
    }

    public void setLanguageCallback(TextFormatter languageCallback) {
        this.languageCallback = languageCallback;
    }

    /**
     * Sets the translated text and the status colour on one view. The two are looked up
     * separately, so a status can get a colour without a translation.
     */
    public final void bindStatus(TextView view, String status) {
        view.setText(translateStatus(status));
        view.setTextColor(getStatusColor(status));
    }

    /**
     * Each label asks languageCallback for a key and passes the matching string resource as the
     * fallback. Some keys carry replace.sim or generic lbl prefixes rather than change.plan ones,
     * so they have to match whatever keys languageCallback holds under those names.
     */
    public final void translateLabels(ChangePlanViewHolder holder) {
        if (languageCallback == null) {
            Log.e("ChangePlanHisAdapter", "ReplaceSimHistoryAdapter : translateLabels: languageCallback is null!");
            return;
        }

        String changePlanHistoryLblTitle = languageCallback.format("change.plan.lbl.title", context.getString(R.string.change_plan_lbl_title));

        String replaceSimLblTransactionID = languageCallback.format("replace.sim.lbl.transaction.id", context.getString(R.string.replace_sim_lbl_transaction_id));
        String replaceSimLblDateTime = languageCallback.format("replace.sim.lbl.datetime", context.getString(R.string.replace_sim_lbl_datetime));
        String replaceSimLblAccountHolder = languageCallback.format("replace.sim.lbl.account.holder", context.getString(R.string.replace_sim_lbl_account_holder));

        String balanceDetailLblMobileNumber = languageCallback.format("lbl.mobile.number", context.getString(R.string.lbl_mobile_number));

        String labelOldRatePlan = languageCallback.format("change.plan.history.lbl.old.rate.plans", context.getString(R.string.change_plan_history_lbl_old_rate_plans));
        String labelNewRatePlan = languageCallback.format("change.plan.history.lbl.new.rate.plans", context.getString(R.string.change_plan_history_lbl_new_rate_plans));

        holder.tvTitle.setText(changePlanHistoryLblTitle);
        holder.lblTransactionID.setText(replaceSimLblTransactionID);
        holder.lblDateTime.setText(replaceSimLblDateTime);
        holder.lblAccountHolder.setText(replaceSimLblAccountHolder);
        holder.lblMobileNumber.setText(balanceDetailLblMobileNumber);
        holder.lblOldRatePlan.setText(labelOldRatePlan);
        holder.lblNewRatePlan.setText(labelNewRatePlan);
    }

    /**
     * Matches the status against four known values, ignoring case, and returns the translated
     * label. For example, "Completed" lowercases to "completed" and gets the text for
     * portin.history.lbl.status.completed. Null yields an empty string. An unknown status, or any
     * status while languageCallback is null, is returned unchanged.
     */
    public final String translateStatus(String status) {
        if (status == null)
            return "";

        if (languageCallback == null) {
            Log.e("ChangePlanHisAdapter", "ChangePlanHistoryAdapter : translateStatus: languageCallback is null!");
            return status;
        }

        switch (status.toLowerCase()) {
            case "completed":
                return languageCallback.format("portin.history.lbl.status.completed",
                        context.getString(R.string.portin_history_lbl_status_completed));
            case "submitted":
                return languageCallback.format("portin.history.lbl.status.submitted",
                        context.getString(R.string.portin_history_lbl_status_submitted));
            case "rejected":
                return languageCallback.format("portin.history.lbl.status.rejected",
                        context.getString(R.string.portin_history_lbl_status_rejected));
            case "failed":
                return languageCallback.format("portin.history.lbl.status.failed",
                        context.getString(R.string.portin_history_lbl_status_failed));
        }

        return status;
    }

    /**
     * Copies the given entries into plans, so later changes to the caller's list do not reach the
     * adapter. A null list would throw in addAll. notifyDataSetChanged then redraws every row.
     */
    public void setTransactions(List<TransactionListChangePlan> transactions) {
        plans.clear();
        plans.addAll(transactions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Maps the lowercased status to a colour resource and resolves it against context. "complete"
     * or "completed" give seagreen; "processing", "submitted", "approved" and "new" give orange;
     * every other value, including null, gives red. More statuses get a colour here than get a
     * translation, so "processing" is shown in orange with its raw text.
     */
    public final int getStatusColor(String status) {
        @ColorRes int color;

        // Null is switched on as an empty string, because switching on a null String would throw;
        // it then falls to the default branch.
        switch (status == null ? "" : status.toLowerCase()) {
            case "complete":
            case "completed":
                color = R.color.seagreen;
                break;
            case "processing":
            case "submitted":
            case "approved":
            case "new":
                color = R.color.orange;
                break;
            case "rejected":
                color = R.color.red;
                break;
            case "cancelled":
            case "failed":
                color = R.color.red;
                break;
            default:
                color = R.color.red;
                break;
        }
        return androidx.core.content.ContextCompat.getColor(context, color);
    }

    /**
     * Parses the raw string with DateUtil and formats the result with an AM/PM time. What happens
     * on a null or unparsable date depends on DateUtil.
     */
    public final String formatDate(String date) {
        return DateUtil.formatDateTimeAmPm(DateUtil.parseIso8601UtcDate(date));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. ButterKnife.bind
     * fills the annotated fields from the row view.
     */
    public class ChangePlanViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_lbl_transaction_id) public TextView lblTransactionID;
        @BindView(R.id.tv_lbl_date_time) public TextView lblDateTime;
        @BindView(R.id.tv_lbl_account_holder) public TextView lblAccountHolder;
        @BindView(R.id.tv_lbl_mobile_number) public TextView lblMobileNumber;
        @BindView(R.id.tv_lbl_old_rate_plan) public TextView lblOldRatePlan;
        @BindView(R.id.tv_lbl_new_rate_plan) public TextView lblNewRatePlan;

        @BindView(R.id.tv_title) public TextView tvTitle;
        @BindView(R.id.tv_status) public TextView tvStatus;
        @BindView(R.id.tv_value_transaction_id) public TextView tvTransactionID;
        @BindView(R.id.tv_value_date_time) public TextView tvDateTime;
        @BindView(R.id.tv_value_account_holder) public TextView tvAccountHolder;
        @BindView(R.id.tv_value_mobile_number) public TextView tvMobileNumber;
        @BindView(R.id.tv_value_old_rate_plan) public TextView tvOldRatePlan;
        @BindView(R.id.tv_value_new_rate_plan) public TextView tvNewRatePlan;

        public ChangePlanViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
