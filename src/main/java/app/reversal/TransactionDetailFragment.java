/*
 * Shows the details of one transaction and, when allowed, lets the user ask for its reversal.
 * newInstance packs a reversible flag and a serialized TransactionDetail into the arguments.
 * onCreate reads them back, creates the StockEngine and registers on ApiBus. onCreateView inflates
 * the layout and fills it through bindViews, which ends by calling bindLabels. Tapping the reverse
 * button opens a bottom-sheet confirmation whose buttons are attached only once it is shown;
 * confirming starts a progress dialog and calls reverseAirtime. The bus then delivers an
 * ErrorMessage or a ReverseAirtimeResponseMessage, and either one hides that progress dialog.
 */
package app.reversal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.ReverseAirtimeResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.ReverseAirtimeResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.bravodex.api.service.StockEngine;
import app.model.TransactionDetail;
import app.ui.bottomsheet.BottomSheetDialog;
import app.ui.dialog.ImageDialog;
import app.util.CurrencyUtil;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

public class TransactionDetailFragment extends MainBaseFragment implements View.OnClickListener {

    /**
     * Created in onCreate; onConfirmReverse checks it for null before it sends the reversal
     * request.
     */
    public StockEngine reverseService;

    /**
     * Read from the "reversible.key" argument; it stays false when the fragment has no arguments,
     * and bindViews uses it to show or hide the reverse button.
     */
    public boolean reversible;

    /**
     * Read from the arguments in onCreate; when it is null, bindViews leaves every value field as
     * the layout inflated it.
     */
    public TransactionDetail transaction;

    /* Static Method */

    public static TransactionDetailFragment newInstance(boolean reversible, TransactionDetail transaction) {
        TransactionDetailFragment fragment = new TransactionDetailFragment();
        Bundle bundle = new Bundle();
        // These two keys must match the ones onCreate reads; otherwise reversible stays false and
        // transaction stays null.
        bundle.putBoolean("reversible.key", reversible);
        bundle.putSerializable("transaction.object.key", transaction);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Looks up and null-checks each view on its own, so a layout that lacks one of these ids still
     * binds the rest.
     */
    public final void bindViews(View layoutView) {
        Button btnReverseTransaction = (Button) layoutView.findViewById(R.id.btn_reverse_transaction);
        ImageView imgTransactionBnkRef = (ImageView) layoutView.findViewById(R.id.img_transaction_bankref);
        TextView tvTransactionAmount = (TextView) layoutView.findViewById(R.id.tv_transaction_amount);
        TextView tvTransactionGst = (TextView) layoutView.findViewById(R.id.tv_transaction_gst);
        TextView tvTransactionCommission = (TextView) layoutView.findViewById(R.id.tv_transaction_commission);
        TextView tvTransactionTotalDue = (TextView) layoutView.findViewById(R.id.tv_transaction_total_due);
        TextView tvTransactionId = (TextView) layoutView.findViewById(R.id.tv_transaction_id);
        TextView tvTransactionDateTime = (TextView) layoutView.findViewById(R.id.tv_transaction_datetime);
        TextView tvTransactionBankRef = (TextView) layoutView.findViewById(R.id.tv_transaction_bankref);
        TextView tvTransactionTrasferedAmount = (TextView) layoutView.findViewById(R.id.tv_transaction_transferred_amount);
        View vBankRefLayout = layoutView.findViewById(R.id.bankref_layout);
        if (btnReverseTransaction != null) {

            btnReverseTransaction.setText(getLabel2("transaction_history.details.label.reverse_transaction", getString(R.string.transaction_history_details_label_reverse_transaction)));

            // Clearing the listener on the hidden branch means a non-reversible transaction can
            // never reach onClick through this button.
            if (this.reversible) {
                btnReverseTransaction.setVisibility(View.VISIBLE);
                btnReverseTransaction.setOnClickListener(this);
            } else {
                btnReverseTransaction.setVisibility(View.GONE);
                btnReverseTransaction.setOnClickListener(null);
            }
        }
        // Starts as true so that with a null transaction bindLabels still receives true and shows
        // the payment-details label.
        boolean isStockOrderTransaction = true;
        if (this.transaction != null) {
            // Amount, GST, total due and transferred amount are built by adding the currency_rm
            // prefix to the formatted value; commission instead hands the prefix to
            // formatSignedMoney.
            String strRM = getString(R.string.currency_rm);
            if (tvTransactionAmount != null) {
                String amount = CurrencyUtil.formatMoneyWithDecimals(transaction.getAmount());
                tvTransactionAmount.setText(strRM + amount);
            }
            if (tvTransactionGst != null) {
                String gst = CurrencyUtil.formatMoneyWithDecimals(this.transaction.getGst());
                tvTransactionGst.setText(strRM + gst);
            }
            if (tvTransactionCommission != null) {
                String commission = CurrencyUtil.formatSignedMoney(this.transaction.getCommission(), strRM);
                tvTransactionCommission.setText(commission);
            }
            if (tvTransactionTotalDue != null) {
                String strTotalDue = CurrencyUtil.formatMoneyWithDecimals(this.transaction.getTotalDue());
                tvTransactionTotalDue.setText(strRM + strTotalDue);
            }
            if (tvTransactionId != null) {
                tvTransactionId.setText(this.transaction.getTransactionId());
            }
            if (tvTransactionDateTime != null) {
                tvTransactionDateTime.setText(this.transaction.getDateTime());
            }
            if (tvTransactionTrasferedAmount != null) {
                String amountTransferred = CurrencyUtil.formatMoneyWithDecimals(this.transaction.getTransferredAmount());
                tvTransactionTrasferedAmount.setText(strRM + amountTransferred);
            }

            // Counts as a stock order only when the type equals "stock_ordered", ignoring case;
            // for example "STOCK_ORDERED" matches, and a null type gives false because
            // equalsIgnoreCase returns false for null.
            isStockOrderTransaction = "stock_ordered".equalsIgnoreCase(this.transaction.getTransactionType());
            // The bank-reference layout, its value text here and its label in bindLabels are all
            // shown or hidden by this same flag.
            if (vBankRefLayout != null) {
                vBankRefLayout.setVisibility(isStockOrderTransaction ? View.VISIBLE : View.GONE);
            }
            if (tvTransactionBankRef != null) {
                tvTransactionBankRef.setText(this.transaction.getBankReference());
                tvTransactionBankRef.setVisibility(isStockOrderTransaction ? View.VISIBLE : View.GONE);
            }
            if (imgTransactionBnkRef != null) {
                // The receipt image is shown only for a stock order with a non-empty receipt URL;
                // every other case hides it.
                if (isStockOrderTransaction && !ValidUtil.isEmpty(this.transaction.getReceiptUrl())) {
                    imgTransactionBnkRef.setVisibility(View.VISIBLE);
                    // If setting the listener throws, the exception is logged when WARN is
                    // loggable and the image is hidden, so it cannot be tapped.
                    try {
                        imgTransactionBnkRef.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds the dialog when the image is tapped, so it reads the
                                // receipt URL from the fragment's transaction at that moment; it
                                // shows only a close button.
                                ImageDialog.Builder builder = new ImageDialog.Builder(getActivity());
                                builder.setMessageKey(TransactionDetailFragment.this.transaction.getReceiptUrl());
                                builder.setNegativeText(getLabel2("global.label.close", getString(R.string.global_label_close)));
                                builder.setPositiveHidden(true);
                                Dialog paymentReceiptDialog = builder.build();
                                paymentReceiptDialog.show();
                            }
                        });
                    } catch (Exception ex) {
                        if (Log.isLoggable("TransactionDetailFrag", Log.WARN)) {
                            Log.w("TransactionDetailFrag", ex.getMessage(), ex);
                        }
                        imgTransactionBnkRef.setVisibility(View.GONE);
                    }
                } else {
                    imgTransactionBnkRef.setVisibility(View.GONE);
                }
            }
        }
        // Runs whether or not transaction was null, using the flag computed above or its default
        // of true.
        bindLabels(layoutView, isStockOrderTransaction);
    }

    /**
     * Returns at once for a null layout; isOrderStock decides only whether the payment-details
     * label is visible.
     */
    public final void bindLabels(View layoutView, boolean isOrderStock) {
        if (layoutView == null) {
            return;
        }
        TextView lblTransactionAmount = (TextView) layoutView.findViewById(R.id.lbl_transaction_amount);
        TextView lblTransactionTax = (TextView) layoutView.findViewById(R.id.lbl_transaction_tax);
        TextView lblTransactionCommission = (TextView) layoutView.findViewById(R.id.lbl_transaction_commission);
        TextView lblTransactionTotalDue = (TextView) layoutView.findViewById(R.id.lbl_transaction_total_due);
        TextView lblTransactionId = (TextView) layoutView.findViewById(R.id.lbl_transaction_id);
        TextView lblTransactionDateTime = (TextView) layoutView.findViewById(R.id.lbl_transaction_datetime);
        TextView lblTransactionBankRef = (TextView) layoutView.findViewById(R.id.lbl_transaction_bankref);
        TextView tvTransactionTrasferedAmount = (TextView) layoutView.findViewById(R.id.lbl_transaction_transferred_amount);
        if (lblTransactionAmount != null) {
            lblTransactionAmount.setText(getLabel2("transaction_history.details.label.amount", getString(R.string.transaction_history_details_label_amount)));
        }
        if (lblTransactionTax != null) {
            lblTransactionTax.setText(getLabel2("transaction_history.details.label.sst", getString(R.string.transaction_history_details_label_sst)));
        }
        if (lblTransactionCommission != null) {
            lblTransactionCommission.setText(getLabel2("transaction_history.details.label.commission", getString(R.string.transaction_history_details_label_commission)));
        }
        if (lblTransactionTotalDue != null) {
            lblTransactionTotalDue.setText(getLabel2("transaction_history.details.label.total_due", getString(R.string.transaction_history_details_label_total_due)));
        }
        if (lblTransactionId != null) {
            lblTransactionId.setText(getLabel2("transaction_history.details.label.transaction_id", getString(R.string.transaction_history_details_label_transaction_id)));
        }
        if (lblTransactionDateTime != null) {
            lblTransactionDateTime.setText(getLabel2("transaction_history.details.label.datetime", getString(R.string.transaction_history_details_label_datetime)));
        }
        if (lblTransactionBankRef != null) {
            lblTransactionBankRef.setText(getLabel2("transaction_history.details.label.payment_details", getString(R.string.transaction_history_details_label_payment_details)));
            lblTransactionBankRef.setVisibility(isOrderStock ?View.VISIBLE:View.GONE);
        }
        if (tvTransactionTrasferedAmount != null) {
            tvTransactionTrasferedAmount.setText(getLabel2("transaction_history.details.label.transferred_amount", getString(R.string.transaction_history_details_label_transferred_amount)));
        }
    }

    /**
     * Fills the title, amount label and amount (currency_rm plus the formatted value) and shows
     * the view in a BottomSheetDialog. It adds no buttons, so the caller's showListener must add
     * them once the dialog is shown.
     */
    public void showConfirmDialog(String transferedAmount, DialogInterface.OnShowListener showListener) {
        View viewReverseTransction = View.inflate(getActivity(), R.layout.view_confirm_reversal, null);
        TextView lblReversalAmount = (TextView) viewReverseTransction.findViewById(R.id.tv_reversal_amount);
        TextView tvReversalTitle = (TextView) viewReverseTransction.findViewById(R.id.tv_confirmation_title);
        TextView tvReversalAmount = (TextView) viewReverseTransction.findViewById(R.id.lbl_reversal_amount);

        tvReversalTitle.setText(getLabel2("transaction_history.details.reverse.confirm.title", getString(R.string.transaction_history_details_reverse_confirm_title)));
        String strRM = getString(R.string.currency_rm);
        lblReversalAmount.setText(strRM + CurrencyUtil.formatMoneyWithDecimals(transferedAmount));
        tvReversalAmount.setText(getLabel2("transaction_history.details.reverse.confirm.label.amount", getString(R.string.transaction_history_details_reverse_confirm_label_amount)));

        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(getActivity());
        builder.setContentView(viewReverseTransction);
        Dialog reverseTransactionConfirmedDialog = builder.create();
        reverseTransactionConfirmedDialog.setOnShowListener(showListener);
        reverseTransactionConfirmedDialog.show();
    }

    /**
     * Called from the show listener after the dialog appears; it returns early when the fragment
     * is no longer added, because getString needs an attached fragment. The cast relies on the
     * dialog coming from BottomSheetDialog.Builder, as in showConfirmDialog.
     */
    private void setupConfirmDialog(final DialogInterface abstractDialog) {
        if (!isAdded()) {
            return;
        }
        BottomSheetDialog dialog = (BottomSheetDialog) abstractDialog;
        dialog.setPositiveButton(getLabel2("global.label.confirm", getString(R.string.global_label_confirm)), view -> onConfirmReverse(dialog, view));
        dialog.setNegativeButton(getLabel2("global.label.cancel", getString(R.string.global_label_cancel)), view -> dialog.dismiss());
    }

    /**
     * Shows progress and sends the request only when both the service and the transaction exist;
     * the sheet is dismissed in every case. One of the bus handlers hides the progress dialog.
     */
    private void onConfirmReverse(BottomSheetDialog dialog, View view) {
        if (this.reverseService != null) {
            if (transaction != null) {
                showDefaultProgressDialog();
                reverseService.reverseAirtime(transaction.getTransactionId());
            }
        }
        dialog.dismiss();
    }

    /* Override Methods */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layoutview = inflater.inflate(R.layout.fragment_transaction_detail, container, false);

        // Any exception while binding is logged when ERROR is loggable, and the inflated layout is
        // still returned, so the screen opens even if binding fails.
        try {
            bindViews(layoutview);
        } catch (Exception ex) {
            if (Log.isLoggable("TransactionDetailFrag", Log.ERROR))
                Log.e("TransactionDetailFrag", "initView", ex);
        }

        return layoutview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTitle(getLabel2("transaction_history.details.label.title", getString(R.string.transaction_history_details_label_title)));

        if (getArguments() != null) {
            this.reversible = getArguments().getBoolean("reversible.key");
            this.transaction = (TransactionDetail) getArguments().getSerializable("transaction.object.key");
        }
        // Registering here pairs with unregister in onDestroy, so the @Subscribe handlers receive
        // bus events only between these two calls.
        this.reverseService = new StockEngine(getActivity());
        ApiBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the transferred amount, so the confirmation shows that value rather than the
        // total due.
        showConfirmDialog(this.transaction.getTransferredAmount(), new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setupConfirmDialog(dialog);
            }
        });
    }

    @Subscribe
    public void onErrorResponse(ErrorMessage errorMessage) {
        hideProgressDialog();
        showErrorOkayDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Subscribe
    public void onReverseAirtimeResponse(ReverseAirtimeResponseMessage responseMessage) {
        hideProgressDialog();
        ReverseAirtimeResponseBody reverseAirtimeResponse = ((ReverseAirtimeResponseBody) responseMessage.getBody());
        // A non-null body leaves the screen through the activity's back press; a null body only
        // hides the progress dialog, and the screen stays open.
        if (reverseAirtimeResponse != null) {
            getActivity().onBackPressed();
        }
    }

}
