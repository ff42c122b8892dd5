/*
 * Shows the outcome of a pending order transfer, followed by the account's credit balance.
 * newInstance packs the order item, transaction id, balance string, timestamp and order type into
 * the arguments. bindView fills the screen from them, and onCreate keeps the order type for the
 * next-order button. Each onStart shows a progress dialog and asks StockEngine for the balance.
 * The reply arrives on the Otto bus, where this fragment is registered from onCreate to onDestroy,
 * and onCheckBalanceResponse writes it into the view that bindView saved.
 */
package app.topup.success;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.bravodex.api.service.StockEngine;
import billing.identity.Msisdn;
import app.util.CurrencyUtil;
import app.util.ValidUtil;
import app.credit.orderdetails.PendingOrderListFragment;
import pendingorder.model.PendingOrderItem;
import app.ui.dialog.ImageDialog;
import com.squareup.otto.Subscribe;

public class PendingOrderSuccessFragment extends BaseSuccessFragment {
    /**
     * Argument keys for newInstance. KEY_PENDING_ORDER_TYPE stays private because only this class
     * reads it.
     */
    public static final String KEY_PENDING_SUCCESS_OBJECT = "pendingorder.success.object";
    public static final String KEY_PENDING_SUCCESS_TRANSACTIONID = "pendingorder.success.transactionid";
    public static final String KEY_PENDING_SUCCESS_CREDITBALANCE = "pendingorder.success.creditbalance";
    public static final String KEY_PENDING_SUCCESS_DATETIME = "pendingorder.success.datetime";
    private static final String KEY_PENDING_ORDER_TYPE = "pending.order.type";

    /**
     * Saved by bindView so the balance reply, which arrives later, can update it.
     */
    private TextView creditBalanceView;
    private StockEngine creditBalancePresenter;
    /**
     * Read from the arguments in onCreate; it is null if the caller passed no order type.
     */
    private PendingOrderListFragment.OrderType pendingOrderType;

    /**
     * Stores the item and order type as serializables and the three strings as strings, so any of
     * them may come back null.
     */
    public static PendingOrderSuccessFragment newInstance(
            final PendingOrderItem item,
            final String transactionId,
            final String creditBalance,
            final String timeStamp,
            PendingOrderListFragment.OrderType orderType) {
        PendingOrderSuccessFragment frag = new PendingOrderSuccessFragment();
        frag.setLayoutId(R.layout.view_success_pending_order_transfer);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PENDING_SUCCESS_OBJECT, item);
        bundle.putString(KEY_PENDING_SUCCESS_TRANSACTIONID, transactionId);
        bundle.putString(KEY_PENDING_SUCCESS_CREDITBALANCE, creditBalance);
        bundle.putString(KEY_PENDING_SUCCESS_DATETIME, timeStamp);
        bundle.putSerializable(KEY_PENDING_ORDER_TYPE, orderType);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void bindView(View v) {
        // The title is set during view binding, so it is applied again each time the view is
        // created.
        String titleCaption = getLabel2("pending_order.details.transfer.success.title", getString(R.string.pending_order_details_transfer_success_title));
        setScreenTitle(titleCaption);

        creditBalanceView = (TextView) v.findViewById(R.id.tv_credit_balance);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or null string comes back as the empty default, so the view shows empty
            // text rather than null.
            String transactionId = bundle.getString(KEY_PENDING_SUCCESS_TRANSACTIONID, "");
            TextView trasctionView = (TextView) v.findViewById(R.id.tv_pending_transfer_transaction_id);
            if (trasctionView != null) {
                trasctionView.setText(transactionId);
            }

            String dateTime = bundle.getString(KEY_PENDING_SUCCESS_DATETIME, "");
            TextView datetimeView = (TextView) v.findViewById(R.id.tv_pending_transfer_timestamp);
            if (datetimeView != null) {
                datetimeView.setText(dateTime);
            }

            final PendingOrderItem pendingOrderItem = (PendingOrderItem) bundle.getSerializable(KEY_PENDING_SUCCESS_OBJECT);
            if (pendingOrderItem != null) {
                TextView initNameView = (TextView) v.findViewById(R.id.tv_pending_transfer_name_msisdn);
                if (initNameView != null) {
                    // The name and a " - " separator are added only when the name is not empty;
                    // otherwise the text starts with the number.
                    String initiatorName = "";
                    if (!ValidUtil.isEmpty(pendingOrderItem.getInitiatorName())) {
                        initiatorName = pendingOrderItem.getInitiatorName() + " - ";
                    }
                    try {
                        String initiatorMsisdn = pendingOrderItem.getInitiatorMsisdn();
                        // Msisdn may throw for a number it cannot parse. The catch then shows the
                        // raw number after the same name prefix, so the bind still completes.
                        Msisdn msisdn = new Msisdn(initiatorMsisdn, true);
                        initNameView.setText(initiatorName + msisdn.getFormattedNumber());
                    } catch (Exception e) {
                        if (Log.isLoggable("PendingOrderSuccess", Log.WARN)) {
                            Log.w("PendingOrderSuccess", "Invalid Msisdn=[" + pendingOrderItem.getInitiatorMsisdn() + "]", e);
                        }
                        // fall back to the unformatted number
                        initNameView.setText(initiatorName + pendingOrderItem.getInitiatorMsisdn());
                    }
                }


                TextView amountPendingView = (TextView) v.findViewById(R.id.tv_pending_transfer_amount);
                if (amountPendingView != null) {
                    // Shows the currency string followed by the item's credit amount formatted
                    // with decimals.
                    String amountCurrency = getString(R.string.currency_rm) + CurrencyUtil.formatMoneyWithDecimals(pendingOrderItem.getCreditAmount());
                    amountPendingView.setText(amountCurrency);
                }

                TextView bankrefView = (TextView) v.findViewById(R.id.tv_pending_transfer_bankref);
                if (bankrefView != null) {
                    // The payment details text is built by the item itself through
                    // buildDisplayText.
                    bankrefView.setText(pendingOrderItem.buildDisplayText());
                }

                ImageView thumbnailImg = (ImageView) v.findViewById(R.id.iv_thumbnail); //img control
                if (thumbnailImg != null) {
                    // The thumbnail appears only when the item has a label. Tapping it opens an
                    // ImageDialog keyed by that label, with the positive button hidden and only a
                    // close button.
                    if (!ValidUtil.isEmpty(pendingOrderItem.getLabel())) { //Display the img
                        try {
                            thumbnailImg.setVisibility(View.VISIBLE);
                            thumbnailImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageDialog.Builder builder = new ImageDialog.Builder(getActivity());
                                    builder.setMessageKey(pendingOrderItem.getLabel());
                                    builder.setNegativeText(translateText("global.label.close", getString(R.string.global_label_close)));
                                    builder.setPositiveHidden(true);
                                    builder.build().show();
                                }
                            });

                        } catch (Exception e) {
                            // A failure here hides the thumbnail instead of escaping bindView,
                            // where the base class would send the user to the dashboard.
                            if (Log.isLoggable("PendingOrderSuccess", Log.WARN)) {
                                Log.w("PendingOrderSuccess", "Display Image failed=[" + e.getMessage() + "]", e);
                            }
                            thumbnailImg.setVisibility(View.GONE);
                        }
                    } else { //No img if no label
                        // With an empty label the thumbnail is hidden and its listener cleared, so
                        // it opens no dialog.
                        thumbnailImg.setVisibility(View.GONE);
                        thumbnailImg.setOnClickListener(null);
                    }
                }
            }
        }

        // Captions and buttons are set whether or not arguments exist.
        TextView transferCompletedView = (TextView) v.findViewById(R.id.tv_lbl_pending_transfer_completed);
        if (transferCompletedView != null) {
            transferCompletedView.setText(getLabel2("pending_order.details.transfer.success.label.transfer_complete", getString(R.string.pending_order_details_transfer_success_label_transfer_complete)));
        }

        TextView labelAmountView = (TextView) v.findViewById(R.id.tv_lbl_pending_transfer_amount);
        if (labelAmountView != null) {
            labelAmountView.setText(getLabel2("pending_order.details.transfer.success.label.amount", getString(R.string.pending_order_details_transfer_success_label_amount)));
        }

        TextView transIdView = (TextView) v.findViewById(R.id.tv_lbl_pending_transfer_transaction_id);
        if (transIdView != null) {
            transIdView.setText(getLabel2("pending_order.details.transfer.success.label.transaction_id", getString(R.string.pending_order_details_transfer_success_label_transaction_id)));
        }

        TextView timeStamp = (TextView) v.findViewById(R.id.tv_lbl_pending_transfer_timestamp);
        if (timeStamp != null) {
            timeStamp.setText(getLabel2("pending_order.details.transfer.success.label.datetime", getString(R.string.pending_order_details_transfer_success_label_datetime)));
        }

        TextView bankRef = (TextView) v.findViewById(R.id.tv_lbl_pending_transfer_bankref);
        if (bankRef != null) {
            bankRef.setText(getLabel2("pending_order.details.transfer.success.label.payment_details", getString(R.string.pending_order_details_transfer_success_label_payment_details)));
        }

        Button btnDone = (Button) v.findViewById(R.id.btn_pending_done);
        if (btnDone != null) {
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goHome();
                }
            });
            btnDone.setText(getLabel2("pending_order.details.transfer.success.label.done", getString(R.string.pending_order_details_transfer_success_label_done)));
        }

        Button btnNextOrder = (Button) v.findViewById(R.id.btn_pending_next_order);
        if (btnNextOrder != null) {
            btnNextOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a fresh pending order list of the same order type read in onCreate,
                    // which may be null.
                    replaceFragment(PendingOrderListFragment.newInstance(getPendingOrderType()));
                }
            });
            btnNextOrder.setText(getLabel2("pending_order.details.transfer.success.label.next_order", getString(R.string.pending_order_details_transfer_success_label_next_order)));
        }
    }

    private String translateText(final String key, final String defaultText) {
        return getLabel2(key, defaultText);
    }

    private void goHome() {
        returnToDashboard();
    }

    private PendingOrderListFragment.OrderType getPendingOrderType() {
        return pendingOrderType;
    }

    @Subscribe
    public void onCheckBalanceResponse(CheckBalanceResponseMessage checkBalanceResponseMessage) {
        // The progress dialog closes whether or not a body arrives. The balance goes through
        // formatCentsString and then formatMoneyWithDecimals, and is shown as the label, ": ", the
        // currency string and the amount. A missing body or view leaves the text unchanged.
        hideProgressDialog();
        CheckBalanceResponseBody checkBalanceResponseBody = checkBalanceResponseMessage.getBody();
        if (checkBalanceResponseBody != null && creditBalanceView != null) {
            String label = getLabel2("pending_order.details.transfer.success.label.credit_balance", getString(R.string.pending_order_details_transfer_success_label_credit_balance));
            String formattedMoney = CurrencyUtil.formatCentsString(checkBalanceResponseBody.getBalance());
            creditBalanceView.setText(label + ": " + getString(R.string.currency_rm) + CurrencyUtil.formatMoneyWithDecimals(formattedMoney));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any request is sent, so the balance reply triggered from onStart
        // reaches this subscriber.
        ApiBus.register(this);
        creditBalancePresenter = new StockEngine(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            pendingOrderType = (PendingOrderListFragment.OrderType) bundle.getSerializable(KEY_PENDING_ORDER_TYPE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onErrorMessage(ErrorMessage errorMessage) {
        // Handles any ErrorMessage posted on the bus while registered, including a failed balance
        // check: it closes the progress dialog and shows the UI message in an OK dialog.
        hideProgressDialog();
        String uiMessage = errorMessage.getUiMessage();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        showErrorOkayDialog(uiMessage, listener).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the balance is fetched again each time the screen becomes
        // visible.
        if (creditBalancePresenter != null) {
            showDefaultProgressDialog();
            creditBalancePresenter.checkBalance();
        }
    }

}
