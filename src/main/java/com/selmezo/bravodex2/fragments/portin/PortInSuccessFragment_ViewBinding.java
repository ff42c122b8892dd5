/*
 * Connects a port-in success screen's layout to its fragment by looking up each required view in
 * the source view, assigning it to the fragment's field, and sending clicks on the done button to
 * the fragment's onDoneClicked. The constructor must run before the fragment touches any of these
 * fields. unbind reverses the work: it nulls every field it set, detaches the click listener and
 * marks the binding as spent. Calling unbind a second time throws.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class PortInSuccessFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind knows the
     * bindings were already released.
     */
    public PortInSuccessFragment target;

    /**
     * Kept as a plain View apart from target.btnDone so unbind can still reach it and detach the
     * click listener after the fragment's field is nulled.
     */
    public View                  viewBtnDone;

    public PortInSuccessFragment_ViewBinding(final PortInSuccessFragment target, View source) {
        this.target = target;

        // The transaction id pair reads from the toolbar header and sub-header ids, so the
        // inflated layout must contain that toolbar; each required lookup throws
        // IllegalStateException naming the field if the id is missing or the view has another
        // type.
        target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvTransactionId'", TextView.class);
        target.tvTransactionIdValue = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_header, "field 'tvTransactionIdValue'", TextView.class);
        target.tvThankYou = Utils.findRequiredViewAsType(source, R.id.tv_thank_you, "field 'tvThankYou'", TextView.class);
        target.tvRequestSubmitted = Utils.findRequiredViewAsType(source, R.id.tv_request_submitted, "field 'tvRequestSubmitted'", TextView.class);
        target.tvTransactionType = Utils.findRequiredViewAsType(source, R.id.tv_transaction_type, "field 'tvTransactionType'", TextView.class);
        target.tvTransactionTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_transaction_type_value, "field 'tvTransactionTypeValue'", TextView.class);
        target.tvAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_account_holder, "field 'tvAccountHolder'", TextView.class);
        target.tvAccountHolderValue = Utils.findRequiredViewAsType(source, R.id.tv_account_holder_value, "field 'tvAccountHolderValue'", TextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
        target.tvDateTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_date_time_value, "field 'tvDateTimeValue'", TextView.class);
        viewBtnDone = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDoneClicked'");
        target.btnDone = Utils.castView(viewBtnDone, R.id.btn_done, "field 'btnDone'", Button.class);
        // The debouncing listener drops rapid repeat clicks, and it calls the constructor's final
        // target parameter, not this.target, so it keeps reaching the fragment until unbind
        // removes it.
        viewBtnDone.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onDoneClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PortInSuccessFragment target = this.target;
        // A second call fails here because the first call set this.target to null before clearing
        // anything else.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            target.tvTransactionId = null;
            target.tvTransactionIdValue = null;
            target.tvThankYou = null;
            target.tvRequestSubmitted = null;
            target.tvTransactionType = null;
            target.tvTransactionTypeValue = null;
            target.tvAccountHolder = null;
            target.tvAccountHolderValue = null;
            target.tvDateTime = null;
            target.tvDateTimeValue = null;
            target.btnDone = null;
            // Removing the listener matters because its anonymous class still holds the fragment;
            // dropping only the field would leave clicks calling onDoneClicked on a released
            // fragment.
            viewBtnDone.setOnClickListener(null);
            viewBtnDone = null;
        }
    }
}
