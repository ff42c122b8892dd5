/*
 * Lets the user enter a credit order amount within a minimum and maximum, shows the current credit
 * balance, gets a quote for that amount, and then places the order. onStart asks StockEngine for
 * the balance. The order button asks for a quote in cents. The quote response builds an OrderDraft
 * and then either opens the success screen at once (dealer owner with a transaction id) or shows a
 * bottom-sheet confirmation whose confirm button places the order. The place-order response turns
 * the stored draft into a CreditOrderSummary. Every response arrives on an ApiBus subscriber
 * method, registered from onCreate to onDestroy, and hides the progress dialog shown before its
 * request.
 */
package app.credit.orderdetails;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.selmezo.bravodex2.lib.api.response.GetQuoteResponseMessage;
import com.selmezo.bravodex2.lib.api.response.PlaceOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ResponseMessageHeader;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetQuoteResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.PlaceOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.StockEngine;
import app.lib.AppConstants.UserRole;
import app.login2.LoginProfile;
import app.topup.success.CreditOrderSuccessFragment;
import app.ui.bottomsheet.BottomSheetDialog;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.util.DecimalFormatUtil;
import app.util.ValidUtil;
import pendingorder.model.CreditOrderSummary;

import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;

/**
 * Screen UI for creating a new order and related stuff, placing order & getting quota.
 */
public class CreateOrderFragment
        extends MainBaseFragment
        implements View.OnClickListener {

    /**
     * Tag for every Log call here; logging only happens when Log.isLoggable allows that level for
     * this tag.
     */
    private static final String TAG = "CreateOrderFragment";

    /** widgets used*/
    public Button orderButton;
    /**
     * Amount typed by the user; its text is parsed again each time a value is needed, both when
     * the button is clicked and when the quote comes back.
     */
    public EditText amountInput;
    public TextView balanceText, minOrderText, maxOrderText;

    /** order details*/
    public StockEngine orderPresenter;

    /** draft of the order of reseller*/
    public OrderDraft orderDraft;

    /** reseller login session */
    public LoginProfile userSession;

    /**min order amount validated*/
    public double minOrderAmount = 0;

    /**max order amount validated*/
    public double maxOrderAmount = 0;

    /**
     * Creating a new object of create order fragment.
     * @return the create order fragment.
     */
    public static CreateOrderFragment newInstance(){

        // Arguments are an empty bundle; all state comes from purchaseStore and the API responses
        // instead.
        CreateOrderFragment fragment = new CreateOrderFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTitle(getLabel2("order_credit.label.create_order",
                getString(R.string.order_credit_label_create_order)));
        // Registering here and unregistering in onDestroy keeps the subscriber methods live for
        // the whole fragment lifetime, including while its view is not shown.
        ApiBus.register(this);

        // Bounds are read once per fragment creation; later changes in purchaseStore do not reach
        // this screen until it is created again.
        minOrderAmount = purchaseStore.getTransferAmountMin();
        maxOrderAmount = purchaseStore.getTransferAmountMax();

        orderPresenter = new StockEngine(getActivity());
        userSession = new LoginProfile(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View thisView = inflater.inflate(R.layout.fragment_create_order, container, false);

        // If initViews throws, the error is only logged and the inflated view is still returned,
        // so any widgets not yet wired stay in their layout defaults.
        try {
            initViews(thisView);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "initView", e);
            }
        }

        return thisView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // responses to a destroyed fragment.
        ApiBus.unregister(this);
    }

    /**
     * Initialize the UI components to the default values
     * Example:- Buttons etc
     */
    public final void initViews(View thisView){

        orderButton = (Button) thisView.findViewById(R.id.btn_order_credit);
        amountInput = (EditText) thisView.findViewById(R.id.et_credit_order_amount);
        balanceText = (TextView) thisView.findViewById(R.id.tv_balance_amount);

        TextView orderAmountLabel = (TextView) thisView.findViewById(R.id.lbl_order_amount);
        minOrderText = (TextView) thisView.findViewById(R.id.lbl_minimum_order);
        maxOrderText = (TextView) thisView.findViewById(R.id.lbl_maximum_order);
        // The hint shows the minimum amount in plain form, so an empty field suggests the smallest
        // order accepted.
        String orderAmountPlaceholder = DecimalFormatUtil.roundDoubleToPlain(minOrderAmount);

        if (orderButton != null){
            orderButton.setOnClickListener(this);
            orderButton.setText(getLabel2("order_credit.create_order.label.order",
                    getString(R.string.order_credit_create_order_label_order)));
        }

        if (amountInput != null){

            // Limits the field to as many characters as the whole-number part of the maximum has
            // digits, e.g. a maximum of 5000.0 gives "5000" and a limit of 4. The filter counts
            // every character, including a decimal point.
            int maxDigits = String.valueOf((int)maxOrderAmount).length();
            amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxDigits)});
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Re-reads the field rather than using the Editable, then enables the button
                    // only for a parsed value inside the inclusive range. With a minimum of 10 and
                    // a maximum of 5000, "9" disables the button and "10" enables it.
                    String amount = amountInput.getText().toString();
                    if (!ValidUtil.isEmpty(amount)){
                        try {
                            double creditAmount = Double.parseDouble(amount);
                            orderButton.setEnabled(creditAmount >= minOrderAmount && creditAmount <= maxOrderAmount);
                            return;
                        } catch (NumberFormatException ne) {
                            if (Log.isLoggable(TAG, Log.WARN)) {
                                Log.w(TAG, "", ne);
                            }
                        }

                    }
                    // Reached for empty text or text that fails to parse, such as a lone ".", so
                    // those always leave the button disabled.
                    orderButton.setEnabled(false);
                }
            });
            amountInput.setHint(orderAmountPlaceholder);
        }

        if (minOrderText != null){
            String lblTemp = getLabel2("order_credit.create_order.label.min_order",
                    getString(R.string.order_credit_create_order_label_min_order));
            // Appends a space, the currency label and the formatted minimum to the translated
            // label text.
            lblTemp += " " + getString(R.string.currency_rm) + CurrencyUtil.formatMoney(String.valueOf(minOrderAmount));
            minOrderText.setText(lblTemp);
        }


        if (maxOrderText != null){
            String lblTemp = getLabel2("order_credit.create_order.label.max_order",
                    getString(R.string.order_credit_create_order_label_max_order));
            lblTemp += " " + getString(R.string.currency_rm) + CurrencyUtil.formatMoney(String.valueOf(maxOrderAmount));
            maxOrderText.setText(lblTemp);
        }

        TextView placeOrderLabel = (TextView) thisView.findViewById(R.id.lbl_place_order);
        if (placeOrderLabel != null){
            placeOrderLabel.setText(getLabel2("order_credit.create_order.label.place_and_order",
                    getString(R.string.order_credit_create_order_label_place_and_order)));
        }

        TextView orderLabel = (TextView) thisView.findViewById(R.id.lbl_order_amount);
        if (placeOrderLabel != null){
            orderLabel.setText(getLabel2("order_credit.create_order.label.amount",
                    getString(R.string.order_credit_create_order_label_amount)));
        }

        // The balance caption sits inside the included balance layout, so it is looked up from
        // that view rather than from the root.
        View inclBalanceLayout = thisView.findViewById(R.id.rl_credit_balance);
        if (inclBalanceLayout != null){
            TextView yourBalanceLabel = (TextView) inclBalanceLayout.findViewById(R.id.tv_lbl_credit_balance);
            if (yourBalanceLabel != null){
                yourBalanceLabel.setText(getLabel2("order_credit.create_order.label.your_balance",
                        getString(R.string.order_credit_create_order_label_your_balance)));
            }
        }

    }

    /**
     * Updating the balance amount
     */
    public final void refreshOrderData(){
        // Shows the progress dialog before the request; onCheckBalanceResponse or
        // onErrorMessageResponse hides it again.
        if (orderPresenter != null){
            showDefaultProgressDialog();
            orderPresenter.checkBalance();
        }
    }

    /**
     * Receiving the API response if the get balance of credit stock returned success.
     * @param message the response message from API which contains balance amount of credit stock.
     */
    @Subscribe
    public void onCheckBalanceResponse(CheckBalanceResponseMessage message){
        hideProgressDialog();

        // The balance arrives in cents and is converted to a money string. A null body, a missing
        // view or a null conversion result leaves the previous balance text unchanged.
        CheckBalanceResponseBody body = message.getBody();
        if (body != null && balanceText != null){
            String balanceInCent = CurrencyUtil.formatCentsString(body.getBalance());
            if (balanceInCent != null){
                balanceText.setText(getString(R.string.currency_rm) +
                        CurrencyUtil.formatMoneyWithDecimals(balanceInCent));
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId()== R.id.btn_order_credit){
            // getOrderAmount returns 0 for empty or unparsable text, so with a positive minimum
            // such input sends nothing.
            double orderAmount = getOrderAmount();
            // Only the lower bound is checked here; the upper bound is kept only by the text
            // watcher disabling the button.
            if (orderAmount >= minOrderAmount){
                // The amount goes through a two-decimal string before CurrencyUtil.toCentsInt
                // turns it into the integer cents the quote request takes.
                String validatedOrderAmount = DecimalFormatUtil.formatTwoDecimals(orderAmount);
                if (orderPresenter != null){
                    showDefaultProgressDialog();
                    int amountInCent = CurrencyUtil.toCentsInt(validatedOrderAmount);
                    orderPresenter.getQuote(amountInCent);
                }
            }
        }

    }

    /**
     * Receiving the API response if the get quota of orders returned success.
     * @param message the response message from API which contains the quote for the order.
     */
    @Subscribe
    public void onGetQuotaResponse(GetQuoteResponseMessage message){
        hideProgressDialog();

        // Quote amounts arrive in cents and are turned into money strings for the draft and the
        // summary. The order amount is read from the field again at response time, so it reflects
        // any edit made after the quote was requested.
        final ResponseMessageHeader header = message.getHeader();
        final GetQuoteResponseBody body = message.getBody();

        if (body != null){
            final double amount = getOrderAmount();
            final String payableAmount = CurrencyUtil.formatCentsString(body.getPayAbelAmount());
            final String gstAmount = CurrencyUtil.formatCentsString(body.getGstAmount());
            final String commissionAmount = CurrencyUtil.formatCentsString(body.getCommission());
            // The draft stores the amount as String.valueOf of a double, e.g. 50 becomes "50.0".
            // getTotalDue later parses that string back.
            orderDraft = new OrderDraft(String.valueOf(amount), payableAmount, gstAmount, commissionAmount);
            //dealer owners with a transaction id skip the confirmation
            if (userSession.getUserType() == UserRole.DEALER_OWNER && !ValidUtil.isEmpty(body.getTransId())){
                // Falls back to the device clock when the header carries no usable timestamp.
                Date timestamp = header.getTimestampDateToDevicesTimezone();
                Date orderTimestamp = (timestamp != null) ? timestamp : Calendar.getInstance().getTime();
                String orderAmount = DecimalFormatUtil.roundDoubleToPlain(amount);
                String orderNo = body.getTransId();
                String orderSummaryTimestamp = DateUtil.formatDateTimeAmPm(orderTimestamp);
                // Total sellable is the order amount plus GST as computed by
                // OrderDraft.getTotalDue, and total profit is the quoted commission.
                String totalSellable = orderDraft.getTotalDue();
                String totalProfit = orderDraft.getCommissionAmount();
                CreditOrderSummary orderSummary = new CreditOrderSummary(orderAmount, gstAmount, commissionAmount, payableAmount, orderNo, orderSummaryTimestamp, totalSellable, totalProfit);
                // The true flag marks a summary built straight from a quote, with no place-order
                // call; onPlaceOrderResponse passes false.
                replaceFragment(CreditOrderSuccessFragment.newInstance(orderSummary, true));

            }else {

                // createConfirmDialog returns null when building the view throws; in that case
                // nothing is shown and the progress dialog has already been hidden.
                Dialog confirmDialog = createConfirmDialog(orderDraft);
                if (confirmDialog != null){

                    // Buttons are attached in onShow because the listener receives the dialog
                    // itself, which is cast to BottomSheetDialog to set them.
                    confirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            final BottomSheetDialog sheet = (BottomSheetDialog) dialog;

                            sheet.setPositiveButton(
                                    translateConfirmLabel(CreateOrderFragment.this,
                                            "order_credit.confirm.label.confirm",
                                            getString(R.string.order_credit_confirm_label_confirm)),
                                    new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismisses the sheet before sending, so a second tap cannot
                                    // reach this listener through the same sheet.
                                    sheet.dismiss();
                                    if (orderPresenter != null){
                                            //place order when confirm button is selected
                                            int orderAmountInt = CurrencyUtil.toCentsInt(amount);
                                            // Draft values are read through getOrderDraft at click
                                            // time, so they come from the latest stored quote. The
                                            // order amount is the double captured when this quote
                                            // arrived.
                                            int gstInt = CurrencyUtil.toCentsInt(getOrderDraft(CreateOrderFragment.this).gstAmount);
                                            int commissionInt = CurrencyUtil.toCentsInt(getOrderDraft(CreateOrderFragment.this).commissionAmount);
                                            int payableInt = CurrencyUtil.toCentsInt(getOrderDraft(CreateOrderFragment.this).payableAmount);
                                            // Despite its name, this shows the progress dialog;
                                            // onPlaceOrderResponse or onErrorMessageResponse hides
                                            // it.
                                            dismissLoading(CreateOrderFragment.this);
                                            orderPresenter.placeOrder(orderAmountInt, gstInt, commissionInt, payableInt);
                                        }
                                }
                            });

                            sheet.setNegativeButton(
                                    translateCancelLabel(CreateOrderFragment.this,
                                            "order_credit.confirm.label.cancel",
                                            getString(R.string.order_credit_confirm_label_cancel)),
                                    new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //cancel the confirmation to place order
                                    sheet.dismiss();
                                }
                            });

                        }
                    });

                    // Shown with no progress dialog running; the user's choice decides whether a
                    // place-order request follows.
                    confirmDialog.show();
                }
            }


        }else {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "getQuote body is empty");
            }
        }

    }

    /**
     * Shows the default progress dialog of the given fragment.
     */
    public static void dismissLoading(CreateOrderFragment createOrderFragment) {
        // Gives the anonymous confirm listener a static way to show the progress dialog on the
        // given fragment.
        createOrderFragment.showDefaultProgressDialog();
    }

    /**
     * Receiving the API response if the place order returned success.
     * @param message the response message from API.
     */
    @Subscribe
    public void onPlaceOrderResponse(PlaceOrderResponseMessage message){
        // Hides the dialog before the body check, so an empty body also stops the spinner but
        // leaves the user on this screen.
        hideProgressDialog();

        ResponseMessageHeader header = message.getHeader();
        PlaceOrderResponseBody body = message.getBody();
        if (body != null){

            //create the credit order summary before navigating to the order summary UI
            Date timestamp = header.getTimestampDateToDevicesTimezone();
            Date orderTimestamp = (timestamp != null) ? timestamp : Calendar.getInstance().getTime();
            // Reads the draft from the quote step; a place-order response that arrives with no
            // earlier quote would find orderDraft null.
            String orderAmount = DecimalFormatUtil.roundStringToPlain(orderDraft.orderAmount);
            String gstAmount = orderDraft.gstAmount;
            String commissionAmount = orderDraft.commissionAmount;
            String payableAmount = orderDraft.payableAmount;
            // The order number comes from the place-order response here, not from the quote's
            // transaction id used in the dealer-owner path.
            String orderNo = body.getTransactionId();
            String orderSummaryTimestamp = DateUtil.formatDateTimeAmPm(orderTimestamp);
            String totalSellable = orderDraft.getTotalDue();
            String totalProfit = orderDraft.getCommissionAmount();
            CreditOrderSummary orderSummary = new CreditOrderSummary(orderAmount, gstAmount, commissionAmount, payableAmount, orderNo, orderSummaryTimestamp, totalSellable, totalProfit);
            replaceFragment(CreditOrderSuccessFragment.newInstance(orderSummary, false));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for the balance each time the fragment starts, so returning to this screen updates
        // it.
        refreshOrderData();
    }

    /**
     * This dialog is used to confirm the order details when valid order amount is placed.
     * @param orderDraft the details of the order draft before placing an order.
     * @return the dialog of the fragment.
     */
    public BottomSheetDialog createConfirmDialog(OrderDraft orderDraft){
        // Stays null if any step below throws, and the caller treats null as no confirmation.
        BottomSheetDialog orderConfirmDialog = null;

        try {
            View thisView = View.inflate(getActivity(), R.layout.view_confirm_order, null);
            TextView orderAmountText = (TextView) thisView.findViewById(R.id.tv_amount);
            TextView gstText = (TextView) thisView.findViewById(R.id.tv_gst_price);
            TextView commissionText = (TextView) thisView.findViewById(R.id.tv_commission_price);
            TextView totalDueText = (TextView) thisView.findViewById(R.id.tv_total_due);
            TextView sellableText = (TextView) thisView.findViewById(R.id.tv_sellable);
            TextView profitText = (TextView) thisView.findViewById(R.id.tv_profit);

            //set the title of the confirmation
            TextView confirmationTitle = (TextView) thisView.findViewById(R.id.tv_confirmation_title);
            if (confirmationTitle != null){
                confirmationTitle.setText(getLabel2("order_credit.create_order.confirm.label.title",
                        getString(R.string.order_credit_create_order_confirm_label_title)));
            }

            final String currencyLabel = getString(R.string.currency_rm);

            if (orderAmountText != null){
                // Each amount in the draft is already a money string; it is reformatted with
                // decimals and prefixed with the currency label.
                orderAmountText.setText(currencyLabel + CurrencyUtil.formatMoneyWithDecimals(orderDraft.orderAmount));
            }

            if (gstText != null){
                gstText.setText(currencyLabel + CurrencyUtil.formatMoneyWithDecimals(orderDraft.gstAmount));
            }

            if (commissionText != null){
                // Commission is shown with a leading minus because it is taken off the amount due.
                commissionText.setText("-" + currencyLabel + CurrencyUtil.formatMoneyWithDecimals(orderDraft.commissionAmount));
            }

            if (totalDueText != null){
                try {
                    // The sign is taken from the parsed value, every '-' is stripped, and a single
                    // minus goes before the currency label. For example, "-12.50" shows as minus,
                    // label, then "12.50". If parsing fails, the text keeps its layout default.
                    double amount = Double.parseDouble(orderDraft.payableAmount);
                    String withMinusSign = amount < 0 ? "-" : "";
                    totalDueText.setText(withMinusSign + currencyLabel + CurrencyUtil.formatMoneyWithDecimals(orderDraft.payableAmount.replaceAll("-","")));
                }catch (Exception ee){
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, ee.getMessage(), ee);
                    }
                }

            }

            if (sellableText != null){
                String tempLabel = getLabel2("order_credit.create_order.confirm.label.total_sellable",
                        getString(R.string.order_credit_create_order_confirm_label_total_sellable));

                // Sellable is order amount plus GST, from getTotalDue, which throws if either
                // string is not numeric; the outer catch then drops the whole dialog.
                String tempAmount = currencyLabel + CurrencyUtil.formatMoneyWithDecimals(orderDraft.getTotalDue());
                tempLabel = tempLabel + ": " + tempAmount;
                sellableText.setText(tempLabel);
            }

            if (profitText != null){
                String tempLabel = getLabel2("order_credit.create_order.confirm.label.total_profit",
                        getString(R.string.order_credit_create_order_confirm_label_total_profit));

                String tempAmount = currencyLabel + CurrencyUtil.formatMoneyWithDecimals(orderDraft.getCommissionAmount());
                tempLabel = tempLabel + ": " + tempAmount;
                profitText.setText(tempLabel);
            }

            //set the remaining labels
            TextView orderAmountLabel = (TextView) thisView.findViewById(R.id.tv_lbl_amount);
            if (orderAmountLabel != null){
                orderAmountLabel.setText(getLabel2("order_credit.create_order.confirm.label.amount",
                        getString(R.string.order_credit_create_order_confirm_label_amount)));
            }

            TextView gstLabel = (TextView) thisView.findViewById(R.id.tv_lbl_tax);
            if (gstLabel != null){
                gstLabel.setText(getLabel2("order_credit.create_order.confirm.label.sst",
                        getString(R.string.order_credit_create_order_confirm_label_sst)));
            }

            TextView commissionLabel = (TextView) thisView.findViewById(R.id.tv_lbl_profit);
            if (commissionLabel != null){
                commissionLabel.setText(getLabel2("order_credit.create_order.confirm.label.commission",
                        getString(R.string.order_credit_create_order_confirm_label_commission)));
            }

            TextView totalDueLabel = (TextView) thisView.findViewById(R.id.tv_lbl_total_due);
            if (totalDueLabel != null){
                totalDueLabel.setText(getLabel2("order_credit.create_order.confirm.label.total_due",
                        getString(R.string.order_credit_create_order_confirm_label_total_due)));
            }

            BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(getActivity());
            builder.setContentView(thisView);
            // The dialog is built but not shown; the caller attaches the buttons in onShow and
            // shows it.
            orderConfirmDialog = builder.create();

        }
        catch (Exception e){
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "createOrderConfirmation", e);
            }
        }

        return orderConfirmDialog;
    }

    /**
     * Container of details of an order.
     */
    public class OrderDraft {
        /**
         * All four values are money strings set once in the constructor. Being an inner class,
         * each draft also holds a reference to its fragment.
         */
        public final String orderAmount;
        public final String payableAmount;
        public final String gstAmount;
        public final String commissionAmount;

        public OrderDraft(String orderAmount, String payableAmount, String gstAmount, String commissionAmount) {
            this.orderAmount = orderAmount;
            this.payableAmount = payableAmount;
            this.gstAmount = gstAmount;
            this.commissionAmount = commissionAmount;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        /**
         * Parses the order amount and GST as doubles and formats their sum, e.g. "50.0" and "3.0"
         * give 53.0, which is passed on as "53.0". A non-numeric or null string throws.
         */
        public String getTotalDue(){
            double amount = Double.parseDouble(orderAmount);
            double gst = Double.parseDouble(gstAmount);
            String total = String.valueOf(amount + gst);
            return CurrencyUtil.formatMoneyWithDecimals(total);
        }
    }

    /**
     * Getting the order amount input.
     * @return the order amount.
     */
    public final double getOrderAmount() {

        // Returns 0 when the view is missing or the text does not parse, including empty text.
        // Callers cannot tell that apart from a typed zero.
        if (amountInput != null){
            try {
                return Double.parseDouble(amountInput.getText().toString());
            } catch (NumberFormatException ne) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "etOrderAmount.getText=[" + amountInput.getText() + "]", ne);
                }
            }
        }
        return 0;
    }

    /**
     * Translate the cancel label with the given parameters.
     */
    public static String translateCancelLabel(CreateOrderFragment createOrderFragment, String namespaceKey, String fallbackLabel) {
        // Lets the anonymous dialog listeners fetch a translated label through a fragment
        // reference, falling back to the given text.
        return createOrderFragment.getLabel2(namespaceKey, fallbackLabel);
    }

    /**
     * Translate the confirm label with the given parameters.
     */
    public static String translateConfirmLabel(CreateOrderFragment createOrderFragment, String namespaceKey, String fallbackLabel) {
        return createOrderFragment.getLabel2(namespaceKey, fallbackLabel);
    }

    /**
     * Static accessors that return the given fragment's current field values.
     */
    public static EditText getAmountInput(CreateOrderFragment createOrderFragment) {
        return createOrderFragment.amountInput;
    }

    public static double getMinOrderAmount(CreateOrderFragment createOrderFragment) {
        return createOrderFragment.minOrderAmount;
    }

    public static double getMaxOrderAmount(CreateOrderFragment createOrderFragment) {
        return createOrderFragment.maxOrderAmount;
    }

    public static Button getOrderButton(CreateOrderFragment createOrderFragment) {
        return createOrderFragment.orderButton;
    }

    public static StockEngine getOrderPresenter(CreateOrderFragment createOrderFragment) {
        return createOrderFragment.orderPresenter;
    }

    public static OrderDraft getOrderDraft(CreateOrderFragment createOrderFragment) {
        return createOrderFragment.orderDraft;
    }

    /**
     * Receiving the API response if an error for the all APIs executed on this fragment.
     * @param message the message from APIs which contains details of the error.
     */
    @Subscribe
    public void onErrorMessageResponse(ErrorMessage message) {
        // Every error hides the progress dialog, but only quote and place-order failures show a
        // dialog. A failed balance check just leaves the old balance text.
        hideProgressDialog();
        if (message.getApiMethod() == ApiEndpoint.AS_GetQuote || message.getApiMethod() == ApiEndpoint.AS_PlaceOrder) {
            String errorMessage = message.getUiMessage();
            // The single button only dismisses the dialog; the user must tap the order button
            // again to retry.
            showErrorOkayDialog(errorMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }
}
