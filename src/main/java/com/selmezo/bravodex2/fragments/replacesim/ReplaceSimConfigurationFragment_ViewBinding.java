/*
 * Binds the configuration fragment's views by id onto its public fields and sends clicks on Edit,
 * Add and Confirm to its onClick method through debouncing listeners. It is built with the
 * fragment and the root view, and each lookup uses ButterKnife's required variant, which fails at
 * bind time when an id is absent or has the wrong type. unbind undoes all of this and may run only
 * once.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ReplaceSimConfigurationFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, so a null value marks bindings that were already removed.
     */
    public ReplaceSimConfigurationFragment target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    public View editView;
    public View addView;
    public View confirmView;

    public ReplaceSimConfigurationFragment_ViewBinding(ReplaceSimConfigurationFragment target, View source) {
        this.target = target;

        // The description string names the field and appears in the error raised when the view
        // cannot be found.
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_add_plan_description, "field 'tvDescription'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvDisconnectReason = Utils.findRequiredViewAsType(source, R.id.tv_serial_reason, "field 'tvDisconnectReason'", TextView.class);

        View editTarget = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(editTarget, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        this.editView = editTarget;
        // The debouncing listener suppresses rapid repeated clicks before it forwards to the
        // fragment's onClick.
        editTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        View addTarget = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
        target.tvAdd = Utils.castView(addTarget, R.id.tv_add, "field 'tvAdd'", TextView.class);
        this.addView = addTarget;
        addTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        View confirmTarget = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(confirmTarget, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        this.confirmView = confirmTarget;
        confirmTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and then nulled before anything is cleared, so a second call hits
        // the exception.
        ReplaceSimConfigurationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvStep = null;
        target.tvHeader = null;
        target.tvDescription = null;
        target.tvPhoneNumber = null;
        target.tvDisconnectReason = null;
        target.tvEdit = null;
        target.tvAdd = null;
        target.btnConfirm = null;

        // Detaching the listeners stops the views from holding on to the fragment after unbinding.
        this.editView.setOnClickListener(null);
        this.editView = null;
        this.addView.setOnClickListener(null);
        this.addView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
