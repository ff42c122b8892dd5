/*
 * Connects the 21 TextView fields of ReplaceSimHistoryDetailFragment to their views in a given
 * layout and releases them again. The constructor looks each one up by id and type, and unbind
 * nulls them all, after which the binding cannot be used.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ReplaceSimHistoryDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private ReplaceSimHistoryDetailFragment target;

  /**
   * Lookup stops at the first view that is missing or of the wrong type, since the required-view
   * helpers throw with the quoted field name in the message.
   */
  public ReplaceSimHistoryDetailFragment_ViewBinding(ReplaceSimHistoryDetailFragment target,
      View source) {
    this.target = target;

    // Ten label views, one per row title, later set once by the fragment's setLabelTexts.
    target.lblTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_id, "field 'lblTransactionId'", TextView.class);
    target.lblTransactionType = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_type, "field 'lblTransactionType'", TextView.class);
    target.lblTopupId = Utils.findRequiredViewAsType(source, R.id.tv_lbl_topup_id, "field 'lblTopupId'", TextView.class);
    target.lblAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_lbl_acc_holder, "field 'lblAccountHolder'", TextView.class);
    target.lblMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_lbl_mobile_number, "field 'lblMobileNumber'", TextView.class);
    target.lblOldSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_lbl_old_sim_serial, "field 'lblOldSimSerial'", TextView.class);
    target.lblNewSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_lbl_new_sim_serial, "field 'lblNewSimSerial'", TextView.class);
    target.lblSimReplacementAmount = Utils.findRequiredViewAsType(source, R.id.tv_lbl_sim_replacement_amount, "field 'lblSimReplacementAmount'", TextView.class);
    target.lblTopUpAmount = Utils.findRequiredViewAsType(source, R.id.tv_lbl_topup_amount, "field 'lblTopUpAmount'", TextView.class);
    target.lblDisconnectReason = Utils.findRequiredViewAsType(source, R.id.tv_lbl_disconnect_reason, "field 'lblDisconnectReason'", TextView.class);
    // Eleven value views follow; the status view has no matching label field.
    target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_value_transaction_id, "field 'tvTransactionId'", TextView.class);
    target.tvTransactionStatus = Utils.findRequiredViewAsType(source, R.id.tv_value_transaction_status, "field 'tvTransactionStatus'", TextView.class);
    target.tvTransactionType = Utils.findRequiredViewAsType(source, R.id.tv_value_transaction_type, "field 'tvTransactionType'", TextView.class);
    target.tvTopupId = Utils.findRequiredViewAsType(source, R.id.tv_value_topup_id, "field 'tvTopupId'", TextView.class);
    target.tvAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_value_acc_holder, "field 'tvAccountHolder'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_value_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.tvOldSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_value_old_sim_serial, "field 'tvOldSimSerial'", TextView.class);
    target.tvNewSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_value_new_sim_serial, "field 'tvNewSimSerial'", TextView.class);
    target.tvSimReplacementAmount = Utils.findRequiredViewAsType(source, R.id.tv_value_sim_replacement_amount, "field 'tvSimReplacementAmount'", TextView.class);
    target.tvTopUpAmount = Utils.findRequiredViewAsType(source, R.id.tv_value_topup_amount, "field 'tvTopUpAmount'", TextView.class);
    target.tvDisconnectReason = Utils.findRequiredViewAsType(source, R.id.tv_value_disconnect_reason, "field 'tvDisconnectReason'", TextView.class);
  }

  /**
   * Nulls every view field of the fragment; calling it a second time throws.
   */
  @Override
  public void unbind() {
    // The fragment is read into a local so its fields can still be cleared after this reference is
    // dropped.
    ReplaceSimHistoryDetailFragment target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound; after this the fragment must not touch them
    // until it is bound again.
    target.lblTransactionId = null;
    target.lblTransactionType = null;
    target.lblTopupId = null;
    target.lblAccountHolder = null;
    target.lblMobileNumber = null;
    target.lblOldSimSerial = null;
    target.lblNewSimSerial = null;
    target.lblSimReplacementAmount = null;
    target.lblTopUpAmount = null;
    target.lblDisconnectReason = null;
    // populateDetails writes these value views, so it needs a live binding.
    target.tvTransactionId = null;
    target.tvTransactionStatus = null;
    target.tvTransactionType = null;
    target.tvTopupId = null;
    target.tvAccountHolder = null;
    target.tvMobileNumber = null;
    target.tvOldSimSerial = null;
    target.tvNewSimSerial = null;
    target.tvSimReplacementAmount = null;
    target.tvTopUpAmount = null;
    target.tvDisconnectReason = null;
  }
}
