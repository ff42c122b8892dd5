/*
 * Connects ChangePlanDialogFragment's annotated fields and click handler to views in the inflated
 * layout. The constructor looks up each required view by ID, casts it to the field's type and
 * assigns it on the target. It also attaches debouncing click listeners that forward to
 * target.onClick. unbind undoes all of this and may run only once.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ChangePlanDialogFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also marks the bindings as cleared.
   */
  public ChangePlanDialogFragment target;

  /**
   * This and the other view fields below keep the clickable views so unbind can remove their
   * listeners.
   */
  public View viewNext;

  public View viewClose;

  public View viewEditInformation;

  public View viewEnterInformation;

  /**
   * The Utils lookups throw when an ID is missing from source or the view has the wrong type, and
   * the quoted field name goes into the error message.
   */
  public ChangePlanDialogFragment_ViewBinding(final ChangePlanDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tv_select_plan = Utils.findRequiredViewAsType(source, R.id.tv_select_plan, "field 'tv_select_plan'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_change_plan_dialog, "field 'recyclerView'", RecyclerView.class);
    target.tvLblTacTitle = Utils.findRequiredViewAsType(source, R.id.tv_lbl_tac_title, "field 'tvLblTacTitle'", TextView.class);
    target.tvInformationDescription = Utils.findRequiredViewAsType(source, R.id.tv_information_description, "field 'tvInformationDescription'", TextView.class);
    // This view backs both a field and the click method, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_enter_information, "field 'tvEnterInformation' and method 'onClick'");
    target.tvEnterInformation = Utils.castView(view, R.id.tv_enter_information, "field 'tvEnterInformation'", TextView.class);
    viewEnterInformation = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_information, "field 'tvEditInformation' and method 'onClick'");
    target.tvEditInformation = Utils.castView(view, R.id.tv_edit_information, "field 'tvEditInformation'", TextView.class);
    viewEditInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Assigned as a plain View, so no cast is needed.
    target.layoutAddDealerStaffInfo = Utils.findRequiredView(source, R.id.layoutDealerStaffInfo, "field 'layoutAddDealerStaffInfo'");
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The close button only triggers onClick and has no field on the target.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears every target field so the fragment no longer holds the views; calling it again throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ChangePlanDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_plan = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.tvLblTacTitle = null;
    target.tvInformationDescription = null;
    target.tvEnterInformation = null;
    target.tvEditInformation = null;
    target.layoutAddDealerStaffInfo = null;
    target.btnNext = null;

    // Removing the listeners drops their references to the fragment held by the anonymous classes.
    viewEnterInformation.setOnClickListener(null);
    viewEnterInformation = null;
    viewEditInformation.setOnClickListener(null);
    viewEditInformation = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
