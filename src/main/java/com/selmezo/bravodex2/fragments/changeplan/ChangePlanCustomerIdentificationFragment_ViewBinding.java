/*
 * Wires the fragment's annotated fields and its click handler to the inflated layout. The
 * constructor finds each view by id in the source view, casts it to the field's type and assigns
 * it to the target's public fields. Three of those views also get debounced click listeners that
 * forward to target.onClick, and they are kept in fields so unbind can remove those listeners.
 * unbind nulls every binding, so the fragment holds no view references afterwards.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

/**
 * View binder for {@link ChangePlanCustomerIdentificationFragment}.
 */
public class ChangePlanCustomerIdentificationFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  public ChangePlanCustomerIdentificationFragment target;

  /**
   * This and the next two view fields exist only so unbind can detach the click listeners set in
   * the constructor.
   */
  public View viewNationalityMalaysian;

  public View viewNationalityNonMalaysian;

  public View viewRetrieve;

  public ChangePlanCustomerIdentificationFragment_ViewBinding(
      final ChangePlanCustomerIdentificationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
    target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
    target.et_enter_nric_number = Utils.findRequiredViewAsType(source, R.id.et_enter_nric_number, "field 'et_enter_nric_number'", EditText.class);
    target.tv_nric_error = Utils.findRequiredViewAsType(source, R.id.tv_nric_error, "field 'tv_nric_error'", TextView.class);
    target.view_underline_nric = Utils.findRequiredView(source, R.id.view_underline_nric, "field 'view_underline_nric'");
    target.tv_enter_nric_number = Utils.findRequiredViewAsType(source, R.id.tv_enter_nric_number, "field 'tv_enter_nric_number'", TextView.class);
    target.tv_note_nric_number = Utils.findRequiredViewAsType(source, R.id.tv_note_nric_number, "field 'tv_note_nric_number'", TextView.class);
    target.tv_select_doc_non_malaysian = Utils.findRequiredViewAsType(source, R.id.tv_select_doc_non_malaysian, "field 'tv_select_doc_non_malaysian'", TextView.class);
    // This view backs both a field and onClick, so lookup and cast are split: the uncast view is
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.ll_nationality_malaysian, "field 'll_nationality_malaysian' and method 'onClick'");
    target.ll_nationality_malaysian = Utils.castView(view, R.id.ll_nationality_malaysian, "field 'll_nationality_malaysian'", LinearLayout.class);
    viewNationalityMalaysian = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, then passes the
    // view to the shared onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_content_malaysian = Utils.findRequiredViewAsType(source, R.id.layout_content_malaysian, "field 'layout_content_malaysian'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_nationality_non_malaysian, "field 'll_nationality_non_malaysian' and method 'onClick'");
    target.ll_nationality_non_malaysian = Utils.castView(view, R.id.ll_nationality_non_malaysian, "field 'll_nationality_non_malaysian'", LinearLayout.class);
    viewNationalityNonMalaysian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_content_non_malaysian = Utils.findRequiredViewAsType(source, R.id.layout_content_non_malaysian, "field 'layout_content_non_malaysian'", LinearLayout.class);
    target.tv_nationality_malaysian = Utils.findRequiredViewAsType(source, R.id.tv_nationality_malaysian, "field 'tv_nationality_malaysian'", TextView.class);
    target.tv_nationality_non_malaysian = Utils.findRequiredViewAsType(source, R.id.tv_nationality_non_malaysian, "field 'tv_nationality_non_malaysian'", TextView.class);
    target.rbPassort = Utils.findRequiredViewAsType(source, R.id.rb_passport, "field 'rbPassort'", RadioButton.class);
    // Same pattern for the retrieve button, whose click either validates and requests or starts a
    // scan, depending on the tab.
    view = Utils.findRequiredView(source, R.id.btn_retrieve, "field 'btn_retrieve' and method 'onClick'");
    target.btn_retrieve = Utils.castView(view, R.id.btn_retrieve, "field 'btn_retrieve'", Button.class);
    viewRetrieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePlanCustomerIdentificationFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the fragment keeps no references to the
    // destroyed view hierarchy.
    target.tvStep = null;
    target.tvTopHeader = null;
    target.tvTopSubHeader = null;
    target.et_enter_nric_number = null;
    target.tv_nric_error = null;
    target.view_underline_nric = null;
    target.tv_enter_nric_number = null;
    target.tv_note_nric_number = null;
    target.tv_select_doc_non_malaysian = null;
    target.ll_nationality_malaysian = null;
    target.layout_content_malaysian = null;
    target.ll_nationality_non_malaysian = null;
    target.layout_content_non_malaysian = null;
    target.tv_nationality_malaysian = null;
    target.tv_nationality_non_malaysian = null;
    target.rbPassort = null;
    target.btn_retrieve = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the fragment.
    viewNationalityMalaysian.setOnClickListener(null);
    viewNationalityMalaysian = null;
    viewNationalityNonMalaysian.setOnClickListener(null);
    viewNationalityNonMalaysian = null;
    viewRetrieve.setOnClickListener(null);
    viewRetrieve = null;
  }
}
