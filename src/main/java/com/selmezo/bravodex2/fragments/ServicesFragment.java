/*
 * Lets the user pick one of three service options, shown as bordered rows, and opens the matching
 * screen when Next is pressed. Row clicks go through onClick to selectOption, which highlights the
 * chosen row, resets the one chosen before and enables Next. proceed then maps selectedOption to a
 * new fragment and passes it to setCurrentFragment. The choice survives recreation as the enum
 * ordinal under modeKey, written in onSaveInstanceState and read back in onActivityCreated, and
 * each row's visibility follows a config flag checked when the view is created.
 */
package com.selmezo.bravodex2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.fragment.MainBaseFragment;
import app.changeplan.ui.ChangePlanFragment;
import app.history.ownership.OwnershipVerificationFragment;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.replacesim.ReplaceSimCustomerIdentificationFragment;

public class ServicesFragment extends MainBaseFragment {
    /**
     * Bundle key for the chosen option's ordinal, used both in saved state and in this fragment's
     * arguments.
     */
    public String modeKey = "choice.mode";

    @BindView(R.id.tv_top_header)
    public TextView tvTopHeader;

    @BindView(R.id.tv_top_sub_header)
    public TextView tvTopSubHeader;

    @BindView(R.id.ll_change_plan)
    public LinearLayout ll_change_plan;

    @BindView(R.id.tv_change_plan)
    public TextView tv_change_plan;

    @BindView(R.id.ll_change_ownership)
    public LinearLayout ll_change_ownership;

    @BindView(R.id.tv_change_ownership)
    public TextView tv_change_ownership;

    @BindView(R.id.ll_sim_replacement)
    public LinearLayout ll_sim_replacement;

    @BindView(R.id.tv_sim_replacement)
    public TextView tv_sim_replacement;

    @BindView(R.id.btn_next)
    public Button btnNext;

    private Unbinder unbinder;

    /**
     * Stored by ordinal, so reordering or inserting constants changes how saved values map back;
     * for example, a saved 2 currently means SIM_REPLACEMENT.
     */
    public enum ServiceOption {
        CHANGE_PLAN,
        CHANGE_OWNERSHIP,
        SIM_REPLACEMENT

    }

    /**
     * Null until the user chooses or a saved choice is restored; when non-null it also marks which
     * row carries the highlight.
     */
    public ServiceOption selectedOption;

    /**
     * Gives the fragment an empty arguments bundle so proceed has somewhere to record the chosen
     * mode.
     */
    public static ServicesFragment newInstance() {
        ServicesFragment fragment = new ServicesFragment();

        fragment.setArguments(new Bundle());

        return fragment;
    }

    /**
     * Reads selectedOption, so it relies on a choice having been made before Next is pressed; Next
     * is enabled by selectOption. The ordinal goes into this fragment's own arguments, not into
     * the new fragment's.
     */
    public final void proceed() {
        MainBaseFragment fragment = null;

        Bundle fragmentArguments = getArguments();

        if (fragmentArguments != null) {
            fragmentArguments.putInt(modeKey, selectedOption.ordinal());
        }

        switch (selectedOption) {
            case CHANGE_PLAN:
                fragment = ChangePlanFragment.newInstance();
                break;
            case CHANGE_OWNERSHIP:
                fragment = OwnershipVerificationFragment.newInstance();
                break;
            case SIM_REPLACEMENT:
                fragment = ReplaceSimCustomerIdentificationFragment.newInstance();
                break;
        }

        // Stays null only if the switch matched no constant, and then no navigation happens.
        if (fragment != null) {
            setCurrentFragment(fragment);
        }
    }

    /**
     * The new row is highlighted before the old one is reset, and the reset is skipped when the
     * same option is chosen again, so clicking a row twice leaves it highlighted. On the first
     * choice selectedOption is null and resetOptionBackground returns at once.
     */
    public final void selectOption(ServiceOption option) {
        switch (option) {
            case CHANGE_PLAN:
                ll_change_plan.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_red));
                tv_change_plan.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
                break;
            case CHANGE_OWNERSHIP:
                ll_change_ownership.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_red));
                tv_change_ownership.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
                break;
            case SIM_REPLACEMENT:
                ll_sim_replacement.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_red));
                tv_sim_replacement.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
                break;
        }

        if (selectedOption != option) {
            resetOptionBackground(selectedOption);
            selectedOption = option;
        }

        setNextEnabled(true);
    }

    /**
     * Each row is shown only when its config flag is enabled; a hidden row uses GONE and so takes
     * no space in the layout.
     */
    public final void updateVisibility() {
        ll_change_ownership.setVisibility(isConfigEnabled(
                "services.change_ownership") ? View.VISIBLE : View.GONE);
        ll_change_plan.setVisibility(isConfigEnabled(
                "services.change_plan") ? View.VISIBLE : View.GONE);
        ll_sim_replacement.setVisibility(isConfigEnabled(
                "services.replace_sim") ? View.VISIBLE : View.GONE);
    }

    /**
     * Restores the unselected look of a row: grey rounded border and grey text. Null means nothing
     * was selected, so there is nothing to reset.
     */
    public final void resetOptionBackground(ServiceOption option) {
        if (option == null) {
            return;
        }

        switch (option) {
            case CHANGE_PLAN:
                ll_change_plan.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.light_grey_border_rounded_corners));
                tv_change_plan.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.text_gray_blink_ocr));
                break;
            case CHANGE_OWNERSHIP:
                ll_change_ownership.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.light_grey_border_rounded_corners));
                tv_change_ownership.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.text_gray_blink_ocr));
                break;
            case SIM_REPLACEMENT:
                ll_sim_replacement.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.light_grey_border_rounded_corners));
                tv_sim_replacement.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.text_gray_blink_ocr));
                break;
        }
    }

    /**
     * Replays a saved ordinal through selectOption so the highlight and the Next button match the
     * saved choice; an ordinal outside the enum range makes the array lookup throw.
     */
    public final void restoreSelection(Bundle state) {
        if (state != null && state.containsKey(modeKey)) {
            int selectedOptionIdx = state.getInt(modeKey);

            selectOption(ServiceOption.values()[selectedOptionIdx]);
        }
    }

    public final void setNextEnabled(boolean enabled) {
        btnNext.setEnabled(enabled);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated follows onCreateView, so the bound rows exist when a saved choice is
        // highlighted again.
        restoreSelection(savedInstanceState);

        // The access-denied dialog is shown whenever isStackLocked returns false.
        if (!isStackLocked()) {
            showAccessDeniedDialog();
        }
    }

    @OnClick({R.id.ll_change_plan, R.id.ll_change_ownership,
            R.id.ll_sim_replacement, R.id.btn_next})
    public void onClick(View v) {
        ServiceOption selection = null;

        // Each row id maps to an option; Next calls proceed and returns before selectOption is
        // reached, and any other id is ignored.
        switch (v.getId()) {
            case R.id.ll_change_plan:
                selection = ServiceOption.CHANGE_PLAN;
                break;
            case R.id.ll_change_ownership:
                selection = ServiceOption.CHANGE_OWNERSHIP;
                break;
            case R.id.ll_sim_replacement:
                selection = ServiceOption.SIM_REPLACEMENT;
                break;
            case R.id.btn_next:
                proceed();
                return;
            default:
                return;
        }

        selectOption(selection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title text comes from getLabel2, with the string resource as its second argument.
        setScreenTitle(getLabel2("change.plan.lbl.service.option",
                getString(R.string.change_plan_lbl_service_option)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        // Binding has to happen before the setText calls below, which use the bound fields.
        unbinder = ButterKnife.bind(this, view);

        tvTopHeader.setText(getLabel2("change.plan.lbl.select.service.option",
                getString(R.string.change_plan_lbl_select_service_option)));

        tvTopSubHeader.setText(getLabel2("change.plan.lbl.select.service.desc",
                getString(R.string.change_plan_lbl_select_service_desc)));

        tv_change_ownership.setText(getLabel2("history.lbl.title.owner.layout",
                getString(R.string.history_lbl_title_owner_layout)));

        tv_change_plan.setText(getLabel2("change.plan.lbl.title",
                getString(R.string.change_plan_lbl_title)));

        tv_sim_replacement.setText(getLabel2("replace.sim.lbl.title",
                getString(R.string.replace_sim_lbl_title)));

        updateVisibility();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is nulled after unbind because a second unbind call throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Nothing is saved when no option was chosen, so restoreSelection finds no key and leaves
        // the screen unselected.
        if (selectedOption != null) {
            bundle.putInt(modeKey, selectedOption.ordinal());
        }

        super.onSaveInstanceState(bundle);
    }
}
