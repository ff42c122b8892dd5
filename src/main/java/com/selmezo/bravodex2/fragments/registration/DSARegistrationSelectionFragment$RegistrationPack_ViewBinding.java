/*
 * Binds the views of one RegistrationPack section to the pack's fields and connects its three
 * handlers. The constructor looks up each view by id with ButterKnife's required lookups, which
 * fail if a view is missing from the inflated layout. Three views also get handlers: a debounced
 * click on the old-pack radio button, a text watcher on the serial field, and a debounced click on
 * the serial-scan icon. Those views and the watcher are kept in fields so unbind can detach them.
 * unbind nulls every bound field and throws if it is called a second time.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class DSARegistrationSelectionFragment$RegistrationPack_ViewBinding implements Unbinder {
    /**
     * The pack whose fields are filled in. It is set to null by unbind and also serves as the
     * marker that bindings are already cleared.
     */
    public DSARegistrationSelectionFragment.RegistrationPack target;

    /**
     * The views that received a listener, kept only so unbind can take the same listener back off
     * them.
     */
    public View viewSimpackOld;
    public View viewSimSerial;
    public TextWatcher simSerialTextWatcher;
    public View viewSimSerialScan;

    public DSARegistrationSelectionFragment$RegistrationPack_ViewBinding(final DSARegistrationSelectionFragment.RegistrationPack target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'layoutExpand'", LinearLayout.class);
        target.tvLabelSimpackType = Utils.findRequiredViewAsType(source, R.id.tv_lbl_simpack_type, "field 'tvLabelSimpackType'", TextView.class);
        target.rgSimpackType = Utils.findRequiredViewAsType(source, R.id.rg_simpack_type, "field 'rgSimpackType'", RadioGroup.class);
        // Fetched as a plain View first because it is both a bound field and a click source; the
        // cast to the field type follows.
        view = Utils.findRequiredView(source, R.id.rb_simpack_type_old, "field 'rbSimpackOld' and method 'onClickSelectSimpackOld'");
        target.rbSimpackOld = Utils.castView(view, R.id.rb_simpack_type_old, "field 'rbSimpackOld'", AppCompatRadioButton.class);
        viewSimpackOld = view;
        // ButterKnife's debouncing listener drops repeated taps that arrive before the first one
        // is handled, so the pack's handler runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectSimpackOld();
            }
        });
        target.rbSimpackNew = Utils.findRequiredViewAsType(source, R.id.rb_simpack_type_new, "field 'rbSimpackNew'", AppCompatRadioButton.class);
        target.tvLabelQRScan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_qr_scan, "field 'tvLabelQRScan'", TextView.class);
        target.ivQRScan = Utils.findRequiredViewAsType(source, R.id.iv_qr_scan, "field 'ivQRScan'", ImageView.class);
        target.layoutQRDetails = Utils.findRequiredViewAsType(source, R.id.ll_qr_details, "field 'layoutQRDetails'", LinearLayout.class);
        target.layoutMobileNumber = Utils.findRequiredViewAsType(source, R.id.ll_mobile_number, "field 'layoutMobileNumber'", RelativeLayout.class);
        target.tvMobileNumberPrefix = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number_prefix, "field 'tvMobileNumberPrefix'", TextView.class);
        target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_serial_number, "field 'etSimSerialNumber' and method 'onInputTextChanged'");
        target.etSimSerialNumber = Utils.castView(view, R.id.et_serial_number, "field 'etSimSerialNumber'", EditText.class);
        viewSimSerial = view;
        // Only onTextChanged forwards to the pack. It fires on every change, including
        // programmatic setText calls from the pack, so Next button state and the error label
        // refresh on each edit.
        simSerialTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onInputTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(simSerialTextWatcher);
        // The scan icon click starts the OCR scan for this pack through the fragment.
        view = Utils.findRequiredView(source, R.id.iv_sim_serial_scan, "field 'ivSimSerialScan' and method 'onClickSimSerialScan'");
        target.ivSimSerialScan = Utils.castView(view, R.id.iv_sim_serial_scan, "field 'ivSimSerialScan'", ImageView.class);
        viewSimSerialScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSimSerialScan();
            }
        });
        // Bound as a plain View with no cast, because the pack only toggles its visibility.
        target.lineMobileNumber = Utils.findRequiredView(source, R.id.line_mobile_number, "field 'lineMobileNumber'");
        target.ivVerifiedSimSerial = Utils.findRequiredViewAsType(source, R.id.iv_verified_sim_serial, "field 'ivVerifiedSimSerial'", ImageView.class);
        target.layoutIMEIWrapper = Utils.findRequiredViewAsType(source, R.id.ll_imei_wrapper, "field 'layoutIMEIWrapper'", LinearLayout.class);
        target.tvLabelIMEIScan = Utils.findRequiredViewAsType(source, R.id.tv_lbl_imei_scan, "field 'tvLabelIMEIScan'", TextView.class);
        target.etIMEINumber = Utils.findRequiredViewAsType(source, R.id.et_imei_number, "field 'etIMEINumber'", EditText.class);
        target.ivIMEIScan = Utils.findRequiredViewAsType(source, R.id.iv_imei_scan, "field 'ivIMEIScan'", ImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken because the field is cleared before the pack's fields are nulled.
        DSARegistrationSelectionFragment.RegistrationPack target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the field first means a later unbind call hits the check above and throws
        // instead of running twice.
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
        target.layoutMobileNumber = null;
        target.tvMobileNumberPrefix = null;
        target.etMobileNumber = null;
        target.etSimSerialNumber = null;
        target.ivSimSerialScan = null;
        target.lineMobileNumber = null;
        target.ivVerifiedSimSerial = null;
        target.layoutIMEIWrapper = null;
        target.tvLabelIMEIScan = null;
        target.etIMEINumber = null;
        target.ivIMEIScan = null;
        target.tvError = null;

        // Detaching the listeners stops the views from calling back into a pack whose fields are
        // now null.
        viewSimpackOld.setOnClickListener(null);
        viewSimpackOld = null;
        ((TextView) viewSimSerial).removeTextChangedListener(simSerialTextWatcher);
        simSerialTextWatcher = null;
        viewSimSerial = null;
        viewSimSerialScan.setOnClickListener(null);
        viewSimSerialScan = null;
    }
}
