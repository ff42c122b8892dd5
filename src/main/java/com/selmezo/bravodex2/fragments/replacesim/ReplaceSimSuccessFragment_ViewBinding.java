/*
 * Connects ReplaceSimSuccessFragment's view fields to its inflated layout. The constructor looks
 * up each id in source, checks it against the field's type, assigns it on target and hooks the
 * Done button's click to onButtonSubmitClicked. unbind reverses all of this: it nulls every field,
 * detaches the click listener and may run only once per instance. The description strings passed
 * to Utils name the field or method for the error raised when a view is missing or has the wrong
 * type.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ReplaceSimSuccessFragment_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; a null value marks the binding as already cleared.
     */
    public ReplaceSimSuccessFragment target;

    /**
     * Kept apart from target.btnDone so unbind can still detach the listener after the fields are
     * cleared.
     */
    public View doneButtonView;

    public ReplaceSimSuccessFragment_ViewBinding(final ReplaceSimSuccessFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // TextView.
        target.lblTransactionType = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transaction_type, "field 'lblTransactionType'", TextView.class);
        target.valueTransactionType = Utils.findRequiredViewAsType(source, R.id.tv_value_transaction_type, "field 'valueTransactionType'", TextView.class);
        target.lblAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_lbl_account_holder, "field 'lblAccountHolder'", TextView.class);
        target.valueAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_value_account_holder, "field 'valueAccountHolder'", TextView.class);
        target.lblNewSimCard = Utils.findRequiredViewAsType(source, R.id.tv_lbl_new_simcard, "field 'lblNewSimCard'", TextView.class);
        target.valueNewSimCard = Utils.findRequiredViewAsType(source, R.id.tv_value_new_simcard, "field 'valueNewSimCard'", TextView.class);
        target.lblAirtimeTopUp = Utils.findRequiredViewAsType(source, R.id.tv_lbl_airtime_topup, "field 'lblAirtimeTopUp'", TextView.class);
        target.valueAirtimeTopUp = Utils.findRequiredViewAsType(source, R.id.tv_value_airtime_topup, "field 'valueAirtimeTopUp'", TextView.class);
        target.lblCollectedAmount = Utils.findRequiredViewAsType(source, R.id.tv_lbl_collected_amount, "field 'lblCollectedAmount'", TextView.class);
        target.valueCollectedAmount = Utils.findRequiredViewAsType(source, R.id.tv_value_collected_amount, "field 'valueCollectedAmount'", TextView.class);
        target.lblTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_lbl_transactiond_id, "field 'lblTransactionId'", TextView.class);
        target.valueTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_value_transactiond_id, "field 'valueTransactionId'", TextView.class);
        target.lblDateTime = Utils.findRequiredViewAsType(source, R.id.tv_lbl_date_time, "field 'lblDateTime'", TextView.class);
        target.valueDateTime = Utils.findRequiredViewAsType(source, R.id.tv_value_date_time, "field 'valueDateTime'", TextView.class);
        // The Done button is fetched once as a plain View and then cast, so one lookup serves both
        // the field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onButtonSubmitClicked'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
        doneButtonView = view;
        // ButterKnife's debouncing listener drops a second click that arrives too close to the
        // first, so a double tap does not call onButtonSubmitClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonSubmitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReplaceSimSuccessFragment target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblTransactionType = null;
        target.valueTransactionType = null;
        target.lblAccountHolder = null;
        target.valueAccountHolder = null;
        target.lblNewSimCard = null;
        target.valueNewSimCard = null;
        target.lblAirtimeTopUp = null;
        target.valueAirtimeTopUp = null;
        target.lblCollectedAmount = null;
        target.valueCollectedAmount = null;
        target.lblTransactionId = null;
        target.valueTransactionId = null;
        target.lblDateTime = null;
        target.valueDateTime = null;
        target.btnDone = null;

        // Removing the listener drops the anonymous class's hold on target, so the button no
        // longer keeps the fragment reachable.
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
