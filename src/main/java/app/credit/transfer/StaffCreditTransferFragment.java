/*
 * Lets the user transfer airtime credit to one staff member, shown by name and mobile number.
 * onCreate reads the fragment arguments, parses the number into an Msisdn, reads the transfer
 * limits from app settings and registers on the Otto ApiBus. onStart requests the user's own
 * balance. The amount field enables the transfer button only while its value is within the limits.
 * A click stores pendingTransfer and opens a bottom-sheet confirmation whose Confirm button sends
 * the transfer in cents. Bus handlers then show the balance, open the success screen built from
 * pendingTransfer, or show an error dialog.
 */
package app.credit.transfer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TransferAirtimeResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.TransferAirtimeResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.bravodex.api.service.StockEngine;
import app.order.model.OrderSummary;
import app.topup.success.CreditTransferSuccessFragment;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.util.DecimalFormatUtil;
import app.util.ValidUtil;
import app.ui.bottomsheet.BottomSheetDialog;
import billing.identity.AmountDetail;
import billing.identity.Msisdn;
import com.squareup.otto.Subscribe;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements View.OnClickListener so the fragment itself handles the transfer button, which
 * initView wires to this.
 */
public class StaffCreditTransferFragment extends MainBaseFragment implements View.OnClickListener {

    private static final String LOGTAG = "StaffCreditTransferFrag";

    private static final String ARG_STAFF_NAME = "name";

    private static final String ARG_STAFF_MSISDN = "msisdn";

    private static final String ARG_STAFF_BALANCE = "balance";

    /**
     * Public so other screens can use the same key; the value is stored with putSerializable and
     * read back with getSerializable in onCreate.
     */
    public static final String ARG_STAFF_CREDIT_TRANSFER_TYPE = "staff.credit.transfer.type";

    /**
     * Inclusive lower limit read from appSettings in onCreate; it sets the button state, the field
     * hint and the minimum label.
     */
    public double minTransfer;

    /**
     * Inclusive upper limit; besides the range check, its integer digit count sets the amount
     * field's length filter in initView.
     */
    public double maxTransfer;

    public EditText amountField;

    public Button transferButton;

    public TextView balanceView;

    public String staffName;

    public String staffMsisdnText;

    /**
     * Balance text taken as given from the arguments; it is null when the three-argument
     * newInstance is used, which hides the balance row and skips the overflow check in
     * updateLabels.
     */
    public String balance;

    public CreditTransferFragment.TransferType transferType;

    /**
     * Stays null when parsing the number throws in onCreate; updateLabels then leaves the staff
     * line unset.
     */
    public Msisdn staffMsisdn;

    public StockEngine presenter;

    /**
     * Set on every click of the transfer button, even if the dialog is later cancelled;
     * onTransferAirtimeResponse reads it to build the success summary and ignores responses while
     * it is null.
     */
    public AmountDetail pendingTransfer;

    /**
     * Puts all values into the arguments Bundle, so onCreate can read them back when Android
     * re-creates the fragment.
     */
    public static StaffCreditTransferFragment newInstance(String staffName, String staffMsisdn, String balance, CreditTransferFragment.TransferType transferType) {
        StaffCreditTransferFragment fragment = new StaffCreditTransferFragment();

        Bundle args = new Bundle();
        args.putString(ARG_STAFF_NAME, staffName);
        args.putString(ARG_STAFF_MSISDN, staffMsisdn);
        args.putString(ARG_STAFF_BALANCE, balance);
        args.putSerializable(ARG_STAFF_CREDIT_TRANSFER_TYPE, transferType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Passes a null balance, so the balance row is hidden.
     */
    public static StaffCreditTransferFragment newInstance(String staffName, String staffMsisdn, CreditTransferFragment.TransferType transferType) {
        return newInstance(staffName, staffMsisdn, null, transferType);
    }

    /**
     * Fills the confirmation layout from the AmountDetail: its label is shown as the staff name
     * and its unit as the mobile number, matching how onClick builds it. The caller's
     * OnShowListener runs once the sheet is shown; onClick uses it to add the Confirm and Cancel
     * buttons.
     */
    public void showConfirmDialog(AmountDetail amountDetail, DialogInterface.OnShowListener onShowListener) {
        View view = View.inflate(getActivity(), R.layout.view_confirm_transfer, null);
        TextView tvConfirmTitle = (TextView) view.findViewById(R.id.tv_confirmation_title);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_transfer_amount);
        TextView tvStaffName = (TextView) view.findViewById(R.id.tv_transfer_staff_name);
        TextView tvStaffMsisdn = (TextView) view.findViewById(R.id.tv_transfer_staff_msisdn);
        TextView tvLblAmount = (TextView) view.findViewById(R.id.tv_lbl_amount);
        TextView tvLblMobileNum = (TextView) view.findViewById(R.id.tv_lbl_mobile_num);

        String currencyRm = getString(R.string.currency_rm);

        // Each view is null-checked, so the layout may leave any of these fields out.
        if (tvConfirmTitle != null) {
            tvConfirmTitle.setText(getLabel2("transfer_credit.transfer.confirm.title",
                    getString(R.string.transfer_credit_transfer_confirm_title)));
        }

        if (tvAmount != null) {
            // The currency prefix from resources is joined to the amount with no space.
            String amountStr = currencyRm + CurrencyUtil.formatMoneyWithDecimals(amountDetail.getFormattedAmount());
            tvAmount.setText(amountStr);
        }

        if (tvStaffName != null) {
            tvStaffName.setText(amountDetail.getLabel());
        }

        if (tvStaffMsisdn != null) {
            tvStaffMsisdn.setText(amountDetail.getUnit());
        }

        if (tvLblAmount != null) {
            tvLblAmount.setText(getLabel2("transfer_credit.transfer.confirm.label.amount",
                    getString(R.string.transfer_credit_transfer_confirm_label_amount)));
        }

        if (tvLblMobileNum != null) {
            tvLblMobileNum.setText(getLabel2("transfer_credit.transfer.confirm.label.mobilenum",
                    getString(R.string.transfer_credit_transfer_confirm_label_mobilenum)));
        }


        BottomSheetDialog.Builder bottomSheetDialogBuilder = new BottomSheetDialog.Builder(getActivity());
        bottomSheetDialogBuilder.setContentView(view);
        final Dialog bottomSheetDialog = bottomSheetDialogBuilder.create();
        bottomSheetDialog.setOnShowListener(onShowListener);
        bottomSheetDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            staffName = args.getString(ARG_STAFF_NAME);
            staffMsisdnText = args.getString(ARG_STAFF_MSISDN);
            balance = args.getString(ARG_STAFF_BALANCE);

            // Parsing errors are only logged; the fragment goes on with staffMsisdn left null.
            try {
                staffMsisdn = new Msisdn(staffMsisdnText, true);
            } catch (InvalidParameterException e) {
                if (Log.isLoggable(LOGTAG, Log.ERROR)) {
                    Log.e(LOGTAG, e.getMessage(), e);
                }
            }

            transferType = (CreditTransferFragment.TransferType) args.getSerializable(ARG_STAFF_CREDIT_TRANSFER_TYPE);
        }

        // Registered from create to destroy, so the @Subscribe handlers can run even while no view
        // exists; they null-check the views they touch.
        ApiBus.register(this);

        // Must run before onCreateView, because initView builds the length filter and hint from
        // these limits.
        minTransfer = appSettings.getMinTransferAmount();
        maxTransfer = appSettings.getMaxTransferAmount();

        presenter = new StockEngine(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_staff_credit_transfer, container, false);

        // Any exception from initView is logged and the view is still returned, so the screen may
        // be only partly set up.
        try {
            initView(view);
        } catch (Exception e) {
            if (Log.isLoggable(LOGTAG, Log.ERROR)) {
                Log.e(LOGTAG, "initView", e);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no more bus events reach this fragment.
        ApiBus.unregister(this);
    }

    /**
     * Finds the three working views, sets up amount validation and the button, then hands the rest
     * of the labels to updateLabels.
     */
    public final void initView(View view) {
        transferButton = (Button) view.findViewById(R.id.btn_transfer_credit);
        amountField = (EditText) view.findViewById(R.id.et_credit_transfer_amount);
        balanceView = (TextView) view.findViewById(R.id.tv_balance_amount);

        if (amountField != null) {
            // The cap counts every typed character, including a decimal point. With maxTransfer
            // 500.0 the limit is 3, so "500" fits but "99.5" cannot be typed.
            int maxChars = String.valueOf((int) maxTransfer).length();
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxChars);
            amountField.setFilters(filterArray);
            amountField.setHint(DecimalFormatUtil.roundDoubleToPlain(minTransfer));
            amountField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the field itself rather than the Editable argument; both hold the same
                    // text after the change.
                    String amountString = String.valueOf(amountField.getText());
                    if (!ValidUtil.isEmpty(amountString)) {
                        try {
                            double amount = Double.parseDouble(amountString);

                            // Both ends are inclusive. With limits 10 and 500, "10" and "500"
                            // enable the button, while "9" or "501" disable it.
                            if (amount >= minTransfer && amount <= maxTransfer) {
                                transferButton.setEnabled(true);
                            } else {
                                transferButton.setEnabled(false);
                            }
                            // Returning skips the disable below; empty or unparsable text falls
                            // through to it.
                            return;
                        } catch (NumberFormatException e) {
                            if (Log.isLoggable(LOGTAG, Log.WARN)) {
                                Log.w(LOGTAG, "", e);
                            }
                        }
                    }
                    transferButton.setEnabled(false);
                }
            });
        }

        if (transferButton != null) {
            transferButton.setText(getLabel2("transfer_credit.transfer.label.transfer",
                    getString(R.string.transfer_credit_transfer_label_transfer)));
            transferButton.setOnClickListener(this);
        }

        updateLabels(view);
    }

    /**
     * Measures the text with the label's own Paint and compares it with the label's measured
     * width. Before the label has been laid out, its measured width is 0, so the result is true.
     */
    public final boolean isTextOverflowing(TextView label, String text) {
        Paint paint = label.getPaint();
        float textWidth = paint.measureText(text);
        return textWidth >= label.getMeasuredWidth();
    }

    /**
     * One overflow result, taken from the staff line, also sets the balance line's separator, so
     * both lines switch to the line-break layout together.
     */
    public final void updateLabels(View view) {
        boolean isOverflowing = false;
        if (view != null) {
            TextView tvTransferStaff = (TextView) view.findViewById(R.id.tv_transfer_staff);
            TextView tvTransferBalance = (TextView) view.findViewById(R.id.tv_transfer_balance);
            TextView tvLblCreditBalance = (TextView) view.findViewById(R.id.tv_lbl_credit_balance);
            TextView lblCreditTransferAmount = (TextView) view.findViewById(R.id.lbl_credit_transfer_amount);
            TextView lblMinTransfer = (TextView) view.findViewById(R.id.lbl_minimum_transfer);
            TextView lblMaxTransfer = (TextView) view.findViewById(R.id.lbl_maximum_transfer);
            String currencyRm = getString(R.string.currency_rm);

            if (tvTransferStaff != null && staffMsisdn != null) {
                String staffStr = staffName + " - " + staffMsisdn.getFormattedNumber();

                // Handle overflow
                if (!ValidUtil.isEmpty(balance)) {
                    isOverflowing = isTextOverflowing(tvTransferStaff, staffStr);
                }
                if (isOverflowing) {
                    // For example, "Name - number" becomes "Name" and "number" on two lines.
                    staffStr = staffName + "\n" + staffMsisdn.getFormattedNumber();
                }

                tvTransferStaff.setText(staffStr);
            }

            if (tvTransferBalance != null) {
                if (!ValidUtil.isEmpty(balance)) {
                    // Handle overflow
                    String separator = " - ";
                    if (isOverflowing) {
                        separator = "\n";
                    }

                    // The label, the separator, the currency prefix and the formatted balance are
                    // joined into one string.
                    String balanceStr = getLabel2("transfer_credit.label.balance", getString(R.string.transfer_credit_label_balance)) + separator + currencyRm + CurrencyUtil.formatMoneyWithDecimals(balance);
                    tvTransferBalance.setText(balanceStr);
                } else {
                    // With no balance argument the row is removed from layout rather than left
                    // blank.
                    tvTransferBalance.setVisibility(View.GONE);
                }
            }

            if (tvLblCreditBalance != null) {
                tvLblCreditBalance.setText(getLabel2("transfer_credit.header.label.your_credit_balance",
                        getString(R.string.transfer_credit_header_label_your_credit_balance)));
            }

            if (lblCreditTransferAmount != null) {
                lblCreditTransferAmount.setText(getLabel2("transfer_credit.transfer.label.transfer_amount",
                        getString(R.string.transfer_credit_transfer_label_transfer_amount)));
            }

            if (lblMinTransfer != null) {
                String minLabel = getLabel2("transfer_credit.transfer.label.min_transfer",
                        getString(R.string.transfer_credit_transfer_label_min_transfer));
                // The limit goes through String.valueOf on the double, so a limit of 10 reaches
                // formatMoney as "10.0".
                minLabel += " " + currencyRm + CurrencyUtil.formatMoney(String.valueOf(minTransfer));
                lblMinTransfer.setText(minLabel);
            }

            if (lblMaxTransfer != null) {
                String maxLabel = getLabel2("transfer_credit.transfer.label.max_transfer",
                        getString(R.string.transfer_credit_transfer_label_max_transfer));
                maxLabel += " " + currencyRm + CurrencyUtil.formatMoney(String.valueOf(maxTransfer));
                lblMaxTransfer.setText(maxLabel);
            }
        }
    }

    /**
     * Returns 0.0 when the field is missing or its text does not parse; the error is only logged.
     */
    public final double parseAmount() {
        double amount = 0.0;
        if (amountField != null) {
            try {
                amount = Double.parseDouble(String.valueOf(amountField.getText()));
            } catch (NumberFormatException e) {
                if (Log.isLoggable(LOGTAG, Log.ERROR)) {
                    Log.e(LOGTAG, "etTransferAmount.getText=[" + amountField.getText() + "]", e);
                }
            }
        }
        return amount;
    }

    /**
     * The body's balance is in cents. It is converted to a ringgit string and then formatted with
     * decimals for balanceView, the user's own balance, not the staff balance row.
     */
    @Subscribe
    public void onCheckBalanceResponse(CheckBalanceResponseMessage checkBalanceResponseMessage) {
        CheckBalanceResponseBody checkBalanceBody = checkBalanceResponseMessage.getBody();
        if (checkBalanceBody != null) {
            if (balanceView != null) {
                String balanceInCents = checkBalanceBody.getBalance();
                String balanceInRm = CurrencyUtil.formatCentsString(balanceInCents);
                balanceView.setText(getString(R.string.currency_rm) + CurrencyUtil.formatMoneyWithDecimals(balanceInRm));
            }
        }
        // Hidden even when the body is null, so the progress dialog shown in onStart never stays
        // open.
        hideProgressDialog();
    }

    @Subscribe
    public void onTransferAirtimeResponse(TransferAirtimeResponseMessage responseMessage) {
        TransferAirtimeResponseBody resultBody = responseMessage.getBody();
        // Needs both a body and a stored pendingTransfer; otherwise only the progress dialog is
        // closed.
        if (resultBody != null && pendingTransfer != null) {
            String amount = pendingTransfer.getFormattedAmount();
            String recipientMobile = pendingTransfer.getUnit();
            String txId = resultBody.getTransactionId();

            // Uses the response header's time in the device's time zone, and falls back to the
            // current device time when it is null.
            Date transactedDate = responseMessage.getHeader().getTimestampDateToDevicesTimezone();
            if (transactedDate == null) {
                Calendar cal = Calendar.getInstance();
                transactedDate = cal.getTime();
            }
            String transactedOn = DateUtil.formatDateTimeAmPm(transactedDate);
            OrderSummary orderSummary = new OrderSummary(recipientMobile, amount, txId, transactedOn);
            // The success screen replaces this fragment and gets the same transfer type this
            // screen was opened with.
            replaceFragment(CreditTransferSuccessFragment.newInstance(orderSummary, transferType));
        }
        hideProgressDialog();
    }

    @Subscribe
    public void onErrorResponse(ErrorMessage errorMessage) {
        // The progress dialog is closed first so the error dialog is not shown behind it.
        hideProgressDialog();
        Dialog alertDialog = showErrorOkayDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        // The OK button only dismisses the dialog; the user stays on this screen with the amount
        // still entered.
        alertDialog.show();
    }

    /**
     * Runs on every start, including a return from the background, so the own balance is fetched
     * again each time under a progress dialog that onCheckBalanceResponse closes.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (presenter != null) {
            showDefaultProgressDialog();
            presenter.checkBalance();
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the amount at click time; the button is enabled only while the field is within the
        // limits.
        double amount = parseAmount();
        // The name becomes the label and the formatted number the unit, which is how
        // showConfirmDialog and onTransferAirtimeResponse read them.
        pendingTransfer = new AmountDetail(amount, staffName, staffMsisdn.getFormattedNumber());
        showConfirmDialog(pendingTransfer, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

                String confirmText = getLabel2("global.label.confirm", getString(R.string.global_label_confirm));
                bottomSheetDialog.setPositiveButton(confirmText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing before the request stops a second Confirm tap on the same
                        // sheet.
                        bottomSheetDialog.dismiss();

                        if (presenter != null) {
                            showDefaultProgressDialog();
                            // Sends the unformatted number and the amount read again from the
                            // field, converted by CurrencyUtil.toCentsInt, rather than the value
                            // stored in pendingTransfer.
                            presenter.transferAirtime(staffMsisdn.getNumber(), CurrencyUtil.toCentsInt(parseAmount()));
                        }
                    }
                });

                String cancelText = getLabel2("global.label.cancel", getString(R.string.global_label_cancel));
                bottomSheetDialog.setNegativeButton(cancelText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        });
    }
}
