/*
 * Dialog fragment in which the user picks a prepaid rate plan from a list and enters or scans a
 * SIM serial, which the server must accept before the result is handed back. Plans come either
 * from saved MnpRatePlanDetails passed in the arguments or from a server request whose reply
 * arrives on the Otto bus. The adapter reports the user's pick into selectedPlan. Save sends the
 * serial for validation; a successful reply fills confRatePlanDetail, passes it to PortInCallback
 * and dismisses. setLabels must be called before the view is created, because labels are applied
 * only there.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.lib.api.response.GetPrepaidMNPRatePlansResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ValidateSIMSerialAvailabilityResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetPrepaidMNPRatePlansResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ValidateSIMSerialAvailabilityResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMnpRatePlan;
import com.selmezo.bravodex2.views.adapters.PlanAdapter;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.model.ValidateSimParams;
import app.db.manager.PrepaidPortInDbManager;
import app.util.ValidUtil;
import d.f.a.util.ViewUtils;
import app.transfer.history.model.MnpRatePlanDetails;
import app.ui.dialogs.TextFormatter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class PortInAddPlanFragment extends androidx.appcompat.app.AppCompatDialogFragment implements PlanAdapter.PlanSelectionListener {

  @BindView(R.id.rv_plan) public RecyclerView rvPlan;
  @BindView(R.id.et_enter_sim_serial_number) public EditText etEnterSimSerialNumber;
  @BindView(R.id.iv_verified_sim_serial) public ImageView ivVerifiedSimSerial;
  @BindView(R.id.btn_save) public Button btnSave;
  @BindView(R.id.relative_progressbar) public View relativeProgressbar;
  @BindView(R.id.tv_error_msg_sim) public TextView tvErrorMsgSimSerial;
  @BindView(R.id.tv_add_plan_header) public TextView tvAddPlanHeader;
  @BindView(R.id.tv_select_plan) public TextView tvSelectPlan;
  @BindView(R.id.tv_scan_sim_serial) public TextView tvScanSimSerial;

  /**
   * Argument keys; newInstance writes them and onCreate reads them back.
   */
  public static final String ARG_CONF_RATE_PLAN_DETAIL = "arg_conf_rate_plan_detail";
  public static final String ARG_PORT_IN_TYPE = "arg_port_in_type";

  /**
   * Holds the restored or freshly created details; submitSelection fills and returns this same
   * object.
   */
  public MnpRatePlanDetails confRatePlanDetail;
  public String portInType;
  public PlanAdapter planAdapter;
  public PortInCallback callback;
  public PrepaidPortInDbManager sessionHelper;
  public PrepaidMnpEngine validationPresenter;
  public TextFormatter labels;
  /**
   * Set by the adapter through onPlanSelected or by restoring saved details; save stays disabled
   * while it is null.
   */
  public PrepaidMnpRatePlan selectedPlan;

  /**
   * Values travel in the arguments bundle so they survive fragment re-creation; the details object
   * may be null.
   */
  public static PortInAddPlanFragment newInstance(MnpRatePlanDetails ratePlanDetail, String portInType) {
    Bundle args = new Bundle();
    PortInAddPlanFragment fragment = new PortInAddPlanFragment();
    args.putParcelable(ARG_CONF_RATE_PLAN_DETAIL, ratePlanDetail);
    args.putString(ARG_PORT_IN_TYPE, portInType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(2, R.style.AppTheme);

    // Both helpers are built before any view exists because the setup in onCreateView calls into
    // them.
    sessionHelper = new PrepaidPortInDbManager(getContext());
    validationPresenter = new PrepaidMnpEngine(getContext());

    // Without arguments both fields stay null, and setupPlanList then starts a fresh request with
    // a null type.
    if (getArguments() != null) {
      confRatePlanDetail = (MnpRatePlanDetails)getArguments().getParcelable(ARG_CONF_RATE_PLAN_DETAIL);
      portInType = getArguments().getString(ARG_PORT_IN_TYPE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View dialogView = inflater.inflate(R.layout.fragment_add_plan, container);
    // Views must be bound before the setup calls below, which all touch them.
    ButterKnife.bind(this, dialogView);
    // Registering lets the @Subscribe methods receive server replies. onDestroyView unregisters,
    // so replies arriving after that are not delivered here.
    ApiBus.register(this);

    applyLabels();

    // Order matters here. Restoring the plan list may put saved text into the serial field. The
    // watcher is added only afterwards, so that text does not hide the verified icon the restore
    // has just shown.
    setupPlanList();

    addSimSerialWatcher();

    return dialogView;
  }

  public void setCallback(PortInCallback callback) {
    this.callback = callback;
  }

  public void setLabels(TextFormatter labels) {
    this.labels = labels;
  }

  @Override
  public void onDestroyView() {
    ApiBus.unregister(this);
    super.onDestroyView();
  }

  /**
   * Save never submits directly: it only starts validation, and submission happens in the response
   * handler once the server accepts the serial.
   */
  @OnClick ({R.id.btn_save, R.id.ib_barcode, R.id.ib_close}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ib_close:
        dismiss();
        break;
      case R.id.ib_barcode:
        Intent intent = new Intent(getActivity(), OcrActivity.class);
        intent.putExtra("ARG_SCAN_MODE", 4);
        // Request code 11 must match the case in onActivityResult, which reads the scanned value
        // from the scannerReturnedBarcode extra.
        startActivityForResult(intent, 11);
        break;
      case R.id.btn_save:
        validateSimSerial();
        break;
    }
  }

  /**
   * Shows the progress overlay and sends the typed serial, untrimmed, with the session token of
   * the stored port-in form. The reply arrives through onValidatePrepaidSIMSerialResponse or
   * onErrorMessageResponse.
   */
  public final void validateSimSerial() {
    showProgress();
    ValidateSimParams.Builder builder = new ValidateSimParams.Builder();
    builder.setSimSerial(etEnterSimSerialNumber.getText().toString());
    builder.setSessionToken(sessionHelper.getPortInForm().getSessionToken());
    validationPresenter.validateSimSerial(builder.build());
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled scan or missing data leaves the field untouched.
    if (resultCode == Activity.RESULT_OK) {
      if (data != null) {
        switch (requestCode) {
          case 11:

            clearSimSerialError();
            setVerifiedIconVisible(false);
            // Setting the text also fires the serial watcher, which re-evaluates the save button
            // as well.
            etEnterSimSerialNumber.setText(data.getStringExtra("scannerReturnedBarcode"));
            updateSaveButtonState();
            break;
        }
      }
    }
  }

  /**
   * A reply without a body only hides the overlay and leaves the list as it was.
   */
  @Subscribe public void onGetPrepaidMNPRatePlansResponse(GetPrepaidMNPRatePlansResponseMessage response) {
    hideProgress();
    GetPrepaidMNPRatePlansResponseBody body = response.getBody();
    if (body != null) {
      planAdapter.setPlans(body.getRatePlans());
    }
  }

  @Subscribe public void onValidatePrepaidSIMSerialResponse(ValidateSIMSerialAvailabilityResponseMessage responseMessage) {
    hideProgress();
    ValidateSIMSerialAvailabilityResponseBody body = responseMessage.getBody();
    if (body != null) {
      // Only a result of "1" counts as valid, and it submits at once, so the dialog closes without
      // a second tap. Any other result hides the verified icon and shows the server's message
      // under the field.
      if ("1".equalsIgnoreCase(body.getResult())) {
        clearSimSerialError();
        setVerifiedIconVisible(true);
        submitSelection();
      } else {
        setVerifiedIconVisible(false);
        showSimSerialError(body.getResultmessage());
      }
    }
  }

  /**
   * Every ErrorMessage on the bus reaches this subscriber, so it reacts only to the two endpoints
   * this dialog calls. The dialog stays open and the caller receives the UI message.
   */
  @Subscribe public void onErrorMessageResponse(ErrorMessage errorMessage
  ) {
    ApiEndpoint apiEndPoint = errorMessage.getApiMethod();
    if (apiEndPoint == ApiEndpoint.AS_GetPrepaidPortInEligibleRatePlans
        || apiEndPoint == ApiEndpoint.AS_ValidatePrepaidSimSerialAvailability) {
      hideProgress();
      if (callback != null) {
        callback.onError(errorMessage.getUiMessage());
      }
    }
  }

  @Override public void onPlanSelected(PrepaidMnpRatePlan plan) {
    this.selectedPlan = plan;
    updateSaveButtonState();
  }

  /**
   * Starts with an empty adapter so the list exists before any reply arrives.
   */
  public final void setupPlanList() {
    planAdapter = new PlanAdapter(getContext(), new ArrayList<>(), this);
    rvPlan.setAdapter(planAdapter);

    // Restores only when the saved details have a chosen plan, a non-empty plan list and a
    // non-empty name. Then no request is sent, and the name goes back into the serial field,
    // matching what submitSelection stores there. Otherwise the details are replaced with an empty
    // object and the plans are fetched.
    if (confRatePlanDetail != null && confRatePlanDetail.getRatePlan() != null && !ValidUtil.isEmptyList(confRatePlanDetail.getRatePlans())
        && !ValidUtil.isEmpty(confRatePlanDetail.getPlanName())) {
      selectedPlan = confRatePlanDetail.getRatePlan();
      etEnterSimSerialNumber.setText(confRatePlanDetail.getPlanName());
      setVerifiedIconVisible(true);
      planAdapter.setPlans(confRatePlanDetail.getRatePlans());
    } else {
      confRatePlanDetail = new MnpRatePlanDetails();
      requestSimValidation(portInType);
      // selectedPlan is still null at this point, so this disables save until a plan is picked.
      updateSaveButtonState();
    }
  }

  /**
   * Each lookup key is paired with its bundled string resource as the second argument to format;
   * with no formatter set, the layout's own texts remain.
   */
  public final void applyLabels() {
    if (labels != null) {

      tvAddPlanHeader.setText(labels.format("configuration.lbl.header", getString(R.string.configuration_lbl_header)));
      tvSelectPlan.setText(labels.format("configuration.lbl.select.plan", getString(R.string.configuration_lbl_select_plan)));
      tvScanSimSerial.setText(labels.format("portin.lbl.scan.sim.serial.number", getString(R.string.portin_lbl_scan_sim_serial_number)));
      etEnterSimSerialNumber.setHint(labels.format("portin.hint.sim.serial.number", getString(R.string.portin_hint_sim_serial_number)));
      btnSave.setText(labels.format("btn.save", getString(R.string.btn_save)));
    }
  }

  /**
   * Sends the eligible rate plan request for the given type and keeps the overlay up until the
   * plans reply or a matching error arrives.
   */
  public final void requestSimValidation(String portInType) {
    showProgress();
    validationPresenter.requestEligibleRatePlans(portInType);
  }

  /**
   * Saves the trimmed serial text as the plan name, along with the chosen plan and the adapter's
   * current list. Reopening with these details restores the same state without a new request.
   */
  public final void submitSelection() {
    confRatePlanDetail.setPlanName(etEnterSimSerialNumber.getText().toString().trim());
    confRatePlanDetail.setRatePlan(selectedPlan);
    confRatePlanDetail.setRatePlans(planAdapter.getPlans());
    if (callback != null) {
      callback.onPlanDetailSaved(confRatePlanDetail);
    }
    dismiss();
  }

  public final void addSimSerialWatcher() {
    etEnterSimSerialNumber.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Any edit after a validation or an error hides both markers, since they no longer match the
      // text; the save button is then re-evaluated.
      @Override public void afterTextChanged(Editable s) {
        if (tvErrorMsgSimSerial.getVisibility() == View.VISIBLE || ivVerifiedSimSerial.getVisibility() == View.VISIBLE) {
          clearSimSerialError();
          setVerifiedIconVisible(false);
        }
        updateSaveButtonState();
      }
    });
  }

  public final void showSimSerialError(String errorMessage) {
    tvErrorMsgSimSerial.setText(errorMessage);
    ViewUtils.showError(getActivity(), tvErrorMsgSimSerial);
  }

  public final void clearSimSerialError() {
    ViewUtils.setErrorVisibility(getActivity(), tvErrorMsgSimSerial, false);
  }

  public final void setVerifiedIconVisible(boolean visible) {
    ivVerifiedSimSerial.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Enabled only when a plan is selected and the serial has non-blank text; text without a plan,
   * or a plan without text, leaves it disabled.
   */
  public final void updateSaveButtonState() {
    btnSave.setEnabled(selectedPlan != null && !ValidUtil.isEmpty(etEnterSimSerialNumber.getText().toString().trim()));
  }

  /**
   * One overlay serves both requests, so whichever reply comes first hides it.
   */
  public final void showProgress() {
    relativeProgressbar.setVisibility(View.VISIBLE);
  }

  public final void hideProgress() {
    relativeProgressbar.setVisibility(View.GONE);
  }

  /**
   * Implement this to get callback for the selected package that customer just saved.
   */
  public interface PortInCallback {
    /**
     * Called with the filled details just before the dialog dismisses itself.
     */
    void onPlanDetailSaved(MnpRatePlanDetails ratePlanDetails);

    /**
     * Called with the UI message when either server call fails.
     */
    void onError(String error);
  }
}
