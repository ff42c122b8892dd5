/*
 * Runs the plan-configuration step of a port-in flow. onCreate loads a saved port-in form into
 * dsaSettings, or starts a new one, and setupViews fills the screen's labels through getLabel with
 * string resources as fallbacks. Tapping add or edit opens a PortInAddPlanFragment dialog, which
 * reports back through onPlanDetailSaved; that stores the plan in ratePlanDetails and reveals the
 * plan name, edit link and confirm button. Confirming copies the plan into dsaSettings, saves the
 * form and moves to the registration summary. onCreate must run before onCreateView, because
 * setupViews reads dsaSettings.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;

import app.camera.fragment.MainBaseFragment;
import app.db.manager.PrepaidPortInDbManager;
import app.bravodex.model.DsaSettings;
import app.transfer.history.model.MnpRatePlanDetails;
import app.ui.dialogs.TextFormatter;

import java.util.Locale;

public class PortInConfigurationFragment extends MainBaseFragment implements PortInAddPlanFragment.PortInCallback {

    @BindView(R.id.tv_toolbar_header)
    public TextView tvStep;

    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;

    @BindView(R.id.iv_verified_number)
    public ImageView ivVerifiedNumber;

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

    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    /**
     * Form state shared with the database: read in onCreate and written back in
     * confirmConfiguration, so it is null until onCreate has run.
     */
    public DsaSettings dsaSettings;

    public PrepaidPortInDbManager prepaidPortInDbManager;

    /**
     * Null until the dialog saves a plan; it also picks between add and edit data when the dialog
     * is opened.
     */
    public MnpRatePlanDetails ratePlanDetails;

    /**
     * Handed to the plan dialog so that the dialog's labels resolve through this fragment's
     * getLabel lookup.
     */
    public TextFormatter textFormatter = new TextFormatter() {
        @Override
        public String format(String key, String defaultText) {
            return getLabel(key, defaultText);
        }
    };

    public static PortInConfigurationFragment newInstance() {
        return new PortInConfigurationFragment();
    }

    public final void confirmConfiguration() {
        // With no plan chosen, the form is saved without touching its plan fields.
        if (ratePlanDetails != null) {
            dsaSettings.setRatePlanId(ratePlanDetails.getRatePlan().getRatePlanId());
            dsaSettings.setRatePlanName(ratePlanDetails.getRatePlan().getRatePlanName());
            dsaSettings.setPlanName(ratePlanDetails.getPlanName());
        }

        prepaidPortInDbManager.savePortInForm(dsaSettings);

        setCurrentFragment(PortInRegistrationSummaryFragment.newInstance());
    }

    public final void setupViews() {
        setScreenTitle(getLabel("configuration.lbl.title", getString(R.string.configuration_lbl_title)));

        // Builds the step header from two labels and fixed numbers, for example "<step1 label> 4
        // <step2 label> 5"; Locale.US keeps the digits in Western form whatever the device locale.
        String summaryInfo = String.format(Locale.US, "%s %d %s %d",
                getLabel("text.step1", getString(R.string.text_step1)), 4,
                getLabel("text.step2", getString(R.string.text_step2)), 5);
        tvStep.setText(summaryInfo);

        tvAddPlanHeader.setText(getLabel("configuration.lbl.header", getString(R.string.configuration_lbl_header)));
        tvAddPlanDescription.setText(getLabel("configuration.lbl.sub.header",
                getString(R.string.configuration_lbl_sub_header)));

        tvAddPlan.setText(getLabel("btn.add", getString(R.string.btn_add)));
        tvEditPlan.setText(getLabel("btn.edit", getString(R.string.btn_edit)));

        btnConfirm.setText(getLabel("btn.confirm", getString(R.string.btn_confirm)));

        tvPhoneNumber.setText(dsaSettings.getPhoneNumber());
        // Only the add link starts visible; the plan name, verified icon and edit link are shown
        // by onPlanDetailSaved once a plan exists.
        tvAddPlan.setVisibility(View.VISIBLE);
    }

    public final void showPlanDialog(boolean isEdit) {
        // Editing passes the current plan to the dialog, while adding passes null; the customer
        // type comes from the loaded form.
        PortInAddPlanFragment portInAddPlanFragment =
                PortInAddPlanFragment.newInstance(isEdit ? ratePlanDetails : null, dsaSettings.getCustomerType());

        portInAddPlanFragment.setCallback(this);
        portInAddPlanFragment.setLabels(textFormatter);
        portInAddPlanFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onPlanDetailSaved(MnpRatePlanDetails ratePlanDetails) {
        // Kept so that confirmConfiguration and a later edit both use this plan.
        this.ratePlanDetails = ratePlanDetails;

        tvPlanName.setText(ratePlanDetails.getRatePlan().getRatePlanName());

        ivVerifiedNumber.setVisibility(View.VISIBLE);
        tvPlanName.setVisibility(View.VISIBLE);
        tvEditPlan.setVisibility(View.VISIBLE);
        // Swaps the add link for the edit link, so each later tap reopens the dialog in edit mode.
        tvAddPlan.setVisibility(View.GONE);

        btnConfirm.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configuration, container, false);
        ButterKnife.bind(this, view);

        // setupViews writes to the bound views, so it has to follow ButterKnife.bind.
        setupViews();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarEnabled(false);

        // Created before the form is read, since the read goes through it.
        prepaidPortInDbManager = new PrepaidPortInDbManager(getContext());

        // Continue a saved port-in form, or start a new one
        if ((dsaSettings = prepaidPortInDbManager.getPortInForm()) == null) {
            dsaSettings = new DsaSettings();
        }
    }

    @OnClick({R.id.tv_add_plan, R.id.tv_edit_plan, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_plan:
                showPlanDialog(false);
                break;

            case R.id.tv_edit_plan:
                showPlanDialog(true);
                break;

            case R.id.btn_confirm:
                confirmConfiguration();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.actionClose) {
            // The first listener leaves for the dashboard without saving; the second only closes
            // the dialog and stays on this step.
            createConfirmDialog(getLabel("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question)),
                    getLabel("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            returnToDashboard();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            // Returning true marks the close action as handled, so the superclass never sees it.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Shows the close action that onOptionsItemSelected handles.
        showActionCloseButton();
    }

    @Override
    public void onError(String message) {
        showMessageDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
