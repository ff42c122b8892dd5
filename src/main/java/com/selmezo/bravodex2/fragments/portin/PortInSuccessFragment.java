/*
 * Shows the confirmation screen after a prepaid port-in submission. It reads a transaction id from
 * its arguments and fills the static labels. It then asks PrepaidMnpEngine for the submission
 * details and renders them when the response arrives on the ApiBus. A progress dialog covers the
 * request and is hidden by whichever bus handler fires. Bus registration happens in onCreateView
 * before the request is sent and is undone in onDestroy.
 */
package com.selmezo.bravodex2.fragments.portin;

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

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.camera.fragment.MainBaseFragment;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetPrepaidMNPSubmissionDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetPrepaidMNPSubmissionDetailsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMNPSubmissionDetails;

import com.squareup.otto.Subscribe;

import java.util.Locale;

public class PortInSuccessFragment extends MainBaseFragment {
 /**
  * Read from the key_transaction_id argument in onCreate; it stays null when no arguments were set
  * and is passed unchanged to the details request.
  */
 public String transactionId;
 @BindView(R.id.tv_toolbar_header)
 public TextView tvTransactionId;
 @BindView(R.id.tv_toolbar_sub_header)
 public TextView tvTransactionIdValue;
 @BindView(R.id.tv_thank_you)
 public TextView tvThankYou;
 @BindView(R.id.tv_request_submitted)
 public TextView tvRequestSubmitted;
 @BindView(R.id.tv_account_holder)
 public TextView tvAccountHolder;
 @BindView(R.id.tv_account_holder_value)
 public TextView tvAccountHolderValue;
 @BindView(R.id.tv_transaction_type)
 public TextView tvTransactionType;
 @BindView(R.id.tv_transaction_type_value)
 public TextView tvTransactionTypeValue;
 @BindView(R.id.tv_date_time)
 public TextView tvDateTime;
 @BindView(R.id.tv_date_time_value)
 public TextView tvDateTimeValue;
 @BindView(R.id.btn_done)
 public Button btnDone;

 /**
  * Stores the id under the same key that onCreate reads; creating the fragment with the plain
  * constructor leaves transactionId null.
  */
 public static PortInSuccessFragment newInstance(String param1) {
  PortInSuccessFragment fragment = new PortInSuccessFragment();
  Bundle args = new Bundle();
  args.putString("key_transaction_id", param1);
  fragment.setArguments(args);
  return fragment;
 }

 public PrepaidMnpEngine presenter;

 public PortInSuccessFragment() {
 }

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  if (getArguments() != null) {
   transactionId = getArguments().getString("key_transaction_id");
  }

  // Created once per fragment with its context; results come back as bus events, not as return
  // values.
  presenter = new PrepaidMnpEngine(getContext());
  setToolbarEnabled(false);
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  View view = inflater.inflate(R.layout.fragment_port_in_success, container, false);
  ButterKnife.bind(this, view);

  // Registered before populateViews sends the request, so this subscriber is already on the bus
  // when a response is posted.
  ApiBus.register(this);

  populateViews();

  return view;
 }

 @Override
 public void onDestroy() {
  super.onDestroy();
  ApiBus.unregister(this);
 }

 public final void populateViews() {
  setScreenTitle(getLabel("success.lbl.title", getString(R.string.success_lbl_title)));
  tvTransactionId.setText(getLabel("lbl.transaction.id", getString(R.string.lbl_transaction_id)));
  tvThankYou.setText(getLabel("success.lbl.thank.you", getString(R.string.success_lbl_thank_you)));
  tvRequestSubmitted.setText(getLabel("success.lbl.portin.request.submitted", getString(R.string.success_lbl_portin_request_submitted)));
  tvTransactionType.setText(getLabel("lbl.transaction.type", getString(R.string.lbl_transaction_type)));
  tvAccountHolder.setText(getLabel("success.lbl.account.holder", getString(R.string.success_lbl_account_holder)));
  tvDateTime.setText(getLabel("lbl.date.time", getString(R.string.lbl_date_time)));
  btnDone.setText(getLabel("btn.done", getString(R.string.btn_done)));

  // The dialog stays up until one of the two @Subscribe handlers hides it.
  showDefaultProgressDialog();
  presenter.requestSubmissionDetails(transactionId);

 }

 @Override
 public void onStart() {
  super.onStart();
 }


 /**
  * Otto calls this for each matching message posted while the fragment is registered; a null body
  * hides the dialog and leaves the value views unset.
  */
 @Subscribe
 public void onGetPrepaidMNPSubmissionDetailsResponse(GetPrepaidMNPSubmissionDetailsResponseMessage message){
  hideProgressDialog();
  GetPrepaidMNPSubmissionDetailsResponseBody body =message.getBody();
  if(body!=null){
   showSubmissionDetails(body.getSubmissionDetails());
  }
 }


 public final void showSubmissionDetails(PrepaidMNPSubmissionDetails details) {
  tvTransactionIdValue.setVisibility(View.VISIBLE);
  tvTransactionIdValue.setText(details.getTransactionId());

  String defaultPortInTypeLabel = null;
  String labelKey = null;
  // The match ignores case; any other port-in type, including null, falls back to the starter-pack
  // label.
  if("blanksim".equalsIgnoreCase(details.getPortInType())){
   defaultPortInTypeLabel = getString(R.string.portin_history_lbl_portin_black_sim);
   labelKey = "portin.history.lbl.portin.black.sim";
  }
  else{
   defaultPortInTypeLabel = getString(R.string.portin_history_lbl_portin_starter_pack);
   labelKey = "portin.history.lbl.portin.starter.pack";
  }
  String portInTypeLabel =   getLabel(labelKey,defaultPortInTypeLabel);

  // Joins the subscription type and the type label with one space. For example, subscription type
  // X with port-in type blanksim gives X, a space, then the blank-SIM label. A null subscription
  // type prints as the text null.
  String transactionTypeText = String.format(Locale.US,"%s %s",details.getPortInSubscriptionType(), portInTypeLabel);

  tvTransactionTypeValue.setText(transactionTypeText);
  tvAccountHolderValue.setText(details.getFullName());
  tvDateTimeValue.setText(details.getSubmissionDate());
 }

 @OnClick
 public void onDoneClicked(){
  returnToDashboard();
 }

 @Subscribe
 public void onErrorMessageResponse(ErrorMessage error) {
  hideProgressDialog();
  // Every ErrorMessage on the bus hides the dialog, but only errors from the submission-details
  // endpoint raise a dialog, and its button just dismisses it.
  if(error.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInSubmissionDetails){
   showErrorOkayDialog(error.getUiMessage(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
      }
     }).show();
  }
 }

}
