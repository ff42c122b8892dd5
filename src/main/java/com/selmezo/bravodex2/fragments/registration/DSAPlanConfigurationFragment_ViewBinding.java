/*
 * Connects the configuration fragment to its inflated layout. The constructor finds each view by
 * id in the source view and assigns it to the fragment's matching field. For six clickable views
 * it installs a debouncing listener that forwards to the fragment's onClick, and it keeps those
 * six views. unbind clears the fragment's fields, detaches those listeners and can run only once.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

/**
 * Implementing Unbinder lets the caller release every view reference and click listener with a
 * single unbind call.
 */
public class DSAPlanConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a second call.
   */
  public DSAPlanConfigurationFragment target;

  /**
   * These six references exist only so that unbind can remove the listeners it installed.
   */
  public View viewCardDsa;

  public View viewLineNumberAdd;

  public View viewConfirm;

  public View viewEditPlan;

  public View viewEditLineNumber;

  public View viewPlanAdd;

  /**
   * The layout must already be inflated; the description strings name the field and method so a
   * missing or mistyped view is reported by name.
   */
  public DSAPlanConfigurationFragment_ViewBinding(final DSAPlanConfigurationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together for views that only fill a
    // field.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.llDsaSimSerialNumber = Utils.findRequiredViewAsType(source, R.id.ll_dsa_sim_serial_number, "field 'llDsaSimSerialNumber'", LinearLayout.class);
    // Clickable views are fetched once as plain Views and then cast, so the same object gets both
    // the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.card_view_dsa, "field 'cardViewDSA' and method 'onClick'");
    target.cardViewDSA = Utils.castView(view, R.id.card_view_dsa, "field 'cardViewDSA'", CardView.class);
    viewCardDsa = view;
    // The debouncing listener suppresses rapid repeated clicks, and every click reaches
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvSimSerialNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_sim_serial_number_label, "field 'tvSimSerialNumberLabel'", TextView.class);
    target.tvSimSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_sim_serial_number, "field 'tvSimSerialNumber'", TextView.class);
    target.tvPhoneNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_label, "field 'tvPhoneNumberLabel'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.ivVerifiedNumber = Utils.findRequiredViewAsType(source, R.id.iv_verified_number, "field 'ivVerifiedNumber'", ImageView.class);
    target.tvPlanNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_plan_name_label, "field 'tvPlanNameLabel'", TextView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvAddPlan = Utils.findRequiredViewAsType(source, R.id.tv_add_plan, "field 'tvAddPlan'", TextView.class);
    target.tvEditPlan = Utils.findRequiredViewAsType(source, R.id.tv_edit_plan, "field 'tvEditPlan'", TextView.class);
    target.tvAddPlanHeader = Utils.findRequiredViewAsType(source, R.id.tv_add_plan_header, "field 'tvAddPlanHeader'", TextView.class);
    target.tvAddPlanDescription = Utils.findRequiredViewAsType(source, R.id.tv_add_plan_description_port_in, "field 'tvAddPlanDescription'", TextView.class);
    target.tvAddPlanLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_plan_label, "field 'tvAddPlanLabel'", TextView.class);
    // Assigned without a cast because the field is declared as a plain View.
    target.relativeProgressbar = Utils.findRequiredView(source, R.id.relative_progressbar, "field 'relativeProgressbar'");
    // Same pattern as the card: one lookup, a typed field, a kept reference and a forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_edit_plan, "field 'btnEditPlan' and method 'onClick'");
    target.btnEditPlan = Utils.castView(view, R.id.btn_edit_plan, "field 'btnEditPlan'", Button.class);
    viewEditPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_line_number, "field 'btnEditLineNumber' and method 'onClick'");
    target.btnEditLineNumber = Utils.castView(view, R.id.btn_edit_line_number, "field 'btnEditLineNumber'", Button.class);
    viewEditLineNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_line_number_add, "field 'btnLineNumberAdd' and method 'onClick'");
    target.btnLineNumberAdd = Utils.castView(view, R.id.btn_line_number_add, "field 'btnLineNumberAdd'", Button.class);
    viewLineNumberAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plan_add, "field 'btnPlanAdd' and method 'onClick'");
    target.btnPlanAdd = Utils.castView(view, R.id.btn_plan_add, "field 'btnPlanAdd'", Button.class);
    viewPlanAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The two button containers fill fields only and get no listener.
    target.llButtonAdd = Utils.findRequiredViewAsType(source, R.id.ll_button_add, "field 'llButtonAdd'", LinearLayout.class);
    target.llButtonEdit = Utils.findRequiredViewAsType(source, R.id.ll_button_edit, "field 'llButtonEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are reset.
    DSAPlanConfigurationFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any further unbind call hits the guard above.
    this.target = null;

    // Nulling every bound field drops the fragment's hold on the old view tree.
    target.tvStep = null;
    target.llDsaSimSerialNumber = null;
    target.cardViewDSA = null;
    target.tvSimSerialNumberLabel = null;
    target.tvSimSerialNumber = null;
    target.tvPhoneNumberLabel = null;
    target.tvPhoneNumber = null;
    target.ivVerifiedNumber = null;
    target.tvPlanNameLabel = null;
    target.tvPlanName = null;
    target.tvAddPlan = null;
    target.tvEditPlan = null;
    target.tvAddPlanHeader = null;
    target.tvAddPlanDescription = null;
    target.tvAddPlanLabel = null;
    target.relativeProgressbar = null;
    target.btnEditPlan = null;
    target.btnEditLineNumber = null;
    target.btnConfirm = null;
    target.btnLineNumberAdd = null;
    target.btnPlanAdd = null;
    target.llButtonAdd = null;
    target.llButtonEdit = null;

    // Each listener is removed before its reference is dropped, so the old views can no longer
    // call into the fragment.
    viewCardDsa.setOnClickListener(null);
    viewCardDsa = null;
    viewEditPlan.setOnClickListener(null);
    viewEditPlan = null;
    viewEditLineNumber.setOnClickListener(null);
    viewEditLineNumber = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewLineNumberAdd.setOnClickListener(null);
    viewLineNumberAdd = null;
    viewPlanAdd.setOnClickListener(null);
    viewPlanAdd = null;
  }
}
