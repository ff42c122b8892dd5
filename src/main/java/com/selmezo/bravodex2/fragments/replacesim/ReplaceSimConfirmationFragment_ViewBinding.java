/*
 * Connects a ReplaceSimConfirmationFragment to its inflated layout. The constructor looks up nine
 * required views by id and stores them in the fragment's fields. It hooks the tap-to-sign text,
 * the signature image and the submit button to the fragment's single onClick(View). Those three
 * clickable views are also kept here so that unbind can detach their listeners after clearing the
 * fragment's fields, and unbind may run only once per binding.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.views.TouchyWebView;

public class ReplaceSimConfirmationFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    public ReplaceSimConfirmationFragment target;
    public View tapHereToSignView;
    public View ivCustomerSignatureView;
    public View btnSubmitView;

    public ReplaceSimConfirmationFragment_ViewBinding(final ReplaceSimConfirmationFragment target, View source) {
        this.target = target;

        target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
        target.tvAmountDue = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_header, "field 'tvAmountDue'", TextView.class);
        target.tvAmountDueValue = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_header_right, "field 'tvAmountDueValue'", TextView.class);
        target.tvCustomerSignatureTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvCustomerSignatureTitle'", TextView.class);
        View view;
        // The view is found untyped first so the same View can be cast into the field and also
        // given the click listener; the message names both uses for the error raised when the id
        // is absent.
        view = Utils.findRequiredView(source, R.id.tv_tap_here_to_sign, "field 'tvTapHereToSign' and method 'onClick'");
        target.tvTapHereToSign = Utils.castView(view, R.id.tv_tap_here_to_sign, "field 'tvTapHereToSign'", TextView.class);
        tapHereToSignView = view;
        // Debouncing drops a click that arrives right after another, so a double tap reaches
        // onClick once; the fragment must tell the three sources apart from the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_customer_signature, "field 'ivCustomerSignature' and method 'onClick'");
        target.ivCustomerSignature = Utils.castView(view, R.id.iv_customer_signature, "field 'ivCustomerSignature'", ImageView.class);
        ivCustomerSignatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.wvTncContent = Utils.findRequiredViewAsType(source, R.id.wv_tnc_content, "field 'wvTncContent'", TouchyWebView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReplaceSimConfirmationFragment target = this.target;
        // A second unbind fails fast instead of nulling fields on an already released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svContainer = null;
        target.tvStep = null;
        target.tvAmountDue = null;
        target.tvAmountDueValue = null;
        target.tvCustomerSignatureTitle = null;
        target.tvTapHereToSign = null;
        target.ivCustomerSignature = null;
        target.wvTncContent = null;
        target.btnSubmit = null;

        // Removing the listeners matters because each anonymous listener captures the fragment;
        // without this the views would keep holding it.
        tapHereToSignView.setOnClickListener(null);
        tapHereToSignView = null;
        ivCustomerSignatureView.setOnClickListener(null);
        ivCustomerSignatureView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
