/*
 * Sells soft-pin top-ups from a grid of product denominations and prints the returned pin on a
 * Bluetooth printer. onCreateView fills the grid from ProductDbManager, and a tap goes through
 * FastTicketClickListener to selectDenomination, which checks Bluetooth and printer state.
 * startPurchase then optionally collects staff info (request code 208) before a confirmation sheet
 * shows a GstCharge. Confirming calls printReceipt, which records a TransactionSummary2 and sends
 * the top-up; the TopupResponseMessage or ErrorMessage arrives on the ApiBus. selectedPurchase,
 * pendingTransaction and printerConnection carry state between these steps, and printerConnection
 * is reused while it stays connected.
 */
package app.topup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.ResponseMessageHeader;
import com.selmezo.bravodex2.lib.api.response.TopupResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.TopupResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.SoftPin;
import com.selmezo.bravodex2.lib.db.model.Product;

import d.f.a.util.BluetoothUtil;
import d.f.a.util.PrinterHelper;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.TopUpEngine;
import billing.identity.GstCharge;
import app.db.manager.ProductDbManager;
import app.update.ResponseDispatcher;
import app.printer.PinTemplate;
import app.printer.TemplatePrinter;
import app.util.CurrencyUtil;
import app.util.DatabaseUtil;
import app.util.DateUtil;
import app.util.SecurityUtil;
import app.util.ValidUtil;
import app.util.printer.PrinterConnection;
import app.camera.fragment.MainBaseFragment;
import app.topup.success.FastTicketSuccessFragment;
import app.topup.model.TransactionSummary2;
import app.ui.printersheet.PrinterBottomSheet;
import app.ui.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fast Ticket topup screen.
 */
public class FastTicketFragment extends MainBaseFragment {

    /**
     * Snapshot of one tapped denomination, kept in selectedPurchase between the tap and the
     * confirmation. Its msisdn field receives whatever string the caller passes first, which
     * selectDenomination fills with the product label.
     */
    public class SelectedPurchase {
        public final String  msisdn;
        public final double  amount;
        public final Product product;

        public SelectedPurchase(String preppaidNumber, double selectedAmount, Product storedProduct) {
            msisdn              = preppaidNumber;
            amount              = selectedAmount;
            product             = storedProduct;
        }
    }

    /**
     * Created in onCreate; bindAmountGrid skips the grid while it is null.
     */
    public ProductDbManager     productRepository;
    public SelectedPurchase     selectedPurchase;
    /**
     * Handler of the activity's decor view, taken in onCreate and given to the ResponseDispatcher
     * that receives print results.
     */
    public Handler              handler;
    /**
     * Built in printReceipt before the top-up request and completed with the transaction id and
     * time when the response arrives. It is also what the success screen receives.
     */
    public TransactionSummary2  pendingTransaction;
    /**
     * Created in showConfirmPurchaseDialog only when no connected one exists, so one link is
     * reused across purchases; disconnectPrinter and onDestroy close it.
     */
    public PrinterConnection    printerConnection;

    public TopUpEngine          presenter;

    public final void bindAmountGrid(View view) {

        // Translate the 'Select Amount' label
        TextView selectAmountLabel = (TextView) view.findViewById(R.id.tv_select_amount);
        if (selectAmountLabel != null) {
            selectAmountLabel.setText(
                    getLabel2("fast_ticket.label.select_amount", getString(R.string.fast_ticket_label_select_amount))
            );
        }

        // Load the amount table
        TableLayout amountTable = (TableLayout) view.findViewById(R.id.tl_fast_ticket_amount);
        // Three denominations per row: with 7 products left after filtering, populateAmountTable
        // builds ceil(7/3) = 3 rows of 3, 3 and 1 cells.
        int     maxColumns  = 3;
        if (amountTable != null && productRepository != null) {
            List<Product> products = productRepository.getSoftPinProducts();
            // An empty or missing product list leaves the table without rows.
            if (!ValidUtil.isEmptyList(products)) {
                populateAmountTable(LayoutInflater.from(getActivity()), amountTable, products, maxColumns);
            }
        }
    }

    public final void disconnectPrinter() {
        // Only a live connection is closed here. Any exception from disconnect is logged at WARN
        // when that level is enabled and otherwise ignored, so the error handler that calls this
        // carries on.
        if (printerConnection != null && printerConnection.isConnected()) {
            try {
                printerConnection.disconnect();
            } catch (Exception ex) {
                if (Log.isLoggable("FastTicketFragment", Log.WARN)) {
                    Log.w("FastTicketFragment", ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Pushes the staff name, code and contact from staffStore into the presenter. onActivityResult
     * calls it after populateStaffInfo accepts the staff selection and before the confirmation is
     * shown.
     */
    public final void loadConfig() {
        presenter.setClientInfo(
                staffStore.getStaffName(),
                staffStore.getStaffCode(),
                staffStore.getStaffContact()
        );
    }

    /**
     * Start the soft pin top-up for the confirmed charge
     * @param charge Payment information
     */
    public final void printReceipt(GstCharge charge) {
        // Does nothing when presenter is null. CurrencyUtil.toCentsInt converts the total due to
        // cents; if that throws NumberFormatException, it is logged and the top-up is skipped, and
        // no progress dialog appears because that step comes after the conversion.
        if (presenter != null) {
            try {
                int topUpAmount = CurrencyUtil.toCentsInt(charge.getTotalDue());

                // Show the progress
                showDefaultProgressDialog();

                /*
                    Create pendingTransaction summary object
                 */
                pendingTransaction = new TransactionSummary2(
                        "",                             // Empty transaction id until the top up
                        selectedPurchase.msisdn,
                        charge.getFormattedAmount(),
                        charge.getFormattedGstAmount(),
                        charge.getFormattedTotalDue(),
                        AppConstants.TopupMethod.FastTicket
                );

                // Do the top-up
                presenter.topUpSoftPin(selectedPurchase.product.getProductId(), topUpAmount);
            } catch (NumberFormatException ex) {
                if (Log.isLoggable("FastTicketFragment", Log.ERROR)) {
                    Log.e("FastTicketFragment", ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Stores the tap as selectedPurchase before any check, because every later step reads it from
     * the field. With Bluetooth on, the purchase starts when the user is dealer staff with a
     * paired selected printer, or when top-up is allowed; otherwise the pairing dialog opens. With
     * Bluetooth off, the user is asked to enable it and the flow resumes in onActivityResult. Any
     * exception is logged and swallowed.
     */
    private void selectDenomination(String label, double amount, Product product, View v) {
        try {
            /*
                 Make a copy of the selected amount, label and product
             */
            selectedPurchase = new SelectedPurchase(label, amount, product);

            /**
             * Is Bluetooth enabled:
             * - Yes: Continue with the purchase if a printer can be used
             * - No:  Request to enable Bluetooth
             */
            if (isBluetoothEnabled()) {

                if((sessionStore.isDealerStaff() && BluetoothUtil.isSelectedPrinterPaired(sessionStore)) || sessionStore.isTopUpAllowed()) {
                    startPurchase();
                } else {
                    // Show the printer pairing dialog
                    showPrinterPairingDialog().show();
                }

            } else {
                requestBluetoothEnable();
            }
        } catch (Exception ex) {
            if (Log.isLoggable("FastTicketFragment", Log.ERROR)) {
                Log.e("FastTicketFragment", ex.getMessage(), ex);
            }
        }
    }

    /**
     * The empty Bundle means getArguments returns a bundle, not null, for instances made here.
     */
    public static FastTicketFragment newInstance() {
        FastTicketFragment instance = new FastTicketFragment();

        /*
            Set empty arguments
         */
        Bundle bundle = new Bundle();

        instance.setArguments(bundle);

        return instance;
    }

    private void onPurchaseConfirmed(GstCharge charge, View v) {
        printReceipt(charge);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 208 is the request code startPurchase passes to showStaffInfoSelectionDialog. On
        // RESULT_OK the staff data reaches the presenter only when populateStaffInfo accepts it,
        // but the confirmation is shown either way; other result codes show nothing.
        if (requestCode == 208) {
            if (resultCode == Activity.RESULT_OK) {
                /*
                   Populate the staff information
                */
                if (populateStaffInfo(data)) {
                    loadConfig();
                }

                showPurchaseConfirmation(selectedPurchase);
            }
        } else if (requestCode == 1100) {

            /**
             * If the user has enabled the Bluetooth, continue with the purchase
             */
            if (resultCode == Activity.RESULT_OK) {
                // After an OK result for request code 1100, Bluetooth is checked again. The
                // purchase resumes only when the user is dealer staff or has a paired selected
                // printer, and top-up is allowed; otherwise the pairing dialog is shown.
                if (isBluetoothEnabled()) {
                    if((sessionStore.isDealerStaff() || BluetoothUtil.isSelectedPrinterPaired(sessionStore)) && sessionStore.isTopUpAllowed()) {
                        startPurchase();
                    } else {
                        // Show the printer pairing dialog
                        showPrinterPairingDialog().show();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
            Set the title of the screen
         */
        setScreenTitle(getLabel2("fast_ticket.title", getString(R.string.fast_ticket_title)));

        // Registered here and unregistered in onDestroy, so both subscriber methods receive bus
        // events for the whole fragment lifetime.
        ApiBus.register(this);

        // Setup the presenter
        presenter = new TopUpEngine(getActivity());

        // Setup the product repository
        productRepository = new ProductDbManager(getActivity());

        handler = getActivity().getWindow().getDecorView().getHandler();

        // When the fast_ticket config flag is off the access-denied error is shown, after the
        // setup above has already run.
        if (!isConfigEnabled("fast_ticket")) {
            showAccessDeniedError();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fast_ticket, container, false);

        // A failure while building the grid, including a parse error from populateAmountTable, is
        // logged, and the view is still returned with whatever rows were added.
        try {
            /*
                Bind the amounts
             */
            bindAmountGrid(view);
        } catch (Exception ex) {
            if (Log.isLoggable("FastTicketFragment", Log.ERROR)) {
                Log.e("FastTicketFragment", "initView", ex);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Un-register the ApiBus
        ApiBus.unregister(this);

        // Closes the printer link when the fragment is destroyed, so the Bluetooth connection does
        // not outlive the screen.
        if (printerConnection != null) {
            printerConnection.disconnect();
        }
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errMsg) {

        // Hide the progress bar
        hideProgressDialog();

        // Show the error dialog
        showErrorOkayDialog(
                errMsg.getUiMessage(),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        ).show();

        // Reset the pendingTransaction info
        if (errMsg.getApiMethod() == ApiEndpoint.AS_Topup) {
            // Only a failed top-up call (ApiEndpoint.AS_Topup) clears the purchase state and drops
            // the printer link; errors from other endpoints leave them in place.
            pendingTransaction = null;
            selectedPurchase   = null;
            disconnectPrinter();
        }
    }

    @Subscribe
    public void onFastTicketTopUpMessageResponse(TopupResponseMessage response) {
        // Hidden first; on the printing path the print callback hides it again after switching to
        // the success screen.
        hideProgressDialog();

        ResponseMessageHeader header = response.getHeader();
        TopupResponseBody     body   = response.getBody();
        // Nothing is printed when the body is missing or no purchase is pending, such as after an
        // AS_Topup error cleared pendingTransaction. selectedPurchase is reset at the end, except
        // on the printing path, which returns early.
        if (body != null && pendingTransaction != null) {
            Date   requestTime     = header.getTimestampDateToDevicesTimezone();
            // The header timestamp, converted to the device time zone, is preferred; when it is
            // missing, the device's current time is printed instead.
            Date   printDateTime   = (requestTime == null) ? Calendar.getInstance().getTime() : requestTime;
            String transactionId   = body.getTransactionId();
            String formatedDateTime = DateUtil.formatDateTimeAmPm(printDateTime);

            // Populate the missing values
            pendingTransaction.setGst(transactionId);
            pendingTransaction.setAmount(formatedDateTime);

            // The percentage is formatted as an integer in the receipt's tax line: with 6 it reads
            // "*inclusive 6 % Service Tax", since %% prints a literal percent sign.
            String taxLabel = String.format("*inclusive %1$d %% Service Tax", Integer.valueOf(purchaseStore.getSstPercentage()));

            // Create the pin template
            PinTemplate pinTemplate = PrinterHelper.createPinTemplate(getActivity(), taxLabel);
            // A null template from PrinterHelper, or a response without a soft pin, ends handling
            // without moving to the success screen.
            if (pinTemplate != null) {
                SoftPin softPin       = body.getSoftpin();
                if (softPin != null) {
                    String   serialNumber = softPin.getSerialNumber();
                    Date     expiryDate   = DateUtil.parseIso8601UtcDate(softPin.getExpiryDate());
                    // The pin arrives encrypted and is decrypted with the staff pin key. An empty
                    // result skips printing and opens the success screen without a pin.
                    String   pin          = SecurityUtil.decryptPin(softPin.getPin(), staffStore.getPinKey());

                    if (!ValidUtil.isEmpty(pin)) {
                        /**
                         * Fill in the pin template
                         */
                        pinTemplate.setProductName(pendingTransaction.getBankReference());
                        // The same decrypted pin is used for both the printed text and the
                        // barcode.
                        pinTemplate.setSoftPin(pin);
                        pinTemplate.setBarcode(pin);
                        pinTemplate.setSoftPinExpiryDate(expiryDate);
                        // Amounts on the receipt are the currency symbol from
                        // R.string.currency_rm, a space, then the summary value.
                        pinTemplate.setReloadAmount(getString(R.string.currency_rm) + " " + pendingTransaction.getCommission());
                        pinTemplate.setTotalDue(getString(R.string.currency_rm) + " " + pendingTransaction.getDateTime());
                        pinTemplate.setSerialNo(serialNumber);
                        pinTemplate.setTransactionNo(transactionId);
                        pinTemplate.setInstruction(purchaseStore.getSoftPinInstruction(), softPin.getValidity());

                        // Use the current printer connection
                        PrinterConnection connection = printerConnection;

                        // Create the template printer
                        TemplatePrinter templatePrinter = new TemplatePrinter(pinTemplate, connection);

                        // Check if the connection is pre-established
                        if (connection != null && connection.isConnected()) {
                            // Printing only starts on a connection already open from the
                            // confirmation sheet. The dispatcher is built on the decor-view
                            // handler: handleEvent shows the printer-disconnected message, and
                            // handleResult opens the success screen with the printed template,
                            // then clears pendingTransaction.
                            PrinterHelper.printTemplate(getActivity(), templatePrinter, new ResponseDispatcher(handler) {
                                @Override
                                public void handleEvent(PinTemplate data) {
                                    // Show the dialog
                                    showErrorOkayDialog(
                                            getLabel2("global.label.printer_disconnected", getString(R.string.global_label_printer_disconnected)),
                                            new DialogInterface.OnClickListener() {
                                                @Override public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }
                                    ).show();
                                }

                                @Override
                                public void handleResult(PinTemplate result) {
                                    replaceFragment(
                                            FastTicketSuccessFragment.newInstanceWithSoftPin(
                                                    pendingTransaction,
                                                    result
                                    ));

                                    // Remove the pending payment from memory
                                    pendingTransaction = null;

                                    // Hide the progress dialog
                                    hideProgressDialog();
                                }
                            });
                            return;
                        } else {
                            // With no open printer connection the pin is not printed, the screen
                            // does not change and pendingTransaction stays set.
                            showErrorOkayDialog(
                                    getLabel2("global.label.printer_disconnected", getString(R.string.global_label_printer_disconnected)),
                                    new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            ).show();
                        }
                    } else {
                        // An empty decrypted pin still counts as a finished top-up, so the success
                        // screen opens with the summary alone.
                        replaceFragment(
                                FastTicketSuccessFragment.newInstance(pendingTransaction)
                        );
                    }
                }
            }
        }

        // Reset the selected purchase
        selectedPurchase = null;
    }

    /**
     * Keeps only products whose top-up amount, parsed to an int from
     * CurrencyUtil.formatAmountString, lies within the store's min and max inclusive, then lays
     * them out left to right, maxColumns per row. Integer.parseInt throws if the formatted string
     * is not a plain integer, and onCreateView catches and logs it.
     */
    public final void populateAmountTable(LayoutInflater inflater, TableLayout amountTable, List<Product> products, int maxColumns) {
        /*
            Pre-filter the products based on min/max amount
         */
        List<Product> tempProducts = new ArrayList<>();
        for (Product p : products) {
            int amount = Integer.parseInt(CurrencyUtil.formatAmountString(p.getTopUpAmount()));
            if (amount <= purchaseStore.getTopUpAmountMax() && amount >= purchaseStore.getTopUpAmountMin()) {
                tempProducts.add(p);
            }
        }

        int productCount = tempProducts.size();
        int currentIndex = 0;
        // Rows are rounded up: 5 products with 3 columns give ceil(5/3.0) = 2 rows, the second
        // holding 2 cells because the inner loop breaks once products run out; zero products give
        // no rows.
        int maxRows      = (int) Math.ceil((double) productCount / (double) maxColumns);

        for (int i = 0; i < maxRows; i++) {
            TableRow row = new TableRow(getActivity());
            for (int j = 0; j < maxColumns; j++) {
                if (currentIndex < productCount) {
                    TextView amountView = (TextView) inflater.inflate(R.layout.view_fast_ticket_denom, row, false);
                    Product p = tempProducts.get(currentIndex);
                    // A null entry still adds an inflated cell to the row, but without text or
                    // click handling.
                    if (p != null) {
                        // The click payload carries the parsed double amount and the product name
                        // for the session language, which is also the cell text.
                        double amount       = CurrencyUtil.parseAmount(p.getTopUpAmount());
                        String productLabel = DatabaseUtil.findProductName(p.getNameList(), sessionStore.getLanguage());

                        // Set the amount
                        amountView.setText(productLabel);

                        // Register the click event
                        amountView.setOnClickListener(new FastTicketClickListener(FastTicketFragment.this, productLabel, amount, p));
                    }
                    row.addView(amountView);
                } else {
                    break;
                }
                currentIndex++;
            }

            // setStretchAllColumns is applied on every row pass with the same value, so the
            // columns spread across the table width.
            amountTable.addView(row);

            // Stretch the table size to fit the view
            amountTable.setStretchAllColumns(true);
        }
    }

    /**
     * Entry point for FastTicketClickListener; it forwards to the private selectDenomination.
     */
    public void onDenominationClick(String label, double amount, Product product, View v) {
        selectDenomination(label, amount, product, v);
    }

    /**
     * Fills the confirmation view with the charge's formatted amount, tax and total, each prefixed
     * with the currency symbol, and shows it in a PrinterBottomSheet tied to printerConnection.
     * Every view lookup is null-checked, so a layout lacking one of them still opens.
     * confirmListener is only handed to the sheet; the purchase continues when the sheet invokes
     * it.
     */
    public final void showConfirmPurchaseDialog(GstCharge charge, View.OnClickListener confirmListener) {
        final View dialogView = View.inflate(getActivity(), R.layout.view_confirm_purchase, null);

        TextView purchasedItem  = (TextView) dialogView.findViewById(R.id.tv_purchased_item);
        TextView purchasedPrice = (TextView) dialogView.findViewById(R.id.tv_purchased_price);
        TextView gstPrice       = (TextView) dialogView.findViewById(R.id.tv_gst_price);
        TextView totalDue       = (TextView) dialogView.findViewById(R.id.tv_total_due);
        TextView confirmTitle   = (TextView) dialogView.findViewById(R.id.tv_confirmation_title);
        TextView taxTitle       = (TextView) dialogView.findViewById(R.id.lbl_tax_price);
        TextView totalDueTitle  = (TextView) dialogView.findViewById(R.id.lbl_total_due);
        String   currencySymbol = getString(R.string.currency_rm);

        if (confirmTitle != null) {
            confirmTitle.setText(
                    getLabel2("fast_ticket.confirm.label.title", getString(R.string.fast_ticket_confirm_label_title))
            );
        }

        // The tax label starts with the SST percentage: 6 gives "6% " followed by the translated
        // SST label.
        if (taxTitle != null) {
            taxTitle.setText(
                    purchaseStore.getSstPercentage()
                    + "%"
                    + " "
                    + getLabel2("fast_ticket.confirm.label.sst", getString(R.string.fast_ticket_confirm_label_sst))
            );
        }

        if (totalDueTitle != null) {
            totalDueTitle.setText(
                    getLabel2("fast_ticket.confirm.label.total_due", getString(R.string.fast_ticket_confirm_label_total_due))
            );
        }

        if (purchasedItem != null) {
            purchasedItem.setText(
                    getLabel2("fast_ticket.success.label.fast_ticket", getString(R.string.fast_ticket_success_label_fast_ticket))
            );
        }

        if (purchasedPrice != null) {
            purchasedPrice.setText(
                    currencySymbol
                    + CurrencyUtil.formatMoneyWithDecimals(charge.getFormattedAmount())
            );
        }

        if (gstPrice != null) {
            gstPrice.setText(
                        currencySymbol
                        + CurrencyUtil.formatMoneyWithDecimals(charge.getFormattedGstAmount())
            );
        }

        if (totalDue != null) {
            totalDue.setText(
                    currencySymbol
                    + CurrencyUtil.formatMoneyWithDecimals(charge.getFormattedTotalDue())
            );
        }

        // Set the printer sheet dialog and message
        String okayLabel     = getLabel2("global.label.confirm", getString(R.string.global_label_confirm));
        String connectMsg    = getLabel2("global.label.not_able_connect_printer", getString(R.string.global_label_not_able_connect_printer));
        String cancelLabel   = getLabel2("global.label.cancel", getString(R.string.global_label_cancel));
        String disconnectMsg = getLabel2("global.label.printer_disconnected", getString(R.string.global_label_printer_disconnected));

        // Create a new printer connection if there is no connected one
        if (printerConnection == null || !printerConnection.isConnected()) {
            // Create the printer connection
            printerConnection = PrinterHelper.createPrinterConnection(
                    sessionStore.getPrinterAddress(),
                    getActivity(),
                    sessionStore.getPrinterModel()
            );
        }

        // Create the bottom sheet
        BottomSheetDialog.Builder sheetBuilder = new BottomSheetDialog.Builder(getActivity());

        // Add the dialog view to the bottom sheet
        sheetBuilder.setContentView(dialogView);

        // Create the printer sheet dialog
        PrinterBottomSheet printerSheet = sheetBuilder.createPrinterSheet(printerConnection);

        // Initialise the confirmation dialog
        printerSheet.setMessages(cancelLabel, okayLabel, connectMsg, disconnectMsg);
        // The sheet was built on printerConnection, which is created from the session's printer
        // address and model only when no connected one exists. The top-up response later prints on
        // that same object, and confirmListener leads to printReceipt through onPurchaseConfirmed.
        printerSheet.setConfirmListener(confirmListener);

        // Show the printerSheet
        printerSheet.show();

    }

    /**
     * Builds a GstCharge from the purchase's msisdn field and amount with the current SST
     * percentage and opens the confirmation with it. The charge is captured as final, so the
     * confirm click uses this exact charge. A null selectedPurchase or any other exception is
     * caught and logged, and no dialog appears.
     */
    public final void showPurchaseConfirmation(SelectedPurchase selectedPurchase) {
        try {
            final GstCharge charge = new GstCharge(
                    selectedPurchase.msisdn,
                    selectedPurchase.amount,
                    purchaseStore.getSstPercentage()
            );

            showConfirmPurchaseDialog(charge, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onPurchaseConfirmed(charge, v);
                }
            });
        } catch (Exception ex) {
            if (Log.isLoggable("FastTicketFragment", Log.ERROR)) {
                Log.e("FastTicketFragment", ex.getMessage(), ex);
            }
        }
    }

    /**
     * When the add_dealer_staff_info config flag is on, staff details are collected first and the
     * flow resumes in onActivityResult under request code 208; otherwise the confirmation opens at
     * once for the stored selectedPurchase.
     */
    public final void startPurchase() {
        if (isConfigEnabled("topup.add_dealer_staff_info")) {
            showStaffInfoSelectionDialog("", "", "", 208);
        } else {
            showPurchaseConfirmation(selectedPurchase);
        }
    }
}
