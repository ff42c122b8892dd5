/*
 * Binds the single tvDonorNetwork field of a DonorNetworkAdapter.DonorNetworkHolder to its view,
 * looked up by resource id, and nulls it again on unbind. A second unbind throws, because the
 * first one clears target.
 */
package com.selmezo.bravodex2.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class DonorNetworkAdapter$DonorNetworkHolder_ViewBinding implements Unbinder {
  public DonorNetworkAdapter.DonorNetworkHolder target;

  @UiThread
  public DonorNetworkAdapter$DonorNetworkHolder_ViewBinding(DonorNetworkAdapter.DonorNetworkHolder target, View source) {
    this.target = target;

    target.tvDonorNetwork = Utils.findRequiredViewAsType(source, R.id.tv_donor_network, "field \'tvDonorNetwork\'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    DonorNetworkAdapter.DonorNetworkHolder target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDonorNetwork = null;
  }
}
