/*
 * Connects the fragment's RecyclerView and add button to views under the given root, and routes
 * add-button clicks to onAddClicked through a debouncing listener. unbind reverses this once: it
 * nulls both fields and clears the listener on the view kept in viewBtnAdd.
 */
package com.selmezo.bravodex2.fragments.staff;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ConfigureStaffFragment_ViewBinding implements Unbinder {
  public ConfigureStaffFragment target;

  public View viewBtnAdd;

  public ConfigureStaffFragment_ViewBinding(final ConfigureStaffFragment target, View source) {
    this.target = target;

    View view;
    target.rvStaffList = Utils.findRequiredViewAsType(source, R.id.rv_configure_staff, "field 'rvStaffList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAddClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigureStaffFragment target = this.target;
    // Throws on a second call, since the first call nulls target; ConfigureStaffFragment nulls its
    // unbinder after one call, so it never calls this twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStaffList = null;
    target.btnAdd = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
