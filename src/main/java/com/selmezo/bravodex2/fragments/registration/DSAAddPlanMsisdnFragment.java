/*
 * Shows a full-screen dialog fragment where the user picks a prepaid rate plan and then hands the
 * choice back. onCreate loads the stored DSA forms from PrepaidPortInDbManager and reads plan
 * details and the port-in type from the arguments. onCreateView binds views, registers on ApiBus,
 * and then either restores a previously saved plan list or asks PrepaidMnpEngine for eligible
 * plans. The reply arrives through the Otto @Subscribe handlers, which fill PlanAdapter or show an
 * error, and PlanAdapter reports choices through onPlanSelected, which enables Save. Saving writes
 * the choice into planDetail, notifies PlanSavedListener and the target fragment, and dismisses.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetPrepaidMNPRatePlansResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetPrepaidMNPRatePlansResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMnpRatePlan;
import com.selmezo.bravodex2.views.adapters.PlanAdapter;
import com.selmezo.bravodex2.views.adapters.PlanAdapter.PlanSelectionListener;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.DsaLineStore;
import app.bravodex.model.DsaSettings;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.db.manager.PrepaidPortInDbManager;
import app.util.ValidUtil;
import app.transfer.history.model.MnpRatePlanDetails;
import app.ui.dialogs.TextFormatter;
import d.f.a.util.ViewUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Implements PlanSelectionListener so PlanAdapter can report the user's choice through
 * onPlanSelected.
 */
public class DSAAddPlanMsisdnFragment extends AppCompatDialogFragment implements PlanSelectionListener {

  @BindView(R.id.rv_plan)
  public RecyclerView rvPlan;
  @BindView(R.id.rl_sim_serial_number)
  public RelativeLayout rlSimSerialNumber;
  @BindView(R.id.v_underline_sim_serial)
  public View VUnderlineSimSerial;
  @BindView(R.id.et_enter_sim_serial_number)
  public EditText etEnterSimSerialNumber;
  @BindView(R.id.iv_verified_sim_serial)
  public ImageView ivVerifiedSimSerial;
  @BindView(R.id.btn_save)
  public Button btnSave;
  @BindView(R.id.relative_progressbar)
  public View relativeProgressbar;
  @BindView(R.id.tv_error_msg_sim)
  public TextView tvErrorMsgSimSerial;
  @BindView(R.id.tv_add_plan_header)
  public TextView tvAddPlanHeader;
  @BindView(R.id.tv_select_plan)
  public TextView tvSelectPlan;
  @BindView(R.id.tv_scan_sim_serial)
  public TextView tvScanSimSerial;
  @BindView(R.id.layout_step_process)
  public LinearLayout layoutStepProcess;
  @BindView(R.id.tv_toolbar_header)
  public TextView tvStep;
  @BindView(R.id.layout_header)
  public LinearLayout layoutHeader;
  @BindView(R.id.tv_layout_header)
  public TextView tvLayoutHeader;
  @BindView(R.id.origin_sub_header)
  public RelativeLayout originSubHeader;
  @BindView(R.id.view_line)
  public LinearLayout viewLine;

  public PlanAdapter planAdapter;
  /**
   * Null until the user picks a plan or a saved plan is restored; updateSaveButton enables Save
   * only when it is set.
   */
  public PrepaidMnpRatePlan selectedPlan;
  public PlanSavedListener planSavedListener;
  /**
   * Carries data in and out: read from the arguments, replaced by a fresh object when it has no
   * usable plans, then filled by submitPlan.
   */
  public MnpRatePlanDetails planDetail;

  public PrepaidMnpEngine planService;
  public String portInType;
  public String presetValue;
  /**
   * Must be set through setLabelProvider before onCreateView, because setupHeader reads it only
   * then; if it is null, the layout's own texts stay.
   */
  public TextFormatter labelProvider;
  public PrepaidPortInDbManager sessionStore;
  public DsaLineStore simInfo;
  public DsaSettings portInState;

  /**
   * planDetails may be null, in which case initPlanList fetches plans instead of restoring them.
   */
  public static DSAAddPlanMsisdnFragment newInstance(MnpRatePlanDetails planDetails,
                                                   String portInType) {
    DSAAddPlanMsisdnFragment fragment = new DSAAddPlanMsisdnFragment();
    Bundle args = new Bundle();

    args.putParcelable("arg_conf_rate_plan_detail", planDetails);
    args.putString("arg_port_in_type", portInType);

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The empty onBackPressed keeps the back key from closing the dialog, so it closes only
    // through the close buttons or Save.
    return new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {

      }
    };
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.AppTheme);
    planService = new PrepaidMnpEngine(getContext());
    sessionStore = new PrepaidPortInDbManager(getContext());
    // Both stored forms fall back to new empty objects, so later calls such as
    // simInfo.getSimSerialNumber() always have an object to read from.
    simInfo = sessionStore.getPortInDsaForm();
    if(simInfo == null) {
      simInfo = new DsaLineStore();
    }

    portInState = sessionStore.getPortInForm();
    if(portInState == null) {
      portInState = new DsaSettings();
    }

    if (getArguments() != null) {
      planDetail = getArguments().getParcelable("arg_conf_rate_plan_detail");
      portInType = getArguments().getString("arg_port_in_type");
    } else {
      // Without arguments, planDetail stays null and the port-in type defaults to the blank SIM
      // registration value.
      portInType = "registration_blanksim";
    }


    // presetValue is passed as the second argument of the rate plan request made in initPlanList.
    this.presetValue = "";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_add_plan, container, false);
    // Binding comes first because setupHeader and initPlanList both write to bound views.
    ButterKnife.bind(this, view);
    // Registered before initPlanList sends the request, so the response handlers are already
    // subscribed when the reply is posted.
    ApiBus.register(DSAAddPlanMsisdnFragment.this);
    setupHeader();
    initPlanList();
    return view;
  }

  @Override
  public void onDestroyView() {
    // Pairs with the register call in onCreateView, so bus events stop reaching handlers that use
    // this view hierarchy.
    ApiBus.unregister(DSAAddPlanMsisdnFragment.this);
    super.onDestroyView();
  }

  public final void updateSaveButton() {
    btnSave.setEnabled(selectedPlan != null);
  }

  public final void initPlanList() {
    planAdapter = new PlanAdapter(getContext(), new ArrayList<>(), this);
    rvPlan.setAdapter(planAdapter);
    // Restores only when both a chosen plan and a non-empty plan list were passed in; for example,
    // a planDetail with a plan but an empty list is replaced and the plans are fetched again.
    if (planDetail != null &&
        planDetail.getRatePlan() != null &&
        !ValidUtil.isEmptyList(planDetail.getRatePlans())) {
      // Restoring from previous
      selectedPlan = planDetail.getRatePlan();
      etEnterSimSerialNumber.setText(simInfo.getSimSerialNumber());
      planAdapter.setPlans(planDetail.getRatePlans());
    } else {
      // A fresh object gives submitPlan somewhere to write the selection.
      planDetail = new MnpRatePlanDetails();
      // Request for plans
      requestRatePlans(portInType, presetValue);
      updateSaveButton();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reacts only to RESULT_OK with a non-null Intent; the Intent's content is not read, and the
    // method only hides the SIM serial error and refreshes Save.
    if (resultCode == Activity.RESULT_OK && data != null) {
      hideSimSerialError();
      updateSaveButton();
    }
  }

  @OnClick({R.id.ib_close, R.id.ib_close_header, R.id.btn_save, R.id.ib_barcode})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ib_close:
      case R.id.ib_close_header:
        DSAAddPlanMsisdnFragment.this.dismiss();
        break;
      case R.id.btn_save:
        submitPlan();
        break;
    }
  }

  @Subscribe
  public void onGetPrepaidMNPRatePlansResponse(GetPrepaidMNPRatePlansResponseMessage message) {
    // Progress is hidden even when the body is null, and in that case the adapter keeps its
    // current list.
    hideProgress();
    GetPrepaidMNPRatePlansResponseBody body = message.getBody();
    if (body != null) {
      planAdapter.setPlans(body.getRatePlans());
    }
  }

  @Subscribe
  public void onErrorMessageResponse(ErrorMessage message) {
    // The bus delivers errors from every endpoint to each subscriber, so only the rate plan
    // endpoint's error stops the progress view and is shown here.
    if (message.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInEligibleRatePlans) {
      hideProgress();
      tvErrorMsgSimSerial.setText(message.getUiMessage());
      ViewUtils.showError(getActivity(), tvErrorMsgSimSerial);
    }
  }

  public final void requestRatePlans(String portInState, String type) {
    showProgress();
    planService.requestEligibleRatePlansFor(portInState, type);
  }

  @Override
  public void onPlanSelected(PrepaidMnpRatePlan plan) {
    selectedPlan = plan;
    updateSaveButton();
  }

  public final void submitPlan() {
    // The SIM serial number from simInfo is stored as the plan name.
    planDetail.setPlanName(simInfo.getSimSerialNumber());
    planDetail.setRatePlan(selectedPlan);
    // The adapter's current list is saved alongside the choice, which is what lets initPlanList
    // restore the screen later without a new request.
    planDetail.setRatePlans(planAdapter.getPlans());

    if (planSavedListener != null) {
      planSavedListener.onPlanSaved(planDetail);
    }

    // Expects the caller to have set a target fragment; that fragment receives RESULT_OK with a
    // null Intent, so its onActivityResult must cope with missing data.
    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
    dismiss();
  }

  public void setLabelProvider(TextFormatter labelProvider) {
    this.labelProvider = labelProvider;
  }

  public void setPlanSavedListener(PlanSavedListener planSavedListener) {
    this.planSavedListener = planSavedListener;
  }

  /**
   * The scan label, input row and underline are always shown or hidden together.
   */
  public void setSimSerialVisible(boolean visible) {
    tvScanSimSerial.setVisibility(visible ? View.VISIBLE : View.GONE);
    rlSimSerialNumber.setVisibility(visible ? View.VISIBLE : View.GONE);
    VUnderlineSimSerial.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void showProgress() {
    relativeProgressbar.setVisibility(View.VISIBLE);
  }

  public final void hideProgress() {
    relativeProgressbar.setVisibility(View.GONE);
  }

  public final void hideSimSerialError() {
    ViewUtils.setErrorVisible(getActivity(), tvErrorMsgSimSerial, false);
  }

  public final void setupHeader() {
    if (labelProvider != null) {
      // format is given a text key together with the bundled string resource.
      tvLayoutHeader.setText(labelProvider.format("configuration.dsa.header.tab" +
              ".add.plan", getString(R.string.configuration_dsa_header_tab_add_plan)));
      btnSave.setText(labelProvider.format("btn.save", getString(R.string.btn_save)));
    }
    // Only the layout header stays visible; the plan sub-header, divider line and SIM serial input
    // are hidden.
    tvSelectPlan.setVisibility(View.GONE);
    originSubHeader.setVisibility(View.GONE);
    viewLine.setVisibility(View.GONE);
    layoutHeader.setVisibility(View.VISIBLE);
    setSimSerialVisible(false);
  }

  /**
   * Callback through which submitPlan hands back the filled plan details before the dialog closes.
   */
  public interface PlanSavedListener {

    void onPlanSaved(MnpRatePlanDetails plan);
  }

}
