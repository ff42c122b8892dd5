/*
 * Shows owner-history transaction records in a RecyclerView, one row per record.
 * onCreateViewHolder inflates a row and fills its fixed labels once through bindLabels.
 * onBindViewHolder then fills each record's values, status text and status colour. Labels and
 * status text go through languageCallback, with the bundled string resources passed in alongside
 * each key. setLanguageCallback therefore has to be called before rows are created: otherwise
 * labels keep the layout's text and statuses appear untranslated. setTransactions replaces the
 * whole list and refreshes every row.
 */
package com.selmezo.bravodex2.views.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.TransactionList;

import app.util.DateUtil;
import app.ui.dialogs.TextFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OwnerHistoryAdapter extends RecyclerView.Adapter<OwnerHistoryAdapter.OwnerHistoryItemViewHolder> {

    public static final String TAG = "OwnerHistoryAdapter";

    public Context context;
    /**
     * Owned by the adapter and starts empty, so getItemCount() returns 0 before any data arrives.
     * setTransactions copies into it rather than keeping the caller's list.
     */
    public List<TransactionList> transactions = new ArrayList<>();
    /**
     * May be null. In that case bindLabels leaves the labels alone and translateStatus returns the
     * raw status.
     */
    public TextFormatter languageCallback;

    public OwnerHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(OwnerHistoryItemViewHolder viewHolder, int position) {
        TransactionList history = transactions.get(position);

        // Text and colour both come from the raw status, so translating the text never changes the
        // colour.
        bindStatus(viewHolder.tvStatus, history.getStatus());
        viewHolder.tvTransactionID.setText(history.getTransactionid());
        viewHolder.tvDateTime.setText(formatDate(history.getTransactiondate()));
        viewHolder.tvMobileNumber.setText(history.getSubscribermsisdn());
        viewHolder.tvOldOwnerName.setText(history.getCurrentownername());
        viewHolder.tvNewOwnerName.setText(history.getNewownername());
    }

    @Override
    public OwnerHistoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_owner_history_adapter_item, parent, false);
        OwnerHistoryItemViewHolder viewHolder = new OwnerHistoryItemViewHolder(view);
        // Labels are the same on every row, so they are set once here rather than on each bind.
        // Holders are recycled rather than recreated, so a holder built before setLanguageCallback
        // keeps the layout's text.
        bindLabels(viewHolder);
        return viewHolder;
    }

    public void setLanguageCallback(TextFormatter languageCallback) {
        this.languageCallback = languageCallback;
    }

    /**
     * Colour is looked up from the untranslated value. For example, a translated "completed" is
     * still green.
     */
    public final void bindStatus(TextView tvStatus, String status) {
        String translatedStatus = translateStatus(status);
        tvStatus.setText(translatedStatus);
        tvStatus.setTextColor(getStatusColor(status));
    }

    public final void bindLabels(OwnerHistoryItemViewHolder viewHolder) {
        // Returning here leaves every label with the text from the layout.
        if (languageCallback == null) {
            Log.e(TAG, "ReplaceSimHistoryAdapter : translateLabels: languageCallback is null!");
            return;
        }

        // Each label passes a lookup key together with the matching bundled resource string.
        String owner = languageCallback.format("history.lbl.title.owner.layout"
                , context.getString(R.string.history_lbl_title_owner_layout));
        String transactionID = languageCallback.format("replace.sim.lbl.transaction.id"
                , context.getString(R.string.replace_sim_lbl_transaction_id));
        String dateTime = languageCallback.format("replace.sim.lbl.datetime"
                , context.getString(R.string.replace_sim_lbl_datetime));
        String mobileNumber = languageCallback.format("lbl.mobile.number"
                , context.getString(R.string.lbl_mobile_number));
        String oldOwnerName = languageCallback.format("history.lbl.title.old.owner.name"
                , context.getString(R.string.history_lbl_title_old_owner_name));
        String newOwnerName = languageCallback.format("history.lbl.title.new.owner.name"
                , context.getString(R.string.history_lbl_title_new_owner_name));

        viewHolder.tvTitle.setText(owner);
        viewHolder.lblTransactionID.setText(transactionID);
        viewHolder.lblDateTime.setText(dateTime);
        viewHolder.lblMobileNumber.setText(mobileNumber);
        viewHolder.lblOldOwnerName.setText(oldOwnerName);
        viewHolder.lblNewOwnerName.setText(newOwnerName);
    }

    public final String translateStatus(String status) {
        // A null status shows as empty text. getStatusColor maps null to red.
        if (status == null) return "";
        if (languageCallback == null) {
            Log.e(TAG, "ReplaceSimHistoryAdapter : translateStatus: languageCallback is null!");
            return status;
        }

        String filter = status.toLowerCase();
        // Only these four statuses have translations. Any other value, such as "Processing", is
        // returned exactly as received, with its original case.
        switch (filter) {
            case "completed":
                return languageCallback.format("portin.history.lbl.status.completed"
                        , context.getString(R.string.portin_history_lbl_status_completed));
            case "submitted":
                return languageCallback.format("portin.history.lbl.status.submitted"
                        , context.getString(R.string.portin_history_lbl_status_submitted));
            case "rejected":
                return  languageCallback.format("portin.history.lbl.status.rejected"
                        , context.getString(R.string.portin_history_lbl_status_rejected));
            case "failed":
                return languageCallback.format("portin.history.lbl.status.failed"
                        , context.getString(R.string.portin_history_lbl_status_failed));
            default:
                return status;
        }
    }

    public void setTransactions(List<TransactionList> histories) {
        transactions.clear();
        transactions.addAll(histories);
        // Rebinds every visible row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public final int getStatusColor(String status) {
        int color;
        // Null is mapped to "", which matches no case and so falls to red.
        switch (status == null ? "" : status.toLowerCase()) {
            case "completed":
            case "complete":
                // Case is ignored for matching, so "Complete" and "COMPLETED" are both green.
                color = R.color.seagreen;
                break;
            case "submitted":
            case "processing":
            case "approved":
            case "new":
                color = R.color.orange;
                break;
            // The default case shares the red branch, so any unlisted status is red. Examples are
            // "", "pending" and misspellings.
            default:
            case "rejected":
            case "cancelled":
            case "failed":
                color = R.color.red;
                break;
        }

        // The switch picks a colour resource id, and this resolves it to the colour value that
        // setTextColor needs.
        return ContextCompat.getColor(context, color);
    }

    public final String formatDate(String date) {
        // The record's date string is parsed as ISO-8601 UTC and then formatted as a date-time
        // with AM/PM.
        Date parsedDate = DateUtil.parseIso8601UtcDate(date);
        return DateUtil.formatDateTimeAmPm(parsedDate);
    }

    public class OwnerHistoryItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_lbl_transaction_id)
        public TextView lblTransactionID;

        @BindView(R.id.tv_lbl_date_time)
        public TextView lblDateTime;

        @BindView(R.id.tv_lbl_mobile_number)
        public TextView lblMobileNumber;

        @BindView(R.id.tv_lbl_old_owner_name)
        public TextView lblOldOwnerName;

        @BindView(R.id.tv_lbl_new_owner_name)
        public TextView lblNewOwnerName;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_status)
        public TextView tvStatus;

        @BindView(R.id.tv_value_transaction_id)
        public TextView tvTransactionID;

        @BindView(R.id.tv_value_date_time)
        public TextView tvDateTime;

        @BindView(R.id.tv_value_mobile_number)
        public TextView tvMobileNumber;

        @BindView(R.id.tv_value_old_owner_name)
        public TextView tvOldOwnerName;

        @BindView(R.id.tv_value_new_owner_name)
        public TextView tvNewOwnerName;

        public OwnerHistoryItemViewHolder(View itemView) {
            super(itemView);
            // The bind must run in the constructor, because onCreateViewHolder calls bindLabels
            // right after construction and that reads these fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
