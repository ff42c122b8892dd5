/*
 * Connects ConfirmationOwnerFragment to its layout. The constructor looks up each required view in
 * source, casts it to the field's type and stores it on the fragment. The four signature views and
 * the submit button also get a DebouncingOnClickListener that forwards to the fragment's onClick.
 * unbind reverses this by nulling the fragment's view fields and removing those listeners, and a
 * second unbind throws IllegalStateException.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.views.TouchyWebView;

public class ConfirmationOwnerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value here to detect a repeated
   * call.
   */
  private ConfirmationOwnerFragment target;

  /**
   * Kept so unbind can detach the listener from each clickable view after the fragment's fields
   * are cleared.
   */
  private View viewTapHereToSign;

  private View viewCustomerSignature;

  private View viewTapHereToSignNew;

  private View viewNewOwnerSignature;

  private View viewSubmit;

  public ConfirmationOwnerFragment_ViewBinding(final ConfirmationOwnerFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field named in its message if the id is missing from
    // the layout or has another type, so a layout mismatch surfaces here rather than as a later
    // null.
    target.nsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsvContainer'", ScrollView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    // Clickable views are found and cast in two steps, so the same View is both stored on the
    // fragment and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_tap_here_to_sign, "field 'tvTapHereToSign' and method 'onClick'");
    target.tvTapHereToSign = Utils.castView(view, R.id.tv_tap_here_to_sign, "field 'tvTapHereToSign'", TextView.class);
    viewTapHereToSign = view;
    // Each accepted click goes to the single onClick on the fragment, which tells the views apart
    // by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer_signature, "field 'ivCustomerSignature' and method 'onClick'");
    target.ivCustomerSignature = Utils.castView(view, R.id.iv_customer_signature, "field 'ivCustomerSignature'", ImageView.class);
    viewCustomerSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tap_here_to_sign_new, "field 'tvTapHereToSignNew' and method 'onClick'");
    target.tvTapHereToSignNew = Utils.castView(view, R.id.tv_tap_here_to_sign_new, "field 'tvTapHereToSignNew'", TextView.class);
    viewTapHereToSignNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_owner_signature, "field 'ivOwnerSignature' and method 'onClick'");
    target.ivOwnerSignature = Utils.castView(view, R.id.iv_new_owner_signature, "field 'ivOwnerSignature'", ImageView.class);
    viewNewOwnerSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views have no click handler, so only their fields are bound.
    target.cbAcknowledge = Utils.findRequiredViewAsType(source, R.id.cb_acknowledge_receive_device, "field 'cbAcknowledge'", CheckBox.class);
    target.wv_tnc_content = Utils.findRequiredViewAsType(source, R.id.wv_tnc_content, "field 'wv_tnc_content'", TouchyWebView.class);
    target.tvTncTitle = Utils.findRequiredViewAsType(source, R.id.tv_tnc_title, "field 'tvTncTitle'", TextView.class);
    target.tvCurrentOwnerSign = Utils.findRequiredViewAsType(source, R.id.tv_current_owner_sign, "field 'tvCurrentOwnerSign'", TextView.class);
    target.tvNewOwnerSign = Utils.findRequiredViewAsType(source, R.id.tv_new_owner_sign, "field 'tvNewOwnerSign'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmationOwnerFragment target = this.target;
    // Clearing target first means a repeated unbind fails here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsvContainer = null;
    target.tvStep = null;
    target.tvTapHereToSign = null;
    target.ivCustomerSignature = null;
    target.tvTapHereToSignNew = null;
    target.ivOwnerSignature = null;
    target.btnSubmit = null;
    target.cbAcknowledge = null;
    target.wv_tnc_content = null;
    target.tvTncTitle = null;
    target.tvCurrentOwnerSign = null;
    target.tvNewOwnerSign = null;

    // The anonymous listeners capture target, so removing them drops those references along with
    // the view fields.
    viewTapHereToSign.setOnClickListener(null);
    viewTapHereToSign = null;
    viewCustomerSignature.setOnClickListener(null);
    viewCustomerSignature = null;
    viewTapHereToSignNew.setOnClickListener(null);
    viewTapHereToSignNew = null;
    viewNewOwnerSignature.setOnClickListener(null);
    viewNewOwnerSignature = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
