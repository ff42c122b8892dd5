/*
 * Shows a frameless dialog that loads the rate plans available for a change of plan. The user
 * picks one and, when the dealer-staff section is switched on, also enters staff details before
 * confirming, and the result is handed back to the caller. setupViews sends the plan request, and
 * its response or error comes back through the two @Subscribe handlers. The fragment registers
 * with ApiBus in onStart and unregisters in onStop. Choosing a plan or returning staff details
 * both check isPlanReady before enabling Next. Results reach the target fragment's
 * onActivityResult through an Intent that is also set on the host activity.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.dialogfragment.StaffInfoSelectionDialogFragment;
import com.selmezo.bravodex2.lib.api.response.GetPrepaidMNPRatePlansResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetPrepaidMNPRatePlansResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMnpRatePlan;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.util.CurrencyUtil;
import app.util.ValidUtil;
import app.history.adapter.PlanAdapter2;
import app.ui.dialogs.TextFormatter;
import app.ui.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

/**
 * Implements the adapter's selection listener so that a tap on a plan row calls onPlanSelected.
 */
public class ChangePlanDialogFragment extends AppCompatDialogFragment implements PlanAdapter2.PlanSelectionListener {

    @BindView(R.id.tv_select_plan) public TextView tv_select_plan;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;
    @BindView(R.id.rv_change_plan_dialog) public RecyclerView recyclerView;
    @BindView(R.id.tv_lbl_tac_title) public TextView tvLblTacTitle;
    @BindView(R.id.tv_information_description) public TextView tvInformationDescription;
    @BindView(R.id.tv_enter_information) public TextView tvEnterInformation;
    @BindView(R.id.tv_edit_information) public TextView tvEditInformation;
    @BindView(R.id.layoutDealerStaffInfo) public View layoutAddDealerStaffInfo;
    @BindView(R.id.btn_next) public Button btnNext;

    private static final String TAG = "CPDialogFragment";

    public PlanAdapter2 planAdapter;

    /**
     * Created in onCreate and used by setupViews to request the eligible plans; the answer arrives
     * on the bus, not as a return value.
     */
    public PrepaidMnpEngine tracker;

    private static final String ARG_CURRENT_PID = "args.current.pid";
    private static final String ARG_ADD_DEALERSTAFF_INFO = "args.add.dealerstaff.info";

    public String currentPid;
    /**
     * Stays null until onPlanSelected runs; showConfirmDialog reads its price, so a plan must be
     * chosen before the confirm sheet opens.
     */
    public PrepaidMnpRatePlan selectedPlan = null;
    /**
     * Must be supplied through setPresenter before onCreateView, because setupViews and
     * showConfirmDialog call format on it for every label.
     */
    public TextFormatter presenter;

    public String dealerName;
    public String dealerCode;
    public String dealerContact;
    /**
     * Boxed, and assigned only when arguments exist; setupViews and isPlanReady unbox it, so the
     * fragment expects to be built through newInstance.
     */
    public Boolean addDealerStaffInfo;


    public ChangePlanDialogFragment() {
    }

    /**
     * Puts both values in the arguments Bundle rather than in fields, so onCreate can read them
     * again after the fragment is recreated.
     */
    public static ChangePlanDialogFragment newInstance(String argCurrentPid, boolean argAddDealerStaffInfo) {
        ChangePlanDialogFragment fragment = new ChangePlanDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CURRENT_PID, argCurrentPid);
        args.putBoolean(ARG_ADD_DEALERSTAFF_INFO, argAddDealerStaffInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);
        if (getArguments() != null) {
            currentPid = getArguments().getString(ARG_CURRENT_PID, "");
            addDealerStaffInfo = getArguments().getBoolean(ARG_ADD_DEALERSTAFF_INFO, false);

            // An empty PID is only logged, and only when WARN is loggable for this tag; the
            // request is still sent in setupViews.
            if (ValidUtil.isEmpty(currentPid) && Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Current PID is empty, expect failure on API call");
            }
        }
        this.tracker = new PrepaidMnpEngine(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_plan_dialog, container, false);
        ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    /**
     * Each label is looked up by key in the presenter, with the string resource passed as the
     * fallback text. The adapter gets this fragment as its listener. The progress bar stays
     * visible until a bus handler hides it.
     */
    public final void setupViews() {
        this.tvLblTacTitle.setText(presenter
                .format("change.plan.lbl.title", getString(R.string.change_plan_lbl_title)));
        this.tv_select_plan.setText(presenter
                .format("change.plan.lbl.select.plan.dialog", getString(R.string.change_plan_lbl_select_plan_dialog)));
        this.btnNext.setText(presenter
                .format("btn.next", getString(R.string.btn_next)));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);

        this.planAdapter = new PlanAdapter2();
        this.planAdapter.setListener(this);
        this.recyclerView.setAdapter(planAdapter);

        // The staff section is only made visible here; when the flag is false, its visibility is
        // left as the layout sets it.
        if (addDealerStaffInfo) {
            this.layoutAddDealerStaffInfo.setVisibility(View.VISIBLE);
        }

        showProgress();
        this.tracker.requestEligibleRatePlansFor("changeplan", currentPid);
    }

    /**
     * Runs after the staff dialog returns. With name N, code C and contact P, all non-empty, the
     * description reads "N (C)" with P on the next line, and Enter is swapped for Edit. Next is
     * enabled only if a plan is also chosen. If any field is empty, Next is disabled.
     */
    public final void updateDealerInfo() {
        if(!ValidUtil.isEmpty(dealerName) && !ValidUtil.isEmpty(dealerCode) && !ValidUtil.isEmpty(dealerContact)){
            tvInformationDescription.setText(dealerName + " (" + dealerCode + ")" + "\n" + dealerContact);
            tvEnterInformation.setVisibility(View.GONE);
            tvEditInformation.setVisibility(View.VISIBLE);
            if(isPlanReady()){
                setNextEnabled(true);
            }
        }else {
            setNextEnabled(false);
        }
    }

    public void setNextEnabled(boolean enable) {
        btnNext.setEnabled(enable);
    }

    /**
     * A chosen plan is enough when staff info is not required. Otherwise all three staff values
     * must be non-empty as well. For example, with a plan chosen, the flag true and an empty
     * dealerCode, the result is false.
     */
    public final boolean isPlanReady() {
       if(selectedPlan != null && addDealerStaffInfo == false) {
           return true;
       }
       return selectedPlan != null && !ValidUtil.isEmpty(dealerName) && !ValidUtil.isEmpty(dealerCode) && !ValidUtil.isEmpty(dealerContact);
    }

    /**
     * The confirm sheet's note shows the selected plan's price. Confirm closes the sheet and
     * returns the plan; Cancel only closes the sheet and leaves this dialog open.
     */
    public final void showConfirmDialog() {
        View root = View.inflate(getContext(), R.layout.fragment_change_plan_confirm_dialog, null);

        TextView tvTitle = root.findViewById(R.id.message_title);
        TextView tvContent = root.findViewById(R.id.message_content);
        TextView tvNote = root.findViewById(R.id.message_note);

        tvTitle.setText(presenter.format("change.plan.lbl.confirm.title", getString(R.string.change_plan_lbl_confirm_title)));
        tvContent.setText(presenter.format("change.plan.lbl.confirm.content", getString(R.string.change_plan_lbl_confirm_content)));
        // String.replace swaps every literal "%s" in the note for the formatted price, without
        // using format-string rules.
        tvNote.setText(presenter.format("change.plan.lbl.confirm.note", getString(R.string.change_plan_lbl_confirm_note))
            .replace("%s", CurrencyUtil.formatMoneyWithDecimals(selectedPlan.getRatePlanPrice())));

        BottomSheetDialog.Builder bs = new BottomSheetDialog.Builder(getContext());
        bs.setContentView(root);
        final Dialog dialog = bs.create();

        // The buttons are added in onShow, where the dialog can be cast to BottomSheetDialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(final DialogInterface dialogInterface) {
                final BottomSheetDialog sheet = (BottomSheetDialog) dialogInterface;
                sheet.setPositiveButton(presenter.format("wallet_balance.confirm.label.confirm",
                    getString(R.string.wallet_balance_confirm_label_confirm)), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        sheet.dismiss();
                        returnSelectedPlan();
                    }
                });
                sheet.setNegativeButton(presenter.format("wallet_balance.confirm.label.cancel",
                    getString(R.string.wallet_balance_confirm_label_cancel)), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        sheet.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Bound to these four IDs by the generated binding class. Enter opens the staff dialog with
     * blank fields, and Edit pre-fills the values stored earlier.
     */
    @OnClick({ R.id.ib_close, R.id.tv_edit_information, R.id.tv_enter_information, R.id.btn_next })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.tv_enter_information:
                showStaffInfoDialog("", "", "");
                break;
            case R.id.tv_edit_information:
                showStaffInfoDialog(dealerName, dealerCode, dealerContact);
                break;
            case R.id.btn_next:
                showConfirmDialog();
                break;
        }
    }

    public void setPresenter(TextFormatter presenter) {
        this.presenter = presenter;
    }

    /**
     * Making this fragment the target with request code 1 sends the staff dialog's result to
     * onActivityResult below, which checks for that same code.
     */
    public final void showStaffInfoDialog(String name, String idNumber, String contact) {
        Bundle args = new Bundle();
        args.putString("staffname", name);
        args.putString("staffidnumber", idNumber);
        args.putString("staffcontact", contact);
        FragmentManager fm = getFragmentManager();
        StaffInfoSelectionDialogFragment dialogFragment = new StaffInfoSelectionDialogFragment();
        dialogFragment.setTargetFragment(ChangePlanDialogFragment.this, 1);
        dialogFragment.setArguments(args);
        dialogFragment.show(fm, StaffInfoSelectionDialogFragment.class.getSimpleName());
    }

    public final void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; the @Subscribe handlers below only receive events
        // through this registration.
        ApiBus.register(this);
    }

    @Override public void onStop() {
        super.onStop();
        ApiBus.unregister(this);
    }

    /**
     * Hides progress in every case; a null body leaves the list empty and shows no message.
     */
    @Subscribe public void onGetPrepaidMNPRatePlansResponse(GetPrepaidMNPRatePlansResponseMessage msg) {
        hideProgress();
        GetPrepaidMNPRatePlansResponseBody body = msg.getBody();
        if (body != null) {
            this.planAdapter.setPlans(body.getRatePlans());
        }
    }

    /**
     * The progress bar is hidden for any API error. The dialog reports back and closes only when
     * the error came from the eligible-plans endpoint; other errors are ignored here.
     */
    @Subscribe public void onAPIErrorResponse(ErrorMessage msg) {
        hideProgress();
        if (msg.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInEligibleRatePlans) {
            Log.e(TAG, "onAPIErrorResponse: " + msg.getUiMessage());
            returnError(msg.getUiMessage());
        }
    }

    /**
     * A selection can enable Next but never disables it; disabling happens only in
     * updateDealerInfo.
     */
    @Override public void onPlanSelected(PrepaidMnpRatePlan plan) {
        selectedPlan = plan;
        if(isPlanReady()) {
            setNextEnabled(true);
        }
    }

    /**
     * Sends the plan and dealer values back with RESULT_OK. The dealer values are null if staff
     * info was never entered. A target fragment must have been set by whoever showed this dialog.
     */
    public final void returnSelectedPlan() {
        Intent intent = new Intent();
        intent.putExtra("key.new.plan", selectedPlan);
        intent.putExtra("key.dealer.name", dealerName);
        intent.putExtra("key.dealer.code", dealerCode);
        intent.putExtra("key.dealer.contact", dealerContact);
        // The Intent is set on the activity first, so the getIntent call on the next line passes
        // this same Intent to the target.
        getActivity().setIntent(intent);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());
        dismiss();
    }

    /**
     * Follows the same route as returnSelectedPlan, but with RESULT_CANCELED and only the error
     * text under "key.error".
     */
    public final void returnError(String error) {
        Intent intent = new Intent();
        intent.putExtra("key.error", error);
        getActivity().setIntent(intent);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, getActivity().getIntent());
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 updates the staff values; a cancelled staff dialog
        // keeps the earlier ones.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            dealerName = data.getStringExtra("staffname");
            dealerCode = data.getStringExtra("staffidnumber");
            dealerContact = data.getStringExtra("staffcontact");
            updateDealerInfo();
        }
    }
}
