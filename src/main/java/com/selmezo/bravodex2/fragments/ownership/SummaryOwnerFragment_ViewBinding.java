/*
 * Binds the summary screen's views into SummaryOwnerFragment's public fields and wires three
 * clickable views: the enter link to onEnterClicked, the edit link to onEditClicked and the next
 * button to onButtonProceedClicked. The constructor resolves every view by id in the inflated
 * source and casts it to the field's type. A missing view or a view of the wrong type throws at
 * bind time, naming the field. unbind nulls every field and then detaches the three listeners, and
 * may run only once.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class SummaryOwnerFragment_ViewBinding implements Unbinder {
    public SummaryOwnerFragment target;

    /**
     * Untyped copies of the three clickable views, so their listeners can be removed in unbind
     * after the typed fields have been cleared.
     */
    public View viewTvEnterInformation;
    public View viewTvEditInformation;
    public View viewBtnNext;

    public SummaryOwnerFragment_ViewBinding(final SummaryOwnerFragment target, View source) {
        this.target = target;

        View view;
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
        target.tvInformationDescription = Utils.findRequiredViewAsType(source, R.id.tv_information_description, "field 'tvInformationDescription'", TextView.class);
        // The enter link is both a field and a click target, so a single lookup serves the cast
        // and the listener.
        view = Utils.findRequiredView(source, R.id.tv_enter_information, "field 'tvEnterInformation' and method 'onEnterClicked'");
        target.tvEnterInformation = Utils.castView(view, R.id.tv_enter_information, "field 'tvEnterInformation'", TextView.class);
        viewTvEnterInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEnterClicked();
            }
        });
        // The edit link follows the same pattern. The fragment switches the two links' visibility,
        // but both keep their listeners the whole time.
        view = Utils.findRequiredView(source, R.id.tv_edit_information, "field 'tvEditInformation' and method 'onEditClicked'");
        target.tvEditInformation = Utils.castView(view, R.id.tv_edit_information, "field 'tvEditInformation'", TextView.class);
        viewTvEditInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEditClicked();
            }
        });
        // Taps on next reach onButtonProceedClicked only while the fragment has the button
        // enabled, since a disabled view does not deliver clicks.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onButtonProceedClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonProceedClicked();
            }
        });
        target.tvPreviousOwnerValue = Utils.findRequiredViewAsType(source, R.id.tv_previous_owner_value, "field 'tvPreviousOwnerValue'", TextView.class);
        target.tvNewOwnerValue = Utils.findRequiredViewAsType(source, R.id.tv_new_owner_value, "field 'tvNewOwnerValue'", TextView.class);
        target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
        target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
        target.tvTransferOwner = Utils.findRequiredViewAsType(source, R.id.tv_transfer_owner, "field 'tvTransferOwner'", TextView.class);
        target.tvPreviousOwner = Utils.findRequiredViewAsType(source, R.id.tv_previous_owner, "field 'tvPreviousOwner'", TextView.class);
        target.tvNewOwner = Utils.findRequiredViewAsType(source, R.id.tv_new_owner, "field 'tvNewOwner'", TextView.class);
    }

    @Override
    public void unbind() {
        SummaryOwnerFragment target = this.target;
        // A null target marks bindings that were already released, so a repeated unbind throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStep = null;
        target.tvInformationDescription = null;
        target.tvEnterInformation = null;
        target.tvEditInformation = null;
        target.btnNext = null;
        target.tvPreviousOwnerValue = null;
        target.tvNewOwnerValue = null;
        target.tvTopHeader = null;
        target.tvTopSubHeader = null;
        target.tvTransferOwner = null;
        target.tvPreviousOwner = null;
        target.tvNewOwner = null;

        // Detaching each listener drops the anonymous classes' captured reference to the fragment
        // along with the views.
        viewTvEnterInformation.setOnClickListener(null);
        viewTvEnterInformation = null;
        viewTvEditInformation.setOnClickListener(null);
        viewTvEditInformation = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
