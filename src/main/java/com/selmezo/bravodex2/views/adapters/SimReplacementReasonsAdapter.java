/*
 * Lists SIM replacement reasons for single choice and reports the chosen one to a
 * ReasonSelectListener. The choice is stored on the reason objects themselves through setSelected,
 * so it survives rebinding and is seen by anyone else holding the same objects. Tapping an
 * unselected row clears every flag, marks that reason, notifies the listener and redraws the list.
 * When there is exactly one reason, it is selected while being bound. Each row shows the reason
 * text and, when a top-up or commission is present, their summed cost in whole units.
 */
package com.selmezo.bravodex2.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.SimReplacementReason;

import app.util.DecimalFormatUtil;
import app.util.ValidUtil;

import java.util.List;

public class SimReplacementReasonsAdapter extends RecyclerView.Adapter<SimReplacementReasonsAdapter.ViewHolder> {

    /**
     * Kept as given, not copied. A null list counts as empty.
     */
    public List<SimReplacementReason> reasons;
    public ReasonSelectListener listener;
    public Context context;

    public interface ReasonSelectListener {
        void onReasonSelected(SimReplacementReason reason);
    }

    public SimReplacementReasonsAdapter(List<SimReplacementReason> reasons, ReasonSelectListener listener, Context context) {
        this.reasons = reasons;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_sim_replacement_reason_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SimReplacementReason reason = reasons.get(position);

        if (reason != null) {
            // A single reason is selected automatically
            if (getItemCount() == 1) {
                // This runs on each bind of that single row, so the listener can be told about the
                // same reason more than once.
                setReasonSelected(reason, true);

                if (listener != null) {
                    listener.onReasonSelected(reason);
                }
            }

            // The style is applied on every bind so that a recycled holder doesn't keep the
            // previous row's highlight.
            applyStyle(holder, isSelectedFor(reason));

            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing. While no listener is
                    // set, taps are ignored and the selection stays as it is.
                    if (!isSelectedFor(reason) && listener != null) {
                        clearSelection();
                        setReasonSelected(reason, true);

                        listener.onReasonSelected(reason);

                        // A full redraw is needed so the previously selected row loses its
                        // highlight as well.
                        notifyDataSetChanged();
                    }
                }
            });

            String text = reason.getReason() != null ? reason.getReason() : "";

            // The cost suffix is added unless both top-up and commission are empty.
            if (!(ValidUtil.isEmpty(reason.getTopup()) && ValidUtil.isEmpty(reason.getCommission()))) {
                double cost = DecimalFormatUtil.parseTwoDecimals(reason.getTopup()) + DecimalFormatUtil.parseTwoDecimals(reason.getCommission());
                // %.0f rounds the sum to a whole number: a top-up of 10.00 and a commission of
                // 0.50 sum to 10.5, which prints as 11 after the currency string.
                text += String.format(" (%s %.0f)", context.getString(R.string.currency_rm), cost);
            }

            holder.tvReason.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return !ValidUtil.isEmptyList(reasons) ? reasons.size() : 0;
    }

    /**
     * Marks every reason whose value equals the given one's, ignoring case, and clears the rest;
     * the listener is not called.
     */
    public void selectReason(SimReplacementReason selectedReason) {
        if (ValidUtil.isEmptyList(reasons) || selectedReason == null) {
            return;
        }

        for (SimReplacementReason reason : reasons) {
            reason.setSelected(selectedReason.getValue().equalsIgnoreCase(reason.getValue()));
        }

        notifyDataSetChanged();
    }

    /**
     * Only the flags are cleared; callers must trigger the redraw themselves.
     */
    public final void clearSelection() {
        if (getItemCount() > 0) {
            for (SimReplacementReason reason : reasons) {
                reason.setSelected(false);
            }
        }
    }

    public final boolean isSelectedFor(SimReplacementReason reason) {
        return reason.isSelected();
    }

    public final void applyStyle(ViewHolder holder, boolean isSelected) {
        // Selected rows get dark text and a red border; all other rows get grey text and a light
        // rounded border.
        holder.tvReason.setTextColor(context.getResources().getColor(isSelected ? R.color.black_text_dark : R.color.text_gray_blink_ocr));

        holder.llContainer.setBackground(ContextCompat.getDrawable(context, isSelected ? R.drawable.border_red : R.drawable.light_grey_border_rounded_corners));
    }

    public final void setReasonSelected(SimReplacementReason reason, boolean selected) {
        reason.setSelected(selected);
    }

    /**
     * Row holder whose two views are bound by ButterKnife in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reason)
        public TextView tvReason;

        @BindView(R.id.ll_container)
        public LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
