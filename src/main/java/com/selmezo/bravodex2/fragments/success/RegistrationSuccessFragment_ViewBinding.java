/*
 * Connects the fields of a RegistrationSuccessFragment to views in its inflated layout, then
 * releases them. The constructor looks up each resource id under source and assigns the typed view
 * to the matching fragment field, and unbind nulls those same fields. Each call happens once and
 * in that order: a second unbind throws because target is already null.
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

public class RegistrationSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it as its already-cleared flag.
   */
  public RegistrationSuccessFragment target;

  /**
   * Each id must exist under source with the named view type, or findRequiredViewAsType throws;
   * binding stops at that failure and leaves the later fields unset.
   */
  public RegistrationSuccessFragment_ViewBinding(RegistrationSuccessFragment target, View source) {
    this.target = target;

    // The quoted text only goes into the failure message, naming the field that could not be
    // bound.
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
    // Field and id names differ here: tv_action_one fills tvActionPortIn and tv_action_two fills
    // tvActionTopUp, so renaming either side must keep this pairing.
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
    // Read into a local first so the fields are still reachable after this.target is nulled below.
    RegistrationSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    // Dropping each view reference lets the old view hierarchy be reclaimed while the fragment
    // object lives on; every field set in the constructor is cleared here.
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
