/*
 * Runs the SIM replacement configuration step. It loads the stored order from SimReplacementDb, or
 * starts a new one, and shows its phone number. The user adds or edits a replacement request in a
 * ReplaceSimCardFragment dialog. On confirm, the request's msisdn and reason code are copied into
 * the order, which is saved before moving to the summary fragment. The chosen request and a flag
 * marking an open dialog are kept in the instance state bundle, and onCreate restores them before
 * onCreateView binds the views. When no request exists yet, refreshContent opens the dialog by
 * itself. The dialog reports back through saveConfiguration and onDialogDismissed.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.SimReplacementReason;

import app.camera.fragment.MainBaseFragment;
import app.bravodex.model.SimReplacementDetails;
import app.db.manager.SimReplacementDb;
import app.transfer.history.model.SimReplacementRequest;

import java.util.Locale;

/**
 * Implements the dialog's callbacks so it can hand back the chosen request, report its dismissal
 * and fetch label text through this fragment.
 */
public class ReplaceSimConfigurationFragment extends MainBaseFragment implements ReplaceSimCardFragment.ReplaceSimCardCallbacks {

    @BindView(R.id.tv_toolbar_header)
    public TextView tvStep;

    @BindView(R.id.tv_header)
    public TextView tvHeader;

    @BindView(R.id.tv_add_plan_description)
    public TextView tvDescription;

    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;

    @BindView(R.id.tv_serial_reason)
    public TextView tvDisconnectReason;

    @BindView(R.id.tv_edit)
    public TextView tvEdit;

    @BindView(R.id.tv_add)
    public TextView tvAdd;

    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    /**
     * The request chosen in the dialog. It is null until one is saved, and while null the screen
     * keeps Add visible and Confirm disabled.
     */
    public SimReplacementRequest details;
    /**
     * The order that is persisted through the repository; its phone number is shown and passed
     * into the dialog.
     */
    public SimReplacementDetails configuration;
    public SimReplacementDb repository;
    /**
     * Blocks showReplaceSimDialog from opening a second dialog while one is open. It is kept
     * across recreation, so refreshContent does not open another dialog while the flag is still
     * set.
     */
    public boolean dialogShowing;

    private Unbinder unbinder;

    public static ReplaceSimConfigurationFragment newInstance() {
        return new ReplaceSimConfigurationFragment();
    }

    @OnClick({R.id.tv_add, R.id.tv_edit, R.id.btn_confirm})
    public void onClick(View view) {
        // Add opens an empty dialog, Edit opens it pre-filled with the current request, and
        // Confirm tries to move on to the summary.
        switch (view.getId()) {
            case R.id.tv_add:
                this.showReplaceSimDialog(null);
                break;

            case R.id.tv_edit:
                this.showReplaceSimDialog(details);
                break;

            case R.id.btn_confirm:
                this.proceedToSummary();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.repository = new SimReplacementDb(this.getContext());
        // Reuses a stored order when one exists, so coming back to this step keeps the values
        // saved earlier.
        this.configuration = this.repository.hasOrder() ? this.repository.getOrder() : new SimReplacementDetails();
        // The bundle is null on first creation, so details stays null and dialogShowing stays
        // false.
        if (savedInstanceState != null) {
            this.details = savedInstanceState.getParcelable("ARG_SIM_REPLACEMENT_CONF_DETAILS");
            this.dialogShowing = savedInstanceState.getBoolean("ARG_SIM_REPLACEMENT_DIALOG_SHOWING");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replacesim_configuration, container, false);
        // The unbinder is kept so that onDestroyView can clear the view references and click
        // listeners.
        this.unbinder = ButterKnife.bind(this, view);

        // Both calls write to bound views, so they must run after ButterKnife.bind.
        this.refreshContent();
        this.bindLabels();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called twice, so the field is nulled after the first call to make
        // later calls skip it.
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        super.setToolbarEnabled(false);
    }

    @Override
    public void onDialogDismissed() {
        // Clears only the flag; the saved request is left untouched.
        this.dialogShowing = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putParcelable("ARG_SIM_REPLACEMENT_CONF_DETAILS", this.details);
        outState.putBoolean("ARG_SIM_REPLACEMENT_DIALOG_SHOWING", this.dialogShowing);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.showActionCloseButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.handleCloseOption(item, "MODULE_REPLACE_SIM");
    }

    @Override
    public String getLabel(String constant, String defaultLabel) {
        return super.getLabelText(constant, defaultLabel);
    }

    @Override
    public void saveConfiguration(SimReplacementRequest details) {
        this.details = details;
        this.bindDetails(details);
    }

    /**
     * Each text comes from getLabelText, with the string resource as the default. The step header
     * is formatted as the step1 label, 3, the step2 label, 5, and Locale.US keeps the digits in
     * ASCII.
     */
    public final void bindLabels() {
        super.setScreenTitle(super.getLabelText("replace.sim.lbl.configuration", this.getString(R.string.replace_sim_lbl_configuration)));
        tvStep.setText(String.format(Locale.US, "%s %d %s %d",
                super.getLabelText("text.step1", this.getString(R.string.text_step1)), 3,
                super.getLabelText("text.step2", this.getString(R.string.text_step2)), 5));

        tvHeader.setText(super.getLabelText("replace.sim.lbl.sim.replacement", this.getString(R.string.replace_sim_lbl_sim_replacement)));
        tvDescription.setText(super.getLabelText("replace.sim.lbl.confirm.sim.replacement", this.getString(R.string.replace_sim_lbl_confirm_sim_replacement)));

        tvAdd.setText(super.getLabelText("btn.add", this.getString(R.string.btn_add)));
        tvEdit.setText(super.getLabelText("btn.edit", this.getString(R.string.btn_edit)));
        btnConfirm.setText(super.getLabelText("btn.confirm", this.getString(R.string.btn_confirm)));
    }

    public final void setConfirmEnabled(boolean enabled) {
        this.btnConfirm.setEnabled(enabled);
    }

    /**
     * With a request present, Edit replaces Add and the reason line reads "msisdn, reason", so
     * 60123 with reason Lost shows "60123, Lost". Confirm is enabled whenever a request exists,
     * while proceedToSummary still acts only when a reason is set. Without a request the view
     * returns to the Add state.
     */
    public final void bindDetails(SimReplacementRequest details) {
        if (details != null) {
            this.tvAdd.setVisibility(View.GONE);
            this.tvEdit.setVisibility(View.VISIBLE);

            SimReplacementReason reason = details.getReason();
            if (reason != null) {
                this.tvDisconnectReason.setText(String.format("%s, %s", details.getMsisdn(), reason.getReason()));
                this.tvDisconnectReason.setVisibility(View.VISIBLE);
            } else {
                this.tvDisconnectReason.setVisibility(View.GONE);
            }

            this.setConfirmEnabled(true);
        } else {
            this.tvAdd.setVisibility(View.VISIBLE);
            this.tvEdit.setVisibility(View.GONE);
            this.tvDisconnectReason.setVisibility(View.GONE);
            this.setConfirmEnabled(false);
        }
    }

    /**
     * Runs on every onCreateView. When no request exists it opens the dialog, and the
     * dialogShowing guard keeps this from stacking dialogs.
     */
    public final void refreshContent() {
        this.tvPhoneNumber.setText(this.configuration.getPhoneNumber());

        this.bindDetails(this.details);
        if (this.details == null) {
            this.showReplaceSimDialog(null);
        }
    }

    /**
     * The flag is set before the dialog is shown. A null argument opens an empty form, and a
     * request pre-fills it.
     */
    public final void showReplaceSimDialog(SimReplacementRequest details) {
        if (!this.dialogShowing) {
            this.dialogShowing = true;

            ReplaceSimCardFragment dialog = ReplaceSimCardFragment.newInstance(details, this.configuration.getPhoneNumber());
            dialog.setCallbacks(this);
            dialog.show(this.getFragmentManager(), ReplaceSimCardFragment.class.getSimpleName());
        }
    }

    /**
     * Does nothing unless both a request and its reason are set. The msisdn goes into the order's
     * serial number and the reason's value into its reason code. The order is saved before
     * switching screens so that later steps can read it back, as the confirmation fragment does
     * with getOrder.
     */
    public final void proceedToSummary() {
        if (this.details != null && this.details.getReason() != null) {
            this.configuration.setSerialNumber(this.details.getMsisdn());
            this.configuration.setReasonCode(this.details.getReason().getValue());
            this.repository.saveOrder(this.configuration);
            this.setCurrentFragment(ReplaceSimSummaryFragment.newInstance());
        }
    }

}
