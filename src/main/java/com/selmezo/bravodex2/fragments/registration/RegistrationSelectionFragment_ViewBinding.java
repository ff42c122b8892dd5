/*
 * Connects RegistrationSelectionFragment to its layout. The constructor looks up the two header
 * texts, the starter-pack, device-bundle and DSA blank SIM layouts and the next button in the
 * source view, and writes them into the fragment's fields. Clicks on three of those views are
 * routed to the fragment's handlers. Those three clickable views are also kept in this object so
 * unbind can detach their listeners. unbind clears the fragment's fields and may run only once,
 * because it drops the target reference first.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class RegistrationSelectionFragment_ViewBinding implements Unbinder {
  public RegistrationSelectionFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still remove the listener after that
   * field has been nulled.
   */
  public View viewStarterPack;

  public View viewDeviceBundle;

  public View viewNext;

  public RegistrationSelectionFragment_ViewBinding(final RegistrationSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
    target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
    // findRequiredView fails if the id is absent from the layout. The description names both the
    // field and the handler, so the failure message says what needed the view.
    view = Utils.findRequiredView(source, R.id.ll_starter_pack, "field 'layoutStarterPack' and method 'onClickStarterPack'");
    target.layoutStarterPack = Utils.castView(view, R.id.ll_starter_pack, "field 'layoutStarterPack'", LinearLayout.class);
    viewStarterPack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStarterPack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_bundle, "field 'layoutDeviceBundle' and method 'onClickDeviceBundle'");
    target.layoutDeviceBundle = Utils.castView(view, R.id.ll_device_bundle, "field 'layoutDeviceBundle'", LinearLayout.class);
    viewDeviceBundle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeviceBundle();
      }
    });
    // The DSA blank SIM layout is bound for the fragment's use but gets no click listener here.
    target.layoutDSABlankSIM = Utils.findRequiredViewAsType(source, R.id.ll_dsa_blank_sim, "field 'layoutDSABlankSIM'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickButtonNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonNext();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopHeader = null;
    target.tvTopSubHeader = null;
    target.layoutStarterPack = null;
    target.layoutDeviceBundle = null;
    target.layoutDSABlankSIM = null;
    target.btnNext = null;

    // Listeners are cleared through the saved views, not through the fragment fields, which were
    // nulled just above.
    viewStarterPack.setOnClickListener(null);
    viewStarterPack = null;
    viewDeviceBundle.setOnClickListener(null);
    viewDeviceBundle = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
