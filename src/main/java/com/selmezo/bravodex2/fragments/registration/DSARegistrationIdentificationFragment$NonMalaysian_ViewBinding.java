/*
 * Connects the non-Malaysian identification section of DSARegistrationIdentificationFragment to
 * its inflated layout. The constructor resolves each view from source by id, writes typed
 * references into the section, and wires three document-type radio buttons plus the camera and OCR
 * image views to the section's click handlers through debouncing listeners. unbind reverses this:
 * it clears the section's view fields, removes every listener it attached and forgets the section.
 * It may be called only once.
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

/**
 *Non-malaysian binding
 */
public class DSARegistrationIdentificationFragment$NonMalaysian_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which turns a repeated unbind into an IllegalStateException.
   */
  public DSARegistrationIdentificationFragment.NonMalaysian target;

  /**
   * Views whose listeners this binding installed; they are retained only so unbind can remove
   * those listeners.
   */
  public View viewPassport;

  public View viewImm13;

  public View viewIkad;

  public View viewCamera;

  public View viewOcrScan;

  public DSARegistrationIdentificationFragment$NonMalaysian_ViewBinding(
      final DSARegistrationIdentificationFragment.NonMalaysian target, View source) {
    this.target = target;

    View view;
    // Any id missing from source, or a view of another class, makes this throw
    // IllegalStateException with the quoted field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'layoutExpand'", LinearLayout.class);
    target.tvLabelDocumentType = Utils.findRequiredViewAsType(source, R.id.tv_title_document_type, "field 'tvLabelDocumentType'", TextView.class);
    target.rgDocumentType = Utils.findRequiredViewAsType(source, R.id.rg_document_type, "field 'rgDocumentType'", RadioGroup.class);
    // The radio button is both a target field and a click source, so it is fetched once, cast for
    // the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.rb_passport, "field 'rbPassport' and method 'onClickPassport'");
    target.rbPassport = Utils.castView(view, R.id.rb_passport, "field 'rbPassport'", AppCompatRadioButton.class);
    viewPassport = view;
    // A second tap that arrives before the debouncer re-enables clicks is ignored, so
    // onClickPassport is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPassport();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_imm13, "field 'rbImm13' and method 'onClickImm13'");
    target.rbImm13 = Utils.castView(view, R.id.rb_imm13, "field 'rbImm13'", AppCompatRadioButton.class);
    viewImm13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImm13();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ikad, "field 'rbIkad' and method 'onClickIKad'");
    target.rbIkad = Utils.castView(view, R.id.rb_ikad, "field 'rbIkad'", AppCompatRadioButton.class);
    viewIkad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIKad();
      }
    });
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_ocr_scan, "field 'tvScan'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_lbl_camera, "field 'tvCamera'", TextView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'rlCamera'", RelativeLayout.class);
    // The camera image has no field on the section; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClickCamera'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ocr_scan, "method 'onClickScan'");
    viewOcrScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScan();
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is nulled before the views are touched, so an unbind that is called again stops
    // at the check above.
    DSARegistrationIdentificationFragment.NonMalaysian target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listener matters because it captures the section; the view would otherwise keep
    // the section alive.
    viewPassport.setOnClickListener(null);
    viewPassport = null;
    viewImm13.setOnClickListener(null);
    viewImm13 = null;
    viewIkad.setOnClickListener(null);
    viewIkad = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewOcrScan.setOnClickListener(null);
    viewOcrScan = null;
  }
}
