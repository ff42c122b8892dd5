/*
 * Shows rate plans as a single-choice list: tapping an unselected row marks that plan selected,
 * clears the others, tells the PlanSelectionListener and redraws every row. Selection lives in
 * each plan's own selected flag, and onBindViewHolder paints rows from that flag, so the rows are
 * drawn from the data rather than from view state.
 */
package app.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMnpRatePlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for plans.
 *
 */

public class PlanAdapter2 extends RecyclerView.Adapter<PlanAdapter2.PlanViewHolder> {

    /**
     * Filled only by setPlans, which stores a new list of cloned plans; until then getItemCount
     * reports 0.
     */
    public List<PrepaidMnpRatePlan> plans;
    public PlanSelectionListener listener;
    public Context context;


    public interface PlanSelectionListener {
        void onPlanSelected(PrepaidMnpRatePlan plan);
    }


    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for highlightSelected and resetSelected, which run from binding, after a
        // holder has been created.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_change_plan_dialog_selection, parent, false);

        return new PlanViewHolder(view);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public LinearLayout container;
        public TextView nameView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_change_plan);
            nameView = (TextView) itemView.findViewById(R.id.tv_change_plan);
            itemView.setOnClickListener(this);
        }

        /**
         * Plans sharing the chosen plan's ratePlanId are left untouched, so the chosen one keeps
         * its flag; every plan needs a non-null ratePlanId.
         */
        public final void clearOtherSelections(PrepaidMnpRatePlan selected) {
            for (PrepaidMnpRatePlan plan : plans) {
                if (!plan.getRatePlanId().equals(selected.getRatePlanId())) {
                    plan.setSelected(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Ignores taps that arrive while the row has no adapter position, such as during
            // removal or before the next layout.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            PrepaidMnpRatePlan plan = plans.get(getAdapterPosition());
            // Tapping the row that is already selected does nothing, so the listener is not told
            // twice about the same plan. listener must be set before any tap, since it is called
            // without a null check.
            if (!plan.isSelected()) {
                clearOtherSelections(plan);
                plan.setSelected(true);
                listener.onPlanSelected(plan);
                PlanAdapter2.this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        PrepaidMnpRatePlan plan = plans.get(position);
        holder.nameView.setText(plan.getRatePlanName());

        if (plan.isSelected()) {
            highlightSelected(holder);
        } else {
            resetSelected(holder);
        }

    }

    @Override
    public int getItemCount() {
        return (plans == null) ? 0 : plans.size();
    }

    /**
     * plans must be non-null. Each entry goes through clone() into a fresh list, so later changes
     * to the caller's list itself do not affect the rows.
     */
    public void setPlans(List<PrepaidMnpRatePlan> plans) {
        this.plans = new ArrayList<>();
        for (PrepaidMnpRatePlan plan : plans) {
            this.plans.add(plan.clone());
        }
        notifyDataSetChanged();
    }

    public void setListener(PlanSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * A red border with black text marks the selected row and resetSelected restores the grey
     * border and grey text; one of the two runs on every bind because holders are recycled.
     */
    public void highlightSelected(PlanViewHolder holder) {
        holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.border_red));
        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
    }

    public void resetSelected(PlanViewHolder holder) {
        holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.light_grey_border_rounded_corners));
        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text_gray_blink_ocr));
    }

}
