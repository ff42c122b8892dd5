/*
 * Connects a DSARegistrationSuccessFragment to the views of an already inflated layout, and later
 * releases them, through ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id within source and stores it straight into a fragment field. unbind clears those same
 * fields. Construction comes first, and unbind works once per binding, since a second call finds
 * no target and throws.
 */
package com.selmezo.bravodex2.fragments.success;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class DSARegistrationSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  public DSARegistrationSuccessFragment target;

  public DSARegistrationSuccessFragment_ViewBinding(DSARegistrationSuccessFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view not of the given class, makes ButterKnife
    // throw an IllegalStateException naming the quoted field, so a broken layout fails at binding
    // time.
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.tvSubmittedMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_submitted_msisdn, "field 'tvSubmittedMsisdn'", TextView.class);
    target.tvSubmittedImei = Utils.findRequiredViewAsType(source, R.id.tv_submitted_imei, "field 'tvSubmittedImei'", TextView.class);
    target.rlProduct = Utils.findRequiredViewAsType(source, R.id.rl_product, "field 'rlProduct'", PercentRelativeLayout.class);
    target.llProductLeft = Utils.findRequiredViewAsType(source, R.id.ll_left_product, "field 'llProductLeft'", LinearLayout.class);
    target.llProductRight = Utils.findRequiredViewAsType(source, R.id.ll_right_product, "field 'llProductRight'", LinearLayout.class);
    target.spaceProduct = Utils.findRequiredViewAsType(source, R.id.space_product, "field 'spaceProduct'", Space.class);
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_product_name, "field 'tvLeftName'", TextView.class);
    target.tvLeftPrice = Utils.findRequiredViewAsType(source, R.id.tv_left_product_price, "field 'tvLeftPrice'", TextView.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_product_name, "field 'tvRightName'", TextView.class);
    target.tvRightPrice = Utils.findRequiredViewAsType(source, R.id.tv_right_product_price, "field 'tvRightPrice'", TextView.class);
    // The field names differ from the ids here: tvActionPortIn takes tv_action_one and
    // tvActionTopUp takes tv_action_two, so layout changes must keep that pairing.
    target.tvActionPortIn = Utils.findRequiredViewAsType(source, R.id.tv_action_one, "field 'tvActionPortIn'", TextView.class);
    target.tvActionTopUp = Utils.findRequiredViewAsType(source, R.id.tv_action_two, "field 'tvActionTopUp'", TextView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.tvSubmittedMessage = Utils.findRequiredViewAsType(source, R.id.tv_submitted_msg, "field 'tvSubmittedMessage'", TextView.class);
    target.tvSubmissionErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_submission_error_msg, "field 'tvSubmissionErrorMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    DSARegistrationSuccessFragment target = this.target;
    // A repeated call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field set in the constructor, one for one, so a field added there needs a
    // matching line here.
    target.btnRefresh = null;
    target.tvSubmittedMsisdn = null;
    target.tvSubmittedImei = null;
    target.rlProduct = null;
    target.llProductLeft = null;
    target.llProductRight = null;
    target.spaceProduct = null;
    target.tvLeftName = null;
    target.tvLeftPrice = null;
    target.tvRightName = null;
    target.tvRightPrice = null;
    target.tvActionPortIn = null;
    target.tvActionTopUp = null;
    target.btnDone = null;
    target.ivStatus = null;
    target.llAction = null;
    target.llInfo = null;
    target.llMain = null;
    target.tvSubmittedMessage = null;
    target.tvSubmissionErrorMessage = null;
  }
}
