/*
 * Connects the Malaysian section object to its views through ButterKnife. The constructor looks up
 * each required view under source, casts it and stores it in the section's fields. It gives the
 * four document-type radio buttons and the camera, reader and scan icons a debounced click
 * listener that calls the matching section method. It keeps its own reference to each clickable
 * view so unbind can take the listeners off later. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class RegistrationIdentificationFragment$Malaysian_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target is how a repeated unbind is detected.
   */
  public RegistrationIdentificationFragment.Malaysian target;

  /**
   * Each viewX field holds a clickable view only so unbind can remove its listener. For the radio
   * buttons it is the same object that is stored in the matching target field.
   */
  public View viewDraleVex;

  public View viewTemporaryId;

  public View viewMyPr;

  public View viewMyTentera;

  public View viewCamera;

  public View viewReader;

  public View viewScan;

  public RegistrationIdentificationFragment$Malaysian_ViewBinding(
      final RegistrationIdentificationFragment.Malaysian target, View source) {
    this.target = target;

    View view;
    // If a view is missing under source or has another class, ButterKnife throws with the quoted
    // field text in its message. The layout must therefore contain every id used here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'layoutExpand'", LinearLayout.class);
    target.tvLabelDocumentType = Utils.findRequiredViewAsType(source, R.id.tv_title_document_type, "field 'tvLabelDocumentType'", TextView.class);
    target.rgDocumentType = Utils.findRequiredViewAsType(source, R.id.rg_document_type, "field 'rgDocumentType'", RadioGroup.class);
    // Looked up once as a plain View so that the same object can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rb_my_kad, "field 'rbDraleVex' and method 'onClickDraleVex'");
    target.rbDraleVex = Utils.castView(view, R.id.rb_my_kad, "field 'rbDraleVex'", AppCompatRadioButton.class);
    viewDraleVex = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls the section method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDraleVex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_pr, "field 'rbMyPr' and method 'onClickMyPr'");
    target.rbMyPr = Utils.castView(view, R.id.rb_my_pr, "field 'rbMyPr'", AppCompatRadioButton.class);
    viewMyPr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyPr();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_tentera, "field 'rbMyTentera' and method 'onClickMyTentera'");
    target.rbMyTentera = Utils.castView(view, R.id.rb_my_tentera, "field 'rbMyTentera'", AppCompatRadioButton.class);
    viewMyTentera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyTentera();
      }
    });
    // The temporary ID button is wired to onClickMyKas, which selects the "MyKas" document type.
    view = Utils.findRequiredView(source, R.id.rb_temporary_id, "field 'rbTemporaryId' and method 'onClickMyKas'");
    target.rbTemporaryId = Utils.castView(view, R.id.rb_temporary_id, "field 'rbTemporaryId'", AppCompatRadioButton.class);
    viewTemporaryId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyKas();
      }
    });
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_ocr_scan, "field 'tvScan'", TextView.class);
    target.tvDraleVexReader = Utils.findRequiredViewAsType(source, R.id.tv_lbl_dralevex_reader, "field 'tvDraleVexReader'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_lbl_camera, "field 'tvCamera'", TextView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'rlCamera'", RelativeLayout.class);
    // The icons are bound for clicks only. The section keeps no field for them.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClickCamera'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dralevex_reader, "method 'onClickReader'");
    viewReader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReader();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ocr_scan, "method 'onClickScan'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScan();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationIdentificationFragment.Malaysian target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails at the check above instead of
    // clearing twice.
    this.target = null;

    target.tvTitle = null;
    target.layoutExpand = null;
    target.tvLabelDocumentType = null;
    target.rgDocumentType = null;
    target.rbDraleVex = null;
    target.rbMyPr = null;
    target.rbMyTentera = null;
    target.rbTemporaryId = null;
    target.tvScan = null;
    target.tvDraleVexReader = null;
    target.tvCamera = null;
    target.rlCamera = null;

    // Taking the listeners off stops these views from calling back into the section after
    // unbinding.
    viewDraleVex.setOnClickListener(null);
    viewDraleVex = null;
    viewMyPr.setOnClickListener(null);
    viewMyPr = null;
    viewMyTentera.setOnClickListener(null);
    viewMyTentera = null;
    viewTemporaryId.setOnClickListener(null);
    viewTemporaryId = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewReader.setOnClickListener(null);
    viewReader = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
