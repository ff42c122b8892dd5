/*
 * Binds the fragment's form container, step header and Next button from the inflated view and
 * routes Next clicks to the fragment's onClick; unbind clears all of these again. The button view
 * is kept in a field so its listener can be removed.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ChangePlanCustomerInformationFragment_ViewBinding implements Unbinder {
  public ChangePlanCustomerInformationFragment target;

  public View btnNextView;

  public ChangePlanCustomerInformationFragment_ViewBinding(
      final ChangePlanCustomerInformationFragment target, View source) {
    this.target = target;

    View view;
    target.tableView = Utils.findRequiredView(source, R.id.customer_information_form, "field 'tableView'");
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debounced, so repeated taps that arrive before the previous click is handled collapse into
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePlanCustomerInformationFragment target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.tvStep = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
