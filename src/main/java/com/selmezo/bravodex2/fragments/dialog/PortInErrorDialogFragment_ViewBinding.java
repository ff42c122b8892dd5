/*
 * Links the port-in error dialog's message text and back-to-home button to its fields, with a
 * debounced click on the button that calls onClick, and undoes all of this on unbind.
 */
package com.selmezo.bravodex2.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class PortInErrorDialogFragment_ViewBinding implements Unbinder {
    public PortInErrorDialogFragment target;
    public View backToHomeView;

    public PortInErrorDialogFragment_ViewBinding(final PortInErrorDialogFragment target, View source) {
        this.target = target;
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        // The button is both a field and a click source, so it is found once and then cast to
        // Button.
        View view = Utils.findRequiredView(source, R.id.btn_back_to_home, "field 'btnBackToHome' and method 'onClick'");
        target.btnBackToHome = Utils.castView(view, R.id.btn_back_to_home, "field 'btnBackToHome'", Button.class);
        this.backToHomeView = view;
        // Debouncing drops rapid repeat taps, so the listener is not told twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // The clicked view is not passed on, because this onClick takes no arguments.
                target.onClick();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PortInErrorDialogFragment target = this.target;
        if (target == null) {
            // A second unbind throws because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvErrorMessage = null;
        target.btnBackToHome = null;
        // Clearing the listener drops the button's reference to the fragment.
        this.backToHomeView.setOnClickListener(null);
        this.backToHomeView = null;
    }
}
