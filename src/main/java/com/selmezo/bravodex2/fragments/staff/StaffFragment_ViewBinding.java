/*
 * Binds the TabLayout and ViewPager fields of StaffFragment to their views and nulls them on
 * unbind; no listeners are involved.
 */
package com.selmezo.bravodex2.fragments.staff;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selmezo.bravodex2.R;

public class StaffFragment_ViewBinding implements Unbinder {
  public StaffFragment target;

  /**
   * Both ids must be present with matching types, or the lookup throws.
   */
  public StaffFragment_ViewBinding(StaffFragment target, View source) {
    this.target = target;

    target.tbStaffTab = Utils.findRequiredViewAsType(source, R.id.tl_staff_tab, "field 'tbStaffTab'", TabLayout.class);
    target.vpStaff = Utils.findRequiredViewAsType(source, R.id.vp_staff, "field 'vpStaff'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StaffFragment target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbStaffTab = null;
    target.vpStaff = null;
  }
}
