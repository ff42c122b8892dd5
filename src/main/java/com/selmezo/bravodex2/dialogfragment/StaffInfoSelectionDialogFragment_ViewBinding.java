/*
 * Connects the staff selection dialog fragment to its layout. The constructor finds each required
 * view, assigns it to the fragment's fields, routes spinner selections, the Done click and the
 * dismiss click to the fragment's handlers, and loads the select-profile string. The spinner, Done
 * and dismiss views are also kept here so unbind can remove their listeners after it clears the
 * fragment's fields. unbind may run only once per binding.
 */
package com.selmezo.bravodex2.dialogfragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class StaffInfoSelectionDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings were already cleared.
   */
  public StaffInfoSelectionDialogFragment target;

  public View viewContactName;

  public View viewDone;

  public View viewDismiss;

  public StaffInfoSelectionDialogFragment_ViewBinding(
      final StaffInfoSelectionDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.spinner_contact_name, "field 'spinnerContactName' and method 'spinnerContactNumberSelected'");
    target.spinnerContactName = Utils.castView(view, R.id.spinner_contact_name, "field 'spinnerContactName'", Spinner.class);
    viewContactName = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // castParam throws an exception naming the handler if the parent is not a Spinner;
        // otherwise the Spinner and position are forwarded.
        target.spinnerContactNumberSelected(Utils.castParam(parent, "onItemSelected", 0, "spinnerContactNumberSelected", 0, Spinner.class), position);
      }

      // Nothing-selected events are ignored, so selectedMsisdn keeps its last value.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.tvStaffIdType = Utils.findRequiredViewAsType(source, R.id.tv_staff_id_type, "field 'tvStaffIdType'", TextView.class);
    target.tvStaffIdNo = Utils.findRequiredViewAsType(source, R.id.tv_staff_id_no, "field 'tvStaffIdNo'", TextView.class);
    target.tvStaffMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_staff_msisdn, "field 'tvStaffMsisdn'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progressbar, "field 'progressBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onButtonDoneClicked'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    viewDone = view;
    // The debouncing listener drops further clicks until its re-enable post has run, so a double
    // tap calls onButtonDoneClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDoneClicked();
      }
    });
    // Dismiss binds only a click handler, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.ib_dismiss, "method 'onButtonDismissClicked'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDismissClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Filled before the fragment builds its adapter placeholder in onCreateView, which reads this
    // string.
    target.textSelectProfile = res.getString(R.string.postpaid_registration_lbl_select_profile);
  }

  @Override
  public void unbind() {
    StaffInfoSelectionDialogFragment target = this.target;
    // Reached on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first. The listeners are removed afterwards through this
    // object's own view references, which are still set after those fields are nulled.
    target.spinnerContactName = null;
    target.tvStaffIdType = null;
    target.tvStaffIdNo = null;
    target.tvStaffMsisdn = null;
    target.progressBar = null;
    target.btnDone = null;

    ((AdapterView<?>) viewContactName).setOnItemSelectedListener(null);
    viewContactName = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
