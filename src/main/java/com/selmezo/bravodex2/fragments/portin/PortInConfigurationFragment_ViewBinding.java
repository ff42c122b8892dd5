/*
 * Connects a PortInConfigurationFragment to its inflated layout by looking up each view by id and
 * assigning it to the matching public field. It also routes clicks on the add, edit and confirm
 * views to target.onClick through ButterKnife's DebouncingOnClickListener, which drops rapid
 * repeat taps. Required lookups fail with an error that names the field if an id is absent from
 * the layout. unbind undoes all of this once: it nulls the fragment's fields and detaches the
 * click listeners.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class PortInConfigurationFragment_ViewBinding implements Unbinder {
  public PortInConfigurationFragment target;

  /**
   * The three clickable views are kept here because unbind nulls the target's fields but still has
   * to clear these views' listeners.
   */
  public View viewAddPlan;

  public View viewEditPlan;

  public View viewConfirm;

  public PortInConfigurationFragment_ViewBinding(final PortInConfigurationFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.ivVerifiedNumber = Utils.findRequiredViewAsType(source, R.id.iv_verified_number, "field 'ivVerifiedNumber'", ImageView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_add_plan, "field 'tvAddPlan' and method 'onClick'");
    target.tvAddPlan = Utils.castView(view, R.id.tv_add_plan, "field 'tvAddPlan'", TextView.class);
    viewAddPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_plan, "field 'tvEditPlan' and method 'onClick'");
    target.tvEditPlan = Utils.castView(view, R.id.tv_edit_plan, "field 'tvEditPlan'", TextView.class);
    viewEditPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvAddPlanHeader = Utils.findRequiredViewAsType(source, R.id.tv_add_plan_header, "field 'tvAddPlanHeader'", TextView.class);
    target.tvAddPlanDescription = Utils.findRequiredViewAsType(source, R.id.tv_add_plan_description_port_in, "field 'tvAddPlanDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PortInConfigurationFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    target.tvStep = null;
    target.tvPhoneNumber = null;
    target.ivVerifiedNumber = null;
    target.tvPlanName = null;
    target.tvAddPlan = null;
    target.tvEditPlan = null;
    target.tvAddPlanHeader = null;
    target.tvAddPlanDescription = null;
    target.btnConfirm = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose views are gone.
    viewAddPlan.setOnClickListener(null);
    viewAddPlan = null;
    viewEditPlan.setOnClickListener(null);
    viewEditPlan = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
