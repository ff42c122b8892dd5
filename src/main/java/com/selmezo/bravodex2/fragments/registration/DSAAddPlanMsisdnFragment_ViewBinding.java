/*
 * Links the add-plan layout to DSAAddPlanMsisdnFragment. The constructor looks up each view by id,
 * writes it into the fragment's field, and sends clicks on four views to the fragment's single
 * onClick(View), which tells them apart by view id. Each clickable view is also kept here so
 * unbind can clear its listener; unbind then nulls the fragment's fields and may run only once.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class DSAAddPlanMsisdnFragment_ViewBinding implements Unbinder {
  public DSAAddPlanMsisdnFragment target;

  /**
   * Kept only so unbind can remove the click listener; the close and barcode views have no field
   * in the fragment at all.
   */
  public View viewSave;

  public View viewClose;

  public View viewCloseHeader;

  public View viewBarcode;

  public DSAAddPlanMsisdnFragment_ViewBinding(final DSAAddPlanMsisdnFragment target, View source) {
    this.target = target;

    View view;
    target.rvPlan = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'rvPlan'", RecyclerView.class);
    target.rlSimSerialNumber = Utils.findRequiredViewAsType(source, R.id.rl_sim_serial_number, "field 'rlSimSerialNumber'", RelativeLayout.class);
    // Fields typed as plain View use findRequiredView with no cast, since no narrower type is
    // needed.
    target.VUnderlineSimSerial = Utils.findRequiredView(source, R.id.v_underline_sim_serial, "field 'VUnderlineSimSerial'");
    target.etEnterSimSerialNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_sim_serial_number, "field 'etEnterSimSerialNumber'", EditText.class);
    target.ivVerifiedSimSerial = Utils.findRequiredViewAsType(source, R.id.iv_verified_sim_serial, "field 'ivVerifiedSimSerial'", ImageView.class);
    // A missing id or a wrong view type throws here, naming the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewSave = view;
    // The debouncing listener drops a repeat click that arrives before its reset runs, so a double
    // tap on Save submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the fragment's switch can choose the action by
        // view id.
        target.onClick(v);
      }
    });
    target.relativeProgressbar = Utils.findRequiredView(source, R.id.relative_progressbar, "field 'relativeProgressbar'");
    target.tvErrorMsgSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_sim, "field 'tvErrorMsgSimSerial'", TextView.class);
    target.tvAddPlanHeader = Utils.findRequiredViewAsType(source, R.id.tv_add_plan_header, "field 'tvAddPlanHeader'", TextView.class);
    target.tvSelectPlan = Utils.findRequiredViewAsType(source, R.id.tv_select_plan, "field 'tvSelectPlan'", TextView.class);
    target.tvScanSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_scan_sim_serial, "field 'tvScanSimSerial'", TextView.class);
    target.layoutStepProcess = Utils.findRequiredViewAsType(source, R.id.layout_step_process, "field 'layoutStepProcess'", LinearLayout.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.tvLayoutHeader = Utils.findRequiredViewAsType(source, R.id.tv_layout_header, "field 'tvLayoutHeader'", TextView.class);
    target.originSubHeader = Utils.findRequiredViewAsType(source, R.id.origin_sub_header, "field 'originSubHeader'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", LinearLayout.class);
    // Bound for the click only; the fragment keeps no field for the close buttons.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close_header, "method 'onClick'");
    viewCloseHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_barcode, "method 'onClick'");
    viewBarcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DSAAddPlanMsisdnFragment target = this.target;
    // target is cleared first, so a second call throws instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlan = null;
    target.rlSimSerialNumber = null;
    target.VUnderlineSimSerial = null;
    target.etEnterSimSerialNumber = null;
    target.ivVerifiedSimSerial = null;
    target.btnSave = null;
    target.relativeProgressbar = null;
    target.tvErrorMsgSimSerial = null;
    target.tvAddPlanHeader = null;
    target.tvSelectPlan = null;
    target.tvScanSimSerial = null;
    target.layoutStepProcess = null;
    target.tvStep = null;
    target.layoutHeader = null;
    target.tvLayoutHeader = null;
    target.originSubHeader = null;
    target.viewLine = null;

    // The listeners capture target, so they are removed before the view references are dropped,
    // which stops the views from holding on to the fragment.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCloseHeader.setOnClickListener(null);
    viewCloseHeader = null;
    viewBarcode.setOnClickListener(null);
    viewBarcode = null;
  }
}
