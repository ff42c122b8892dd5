/*
 * Binds DSARegistrationInformationFragment to its layout by resolving four views into its fields
 * and wiring the MSISDN edit icon to onClickEditMsisdn. unbind clears them, removes the listener
 * and may run only once.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

/**
 *  DSA registration information view binding
 */
public class DSARegistrationInformationFragment_ViewBinding implements Unbinder {
  public DSARegistrationInformationFragment target;

  public View viewEditMsisdn;

  public DSARegistrationInformationFragment_ViewBinding(final DSARegistrationInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of a different class throws IllegalStateException naming the field.
    target.rlSelectedMsisdn = Utils.findRequiredViewAsType(source, R.id.rl_selected_msisdn, "field 'rlSelectedMsisdn'", RelativeLayout.class);
    target.tvMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_msisdn, "field 'tvMsisdn'", TextView.class);
    target.tvSelectedMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_selected_msisdn, "field 'tvSelectedMsisdn'", TextView.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'buttonSubmit'", Button.class);
    // The icon is not stored on the fragment, only kept here so unbind can detach its debouncing
    // listener.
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
    // A null target means unbind already ran, so a second call throws.
    DSARegistrationInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSelectedMsisdn = null;
    target.tvMsisdn = null;
    target.tvSelectedMsisdn = null;
    target.buttonSubmit = null;

    // The listener captures the fragment, so detaching it releases the fragment from the view.
    viewEditMsisdn.setOnClickListener(null);
    viewEditMsisdn = null;
  }
}
