/*
 * Connects the item view holder of the replace-SIM history list to its layout, then later lets it
 * go. The constructor looks up each of the holder's seventeen views by id under the given root and
 * stores each one in the matching holder field. unbind drops the stored holder and then nulls
 * every one of those fields, so the holder no longer points at its views. Each binding object can
 * be unbound only once.
 */
package com.selmezo.bravodex2.views.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ReplaceSimHistoryAdapter$ReplaceSimHistoryItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  public ReplaceSimHistoryAdapter.ReplaceSimHistoryItemViewHolder target;

  public ReplaceSimHistoryAdapter$ReplaceSimHistoryItemViewHolder_ViewBinding(
      ReplaceSimHistoryAdapter.ReplaceSimHistoryItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.lblTransactionID = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_id, "field 'lblTransactionID'", TextView.class);
    target.lblTopupID = Utils.findRequiredViewAsType(source, R.id.tv_lbl_topup_id, "field 'lblTopupID'", TextView.class);
    target.lblDateTime = Utils.findRequiredViewAsType(source, R.id.tv_lbl_date_time, "field 'lblDateTime'", TextView.class);
    target.lblAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_lbl_acc_holder, "field 'lblAccountHolder'", TextView.class);
    target.lblMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_lbl_mobile_number, "field 'lblMobileNumber'", TextView.class);
    target.lblOldSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_lbl_old_sim_serial, "field 'lblOldSimSerial'", TextView.class);
    target.lblNewSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_lbl_new_sim_serial, "field 'lblNewSimSerial'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTransactionID = Utils.findRequiredViewAsType(source, R.id.tv_value_transaction_id, "field 'tvTransactionID'", TextView.class);
    target.tvTopupID = Utils.findRequiredViewAsType(source, R.id.tv_value_topup_id, "field 'tvTopupID'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_value_date_time, "field 'tvDateTime'", TextView.class);
    target.tvAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_value_acc_holder, "field 'tvAccountHolder'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_value_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.tvOldSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_value_old_sim_serial, "field 'tvOldSimSerial'", TextView.class);
    target.tvNewSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_value_new_sim_serial, "field 'tvNewSimSerial'", TextView.class);
    // The detail button is the only view bound as an ImageButton; all the others are TextViews.
    target.btnViewDetail = Utils.findRequiredViewAsType(source, R.id.btn_view_detail, "field 'btnViewDetail'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ReplaceSimHistoryAdapter.ReplaceSimHistoryItemViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's hold on the inflated views, so they can be
    // collected once the layout is gone.
    target.lblTransactionID = null;
    target.lblTopupID = null;
    target.lblDateTime = null;
    target.lblAccountHolder = null;
    target.lblMobileNumber = null;
    target.lblOldSimSerial = null;
    target.lblNewSimSerial = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvTransactionID = null;
    target.tvTopupID = null;
    target.tvDateTime = null;
    target.tvAccountHolder = null;
    target.tvMobileNumber = null;
    target.tvOldSimSerial = null;
    target.tvNewSimSerial = null;
    target.btnViewDetail = null;
  }
}
