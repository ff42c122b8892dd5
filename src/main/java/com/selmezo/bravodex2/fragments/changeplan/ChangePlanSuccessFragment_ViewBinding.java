/*
 * Connects ChangePlanSuccessFragment's view fields to an inflated layout and sends Done clicks to
 * onClickButtonDone. The constructor looks up each view by id through ButterKnife's Utils, which
 * throws when a required view is missing or has the wrong type. unbind reverses this by nulling
 * every field and removing the click listener, so the fragment keeps no references to views it no
 * longer owns. unbind may run only once per binding; a second call throws.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ChangePlanSuccessFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and that null is the marker that the bindings are already cleared.
     */
    public ChangePlanSuccessFragment target;

    /**
     * Kept so that unbind can detach the click listener after the target's fields are cleared.
     */
    public View doneView;

    public ChangePlanSuccessFragment_ViewBinding(final ChangePlanSuccessFragment target, View source) {
        this.target = target;

        View view;
        // The description text only appears in the exception thrown when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClickButtonDone'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
        doneView = view;
        // A debouncing listener ignores a second click that arrives before the first one is
        // handled, so a double tap does not navigate and clear the form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickButtonDone();
            }
        });
        target.tv_transaction_change_plan_label = Utils.findRequiredViewAsType(source, R.id.tv_transaction_change_plan_label, "field 'tv_transaction_change_plan_label'", TextView.class);
        target.tv_transaction_change_plan_value = Utils.findRequiredViewAsType(source, R.id.tv_transaction_change_plan_value, "field 'tv_transaction_change_plan_value'", TextView.class);
        target.tvRequestSubmitted = Utils.findRequiredViewAsType(source, R.id.tv_request_submitted, "field 'tvRequestSubmitted'", TextView.class);
        target.tvThankYou = Utils.findRequiredViewAsType(source, R.id.tv_thank_you, "field 'tvThankYou'", TextView.class);
        target.ll_transaction_type_change_plan = Utils.findRequiredViewAsType(source, R.id.ll_transaction_type_change_plan, "field 'll_transaction_type_change_plan'", LinearLayout.class);
        target.ll_account_holder = Utils.findRequiredViewAsType(source, R.id.ll_account_holder, "field 'll_account_holder'", LinearLayout.class);
        target.ll_old_rate_plan = Utils.findRequiredViewAsType(source, R.id.ll_old_rate_plan, "field 'll_old_rate_plan'", LinearLayout.class);
        target.ll_new_rate_plan = Utils.findRequiredViewAsType(source, R.id.ll_new_rate_plan, "field 'll_new_rate_plan'", LinearLayout.class);
        target.ll_date_time_change_plan = Utils.findRequiredViewAsType(source, R.id.ll_date_time_change_plan, "field 'll_date_time_change_plan'", LinearLayout.class);
        target.ll_topup_success = Utils.findRequiredViewAsType(source, R.id.ll_topup_success, "field 'll_topup_success'", LinearLayout.class);
        target.tv_topup_label = Utils.findRequiredViewAsType(source, R.id.tv_topup_label, "field 'tv_topup_label'", TextView.class);
        target.tv_topup_value = Utils.findRequiredViewAsType(source, R.id.tv_topup_value, "field 'tv_topup_value'", TextView.class);
        target.ll_transaction_type_topup = Utils.findRequiredViewAsType(source, R.id.ll_transaction_type_topup, "field 'll_transaction_type_topup'", LinearLayout.class);
        target.ll_airtime = Utils.findRequiredViewAsType(source, R.id.ll_airtime, "field 'll_airtime'", LinearLayout.class);
        // The field is bound to R.id.ll_gst, matching the @BindView id declared on ll_tax in the
        // fragment.
        target.ll_tax = Utils.findRequiredViewAsType(source, R.id.ll_gst, "field 'll_tax'", LinearLayout.class);
        target.ll_total_due = Utils.findRequiredViewAsType(source, R.id.ll_total_due, "field 'll_total_due'", LinearLayout.class);
        target.ll_date_time_topup = Utils.findRequiredViewAsType(source, R.id.ll_date_time_topup, "field 'll_date_time_topup'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChangePlanSuccessFragment target = this.target;
        // Guards against a repeated unbind, which would otherwise call null on doneView below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer refers to the fragment once unbinding
        // starts.
        this.target = null;

        target.btnDone = null;
        target.tv_transaction_change_plan_label = null;
        target.tv_transaction_change_plan_value = null;
        target.tvRequestSubmitted = null;
        target.tvThankYou = null;
        target.ll_transaction_type_change_plan = null;
        target.ll_account_holder = null;
        target.ll_old_rate_plan = null;
        target.ll_new_rate_plan = null;
        target.ll_date_time_change_plan = null;
        target.ll_topup_success = null;
        target.tv_topup_label = null;
        target.tv_topup_value = null;
        target.ll_transaction_type_topup = null;
        target.ll_airtime = null;
        target.ll_tax = null;
        target.ll_total_due = null;
        target.ll_date_time_topup = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // button.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
