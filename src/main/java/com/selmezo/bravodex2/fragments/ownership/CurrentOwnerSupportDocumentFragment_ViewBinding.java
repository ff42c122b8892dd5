/*
 * Connects the fragment's annotated fields to views in its inflated layout and routes clicks to
 * its handlers. The constructor looks up each required view by id and casts it to the field's
 * type. The support-document layout and the save button each get a debounced click listener that
 * calls setLlSupportDocument or btnSave. unbind nulls every bound field and detaches both
 * listeners, and it may run only once per binding.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class CurrentOwnerSupportDocumentFragment_ViewBinding implements Unbinder {
  public CurrentOwnerSupportDocumentFragment target;

  public View llSupportDocumentView;

  public View btnSaveView;

  public CurrentOwnerSupportDocumentFragment_ViewBinding(
      final CurrentOwnerSupportDocumentFragment target, View source) {
    this.target = target;

    target.tvPoliceArmyTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvPoliceArmyTitle'", TextView.class);
    target.tvPoliceArmyID = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_header, "field 'tvPoliceArmyID'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description string names
    // both in any error for a missing view.
    view = Utils.findRequiredView(source, R.id.layout_support_document, "field 'llSupportDocument' and method 'setLlSupportDocument'");
    target.llSupportDocument = Utils.castView(view, R.id.layout_support_document, "field 'llSupportDocument'", LinearLayout.class);
    llSupportDocumentView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
    // camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlSupportDocument();
      }
    });
    target.recyclerViewSupportDocument = Utils.findRequiredViewAsType(source, R.id.recycler_view_support_document, "field 'recyclerViewSupportDocument'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnSave' and method 'btnSave'");
    target.btnSave = Utils.castView(view, R.id.btn_next, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // Same debounce for save, so a double tap does not save and switch fragments twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
    target.tvLblCurrentOwnerInfor = Utils.findRequiredViewAsType(source, R.id.tv_lbl_current_owner_infor, "field 'tvLblCurrentOwnerInfor'", TextView.class);
    target.tvLblSupportingDocument = Utils.findRequiredViewAsType(source, R.id.tv_lbl_supporting_document, "field 'tvLblSupportingDocument'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentOwnerSupportDocumentFragment target = this.target;
    // target is set to null below, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoliceArmyTitle = null;
    target.tvPoliceArmyID = null;
    target.llSupportDocument = null;
    target.recyclerViewSupportDocument = null;
    target.btnSave = null;
    target.tvLblCurrentOwnerInfor = null;
    target.tvLblSupportingDocument = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    llSupportDocumentView.setOnClickListener(null);
    llSupportDocumentView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
