/*
 * Connects the dialog to its inflated view for ButterKnife. The constructor looks up the four
 * lists and the button, stores them in the target's fields and routes button clicks to
 * target.onClick. unbind undoes all of this once.
 */
package com.selmezo.bravodex2.views.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class DonorNetworkDialog_ViewBinding implements Unbinder {
  public DonorNetworkDialog target;

  public View btnDoneView;

  public DonorNetworkDialog_ViewBinding(DonorNetworkDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.rvCelcom = Utils.findRequiredViewAsType(source, R.id.rl_celcom, "field 'rvCelcom'", RecyclerView.class);
    target.rvAltel = Utils.findRequiredViewAsType(source, R.id.rl_altel, "field 'rvAltel'", RecyclerView.class);
    target.rvDigi = Utils.findRequiredViewAsType(source, R.id.rl_digi, "field 'rvDigi'", RecyclerView.class);
    target.rvUMobile = Utils.findRequiredViewAsType(source, R.id.rl_umobile, "field 'rvUMobile'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    // The button is also kept here so unbind can detach its click listener later.
    btnDoneView = view;
    // The debouncing listener ignores extra clicks that come in quick succession, so a double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DonorNetworkDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCelcom = null;
    target.rvAltel = null;
    target.rvDigi = null;
    target.rvUMobile = null;
    target.btnDone = null;

    // Removing the listener stops the button from keeping a reference to the dialog after
    // unbinding.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
