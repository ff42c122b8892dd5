/*
 * Connects NewOwnerSupportDocumentFragment to its inflated layout. The constructor looks up each
 * bound view by id, stores it in the matching fragment field, and attaches click listeners: the
 * document layout calls setLlSupportDocument and the btn_next button calls btnSave. unbind undoes
 * all of this by nulling the fragment's view fields and removing both listeners, and it can
 * succeed only once per binding.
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

public class NewOwnerSupportDocumentFragment_ViewBinding implements Unbinder {
  public NewOwnerSupportDocumentFragment target;

  public View llSupportDocumentView;

  public View btnSaveView;

  /**
   * Every lookup is a required one, so a layout missing any of these ids throws here with a
   * message naming the field, instead of leaving that field null.
   */
  public NewOwnerSupportDocumentFragment_ViewBinding(final NewOwnerSupportDocumentFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvPoliceArmyTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvPoliceArmyTitle'", TextView.class);
    target.tvPoliceArmyID = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_header, "field 'tvPoliceArmyID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_support_document, "field 'llSupportDocument' and method 'setLlSupportDocument'");
    target.llSupportDocument = Utils.castView(view, R.id.layout_support_document, "field 'llSupportDocument'", LinearLayout.class);
    // The raw view is kept so that unbind can still remove its listener after the fragment's field
    // has been cleared.
    llSupportDocumentView = view;
    // A debouncing listener ignores a click that comes right after another, so a quick double tap
    // does not open the camera twice.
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
    NewOwnerSupportDocumentFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoliceArmyTitle = null;
    target.tvPoliceArmyID = null;
    target.llSupportDocument = null;
    target.recyclerViewSupportDocument = null;
    target.btnSave = null;
    target.tvLblCurrentOwnerInfor = null;
    target.tvLblSupportingDocument = null;

    // Both listeners capture the fragment, so removing them drops the last references this binding
    // gives the views to it.
    llSupportDocumentView.setOnClickListener(null);
    llSupportDocumentView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
