/*
 * Binds the success screen's views into SuccessOwnerFragment's public fields and routes taps on
 * its two buttons to onTopUpClick and onDoneClicked. The constructor resolves every view by id in
 * the inflated source and casts it to the field's type. A missing view or a view of the wrong type
 * throws at bind time, naming the field. unbind reverses all of this and may run once; the
 * fragment reaches it through the Unbinder it keeps and releases in onDestroyView.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class SuccessOwnerFragment_ViewBinding implements Unbinder {
    public SuccessOwnerFragment target;

    /**
     * Untyped copies of the two clickable views, kept so unbind can still detach their listeners
     * after the target's fields have been nulled.
     */
    public View viewBtnTopUp;
    public View viewBtnDone;

    public SuccessOwnerFragment_ViewBinding(final SuccessOwnerFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup yields both the btnTopUp field and the view that gets the listener,
        // which is why the description names the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_topup, "field 'btnTopUp' and method 'onTopUpClick'");
        target.btnTopUp = Utils.castView(view, R.id.btn_topup, "field 'btnTopUp'", Button.class);
        viewBtnTopUp = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so one quick double tap starts only one subscriber lookup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopUpClick();
            }
        });
        target.tvRequestSubmitted = Utils.findRequiredViewAsType(source, R.id.tv_request_submitted, "field 'tvRequestSubmitted'", TextView.class);
        target.tvThankYou = Utils.findRequiredViewAsType(source, R.id.tv_thank_you, "field 'tvThankYou'", TextView.class);
        // Same pattern as the top-up button: the view is bound, remembered and given a listener
        // that calls onDoneClicked with no arguments.
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDoneClicked'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
        viewBtnDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDoneClicked();
            }
        });
        // The toolbar header id is bound to tvHeader, which the fragment uses for the transaction
        // id label.
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvHeader'", TextView.class);
        target.tvSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_header, "field 'tvSubHeader'", TextView.class);
        target.tvTransactionType = Utils.findRequiredViewAsType(source, R.id.tv_transaction_type, "field 'tvTransactionType'", TextView.class);
        target.tvTransactionTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_transaction_type_value, "field 'tvTransactionTypeValue'", TextView.class);
        target.tvPreviousOwner = Utils.findRequiredViewAsType(source, R.id.tv_previous_owner, "field 'tvPreviousOwner'", TextView.class);
        target.tvPreviousOwnerValue = Utils.findRequiredViewAsType(source, R.id.tv_previous_owner_value, "field 'tvPreviousOwnerValue'", TextView.class);
        target.tvNewOwner = Utils.findRequiredViewAsType(source, R.id.tv_new_owner, "field 'tvNewOwner'", TextView.class);
        target.tvNewOwnerValue = Utils.findRequiredViewAsType(source, R.id.tv_new_owner_value, "field 'tvNewOwnerValue'", TextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
        target.tvDateTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_date_time_value, "field 'tvDateTimeValue'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvPhoneNumValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_value, "field 'tvPhoneNumValue'", TextView.class);
    }

    @Override
    public void unbind() {
        SuccessOwnerFragment target = this.target;
        // A null target means the bindings were already released, so a second unbind fails fast
        // instead of touching cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTopUp = null;
        target.tvRequestSubmitted = null;
        target.tvThankYou = null;
        target.btnDone = null;
        target.tvHeader = null;
        target.tvSubHeader = null;
        target.tvTransactionType = null;
        target.tvTransactionTypeValue = null;
        target.tvPreviousOwner = null;
        target.tvPreviousOwnerValue = null;
        target.tvNewOwner = null;
        target.tvNewOwnerValue = null;
        target.tvDateTime = null;
        target.tvDateTimeValue = null;
        target.tvPhoneNumber = null;
        target.tvPhoneNumValue = null;

        // Removing the listeners breaks the reference from each view to the anonymous class, and
        // through it to the fragment.
        viewBtnTopUp.setOnClickListener(null);
        viewBtnTopUp = null;
        viewBtnDone.setOnClickListener(null);
        viewBtnDone = null;
    }
}
