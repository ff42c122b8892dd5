/*
 * Wires the insufficient-credits fragment's toolbar headers, top headers and frame container from
 * an inflated layout, and clears them again. The constructor looks up each required view by id and
 * type, so it fails on any missing view. unbind nulls the same five fields.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ChangePlanInsufficientCreditsFragment_ViewBinding implements Unbinder {

    public ChangePlanInsufficientCreditsFragment fragment;

    public ChangePlanInsufficientCreditsFragment_ViewBinding(ChangePlanInsufficientCreditsFragment fragment, View source) {
        this.fragment = fragment;
        fragment.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvHeader'", TextView.class);
        fragment.tvSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_sub_header, "field 'tvSubHeader'", TextView.class);
        fragment.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
        fragment.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
        fragment.fl_insufficient_fund_container = Utils.findRequiredViewAsType(source, R.id.fl_insufficient_fund_container, "field 'fl_insufficient_fund_container'", FrameLayout.class);
    }

    /**
     * Clears this object's reference before nulling the fields. A second call therefore throws
     * instead of running silently.
     */
    @Override
    public void unbind() {
        ChangePlanInsufficientCreditsFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        target.tvHeader = null;
        target.tvSubHeader = null;
        target.tvTopHeader = null;
        target.tvTopSubHeader = null;
        target.fl_insufficient_fund_container = null;
    }
}
