/*
 * Shows the credit balance and today's sales summary, and lets the user return the credit after a
 * confirmation. Each start calls resetBalances, which clears the cached values and requests both
 * the balance and the sales summary. The two replies arrive on the event bus in either order, and
 * refreshBalances fills the views only once both cached strings are set. Returning credit goes
 * through a bottom-sheet confirmation and then returnAirtime; a successful reply triggers a fresh
 * balance check that redraws the amount. Any error reply shows a dialog that closes the screen
 * when dismissed. Bus registration lasts from onCreate to onDestroy.
 */
package app.credit.transfer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSalesSummaryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ReturnAirtimeResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetSalesSummaryResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ReturnAirtimeResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import d.f.a.util.DialogFactory;
import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.bravodex.api.service.StockEngine;
import app.bravodex.api.service.TopUpEngine;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.ui.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;

public class CreditBalanceFragment extends MainBaseFragment implements android.view.View.OnClickListener {
    private static final String TAG = "CreditBalanceFragment";

    /**
     * Enabled and listening only while the last parsed balance is above zero.
     */
    public Button returnCreditButton;
    public TextView creditAmountView;
    public TextView creditTimestampView;
    public TextView salesAmountView;
    public TextView salesTransactionView;

    /**
     * A null value in salesAmount or creditBalance means that reply has not yet arrived for the
     * current refresh, and refreshBalances waits on exactly these two. salesCount is not part of
     * that check.
     */
    public String salesAmount;
    public String salesCount;
    public String creditBalance;
    public StockEngine returnCreditController;
    public TopUpEngine balanceController;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CreditBalanceFragment.
     */
    public static CreditBalanceFragment newInstance() {
        CreditBalanceFragment fragment = new CreditBalanceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes the listener as well as disabling the button, so onClick cannot fire for it.
     */
    public final void disableReturnCredit() {
        if (returnCreditButton != null) {
            returnCreditButton.setEnabled(false);
            returnCreditButton.setOnClickListener(null);
        }
    }

    public final void enableReturnCredit() {
        if (returnCreditButton != null) {
            returnCreditButton.setEnabled(true);
            returnCreditButton.setOnClickListener(this);
        }
    }

    /**
     * Reads the amount back from the displayed text, dropping grouping commas: "1,234.50" becomes
     * 1234.5. Returns 0.0 when the view is missing or the text is not a number.
     */
    public final double getCreditAmount() {
        double amount = 0.0;
        if (creditAmountView != null) {
            try {
                amount = Double.parseDouble(creditAmountView.getText().toString().replaceAll(",", ""));
            } catch (final NumberFormatException e) {
                //Ignore
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "tvCreditAmount.getText=[" + creditAmountView.getText() + "]", e);
                }
            }
        }
        return amount;
    }

    /**
     * findViewById returns null when the layout lacks an id, which is why every setter below
     * checks its view for null.
     */
    public final void bindViews(View view) {
        // credit balance
        returnCreditButton = (Button) view.findViewById(R.id.btn_return_credit);
        creditAmountView = (TextView) view.findViewById(R.id.tv_credit_amount);

        // sales summary
        salesAmountView = (TextView) view.findViewById(R.id.tv_sales_amount);
        salesTransactionView = (TextView) view.findViewById(R.id.tv_sales_transaction);

        // time stamp
        creditTimestampView = (TextView) view.findViewById(R.id.tv_credit_timestamp);

        // set action button
        if (returnCreditButton != null) {
            String lblReturnCredit = getLabel2("wallet_balance.label.return_credit", getString(R.string.wallet_balance_label_return_credit));
            returnCreditButton.setText(lblReturnCredit);
        }

        // credit balance label
        final TextView lblCreditBalance = (TextView) view.findViewById(R.id.lbl_credit_balance_title);
        if (lblCreditBalance != null) {
            String creditBalance = getLabel2("wallet_balance.label.credit_balance", getString(R.string.wallet_balance_label_credit_balance));
            lblCreditBalance.setText(creditBalance);
        }

        // sales today label
        final TextView lblSalesToday = (TextView) view.findViewById(R.id.lbl_sales_today);
        if (lblSalesToday != null) {
            String salesToday = getLabel2("wallet_balance.label.today_sales", getString(R.string.wallet_balance_label_today_sales));
            lblSalesToday.setText(salesToday);
        }

        // sales transaction
        final TextView lblSalesTransaction = (TextView) view.findViewById(R.id.lbl_sales_transaction);
        if (lblSalesTransaction != null) {
            String salesTransaction = getLabel2("wallet_balance.label.total_transaction", getString(R.string.wallet_balance_label_total_transaction));
            // The label is shown with a trailing colon, for example "Total transaction:".
            salesTransaction += ":";
            lblSalesTransaction.setText(salesTransaction);
        }
    }

    /**
     * Nulling both values makes refreshBalances wait for fresh data from both replies. The
     * progress dialog goes up only with the balance request; it is hidden when refreshBalances
     * draws or when the balance body is null.
     */
    public final void resetBalances() {
        creditBalance = null;
        salesAmount = null;
        // call the check balance api
        if (returnCreditController != null) {
            showDefaultProgressDialog();
            returnCreditController.checkBalance();
        }
        // The sales summary is requested without its own progress dialog and relies on the one
        // shown for the balance.
        if (balanceController != null) {
            // call the getSalesSummary
            balanceController.getSalesSummary();
        }
    }

    public final void refreshBalances(Date responseTimestamp) {
        // If the balance reply comes first, salesAmount is still null and nothing is drawn. The
        // sales reply then finds both values set and draws everything, using its own header
        // timestamp.
        if ((creditBalance != null) && (salesAmount != null)) {
            hideProgressDialog();
            // Drawing errors are only logged; the progress dialog is already hidden by then.
            try {
                updateSalesSummary(salesAmount, salesCount);
                updateCreditBalance(creditBalance);
                updateTimestamp(responseTimestamp);
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "refresh", e);
                }
            }
        }
    }

    public final void updateTimestamp(Date responseTimestamp){
        // Falls back to the device's current time when the response header gives no timestamp.
        setCreditTimestamp(responseTimestamp == null ? Calendar.getInstance().getTime() : responseTimestamp);
    }

    public final void setCreditAmount(String creditAmount){
        if (creditAmountView != null) {
            creditAmountView.setText(creditAmount);
        }
    }

    public final void setSalesAmount(String salesAmount){
        if (salesAmountView != null) {
            salesAmountView.setText(salesAmount);
        }
    }

    public final void setCreditTimestamp(Date responseTimestamp){
        if (creditTimestampView != null && responseTimestamp!= null) {
            creditTimestampView.setText(DateUtil.formatDateTimeAmPm(responseTimestamp));
        }
    }

    public final void setSalesTransaction(String salesTransaction){
        if (salesTransactionView != null) {
            salesTransactionView.setText(salesTransaction);
        }
    }

    public final void updateCreditBalance(String creditAmount) {
        // An empty amount leaves the previous text in place.
        if (!ValidUtil.isEmpty(creditAmount)) {
            setCreditAmount(CurrencyUtil.formatMoneyWithDecimals(creditAmount));
        }
        try {
            // The button follows the value passed in: "0.00" disables it and "12.50" enables it. A
            // null or non-numeric value throws, the error is logged, and the button keeps its
            // current state.
            if (Double.parseDouble(creditAmount) > 0) {
                enableReturnCredit();
            } else {
                disableReturnCredit();
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    public final void updateSalesSummary(String salesAmount, String salesTransaction){
        // Empty values leave the previous text of each view unchanged.
        if (!ValidUtil.isEmpty(salesAmount)) {
            setSalesAmount(CurrencyUtil.formatMoneyWithDecimals(salesAmount));
        }

        if (!ValidUtil.isEmpty(salesTransaction)) {
            setSalesTransaction(salesTransaction);
        }
    }

    @Subscribe
    public void onCheckBalanceResponse(CheckBalanceResponseMessage response) {
        CheckBalanceResponseBody body = response.getBody();
        if (body != null) {
            // The cents value from the body is converted by formatCentsString before caching. It
            // is then drawn only if salesAmount is also set.
            creditBalance = CurrencyUtil.formatCentsString(body.getBalance());
            refreshBalances(response.getHeader().getTimestampDateToDevicesTimezone());
        } else {
            // With no body, creditBalance stays null, so a sales reply arriving later does not
            // draw either.
            hideProgressDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return_credit:
                // The dialog message is the currency label followed by the displayed amount,
                // parsed back by getCreditAmount and formatted again.
                final Dialog dialog = DialogFactory.createConfirmDialog(
                        getActivity(),
                        getLabel2("wallet_balance.confirm.title", getString(R.string.wallet_balance_confirm_title)),
                        getString(R.string.currency_rm) + CurrencyUtil.formatMoneyWithDecimals(String.valueOf(getCreditAmount())));

                // The bottom-sheet buttons are wired in onShow, so they are set up only when the
                // dialog actually appears.
                if (dialog != null) {
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(final DialogInterface dialog) {
                            // onShow can run after the fragment has been detached, and getString
                            // needs an attached fragment.
                            if (!isAdded()) return;

                            final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                            // Set Positive button
                            bottomSheetDialog.setPositiveButton(getLabel2("wallet_balance.confirm.label.confirm", getString(R.string.wallet_balance_confirm_label_confirm)), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // call the return credit api
                                    if (returnCreditController != null) {
                                        showDefaultProgressDialog();
                                        // The progress dialog stays up until
                                        // onReturnAirtimeResponse, or the balance reply it
                                        // triggers, hides it.
                                        returnCreditController.returnAirtime();
                                    }
                                }
                            });


                            bottomSheetDialog.setNegativeButton(getLabel2("wallet_balance.confirm.label.cancel", getString(R.string.wallet_balance_confirm_label_cancel)), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTitle(getLabel2("wallet_balance.title", getString(R.string.wallet_balance_title)));
        ApiBus.register(this);
        returnCreditController = new StockEngine(getActivity());
        balanceController = new TopUpEngine(getActivity());
        // The engines are still created; the config check only adds the access-denied error.
        if (!isConfigEnabled("sales_and_credit_balance")) {
            showAccessDeniedError();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_credit_balance, container, false);
        // A binding failure is logged, and the inflated view is returned anyway.
        try {
            bindViews(view);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "initView", e);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage response) {
        // Every error reaches this handler, whichever request it came from, and closes the screen
        // once the user dismisses the dialog.
        hideProgressDialog();
        showErrorOkayDialog(response.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goBack();
            }
        }).show();
    }

    @Subscribe
    public void onGetSalesSummaryResponse(GetSalesSummaryResponseMessage response) {
        GetSalesSummaryResponseBody body = response.getBody();
        // With no body, salesAmount stays null and the screen is not drawn from this reply.
        if (body != null) {
            salesAmount = CurrencyUtil.formatCentsString(body.getTotalSalesAmount());
            salesCount = body.getTotalSalesCount();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "totalTransaction=[" + salesCount + "], salesAmount=[" + salesAmount + "]");
            }
            // build the view and refresh it
            refreshBalances(response.getHeader().getTimestampDateToDevicesTimezone());
        }
    }

    @Subscribe
    public void onReturnAirtimeResponse(ReturnAirtimeResponseMessage response) {
        final ReturnAirtimeResponseBody body = response.getBody();
        // Only the balance is checked again. salesAmount keeps its earlier value, so
        // refreshBalances draws as soon as the new balance arrives and hides the progress dialog
        // from the confirmation step.
        if (body != null) {
            // call the check balance api
            if (returnCreditController != null) {
                returnCreditController.checkBalance();
            }
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, so returning to the screen always fetches fresh balance and sales
        // data.
        super.onStart();
        // reset balances to empty and refresh page
        resetBalances();
    }
}
