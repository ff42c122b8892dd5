/*
 * Binds the information fragment's number text views and submit button, and routes taps on the
 * edit icon to onClickEditMsisdn; unbind, allowed once, clears those fields and the icon's
 * listener.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class RegistrationInformationFragment_ViewBinding implements Unbinder {
  public RegistrationInformationFragment target;

  public View editMsisdnView;

  public RegistrationInformationFragment_ViewBinding(
      final RegistrationInformationFragment target, View source
  ) {
    this.target = target;

    View view;
    target.tvMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_msisdn, "field 'tvMsisdn'", TextView.class);
    target.tvSelectedMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_selected_msisdn, "field 'tvSelectedMsisdn'",
        TextView.class);
    // The submit button gets only a field here; this binding attaches no click listener to it.
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'buttonSubmit'", Button.class);
    // Click-only view kept in editMsisdnView so unbind can detach a listener that captures the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ivEditMsisdn, "method 'onClickEditMsisdn'");
    editMsisdnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditMsisdn();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationInformationFragment target = this.target;
    // Repeat calls throw here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsisdn = null;
    target.tvSelectedMsisdn = null;
    target.buttonSubmit = null;

    editMsisdnView.setOnClickListener(null);
    editMsisdnView = null;
  }
}
