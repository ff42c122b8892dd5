/*
 * Connects DSAMsisdnSelectionFragment's annotated fields to views in an inflated layout, and
 * routes clicks from five views to its onClick. The constructor looks up each id in source and
 * assigns the result to the target. Utils.findRequiredView and findRequiredViewAsType throw when
 * an id is missing or has the wrong type, so the layout must contain every bound view. Clickable
 * views are kept in fields so unbind can remove their listeners. unbind clears the fragment's
 * fields and these listeners, and it may run only once.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

/**
 * Holds the fragment and its clickable views from binding until unbind.
 */
public class DSAMsisdnSelectionFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  public DSAMsisdnSelectionFragment target;

  public View saveButtonView;

  public View searchButtonView;

  public View clearButtonView;

  public View closeButtonView;

  /**
   * ib_close_header is bound only for clicks, and no fragment field holds it.
   */
  public View closeHeaderView;

  public DSAMsisdnSelectionFragment_ViewBinding(final DSAMsisdnSelectionFragment target,
      View source) {
    this.target = target;

    target.rvMobileNumbers = Utils.findRequiredViewAsType(source, R.id.rv_mobile_numbers, "field 'rvMobileNumbers'", RecyclerView.class);
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveButtonView = view;
    // Forwards to target.onClick, which switches on the view id. ButterKnife's
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etEnterPrefixMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_prefix_mobile_number, "field 'etEnterPrefixMobileNumber'", EditText.class);
    target.etEnterMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_mobile_number, "field 'etEnterMobileNumber'", EditText.class);
    target.tvErrorMsgMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_msisdn, "field 'tvErrorMsgMsisdn'", TextView.class);
    target.tvLineNumberReserved = Utils.findRequiredViewAsType(source, R.id.tv_line_number_reserved, "field 'tvLineNumberReserved'", TextView.class);
    target.cardViewLineNumberReserved = Utils.findRequiredViewAsType(source, R.id.card_view_line_number_reserved, "field 'cardViewLineNumberReserved'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_msisdn, "field 'btnSearchMsisdn' and method 'onClick'");
    target.btnSearchMsisdn = Utils.castView(view, R.id.btn_search_msisdn, "field 'btnSearchMsisdn'", Button.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeProgressbar = Utils.findRequiredViewAsType(source, R.id.relative_progressbar, "field 'relativeProgressbar'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_msisdn, "field 'btnClearMsisdn' and method 'onClick'");
    target.btnClearMsisdn = Utils.castView(view, R.id.btn_clear_msisdn, "field 'btnClearMsisdn'", ImageView.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutStepProcess = Utils.findRequiredViewAsType(source, R.id.layout_step_process, "field 'layoutStepProcess'", LinearLayout.class);
    // tvStep is bound to tv_toolbar_header, so the field name does not match the id.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.tvLayoutHeader = Utils.findRequiredViewAsType(source, R.id.tv_layout_header, "field 'tvLayoutHeader'", TextView.class);
    target.tvHeaderDescription = Utils.findRequiredViewAsType(source, R.id.tv_header_description, "field 'tvHeaderDescription'", TextView.class);
    target.tvSubDescription = Utils.findRequiredViewAsType(source, R.id.tv_sub_description, "field 'tvSubDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeaderTop = Utils.findRequiredViewAsType(source, R.id.tv_header_top, "field 'tvHeaderTop'", TextView.class);
    // Only the method is bound here, so the view is neither cast nor stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.ib_close_header, "method 'onClick'");
    closeHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DSAMsisdnSelectionFragment target = this.target;
    // this.target is cleared right after this check, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment method that touches these view fields would find them null.
    target.rvMobileNumbers = null;
    target.btnSave = null;
    target.etEnterPrefixMobileNumber = null;
    target.etEnterMobileNumber = null;
    target.tvErrorMsgMsisdn = null;
    target.tvLineNumberReserved = null;
    target.cardViewLineNumberReserved = null;
    target.btnSearchMsisdn = null;
    target.relativeProgressbar = null;
    target.tvError = null;
    target.btnClearMsisdn = null;
    target.layoutStepProcess = null;
    target.tvStep = null;
    target.layoutHeader = null;
    target.tvLayoutHeader = null;
    target.tvHeaderDescription = null;
    target.tvSubDescription = null;
    target.btnClose = null;
    target.tvHeaderTop = null;

    // Listeners are removed from each kept view so that later clicks no longer reach the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    closeHeaderView.setOnClickListener(null);
    closeHeaderView = null;
  }
}
