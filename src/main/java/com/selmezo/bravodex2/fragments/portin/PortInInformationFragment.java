/*
 * Handles the first port-in step. The user picks a donor network and a subscription type from two
 * spinners and types a phone number after a fixed prefix. These values are held in a DsaSettings
 * form and persisted through PrepaidPortInDbManager. onCreateView chooses the form from the
 * arguments, from storage or as a new instance, builds labels and spinner lists, then restores
 * earlier values into them. The next button validates all three inputs, saves them and moves to
 * PortInTypeFragment. Responses posted on ApiBus set hasError and errorMessage, which handleResult
 * reads to either show an error dialog or save the form and open the registration summary.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Pair;
import com.selmezo.bravodex2.views.dialogs.DonorNetworkDialog;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.bravodex.model.DsaSettings;
import app.db.manager.PrepaidPortInDbManager;
import app.util.ValidUtil;
import d.f.a.util.ViewUtils;
import app.plan.BackPressHandler;
import app.ui.dialogs.TextFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements NextButtonListener so the BackPressHandler built in showHintTooltip can hide or show
 * the next button.
 */
public class PortInInformationFragment extends MainBaseFragment implements BackPressHandler.NextButtonListener {
    public static final String TAG = PortInInformationFragment.class.getSimpleName();

    @BindView(R.id.tv_toolbar_header)
    public TextView tvStep;

    @BindView(R.id.tv_top_header)
    public TextView tvTopHeader;

    @BindView(R.id.tv_top_sub_header)
    public TextView tvTopSubHeader;

    @BindView(R.id.sp_donor_network)
    public Spinner spDonorNetwork;

    @BindView(R.id.sp_subscription_type)
    public Spinner spSubscriptionType;

    @BindView(R.id.et_enter_msisdn)
    public EditText etEnterPhoneNumber;

    @BindView(R.id.tv_msisdn_prefix)
    public TextView tvPhonePrefix;

    @BindView(R.id.btn_next)
    public Button btnNext;

    @BindView(R.id.tv_error_donor_network)
    public TextView tvErrorDonorNetwork;
    @BindView(R.id.tv_error_subscription_type)
    public TextView tvErrorSubscriptionType;
    @BindView(R.id.tv_error_port_in_number)
    public TextView tvErrorPortInNumber;

    @BindView(R.id.tv_select_donor_network)
    public TextView tvDescSelectDonorNetwork;
    @BindView(R.id.tv_select_subscription_type)
    public TextView tvDescSelectSubscriptionType;
    @BindView(R.id.tv_enter_portin_number)
    public TextView tvDescEnterPortinNumber;

    @BindView(R.id.btn_donor_network_info)
    public ImageButton btnDonorNetworkInfo;

    /**
     * Both lists hold a placeholder at index 0 followed by the real options. Spinner positions
     * index directly into them, which restoreFormValues and validateSpinner rely on.
     */
    public List<String> donorNetworkItems;
    public List<String> subscriptionTypeItems;
    /**
     * Created in onCreate and used for every read and write of the stored form, so it exists
     * before onCreateView runs.
     */
    public PrepaidPortInDbManager presenter;
    /**
     * Shared form for the flow. saveSelections fills it from the inputs and onVerifyBreResult from
     * rule results, before each persists it.
     */
    public DsaSettings mnpRequestForm;

    /**
     * Outcome of the last bus response. The two subscriber methods write it and handleResult reads
     * it; errorMessage may collect several lines.
     */
    public boolean hasError;
    public String errorMessage;

    public final void setNextEnabled(boolean isEnabled) {
        btnNext.setEnabled(isEnabled);
    }

    private static final String ARG_CREATE_THE_FIRST_TIME = "ARG_CREATE_THE_FIRST_TIME";

    private static final String ARG_MNP_REQUEST_FORM = "ARG_MNP_REQUEST_FORM";

    /**
     * The first-time flag makes onCreate clear any stored forms once for this instance.
     */
    public static PortInInformationFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CREATE_THE_FIRST_TIME, true);
        PortInInformationFragment fragment = new PortInInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but the passed form takes priority over the stored one when
     * onCreateView chooses mnpRequestForm.
     */
    public static PortInInformationFragment newInstanceWithRequestForm(DsaSettings requestForm){
        Bundle args = new Bundle();
        args.putBoolean(ARG_CREATE_THE_FIRST_TIME, true);
        args.putParcelable(ARG_MNP_REQUEST_FORM, requestForm);
        PortInInformationFragment fragment = new PortInInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after each bus response. The finally block hides the progress dialog even if saving or
     * navigation throws, so a failure never leaves it open.
     */
    public final void handleResult() {
        try {
            if (hasError) {
                showErrorDialog(errorMessage);
            } else {
                saveForm();
                openRegistrationSummary();
            }
        } finally {
            hideProgressDialog();
        }
    }

    /**
     * Wipes the stored port-in forms; the null check covers a call before onCreate has created the
     * presenter.
     */
    public final void cancelPendingRequest() {
        if (presenter != null) {
            presenter.clearPortInForms();
        }
    }

    /**
     * Typing in the number field removes its error text, and clearing the field with the remove
     * button triggers this too.
     */
    @OnTextChanged(value = R.id.et_enter_msisdn,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onChangePhoneNumber() {
        clearErrorIfVisible(tvErrorPortInNumber);
    }

    @OnItemSelected(value = R.id.sp_donor_network)
    public void onDonorNetworkSelected() {
        clearErrorIfVisible(tvErrorDonorNetwork);
    }

    @OnItemSelected(value = R.id.sp_subscription_type)
    public void onSubscriptionTypeSelected() {
        clearErrorIfVisible(tvErrorSubscriptionType);
    }

    /**
     * Hides the error only while it is visible, so repeated edits or selections don't repeat the
     * hide call.
     */
    public final void clearErrorIfVisible(TextView view) {
        if(isViewVisible(view)) {
            ViewUtils.hideView(getContext(), view, false);
        }
    }

    /**
     * Needs setupLabels to have built the spinner lists first, and a value missing from its list
     * maps to index 0, the placeholder. For the phone number it drops as many leading characters
     * as the prefix label has, without comparing them. With a 3-character prefix and a stored
     * 12-character number, the last 9 characters go into the field. A number no longer than the
     * prefix leaves the field unchanged.
     */
    public final void restoreFormValues(){
        String donorNetwork = mnpRequestForm.getDonorNetwork();
        String subscriptionType = mnpRequestForm.getSubscriptionType();
        String phoneNumber = mnpRequestForm.getPhoneNumber();
        if(!TextUtils.isEmpty(donorNetwork)){
            spDonorNetwork.setSelection(indexOfItem(donorNetworkItems, donorNetwork));
        }
        if(!TextUtils.isEmpty(subscriptionType)){
            spSubscriptionType.setSelection(indexOfItem(subscriptionTypeItems, subscriptionType));
        }
        if(!TextUtils.isEmpty(phoneNumber)){
            String phonePrefix = tvPhonePrefix.getText().toString();
            if(phoneNumber.length() > phonePrefix.length()){
                etEnterPhoneNumber.setText(phoneNumber.substring(phonePrefix.length()));
            }
        }
    }

    public final void hideErrors() {
        tvErrorDonorNetwork.setVisibility(View.GONE);
        tvErrorSubscriptionType.setVisibility(View.GONE);
        tvErrorPortInNumber.setVisibility(View.GONE);
    }

    /**
     * Maps a missing item (indexOf gives -1) to 0, so setSelection lands on the placeholder
     * instead of an invalid position.
     */
    public final int indexOfItem(List<String> data, String item){
        int position = data.indexOf(item);
        if(position <= -1){
            return 0;
        }
        return position;
    }

    /**
     * Each of the four keys maps to the entries of one string-array resource. The formatter passes
     * both its arguments to getLabel2, the same lookup used for this screen's own labels.
     */
    public final void showDonorNetworkDialog() {
        HashMap<String, List<String>> donorNetworkDetails = new HashMap<>();
        donorNetworkDetails.put("KEY_DONOR_NETWORK_CELCOM", getStringArrayList(R.array.donor_network_celcom));
        donorNetworkDetails.put("KEY_DONOR_NETWORK_ALTEL", getStringArrayList(R.array.donor_network_altel));
        donorNetworkDetails.put("KEY_DONOR_NETWORK_DIGI", getStringArrayList(R.array.donor_network_digi));
        donorNetworkDetails.put("KEY_DONOR_NETWORK_U_MOBILE", getStringArrayList(R.array.donor_network_u_mobile));

        DonorNetworkDialog dialog = DonorNetworkDialog.newInstance(donorNetworkDetails);
        dialog.setPresenter(new TextFormatter() {
            @Override
            public String format(String parentString, String stringToFormat) {
                return getLabel2(parentString, stringToFormat);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the resource array, so callers can read it
     * but not add or remove entries.
     */
    public final List<String> getStringArrayList(int arrayId) {
        return Arrays.asList(getResources().getStringArray(arrayId));
    }

    /**
     * Only the typed part is trimmed; the prefix label text is prepended as shown. For example,
     * prefix "01" and input " 2345678 " give "012345678".
     */
    public final String getFullPhoneNumber(){
        return tvPhonePrefix.getText() + etEnterPhoneNumber.getText().toString().trim();
    }


    /**
     * The three clickable views share this handler and are told apart by id. The next button moves
     * on only when validateInputs passes.
     */
    @OnClick({R.id.btn_next, R.id.btn_donor_network_info, R.id.ib_msisdn_remove})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_donor_network_info) {
            showDonorNetworkDialog();
        } else if (id == R.id.btn_next) {
            if (validateInputs()) {
                openPortInTypeScreen();
            }
        } else if (id == R.id.ib_msisdn_remove) {
            etEnterPhoneNumber.setText("");
        }
    }

    /**
     * Selections are saved before switching, so the next screen can load them from storage.
     */
    public final void openPortInTypeScreen() {
        saveSelections();
        setCurrentFragment(PortInTypeFragment.newInstance());
    }

    public final void openRegistrationSummary() {
        setCurrentFragment(PortInRegistrationSummaryFragment.newInstance());
    }

    /**
     * Otto delivers this only while the fragment is registered, between onCreateView and
     * onDestroyView. The UI message becomes the dialog text through handleResult.
     */
    @com.squareup.otto.Subscribe
    public void onAPIErrorResponse(ErrorMessage message){
        Log.e(TAG, "onAPIErrorResponse: " + message.getUiMessage());
        hasError = true;
        errorMessage = message.getUiMessage();
        handleResult();
    }

    /**
     * Resets the error state first. For every rule result it copies requestid and rateplanid
     * values (keys matched ignoring case) into the form, and lets handleBreResult append any
     * failure. A later pair with the same key overwrites an earlier one. handleResult runs once
     * after all results, so the saved form carries both ids.
     */
    @com.squareup.otto.Subscribe
    public void onVerifyBreResult(GetBreResultsResponseMessage message){
        hasError = false;
        errorMessage = null;
        GetBreResultsResponseBody responseBody = (GetBreResultsResponseBody) message.getBody();
        List<BreResults> results = responseBody.getResults();
        for(BreResults item : results){
            List<Pair> actionData = item.getActiondata();
            for(Pair pair : actionData){
                if("requestid".equalsIgnoreCase(pair.getKey())){
                    mnpRequestForm.setRequestId(pair.getValue());
                } else if("rateplanid".equalsIgnoreCase(pair.getKey())){
                    mnpRequestForm.setRatePlanId(pair.getValue());
                }
            }
            handleBreResult(item);
        }
        handleResult();
    }

    /**
     * Status "1" counts as passed; anything else, including null, sets hasError and appends the
     * status message plus a newline. Two failures with messages A and B give "A\nB\n", which
     * showErrorDialog trims to "A\nB".
     */
    public final boolean handleBreResult(BreResults result) {
        Log.i(TAG, "handleBreResult: " + result.getName() + " : " + result.getStatusmessage());
        if(!"1".equalsIgnoreCase(result.getStatus())){
            hasError = true;
            // Messages of all failed checks are collected into one error text
            if (errorMessage == null) {
                errorMessage = "";
            }
            errorMessage += result.getStatusmessage() + "\n";
            return false;
        }
        return true;
    }


    /**
     * Each text comes from getLabel2, with the bundled string resource as the second argument. The
     * spinner lists are rebuilt here, so this must run before restoreFormValues. Errors start
     * hidden and the next button starts enabled.
     */
    public final void setupLabels() {
        setScreenTitle(getLabel2("portin.information.lbl.title", getString(R.string.portin_information_lbl_title)));
        // Fills the pattern with the two label strings around the numbers 1 and 5. Locale.US keeps
        // the digits in ASCII whatever the device locale.
        String step = String.format(Locale.US, "%s %d %s %d", getLabel2("text.step1", getString(R.string.text_step1)), 1,
                getLabel2("text.step2", getString(R.string.text_step2)), 5);
        tvStep.setText(step);
        tvTopHeader.setText(getLabel2("portin.information.lbl.header", getString(R.string.portin_information_lbl_header)));
        tvTopSubHeader.setText(getLabel2("portin.information.lbl.sub.header", getString(R.string.portin_information_lbl_sub_header)));

        tvDescSelectDonorNetwork.setText(getLabel2("portin.information.lbl.select.donor.network", getString(R.string.portin_information_lbl_select_donor_network)));
        tvDescSelectSubscriptionType.setText(getLabel2("portin.information.lbl.select.subscription.type", getString(R.string.portin_information_lbl_select_subscription_type)));
        tvDescEnterPortinNumber.setText(getLabel2("portin.information.lbl.enter.portin.number", getString(R.string.portin_information_lbl_enter_portin_number)));

        tvErrorDonorNetwork.setText(getLabel2("portin.err.donor.network", getString(R.string.portin_err_donor_network)));
        tvErrorSubscriptionType.setText(getLabel2("portin.err.subscription.type", getString(R.string.portin_err_subscription_type)));
        tvErrorPortInNumber.setText(getLabel2("portin.err.msisdn", getString(R.string.portin_err_msisdn)));

        btnNext.setText(getLabel2("btn.next", getString(R.string.btn_next)));

        setupDonorNetworkSpinner();
        setupSubscriptionTypeSpinner();
        hideErrors();
        setNextEnabled(true);
    }

    /**
     * Reads the flag, defaulting to true if absent, and writes false back into the same arguments
     * Bundle, so only the first call per instance returns true. Fragment arguments survive
     * recreation, so a recreated fragment also gets false. With no arguments the result is false.
     */
    public final boolean isFirstTime() {
        boolean isFirstTime = false;
        Bundle args = getArguments();
        if (args != null) {
            isFirstTime = args.getBoolean(ARG_CREATE_THE_FIRST_TIME, true);
            args.putBoolean(ARG_CREATE_THE_FIRST_TIME, false);
        }
        return isFirstTime;
    }

    public final boolean isViewVisible(TextView view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * A setting of "A,B" gives the list placeholder, "A", "B". An empty or null setting leaves
     * only the placeholder, so validateSpinner rejects every donor network choice.
     */
    public final void setupDonorNetworkSpinner() {
        donorNetworkItems = new ArrayList<>();
        donorNetworkItems.add(getLabel2("portin.select", getString(R.string.portin_select)));
        // Donor networks are configured as a comma-separated list
        String donorNetworkList = appSettings.getDonorNetworkList();
        if (!TextUtils.isEmpty(donorNetworkList)) {
            String[] donorNetworksValues = TextUtils.split(donorNetworkList, ",");
            donorNetworkItems.addAll(Arrays.asList(donorNetworksValues));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_text_normal, donorNetworkItems);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_text_large);
        spDonorNetwork.setAdapter(dataAdapter);
    }

    /**
     * Options come from a fixed string-array resource placed after the placeholder.
     */
    public final void setupSubscriptionTypeSpinner() {
        subscriptionTypeItems = new ArrayList<>();
        subscriptionTypeItems.add(getLabel2("portin.select", getString(R.string.portin_select)));
        subscriptionTypeItems.addAll(Arrays.asList(getResources().getStringArray(R.array.port_in_subscription_types)));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_text_normal, subscriptionTypeItems);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_text_large);
        spSubscriptionType.setAdapter(dataAdapter);
    }

    /**
     * Stores the displayed spinner texts rather than their positions, which is why
     * restoreFormValues looks them up by value. The stored number includes the prefix.
     */
    public final void saveSelections(){
        String donorNetwork = (String) spDonorNetwork.getSelectedItem();
        String subscriptionType = (String) spSubscriptionType.getSelectedItem();
        String phoneNumber = getFullPhoneNumber();
        mnpRequestForm.setDonorNetwork(donorNetwork);
        mnpRequestForm.setSubscriptionType(subscriptionType);
        mnpRequestForm.setPhoneNumber(phoneNumber);
        presenter.savePortInForm(mnpRequestForm);
    }

    public final void saveForm(){
        presenter.savePortInForm(mnpRequestForm);
    }

    /**
     * The cast requires the host activity to be MainActivity. The handler gets this fragment as
     * its next-button listener and the number field's id.
     */
    public final void showHintTooltip(View view) {
        BackPressHandler backPressHandler = new BackPressHandler(getActivity(), view, true, false);
        backPressHandler.setNextButtonListener(this);
        backPressHandler.setInputId(R.id.et_enter_msisdn);
        ((MainActivity)getActivity()).setBackPressHandler(backPressHandler);
    }

    /**
     * trim removes the trailing newline that handleBreResult leaves after the last message.
     */
    public final void showErrorDialog(String message) {
        PortInErrorDialogFragment dialog = PortInErrorDialogFragment.newInstance(getLabel2("global.label.okay", getString(R.string.global_label_okay)), message.trim());
        dialog.setBackToHomeListener(new PortInErrorDialogFragment.BackToHomeListener() {
            @Override
            public void onBackToHome() {
            }
        });
        dialog.show(getFragmentManager(), "error.dialog");
    }

    /**
     * Uses &= instead of && so all three checks run and every failing field shows its error at
     * once.
     */
    public final boolean validateInputs() {
        boolean isValid = true;
        isValid &= validateSpinner(spDonorNetwork, tvErrorDonorNetwork);
        isValid &= validateSpinner(spSubscriptionType, tvErrorSubscriptionType);
        isValid &= validatePhoneNumber(etEnterPhoneNumber, tvErrorPortInNumber);
        return isValid;
    }

    /**
     * Checks the prefixed number, not just the field text. The error is only shown here and is
     * hidden again by onChangePhoneNumber.
     */
    public final boolean validatePhoneNumber(EditText editText, TextView errorText) {
        boolean isPhoneNumberValid = ValidUtil.isPhoneNumber(getFullPhoneNumber());
        if (!isPhoneNumberValid) {
            ViewUtils.showView(getContext(), errorText);
        }
        return isPhoneNumberValid;
    }

    public final boolean validateSpinner(Spinner spinner, TextView errorText) {
        boolean isValid = false;
        // Position 0 holds the "select" placeholder
        int position = spinner.getSelectedItemPosition();
        if (position != 0) {
            isValid = true;
        }
        if (!isValid) {
            ViewUtils.showView(getContext(), errorText);
        }
        return isValid;
    }

    /**
     * Called by BackPressHandler; GONE also removes the button's space from the layout.
     */
    @Override
    public void setNextButtonHidden(boolean hidden) {
        btnNext.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * The presenter is created first because cancelPendingRequest uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PrepaidPortInDbManager(getContext());
        if (isFirstTime()) {
            cancelPendingRequest();
        }
        OcrActivity.clearScanImages(getContext());
        if (!isNavigationLocked()) {
            showAccessDeniedError();
        }
    }

    /**
     * The form comes from the arguments first, then storage, then a new empty DsaSettings, so it
     * is never null by the time labels and values are set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_port_in_information, container, false);
        ButterKnife.bind(this, rootView);
        // Registration here is paired with unregistering in onDestroyView.
        ApiBus.register(this);

        Bundle args = getArguments();
        if(args != null){
            mnpRequestForm = args.getParcelable(ARG_MNP_REQUEST_FORM);
        }
        if(mnpRequestForm == null){
            mnpRequestForm = presenter.getPortInForm();
        }
        if(mnpRequestForm == null){
            mnpRequestForm = new DsaSettings();
        }
        setupLabels();
        restoreFormValues();
        showHintTooltip(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ApiBus.unregister(this);
        super.onDestroyView();
    }
}
