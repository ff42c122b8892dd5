/*
 * Collects or confirms a SIM-replacement customer's details, stores them in the locally saved
 * order, and moves on to the configuration step. onCreate loads the saved order, or a new one,
 * plus any CustomerInformation passed in, and onCreateView builds the ReplaceSimUserForm over the
 * bound table view; when CustomerInformation is present it, not the form, supplies date of birth
 * and gender. The Next button validates, copies the form into the order, saves it and opens
 * ReplaceSimConfigurationFragment. Bus subscribers, registered only while the view exists, handle
 * BRE results or BRE errors and either show a failure dialog or do the same save-and-continue.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;
import com.selmezo.bravodex2.fragments.replacesim.views.ReplaceSimUserForm;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.MainBaseFragment;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.SimReplacementDetails;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.db.manager.SimReplacementDb;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.plan.BackPressHandler;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReplaceSimCustomerInformation extends MainBaseFragment {
    private static final String TAG = ReplaceSimCustomerInformation.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the CustomerInformation that onCreate reads back.
     */
    private static final String ARG_CUSTOMER_INFO = "ARG_CUSTOMER_INFO";

    @BindView(R.id.customer_information_form)
    View tableView;
    @BindView(R.id.tv_toolbar_header)
    TextView tvStep;

    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Customer data handed in through the arguments; null when none was given, in which case date
     * of birth and gender come from the form instead.
     */
    private CustomerInformation customerInformation;

    // Form
    private ReplaceSimUserForm userForm;

    // App modules
    private SimReplacementDb dataManager;
    /**
     * The order being built; it starts as the saved order when dataManager has one, and
     * fillRequestFields writes into it and saves it back.
     */
    private SimReplacementDetails requestForm;

    // Used for checking of BRE request fails
    private String breStatus;
    /**
     * Status messages of failed BRE checks, each followed by a newline; it starts empty so the
     * first append does not begin with the text null.
     */
    private String breMessage = "";
    private String breErrorMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PrepaidMnpEngine(getContext());
        dataManager = new SimReplacementDb(getContext());
        // Resuming a saved order keeps the fields written by an earlier pass; otherwise the flow
        // starts from a blank order.
        requestForm = dataManager.hasOrder() ? dataManager.getOrder() : new SimReplacementDetails();

        Bundle args = getArguments();
        if (args != null) {
            customerInformation = args.getParcelable(ARG_CUSTOMER_INFO);
        }

        getTransactionType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_replacesim_customer_information, container, false);
        // Binding must come before setupToolbar, which writes tvStep and hands tableView to the
        // form.
        ButterKnife.bind(this, view);

        setupToolbar();
        setupInputValidation(view);
        // Registered here and unregistered in onDestroyView, so BRE events are only delivered
        // while the form views exist.
        ApiBus.register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        ApiBus.unregister(this);
        super.onDestroyView();
    }

    private void setupInputValidation(View view) {
        // The three listed input fields get the back-press handling; the handler is then handed to
        // the host, which must be a MainActivity or the cast fails.
        BackPressHandler backPressHandler = new BackPressHandler(getActivity(), view, true, true);
        backPressHandler.attachTo(R.id.et_nric);
        backPressHandler.attachTo(R.id.et_postcode);
        backPressHandler.attachTo(R.id.et_contact_number);
        ((MainActivity) getActivity()).setBackPressHandler(backPressHandler);
    }

    private void setupToolbar() {
        //Set Screen title
        String title = getLabel2("replace.sim.lbl.information.customer", getString(R.string.replace_sim_lbl_information_customer));
        setScreenTitle(title);
        //Set Step Text
        String step = String.format(Locale.US, "%s %d %s %d", getLabel2("text.step1", getString(R.string.text_step1)), 2, getLabel2("text.step2", getString(R.string.text_step2)), 5);
        tvStep.setText(step);
        //Set up the form
        initUserForm();
    }

    private void fillRequestFields() {
        requestForm.setNric(userForm.getNric());
        requestForm.setFullName(userForm.getFullName());
        requestForm.setDateOfBirth(getFormattedDob());
        requestForm.setCountry("MALAYSIA");
        requestForm.setNationality("MALAYSIAN");
        requestForm.setGender(getGender());

        List<String> addressLines = userForm.getAddressLines();
        requestForm.setAddressLine1(addressLines.size() >= 1 ? addressLines.get(0) : " ");
        requestForm.setAddressLine2(addressLines.size() >= 2 ? addressLines.get(1) : " ");
        requestForm.setAddressLine3(addressLines.size() >= 3 ? addressLines.get(2) : " ");
        requestForm.setPostcode(userForm.getPostcode());
        requestForm.setCity(userForm.getCity());
        requestForm.setState(userForm.getState());
        requestForm.setContactNumber(userForm.getContactNumber());

        requestForm.setTransactionType("simreplacement");
        requestForm.setChannel(staffStore.getStaffCode());

        // Saving here is what lets the next step, and a later visit to this screen, read the same
        // order.
        dataManager.saveOrder(requestForm);
    }

    /**
     * Returns the birth date as yyyy-MM-dd where it can. A six-digit CustomerInformation value
     * such as 900115 is parsed as yyMMdd and reformatted; which century a two-digit year maps to
     * is left to DateUtil. Any other value, or one that does not parse, is returned unchanged.
     * Without CustomerInformation the form's dd/MM/yyyy date is converted, so 15/01/1990 becomes
     * 1990-01-15.
     */
    private String getFormattedDob() {
        String customerFormat = "yyMMdd";

        if (customerInformation != null) {
            if (!ValidUtil.isEmpty(customerInformation.getDob())) {
                if (customerInformation.getDob().matches("([0-9]{6})")) {
                    Date date = DateUtil.parseDateWithDefaultZone(customerFormat, customerInformation.getDob());
                    if (date != null) {
                        return DateUtil.formatDate("yyyy-MM-dd", date);
                    }
                }
            }
            return customerInformation.getDob();
        } else {
            return toIsoDate(userForm.getDateOfBirth());
        }
    }

    /**
     * Takes the gender from CustomerInformation whenever that object is present, even if its value
     * is empty, and from the form otherwise.
     */
    private String getGender() {
        if (customerInformation != null) {
            return customerInformation.getGender();
        } else {
            return userForm.getGender();
        }
    }

    private String getTransactionType() {
        return AppConstants.EligibilityCheck.SIM_REPLACEMENT.getEligibilityCheckName();
    }

    private void openConfigurationFragment() {
        setCurrentFragment(ReplaceSimConfigurationFragment.newInstance());
    }

    /**
     * Lets the form look up its own labels through getLabel2, falling back to the given default
     * text.
     */
    private ReplaceSimUserForm.StringTranslator formListener = new ReplaceSimUserForm.StringTranslator() {
        @Override
        public String translate(String id, String defaultString) {
            return getLabel2(id, defaultString);
        }
    };

    private void initUserForm() {
        userForm = new ReplaceSimUserForm(getActivity(), staffStore.getNewEntryTargetSystem(), tableView, formListener);
        userForm.setNextClickListener(nextClickListener);
        // The saved order's NRIC is written after this prefill, so it is the last value set on
        // that field.
        userForm.fillFromCustomerInformation(customerInformation);

        userForm.setNricText(dataManager.getOrder().getNric());
    }

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideKeyboard();
            // Nothing is saved or opened unless validation passes; on success the fields are
            // locked before the order is written and the next step opened.
            if (userForm.validate()) {
                userForm.disableFields();
                fillRequestFields();
                openConfigurationFragment();
            }
        }
    };

    /**
     * Marks the batch as failed when a result has status "0" and appends its message; passing
     * results change nothing. For example two failing results with messages A and B leave
     * breMessage as "A\nB\n".
     */
    private void handleBreResult(BreResults results) {
        Log.i(TAG, "handleBreResult: " + results.getName() + " : " + results.getStatusmessage());

        if ("0".equalsIgnoreCase(results.getStatus())) {
            breStatus = "0";

            // Collate the fail message
            breMessage += results.getStatusmessage() + "\n";
        }
    }


    @Subscribe
    public void onVerifyBreResult(GetBreResultsResponseMessage event) {
        GetBreResultsResponseBody body = (GetBreResultsResponseBody) event.getBody();
        List<BreResults> results = body.getResults();

        // Reset for each response so failures from an earlier response cannot affect this one.
        breStatus = null;
        breMessage = "";

        // An empty or missing result list records no failure, so processBreOutcome continues as if
        // every check passed.
        if (!ValidUtil.isEmptyList(results)) {
            for (int i = 0; i < results.size(); i++) {
                handleBreResult(results.get(i));
            }
        }

        processBreOutcome();
    }


    @Subscribe
    public void onAPIErrorResponse(ErrorMessage errorMessage) {

        // Only errors from the BRE results endpoint are handled here; any other API error is
        // ignored by this fragment.
        if (errorMessage.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInBreResults) {
            Log.e(TAG, "onAPIErrorResponse: " + errorMessage.getUiMessage());

            // Save the error message only if no BRE check has failed so far.
            if (!"0".equalsIgnoreCase(breStatus)) {
                breStatus = "BRE_RESULT_ERROR_RESPONSE";
                breErrorMessage = errorMessage.getUiMessage();
            }

            processBreOutcome();
        }
    }

    /**
     * Chooses the next step from breStatus, which is "0" when a BRE check failed,
     * BRE_RESULT_ERROR_RESPONSE when the call itself errored, and null otherwise. A check failure
     * outranks an error response; null continues exactly like the Next button after validation,
     * saving the order and opening configuration.
     */
    private void processBreOutcome() {
        // The progress dialog is closed on every branch, including both error dialogs.
        hideProgressDialog();

        if ("0".equalsIgnoreCase(breStatus)) {
            showPortInErrorDialog(breMessage);
        } else if ("BRE_RESULT_ERROR_RESPONSE".equalsIgnoreCase(breStatus)) {
            showBreErrorDialog(breErrorMessage);
        } else {
            fillRequestFields();
            openConfigurationFragment();
        }
    }

    private String toIsoDate(String dateStr) {
        return reformatDate(dateStr, "dd/MM/yyyy", "yyyy-MM-dd");
    }

    /**
     * Converts dateStr between the two patterns, returning an empty string for empty input or when
     * parsing or formatting throws.
     */
    private String reformatDate(String dateStr, String inputFormat, String outputFormat) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            Date date = DateUtil.parseDateWithDefaultZone(inputFormat, dateStr);
            return DateUtil.formatDate(outputFormat, date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void showBreErrorDialog(String message) {
        showErrorOkayDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismissing only closes the dialog and leaves the user on this form.
                dialogInterface.dismiss();
            }
        }).show();
    }

    private void showPortInErrorDialog(String message) {
        // trim drops the newline that handleBreResult appends after the last message.
        PortInErrorDialogFragment dialog = PortInErrorDialogFragment.newInstance(getLabel2("btn.back.to.home", getString(R.string.btn_back_to_home)), message.trim());
        dialog.setBackToHomeListener(new PortInErrorDialogFragment.BackToHomeListener() {
            @Override
            public void onBackToHome() {
                // Stored orders are cleared before navigation; the null check guards the case
                // where dataManager was never set.
                if (dataManager != null) {
                    dataManager.clearOrders();
                }
                returnToDashboard();
            }
        });
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();

        // The toolbar is disabled each time the fragment starts, not just once.
        setToolbarEnabled(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        showActionCloseButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close item is handled by the base class with this module's key.
        return super.handleCloseOption(item, "MODULE_REPLACE_SIM");
    }

    /**
     * customerInformation may be null; onCreate then reads null and the form supplies birth date
     * and gender.
     */
    public static ReplaceSimCustomerInformation newInstance(CustomerInformation customerInformation) {
        ReplaceSimCustomerInformation fragment = new ReplaceSimCustomerInformation();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CUSTOMER_INFO, customerInformation);
        fragment.setArguments(args);
        return fragment;
    }
}
