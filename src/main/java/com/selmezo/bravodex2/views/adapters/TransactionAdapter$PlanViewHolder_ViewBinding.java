/*
 * Connects a PlanViewHolder's view fields to the child views of its row and sends taps on the
 * detail button to the holder's onViewDetailClicked. The constructor looks up each view by id in
 * source and stores it on the holder; Utils.findRequiredViewAsType fails if a view is missing or
 * has the wrong type, and the quoted description names the field in that error. unbind undoes all
 * of this and may run only once per binding, since a second call throws.
 */
package com.selmezo.bravodex2.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class TransactionAdapter$PlanViewHolder_ViewBinding implements Unbinder {
  public TransactionAdapter.PlanViewHolder target;

  /**
   * Kept so unbind can detach the click listener later; the holder itself has no field for this
   * button.
   */
  public View viewDetailButton;

  public TransactionAdapter$PlanViewHolder_ViewBinding(
      final TransactionAdapter.PlanViewHolder target, View source) {
    this.target = target;

    target.tvStatusDescription = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status_description, "field 'tvStatusDescription'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_transaction_type, "field 'tvType'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status, "field 'tvStatus'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_transaction_id, "field 'tvId'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_transaction_date_time, "field 'tvDateTime'", TextView.class);
    target.tvAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_transaction_account_holder, "field 'tvAccountHolder'", TextView.class);
    target.llMobileNumber = Utils.findRequiredViewAsType(source, R.id.ll_mobile_number, "field 'llMobileNumber'", LinearLayout.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_transaction_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.tvPortInNumber = Utils.findRequiredViewAsType(source, R.id.tv_transaction_port_in_number, "field 'tvPortInNumber'", TextView.class);
    target.tvLblTransactionID = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_id, "field 'tvLblTransactionID'", TextView.class);
    target.tvLblDateTime = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_date_time, "field 'tvLblDateTime'", TextView.class);
    target.tvLblAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_account_holder, "field 'tvLblAccountHolder'", TextView.class);
    target.tvLblMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_mobile_number, "field 'tvLblMobileNumber'", TextView.class);
    target.tvLblPortInNumber = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_port_in_number, "field 'tvLblPortInNumber'", TextView.class);
    target.llChildTransId = Utils.findRequiredViewAsType(source, R.id.ll_child_trans_id, "field 'llChildTransId'", LinearLayout.class);
    target.tvChildTransId = Utils.findRequiredViewAsType(source, R.id.tv_child_trans_id, "field 'tvChildTransId'", TextView.class);
    target.tvLblChildTransId = Utils.findRequiredViewAsType(source, R.id.tv_lbl_child_trans_id, "field 'tvLblChildTransId'", TextView.class);
    // The description names the click method rather than a field, so a missing button points to
    // onViewDetailClicked in the error.
    View view = Utils.findRequiredView(source, R.id.ib_view_detail, "method 'onViewDetailClicked'");
    viewDetailButton = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // calls onViewDetailClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewDetailClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be nulled straight away; the null check then makes
    // any repeated unbind throw instead of clearing twice.
    TransactionAdapter.PlanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every holder field drops its references to the row's views.
    target.tvStatusDescription = null;
    target.tvType = null;
    target.tvStatus = null;
    target.tvId = null;
    target.tvDateTime = null;
    target.tvAccountHolder = null;
    target.llMobileNumber = null;
    target.tvMobileNumber = null;
    target.tvPortInNumber = null;
    target.tvLblTransactionID = null;
    target.tvLblDateTime = null;
    target.tvLblAccountHolder = null;
    target.tvLblMobileNumber = null;
    target.tvLblPortInNumber = null;
    target.llChildTransId = null;
    target.tvChildTransId = null;
    target.tvLblChildTransId = null;

    // Removing the listener drops the anonymous class's hold on the old target, which it captured
    // in the constructor.
    viewDetailButton.setOnClickListener(null);
    viewDetailButton = null;
  }
}
