/*
 * Connects the preview dialog's annotated fields to the views of its inflated layout, and routes
 * the proceed, retake and close buttons to the dialog's handlers. The constructor runs when the
 * dialog calls ButterKnife.bind; unbind reverses everything and may run only once, after which the
 * dialog's view fields are null.
 */
package com.selmezo.bravodex2.dialogfragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class DSAOCRPreviewScreenDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  public DSAOCRPreviewScreenDialogFragment target;

  /**
   * The buttons are also kept here as plain views so that unbind can detach their listeners after
   * the dialog's own fields have been cleared.
   */
  public View viewPreviewProceed;

  public View viewPreviewRetake;

  public View viewClear;

  public DSAOCRPreviewScreenDialogFragment_ViewBinding(final DSAOCRPreviewScreenDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the id or the view has another type; the
    // quoted text names the field in that failure message.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.lbl_timer, "field 'tvTimer'", TextView.class);
    target.lblOcrPreviewIdType = Utils.findRequiredViewAsType(source, R.id.lbl_ocr_preview_id_type, "field 'lblOcrPreviewIdType'", TextView.class);
    target.lblOcrPreviewIdNo = Utils.findRequiredViewAsType(source, R.id.lbl_ocr_preview_id_no, "field 'lblOcrPreviewIdNo'", TextView.class);
    target.lblOcrPreviewIdFullName = Utils.findRequiredViewAsType(source, R.id.lbl_ocr_preview_id_full_name, "field 'lblOcrPreviewIdFullName'", TextView.class);
    target.lblOcrPreviewIdOriginCountry = Utils.findRequiredViewAsType(source, R.id.lbl_ocr_preview_id_origin_country, "field 'lblOcrPreviewIdOriginCountry'", TextView.class);
    target.tvOcrPreviewIdNo = Utils.findRequiredViewAsType(source, R.id.tv_ocr_preview_id_no, "field 'tvOcrPreviewIdNo'", TextView.class);
    target.tvOcrPreviewIdType = Utils.findRequiredViewAsType(source, R.id.tv_ocr_preview_id_type, "field 'tvOcrPreviewIdType'", TextView.class);
    target.tvOcrPreviewIdFullName = Utils.findRequiredViewAsType(source, R.id.tv_ocr_preview_id_full_name, "field 'tvOcrPreviewIdFullName'", TextView.class);
    target.tvOcrPreviewIdOriginCountry = Utils.findRequiredViewAsType(source, R.id.tv_ocr_preview_id_origin_country, "field 'tvOcrPreviewIdOriginCountry'", TextView.class);
    target.llIdOriginCountry = Utils.findRequiredViewAsType(source, R.id.ll_id_origin_country, "field 'llIdOriginCountry'", LinearLayout.class);
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
    // The proceed button is looked up once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.btn_preview_proceed, "field 'btnPreviewProceed' and method 'onButtonPreviewUploadClicked'");
    target.btnPreviewProceed = Utils.castView(view, R.id.btn_preview_proceed, "field 'btnPreviewProceed'", Button.class);
    viewPreviewProceed = view;
    // The debouncing listener ignores clicks that arrive right after one it has accepted, so a
    // quick double tap cannot run proceed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonPreviewUploadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview_retake, "field 'btnPreviewRetake' and method 'onButtonPreviewRetakeClicked'");
    target.btnPreviewRetake = Utils.castView(view, R.id.btn_preview_retake, "field 'btnPreviewRetake'", Button.class);
    viewPreviewRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonPreviewRetakeClicked();
      }
    });
    // The close button has no field in the dialog, only this click binding.
    view = Utils.findRequiredView(source, R.id.ib_clear, "method 'onButtonDismissClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonDismissClicked();
      }
    });
    // The timer template is read straight from the resources of the layout's context, not from a
    // view.
    target.textLabelTimer = source.getContext().getResources().getString(R.string.user_register_preview_screen_label_timer);
  }

  @Override
  public void unbind() {
    DSAOCRPreviewScreenDialogFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
    target.lblOcrPreviewIdType = null;
    target.lblOcrPreviewIdNo = null;
    target.lblOcrPreviewIdFullName = null;
    target.lblOcrPreviewIdOriginCountry = null;
    target.tvOcrPreviewIdNo = null;
    target.tvOcrPreviewIdType = null;
    target.tvOcrPreviewIdFullName = null;
    target.tvOcrPreviewIdOriginCountry = null;
    target.llIdOriginCountry = null;
    target.iv_preview = null;
    target.btnPreviewProceed = null;
    target.btnPreviewRetake = null;

    // Removing the listeners stops the buttons from keeping a reference to the dialog.
    viewPreviewProceed.setOnClickListener(null);
    viewPreviewProceed = null;
    viewPreviewRetake.setOnClickListener(null);
    viewPreviewRetake = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
