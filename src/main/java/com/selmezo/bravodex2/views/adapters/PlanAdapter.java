/*
 * Shows rate plans as rows where at most one can be selected by tapping. The selected plan gets a
 * red border and the others a grey rounded border. Tapping an unselected plan clears the previous
 * selection, marks the new one, tells the listener, and redraws every row. setPlans refills the
 * list with clones of the given plans and reports any plan that already arrives selected.
 */
package com.selmezo.bravodex2.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMnpRatePlan;

import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {

    public Context context;
    /**
     * This is the list object passed to the constructor. setPlans and selection changes modify it
     * in place, so the caller's list changes too.
     */
    public List<PrepaidMnpRatePlan> plans;
    public PlanSelectionListener listener;

    public PlanAdapter(Context context, List<PrepaidMnpRatePlan> plans, PlanSelectionListener listener) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
    }

    public List<PrepaidMnpRatePlan> getPlans() {
        return plans;
    }

    @Override
    public void onBindViewHolder(PlanViewHolder viewHolder, int position) {
        PrepaidMnpRatePlan plan = plans.get(position);
        viewHolder.tvName.setText(plan.getRatePlanName());

        // The background reflects the plan's selected flag, which onPlanClicked updates before the
        // redraw.
        Drawable background = plan.isSelected() ?
                ContextCompat.getDrawable(context, R.drawable.border_red) :
                ContextCompat.getDrawable(context, R.drawable.light_grey_border_rounded_corners);
        viewHolder.rlContainer.setBackground(background);
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_plan_item, parent, false);
        return new PlanViewHolder(view);
    }

    public void setPlans(List<PrepaidMnpRatePlan> newPlans) {
        plans.clear();

        for (PrepaidMnpRatePlan plan : newPlans) {
            // Each plan is stored as its clone(), so later setSelected calls act on the stored
            // clones.
            PrepaidMnpRatePlan clonedPlan = plan.clone();
            plans.add(clonedPlan);

            // Report a plan that arrives already selected.
            if (clonedPlan.isSelected()) {
                // If several plans arrive selected, the listener is called once for each of them,
                // in list order.
                if (listener != null) listener.onPlanSelected(clonedPlan);
            }
        }

        // Rows are redrawn only after the whole list has been refilled.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Unselects only the first selected plan it finds and refreshes no rows. The caller is
     * responsible for redrawing.
     */
    public final void clearSelection() {
        for (PrepaidMnpRatePlan plan : plans) {
            if (plan.isSelected()) {
                plan.setSelected(false);
                return;
            }
        }
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_plan_container)
        public RelativeLayout rlContainer;

        @BindView(R.id.tv_plan_name)
        public TextView tvName;

        public PlanViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Runs through the binding class's debounced click listener on the container.
         */
        @OnClick(R.id.rl_plan_container)
        public void onPlanClicked() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            PrepaidMnpRatePlan plan = plans.get(getAdapterPosition());
            // Tapping the plan that is already selected does nothing, so a plan can't be
            // deselected by tapping it.
            if (!plan.isSelected()) {
                clearSelection();
                plan.setSelected(true);

                listener.onPlanSelected(plan);

                // A full refresh is used because two rows change background: the one just cleared
                // and the one just selected.
                notifyDataSetChanged();
            }
        }
    }

    public interface PlanSelectionListener {
        void onPlanSelected(PrepaidMnpRatePlan plan);
    }
}
