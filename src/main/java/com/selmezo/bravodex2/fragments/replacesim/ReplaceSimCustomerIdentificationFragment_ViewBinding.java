/*
 * Connects a ReplaceSimCustomerIdentificationFragment to its layout. The constructor fills
 * fourteen view fields by id and attaches text watchers to the phone and ID inputs that forward
 * each change to the fragment. It also routes clicks on the retrieve button to
 * onRetrieveBiometricDataClick. The watchers and the views they sit on are held here because
 * removal needs the same watcher instance. unbind clears the fragment's fields, detaches both
 * watchers and the click listener, and may run only once.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ReplaceSimCustomerIdentificationFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to reject a second call.
     */
    public ReplaceSimCustomerIdentificationFragment target;
    public TextWatcher phoneNumberWatcher;
    public View phoneNumberView;
    public TextWatcher nricNumberWatcher;
    public View nricNumberView;
    public View retrieveButtonView;

    public ReplaceSimCustomerIdentificationFragment_ViewBinding(final ReplaceSimCustomerIdentificationFragment target, View source) {
        this.target = target;

        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
        target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
        target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvNricNumber = Utils.findRequiredViewAsType(source, R.id.tv_nric_number, "field 'tvNricNumber'", TextView.class);
        target.tvNoteNricNumber = Utils.findRequiredViewAsType(source, R.id.tv_note_nric_number, "field 'tvNoteNricNumber'", TextView.class);
        target.tvErrorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_error_phone_number, "field 'tvErrorPhoneNumber'", TextView.class);
        target.tvErrorNricNumber = Utils.findRequiredViewAsType(source, R.id.tv_error_nric_number, "field 'tvErrorNricNumber'", TextView.class);
        target.tvMsisdnPrefix = Utils.findRequiredViewAsType(source, R.id.tv_msisdn_prefix, "field 'tvMsisdnPrefix'", TextView.class);
        // The underlines are plain Views, so they are looked up without a type cast.
        target.vUnderLinePhoneNumber = Utils.findRequiredView(source, R.id.v_underline_phone_number, "field 'vUnderLinePhoneNumber'");
        target.viewUnderlineNricNumber = Utils.findRequiredView(source, R.id.v_underline_nric_number, "field 'viewUnderlineNricNumber'");
        View view;
        // Looked up untyped so the same View can be cast into the field and also receive the
        // watcher; the message names both uses for the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.et_enter_phone_number, "field 'etPhoneNumber' and method 'onPhoneNumberInputTextChanged'");
        target.etPhoneNumber = Utils.castView(view, R.id.et_enter_phone_number, "field 'etPhoneNumber'", EditText.class);
        phoneNumberView = view;
        // Only onTextChanged forwards, passing the full current text; the before and after
        // callbacks do nothing.
        phoneNumberWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPhoneNumberInputTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneNumberWatcher);
        view = Utils.findRequiredView(source, R.id.et_enter_nric_number, "field 'etNricNumber' and method 'onNricNumberInputTextChanged'");
        target.etNricNumber = Utils.castView(view, R.id.et_enter_nric_number, "field 'etNricNumber'", EditText.class);
        nricNumberView = view;
        // Through the fragment, this watcher decides whether the retrieve button is enabled.
        nricNumberWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onNricNumberInputTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(nricNumberWatcher);
        view = Utils.findRequiredView(source, R.id.btn_retrieve, "field 'btnRetrieve' and method 'onRetrieveBiometricDataClick'");
        target.btnRetrieve = Utils.castView(view, R.id.btn_retrieve, "field 'btnRetrieve'", Button.class);
        retrieveButtonView = view;
        // Debouncing ignores a click arriving right after another, so a double tap does not start
        // two lookups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetrieveBiometricDataClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReplaceSimCustomerIdentificationFragment target = this.target;
        // A second unbind throws instead of touching the released fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStep = null;
        target.tvTopHeader = null;
        target.tvTopSubHeader = null;
        target.tvPhoneNumber = null;
        target.tvNricNumber = null;
        target.tvNoteNricNumber = null;
        target.tvErrorPhoneNumber = null;
        target.tvErrorNricNumber = null;
        target.tvMsisdnPrefix = null;
        target.vUnderLinePhoneNumber = null;
        target.viewUnderlineNricNumber = null;
        target.etPhoneNumber = null;
        target.etNricNumber = null;
        target.btnRetrieve = null;

        ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberWatcher);
        // The watcher reference is dropped only after removal, since removeTextChangedListener
        // needs the exact instance that was added.
        phoneNumberWatcher = null;
        phoneNumberView = null;
        ((TextView) nricNumberView).removeTextChangedListener(nricNumberWatcher);
        nricNumberWatcher = null;
        nricNumberView = null;
        // The watchers and this click listener capture the fragment, so they are removed so the
        // views no longer hold it.
        retrieveButtonView.setOnClickListener(null);
        retrieveButtonView = null;
    }
}
