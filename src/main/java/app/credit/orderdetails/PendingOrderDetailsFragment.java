/*
 * Shows one pending credit order and lets the user confirm a transfer for it. newInstance packs
 * the balance, order and order type into the arguments. onCreate reads them, registers on the
 * event bus and requests the transaction details, and onCreateView binds the views. The bus
 * delivers the details to showTransactionDetails, which fills the table and stores the amount to
 * transfer in the order's remark. The Transfer button builds a confirmation sheet from that remark
 * and staffMsisdn, and a confirmed order's response replaces this screen with the success
 * fragment.
 */
package app.credit.orderdetails;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.ConfirmOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetTransactionDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ResponseMessageHeader;
import com.selmezo.bravodex2.lib.api.response.body.ConfirmOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetTransactionDetailsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.bravodex.api.service.StockEngine;
import billing.identity.Msisdn;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.util.DecimalFormatUtil;
import app.util.ValidUtil;
import app.camera.fragment.MainBaseFragment;
import app.ui.dialog.ImageDialog;
import pendingorder.model.PendingOrderItem;
import app.topup.success.PendingOrderSuccessFragment;
import d.f.a.util.ViewUtils;
import app.ui.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click listener for both the details toggle and the Transfer button, so onClick tells
 * them apart by view id.
 */
public class PendingOrderDetailsFragment extends MainBaseFragment implements View.OnClickListener {

    /**
     * Log.isLoggable rejects tags longer than 23 characters on older Android releases, and this
     * tag is exactly 23.
     */
    private static final String LOG_TAG = "PendingOrderDetailsFrag";

    /**
     * Argument keys written by newInstance and read back in onCreate, onCreateView and
     * onConfirmOrderResponse.
     */
    private static final String KEY_PENDING_ORDER_CREDIT_BALANCE = "pendingorder.creditbalance";
    private static final String KEY_PENDING_ORDER_OBJECT = "pendingorder.orderobject";
    private static final String KEY_PENDING_ORDER_KEY = "pending.order.key";

    /**
     * Bound in initViews by findViewById, so any of these is null when the layout lacks its id;
     * every later use checks for null first.
     */
    public TextView requestDetailsToggle;
    public TextView requestAmount;
    public TextView detailsAmount;
    public TextView detailsGst;
    public TextView detailsCommission;
    public TextView detailsTotal;
    public TextView detailsPaymentDetail;
    public TextView detailsOrderId;
    public TextView detailsAmountToTransfer;
    public TextView pendingRequestStaff;
    public RelativeLayout creditBalanceLayout;
    /**
     * Assigned only when the initiator number parses in initViews; when it stays null the
     * confirmation sheet leaves the mobile number as the layout has it.
     */
    public Msisdn staffMsisdn;

    public TableLayout requestDetailsTable;

    /**
     * Not used on this screen; it is only passed on to the success fragment.
     */
    public PendingOrderListFragment.OrderType pendingOrderKey;
    /**
     * Starts collapsed; onClick flips it before the animation runs, and the toggle label and the
     * animation end handler both read the new value.
     */
    public boolean isRequestDetailsExpanded = false;
    public ScrollView scrollView;
    /**
     * Created in onCreate; its getTransactionDetails and confirmOrder calls are answered through
     * the bus subscribers at the end of this class.
     */
    public StockEngine pendingOrderPresenter;
    public PendingOrderItem pendingOrder;
    public ImageView docThumbnail;

    /**
     * Putting the values in a Bundle lets the system recreate the fragment with the same
     * arguments; the order and the type must therefore be Serializable.
     */
    public static PendingOrderDetailsFragment newInstance(double creditBalance, PendingOrderItem pendingOrder, PendingOrderListFragment.OrderType key) {
        PendingOrderDetailsFragment fragment = new PendingOrderDetailsFragment();
        Bundle args = new Bundle();
        args.putDouble(KEY_PENDING_ORDER_CREDIT_BALANCE, creditBalance);
        args.putSerializable(KEY_PENDING_ORDER_OBJECT, pendingOrder);
        args.putSerializable(KEY_PENDING_ORDER_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs pendingOrder to be set already, which onCreate does before onCreateView calls this. It
     * runs inside onCreateView's try, so an exception here stops the remaining bindings and is
     * only logged.
     */
    public final void initViews(View view) {
        creditBalanceLayout = (RelativeLayout) view.findViewById(R.id.rl_credit_balance);
        if (creditBalanceLayout != null) {
            TextView creditBalanceLabel = (TextView) creditBalanceLayout.findViewById(R.id.tv_lbl_credit_balance);
            creditBalanceLabel.setText(getLabel2("pending_order.header.label.your_credit_balance",
                    getString(R.string.pending_order_header_label_your_credit_balance)));
        }

        requestDetailsToggle = (TextView) view.findViewById(R.id.tv_request_details);
        requestDetailsTable = (TableLayout) view.findViewById(R.id.tbl_request_detail);
        scrollView = (ScrollView) view.findViewById(R.id.sv_pending_request);

        pendingRequestStaff = (TextView) view.findViewById(R.id.tv_pending_request_staff);
        requestAmount = (TextView) view.findViewById(R.id.tv_request_amount);
        detailsAmount = (TextView) view.findViewById(R.id.tv_details_amount);
        detailsGst = (TextView) view.findViewById(R.id.tv_details_gst);
        detailsCommission = (TextView) view.findViewById(R.id.tv_details_commission);
        detailsTotal = (TextView) view.findViewById(R.id.tv_details_total);
        detailsPaymentDetail = (TextView) view.findViewById(R.id.tv_details_payment_detail);
        detailsOrderId = (TextView) view.findViewById(R.id.tv_details_orderid);
        detailsAmountToTransfer = (TextView) view.findViewById(R.id.tv_details_amount_to_transfer);
        Button submitTransferButton = (Button) view.findViewById(R.id.btn_submit_transfer);
        docThumbnail = (ImageView) view.findViewById(R.id.iv_doc_thumbnail);

        if (requestDetailsToggle != null) {
            requestDetailsToggle.setOnClickListener(this);
        }
        if (requestAmount != null) {
            requestAmount.setText(CurrencyUtil.formatMoneyWithDecimals(pendingOrder.getCreditAmount()));
        }
        if (pendingRequestStaff != null && pendingOrder != null) {
            // With a non-empty initiator name the text reads "Name - " followed by the number;
            // with an empty name only the number is shown.
            String staffPrefix = ValidUtil.isEmpty(pendingOrder.getInitiatorName())
                    ? "" : pendingOrder.getInitiatorName() + " - ";
            try {
                // If the number does not parse, the raw initiator number is shown instead and
                // staffMsisdn is not assigned.
                staffMsisdn = new Msisdn(pendingOrder.getInitiatorMsisdn(), true);
                pendingRequestStaff.setText(staffPrefix + staffMsisdn.getFormattedNumber());
            } catch (Exception e) {
                // The isLoggable check means the message string is built only when WARN logging is
                // enabled for this tag.
                if (Log.isLoggable(LOG_TAG, Log.WARN)) {
                    Log.w(LOG_TAG, "Invalid Msisdn=[" + pendingOrder.getInitiatorMsisdn() + "]", e);
                }
                pendingRequestStaff.setText(staffPrefix + pendingOrder.getInitiatorMsisdn());
            }
        }
        if (submitTransferButton != null) {
            submitTransferButton.setOnClickListener(this);
            submitTransferButton.setText(getLabel2("pending_order.details.label.transfer",
                    getString(R.string.pending_order_details_label_transfer)));
        }

        // Each label is looked up by key with the string resource as the second argument, and a
        // label missing from the layout is skipped.
        TextView requestAmountLabel = (TextView) view.findViewById(R.id.tv_lbl_amount);
        if (requestAmountLabel != null) {
            requestAmountLabel.setText(getLabel2("pending_order.details.label.requested_amount",
                    getString(R.string.pending_order_details_label_requested_amount)));
        }
        TextView detailsAmountLabel = (TextView) view.findViewById(R.id.tv_lbl_details_amount);
        if (detailsAmountLabel != null) {
            detailsAmountLabel.setText(getLabel2("pending_order.details.label.amount",
                    getString(R.string.pending_order_details_label_amount)));
        }
        TextView detailsGstLabel = (TextView) view.findViewById(R.id.tv_lbl_details_tax);
        if (detailsGstLabel != null) {
            detailsGstLabel.setText(getLabel2("pending_order.details.label.sst",
                    getString(R.string.pending_order_details_label_sst)));
        }
        TextView detailsCommLabel = (TextView) view.findViewById(R.id.tv_lbl_details_commission);
        if (detailsCommLabel != null) {
            detailsCommLabel.setText(getLabel2("pending_order.details.label.commission",
                    getString(R.string.pending_order_details_label_commission)));
        }
        TextView detailsTotalLabel = (TextView) view.findViewById(R.id.tv_lbl_details_total);
        if (detailsTotalLabel != null) {
            detailsTotalLabel.setText(getLabel2("pending_order.details.label.total_due",
                    getString(R.string.pending_order_details_label_total_due)));
        }
        TextView detailsPaymentDetailLabel = (TextView) view.findViewById(R.id.tv_lbl_details_payment_detail);
        if (detailsPaymentDetailLabel != null) {
            detailsPaymentDetailLabel.setText(getLabel2("pending_order.details.label.payment_details",
                    getString(R.string.pending_order_details_label_payment_details)));
        }
        TextView detailsAmtToTransferLabel = (TextView) view.findViewById(R.id.tv_lbl_details_amount_to_transfer);
        if (detailsAmtToTransferLabel != null) {
            detailsAmtToTransferLabel.setText(getLabel2("pending_order.details.label.amount_to_transfer",
                    getString(R.string.pending_order_details_label_amount_to_transfer)));
        }
        TextView orderIdLabel = (TextView) view.findViewById(R.id.tv_lbl_details_orderid);
        if (orderIdLabel != null) {
            orderIdLabel.setText(getLabel2("order_credit.create_order.success.label.order_id",
                    getString(R.string.order_credit_create_order_success_label_order_id)));
        }

        // On first creation the flag is false, so the toggle starts with the " +" suffix.
        updateDetailsToggleLabel();
    }

    /**
     * Runs from the details response. It returns with no change when the body or the order is
     * null, and otherwise copies the bank fields into the order and fills the table. Any exception
     * is caught by the outer try and logged, which leaves the views after the failing step
     * unfilled.
     */
    public final void showTransactionDetails(GetTransactionDetailsResponseBody data) {
        try {
            if (data == null || pendingOrder == null) {
                return;
            }
            pendingOrder.setDetails(data.getBankReferrerNumber(),
                    data.getBankName(),
                    data.getBankReceiptImageId());

            // amount and gst are parsed back into doubles below, so formatCentsString must return
            // text that Double.parseDouble accepts; otherwise the NumberFormatException ends the
            // method in the outer catch.
            String currency = getString(R.string.currency_rm);
            String amount = CurrencyUtil.formatCentsString(data.getCreditAmount());
            String gst = CurrencyUtil.formatCentsString(data.getGstAmount());

            if (detailsAmount != null) {
                detailsAmount.setText(currency + CurrencyUtil.formatMoneyWithDecimals(amount));
            }
            if (detailsGst != null) {
                detailsGst.setText(currency + CurrencyUtil.formatMoneyWithDecimals(gst));
            }
            if (detailsCommission != null) {
                String commission = CurrencyUtil.formatCentsString(data.getCommission());
                // The commission is shown with a leading minus before the currency, as "-" +
                // currency + value.
                detailsCommission.setText("-" + currency + CurrencyUtil.formatMoneyWithDecimals(commission));
            }
            if (detailsTotal != null) {
                String total = CurrencyUtil.formatCentsString(data.getPayableAmount());
                detailsTotal.setText(currency + CurrencyUtil.formatMoneyWithDecimals(total));
            }
            if (detailsOrderId != null) {
                detailsOrderId.setText(pendingOrder.getOrderId());
            }
            // Amount to transfer is the credit amount plus tax
            String amountToTransfer = CurrencyUtil.formatMoneyWithDecimals(String.valueOf(
                    Double.parseDouble(amount) + Double.parseDouble(gst)));
            if (pendingOrder != null) {
                // The remark carries this value to createConfirmTransferDialog. If Transfer is
                // tapped before the details arrive, the sheet shows whatever remark the order
                // already had.
                pendingOrder.setRemark(amountToTransfer);
            }
            if (detailsAmountToTransfer != null) {
                detailsAmountToTransfer.setText(currency + amountToTransfer);
            }
            if (detailsPaymentDetail != null) {
                String bankName = data.getBankName();
                // The bank name goes on its own line above the reference number; with an empty
                // name only the reference is shown.
                String paymentDetails = ValidUtil.isEmpty(bankName) ? "" : bankName + "\n";
                paymentDetails += data.getBankReferrerNumber();
                detailsPaymentDetail.setText(paymentDetails);
            }
            if (docThumbnail != null) {
                // The thumbnail appears only when the response has a receipt image id. Tapping it
                // opens an image dialog keyed by that id, with only the close button visible.
                if (!ValidUtil.isEmpty(data.getBankReceiptImageId())) {
                    docThumbnail.setVisibility(View.VISIBLE);
                    try {
                        docThumbnail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageDialog.Builder builder = new ImageDialog.Builder(getActivity());
                                builder.setMessageKey(data.getBankReceiptImageId());
                                builder.setCancelable(true);
                                builder.setNegativeText(getLabel2("global.label.close", getString(R.string.global_label_close)));
                                builder.setPositiveHidden(true);
                                builder.build().show();
                            }
                        });
                    } catch (Exception e) {
                        if (Log.isLoggable(LOG_TAG, Log.WARN)) {
                            Log.w(LOG_TAG, e.getMessage(), e);
                        }
                        // If attaching the listener fails, the thumbnail is hidden so that a tap
                        // cannot do nothing.
                        docThumbnail.setVisibility(View.GONE);
                    }
                } else {
                    docThumbnail.setVisibility(View.GONE);
                    // The listener is cleared as well, so one set by an earlier response cannot
                    // fire on a hidden view.
                    docThumbnail.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Appends " -" when expanded and " +" when collapsed, so callers must flip
     * isRequestDetailsExpanded before calling it.
     */
    public final void updateDetailsToggleLabel() {
        if (requestDetailsToggle != null) {
            String label = getLabel2("pending_order.details.label.details",
                    getString(R.string.pending_order_details_label_details));
            if (isRequestDetailsExpanded) {
                requestDetailsToggle.setText(label + " -");
            } else {
                requestDetailsToggle.setText(label + " +");
            }
        }
    }

    /**
     * Example: 1234.5 becomes "1234.5" through String.valueOf, is formatted by
     * formatMoneyWithDecimals, and is shown after the currency and a space.
     */
    public final void showCreditBalance(double actualBalance) {
        if (creditBalanceLayout != null) {
            TextView creditBalanceTextView = (TextView) creditBalanceLayout.findViewById(R.id.tv_balance_amount);
            if (creditBalanceTextView != null) {
                creditBalanceTextView.setText(getString(R.string.currency_rm) + " "
                        + CurrencyUtil.formatMoneyWithDecimals(String.valueOf(actualBalance)));
            }
        }
    }

    /* *********************************************************************************************
    *
    *   Bottom Sheet Dialog for Confirm Transfer
    *
    ***********************************************************************************************/

    public BottomSheetDialog createConfirmTransferDialog(PendingOrderItem pendingOrder) {

        // Stays null if inflation or any lookup throws, and the caller then shows nothing. The
        // buttons are not set here; the onShow listener in onClick attaches them.
        BottomSheetDialog dialog = null;

        try
        {
            final View dialogView = View.inflate(getActivity(), R.layout.view_confirm_transfer, null);

            // Amount
            final TextView amountTextView = (TextView) dialogView.findViewById(R.id.tv_transfer_amount);
            // The remark holds the amount to transfer that showTransactionDetails stored.
            amountTextView.setText(getString(R.string.currency_rm) + " " + pendingOrder.getRemark());

            // Name
            final TextView staffNameTextView = (TextView) dialogView.findViewById(R.id.tv_transfer_staff_name);
            staffNameTextView.setText(pendingOrder.getInitiatorName());

            // Mobile Number
            final TextView staffPhoneNumberTextView = (TextView) dialogView.findViewById(R.id.tv_transfer_staff_msisdn);
            // When staffMsisdn is null the mobile number field keeps its layout text.
            if (staffMsisdn != null)
            {
                staffPhoneNumberTextView.setText(staffMsisdn.getFormattedNumber());
            }

            // Confirmation Title
            TextView confirmationTitle = (TextView) dialogView.findViewById(R.id.tv_confirmation_title);
            if (confirmationTitle != null) {
                confirmationTitle.setText(getLabel2("pending_order.details.transfer.confirm.title",
                        getString(R.string.pending_order_details_transfer_confirm_title)));
            }

            TextView amountLabel = (TextView) dialogView.findViewById(R.id.tv_lbl_amount);
            if (amountLabel != null) {
                amountLabel.setText(getLabel2("pending_order.details.transfer.confirm.label.amount",
                        getString(R.string.pending_order_details_transfer_confirm_label_amount)));
            }

            TextView mobileLabel = (TextView) dialogView.findViewById(R.id.tv_lbl_mobile_num);
            if (mobileLabel != null) {
                mobileLabel.setText(getLabel2("pending_order.details.transfer.confirm.label.mobile_num",
                        getString(R.string.pending_order_details_transfer_confirm_label_mobile_num)));
            }

            final BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(getActivity());

            builder.setContentView(dialogView);
            dialog = builder.create();
        }
        catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "pendingOrder=[" + pendingOrder + "]", e);
            }
        }

        return dialog;
    }

    /* *********************************************************************************************
     *
     *    Fragment Lifecycle & Event Handlers
     *
     * ********************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_pending_order_detail, container, false);
        // Setup errors are logged, and the inflated view is still returned, so the screen appears
        // with whatever was bound.
        try {
            setScreenTitle(getLabel2("pending_order.title", getString(R.string.pending_order_title)));
            initViews(v);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // The balance comes from the arguments, and getDouble returns 0.0 if the key is
                // absent.
                showCreditBalance(bundle.getDouble(KEY_PENDING_ORDER_CREDIT_BALANCE));
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "initView", e);
            }
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here and unregistration in onDestroy span the fragment's whole life, so
        // responses arrive even while the view is being recreated.
        ApiBus.register(this);
        pendingOrderPresenter = new StockEngine(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            pendingOrderKey = (PendingOrderListFragment.OrderType) bundle.getSerializable(KEY_PENDING_ORDER_KEY);
            pendingOrder = (PendingOrderItem) bundle.getSerializable(KEY_PENDING_ORDER_OBJECT);
            if (pendingOrder != null) {
                // The progress dialog is hidden by onGetTransactionDetailsResponseMessage or
                // onErrorResponse. With no order, no request is made and no dialog is shown.
                showDefaultProgressDialog();
                pendingOrderPresenter.getTransactionDetails(pendingOrder.getOrderId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_request_details:
                // The flag is flipped first so that the animation direction, the end handler and
                // the label all use the new state.
                isRequestDetailsExpanded = !isRequestDetailsExpanded;

                ViewUtils.animateExpandCollapse(getActivity(), requestDetailsTable, isRequestDetailsExpanded, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // On expand the view scrolls to the table's top. On collapse it scrolls to
                        // the top and sets the table to GONE only after the animation ends, so the
                        // collapse stays visible.
                        if (isRequestDetailsExpanded) {
                            scrollView.smoothScrollTo(0, requestDetailsTable.getTop());
                        } else {
                            scrollView.fullScroll(View.FOCUS_UP);
                            requestDetailsTable.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                updateDetailsToggleLabel();
                break;
            case R.id.btn_submit_transfer:
                if (pendingOrder != null)
                {
                    // A new sheet is built on each tap; it carries the remark and number as they
                    // are at that moment.
                    Dialog dialog = createConfirmTransferDialog(pendingOrder);
                    if (dialog != null) {
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // The buttons are added only while the fragment is attached,
                                // because getString needs an attached fragment.
                                if (isAdded() == false) {
                                    return;
                                }

                                final BottomSheetDialog confirmTransferDialog = (BottomSheetDialog) dialog;
                                confirmTransferDialog.setPositiveButton(getLabel2(
                                                "pending_order.details.transfer.confirm.label.confirm",
                                                getString(R.string.pending_order_details_transfer_confirm_label_confirm)),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The sheet is dismissed before the progress dialog
                                                // appears. The result arrives in
                                                // onConfirmOrderResponse or onErrorResponse, and
                                                // either one hides the progress dialog.
                                                confirmTransferDialog.dismiss();
                                                if (pendingOrderPresenter != null)
                                                {
                                                    try {
                                                        showDefaultProgressDialog();
                                                        pendingOrderPresenter.confirmOrder(pendingOrder.getOrderId());
                                                    } catch (NumberFormatException nfe) {
                                                        if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                                                            Log.e(LOG_TAG, nfe.getMessage(), nfe);
                                                        }
                                                    }
                                                }
                                            }

                        });
                                confirmTransferDialog.setNegativeButton(getLabel2("pending_order.details.transfer.confirm.label.cancel",
                                        getString(R.string.pending_order_details_transfer_confirm_label_cancel)),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                confirmTransferDialog.dismiss();
                                            }
                                        });
                            }
                        });
                        dialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Receives any ErrorMessage posted on the bus while registered, so it serves both the details
     * request and the confirm request.
     */
    @Subscribe
    public void onErrorResponse(ErrorMessage errorMessage) {
        hideProgressDialog();
        Dialog errorDialog = showErrorOkayDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        errorDialog.show();
    }

    @Subscribe
    public void onGetTransactionDetailsResponseMessage(GetTransactionDetailsResponseMessage msg) {
        // The details are filled in before the progress dialog is hidden.
        GetTransactionDetailsResponseBody data = msg.getBody();
        showTransactionDetails(data);
        hideProgressDialog();
    }

    @Subscribe
    public void onConfirmOrderResponse(ConfirmOrderResponseMessage msg) {
        // The progress dialog is hidden first. With a null body nothing else happens and the user
        // stays on this screen.
        hideProgressDialog();

        ResponseMessageHeader header = msg.getHeader();
        ConfirmOrderResponseBody body = msg.getBody();
        if (body != null) {
            // The server timestamp, converted to the device time zone, is preferred; the current
            // device time is used only when it is null.
            Date responseDate = header.getTimestampDateToDevicesTimezone();

            if (responseDate == null) {
                responseDate = Calendar.getInstance().getTime();
            }

            String timestamp = DateUtil.formatDateTimeAmPm(responseDate);
            // This is the balance passed to newInstance, read again from the arguments rather than
            // updated after the transfer.
            double credit = getArguments().getDouble(KEY_PENDING_ORDER_CREDIT_BALANCE);

            // Replaces this screen with the success fragment, passing the order, the transaction
            // id, the rounded balance, the formatted time and the order type.
            replaceFragment(PendingOrderSuccessFragment.newInstance(pendingOrder, body.getTransId(),
                    DecimalFormatUtil.roundDoubleToPlain(credit), timestamp, pendingOrderKey));
        }
    }
}
