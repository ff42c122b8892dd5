/*
 * Binds the add-plan dialog's views into the fragment's fields and sends clicks on the save, close
 * and barcode buttons to its single onClick, which tells them apart by view id. The three
 * clickable views are kept here so unbind can detach their listeners after clearing the fragment's
 * fields. unbind can be called only once.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class PortInAddPlanFragment_ViewBinding implements Unbinder {
  public PortInAddPlanFragment target;

  public View btnSaveView;
  public View ibCloseView;
  public View ibBarcodeView;

  public PortInAddPlanFragment_ViewBinding(PortInAddPlanFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws IllegalStateException naming the quoted field.
    target.rvPlan = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'rvPlan'", RecyclerView.class);
    target.etEnterSimSerialNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_sim_serial_number, "field 'etEnterSimSerialNumber'", EditText.class);
    target.ivVerifiedSimSerial = Utils.findRequiredViewAsType(source, R.id.iv_verified_sim_serial, "field 'ivVerifiedSimSerial'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // Debounced, so a rapid double tap on save starts only one validation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeProgressbar = Utils.findRequiredView(source, R.id.relative_progressbar, "field 'relativeProgressbar'");
    target.tvErrorMsgSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_sim, "field 'tvErrorMsgSimSerial'", TextView.class);
    target.tvAddPlanHeader = Utils.findRequiredViewAsType(source, R.id.tv_add_plan_header, "field 'tvAddPlanHeader'", TextView.class);
    target.tvSelectPlan = Utils.findRequiredViewAsType(source, R.id.tv_select_plan, "field 'tvSelectPlan'", TextView.class);
    target.tvScanSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_scan_sim_serial, "field 'tvScanSimSerial'", TextView.class);
    // Close and barcode have no field in the fragment, so they are looked up only to attach a
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClick'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_barcode, "method 'onClick'");
    ibBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PortInAddPlanFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlan = null;
    target.etEnterSimSerialNumber = null;
    target.ivVerifiedSimSerial = null;
    target.btnSave = null;
    target.relativeProgressbar = null;
    target.tvErrorMsgSimSerial = null;
    target.tvAddPlanHeader = null;
    target.tvSelectPlan = null;
    target.tvScanSimSerial = null;

    // Detaching the listeners drops their hold on the fragment, so taps on views kept elsewhere
    // cannot reach it after unbinding.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    ibBarcodeView.setOnClickListener(null);
    ibBarcodeView = null;
  }
}
