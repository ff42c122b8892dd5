/*
 * Looks up each dashboard view in the inflated layout by id, stores it in the matching field of
 * the dashboard fragment, and sets those fields back to null on unbind. The constructor must run
 * after the layout is inflated. After unbind, the binding cannot be used again. Each lookup is a
 * "required" lookup: ButterKnife throws if the id is not in the layout, and the typed variants
 * also throw if the view is not of the requested class.
 */
package com.selmezo.bravodex2.fragments.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selmezo.bravodex2.R;

public class DealerStaffDashboardFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound, kept so unbind can reach its fields; null means the bindings were
     * already cleared.
     */
    public DealerStaffDashboardFragment target;

    /**
     * source is the root of the inflated layout, and every id below must be found somewhere in it.
     */
    public DealerStaffDashboardFragment_ViewBinding(DealerStaffDashboardFragment target, View source) {
        this.target = target;
        // The quoted text is only used in the exception message when the view is missing, so a
        // failure names the field.
        target.llRegisterNewUser = Utils.findRequiredView(source, R.id.ll_register_new_user, "field 'llRegisterNewUser'");
        target.llRegisterNewUserDSA = Utils.findRequiredView(source, R.id.ll_register_new_user_dsa, "field 'llRegisterNewUserDSA'");
        target.llOffer = Utils.findRequiredView(source, R.id.ll_offer, "field 'llOffer'");
        target.llTopUp = Utils.findRequiredView(source, R.id.ll_top_up, "field 'llTopUp'");
        target.llFastTicket = Utils.findRequiredView(source, R.id.ll_fast_ticket, "field 'llFastTicket'");
        target.llPortIn = Utils.findRequiredView(source, R.id.ll_port_in, "field 'llPortIn'");
        target.llSalesCreditBalance = Utils.findRequiredView(source, R.id.ll_sales_credit_balance, "field 'llSalesCreditBalance'");
        target.llHistory = Utils.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
        target.llServices = Utils.findRequiredView(source, R.id.ll_services, "field 'llServices'");
        target.llNewOffer = Utils.findRequiredView(source, R.id.ll_new_offer, "field 'llNewOffer'");
        target.llNewTopUp = Utils.findRequiredView(source, R.id.ll_new_top_up, "field 'llNewTopUp'");
        target.llNewFastTicket = Utils.findRequiredView(source, R.id.ll_new_fast_ticket, "field 'llNewFastTicket'");
        target.llNewPortIn = Utils.findRequiredView(source, R.id.ll_new_port_in, "field 'llNewPortIn'");
        target.llNewSalesCreditBalance = Utils.findRequiredView(source, R.id.ll_new_sales_credit_balance, "field 'llNewSalesCreditBalance'");
        target.llNewHistory = Utils.findRequiredView(source, R.id.ll_new_history, "field 'llNewHistory'");
        target.llNewServices = Utils.findRequiredView(source, R.id.ll_new_services, "field 'llNewServices'");
        // The field names here do not match their ids (empty_one maps to llemptyOne), so a search
        // by id will not find the field name.
        target.llemptyOne = Utils.findRequiredView(source, R.id.empty_one, "field 'llemptyOne'");
        target.llemptyTwo = Utils.findRequiredView(source, R.id.empty_two, "field 'llemptyTwo'");
        // The typed lookup both finds and casts, so a layout that swaps this view for another
        // class fails here rather than later.
        target.staffHeaderLayout = Utils.findRequiredViewAsType(source, R.id.staff_header_layout, "field 'staffHeaderLayout'", LinearLayout.class);
        target.ivHeaderImage = Utils.findRequiredViewAsType(source, R.id.iv_header_image, "field 'ivHeaderImage'", ImageView.class);
        target.idDividerLayout = Utils.findRequiredView(source, R.id.id_divider_layout, "field 'idDividerLayout'");
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DealerStaffDashboardFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as used even while the field clearing below is
        // still running.
        this.target = null;
        // Dropping every view reference lets the old view tree be garbage-collected while the
        // fragment object itself lives on.
        target.llRegisterNewUser = null;
        target.llRegisterNewUserDSA = null;
        target.llOffer = null;
        target.llTopUp = null;
        target.llFastTicket = null;
        target.llPortIn = null;
        target.llSalesCreditBalance = null;
        target.llHistory = null;
        target.llServices = null;
        target.llNewOffer = null;
        target.llNewTopUp = null;
        target.llNewFastTicket = null;
        target.llNewPortIn = null;
        target.llNewSalesCreditBalance = null;
        target.llNewHistory = null;
        target.llNewServices = null;
        target.llemptyOne = null;
        target.llemptyTwo = null;
        target.staffHeaderLayout = null;
        target.ivHeaderImage = null;
        target.idDividerLayout = null;
        target.tablayout = null;
    }
}
