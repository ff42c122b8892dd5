/*
 * Connects the OCR preview dialog fragment to its inflated layout. The constructor looks up each
 * required view in source, stores it in the fragment's fields, wires the proceed, retake and clear
 * buttons to the fragment's handlers, and loads the timer label string. The three clickable views
 * are also kept in this object's own fields so unbind can detach their listeners later. unbind may
 * run once: it clears the fragment reference first, then the fragment's view fields, then the
 * listeners.
 */
package com.selmezo.bravodex2.dialogfragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class OCRPreviewScreenDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  public OCRPreviewScreenDialogFragment target;

  /**
   * Held apart from target.btnPreviewProceed because unbind nulls that fragment field before it
   * removes this view's listener.
   */
  public View viewPreviewProceed;

  public View viewPreviewRetake;

  public View viewClear;

  public OCRPreviewScreenDialogFragment_ViewBinding(final OCRPreviewScreenDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so a layout mismatch fails here at bind time rather than as a null later.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.lbl_timer, "field 'tvTimer'", TextView.class);
    target.lblOcrPreviewIdType = Utils.findRequiredViewAsType(source, R.id.lbl_ocr_preview_id_type, "field 'lblOcrPreviewIdType'", TextView.class);
    target.lblOcrPreviewIdNo = Utils.findRequiredViewAsType(source, R.id.lbl_ocr_preview_id_no, "field 'lblOcrPreviewIdNo'", TextView.class);
    target.tvOcrPreviewIdNo = Utils.findRequiredViewAsType(source, R.id.tv_ocr_preview_id_no, "field 'tvOcrPreviewIdNo'", TextView.class);
    target.tvOcrPreviewIdType = Utils.findRequiredViewAsType(source, R.id.tv_ocr_preview_id_type, "field 'tvOcrPreviewIdType'", TextView.class);
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_preview_proceed, "field 'btnPreviewProceed' and method 'onButtonPreviewUploadClicked'");
    target.btnPreviewProceed = Utils.castView(view, R.id.btn_preview_proceed, "field 'btnPreviewProceed'", Button.class);
    viewPreviewProceed = view;
    // The debouncing listener drops further clicks until its re-enable post has run, so a quick
    // double tap calls onButtonPreviewUploadClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonPreviewUploadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview_retake, "field 'btnPreviewRetake' and method 'onButtonPreviewRetakeClicked'");
    target.btnPreviewRetake = Utils.castView(view, R.id.btn_preview_retake, "field 'btnPreviewRetake'", Button.class);
    viewPreviewRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonPreviewRetakeClicked();
      }
    });
    // The clear button binds only a click handler and has no fragment field, so only its view is
    // tracked for unbinding.
    view = Utils.findRequiredView(source, R.id.ib_clear, "method 'onButtonDismissClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDismissClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved once from the layout's context at bind time, filling the fragment's textLabelTimer
    // string.
    target.textLabelTimer = res.getString(R.string.user_register_preview_screen_label_timer);
  }

  @Override
  public void unbind() {
    OCRPreviewScreenDialogFragment target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
    target.lblOcrPreviewIdType = null;
    target.lblOcrPreviewIdNo = null;
    target.tvOcrPreviewIdNo = null;
    target.tvOcrPreviewIdType = null;
    target.iv_preview = null;
    target.btnPreviewProceed = null;
    target.btnPreviewRetake = null;

    // Removing the listeners releases the anonymous click handlers, which capture the fragment.
    viewPreviewProceed.setOnClickListener(null);
    viewPreviewProceed = null;
    viewPreviewRetake.setOnClickListener(null);
    viewPreviewRetake = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
