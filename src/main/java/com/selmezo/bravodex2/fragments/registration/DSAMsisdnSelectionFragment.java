/*
 * Shows a frameless dialog where the user searches for mobile numbers, picks one and reserves it,
 * or releases the number stored in preferences. Search, reserve and release each go through
 * apiService.getDsaMsisdnStatus with one shared DsaAction, whose action type and keyword are
 * rewritten before every call. Replies arrive at the two @Subscribe handlers, which hide the
 * progress overlay. onCreate must run before onCreateView, because setupViews starts a search at
 * once that uses apiService, action and dsaLineStore. The number being reserved is written to
 * activity preferences under EXTRA_MSISDN before the reserve request goes out, and a release reads
 * it back from there.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetDsaMsisdnStatusResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetDsaMsisdnStatusResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.DsaAction;
import com.selmezo.bravodex2.lib.api.response.model.DsaMsisdnReserveStatus;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.views.adapters.NumberSelectionsAdapter;

import app.api.bus.ApiBus;
import app.bravodex.model.DsaLineStore;
import app.bravodex.model.DsaSettings;
import app.bravodex.api.service.BravodexApiService;
import app.db.manager.PrepaidPortInDbManager;
import app.transfer.history.model.StringParcel;
import app.ui.dialogs.TextFormatter;
import d.f.a.util.DialogFactory;
import d.f.a.util.ViewUtils;

import java.util.List;

/**
 * Implements NumberSelectionListener so the results adapter can report a tapped number through
 * onNumberSelected.
 */
public class DSAMsisdnSelectionFragment extends AppCompatDialogFragment implements NumberSelectionsAdapter.NumberSelectionListener {

    /**
     * Preferences key for the number being reserved. saveReservedMsisdn writes it, and
     * restoreReservedState and unreserveMsisdn read it.
     */
    private static final String EXTRA_MSISDN = "get_Msisdn";

    /**
     * Notified on a RESERVED reply, and on DEALERCART.419 after the value is cleared. It may stay
     * null, and every call site checks for that.
     */
    public ReservationListener reservationListener;
    /**
     * Optional. When it is null, setupViews keeps the layout's own texts and the no-match error
     * falls back to the string resource.
     */
    public TextFormatter textProvider;
    public BravodexApiService apiService;
    /**
     * Holds the number being reserved. When it or its value is null, restoreReservedState replaces
     * it with an empty StringParcel, so later setValue calls always have an object.
     */
    public StringParcel reservation;
    /**
     * Set only in restoreReservedState. It decides whether Save releases the stored number or
     * reserves the selected one.
     */
    public Boolean hasReservation;
    public PrepaidPortInDbManager dataProvider;
    public DsaSettings dsaSettings;
    public DsaLineStore dsaLineStore;
    /**
     * Shared by search, reserve and release. Each sender overwrites both the action type and the
     * keyword before sending, so no earlier request's values are carried over.
     */
    public DsaAction action;
    /**
     * Set by onNumberSelected. Save stays disabled until this has been set from a tap.
     */
    public String selectedMsisdn;
    /**
     * Holds the latest search result list and is replaced on each api.001 reply that has no
     * reserve status.
     */
    public List<String> numbers;
    public NumberSelectionsAdapter adapter;
    /**
     * Activity-private preferences fetched in onCreate, used to store and read the reserved
     * number.
     */
    public SharedPreferences preferences;

    @BindView(R.id.rv_mobile_numbers)
    public RecyclerView rvMobileNumbers;
    @BindView(R.id.btn_save)
    public Button btnSave;
    @BindView(R.id.et_enter_prefix_mobile_number)
    public EditText etEnterPrefixMobileNumber;
    @BindView(R.id.et_enter_mobile_number)
    public EditText etEnterMobileNumber;
    @BindView(R.id.tv_error_msg_msisdn)
    public TextView tvErrorMsgMsisdn;
    @BindView(R.id.tv_line_number_reserved)
    public TextView tvLineNumberReserved;
    @BindView(R.id.card_view_line_number_reserved)
    public CardView cardViewLineNumberReserved;
    @BindView(R.id.btn_search_msisdn)
    public Button btnSearchMsisdn;
    @BindView(R.id.relative_progressbar)
    public RelativeLayout relativeProgressbar;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.btn_clear_msisdn)
    public ImageView btnClearMsisdn;
    @BindView(R.id.layout_step_process)
    public LinearLayout layoutStepProcess;
    @BindView(R.id.tv_toolbar_header)
    public TextView tvStep;
    @BindView(R.id.layout_header)
    public LinearLayout layoutHeader;
    @BindView(R.id.tv_layout_header)
    public TextView tvLayoutHeader;
    @BindView(R.id.tv_header_description)
    public TextView tvHeaderDescription;
    @BindView(R.id.tv_sub_description)
    public TextView tvSubDescription;
    @BindView(R.id.btn_close)
    public ImageButton btnClose;
    @BindView(R.id.tv_header_top)
    public TextView tvHeaderTop;

    /**
     * Attaches an empty Bundle. Nothing in this class reads the arguments.
     */
    public static DSAMsisdnSelectionFragment newInstance() {
        Bundle args = new Bundle();
        DSAMsisdnSelectionFragment fragment = new DSAMsisdnSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Back is swallowed, so the dialog closes only through dismiss: the close buttons in onClick
     * or a RESERVED reply.
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back press is ignored while this dialog is shown
            }
        };
    }

    /**
     * The listener receives the fragment's own reservation parcel, not a copy, so the fragment can
     * later change the value it sees.
     */
    public interface ReservationListener {
        void onReservationChanged(StringParcel reservation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when it is called before the dialog is created, which is why
        // it runs in onCreate.
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        apiService = new BravodexApiService(getActivity());

        action = new DsaAction();
        new DsaMsisdnReserveStatus();

        dataProvider = new PrepaidPortInDbManager(getContext());
        dsaSettings = dataProvider.getPortInForm();
        // The stored forms may be absent. Empty objects let later calls such as
        // dsaLineStore.getSimSerialNumber() run without null checks.
        dsaSettings = dsaSettings == null ? new DsaSettings() : dsaSettings;
        dsaLineStore = dataProvider.getPortInDsaForm();
        dsaLineStore = dsaLineStore == null ? new DsaLineStore() : dsaLineStore;
        // getActivity() must be non-null here, which holds while the fragment is attached.
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_number_selection, container, false);
        // Binding must come before setupViews and restoreReservedState, because both touch the
        // bound views.
        ButterKnife.bind(this, v);
        // Pairs with the unregister in onDestroyView, so the fragment stays registered only while
        // its view exists.
        ApiBus.register(this);
        setupViews();
        // Runs after setupViews, so the first search request is already sent when hasReservation
        // and the reserved card are settled.
        restoreReservedState();

        return v;
    }

    @Override
    public void onDestroyView() {
        ApiBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Stores the tapped number and enables Save. The false result is handed back to
     * NumberSelectionsAdapter.
     */
    @Override
    public boolean onNumberSelected(String number) {
        this.selectedMsisdn = number;
        btnSave.setEnabled(true);
        return false;
    }

    /**
     * This logic must stay identical to addPrefixWatcher. With a prefix shorter than 2, a number
     * of 1 or 2 digits shows the error and hides Search. Example: prefix "1" with number "23"
     * shows the error, and "234" brings Search back. An empty number also brings Search back. A
     * prefix of 2 or more hides the error and brings Search back.
     */
    public final void addMobileNumberWatcher() {
        etEnterMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((etEnterPrefixMobileNumber.getText().toString().length() == 0 && etEnterMobileNumber.getText().toString().length() == 0) || (etEnterPrefixMobileNumber.getText().toString().length() == 1 && etEnterMobileNumber.getText().toString().length() == 0) || (etEnterPrefixMobileNumber.getText().toString().length() < 2 && etEnterMobileNumber.getText().toString().length() > 2)) {
                    setMsisdnErrorVisible(false);
                    setSearchButtonVisible(true);
                } else if (etEnterPrefixMobileNumber.getText().toString().length() < 2 && etEnterMobileNumber.getText().toString().length() > 0 && etEnterMobileNumber.getText().toString().length() < 3) {
                    setMsisdnErrorVisible(true);
                    setSearchButtonVisible(false);
                } else {
                    setMsisdnErrorVisible(false);
                    setSearchButtonVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are checked, so the clear button stays visible while either one has
                // text. For example, prefix "" with number "5" keeps it shown.
                if (etEnterPrefixMobileNumber.getText().toString().length() > 0 || etEnterMobileNumber.getText().toString().length() > 0) {
                    btnClearMsisdn.setVisibility(View.VISIBLE);
                } else {
                    btnClearMsisdn.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * The flag only decides whether the release request is sent. Nothing here dismisses the
     * dialog.
     */
    public final void unreserveIfRequested(boolean dismiss) {
        if (dismiss) {
            unreserveMsisdn();
        }

    }

    /**
     * Mirrors addMobileNumberWatcher so that editing either field rechecks both. The state comes
     * from the two field texts, not from the callback arguments.
     */
    public final void addPrefixWatcher() {
        etEnterPrefixMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: prefix "9" with number "45" takes the second branch, which shows the
                // error and hides Search. Typing a second prefix digit ("98") falls to the else
                // branch and brings Search back.
                if ((etEnterPrefixMobileNumber.getText().toString().length() == 0 && etEnterMobileNumber.getText().toString().length() == 0) || (etEnterPrefixMobileNumber.getText().toString().length() == 1 && etEnterMobileNumber.getText().toString().length() == 0) || (etEnterPrefixMobileNumber.getText().toString().length() < 2 && etEnterMobileNumber.getText().toString().length() > 2)) {
                    setMsisdnErrorVisible(false);
                    setSearchButtonVisible(true);
                } else if (etEnterPrefixMobileNumber.getText().toString().length() < 2 && etEnterMobileNumber.getText().toString().length() > 0 && etEnterMobileNumber.getText().toString().length() < 3) {
                    setMsisdnErrorVisible(true);
                    setSearchButtonVisible(false);
                } else {
                    setMsisdnErrorVisible(false);
                    setSearchButtonVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etEnterPrefixMobileNumber.getText().toString().length() > 0 || etEnterMobileNumber.getText().toString().length() > 0) {
                    btnClearMsisdn.setVisibility(View.VISIBLE);
                } else {
                    btnClearMsisdn.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Emptying each field fires its watcher. Once both are empty, the error is hidden, Search is
     * shown and the clear button is hidden. The view argument is not used.
     */
    private void clearInputs(View view) {
        etEnterPrefixMobileNumber.setText("");
        etEnterMobileNumber.setText("");
    }

    /**
     * Builds the dialog but does not show it, so callers must call show(). The title and button
     * text come from string resources.
     */
    public final Dialog showAlertDialog(String message, DialogInterface.OnClickListener positiveListener) {
        String title = getString(R.string.global_label_message);
        String messageCta = getString(R.string.global_label_okay);
        return DialogFactory.createNonCancelableDialog(getActivity(), title, message, messageCta, positiveListener);
    }

    public void showMessageDialog(String errorMsg) {
        showAlertDialog(errorMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Any ErrorMessage event hides the general error line and the progress overlay, so the form
     * stays usable after a failed request.
     */
    @com.squareup.otto.Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        setErrorVisible(false);
        hideProgress();

        errorMessage.getApiMethod();
        errorMessage.getErrorCode();
    }

    @SuppressLint("LongLogTag")
    @com.squareup.otto.Subscribe
    public void onGetDsaMsisdnStatusResponseMessage(GetDsaMsisdnStatusResponseMessage getDsaMsisdnStatusResponseMessage) {
        hideProgress();
        GetDsaMsisdnStatusResponseBody body = getDsaMsisdnStatusResponseMessage.getBody();

        if (body != null) {
            final String resultCode = body.getResultCode();
            if ("api.001".equalsIgnoreCase(resultCode)) {
                if (body.getMsisdnReserveStatus() != null) {
                    // RESERVED finishes the flow. The number goes into the line store, the
                    // listener hears of it, and the dialog closes.
                    if (body.getMsisdnReserveStatus().getStatus().equals("RESERVED")) {
                        dsaLineStore.setReservedMsisdn(body.getMsisdnReserveStatus().getMsisdn());
                        if (reservationListener != null) {
                            reservationListener.onReservationChanged(reservation);
                        }
                        dismiss();
                    } else if (body.getMsisdnReserveStatus().getStatus().equals("UNRESERVED")) {
                        saveSelection();
                    }
                } else {
                    // An empty list shows the no-match message and hides the list. A non-empty
                    // list gets a new adapter, with this fragment as listener, replacing any
                    // earlier one.
                    numbers = body.getMsisdnSearchResult();
                    if (numbers.isEmpty()) {
                        showError(textProvider != null ? textProvider.format("configuration.dsa.error.add.line.number.no.matching.number", getString(R.string.configuration_dsa_error_add_line_number_no_matching_number)) : getString(R.string.configuration_dsa_error_add_line_number_no_matching_number));
                        setErrorVisible(true);

                        setResultsVisible(false);
                    } else {
                        setErrorVisible(false);
                        setResultsVisible(true);
                        adapter = new NumberSelectionsAdapter(getContext(), numbers, this);
                        rvMobileNumbers.setAdapter(adapter);
                    }
                }
            } else if ("DEALERCART.420".equalsIgnoreCase(resultCode) ||
                    "DEALERCART.419".equalsIgnoreCase(resultCode)) {
                // 419 sets the value to an empty string and notifies the listener. 420 only hides
                // the error.
                if ("DEALERCART.419".equalsIgnoreCase(resultCode)) {
                    reservation.setValue("");

                    if (reservationListener != null) {
                        reservationListener.onReservationChanged(reservation);
                    }
                }
                setErrorVisible(false);
            }
        } else {
            // A missing body shows a message dialog and leaves the general error line visible.
            showMessageDialog("Body list server are empty!");
            setErrorVisible(true);
        }
    }

    /**
     * A null reservation or value means nothing is reserved: the card is hidden and a fresh parcel
     * is created. Otherwise the card shows the number from preferences, not the parcel's value,
     * and shows empty text if the key is absent.
     */
    public final void restoreReservedState() {

        if (reservation == null || reservation.getValue() == null) {
            reservation = new StringParcel();
            cardViewLineNumberReserved.setVisibility(View.GONE);
            hasReservation = false;
        } else {
            SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
            String msisdnReserved = pref.getString(EXTRA_MSISDN, "");
            cardViewLineNumberReserved.setVisibility(View.VISIBLE);
            tvLineNumberReserved.setText(msisdnReserved);
            hasReservation = true;
        }
    }

    /**
     * Texts are replaced only when textProvider is set. Save starts disabled. The watchers are
     * attached before the first search. With both fields empty, that search uses the keyword
     * "601%".
     */
    public final void setupViews() {
        if (textProvider != null) {
            tvLayoutHeader.setText(textProvider.format("configuration.dsa.header.tab.add.line.number", getString(R.string.configuration_dsa_header_tab_add_line_number)));
            tvHeaderDescription.setText(textProvider.format("configuration.dsa.description.add.line.number", getString(R.string.configuration_dsa_description_add_line_number)));
            tvErrorMsgMsisdn.setText(textProvider.format("error.validate.minimum.line.number.selection", getString(R.string.error_validate_minimum_line_number_selection)));
            btnSearchMsisdn.setText(textProvider.format("configuration.dsa.search.button", getString(R.string.configuration_dsa_search_button)));
            tvSubDescription.setText(textProvider.format("configuration.dsa.sub.description.add.line.number", getString(R.string.configuration_dsa_sub_description_add_line_number)));
            btnSave.setText(textProvider.format("btn.save", getString(R.string.btn_save)));
        }
        setSearchButtonVisible(true);
        btnSave.setEnabled(false);
        layoutHeader.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.GONE);
        tvHeaderTop.setVisibility(View.GONE);
        addPrefixWatcher();
        addMobileNumberWatcher();
        searchMsisdns();
    }

    /**
     * Order: set the value, write preferences, then send the reserve request. Preferences see the
     * number before the server confirms it; the listener hears of it only on the RESERVED reply.
     * The response handlers hide the progress overlay.
     */
    @SuppressLint("LongLogTag")
    public final void saveSelection() {

        showProgress();
        // reservation is non-null here once restoreReservedState has run in onCreateView.
        reservation.setValue(selectedMsisdn);

        saveReservedMsisdn();
    }

    /**
     * Must be called before onCreateView to affect the header texts, because setupViews reads it
     * only once.
     */
    public void setTextProvider(TextFormatter textProvider) {
        this.textProvider = textProvider;
    }

    public void setResultsVisible(boolean resultsVisible) {
        rvMobileNumbers.setVisibility(resultsVisible ? View.VISIBLE : View.GONE);
    }

    public void setReservationListener(ReservationListener reservationListener) {
        this.reservationListener = reservationListener;
    }

    public void setSearchButtonVisible(boolean visible) {
        btnSearchMsisdn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void setMsisdnErrorVisible(boolean visible) {
        tvErrorMsgMsisdn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setErrorVisible(boolean visible) {
        tvError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the text and shakes the view but leaves visibility alone, so callers pair this with
     * setErrorVisible.
     */
    public void showError(String errorMessage) {
        tvError.setText(errorMessage);
        ViewUtils.shakeView(getActivity(), tvError, true);
    }


    public final void showProgress() {
        relativeProgressbar.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        relativeProgressbar.setVisibility(View.GONE);
    }

    /**
     * Returns early while getView() is still null. That is the case on the first search, which
     * setupViews starts from inside onCreateView.
     */
    public final void hideKeyboard() {
        View view = getView();

        if (view == null) {
            return;
        }

        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The four branches cover every empty/non-empty pair, so the keyword is always overwritten.
     * Prefix "12" with number "" gives "60112%". Prefix "12" with "345" gives "60112%345%". Prefix
     * "" with "345" gives "%345%", with no leading "601".
     */
    public void applySearchKeyword() {

        String msisdnPrefix = etEnterPrefixMobileNumber.getText().toString();
        String msisdnValue = etEnterMobileNumber.getText().toString();

        if ((msisdnPrefix.isEmpty() && msisdnValue.isEmpty())) {
            action.setSearchKeyword("601%");
        } else if (!msisdnPrefix.isEmpty() && msisdnValue.isEmpty()) {
            action.setSearchKeyword("601" + msisdnPrefix + "%");
        } else if (!msisdnPrefix.isEmpty() && !msisdnValue.isEmpty()) {
            action.setSearchKeyword("601" + msisdnPrefix + "%" + msisdnValue + "%");
        } else if (msisdnPrefix.isEmpty() && !msisdnValue.isEmpty()) {
            action.setSearchKeyword("%" + msisdnValue + "%");
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * later unreserveMsisdn sees the new value.
     */
    public void saveReservedMsisdn() {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(EXTRA_MSISDN, reservation.getValue());
        editor.apply();
        reserveMsisdn();
    }

    /**
     * The keyword is cleared so that no search pattern goes with the reserve. The SIM serial may
     * come from the empty DsaLineStore created in onCreate. The progress overlay was already shown
     * by saveSelection.
     */
    public void reserveMsisdn() {
        if (apiService != null) {
            action.setActionType("msisdnreserve");
            action.setSearchKeyword(null);
            apiService.getDsaMsisdnStatus(reservation.getValue(), action, dsaLineStore.getSimSerialNumber(), "", true);

        } else {
            Toast.makeText(getActivity(), "Failed to connect AS_GetMsisdnStatus.", Toast.LENGTH_SHORT).show();
            hideProgress();
        }
    }

    /**
     * Releases the number stored in preferences, not the parcel's value. If nothing was stored, an
     * empty string is sent.
     */
    public void unreserveMsisdn() {
        showProgress();
        String msisdnReserved = preferences.getString(EXTRA_MSISDN, "");
        String msisdn = msisdnReserved;
        if (apiService != null) {
            action.setActionType("msisdnunreserve");
            action.setSearchKeyword(null);
            apiService.getDsaMsisdnStatus(msisdn, action, dsaLineStore.getSimSerialNumber(), "", true);
        } else {
            Toast.makeText(getActivity(), "Failed to connect AS_GetMsisdnStatus.", Toast.LENGTH_SHORT).show();
            hideProgress();
        }
    }

    /**
     * A search sends an empty number and an empty SIM serial. The last argument is false here,
     * while reserve and release pass true.
     */
    public void searchMsisdns() {
        hideKeyboard();

        showProgress();
        if (apiService != null) {
            action.setActionType("msisdnsearch");
            applySearchKeyword();
            apiService.getDsaMsisdnStatus("", action, "", "", false);

        } else {
            Toast.makeText(getActivity(), "Failed to connect AS_GetMsisdnStatus.", Toast.LENGTH_SHORT).show();
            hideProgress();
        }

    }

    /**
     * Save follows hasReservation as it was set when the view was created. Search hides the error
     * and disables Save until a number from the new results is tapped.
     */
    @OnClick({R.id.btn_close, R.id.btn_save, R.id.btn_search_msisdn, R.id.btn_clear_msisdn, R.id.ib_close_header})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close_header:
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_save:
                if (hasReservation) {
                    unreserveIfRequested(true);
                } else {
                    saveSelection();
                }
                break;
            case R.id.btn_search_msisdn:
                setErrorVisible(false);
                btnSave.setEnabled(false);
                searchMsisdns();
                break;
            case R.id.btn_clear_msisdn:
                clearInputs(v);
                break;
            default:
                break;
        }
    }

}
