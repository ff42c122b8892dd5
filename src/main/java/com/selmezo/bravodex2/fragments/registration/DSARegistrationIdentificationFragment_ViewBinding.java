/*
 * Binds DSARegistrationIdentificationFragment to its layout: step header, the Malaysian and
 * non-Malaysian choice rows, and the selected-MSISDN area. The constructor resolves views from
 * source by id into the fragment's fields and wires three views to onClickMalaysian,
 * onClickNonMalaysian and onClickEditMsisdn through debouncing listeners. unbind clears those
 * fields and listeners and may run only once.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

/**
 * DSA Registration identification view binding
 */
public class DSARegistrationIdentificationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind call throws because of this.
   */
  public DSARegistrationIdentificationFragment target;

  public View viewMalaysian;

  public View viewNonMalaysian;

  /**
   * The edit icon has no fragment field, so this is the only reference unbind has to it.
   */
  public View viewEditMsisdn;

  public DSARegistrationIdentificationFragment_ViewBinding(final DSARegistrationIdentificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.layoutStepProcess = Utils.findRequiredViewAsType(source, R.id.layout_step_process, "field 'layoutStepProcess'", LinearLayout.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    // Each choice row is stored on the fragment and also made clickable, so it is looked up once
    // and then cast; a wrong type or missing id throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.ll_malaysian, "field 'layoutMalaysian' and method 'onClickMalaysian'");
    target.layoutMalaysian = Utils.castView(view, R.id.ll_malaysian, "field 'layoutMalaysian'", LinearLayout.class);
    viewMalaysian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMalaysian();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_non_malaysian, "field 'layoutNonMalaysian' and method 'onClickNonMalaysian'");
    target.layoutNonMalaysian = Utils.castView(view, R.id.ll_non_malaysian, "field 'layoutNonMalaysian'", LinearLayout.class);
    viewNonMalaysian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNonMalaysian();
      }
    });
    target.tvMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_msisdn, "field 'tvMsisdn'", TextView.class);
    target.tvSelectedMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_selected_msisdn, "field 'tvSelectedMsisdn'", TextView.class);
    target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
    target.rlSelectedMsisdn = Utils.findRequiredViewAsType(source, R.id.rl_selected_msisdn, "field 'rlSelectedMsisdn'", RelativeLayout.class);
    // Bound only for its click handler; rapid repeat taps within the debounce window are dropped.
    view = Utils.findRequiredView(source, R.id.ivEditMsisdn, "method 'onClickEditMsisdn'");
    viewEditMsisdn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditMsisdn();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else makes a repeated call fail fast instead of acting
    // on an already-unbound fragment.
    DSARegistrationIdentificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStepProcess = null;
    target.tvStep = null;
    target.layoutMalaysian = null;
    target.layoutNonMalaysian = null;
    target.tvMsisdn = null;
    target.tvSelectedMsisdn = null;
    target.tvTopSubHeader = null;
    target.rlSelectedMsisdn = null;

    // Listeners capture the fragment, so each is removed before the view reference is dropped.
    viewMalaysian.setOnClickListener(null);
    viewMalaysian = null;
    viewNonMalaysian.setOnClickListener(null);
    viewNonMalaysian = null;
    viewEditMsisdn.setOnClickListener(null);
    viewEditMsisdn = null;
  }
}
