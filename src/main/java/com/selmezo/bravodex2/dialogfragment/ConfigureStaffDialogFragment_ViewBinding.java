/*
 * Connects ConfigureStaffDialogFragment to the views of its inflated layout. The constructor looks
 * up each required view by id, stores it in the fragment's fields and installs listeners that
 * forward events to the fragment's handlers: text changes, spinner selections and clicks on both
 * Done and clear. The views and listeners are also kept here so unbind can remove each listener
 * and null the fragment's view fields. unbind works once and throws IllegalStateException if
 * called again.
 */
package com.selmezo.bravodex2.dialogfragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ConfigureStaffDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which also uses it to detect a second call.
   */
  public ConfigureStaffDialogFragment target;

  /**
   * Kept only so unbind can detach exactly the listeners installed by the constructor.
   */
  public View etNameView;
  public TextWatcher etNameViewTextWatcher;
  public View etIdNumberView;
  public TextWatcher etIdNumberViewTextWatcher;
  public View etPhoneNumberView;
  public TextWatcher etPhoneNumberViewTextWatcher;
  public View spIdTypeView;
  public View btnDoneView;
  public View ibClearView;

  public ConfigureStaffDialogFragment_ViewBinding(final ConfigureStaffDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView throws an exception whose message uses
    // this description.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onNameChanged'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    etNameView = view;
    // Only onTextChanged forwards, passing the field's full current text; the other two callbacks
    // do nothing.
    etNameViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNameViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_id_number, "field 'etIdNumber' and method 'onStaffCodeChanged'");
    target.etIdNumber = Utils.castView(view, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    etIdNumberView = view;
    etIdNumberViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onStaffCodeChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etIdNumberViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onPhoneNumberChanged'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    etPhoneNumberView = view;
    etPhoneNumberViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneNumberChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneNumberViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.sp_id_type, "field 'spIdType' and method 'onIdTypeSelected'");
    target.spIdType = Utils.castView(view, R.id.sp_id_type, "field 'spIdType'", Spinner.class);
    spIdTypeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        target.onIdTypeSelected(view);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    btnDoneView = view;
    // Debounced clicks collapse rapid repeated taps into one onClick call, so a quick double tap
    // on Done submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The clear button is bound only to onClick and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ib_clear, "method 'onClick'");
    ibClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigureStaffDialogFragment target = this.target;
    // A second call fails here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment holds no views after unbind; touching these fields
    // afterwards finds null.
    target.etName = null;
    target.etIdNumber = null;
    target.etPhoneNumber = null;
    target.spIdType = null;
    target.btnDone = null;

    ((TextView) etNameView).removeTextChangedListener(etNameViewTextWatcher);
    // After each watcher is removed, its stored watcher and view are cleared, so this object keeps
    // no reference to the layout.
    etNameViewTextWatcher = null;
    etNameView = null;
    ((TextView) etIdNumberView).removeTextChangedListener(etIdNumberViewTextWatcher);
    etIdNumberViewTextWatcher = null;
    etIdNumberView = null;
    ((TextView) etPhoneNumberView).removeTextChangedListener(etPhoneNumberViewTextWatcher);
    etPhoneNumberViewTextWatcher = null;
    etPhoneNumberView = null;
    ((AdapterView<?>) spIdTypeView).setOnItemSelectedListener(null);
    spIdTypeView = null;
    // Click listeners are replaced with null, so later taps no longer reach the fragment.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    ibClearView.setOnClickListener(null);
    ibClearView = null;
  }
}
