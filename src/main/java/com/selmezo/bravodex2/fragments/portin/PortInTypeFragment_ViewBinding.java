/*
 * Connects the views of the port-in type screen to PortInTypeFragment. The constructor looks up
 * each view by id in the source view, stores it in the fragment's matching field, and attaches
 * listeners that forward clicks, text edits and spinner selections to the fragment's handler
 * methods. Each view that gets a listener is also kept in this object's own fields, together with
 * the three text watchers, because unbind must reach those same instances to detach them. unbind
 * runs once: it nulls the fragment's view fields and removes every listener, so no view keeps a
 * listener that points back at the fragment.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class PortInTypeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and the handler calls; unbind sets it to null, which
   * marks this binding as spent.
   */
  public PortInTypeFragment target;

  /**
   * This view and the ones below are kept only so unbind can remove the listeners attached to
   * them.
   */
  public View viewIntoBlankSim;

  public View viewIntoStarterPack;

  public View viewEnterPhoneNumber;

  /**
   * Held so unbind can pass this same instance to removeTextChangedListener, which removes a
   * watcher by identity.
   */
  public TextWatcher phoneNumberTextWatcher;

  public View viewIdType;

  public View viewEnterNricNumber;

  public TextWatcher nricNumberTextWatcher;

  public View viewEnterFullName;

  public TextWatcher fullNameTextWatcher;

  public View viewDateOfBirth;

  public View viewNext;

  public View viewOcr;

  public View viewBarcode;

  public PortInTypeFragment_ViewBinding(final PortInTypeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the listener is attached to
    // the same object that was just stored in the fragment.
    View view;
    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted description goes into the message, so a layout change fails here instead of leaving a
    // null field.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
    target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
    target.llIntoBlankSim = Utils.findRequiredViewAsType(source, R.id.ll_into_blank_sim, "field 'llIntoBlankSim'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_into_blank_sim, "field 'tvIntoBlankSim' and method 'onClickIntoBlankSim'");
    target.tvIntoBlankSim = Utils.castView(view, R.id.tv_into_blank_sim, "field 'tvIntoBlankSim'", TextView.class);
    viewIntoBlankSim = view;
    // The debouncing listener drops a click that arrives before its reset has run, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this anonymous class, which is why
        // unbind must remove the listener before the view stops referencing the fragment.
        target.onClickIntoBlankSim();
      }
    });
    target.llIntoStarterPack = Utils.findRequiredViewAsType(source, R.id.ll_into_starter_pack, "field 'llIntoStarterPack'", LinearLayout.class);
    target.llIntoStarterPackExpand = Utils.findRequiredViewAsType(source, R.id.ll_into_starter_pack_expand, "field 'llIntoStarterPackExpand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_into_starter_pack, "field 'tvIntoStarterPack' and method 'onClickStarterPack'");
    target.tvIntoStarterPack = Utils.castView(view, R.id.tv_into_starter_pack, "field 'tvIntoStarterPack'", TextView.class);
    viewIntoStarterPack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStarterPack();
      }
    });
    target.tvPhonePrefix = Utils.findRequiredViewAsType(source, R.id.tv_msisdn_prefix, "field 'tvPhonePrefix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_enter_phone_number, "field 'etEnterPhoneNumber' and method 'onTextChangedPhoneNumber'");
    target.etEnterPhoneNumber = Utils.castView(view, R.id.et_enter_phone_number, "field 'etEnterPhoneNumber'", EditText.class);
    viewEnterPhoneNumber = view;
    // Only onTextChanged is forwarded and the other two callbacks are empty, so the handler runs
    // once per edit with no arguments and must read the EditText field itself.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedPhoneNumber();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    target.ibClear = Utils.findRequiredViewAsType(source, R.id.ib_clear_phone_number, "field 'ibClear'", ImageButton.class);
    target.etEnterSimSerialNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_sim_serial_number, "field 'etEnterSimSerialNumber'", EditText.class);
    // spIdType is a Spinner; the listener is set through AdapterView, the type that declares
    // setOnItemSelectedListener.
    view = Utils.findRequiredView(source, R.id.sp_id_type, "field 'spIdType' and method 'onIdTypeItemSelected'");
    target.spIdType = Utils.castView(view, R.id.sp_id_type, "field 'spIdType'", Spinner.class);
    viewIdType = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the zero-based position of the chosen item is passed on; the row view and row id
        // are dropped.
        target.onIdTypeItemSelected(position);
      }

      // A cleared selection is ignored, so the fragment keeps whatever ID type it last received.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.et_enter_nric_number, "field 'etEnterNricNumber' and method 'onTextChangedId'");
    target.etEnterNricNumber = Utils.castView(view, R.id.et_enter_nric_number, "field 'etEnterNricNumber'", EditText.class);
    viewEnterNricNumber = view;
    nricNumberTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // castParam turns the CharSequence into the Editable the handler declares and throws if it
        // is not one; text from an EditText is normally an Editable.
        target.onTextChangedId(Utils.castParam(s, "onTextChanged", 0, "onTextChangedId", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nricNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_enter_full_name, "field 'etEnterFullName' and method 'onTextChangedFullName'");
    target.etEnterFullName = Utils.castView(view, R.id.et_enter_full_name, "field 'etEnterFullName'", EditText.class);
    viewEnterFullName = view;
    fullNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedFullName();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(fullNameTextWatcher);
    // The date of birth field reacts to clicks rather than typing, and clicks go to
    // onClickDateOfBirth.
    view = Utils.findRequiredView(source, R.id.et_enter_date_of_birth, "field 'etEnterDateOfBirth' and method 'onClickDateOfBirth'");
    target.etEnterDateOfBirth = Utils.castView(view, R.id.et_enter_date_of_birth, "field 'etEnterDateOfBirth'", EditText.class);
    viewDateOfBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDateOfBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickButtonNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonNext();
      }
    });
    // The error and label text views are fields only; they get no listener and so need no entry in
    // the view fields kept here.
    target.tvErrorId = Utils.findRequiredViewAsType(source, R.id.tv_error_id, "field 'tvErrorId'", TextView.class);
    target.tvErrorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_error_phone_number, "field 'tvErrorPhoneNumber'", TextView.class);
    target.tvErrorSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_error_sim_serial, "field 'tvErrorSimSerial'", TextView.class);
    target.tvErrorFullName = Utils.findRequiredViewAsType(source, R.id.tv_error_full_name, "field 'tvErrorFullName'", TextView.class);
    target.tvErrorDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_error_date_of_birth, "field 'tvErrorDateOfBirth'", TextView.class);
    target.tvLblPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_lbl_phone_number, "field 'tvLblPhoneNumber'", TextView.class);
    target.tvLblSimSerial = Utils.findRequiredViewAsType(source, R.id.tv_lbl_sim_serial, "field 'tvLblSimSerial'", TextView.class);
    target.tvLblNric = Utils.findRequiredViewAsType(source, R.id.tv_lbl_nric_number, "field 'tvLblNric'", TextView.class);
    target.tvLblName = Utils.findRequiredViewAsType(source, R.id.tv_lbl_name, "field 'tvLblName'", TextView.class);
    target.tvLblDob = Utils.findRequiredViewAsType(source, R.id.tv_lbl_date_of_birth, "field 'tvLblDob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_orc, "field 'ibOcr' and method 'onClickOCR'");
    target.ibOcr = Utils.castView(view, R.id.ib_orc, "field 'ibOcr'", ImageButton.class);
    viewOcr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOCR();
      }
    });
    // Only the click handler is bound for this button; the fragment has no field for it, so
    // viewBarcode is the only reference to it.
    view = Utils.findRequiredView(source, R.id.ib_barcode, "method 'onClickBarCode'");
    viewBarcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBarCode();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before clearing this.target lets the method keep using the fragment after
    // the field is nulled.
    PortInTypeFragment target = this.target;
    // A second call finds target null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views when the view hierarchy is destroyed
    // while the fragment object lives on.
    target.tvStep = null;
    target.tvTopHeader = null;
    target.tvTopSubHeader = null;
    target.llIntoBlankSim = null;
    target.tvIntoBlankSim = null;
    target.llIntoStarterPack = null;
    target.llIntoStarterPackExpand = null;
    target.tvIntoStarterPack = null;
    target.tvPhonePrefix = null;
    target.etEnterPhoneNumber = null;
    target.ibClear = null;
    target.etEnterSimSerialNumber = null;
    target.spIdType = null;
    target.etEnterNricNumber = null;
    target.etEnterFullName = null;
    target.etEnterDateOfBirth = null;
    target.btnNext = null;
    target.tvErrorId = null;
    target.tvErrorPhoneNumber = null;
    target.tvErrorSimSerial = null;
    target.tvErrorFullName = null;
    target.tvErrorDateOfBirth = null;
    target.tvLblPhoneNumber = null;
    target.tvLblSimSerial = null;
    target.tvLblNric = null;
    target.tvLblName = null;
    target.tvLblDob = null;
    target.ibOcr = null;

    // Each stored view has its listener removed before the reference is dropped, because the
    // listener objects capture target and would keep the fragment reachable from the view.
    viewIntoBlankSim.setOnClickListener(null);
    viewIntoBlankSim = null;
    viewIntoStarterPack.setOnClickListener(null);
    viewIntoStarterPack = null;
    ((TextView) viewEnterPhoneNumber).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    viewEnterPhoneNumber = null;
    ((AdapterView<?>) viewIdType).setOnItemSelectedListener(null);
    viewIdType = null;
    ((TextView) viewEnterNricNumber).removeTextChangedListener(nricNumberTextWatcher);
    nricNumberTextWatcher = null;
    viewEnterNricNumber = null;
    ((TextView) viewEnterFullName).removeTextChangedListener(fullNameTextWatcher);
    fullNameTextWatcher = null;
    viewEnterFullName = null;
    // Click listeners are cleared by setting null, while the text watchers above need explicit
    // remove calls because a TextView can hold several watchers.
    viewDateOfBirth.setOnClickListener(null);
    viewDateOfBirth = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewOcr.setOnClickListener(null);
    viewOcr = null;
    viewBarcode.setOnClickListener(null);
    viewBarcode = null;
  }
}
