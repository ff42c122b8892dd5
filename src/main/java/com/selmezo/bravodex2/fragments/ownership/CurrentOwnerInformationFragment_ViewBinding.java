/*
 * Connects the fragment to its inflated layout: each field is looked up by its id and assigned,
 * and the two verification layouts forward clicks to the fragment's document methods. It keeps
 * both clickable views so unbind can detach their listeners. Unbind then clears every field it
 * set.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class CurrentOwnerInformationFragment_ViewBinding implements Unbinder {
    private CurrentOwnerInformationFragment target;

    private View successClickTarget;
    private View failClickTarget;

    @UiThread
    public CurrentOwnerInformationFragment_ViewBinding(CurrentOwnerInformationFragment target, View source) {
        this.target = target;

        // The quoted description names the field in the exception thrown when the id is missing
        // from the layout.
        target.tableView = Utils.findRequiredView(source, R.id.customer_information_form, "field 'tableView'");
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);

        View viewVerifySuccess = Utils.findRequiredView(source, R.id.layout_customer_verification_passed, "field 'viewIndicatorVerifySuccess' and method 'llSupportDocumentSuccess'");
        target.viewIndicatorVerifySuccess = viewVerifySuccess;
        successClickTarget = viewVerifySuccess;
        // The debouncing listener stops a quick second tap from opening the document screen twice.
        viewVerifySuccess.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.llSupportDocumentSuccess();
            }
        });

        View viewVerifyFail = Utils.findRequiredView(source, R.id.layout_customer_verification_failed, "field 'viewIndicatorVerifyFail' and method 'llSupportDocumentFail'");
        target.viewIndicatorVerifyFail = viewVerifyFail;
        failClickTarget = viewVerifyFail;
        viewVerifyFail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.llSupportDocumentFail();
            }
        });

        target.tvSupportDocumentError = Utils.findRequiredViewAsType(source, R.id.tv_support_document_error, "field 'tvSupportDocumentError'", TextView.class);
    }

    @Override
    public void unbind() {
        CurrentOwnerInformationFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tableView = null;
        target.tvStep = null;
        target.btnNext = null;
        target.viewIndicatorVerifySuccess = null;
        target.viewIndicatorVerifyFail = null;
        target.tvSupportDocumentError = null;

        // Detaching the listeners drops their references to the fragment held by the views.
        successClickTarget.setOnClickListener(null);
        successClickTarget = null;
        failClickTarget.setOnClickListener(null);
        failClickTarget = null;
    }
}
