/*
 * Connects ValidateTacDialogFragment's fields to views in its layout and routes view events to its
 * methods. Clicks on the close and done buttons go to onClick, and each text change in the TAC
 * field goes to onTacChanged. Every lookup is required, so a missing id or a view of the wrong
 * type fails during construction with a message naming the field. unbind nulls the fields and
 * detaches the listeners, and a second call throws.
 */
package com.selmezo.bravodex2.fragments.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ValidateTacDialogFragment_ViewBinding implements Unbinder {
    public ValidateTacDialogFragment target;
    /**
     * Views that got listeners are kept here so unbind can detach those listeners after the
     * target's fields are nulled.
     */
    public View viewIbClose;//close
    public View viewEtTac;//Et tac field
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    public TextWatcher viewEtTacTextWatcher;
    public View viewBtnDone;//btn Done

    public ValidateTacDialogFragment_ViewBinding(ValidateTacDialogFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onClick'");
        target.ibClose = (ImageButton) Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
        this.viewIbClose = view;
        // DebouncingOnClickListener ignores a click that arrives before its reset from the
        // previous click has run on the main thread, so one fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLblTacTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_lbl_tac_title, "field 'tvLblTacTitle'", TextView.class);
        target.tvLblTac = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_lbl_tac, "field 'tvLblTac'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_tac_value, "field 'etTac' and method 'onTacChanged'");
        target.etTac = (EditText) Utils.castView(view, R.id.et_tac_value, "field 'etTac'", EditText.class);
        this.viewEtTac = view;
        this.viewEtTacTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only this callback forwards, passing the field's full current text; the before
                // and after callbacks do nothing.
                target.onTacChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(this.viewEtTacTextWatcher);
        // R.id.view is bound as a plain View, so no type check is made for it.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
        target.btnDone = (Button) Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
        this.viewBtnDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btnKeyboardDone = (Button) Utils.findRequiredViewAsType(source, R.id.btn_keyboard_done, "field 'btnKeyboardDone'", Button.class);
        target.layoutCustomKeyboard = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.layout_custom_keyboard, "field 'layoutCustomKeyboard'", LinearLayout.class);
        target.layoutFooter = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.layout_footer, "field 'layoutFooter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ValidateTacDialogFragment target = this.target;
        // A null target means unbind already ran; clearing it first makes any later call throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ibClose = null;
        target.tvLblTacTitle = null;
        target.tvLblTac = null;
        target.etTac = null;
        target.view = null;
        target.btnDone = null;
        target.btnKeyboardDone = null;
        target.layoutCustomKeyboard = null;
        target.layoutFooter = null;
        // Uses the view references held in this binder, since the target's fields were nulled just
        // above.
        this.viewIbClose.setOnClickListener(null);
        this.viewIbClose = null;
        ((TextView) this.viewEtTac).removeTextChangedListener(this.viewEtTacTextWatcher);
        this.viewEtTacTextWatcher = null;
        this.viewEtTac = null;
        this.viewBtnDone.setOnClickListener(null);
        this.viewBtnDone = null;
    }
}
