/*
 * Binds a plan row's container and name views to the holder. It routes taps on the container to
 * onPlanClicked, and on unbind() clears the fields and removes the click listener.
 */
package com.selmezo.bravodex2.views.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class PlanAdapter$PlanViewHolder_ViewBinding implements Unbinder {
  public PlanAdapter.PlanViewHolder target;

  /**
   * Kept separately so unbind() can detach the click listener from this view.
   */
  public View planContainer;

  public PlanAdapter$PlanViewHolder_ViewBinding(final PlanAdapter.PlanViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.rl_plan_container, "field 'rlContainer' and method 'onPlanClicked'");
    target.rlContainer = Utils.castView(view, R.id.rl_plan_container, "field 'rlContainer'", RelativeLayout.class);
    planContainer = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before they reach onPlanClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlanClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanAdapter.PlanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.tvName = null;

    // Removing the listener stops further taps from reaching the holder after unbind.
    planContainer.setOnClickListener(null);
    planContainer = null;
  }
}
