/*
 * Shows SIM replacement transactions as one card each and reports taps on a card's detail button.
 * Each holder's fixed labels are translated once, when it is created, through the TextFormatter.
 * setLanguageCallback must therefore be called before rows are first created, or those labels keep
 * their layout text. Binding fills in one transaction's values: a translated, colour-coded status,
 * N/A for a missing top-up id, and the date parsed from ISO 8601 UTC and reformatted.
 * setTransactions replaces the whole list and redraws it, and taps go to the registered
 * TransactionClickListener.
 */
package com.selmezo.bravodex2.views.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.SIMReplacementTransaction;

import app.ui.dialogs.TextFormatter;
import app.util.DateUtil;
import app.util.ValidUtil;

import java.util.ArrayList;
import java.util.List;

public class ReplaceSimHistoryAdapter extends RecyclerView.Adapter<ReplaceSimHistoryAdapter.ReplaceSimHistoryItemViewHolder> {

    /**
     * Receives the transaction whose detail button was pressed.
     */
    public interface TransactionClickListener {
        void onTransactionClick(SIMReplacementTransaction transaction);
    }

    public static final String TAG = ReplaceSimHistoryAdapter.class.getSimpleName();

    public Context context;
    public TextFormatter languageCallback;
    /**
     * Owned by the adapter: setTransactions copies entries into this list instead of keeping the
     * caller's list.
     */
    public List<SIMReplacementTransaction> transactions = new ArrayList<SIMReplacementTransaction>();
    public TransactionClickListener transactionClickListener;

    public ReplaceSimHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ReplaceSimHistoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_replacesim_history_adapter_item, parent, false);
        ReplaceSimHistoryAdapter.ReplaceSimHistoryItemViewHolder viewHolder = new ReplaceSimHistoryAdapter.ReplaceSimHistoryItemViewHolder(view);

        // Labels are set at creation, not in onBindViewHolder, because they don't vary by row; a
        // recycled holder keeps them.
        translateLabels(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReplaceSimHistoryItemViewHolder holder, int position) {
        SIMReplacementTransaction transaction = transactions.get(position);

        // Status text and colour are set again on every bind, because holders are reused across
        // rows with different statuses.
        bindStatus(holder.tvStatus, transaction.getStatus());

        holder.tvTransactionID.setText(transaction.getTransactionId());

        // An empty or null top-up id shows the literal text N/A, which is not translated.
        if (ValidUtil.isEmpty(transaction.getTopupTransid()) || transaction.getTopupTransid() == null) {
            holder.tvTopupID.setText("N/A");
        } else {
            holder.tvTopupID.setText(transaction.getTopupTransid());
        }

        holder.tvDateTime.setText(formatDate(transaction.getTransactionDate()));
        holder.tvAccountHolder.setText(transaction.getName());
        holder.tvMobileNumber.setText(transaction.getMsisdn());
        holder.tvOldSimSerial.setText(transaction.getOldSim());
        holder.tvNewSimSerial.setText(transaction.getNewSim());
        // A new listener is attached on each bind, so a reused holder reports the transaction it
        // now shows, not the one it was first bound to.
        holder.btnViewDetail.setOnClickListener(new ReplaceSimHistoryAdapter.ItemClickListener(transaction));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public void setLanguageCallback(TextFormatter languageCallback) {
        this.languageCallback = languageCallback;
    }

    public void setTransactionClickListener(TransactionClickListener transactionClickListener) {
        this.transactionClickListener = transactionClickListener;
    }

    /**
     * Parses the ISO 8601 UTC string with DateUtil, then formats the result with
     * formatDateTimeAmPm.
     */
    public final String formatDate(String transactionDate) {
        return DateUtil.formatDateTimeAmPm(DateUtil.parseIso8601UtcDate(transactionDate));
    }

    public final void bindStatus(TextView tvStatus, String status) {
        String translatedStatus = translateStatus(status);
        tvStatus.setText(translatedStatus);

        int statusColor = getStatusColor(status);
        tvStatus.setTextColor(statusColor);
    }

    public final void translateLabels(ReplaceSimHistoryItemViewHolder holder) {
        // Without a formatter nothing is set, so the labels keep whatever text the layout gives
        // them; the problem is only logged.
        if (languageCallback == null) {
            Log.e(TAG, "ReplaceSimHistoryAdapter : " + "translateLabels: languageCallback is null!");
            return;
        }

        // Each label is looked up by a key, with the matching string resource passed as the second
        // argument to format.
        String tvSrevTitle = languageCallback.format("replace.sim.lbl.sim.replacement", context.getString(R.string.replace_sim_lbl_sim_replacement));
        String tvSrevTransactionId = languageCallback.format("replace.sim.lbl.transaction.id", context.getString(R.string.replace_sim_lbl_transaction_id));
        String tvSrevTopupId = languageCallback.format("replace.sim.lbl.topup.id", context.getString(R.string.replace_sim_lbl_topup_id));
        String tvSrevDateTime = languageCallback.format("replace.sim.lbl.datetime", context.getString(R.string.replace_sim_lbl_datetime));
        String tvSrevAccountHolder = languageCallback.format("replace.sim.lbl.account.holder", context.getString(R.string.replace_sim_lbl_account_holder));
        // The mobile-number label uses a shared key without the replace.sim prefix.
        String tvSrevMobileNumber = languageCallback.format("lbl.mobile.number", context.getString(R.string.lbl_mobile_number));
        String tvSrevOldSimSerial = languageCallback.format("replace.sim.lbl.old.sim.serial", context.getString(R.string.replace_sim_lbl_old_sim_serial));
        String tvSrevNewSimSerial = languageCallback.format("replace.sim.lbl.new.sim.serial", context.getString(R.string.replace_sim_lbl_new_sim_serial));

        holder.tvTitle.setText(tvSrevTitle);
        holder.lblTransactionID.setText(tvSrevTransactionId);
        holder.lblTopupID.setText(tvSrevTopupId);
        holder.lblDateTime.setText(tvSrevDateTime);
        holder.lblAccountHolder.setText(tvSrevAccountHolder);
        holder.lblMobileNumber.setText(tvSrevMobileNumber);
        holder.lblOldSimSerial.setText(tvSrevOldSimSerial);
        holder.lblNewSimSerial.setText(tvSrevNewSimSerial);
    }

    public final int getStatusColor(String status) {
        int color = R.color.red;

        // A missing status falls through to the default colour
        switch (status == null ? "" : status.toLowerCase()) {
            // Matching ignores case, so Completed and COMPLETE both give sea green.
            case "complete":
            case "completed":
                color = R.color.seagreen;
                break;
            // Statuses still in progress are shown in orange.
            case "processing":
            case "submitted":
            case "approved":
            case "new":
                color = R.color.orange;
                break;
            // Cancelled, failed and rejected share the red default with any unknown status; for
            // example, pending gives red.
            case "cancelled":
            case "failed":
            case "rejected":
            default:
                color = R.color.red;
                break;
        }

        // Up to here color is a resource id; ContextCompat resolves it to the colour int that
        // setTextColor expects.
        return ContextCompat.getColor(context, color);
    }

    public final String translateStatus(String status) {
        // A null status shows as empty text, while getStatusColor gives it red.
        if (status == null) {
            return "";
        }

        if (languageCallback == null) {
            Log.e(TAG, "ReplaceSimHistoryAdapter : " + "translateStatus: languageCallback is null!");
            // Without a formatter, the raw status string is shown unchanged.
            return status;
        }

        // Only four statuses are translated, using port-in history keys. Others fall through and
        // are shown exactly as received; for example, Processing stays Processing.
        switch (status.toLowerCase()) {
            case "completed":
                return languageCallback.format("portin.history.lbl.status.completed", context.getString(R.string.portin_history_lbl_status_completed));
            case "submitted":
                return languageCallback.format("portin.history.lbl.status.submitted", context.getString(R.string.portin_history_lbl_status_submitted));
            case "failed":
                return languageCallback.format("portin.history.lbl.status.failed", context.getString(R.string.portin_history_lbl_status_failed));
            case "rejected":
                return languageCallback.format("portin.history.lbl.status.rejected", context.getString(R.string.portin_history_lbl_status_rejected));
        }

        return status;
    }

    /**
     * Holds the views of one history card. ButterKnife.bind fills them in the constructor, and
     * they stay set until the binding is undone.
     */
    public class ReplaceSimHistoryItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_lbl_transaction_id)
        public TextView lblTransactionID;

        @BindView(R.id.tv_lbl_topup_id)
        public TextView lblTopupID;

        @BindView(R.id.tv_lbl_date_time)
        public TextView lblDateTime;

        @BindView(R.id.tv_lbl_acc_holder)
        public TextView lblAccountHolder;

        @BindView(R.id.tv_lbl_mobile_number)
        public TextView lblMobileNumber;

        @BindView(R.id.tv_lbl_old_sim_serial)
        public TextView lblOldSimSerial;

        @BindView(R.id.tv_lbl_new_sim_serial)
        public TextView lblNewSimSerial;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_status)
        public TextView tvStatus;

        @BindView(R.id.tv_value_transaction_id)
        public TextView tvTransactionID;

        @BindView(R.id.tv_value_topup_id)
        public TextView tvTopupID;

        @BindView(R.id.tv_value_date_time)
        public TextView tvDateTime;

        @BindView(R.id.tv_value_acc_holder)
        public TextView tvAccountHolder;

        @BindView(R.id.tv_value_mobile_number)
        public TextView tvMobileNumber;

        @BindView(R.id.tv_value_old_sim_serial)
        public TextView tvOldSimSerial;

        @BindView(R.id.tv_value_new_sim_serial)
        public TextView tvNewSimSerial;

        @BindView(R.id.btn_view_detail)
        public ImageButton btnViewDetail;

        public ReplaceSimHistoryItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Captures the transaction at bind time. transactionClickListener is read on each click, so a
     * listener registered after binding still gets taps, and taps are dropped while it is null.
     */
    public class ItemClickListener implements View.OnClickListener {

        public SIMReplacementTransaction transaction;

        public ItemClickListener(SIMReplacementTransaction transaction) {
            this.transaction = transaction;
        }

        @Override
        public void onClick(View v) {
            if (transactionClickListener != null) {
                transactionClickListener.onTransactionClick(transaction);
            }
        }
    }

    /**
     * Copies the given entries, so later changes to the caller's list don't affect what is shown.
     */
    public void setTransactions(List<SIMReplacementTransaction> transactions) {
        this.transactions.clear();
        this.transactions.addAll(transactions);
        // Every row is rebound, since no finer-grained change is reported.
        notifyDataSetChanged();
    }
}
