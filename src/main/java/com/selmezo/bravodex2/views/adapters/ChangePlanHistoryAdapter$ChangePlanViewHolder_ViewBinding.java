/*
 * Wires the fourteen TextView fields of a ChangePlanHistoryAdapter.ChangePlanViewHolder to views
 * found by resource id inside the row view, and clears them again on unbind. The constructor fills
 * the six label fields, the title and status fields and the six value fields in one pass. unbind
 * may run only once: it sets target to null first, so a second call finds nothing and throws.
 */
package com.selmezo.bravodex2.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ChangePlanHistoryAdapter$ChangePlanViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  public ChangePlanHistoryAdapter.ChangePlanViewHolder target;

  @UiThread
  public ChangePlanHistoryAdapter$ChangePlanViewHolder_ViewBinding(ChangePlanHistoryAdapter.ChangePlanViewHolder target,
      View source) {
    this.target = target;

    // Each lookup also passes the field's name as text, which ButterKnife uses to report a view
    // that is missing from the layout or is not a TextView. The first six lookups fill the label
    // views that translateLabels writes to. The rest fill the title, status and value views.
    target.lblTransactionID = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_id, "field \'lblTransactionID\'", TextView.class);
    target.lblDateTime = Utils.findRequiredViewAsType(source, R.id.tv_lbl_date_time, "field \'lblDateTime\'", TextView.class);
    target.lblAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_lbl_account_holder, "field \'lblAccountHolder\'", TextView.class);
    target.lblMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_lbl_mobile_number, "field \'lblMobileNumber\'", TextView.class);
    target.lblOldRatePlan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_old_rate_plan, "field \'lblOldRatePlan\'", TextView.class);
    target.lblNewRatePlan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_new_rate_plan, "field \'lblNewRatePlan\'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field \'tvStatus\'", TextView.class);
    target.tvTransactionID = Utils.findRequiredViewAsType(source, R.id.tv_value_transaction_id, "field \'tvTransactionID\'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_value_date_time, "field \'tvDateTime\'", TextView.class);
    target.tvAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_value_account_holder, "field \'tvAccountHolder\'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_value_mobile_number, "field \'tvMobileNumber\'", TextView.class);
    target.tvOldRatePlan = Utils.findRequiredViewAsType(source, R.id.tv_value_old_rate_plan, "field \'tvOldRatePlan\'", TextView.class);
    target.tvNewRatePlan = Utils.findRequiredViewAsType(source, R.id.tv_value_new_rate_plan, "field \'tvNewRatePlan\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the views can still be
    // nulled after this binding is marked as cleared.
    ChangePlanHistoryAdapter.ChangePlanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views.
    target.lblTransactionID = null;
    target.lblDateTime = null;
    target.lblAccountHolder = null;
    target.lblMobileNumber = null;
    target.lblOldRatePlan = null;
    target.lblNewRatePlan = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvTransactionID = null;
    target.tvDateTime = null;
    target.tvAccountHolder = null;
    target.tvMobileNumber = null;
    target.tvOldRatePlan = null;
    target.tvNewRatePlan = null;
  }
}
