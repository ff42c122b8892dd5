/*
 * Looks up the reason text and its clickable container for one SIM replacement reason row and
 * stores them on the holder, and unbind releases both. The constructor fails if either id is
 * missing or the view has a different type.
 */
package com.selmezo.bravodex2.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class SimReplacementReasonsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SimReplacementReasonsAdapter.ViewHolder target;

  public SimReplacementReasonsAdapter$ViewHolder_ViewBinding(
      SimReplacementReasonsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SimReplacementReasonsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
    target.llContainer = null;
  }
}
