/*
 * Final screen of the ownership change, shown after a request is submitted: it shows the
 * transaction id, a timestamp and details from the stored owner record, and offers Done or a jump
 * to top-up. The transaction id and timestamp arrive as fragment arguments, and the owner record
 * is read from OwnerDbManager. Tapping top-up sends a subscriber lookup through TopUpEngine, and
 * the answer comes back on the Otto ApiBus as either an ErrorMessage or a
 * GetSubscriberDetailsResponseMessage. Only a response whose allowed actions include "Topup"
 * stores the subscriber data in appConfig and opens TopUpFragment. The stored owner record is
 * cleared when the fragment is destroyed.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetSubscriberDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetSubscriberDetailsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.topup.TopUpFragment;
import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.db.manager.OwnerDbManager;
import app.bravodex.api.service.TopUpEngine;
import app.util.DateUtil;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

public class SuccessOwnerFragment extends MainBaseFragment{

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same strings.
     */
    private static final String ARG_TRANSACTION_ID = "ARG_TRANSACTION_ID";
    private static final String ARG_TIMESTAMP = "ARG_TIMESTAMP";

    public TopUpEngine topUpHandler;
    public OwnerDbManager ownerSession;
    private Unbinder unbinder;

    public String transactionId;
    public String timestamp;

    @BindView(R.id.btn_topup) public Button btnTopUp;
    @BindView(R.id.tv_request_submitted) public TextView tvRequestSubmitted;
    @BindView(R.id.tv_thank_you) public TextView tvThankYou;
    @BindView(R.id.btn_done) public Button btnDone;
    @BindView(R.id.tv_toolbar_header) public TextView tvHeader;
    @BindView(R.id.tv_toolbar_sub_header) public TextView tvSubHeader;
    @BindView(R.id.tv_transaction_type) public TextView tvTransactionType;
    @BindView(R.id.tv_transaction_type_value) public TextView tvTransactionTypeValue;
    @BindView(R.id.tv_previous_owner) public TextView tvPreviousOwner;
    @BindView(R.id.tv_previous_owner_value) public TextView tvPreviousOwnerValue;
    @BindView(R.id.tv_new_owner) public TextView tvNewOwner;
    @BindView(R.id.tv_new_owner_value) public TextView tvNewOwnerValue;
    @BindView(R.id.tv_date_time) public TextView tvDateTime;
    @BindView(R.id.tv_date_time_value) public TextView tvDateTimeValue;
    @BindView(R.id.tv_phone_number) public TextView tvPhoneNumber;
    @BindView(R.id.tv_phone_number_value) public TextView tvPhoneNumValue;

    /**
     * The values travel in the arguments Bundle rather than in fields, so they are still there
     * when the system recreates the fragment; onCreate copies them into transactionId and
     * timestamp.
     */
    public static SuccessOwnerFragment newInstance(String transactionId, String timestamp) {
        SuccessOwnerFragment fragment = new SuccessOwnerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRANSACTION_ID, transactionId);
        args.putString(ARG_TIMESTAMP, timestamp);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Precondition: an owner record is stored, because getOwner is called with no hasOwner check.
     * The result is that owner's account name, which is also the number the top-up lookup uses.
     */
    public final String getPhoneNumber() {
        return ownerSession.getOwner().getAccountName();
    }

    /**
     * Shows a single-button error dialog whose button only dismisses it.
     */
    public final void showDialog(String message) {
        showErrorOkayDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registration here pairs with unregister in onDestroy, so the @Subscribe handlers receive
        // bus events for the whole life of the fragment, including while its view is torn down.
        ApiBus.register(this);
        ownerSession = new OwnerDbManager(getActivity());
        topUpHandler = new TopUpEngine(getActivity());

        if (ownerSession.hasOwner()) {
            ownerSession.getOwner();
        }

        // With no arguments both fields stay null: the sub-header then shows no transaction id and
        // the date falls back to the current time.
        if (getArguments() != null) {
            transactionId = getArguments().getString(ARG_TRANSACTION_ID);
            timestamp = getArguments().getString(ARG_TIMESTAMP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_success_owner, container, false);
        // The Unbinder is kept so onDestroyView can release the views it bound.
        unbinder = ButterKnife.bind(this, view);
        setScreenTitle(getLabel2("replace.sim.lbl.success", getString(R.string.replace_sim_lbl_success)));

        tvRequestSubmitted.setText(getLabel2("owner.lbl.success.change.owner", getString(R.string.owner_lbl_success_change_owner)));
        btnDone.setText(getLabel2("global.label.done", getString(R.string.global_label_done)));
        btnTopUp.setText(getLabel2("topup.success.label.topup", getString(R.string.topup_success_label_topup)));
        tvThankYou.setText(getLabel2("success.lbl.thank.you", getString(R.string.success_lbl_thank_you)));
        tvTransactionType.setText(getLabel2("lbl.transaction.type", getString(R.string.lbl_transaction_type)));
        tvPreviousOwner.setText(getLabel2("owner.lbl.previous.owner", getString(R.string.owner_lbl_previous_owner)));
        tvNewOwner.setText(getLabel2("owner.lbl.new.owner", getString(R.string.owner_lbl_new_owner)));
        tvDateTime.setText(getLabel2("lbl.date.time", getString(R.string.lbl_date_time)));
        tvPhoneNumber.setText(getLabel2("lbl.mobile.number", getString(R.string.lbl_mobile_number)));

        // Defaults to the device's current time in the default locale's format. A non-empty
        // timestamp replaces it: it is parsed as an ISO 8601 UTC date and reformatted with AM/PM.
        String s = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        if (this.timestamp != null && !this.timestamp.isEmpty()) {
            s = DateUtil.formatDateTimeAmPm(DateUtil.parseIso8601UtcDate(this.timestamp));
        }

        tvDateTimeValue.setText(s);
        tvHeader.setText(getLabel2("fast_ticket.success.label.transaction_id", getString(R.string.lbl_transaction_id)));
        tvSubHeader.setVisibility(View.VISIBLE);
        tvSubHeader.setText(this.transactionId);

        // When no owner is stored, these four value rows keep their layout defaults.
        if (ownerSession.hasOwner()) {
            tvTransactionTypeValue.setText(ownerSession.getOwner().getAccountId());
            tvPreviousOwnerValue.setText(ownerSession.getOwner().getServiceType());
            tvNewOwnerValue.setText(ownerSession.getOwner().getCreditLimit());
            tvPhoneNumValue.setText(ownerSession.getOwner().getAccountName());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView harmless, since calling unbind
        // twice throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
        // Clearing here wipes the owner record once the flow is finished; after this point
        // getPhoneNumber and onTopUpClick would have no owner to read.
        ownerSession.clearOwners();
    }

    /**
     * The annotation has no id; the binding class wires this handler to btn_done.
     */
    @OnClick
    public void onDoneClicked() {
        returnToDashboard();
    }

    @OnClick
    public void onTopUpClick() {
        showDefaultProgressDialog();
        topUpHandler.getSubscriberDetails(ownerSession.getOwner().getAccountName());
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        hideProgressDialog();
        showDialog(errorMessage.getUiMessage());
    }

    @Subscribe
    public void onGetSubscriberDetailsResponseMessage(GetSubscriberDetailsResponseMessage message) {
        appConfig.setPId("");
        hideProgressDialog();
        GetSubscriberDetailsResponseBody response = message.getBody();
        if (response != null) {
            boolean isValid = false;
            List<String> allowAction = response.getAllowAction();
            if (allowAction != null) {
                for (String action : allowAction) {
                    if ("Topup".equals(action)) {
                        isValid = true;
                        break;
                    }
                }
            }
            if (isValid) {
                appConfig.setPId(response.getpId());
                appConfig.setBalance(response.getBalance());
                appConfig.setNationality(response.getNationality());
                replaceFragment(TopUpFragment.newInstance(getPhoneNumber()));
            } else {
                showDialog(getLabel2("topup.status.unknown", getString(R.string.topup_status_unknown)));
            }
        }
    }
}
