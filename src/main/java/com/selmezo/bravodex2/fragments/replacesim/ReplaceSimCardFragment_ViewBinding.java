/*
 * Connects ReplaceSimCardFragment to the views in its layout. Each text, the serial field, the
 * icon, the underline, the reasons list, the progress overlay and the buttons are looked up in the
 * source view and written into the fragment's public fields. The clear, save, check and barcode
 * views all forward clicks to the single onClick(View) method, which tells them apart by view id.
 * Those four clickable views are held here so unbind can remove their listeners. unbind also nulls
 * every bound field and throws if it is called a second time.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ReplaceSimCardFragment_ViewBinding implements Unbinder {
  public ReplaceSimCardFragment target;

  public View viewClear;

  public View viewSave;

  public View viewCheck;

  /**
   * The barcode button has no field in the fragment; this reference exists only so unbind can
   * detach its listener.
   */
  public View viewBarcode;

  public ReplaceSimCardFragment_ViewBinding(final ReplaceSimCardFragment target, View source) {
    this.target = target;

    View view;
    target.tvReasonSimReplacement = Utils.findRequiredViewAsType(source, R.id.tv_reason_sim_replacement, "field 'tvReasonSimReplacement'", TextView.class);
    target.tvScanSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_scan_sim_serial, "field 'tvScanSimSerial'", TextView.class);
    target.tvReplaceSimTitleDescription = Utils.findRequiredViewAsType(source, R.id.tv_replace_sim_title_description, "field 'tvReplaceSimTitleDescription'", TextView.class);
    target.tvReplaceSimTitle = Utils.findRequiredViewAsType(source, R.id.tv_replace_sim_title, "field 'tvReplaceSimTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageButton.class);
    viewClear = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first click has
    // finished dispatching, so a quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the fragment switch on v.getId() to pick the action; all four clickable
        // views share that one handler.
        target.onClick(v);
      }
    });
    target.etSimSerial = Utils.findRequiredViewAsType(source, R.id.et_enter_sim_serial_number, "field 'etSimSerial'", EditText.class);
    target.ivVerifiedSimSerial = Utils.findRequiredViewAsType(source, R.id.iv_verified_sim_serial, "field 'ivVerifiedSimSerial'", ImageView.class);
    // Bound as a plain View because the fragment only recolours its background.
    target.vUnderLineSimSerial = Utils.findRequiredView(source, R.id.v_underline_sim_serial, "field 'vUnderLineSimSerial'");
    target.tvErrorSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_sim, "field 'tvErrorSimSerial'", TextView.class);
    target.rvReasons = Utils.findRequiredViewAsType(source, R.id.rv_reasons, "field 'rvReasons'", RecyclerView.class);
    target.relativeProgressbar = Utils.findRequiredViewAsType(source, R.id.relative_progressbar, "field 'relativeProgressbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method, because this view is wired for clicks but is not
    // written to any fragment field.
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
    ReplaceSimCardFragment target = this.target;
    // Copying target to a local and nulling this.target first makes a second unbind fail with this
    // exception instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReasonSimReplacement = null;
    target.tvScanSimSerial = null;
    target.tvReplaceSimTitleDescription = null;
    target.tvReplaceSimTitle = null;
    target.btnClear = null;
    target.etSimSerial = null;
    target.ivVerifiedSimSerial = null;
    target.vUnderLineSimSerial = null;
    target.tvErrorSimSerial = null;
    target.rvReasons = null;
    target.relativeProgressbar = null;
    target.btnSave = null;
    target.btnCheck = null;

    // Listeners are removed through the views held here, because the fragment fields were nulled
    // just above and the barcode view has no fragment field.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewBarcode.setOnClickListener(null);
    viewBarcode = null;
  }
}
