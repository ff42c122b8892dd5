/*
 * Connects the Malaysian identification section of DSARegistrationIdentificationFragment to its
 * inflated layout and later disconnects it. The constructor looks up each view in source by
 * resource id, stores typed references on the target section, and attaches a debouncing click
 * listener to the four document-type radio buttons and three image views. Each of those clickable
 * views is also kept in this binding so unbind can detach its listener. The constructor runs once,
 * after inflation, and unbind may run only once afterwards.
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
 *Malaysian View binding
 */
public class DSARegistrationIdentificationFragment$Malaysian_ViewBinding implements Unbinder {
  /**
   * Section that receives the bindings; unbind sets it to null, and a second unbind call detects
   * this and throws.
   */
  public DSARegistrationIdentificationFragment.Malaysian target;

  /**
   * Kept only so unbind can remove the listener; each listener captures target, so an attached
   * listener keeps the section reachable from the view.
   */
  public View viewDraleVex;

  public View viewMyPr;

  public View viewMyTentera;

  public View viewTemporaryId;

  /**
   * The camera, reader and OCR image views get no field on the target, so these are the only
   * references to them.
   */
  public View viewCamera;

  public View viewDraleVexReader;

  public View viewOcrScan;

  public DSARegistrationIdentificationFragment$Malaysian_ViewBinding(
      final DSARegistrationIdentificationFragment.Malaysian target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not the requested class, so a layout mismatch fails here
    // rather than later with a null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'layoutExpand'", LinearLayout.class);
    target.tvLabelDocumentType = Utils.findRequiredViewAsType(source, R.id.tv_title_document_type, "field 'tvLabelDocumentType'", TextView.class);
    target.rgDocumentType = Utils.findRequiredViewAsType(source, R.id.rg_document_type, "field 'rgDocumentType'", RadioGroup.class);
    // The view is fetched untyped first so the same instance can be cast into the target field and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.rb_my_kad, "field 'rbDraleVex' and method 'onClickDraleVex'");
    target.rbDraleVex = Utils.castView(view, R.id.rb_my_kad, "field 'rbDraleVex'", AppCompatRadioButton.class);
    viewDraleVex = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on a later
    // main-thread pass, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDraleVex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_pr, "field 'rbMyPr' and method 'onClickMyPr'");
    target.rbMyPr = Utils.castView(view, R.id.rb_my_pr, "field 'rbMyPr'", AppCompatRadioButton.class);
    viewMyPr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyPr();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_tentera, "field 'rbMyTentera' and method 'onClickMyTentera'");
    target.rbMyTentera = Utils.castView(view, R.id.rb_my_tentera, "field 'rbMyTentera'", AppCompatRadioButton.class);
    viewMyTentera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyTentera();
      }
    });
    // Per its binding string, this radio button dispatches to onClickMyKas.
    view = Utils.findRequiredView(source, R.id.rb_temporary_id, "field 'rbTemporaryId' and method 'onClickMyKas'");
    target.rbTemporaryId = Utils.castView(view, R.id.rb_temporary_id, "field 'rbTemporaryId'", AppCompatRadioButton.class);
    viewTemporaryId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyKas();
      }
    });
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_ocr_scan, "field 'tvScan'", TextView.class);
    target.tvDraleVexReader = Utils.findRequiredViewAsType(source, R.id.tv_lbl_dralevex_reader, "field 'tvDraleVexReader'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_lbl_camera, "field 'tvCamera'", TextView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'rlCamera'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClickCamera'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dralevex_reader, "method 'onClickReader'");
    viewDraleVexReader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReader();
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
    // The field is copied to a local and cleared first, so a repeated call fails the null check
    // instead of running on cleared fields.
    DSARegistrationIdentificationFragment.Malaysian target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Each listener is detached before its reference is dropped, because the view would otherwise
    // keep holding the section.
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
    viewDraleVexReader.setOnClickListener(null);
    viewDraleVexReader = null;
    viewOcrScan.setOnClickListener(null);
    viewOcrScan = null;
  }
}
