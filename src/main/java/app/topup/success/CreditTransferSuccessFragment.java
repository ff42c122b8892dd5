/*
 * Shows the result of a credit transfer and the caller's current credit balance. newInstance
 * stores an OrderSummary and a TransferType in the arguments. bindView fills the transfer details,
 * keeps the balance view and the transfer type in fields, and wires the Done and New Transfer
 * buttons. The balance arrives asynchronously: onCreate registers on ApiBus and builds a
 * StockEngine, onStart shows a progress dialog and calls checkBalance, and then either
 * onCheckBalanceResponse or onErrorMessage hides the dialog. Registration lasts until onDestroy.
 */
package app.topup.success;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.MainBaseFragment;
import app.credit.transfer.CreditTransferDialPadFragment;
import app.credit.transfer.CreditTransferFragment;
import app.credit.transfer.CreditTransferFragment.TransferType;
import app.order.model.OrderSummary;
import app.bravodex.api.service.StockEngine;
import app.api.bus.ApiBus;
import app.util.CurrencyUtil;

public class CreditTransferSuccessFragment extends BaseSuccessFragment {

    /**
     * Assigned in bindView and later written by onCheckBalanceResponse. It stays null until
     * bindView runs, or if the layout has no such view.
     */
    public TextView staffCreditBalanceView;
    /**
     * Created in onCreate. onStart requests the balance only when this is set.
     */
    public StockEngine presenter;
    /**
     * Read from the arguments in bindView and used by the New Transfer click to pick the next
     * screen.
     */
    public TransferType transferType;

    /**
     * Both values must be Serializable to go into the Bundle, and the keys must match the ones
     * read in bindView.
     */
    public static CreditTransferSuccessFragment newInstance(OrderSummary orderSuccessDummy, TransferType transferType) {
        CreditTransferSuccessFragment fragment = new CreditTransferSuccessFragment();
        fragment.setLayoutId(R.layout.view_success_credit_transfer);
        Bundle bundle = new Bundle();
        bundle.putSerializable("credit_transfer.success.object", orderSuccessDummy);
        bundle.putSerializable("credit.order.success.type", transferType);
        fragment.setArguments(bundle);
        return fragment;
    }
	
	@Override
	public void bindView(View view) {
		setScreenTitle(getLabel2("transfer_credit.transfer.success.title", getString(R.string.transfer_credit_transfer_success_title)));
		Bundle bundle = getArguments();
		if(view != null){
            // Stored in the field rather than a local because the New Transfer click reads it
            // later through getTransferType.
            transferType = (TransferType) bundle.getSerializable("credit.order.success.type");

			OrderSummary orderSuccessDummy = (OrderSummary) bundle.getSerializable("credit_transfer.success.object");

			Button btnDone = (Button) view.findViewById(R.id.btn_transfer_done);
            Button btnNewTransfer = (Button) view.findViewById(R.id.btn_new_transfer);
            TextView tvTransferNameMsisdn = (TextView) view.findViewById(R.id.tv_transfer_name_msisdn);
			TextView tvTransferredAmount = (TextView) view.findViewById(R.id.tv_transferred_amount);
			TextView tvTransactionID = (TextView) view.findViewById(R.id.tv_transaction_id);
			TextView tvTransferredDateTime = (TextView) view.findViewById(R.id.tv_transferred_datetime);
			// Kept in a field so the balance, which arrives later from the bus, can be written
			// into it.
			staffCreditBalanceView = (TextView) view.findViewById(R.id.tv_staff_credit_balance);

            if (btnDone != null) {
                btnDone.setText(getLabel2("transfer_credit.transfer.success.label.done", getString(R.string.transfer_credit_transfer_success_label_done)) );
                btnDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDoneClicked(CreditTransferSuccessFragment.this);
                    }
                });
            }

            if (btnNewTransfer != null) {
                btnNewTransfer.setText(getLabel2("transfer_credit.transfer.success.label.new_transfer", getString(R.string.transfer_credit_transfer_success_label_new_transfer)) );
                btnNewTransfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Distributor and SubDistributor go to the dial pad form, and any other
                        // type goes to CreditTransferFragment. Each target receives the same type,
                        // so the next transfer keeps it. transferType must be non-null here,
                        // because switching on a null enum throws NullPointerException.
                        switch (getTransferType(CreditTransferSuccessFragment.this)) {
                            case Distributor:
                            case SubDistributor:
                                goToTransferForm(CreditTransferSuccessFragment.this, CreditTransferDialPadFragment.newInstance(getTransferType(CreditTransferSuccessFragment.this)));
                                break;
                            default:
                                goToNewTransferFlow(CreditTransferSuccessFragment.this, CreditTransferFragment.newInstance(getTransferType(CreditTransferSuccessFragment.this)));
                                break;
                        }
                    }
                });
            }

			// Buttons and captions are bound even without a summary. Only these detail fields need
			// it.
			if (orderSuccessDummy != null) {
                String rmVal = getString(R.string.currency_rm);

				if (tvTransferNameMsisdn != null)
                    tvTransferNameMsisdn.setText(orderSuccessDummy.getNameMsisdn());
				if (tvTransferredAmount != null) {
					tvTransferredAmount.setText(rmVal + CurrencyUtil.formatMoneyWithDecimals(orderSuccessDummy.getAmount()));
                }
				if (tvTransactionID != null)
					tvTransactionID.setText(orderSuccessDummy.getTransactionId());
				if (tvTransferredDateTime != null)
					tvTransferredDateTime.setText(orderSuccessDummy.getDateTime());
			}

			// Captions are set after the values, whether or not a summary was passed.
			bindLabels(view);
		}
	}

	/**
	 * Delivered by the Otto bus while this fragment is registered. The dialog from onStart is
	 * hidden first, whether or not the body is present.
	 */
	@com.squareup.otto.Subscribe
	public void onCheckBalanceResponse(CheckBalanceResponseMessage msg) {
		hideProgressDialog();

		CheckBalanceResponseBody responseBody = msg.getBody();

		if (responseBody != null) {
			if (staffCreditBalanceView != null) {
				String deviceBalance = getLabel2("transfer_credit.transfer.success.label.credit_balance",
						getString(R.string.transfer_credit_transfer_success_label_credit_balance))
						+ ": " + getString(R.string.currency_rm);
				// The raw balance goes through formatCentsString and then formatMoneyWithDecimals.
				// The final text is the label, then ": ", then the currency prefix, then that
				// result.
				String balance = CurrencyUtil.formatCentsString(responseBody.getBalance());
				deviceBalance += CurrencyUtil.formatMoneyWithDecimals(balance);
				staffCreditBalanceView.setText(deviceBalance);
			}
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both handlers also receive events
        // while the fragment is stopped.
        ApiBus.register(this);
        presenter = new StockEngine(getActivity());
    }
	
	/**
	 * Sets caption texts only, each behind a null check. It reads no arguments, so it runs the
	 * same with or without a summary.
	 */
	public final void bindLabels(View view) {
		TextView tvTransferCompleted = (TextView) view.findViewById(R.id.tv_transfer_completed);
		TextView lblTransferredAmount = (TextView) view.findViewById(R.id.lbl_transferred_amount);
		TextView lblTransactionId = (TextView) view.findViewById(R.id.lbl_transaction_id);
		TextView lblTransferredDateTime = (TextView) view.findViewById(R.id.lbl_transferred_datetime);
		
		if(tvTransferCompleted != null) {
			tvTransferCompleted.setText(getLabel2("transfer_credit.transfer.success.label.transfer_complete", getString(R.string.transfer_credit_transfer_success_label_transfer_complete)));
		}
		
		if(lblTransferredAmount != null)
			lblTransferredAmount.setText(getLabel2("transfer_credit.transfer.success.label.amount", getString(R.string.transfer_credit_transfer_success_label_amount)));
		if(lblTransactionId != null)
			lblTransactionId.setText(getLabel2("transfer_credit.transfer.success.label.transaction_id", getString(R.string.transfer_credit_transfer_success_label_transaction_id)));
		if(lblTransferredDateTime != null)
			lblTransferredDateTime.setText(getLabel2("transfer_credit.transfer.success.label.datetime", getString(R.string.transfer_credit_transfer_success_label_datetime)));
		
	}

	/**
	 * Static helpers take the fragment explicitly so listeners can call them. goToTransferForm and
	 * goToNewTransferFlow each just replace this fragment with the given one.
	 */
	public static void goToTransferForm(CreditTransferSuccessFragment successFragment, MainBaseFragment fragment) {
		successFragment.replaceFragment(fragment);
	}

    public static void goToNewTransferFlow(CreditTransferSuccessFragment successFragment, MainBaseFragment fragment) {
        successFragment.replaceFragment(fragment);
    }

    /**
     * Unlike the New Transfer path, Done leaves through returnToDashboard instead of opening a
     * form.
     */
    public static void onDoneClicked(CreditTransferSuccessFragment successFragment) {
        successFragment.returnToDashboard();
    }

    /**
     * Reads the field at call time, so it returns whatever bindView last stored.
     */
    public static TransferType getTransferType(CreditTransferSuccessFragment successFragment) {
        return successFragment.transferType;
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		ApiBus.unregister(this);
	}
	
	@com.squareup.otto.Subscribe
	public void onErrorMessage(ErrorMessage msg) {
		hideProgressDialog();
		showErrorOkayDialog(msg.getUiMessage(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including a return to this screen, so the balance is requested
		// again each time. The progress dialog stays up until a response or an error arrives.
		if (presenter != null) {
			showDefaultProgressDialog();
			presenter.checkBalance();
		}
	}
}
