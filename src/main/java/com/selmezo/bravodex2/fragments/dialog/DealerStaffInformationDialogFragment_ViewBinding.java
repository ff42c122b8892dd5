/*
 * Links the staff-information dialog's fields to views in its inflated layout and connects user
 * input to its handler methods. A TextWatcher on each of the three edit fields forwards every text
 * change to the fragment's matching method. Done and close get debounced click listeners that both
 * call onClick. The views and watcher instances are kept in fields so unbind can remove exactly
 * the listeners it added, then clear the fragment's view fields.
 */
package com.selmezo.bravodex2.fragments.dialog;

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

public class DealerStaffInformationDialogFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind throws.
     */
    public DealerStaffInformationDialogFragment target;
    /**
     * Each view/watcher pair is kept so unbind can call removeTextChangedListener with the same
     * instance that was added.
     */
    public View nameView;
    public TextWatcher nameTextWatcher;
    public View staffCodeView;
    public TextWatcher staffCodeTextWatcher;
    public View phoneNumberView;
    public TextWatcher phoneNumberTextWatcher;
    /**
     * The Done and close views are kept only so unbind can clear their click listeners.
     */
    public View doneView;
    public View closeView;

    /**
     * target is final so the anonymous listeners below can call into it.
     */
    public DealerStaffInformationDialogFragment_ViewBinding(final DealerStaffInformationDialogFragment target, View source) {
        this.target = target;
        // The message names both the field and the method, because a missing view breaks both.
        View view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onNameChanged'");
        // castView throws if the found view is not an EditText.
        target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
        this.nameView = view;
        this.nameTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full current text s is passed on, and the fragment trims it; start, before
                // and count are not used.
                target.onNameChanged(s);
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.nameTextWatcher);
        View view2 = Utils.findRequiredView(source, R.id.et_staff_code, "field 'etStaffCode' and method 'onStaffCodeChanged'");
        target.etStaffCode = Utils.castView(view2, R.id.et_staff_code, "field 'etStaffCode'", EditText.class);
        this.staffCodeView = view2;
        this.staffCodeTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Staff-code edits reach onStaffCodeChanged the same way name edits do.
                target.onStaffCodeChanged(s);
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view2).addTextChangedListener(this.staffCodeTextWatcher);
        View view3 = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onPhoneNumberChanged'");
        target.etPhoneNumber = Utils.castView(view3, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        this.phoneNumberView = view3;
        this.phoneNumberTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Phone edits reach onPhoneNumberChanged, which also re-runs the length check on
                // Done.
                target.onPhoneNumberChanged(s);
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view3).addTextChangedListener(this.phoneNumberTextWatcher);
        View view4 = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
        target.btnDone = Utils.castView(view4, R.id.btn_done, "field 'btnDone'", Button.class);
        this.doneView = view4;
        // The debouncing listener drops rapid repeat clicks, so a double tap on Done does not
        // return the result twice.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // The clicked view is passed through so onClick can tell Done from close by id.
                target.onClick(p0);
            }
        });
        target.tvStaffInfo = Utils.findRequiredViewAsType(source, R.id.tv_dealer_staff_information, "field 'tvStaffInfo'", TextView.class);
        target.tvStaffInstruction = Utils.findRequiredViewAsType(source, R.id.tv_dealer_staff_information_instruction, "field 'tvStaffInstruction'", TextView.class);
        target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_staff_name, "field 'tvStaffName'", TextView.class);
        target.tvStaffCode = Utils.findRequiredViewAsType(source, R.id.tv_dealer_staff_code, "field 'tvStaffCode'", TextView.class);
        target.tvStaffContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_dealer_staff_contact_number, "field 'tvStaffContactNumber'", TextView.class);
        // The close button has no field in the fragment; it is looked up only to attach the click
        // listener.
        View view5 = Utils.findRequiredView(source, R.id.ib_close, "method 'onClick'");
        this.closeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DealerStaffInformationDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the rest, so the binding counts as used even while cleanup
        // runs.
        this.target = null;
        target.etName = null;
        target.etStaffCode = null;
        target.etPhoneNumber = null;
        target.btnDone = null;
        target.tvStaffInfo = null;
        target.tvStaffInstruction = null;
        target.tvStaffName = null;
        target.tvStaffCode = null;
        target.tvStaffContactNumber = null;
        ((TextView) this.nameView).removeTextChangedListener(this.nameTextWatcher);
        this.nameTextWatcher = null;
        this.nameView = null;
        ((TextView) this.staffCodeView).removeTextChangedListener(this.staffCodeTextWatcher);
        this.staffCodeTextWatcher = null;
        this.staffCodeView = null;
        ((TextView) this.phoneNumberView).removeTextChangedListener(this.phoneNumberTextWatcher);
        this.phoneNumberTextWatcher = null;
        this.phoneNumberView = null;
        // Clearing the click listener keeps the view from holding a reference to the fragment.
        this.doneView.setOnClickListener(null);
        this.doneView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
