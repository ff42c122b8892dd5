/*
 * Binds the tvMobileNumberLeft field of a NumberSelectionsAdapter.ViewHolder to its view, looked
 * up by resource id, and nulls it on unbind. A second unbind throws, because the first one clears
 * target.
 */
package com.selmezo.bravodex2.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class NumberSelectionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NumberSelectionsAdapter.ViewHolder target;

  @UiThread
  public NumberSelectionsAdapter$ViewHolder_ViewBinding(NumberSelectionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMobileNumberLeft = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number_left, "field \'tvMobileNumberLeft\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberSelectionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used up before the view field is nulled.
    this.target = null;

    target.tvMobileNumberLeft = null;
  }
}
