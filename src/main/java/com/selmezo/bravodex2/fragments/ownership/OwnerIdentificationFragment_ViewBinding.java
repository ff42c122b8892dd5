/*
 * Binds the owner identification screen's views into the fragment's public fields and routes taps
 * on the next button to the fragment's onClick. The constructor looks up each view by id in the
 * inflated source and casts it to the field's type. A missing view or a view of the wrong type
 * fails at bind time with an exception that names the field. Call unbind exactly once after the
 * constructor: it nulls the fields and detaches the listener, and a second call throws.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class OwnerIdentificationFragment_ViewBinding implements Unbinder {
    public OwnerIdentificationFragment target;

    /**
     * Holds the next button as a plain View so unbind can remove its click listener after the
     * typed field on the target has been cleared.
     */
    public View viewBtnNext;

    public OwnerIdentificationFragment_ViewBinding(final OwnerIdentificationFragment target, View source) {
        this.target = target;

        View view;
        target.tv_owner_header_title = Utils.findRequiredViewAsType(source, R.id.tv_owner_header_title, "field 'tv_owner_header_title'", TextView.class);
        target.tv_owner_header_desc = Utils.findRequiredViewAsType(source, R.id.tv_owner_header_desc, "field 'tv_owner_header_desc'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_nric_note, "field 'tvNote'", TextView.class);
        // One lookup serves both the typed btnNext field and the click listener, so the
        // description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewBtnNext = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been dispatched, so a double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.etEnterNricNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_nric_number, "field 'etEnterNricNumber'", EditText.class);
        target.viewUnderlineNric = Utils.findRequiredView(source, R.id.view_underline_nric, "field 'viewUnderlineNric'");
        target.tvNricError = Utils.findRequiredViewAsType(source, R.id.tv_nric_error, "field 'tvNricError'", TextView.class);
        target.tvNRIC = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tvNRIC'", TextView.class);
    }

    @Override
    public void unbind() {
        OwnerIdentificationFragment target = this.target;
        // target doubles as the bound/unbound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_owner_header_title = null;
        target.tv_owner_header_desc = null;
        target.tvStep = null;
        target.tvNote = null;
        target.btnNext = null;
        target.etEnterNricNumber = null;
        target.viewUnderlineNric = null;
        target.tvNricError = null;
        target.tvNRIC = null;

        // Detaching the listener stops the anonymous class, which captures the fragment, from
        // keeping it alive through the view.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
