/*
 * Connects PortInInformationFragment to its inflated layout. ButterKnife.bind builds this class,
 * which finds each required view by id, assigns it to the matching fragment field, and attaches
 * listeners that forward to the fragment's annotated handlers. Views that carry listeners, and the
 * text watcher, are kept in fields so unbind can detach exactly what was attached and then clear
 * the fragment's bound fields.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class PortInInformationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  public PortInInformationFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  public View donorNetworkView;

  public View subscriptionTypeView;

  public View phoneNumberView;

  /**
   * The same instance added to the number field must be passed to removeTextChangedListener, so it
   * is kept here.
   */
  public TextWatcher phoneNumberTextWatcher;

  public View nextView;

  public View donorNetworkInfoView;

  public View removeNumberView;

  public PortInInformationFragment_ViewBinding(final PortInInformationFragment target, View source
  ) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, and the quoted description names
    // the field or method in that exception's message.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
    target.tvTopHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_header, "field 'tvTopHeader'", TextView.class);
    target.tvTopSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_top_sub_header, "field 'tvTopSubHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sp_donor_network, "field 'spDonorNetwork' and method 'onDonorNetworkSelected'");
    target.spDonorNetwork = Utils.castView(view, R.id.sp_donor_network, "field 'spDonorNetwork'", Spinner.class);
    // Item selection forwards to the fragment without the position or id, and onNothingSelected
    // does nothing. A selection set in code, as restoreFormValues does, can also trigger it.
    donorNetworkView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onDonorNetworkSelected();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_subscription_type, "field 'spSubscriptionType' and method 'onSubscriptionTypeSelected'");
    target.spSubscriptionType = Utils.castView(view, R.id.sp_subscription_type, "field 'spSubscriptionType'", Spinner.class);
    subscriptionTypeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSubscriptionTypeSelected();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.et_enter_msisdn, "field 'etEnterPhoneNumber' and method 'onChangePhoneNumber'");
    target.etEnterPhoneNumber = Utils.castView(view, R.id.et_enter_msisdn, "field 'etEnterPhoneNumber'", EditText.class);
    phoneNumberView = view;
    // Only onTextChanged forwards, matching the TEXT_CHANGED callback chosen on the fragment's
    // handler.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChangePhoneNumber();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    target.tvPhonePrefix = Utils.findRequiredViewAsType(source, R.id.tv_msisdn_prefix, "field 'tvPhonePrefix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    // The debouncing listener ignores clicks on any debounced view until the main thread handles a
    // posted reset, so a double tap doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvErrorDonorNetwork = Utils.findRequiredViewAsType(source, R.id.tv_error_donor_network, "field 'tvErrorDonorNetwork'", TextView.class);
    target.tvErrorSubscriptionType = Utils.findRequiredViewAsType(source, R.id.tv_error_subscription_type, "field 'tvErrorSubscriptionType'", TextView.class);
    target.tvErrorPortInNumber = Utils.findRequiredViewAsType(source, R.id.tv_error_port_in_number, "field 'tvErrorPortInNumber'", TextView.class);
    target.tvDescSelectDonorNetwork = Utils.findRequiredViewAsType(source, R.id.tv_select_donor_network, "field 'tvDescSelectDonorNetwork'", TextView.class);
    target.tvDescSelectSubscriptionType = Utils.findRequiredViewAsType(source, R.id.tv_select_subscription_type, "field 'tvDescSelectSubscriptionType'", TextView.class);
    target.tvDescEnterPortinNumber = Utils.findRequiredViewAsType(source, R.id.tv_enter_portin_number, "field 'tvDescEnterPortinNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_donor_network_info, "field 'btnDonorNetworkInfo' and method 'onClick'");
    target.btnDonorNetworkInfo = Utils.castView(view, R.id.btn_donor_network_info, "field 'btnDonorNetworkInfo'", ImageButton.class);
    donorNetworkInfoView = view;
    // Shares onClick with the next button; the fragment tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no fragment field, only the click handler, so it is stored here just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ib_msisdn_remove, "method 'onClick'");
    removeNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PortInInformationFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the fragment from holding views after its layout is gone.
    target.tvStep = null;
    target.tvTopHeader = null;
    target.tvTopSubHeader = null;
    target.spDonorNetwork = null;
    target.spSubscriptionType = null;
    target.etEnterPhoneNumber = null;
    target.tvPhonePrefix = null;
    target.btnNext = null;
    target.tvErrorDonorNetwork = null;
    target.tvErrorSubscriptionType = null;
    target.tvErrorPortInNumber = null;
    target.tvDescSelectDonorNetwork = null;
    target.tvDescSelectSubscriptionType = null;
    target.tvDescEnterPortinNumber = null;
    target.btnDonorNetworkInfo = null;

    ((AdapterView<?>) donorNetworkView).setOnItemSelectedListener(null);
    donorNetworkView = null;
    ((AdapterView<?>) subscriptionTypeView).setOnItemSelectedListener(null);
    subscriptionTypeView = null;
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    // Listeners are detached through the views kept at bind time, before those references are
    // dropped.
    nextView.setOnClickListener(null);
    nextView = null;
    donorNetworkInfoView.setOnClickListener(null);
    donorNetworkInfoView = null;
    removeNumberView.setOnClickListener(null);
    removeNumberView = null;
  }
}
