/*
 * Connects ServicesFragment's annotated fields and its onClick handler to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id, casts it
 * to the field's type and stores it on the target. The three option rows and the Next button also
 * get a debouncing click listener that forwards to target.onClick. unbind, reached through the
 * Unbinder kept by ServicesFragment, clears the target's fields and the listeners, and may run
 * only once.
 */
package com.selmezo.bravodex2.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selmezo.bravodex2.R;

public class ServicesFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value is what marks the bindings as cleared.
   */
  public ServicesFragment target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been nulled.
   */
  public View nextButtonView;

  public View changePlanView;

  public View changeOwnershipView;

  public View simReplacementView;

  public ServicesFragment_ViewBinding(final ServicesFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing from the source layout or the view has a different
    // type, so a layout that no longer matches the fields fails at bind time.
    target.tvTopHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
    target.tvTopSubHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_change_plan, "field 'll_change_plan' and method 'onClick'");
    target.ll_change_plan = butterknife.internal.Utils.castView(view, R.id.ll_change_plan, "field 'll_change_plan'", LinearLayout.class);
    changePlanView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_change_plan = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_change_plan, "field 'tv_change_plan'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_change_ownership, "field 'll_change_ownership' and method 'onClick'");
    target.ll_change_ownership = butterknife.internal.Utils.castView(view, R.id.ll_change_ownership, "field 'll_change_ownership'", LinearLayout.class);
    changeOwnershipView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_change_ownership = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_change_ownership, "field 'tv_change_ownership'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_sim_replacement, "field 'll_sim_replacement' and method 'onClick'");
    target.ll_sim_replacement = butterknife.internal.Utils.castView(view, R.id.ll_sim_replacement, "field 'll_sim_replacement'", LinearLayout.class);
    simReplacementView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_sim_replacement = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sim_replacement, "field 'tv_sim_replacement'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = butterknife.internal.Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ServicesFragment target = this.target;
    // A second call throws IllegalStateException rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopHeader = null;
    target.tvTopSubHeader = null;
    target.ll_change_plan = null;
    target.tv_change_plan = null;
    target.ll_change_ownership = null;
    target.tv_change_ownership = null;
    target.ll_sim_replacement = null;
    target.tv_sim_replacement = null;
    target.btnNext = null;

    // Removing the listeners means the views no longer reach the target through the anonymous
    // listener classes.
    changePlanView.setOnClickListener(null);
    changePlanView = null;
    changeOwnershipView.setOnClickListener(null);
    changeOwnershipView = null;
    simReplacementView.setOnClickListener(null);
    simReplacementView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
