/*
 * Connects the form container, step header and Next button fields of ReplaceSimCustomerInformation
 * to their views in a layout, and clears them on unbind.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ReplaceSimCustomerInformation_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private ReplaceSimCustomerInformation target;

  public ReplaceSimCustomerInformation_ViewBinding(ReplaceSimCustomerInformation target,
      View source) {
    this.target = target;

    // tableView is looked up by id only, as a plain View; the other two are also checked against
    // their type.
    target.tableView = Utils.findRequiredView(source, R.id.customer_information_form, "field 'tableView'");
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    ReplaceSimCustomerInformation target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.tvStep = null;
    target.btnNext = null;
  }
}
