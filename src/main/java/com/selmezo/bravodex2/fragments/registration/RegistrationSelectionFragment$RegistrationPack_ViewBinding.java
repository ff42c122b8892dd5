/*
 * Binds the views of one RegistrationSelectionFragment.RegistrationPack. The constructor looks up
 * each required id under the source view, stores the typed view into the pack's fields, and
 * connects click listeners and text watchers to the pack's handler methods. It also keeps its own
 * reference to every view that got a listener, and to each watcher instance, because unbind needs
 * those exact objects to detach them. unbind may run only once per binding; it empties the pack's
 * view fields and removes every listener, so the pack stops reacting to input.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class RegistrationSelectionFragment$RegistrationPack_ViewBinding implements Unbinder {
  /**
   * The pack being bound. unbind sets it to null, and a second unbind call detects that null.
   */
  private RegistrationSelectionFragment.RegistrationPack target;

  private View viewMobileNumber;

  /**
   * The exact watcher added to the mobile number field, kept because removeTextChangedListener
   * needs the same instance.
   */
  private TextWatcher viewMobileNumberTextWatcher;

  private View viewSimpackOld;

  private View viewSimpackNew;

  private View viewQrScan;

  private View viewImeiScan;

  private View viewImeiNumber;

  private TextWatcher viewImeiNumberTextWatcher;

  private View viewSimSerialNumber;

  private TextWatcher viewSimSerialNumberTextWatcher;

  private View viewSimSerialScan;

  /**
   * Every lookup goes through a required-view helper. If the layout under source lacks one of
   * these ids, binding fails here with the quoted field description instead of leaving a null
   * field. Each view is assigned to the pack before its listener is attached.
   */
  public RegistrationSelectionFragment$RegistrationPack_ViewBinding(final RegistrationSelectionFragment.RegistrationPack target,
      View source) {
    this.target = target;

    View view;
    TextWatcher onTextChanged;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'layoutExpand'", LinearLayout.class);
    target.tvLabelSimpackType = Utils.findRequiredViewAsType(source, R.id.tv_lbl_simpack_type, "field 'tvLabelSimpackType'", TextView.class);
    target.rgSimpackType = Utils.findRequiredViewAsType(source, R.id.rg_simpack_type, "field 'rgSimpackType'", RadioGroup.class);
    // This view serves both a field and a click handler. It is found once and then cast, and the
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.rb_simpack_type_old, "field 'rbSimpackOld' and method 'onClickSelectSimpackOld'");
    target.rbSimpackOld = Utils.castView(view, R.id.rb_simpack_type_old, "field 'rbSimpackOld'", AppCompatRadioButton.class);
    viewSimpackOld = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectSimpackOld();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_simpack_type_new, "field 'rbSimpackNew' and method 'onClickSelectSimpackNew'");
    target.rbSimpackNew = Utils.castView(view, R.id.rb_simpack_type_new, "field 'rbSimpackNew'", AppCompatRadioButton.class);
    viewSimpackNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectSimpackNew();
      }
    });
    target.tvLabelQRScan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_qr_scan, "field 'tvLabelQRScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_scan, "field 'ivQRScan' and method 'onClickQRScan'");
    target.ivQRScan = Utils.castView(view, R.id.iv_qr_scan, "field 'ivQRScan'", ImageView.class);
    viewQrScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQRScan();
      }
    });
    target.layoutQRDetails = Utils.findRequiredViewAsType(source, R.id.ll_qr_details, "field 'layoutQRDetails'", LinearLayout.class);
    target.tvMobileNumberPrefix = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number_prefix, "field 'tvMobileNumberPrefix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_mobile_number, "field 'etMobileNumber' and method 'onInputTextChanged'");
    target.etMobileNumber = Utils.castView(view, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    viewMobileNumber = view;
    // The same local is reused for all three text fields, but each field gets its own new watcher
    // object. Only onTextChanged forwards to the pack, so every keystroke or setText on the field
    // reaches onInputTextChanged.
    onTextChanged = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(onTextChanged);
    // Saved here before the local is overwritten by the next field's watcher.
    viewMobileNumberTextWatcher = onTextChanged;
    // The sim serial and IMEI fields report to the same handler as the mobile number, so the pack
    // cannot tell which field changed.
    view = Utils.findRequiredView(source, R.id.et_serial_number, "field 'etSimSerialNumber' and method 'onInputTextChanged'");
    target.etSimSerialNumber = Utils.castView(view, R.id.et_serial_number, "field 'etSimSerialNumber'", EditText.class);
    viewSimSerialNumber = view;
    onTextChanged = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(onTextChanged);
    viewSimSerialNumberTextWatcher = onTextChanged;
    view = Utils.findRequiredView(source, R.id.iv_sim_serial_scan, "field 'ivSimSerialScan' and method 'onClickSimSerialScan'");
    target.ivSimSerialScan = Utils.castView(view, R.id.iv_sim_serial_scan, "field 'ivSimSerialScan'", ImageView.class);
    viewSimSerialScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSimSerialScan();
      }
    });
    target.layoutIMEIWrapper = Utils.findRequiredViewAsType(source, R.id.ll_imei_wrapper, "field 'layoutIMEIWrapper'", LinearLayout.class);
    target.tvLabelIMEIScan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_imei_scan, "field 'tvLabelIMEIScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_imei_number, "field 'etIMEINumber' and method 'onInputTextChanged'");
    target.etIMEINumber = Utils.castView(view, R.id.et_imei_number, "field 'etIMEINumber'", EditText.class);
    viewImeiNumber = view;
    onTextChanged = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(onTextChanged);
    viewImeiNumberTextWatcher = onTextChanged;
    view = Utils.findRequiredView(source, R.id.iv_imei_scan, "field 'ivIMEIScan' and method 'onClickIMEIScan'");
    target.ivIMEIScan = Utils.castView(view, R.id.iv_imei_scan, "field 'ivIMEIScan'", ImageView.class);
    viewImeiScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIMEIScan();
      }
    });
    // The error label is a plain field with no listener, so unbind only nulls it.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistrationSelectionFragment.RegistrationPack target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the guard above trips on any later call even if a step
    // below fails.
    this.target = null;

    target.tvTitle = null;
    target.layoutExpand = null;
    target.tvLabelSimpackType = null;
    target.rgSimpackType = null;
    target.rbSimpackOld = null;
    target.rbSimpackNew = null;
    target.tvLabelQRScan = null;
    target.ivQRScan = null;
    target.layoutQRDetails = null;
    target.tvMobileNumberPrefix = null;
    target.etMobileNumber = null;
    target.etSimSerialNumber = null;
    target.ivSimSerialScan = null;
    target.layoutIMEIWrapper = null;
    target.tvLabelIMEIScan = null;
    target.etIMEINumber = null;
    target.ivIMEIScan = null;
    target.tvError = null;

    // Click listeners are removed through the views stored here, because target's view fields were
    // already nulled above.
    viewSimpackOld.setOnClickListener(null);
    viewSimpackOld = null;
    viewSimpackNew.setOnClickListener(null);
    viewSimpackNew = null;
    viewQrScan.setOnClickListener(null);
    viewQrScan = null;
    ((TextView) viewMobileNumber).removeTextChangedListener(viewMobileNumberTextWatcher);
    viewMobileNumberTextWatcher = null;
    viewMobileNumber = null;
    ((TextView) viewSimSerialNumber).removeTextChangedListener(viewSimSerialNumberTextWatcher);
    viewSimSerialNumberTextWatcher = null;
    viewSimSerialNumber = null;
    viewSimSerialScan.setOnClickListener(null);
    viewSimSerialScan = null;
    ((TextView) viewImeiNumber).removeTextChangedListener(viewImeiNumberTextWatcher);
    viewImeiNumberTextWatcher = null;
    viewImeiNumber = null;
    viewImeiScan.setOnClickListener(null);
    viewImeiScan = null;
  }
}
