/*
 * Runs the plan-and-line step of a blank-SIM DSA registration flow. onCreate loads the stored line
 * form from the database manager, or builds a new one. It forces the port-in type and registers
 * the fragment on the event bus. Tapping the card opens the plan dialog, which reports back
 * through onPlanSaved; a RESULT_OK for request code 0x01 then opens the line-number dialog, whose
 * onReservationChanged callback records the number and enables Confirm. Confirm copies the plan
 * and number into the form, saves it and moves on to the summary. Closing asks the user first, and
 * if a number is reserved it sends an unreserve request and waits for an UNRESERVED bus response
 * before going to the dashboard.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetDsaMsisdnStatusUnReservePlanConfigurationResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.DsaAction;
import com.selmezo.bravodex2.lib.api.response.model.DsaMsisdnReserveStatus;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.model.DsaLineStore;
import app.bravodex.model.DsaSettings;
import app.db.manager.PrepaidPortInDbManager;
import app.transfer.history.model.MnpRatePlanDetails;
import app.transfer.history.model.StringParcel;
import app.ui.dialogs.TextFormatter;

import java.util.Locale;

/**
 * Implements both dialog callback interfaces so the plan and number dialogs opened here can hand
 * their results straight back to this fragment.
 */
public class DSAPlanConfigurationFragment extends MainBaseFragment implements DSAAddPlanMsisdnFragment.PlanSavedListener,
        DSAMsisdnSelectionFragment.ReservationListener
{
    private static final String TAG = "DSAPlanConfigurationFragment";
    public DsaSettings dsaRequestHolder;

    /**
     * Per-line form that this screen reads the SIM serial from and that confirmConfiguration fills
     * and saves back through dsaRequestStorage.
     */
    public DsaLineStore dsaRequestForm;
    public PrepaidPortInDbManager dsaRequestStorage;
    public String simType;
    public BravodexApiService msisdnStatusService;
    /**
     * Lets the dialogs this fragment opens look up labels through this fragment's getLabel, so
     * they get the same key lookup with the same fallback default.
     */
    public TextFormatter textProvider = new TextFormatter() {
        @Override
        public String format(String key, String defaultValue)
        {
            return DSAPlanConfigurationFragment.this.getLabel(key, defaultValue);
        }
    };

    /**
     * Shared request object; unreserveMsisdn sets its action type and clears its keyword on every
     * call.
     */
    public DsaAction dsaAction;
    public DsaMsisdnReserveStatus msisdnReserveStatus;
    /**
     * Activity-private preferences from which unreserveMsisdn reads the number stored under
     * "get_Msisdn".
     */
    public SharedPreferences preferences;

    @BindView(R.id.tv_toolbar_header)
    public TextView tvStep;

    @BindView(R.id.ll_dsa_sim_serial_number)
    public LinearLayout llDsaSimSerialNumber;

    @BindView(R.id.card_view_dsa)
    public CardView cardViewDSA;
    @BindView(R.id.tv_sim_serial_number_label)
    public TextView tvSimSerialNumberLabel;
    @BindView(R.id.tv_sim_serial_number)
    public TextView tvSimSerialNumber;

    @BindView(R.id.tv_phone_number_label)
    public TextView tvPhoneNumberLabel;
    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.iv_verified_number)
    public ImageView ivVerifiedNumber;

    @BindView(R.id.tv_plan_name_label)
    public TextView tvPlanNameLabel;
    @BindView(R.id.tv_plan_name)
    public TextView tvPlanName;

    @BindView(R.id.tv_add_plan)
    public TextView tvAddPlan;
    @BindView(R.id.tv_edit_plan)
    public TextView tvEditPlan;
    @BindView(R.id.tv_add_plan_header)
    public TextView tvAddPlanHeader;
    @BindView(R.id.tv_add_plan_description_port_in)
    public TextView tvAddPlanDescription;
    @BindView(R.id.tv_add_plan_label)
    public TextView tvAddPlanLabel;

    @BindView(R.id.relative_progressbar)
    public View relativeProgressbar;

    @BindView(R.id.btn_edit_plan)
    public Button btnEditPlan;
    @BindView(R.id.btn_edit_line_number)
    public Button btnEditLineNumber;

    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    @BindView(R.id.btn_line_number_add)
    public Button btnLineNumberAdd;
    @BindView(R.id.btn_plan_add)
    public Button btnPlanAdd;

    @BindView(R.id.ll_button_add)
    public LinearLayout llButtonAdd;
    @BindView(R.id.ll_button_edit)
    public LinearLayout llButtonEdit;

    public static DSAPlanConfigurationFragment newInstance()
    {
        return new DSAPlanConfigurationFragment();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarEnabled(false);

        // Registered here and unregistered in onDestroy, so the bus handlers below receive events
        // for the whole fragment lifetime, not only while the view exists.
        ApiBus.register(this);

        // restore port-in registration form
        dsaRequestStorage = new PrepaidPortInDbManager(this.getContext());
        dsaRequestForm = dsaRequestStorage.getPortInDsaForm();
        // A missing stored form is replaced with an empty one, so later code can call its getters
        // without null checks.
        if (dsaRequestForm == null)
        {
            dsaRequestForm = new DsaLineStore();
        }


        dsaRequestHolder = dsaRequestStorage.getPortInForm();
        if (dsaRequestHolder == null)
        {
            dsaRequestHolder = new DsaSettings();
        }


        // The type is always overwritten with the blank-SIM value, whatever the stored form held;
        // showAddPlanDialog later passes it to the plan dialog.
        simType = "registration_blanksim";

        dsaRequestForm.setPortInType(simType);
        Log.d(TAG, "onCreateportInType = " + dsaRequestForm.getPortInType());

        dsaRequestForm.setSubscriberMsisdn(dsaRequestForm.getSubscriberMsisdn());
        Log.d(TAG, "onCreategetSubscriberMsisdn = " + dsaRequestForm.getSubscriberMsisdn());

        msisdnStatusService = new BravodexApiService(getActivity());

        dsaAction = new DsaAction();
        msisdnReserveStatus = new DsaMsisdnReserveStatus();

        // getPreferences gives a file tied to the hosting activity, so this only sees values
        // written through that same activity's preferences.
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_configuration, container, false);

        // Must run before setupLabels, which writes to the bound views; before binding those
        // fields are still null.
        ButterKnife.bind(this, view);

        setupLabels();

        return view;
    }

    /**
     * Each text comes from getLabel by key, with the string resource as the fallback, and then the
     * initial visibility state is set.
     */
    public final void setupLabels()
    {
        setScreenTitle(getLabel("configuration.lbl.title", getString(R.string.configuration_lbl_title)));
        String step1 = getLabel("text.step1", getString(R.string.text_step1));
        String step2 = getLabel("text.step2", getString(R.string.text_step2));
        // Locale.US keeps the digits ASCII; for example, with step1 "Step" and step2 "of" the
        // header reads "Step 3 of 4".
        String step3 = String.format(Locale.US, "%s %d %s %d",
                step1, 3, step2, 4);
        tvStep.setText(step3);

        tvAddPlanHeader.setText(getLabel("configuration.lbl.header", getString(R.string.configuration_lbl_header)));

        tvAddPlanDescription.setText(getLabel("configuration.dsa.lbl.sub.header",
                getString(R.string.configuration_dsa_lbl_sub_header)));

        tvAddPlan.setText(getLabel("btn.add", getString(R.string.btn_add)));
        tvEditPlan.setText(getLabel("btn.edit", getString(R.string.btn_edit)));
        btnConfirm.setText(getLabel("btn.confirm", getString(R.string.btn_confirm)));

        tvSimSerialNumberLabel.setText(getLabel("configuration.dsa.lbl.sim.serial",
                getString(R.string.configuration_dsa_lbl_sim_serial)));

        tvPhoneNumberLabel.setText(getLabel("configuration.lbl.line.number",
                getString(R.string.configuration_lbl_line_number)));

        tvPlanNameLabel.setText(getLabel("configuration.lbl.plan.selection",
                getString(R.string.configuration_lbl_plan_selection)));
        tvAddPlanLabel.setText(getLabel("configuration.lbl.add.plan.line.button",
                getString(R.string.configuration_lbl_add_plan_line_button)));

        // Starting state: the phone number stays hidden and the line-add button stays disabled
        // until onPlanSaved enables it.
        tvAddPlan.setVisibility(View.GONE);
        tvPhoneNumberLabel.setVisibility(View.GONE);
        tvPhoneNumber.setVisibility(View.GONE);
        btnLineNumberAdd.setEnabled(false);
        cardViewDSA.setVisibility(View.VISIBLE);

        showSimSerialNumber();



    }

    public final void showSimSerialNumber()
    {
        llDsaSimSerialNumber.setVisibility(View.VISIBLE);
        tvSimSerialNumberLabel.setVisibility(View.VISIBLE);
        // Shows whatever serial the stored form holds; for a freshly created form this may be
        // empty.
        tvSimSerialNumber.setText(dsaRequestForm.getSimSerialNo());
    }


    /**
     * Null until onPlanSaved runs; confirmConfiguration does nothing while it is null.
     * selectedMsisdn is optional at confirm time.
     */
    public MnpRatePlanDetails selectedPlan;
    public StringParcel selectedMsisdn;

    // only the confirm button and the DSA card react to clicks
    @OnClick({R.id.card_view_dsa, R.id.btn_edit_plan, R.id.btn_edit_line_number, R.id.btn_confirm,
            R.id.btn_line_number_add, R.id.btn_plan_add})
    public void onClick(View view)
    {
        int id = view.getId();
        // The other four bound ids reach this method too but match neither branch, so clicking
        // them does nothing.
        if (id == R.id.btn_confirm)
        {
            confirmConfiguration();
        }
        else if (id == R.id.card_view_dsa)
        {
            showAddPlanDialog(false);
        }
    }

    public void unreserveMsisdn()
    {

        // Falls back to an empty string when the key was never written, and the request is still
        // sent with it.
        String getMsisdn = preferences.getString("get_Msisdn", "");

        // The progress dialog shown here is hidden either in the else branch or in the unreserve
        // response handler.
        showDefaultProgressDialog();
        if (msisdnStatusService != null)
        {
            // Set on every call because dsaAction is a shared field; the search keyword is cleared
            // so that no earlier value goes with the request.
            dsaAction.setActionType("msisdnunreserve");
            dsaAction.setSearchKeyword(null);
            msisdnStatusService.getDsaMsisdnStatusUnReservePlanConfiguration(getMsisdn, dsaAction, dsaRequestForm.getSimSerialNo(), "", true);
        }
        else
        {
            Toast.makeText(getActivity(), "Failed to connect AS_GetMsisdnStatus.", Toast.LENGTH_SHORT).show();
            hideProgressDialog();

        }

    }

    /**
     * Returns silently when no plan has been saved; otherwise it copies the selection into the
     * form, persists it and navigates.
     */
    @SuppressLint("LongLogTag") public final void confirmConfiguration()
    {
        if (selectedPlan != null)
        {
            dsaRequestForm.setRatePlanId(selectedPlan.getRatePlan().getRatePlanId());
            dsaRequestForm.setRatePlanName(selectedPlan.getRatePlan().getRatePlanName());
            dsaRequestForm.setSimSerialNo(selectedPlan.getPlanName());
            // With no reserved number, the form keeps whatever subscriber number it already held.
            if (selectedMsisdn != null)
            {
                dsaRequestForm.setSubscriberMsisdn(selectedMsisdn.getValue());
            }

            Log.d(TAG, "dsaRequestForm.setRatePlanId.goToNextPage()= " + selectedPlan.getRatePlan().getRatePlanId());
            Log.d(TAG, "dsaRequestForm.setRatePlanName.goToNextPage()= " + selectedPlan.getRatePlan().getRatePlanName());
            Log.d(TAG, "dsaRequestForm.setSimSerialNo.goToNextPage()= " + selectedPlan.getPlanName());
            if (selectedMsisdn != null)
            {
                Log.d(TAG, "dsaRequestForm.setSubscriberMsisdn.goToNextPage()= " + selectedMsisdn.getValue());
            }

            // The form is saved before the summary fragment replaces this one.
            dsaRequestStorage.savePortInDsaForm(dsaRequestForm);
            goToRegistrationSummary();
        }
    }

    public final void goToRegistrationSummary()
    {
        setCurrentFragment(DSARegistrationSummaryFragment.newInstance());
    }

    /**
     * In edit mode the dialog gets the current plan, otherwise null; request code 0x01 is what
     * onActivityResult matches to chain into the number dialog.
     */
    public final void showAddPlanDialog(boolean isEdit)
    {
        DSAAddPlanMsisdnFragment fragment = DSAAddPlanMsisdnFragment.newInstance(isEdit ? selectedPlan : null, dsaRequestForm.getPortInType());
        fragment.setPlanSavedListener(this);
        fragment.setTargetFragment(this, 0x01);
        fragment.setLabelProvider(textProvider);
        fragment.show(getFragmentManager(), "");
    }

    public final void showMsisdnSelectionDialog(boolean isEdit)
    {
        // The reserved number comes back through onReservationChanged, set as the listener on the
        // next line.
        DSAMsisdnSelectionFragment fragment = DSAMsisdnSelectionFragment.newInstance();
        fragment.setReservationListener(this);
        fragment.setTextProvider(textProvider);
        fragment.show(getFragmentManager(), "");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onPlanSaved(MnpRatePlanDetails selectedRatePlan)
    {
        // Expects the plan's rate plan to be present. After a plan is saved, Add is swapped for
        // Edit (INVISIBLE keeps its layout space) and the line-number step is unlocked.
        selectedPlan = selectedRatePlan;
        tvPlanNameLabel.setVisibility(View.VISIBLE);
        tvPlanName.setVisibility(View.VISIBLE);
        tvPlanName.setText(selectedPlan.getRatePlan().getRatePlanName());
        btnPlanAdd.setVisibility(View.INVISIBLE);
        btnEditPlan.setVisibility(View.VISIBLE);
        btnLineNumberAdd.setEnabled(true);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReservationChanged(StringParcel msisdn)
    {
        // This is the only place Confirm gets enabled, so the close handler treats
        // btnConfirm.isEnabled() as meaning a number is reserved.
        selectedMsisdn = msisdn;
        tvPhoneNumber.setText(msisdn.getValue());
        Log.d(TAG, "confMsisdnDetail.getLineMsisdn() = " + selectedMsisdn.getValue());

        tvPhoneNumberLabel.setVisibility(View.VISIBLE);
        tvPhoneNumber.setVisibility(View.VISIBLE);

        ivVerifiedNumber.setVisibility(View.VISIBLE);
        btnConfirm.setEnabled(true);

        // Hiding the card also removes the click target that reopens the plan dialog.
        cardViewDSA.setVisibility(View.GONE);

        btnLineNumberAdd.setVisibility(View.INVISIBLE);
        btnEditLineNumber.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 0x01 is the request code given to setTargetFragment in showAddPlanDialog; any other code
        // or result is ignored.
        if (requestCode == 0x01 && resultCode == Activity.RESULT_OK)
        {
            showMsisdnSelectionDialog(false);
        }
    }

    @com.squareup.otto.Subscribe
    public void onErrorMessageResponse(ErrorMessage response)
    {
        // Only errors tagged with the AS_GetMsisdnStatus endpoint are shown; errors for other
        // endpoints are ignored here.
        if (response.getApiMethod() == ApiEndpoint.AS_GetMsisdnStatus)
        {
            showErrorOkayDialog(response.getUiMessage(),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.actionClose:
                // Positive answer: with no number reserved (Confirm still disabled) it goes
                // straight to the dashboard; otherwise it sends the unreserve request, and
                // navigation waits for the response.
                DialogInterface.OnClickListener unreserveListener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        if (!btnConfirm.isEnabled())
                        {
                            switchToDashboardHome(true);
                        }
                        else
                        {
                            ApiBus.unregister(this);
                            unreserveMsisdn();
                        }

                    }
                };

                DialogInterface.OnClickListener negLstener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                };
                // Both labels use the key lookup with resource fallbacks; the negative button only
                // dismisses, leaving the screen as it was.
                showTwoButtonDialog(
                        getLabel("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question)),
                        getLabel("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info)),
                        unreserveListener,
                        negLstener).show();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("LongLogTag") @com.squareup.otto.Subscribe
    public void onGetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage(GetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage message)
    {
        // The progress dialog is hidden whatever the response contains.
        hideProgressDialog();

        GetDsaMsisdnStatusUnReservePlanConfigurationResponseBody body = message.getBody();
        if (body != null)
        {
            // The result code is compared ignoring case and the status case-sensitively; only
            // success plus "UNRESERVED" leaves the screen, and any other result stays here without
            // a message.
            if (("api.001".equalsIgnoreCase(body.getResultCode()))
                    && (body.getMsisdnReserveStatus() != null)
                    && body.getMsisdnReserveStatus().getStatus().equals("UNRESERVED"))
            {
                Log.d(TAG, "dsaMsisdnReserveStatus = " + msisdnReserveStatus.getStatus());
                Log.d(TAG, "getMsisdn = " + body.getMsisdnReserveStatus().getMsisdn());

                switchToDashboardHome(true);
            }
        }
        else
        {
            // Only a missing body gets an error dialog.
            showErrorDialog("GetMsisdnStatus API body response is null!");
        }
    }

    /**
     * Shows a one-button error dialog whose button just dismisses it.
     */
    public void showErrorDialog(String message)
    {
        showErrorOkayDialog(message,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // Requests the close button every time the menu is prepared; its selection is handled by
        // the actionClose case above.
        showActionCloseButton();
    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onCreate and is done before super so that no bus event
        // reaches a destroyed fragment.
        ApiBus.unregister(this);
        super.onDestroy();
    }
}
