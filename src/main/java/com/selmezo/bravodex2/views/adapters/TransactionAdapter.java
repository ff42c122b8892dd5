/*
 * Shows a list of prepaid port-in submissions as rows, each with localized labels, a colored
 * status and a detail button whose taps go to an OnViewDetailListener. Callers should set the
 * formatter and listener before rows are created: onCreateViewHolder hands their current values to
 * each holder, and the holder sets its fixed labels once, at construction. Per-row text comes from
 * onBindViewHolder, which reads the adapter's own formatter each time. setSubmissions copies the
 * items into the adapter's list and redraws every row. Without a formatter, the type label is
 * empty and the status shows its raw value.
 */
package com.selmezo.bravodex2.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialogs.TextFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMNPSubmission;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.PlanViewHolder> {
    public Context context;
    public TextFormatter stringProvider;
    public OnViewDetailListener detailListener;
    /**
     * Owned by the adapter; setSubmissions copies into it, so later changes to the caller's list
     * do not reach the rows.
     */
    public List<PrepaidMNPSubmission> submissions = new ArrayList<>();

    public TransactionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders keep the listener and formatter held at this moment, so a holder made before
        // setDetailListener has no listener.
        return new PlanViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_transaction_item, parent, false),
                detailListener, stringProvider);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        PrepaidMNPSubmission submission = submissions.get(position);

        holder.tvType.setText(getPortInTypeLabel(submission.getPortInType()));
        // Label and color come from separate mappings: an "approved" status turns orange but keeps
        // its raw text, because getStatusLabel has no case for it. A null status throws on
        // toLowerCase just below.
        holder.tvStatus.setText(getStatusLabel(submission.getStatus()));

        // Done states are green, pending states orange, everything else red
        switch (submission.getStatus().toLowerCase()) {
            case "completed":
            case "complete":
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.seagreen));
                break;
            case "processing":
            case "submitted":
            case "approved":
            case "new":
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.orange));
                break;
            case "failed":
            case "rejected":
            case "cancelled":
            case "olo reject":
            default:
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                break;
        }

        holder.tvId.setText(submission.getTransactionId());
        holder.tvDateTime.setText(submission.getSubmissionDate());
        holder.tvAccountHolder.setText(submission.getFullName());

        // Rows are recycled, so both branches set visibility explicitly; otherwise a reused row
        // would keep the previous item's mobile number.
        if ("starterpack".equalsIgnoreCase(submission.getPortInType())) {
            holder.tvMobileNumber.setText(submission.getSubscriberMsisdn());
            holder.llMobileNumber.setVisibility(View.VISIBLE);
            holder.tvMobileNumber.setVisibility(View.VISIBLE);
        } else {
            holder.llMobileNumber.setVisibility(View.GONE);
            holder.tvMobileNumber.setVisibility(View.GONE);
        }

        holder.tvPortInNumber.setText(submission.getPortInMsisdn());

        // TextUtils.isEmpty treats null and "" alike. The text is cleared so a hidden, recycled
        // row does not keep an old child id.
        if (TextUtils.isEmpty(submission.getResubmissionChildTransId())) {
            holder.llChildTransId.setVisibility(View.GONE);
            holder.tvChildTransId.setText("");
        } else {
            holder.llChildTransId.setVisibility(View.VISIBLE);
            holder.tvChildTransId.setText(submission.getResubmissionChildTransId());
        }

        // The description is shown only for "olo reject" (any case) with a non-empty description;
        // "OLO Reject" with "" stays hidden.
        if ("olo reject".equalsIgnoreCase(submission.getStatus()) &&
                !TextUtils.isEmpty(submission.getStatusDescription())) {
            holder.tvStatusDescription.setText(submission.getStatusDescription());
            holder.tvStatusDescription.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatusDescription.setVisibility(View.GONE);
        }
    }

    /**
     * No formatter gives ""; "starterpack" in any case gives the starter pack label; any other
     * value, null included, gives the black SIM label. Each call passes a key and the matching
     * resource string from context.
     */
    public final String getPortInTypeLabel(String portInType) {
        return stringProvider != null ? "starterpack".equalsIgnoreCase(portInType) ?
                stringProvider.format("portin.history.lbl.portin.starter.pack",
                        context.getString(R.string.portin_history_lbl_portin_starter_pack)):
                stringProvider.format("portin.history.lbl.portin.black.sim",
                        context.getString(R.string.portin_history_lbl_portin_black_sim)): "";
    }

    /**
     * Returns the input unchanged when there is no formatter or the status is not one of the five
     * listed, such as "approved". With a formatter set, a null status throws on toLowerCase.
     */
    public final String getStatusLabel(String status) {
        if (stringProvider != null) {
            switch (status.toLowerCase()) {
                case "submitted":
                    status = stringProvider.format("portin.history.lbl.status.submitted",
                            context.getString(R.string.portin_history_lbl_status_submitted));
                    break;
                case "rejected":
                    status = stringProvider.format("portin.history.lbl.status.rejected",
                            context.getString(R.string.portin_history_lbl_status_rejected));
                    break;
                case "failed":
                    status = stringProvider.format("portin.history.lbl.status.failed",
                            context.getString(R.string.portin_history_lbl_status_failed));
                    break;
                case "completed":
                    status = stringProvider.format("portin.history.lbl.status.completed",
                            context.getString(R.string.portin_history_lbl_status_completed));
                    break;
                case "olo reject":
                    status = stringProvider.format("portin.history.lbl.status.olo.rejected",
                            context.getString(R.string.portin_history_lbl_status_olo_rejected));
                    break;
            }
        }
        return status;
    }

    @Override
    public int getItemCount() {
        return submissions.size();
    }

    /**
     * Only holders created after this call receive it; labels already set in existing holders stay
     * as they are.
     */
    public void setStringProvider(TextFormatter stringProvider) {
        this.stringProvider = stringProvider;
    }

    public void setDetailListener(OnViewDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * Clears, then copies the given items, so passing the adapter's own list would empty it.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setSubmissions(List<PrepaidMNPSubmission> submissions) {
        this.submissions.clear();
        this.submissions.addAll(submissions);

        notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so it can read the adapter's context for label strings and
     * submissions on click.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_transaction_status_description)
        public TextView tvStatusDescription;

        @BindView(R.id.tv_transaction_type)
        public TextView tvType;
        @BindView(R.id.tv_transaction_status)
        public TextView tvStatus;
        @BindView(R.id.tv_transaction_id)
        public TextView tvId;
        @BindView(R.id.tv_transaction_date_time)
        public TextView tvDateTime;
        @BindView(R.id.tv_transaction_account_holder)
        public TextView tvAccountHolder;

        @BindView(R.id.ll_mobile_number)
        public LinearLayout llMobileNumber;
        @BindView(R.id.tv_transaction_mobile_number)
        public TextView tvMobileNumber;

        @BindView(R.id.tv_transaction_port_in_number)
        public TextView tvPortInNumber;

        @BindView(R.id.tv_lbl_transaction_id)
        public TextView tvLblTransactionID;
        @BindView(R.id.tv_lbl_transaction_date_time)
        public TextView tvLblDateTime;
        @BindView(R.id.tv_lbl_transaction_account_holder)
        public TextView tvLblAccountHolder;
        @BindView(R.id.tv_lbl_transaction_mobile_number)
        public TextView tvLblMobileNumber;
        @BindView(R.id.tv_lbl_transaction_port_in_number)
        public TextView tvLblPortInNumber;

        @BindView(R.id.ll_child_trans_id)
        public LinearLayout llChildTransId;
        @BindView(R.id.tv_child_trans_id)
        public TextView tvChildTransId;
        @BindView(R.id.tv_lbl_child_trans_id)
        public TextView tvLblChildTransId;

        /**
         * Captured at creation and not updated by the adapter's setters.
         */
        public OnViewDetailListener detailListener;
        public TextFormatter stringProvider;

        public PlanViewHolder(View itemView, OnViewDetailListener detailListener,
                       TextFormatter stringProvider) {
            super(itemView);
            // Fills the @BindView fields and wires the @OnClick method; it must run before
            // bindLabels, which reads those fields.
            ButterKnife.bind(this, itemView);

            this.detailListener = detailListener;
            this.stringProvider = stringProvider;

            bindLabels();
        }

        /**
         * The fixed labels do not depend on the row's item, so they are set once per holder, not
         * on every bind. With no formatter they keep the layout's text.
         */
        public final void bindLabels() {
            if (stringProvider != null) {
                tvLblTransactionID.setText(
                        stringProvider.format("lbl.transaction.id", context.getString(R.string.lbl_transaction_id)));

                tvLblDateTime.setText(
                        stringProvider.format("lbl.date.time", context.getString(R.string.lbl_date_time)));

                tvLblAccountHolder.setText(stringProvider.format("success.lbl.account.holder", context.getString(R.string.success_lbl_account_holder)));

                tvLblMobileNumber.setText(
                        stringProvider.format("lbl.mobile.number", context.getString(R.string.lbl_mobile_number)));

                tvLblPortInNumber.setText(
                        stringProvider.format("lbl.portin.number", context.getString(R.string.lbl_portin_number)));

                tvLblChildTransId.setText(
                        stringProvider.format("portin.history.lbl.child.trans.id", context.getString(R.string.portin_history_lbl_child_trans_id)));
            }
        }

        @OnClick(R.id.ib_view_detail)
        public void onViewDetailClicked() {
            // getAdapterPosition is NO_POSITION while the holder is not tied to an item, such as
            // during a pending data change; the guard keeps this from calling get(-1).
            int position = getAdapterPosition();
            if (detailListener != null && position != RecyclerView.NO_POSITION) {
                PrepaidMNPSubmission submission = submissions.get(position);
                detailListener.onViewDetail(submission);
            }
        }
    }

    /**
     * Called with the submission at the tapped row's position in the adapter's current list.
     */
    public interface OnViewDetailListener {
        void onViewDetail(PrepaidMNPSubmission submission);
    }
}
