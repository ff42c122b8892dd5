/*
 * Binds DSARegistrationSelectionFragment to its layout: header, step indicator, starter-pack,
 * device-bundle and blank-SIM rows, a progress view and a Next button. The constructor resolves
 * them from source by id into the fragment's fields and wires the blank-SIM row and Next button to
 * debouncing click handlers. unbind clears every field and both listeners and may run only once.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

/**
 * DSA registration view binding
 */
public class DSARegistrationSelectionFragment_ViewBinding implements Unbinder {
  public DSARegistrationSelectionFragment target;

  public View viewDsaBlankSim;

  public View viewNext;

  public DSARegistrationSelectionFragment_ViewBinding(final DSARegistrationSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    // The tv_header_top id is cast to LinearLayout, so the view under that id must be one or this
    // throws IllegalStateException.
    target.tvHeaderTop = Utils.findRequiredViewAsType(source, R.id.tv_header_top, "field 'tvHeaderTop'", LinearLayout.class);
    target.layoutStepProcess = Utils.findRequiredViewAsType(source, R.id.layout_step_process, "field 'layoutStepProcess'", LinearLayout.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.layoutStarterPack = Utils.findRequiredViewAsType(source, R.id.ll_starter_pack, "field 'layoutStarterPack'", LinearLayout.class);
    target.layoutDeviceBundle = Utils.findRequiredViewAsType(source, R.id.ll_device_bundle, "field 'layoutDeviceBundle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_dsa_blank_sim, "field 'layoutDSABlankSIM' and method 'onClickDSABlankSIM'");
    target.layoutDSABlankSIM = Utils.castView(view, R.id.ll_dsa_blank_sim, "field 'layoutDSABlankSIM'", LinearLayout.class);
    viewDsaBlankSim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDSABlankSIM();
      }
    });
    // Stored as a plain View with no cast, so any view class under this id is accepted.
    target.relativeProgressbar = Utils.findRequiredView(source, R.id.relative_progressbar, "field 'relativeProgressbar'");
    // The button is fetched once, cast into btnNext and given the listener; a quick double tap
    // runs onClickButtonNext only once.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickButtonNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonNext();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws rather than clearing fields twice.
    DSARegistrationSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTop = null;
    target.layoutStepProcess = null;
    target.tvStep = null;
    target.layoutStarterPack = null;
    target.layoutDeviceBundle = null;
    target.layoutDSABlankSIM = null;
    target.relativeProgressbar = null;
    target.btnNext = null;

    // Both listeners hold the fragment, so they are removed before their views are released.
    viewDsaBlankSim.setOnClickListener(null);
    viewDsaBlankSim = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
