/*
 * Looks up the twelve TextViews of one owner-history row by resource id, stores them in the
 * holder's public fields, and clears them again when unbind() runs. The constructor must run
 * first. Each instance can be unbound once, and a second call throws.
 */
package com.selmezo.bravodex2.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class OwnerHistoryAdapter$OwnerHistoryItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can reach the holder. It becomes null after the first unbind, which is how a
   * repeated call is detected.
   */
  public OwnerHistoryAdapter.OwnerHistoryItemViewHolder target;

  public OwnerHistoryAdapter$OwnerHistoryItemViewHolder_ViewBinding(
      OwnerHistoryAdapter.OwnerHistoryItemViewHolder target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a TextView. The quoted text
    // names the field in that error message.
    target.lblTransactionID = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_id, "field 'lblTransactionID'", TextView.class);
    target.lblDateTime = Utils.findRequiredViewAsType(source, R.id.tv_lbl_date_time, "field 'lblDateTime'", TextView.class);
    target.lblMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_lbl_mobile_number, "field 'lblMobileNumber'", TextView.class);
    target.lblOldOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_lbl_old_owner_name, "field 'lblOldOwnerName'", TextView.class);
    target.lblNewOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_lbl_new_owner_name, "field 'lblNewOwnerName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTransactionID = Utils.findRequiredViewAsType(source, R.id.tv_value_transaction_id, "field 'tvTransactionID'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_value_date_time, "field 'tvDateTime'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_value_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.tvOldOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_value_old_owner_name, "field 'tvOldOwnerName'", TextView.class);
    target.tvNewOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_value_new_owner_name, "field 'tvNewOwnerName'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerHistoryAdapter.OwnerHistoryItemViewHolder target = this.target;
    // A second unbind() lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the instance counts as unbound even if a later line fails.
    this.target = null;

    // Nulling every field lets the holder drop its references to the row's views.
    target.lblTransactionID = null;
    target.lblDateTime = null;
    target.lblMobileNumber = null;
    target.lblOldOwnerName = null;
    target.lblNewOwnerName = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvTransactionID = null;
    target.tvDateTime = null;
    target.tvMobileNumber = null;
    target.tvOldOwnerName = null;
    target.tvNewOwnerName = null;
  }
}
