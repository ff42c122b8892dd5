/*
 * Binds the identification fragment's two selectable layouts, its number text views and an edit
 * icon, and sends each click to its own no-argument method on the fragment. The constructor keeps
 * the three clickable views in its own fields. unbind, which may run only once, clears the
 * fragment's fields and then removes those listeners.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class RegistrationIdentificationFragment_ViewBinding implements Unbinder {
  public RegistrationIdentificationFragment target;

  public View malaysianView;

  public View nonMalaysianView;

  public View editMsisdnView;

  /**
   * Each lookup is required, so a missing id or a view of another class throws
   * IllegalStateException naming the quoted field or method.
   */
  public RegistrationIdentificationFragment_ViewBinding(
      final RegistrationIdentificationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_malaysian, "field 'layoutMalaysian' and method 'onClickMalaysian'");
    target.layoutMalaysian = Utils.castView(view, R.id.ll_malaysian, "field 'layoutMalaysian'", LinearLayout.class);
    malaysianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the summary screen's shared handler, the clicked view is not passed on: each
        // layout has its own method, so the fragment needs no check on which view was tapped.
        target.onClickMalaysian();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_non_malaysian, "field 'layoutNonMalaysian' and method 'onClickNonMalaysian'");
    target.layoutNonMalaysian = Utils.castView(view, R.id.ll_non_malaysian, "field 'layoutNonMalaysian'", LinearLayout.class);
    nonMalaysianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNonMalaysian();
      }
    });
    target.tvMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_msisdn, "field 'tvMsisdn'", TextView.class);
    target.tvSelectedMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_selected_msisdn, "field 'tvSelectedMsisdn'", TextView.class);
    target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
    // The edit icon has no fragment field, so editMsisdnView is the only reference used later to
    // remove its listener.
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
    RegistrationIdentificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMalaysian = null;
    target.layoutNonMalaysian = null;
    target.tvMsisdn = null;
    target.tvSelectedMsisdn = null;
    target.tvTopSubHeader = null;

    // The listeners capture the fragment, so they are removed to stop the views from keeping it
    // reachable.
    malaysianView.setOnClickListener(null);
    malaysianView = null;
    nonMalaysianView.setOnClickListener(null);
    nonMalaysianView = null;
    editMsisdnView.setOnClickListener(null);
    editMsisdnView = null;
  }
}
