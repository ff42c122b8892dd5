/*
 * Binds the eight TextViews of one staff row to the row holder's fields and releases them on
 * unbind. No click listeners are set here; the adapter attaches the edit and remove handlers on
 * each bind.
 */
package com.selmezo.bravodex2.fragments.staff;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class ConfigureStaffAdapter$ItemHolder_ViewBinding implements Unbinder {
  public ConfigureStaffAdapter.ItemHolder target;

  /**
   * Every id must exist in source as a TextView, or the lookup throws with the field name in its
   * message. The holder relies on this running before it writes to any label view.
   */
  public ConfigureStaffAdapter$ItemHolder_ViewBinding(ConfigureStaffAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_conf_staff_info_name, "field 'tvName'", TextView.class);
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_conf_staff_info_id, "field 'tvIdNo'", TextView.class);
    target.tvMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_conf_staff_info_msisdn, "field 'tvMsisdn'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_conf_staff_info_edit, "field 'tvEdit'", TextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_conf_staff_info_remove, "field 'tvRemove'", TextView.class);
    target.tvNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_conf_staff_info_name_label, "field 'tvNameLabel'", TextView.class);
    target.tvIdNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_conf_staff_info_id_label, "field 'tvIdNoLabel'", TextView.class);
    target.tvMsisdnLabel = Utils.findRequiredViewAsType(source, R.id.tv_conf_staff_info_msisdn_label, "field 'tvMsisdnLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfigureStaffAdapter.ItemHolder target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIdNo = null;
    target.tvMsisdn = null;
    target.tvEdit = null;
    target.tvRemove = null;
    target.tvNameLabel = null;
    target.tvIdNoLabel = null;
    target.tvMsisdnLabel = null;
  }
}
