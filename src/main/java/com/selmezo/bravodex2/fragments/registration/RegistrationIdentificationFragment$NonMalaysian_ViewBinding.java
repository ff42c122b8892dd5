/*
 * Connects the non-Malaysian section object to its views through ButterKnife. The constructor
 * stores the required views in the section's fields and gives the passport, IMM13 and iKad buttons
 * and the camera and scan icons a debounced click listener that forwards to the section. It keeps
 * each clickable view so unbind can remove its listener. This section has no reader label or
 * reader icon. unbind may run only once; a second call throws IllegalStateException.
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

public class RegistrationIdentificationFragment$NonMalaysian_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to reject a second call.
   */
  public RegistrationIdentificationFragment.NonMalaysian target;

  public View viewPassport;

  public View viewImm13;

  public View viewIkad;

  public View viewCamera;

  public View viewScan;

  public RegistrationIdentificationFragment$NonMalaysian_ViewBinding(
      final RegistrationIdentificationFragment.NonMalaysian target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if an id is absent under source or has the wrong class, so the section
    // layout must define all of these ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'layoutExpand'", LinearLayout.class);
    target.tvLabelDocumentType = Utils.findRequiredViewAsType(source, R.id.tv_title_document_type, "field 'tvLabelDocumentType'", TextView.class);
    target.rgDocumentType = Utils.findRequiredViewAsType(source, R.id.rg_document_type, "field 'rgDocumentType'", RadioGroup.class);
    // The same View object is cast into the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rb_passport, "field 'rbPassport' and method 'onClickPassport'");
    target.rbPassport = Utils.castView(view, R.id.rb_passport, "field 'rbPassport'", AppCompatRadioButton.class);
    viewPassport = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onClickPassport
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPassport();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_imm13, "field 'rbImm13' and method 'onClickImm13'");
    target.rbImm13 = Utils.castView(view, R.id.rb_imm13, "field 'rbImm13'", AppCompatRadioButton.class);
    viewImm13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImm13();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ikad, "field 'rbIkad' and method 'onClickIKad'");
    target.rbIkad = Utils.castView(view, R.id.rb_ikad, "field 'rbIkad'", AppCompatRadioButton.class);
    viewIkad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIKad();
      }
    });
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_ocr_scan, "field 'tvScan'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_lbl_camera, "field 'tvCamera'", TextView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'rlCamera'", RelativeLayout.class);
    // Bound for clicks only; the target has no field for the camera or scan icon.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClickCamera'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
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
    RegistrationIdentificationFragment.NonMalaysian target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.layoutExpand = null;
    target.tvLabelDocumentType = null;
    target.rgDocumentType = null;
    target.rbPassport = null;
    target.rbImm13 = null;
    target.rbIkad = null;
    target.tvScan = null;
    target.tvCamera = null;
    target.rlCamera = null;

    // Removing the listeners stops clicks from reaching a section that has been unbound.
    viewPassport.setOnClickListener(null);
    viewPassport = null;
    viewImm13.setOnClickListener(null);
    viewImm13 = null;
    viewIkad.setOnClickListener(null);
    viewIkad = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
