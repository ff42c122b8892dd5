/*
 * Shows the result of a fast ticket top-up and lets the user reprint its soft PIN once. The
 * factory methods put the transaction summary, an optional PinTemplate and a decrypt flag into the
 * arguments. onCreate reads them and, when decrypted, reports the print to the backend through
 * TopUpEngine, while bindView fills the screen from the same arguments. Replies arrive as Otto
 * events while the fragment is registered on ApiBus, from onCreate to onDestroy. A reprint checks
 * Bluetooth, asks for confirmation in a printer bottom sheet, prints the template as a duplicate
 * and tracks the print again; after that the reprint link only shows a limit message.
 */
package app.topup.success;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.TrackPrintResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.TrackPrintResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.bravodex.api.service.TopUpEngine;
import app.update.ResponseDispatcher;
import app.printer.PinTemplate;
import app.printer.TemplatePrinter;
import app.util.printer.PrinterConnection;
import d.f.a.util.PrinterHelper;
import app.topup.FastTicketFragment;
import app.topup.model.TransactionSummary2;
import app.ui.printersheet.PrinterBottomSheet;
import app.ui.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AlertDialog;
import com.squareup.otto.Subscribe;

public class FastTicketSuccessFragment extends BaseSuccessFragment {

    private static final String LOG_TAG = "ftSuccessFragment";

    /**
     * Argument keys shared by createInstance, bindView and onCreate. The decrypt key holds a
     * boolean and the other two hold serialized objects.
     */
    public static final String KEY_FAST_TICKET_SUCCESS_OBJECT = "fastticket.success.object";
    public static final String KEY_FAST_TICKET_SUCCESS_SOFTPIN_OBJECT = "fastticket.success.softpin.object";
    public static final String KEY_FAST_TICKET_DECRYPT_SUCCESS_SOFTPIN_OBJECT = "fastticket.decrypt.success.softpin.object";

    /**
     * Handler of the activity's decor view, taken in onCreate and given to the ResponseDispatcher
     * that receives the print callbacks.
     */
    private Handler handler;
    private TopUpEngine printPresenter;
    private TransactionSummary2 successInfo;
    /**
     * Copy of the decrypt flag read in onCreate. Android runs onCreate before onCreateView, so
     * bindView can already use it to decide whether reprint is offered.
     */
    private boolean decrypted;
    /**
     * Created on the first reprint confirmation from the session's printer address and model, then
     * reused for every later confirmation on this fragment.
     */
    private PrinterConnection printer;

    /**
     * Kept as a field because the print callback swaps its click listener and onActivityResult
     * replays its click.
     */
    private TextView reprintView;

    /**
     * Plain success screen with no template and decrypt false. bindView hides reprint, and
     * onCreate shows the read-PIN failure dialog when a summary is present.
     */
    public static FastTicketSuccessFragment newInstance(final TransactionSummary2 success) {
        return createInstance(success, null, false);
    }

    /**
     * Success screen whose soft PIN was read, so decrypt is true. onCreate tracks the print, and
     * bindView offers reprint when the template is not null.
     */
    public static FastTicketSuccessFragment newInstanceWithSoftPin(final TransactionSummary2 success,
                                                                      final PinTemplate softPinTemplate) {
        return createInstance(success, softPinTemplate, true);
    }

    /**
     * The layout id is set directly on the instance, while the summary, template and flag travel
     * in the arguments bundle that onCreate and bindView read. A null template is stored as null.
     */
    private static FastTicketSuccessFragment createInstance(final TransactionSummary2 success,
                                                               final PinTemplate softPinTemplate,
                                                               final boolean decrypt) {
        FastTicketSuccessFragment frag = new FastTicketSuccessFragment();
        frag.setLayoutId(R.layout.view_success_fast_ticket);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FAST_TICKET_SUCCESS_OBJECT, success);
        bundle.putSerializable(KEY_FAST_TICKET_SUCCESS_SOFTPIN_OBJECT, softPinTemplate);
        bundle.putBoolean(KEY_FAST_TICKET_DECRYPT_SUCCESS_SOFTPIN_OBJECT, decrypt);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void bindView(View v) {
        Bundle bundle = getArguments();
        // Nothing is bound without a view or arguments, and the early return also skips
        // bindLabels.
        if (v == null) return;

        if (bundle == null) {
            return;
        }

        TransactionSummary2 success = (TransactionSummary2) bundle.getSerializable(KEY_FAST_TICKET_SUCCESS_OBJECT);

        Button done = (Button) v.findViewById(R.id.btn_fast_ticket_done);
        Button fastTicketBtn = (Button) v.findViewById(R.id.btn_fast_ticket);
        reprintView = (TextView) v.findViewById(R.id.tv_fast_ticket_reprint);
        TextView method = (TextView) v.findViewById(R.id.tv_fast_ticket_method);
        TextView amount = (TextView) v.findViewById(R.id.tv_fast_ticket_amount);
        TextView gst = (TextView) v.findViewById(R.id.tv_fast_ticket_gst);
        TextView total = (TextView) v.findViewById(R.id.tv_fast_ticket_total);
        TextView transactionId = (TextView) v.findViewById(R.id.tv_fast_ticket_transaction);
        TextView datetime = (TextView) v.findViewById(R.id.tv_fast_ticket_datetime);
        TextView softPinException = (TextView) v.findViewById(R.id.tv_fast_ticket_read_pin_fail);

        // Each widget is optional in the layout, so each is null-checked before use. Texts come
        // from getLabel2 with the string resource as fallback.
        if (done != null) {
            done.setText(getLabel2("fast_ticket.success.label.done", getString(R.string.fast_ticket_success_label_done)));
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FastTicketSuccessFragment.this.returnToDashboard();
                }
            });
        }

        if (fastTicketBtn != null) {
            fastTicketBtn.setText(getLabel2("fast_ticket.success.label.fast_ticket", getString(R.string.fast_ticket_success_label_fast_ticket)));
            fastTicketBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces this screen with a new fast ticket form to start another purchase.
                    FastTicketSuccessFragment.this.replaceFragment(FastTicketFragment.newInstance());
                }
            });
        }

        final PinTemplate pinTemplate = (PinTemplate) bundle.getSerializable(KEY_FAST_TICKET_SUCCESS_SOFTPIN_OBJECT);
        if (reprintView != null) {
            // Reprint needs both a template and the decrypted flag. If either is missing, the link
            // is hidden and the read-PIN failure text is shown in its place.
            if (pinTemplate == null || !decrypted) {
                reprintView.setVisibility(View.GONE);

                if (softPinException != null) {
                    softPinException.setVisibility(View.VISIBLE);
                    softPinException.setText(getLabel2("topup.error.label.failed.read.pin",
                            getString(R.string.topup_error_label_failed_read_pin)));
                }

            } else {
                reprintView.setVisibility(View.VISIBLE);

                if (softPinException != null) {
                    softPinException.setVisibility(View.GONE);
                }

                reprintView.setText(getLabel2("fast_ticket.success.label.reprint", getString(R.string.fast_ticket_success_label_reprint)));
                // Without Bluetooth the click asks to enable it, and a successful result in
                // onActivityResult clicks this view again, so the same check runs a second time.
                reprintView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canReprint()) {
                            String confirmMessage = translateConfirmation("fast_ticket.confirm.label.confirm_reprint",
                                    getString(R.string.fast_ticket_confirm_label_confirm_reprint));
                            showPrintConfirmation(confirmMessage, pinTemplate);
                        } else {
                            requestBluetoothEnable();
                        }
                    }
                });
            }
        }

        // Values come straight from the TransactionSummary2 getters. The method label is looked up
        // by the total-due name with the fast ticket string as fallback. The amount, tax and total
        // views show getCommission, getTransferredAmount and getDateTime after the currency
        // string, and the transaction id and date views show getGst and getAmount. That getGst
        // value is also the one passed to trackPrint.
        if (success != null) {
            final String currency = getString(R.string.currency_rm);
            if (method != null) {
                method.setText(getLabel2(success.getTotalDue().getName(), getString(R.string.topup_method_fast_ticket)));
            }
            if (amount != null) {
                amount.setText(currency + success.getCommission());
            }
            if (gst != null) {
                gst.setText(currency + success.getTransferredAmount());
            }
            if (total != null) {
                total.setText(currency + success.getDateTime());
            }
            if (transactionId != null) {
                transactionId.setText(success.getGst());
            }
            if (datetime != null) {
                datetime.setText(success.getAmount());
            }
        }

        // Static captions are set last, after the values; bindLabels repeats its own null check on
        // the view.
        bindLabels(v);
    }

    /**
     * Builds a confirm bottom sheet bound to the shared printer connection. The OrderId parameter
     * receives the confirmation text, which becomes the dialog title.
     */
    private void showPrintConfirmation(final String OrderId, final PinTemplate softPinTemplate) {
            View dialogView = View.inflate(getActivity(), R.layout.view_confirm_generic, null);
            TextView msgTitle = (TextView) dialogView.findViewById(R.id.message_title);
            TextView msgcontent = (TextView) dialogView.findViewById(R.id.message_content);
            msgTitle.setText(OrderId);

            // The connection is created only on first use and kept in the printer field for later
            // reprints.
            if (printer == null) {
                printer = PrinterHelper.createPrinterConnection(sessionStore.getPrinterAddress(), getActivity(), sessionStore.getPrinterModel());
            }
            String confrmCaption = getLabel2("global.label.confirm", getString(R.string.global_label_confirm));
            String errorCaption = getLabel2("global.label.not_able_connect_printer", getString(R.string.global_label_not_able_connect_printer));
            String cancelCaption = getLabel2("global.label.cancel", getString(R.string.global_label_cancel));
            String discnectedCaption = getLabel2("global.label.printer_disconnected", getString(R.string.global_label_printer_disconnected));

            BottomSheetDialog.Builder bottomSheetBuilder = new BottomSheetDialog.Builder(getActivity());
            bottomSheetBuilder.setContentView(dialogView);
            PrinterBottomSheet bottomSheet = bottomSheetBuilder.createPrinterSheet(printer);

            bottomSheet.setMessages(cancelCaption, confrmCaption, errorCaption, discnectedCaption);
            bottomSheet.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Template, printer and a connected state must all be present; otherwise the
                    // confirm tap does nothing and shows no message.
                    if (softPinTemplate != null && getPrinter() != null && getPrinter().isConnected()) {
                        // Flags the template from the arguments as a duplicate before it is handed
                        // to TemplatePrinter.
                        softPinTemplate.setDuplicate(true);
                        TemplatePrinter fastTicketPrinter = new TemplatePrinter(softPinTemplate, getPrinter());
                        // Print results come back through ResponseDispatcher on the decor view
                        // handler: handleEvent on failure and handleResult on success.
                        PrinterHelper.printTemplate(getActivity(), fastTicketPrinter, new ResponseDispatcher(getHandler2()) {

                            //on printing failure show the printer disconnected message
                            @Override
                            public void handleEvent(PinTemplate data) {
                                String errorMessage = translateMessage("global.label.printer_disconnected",
                                        getString(R.string.global_label_printer_disconnected));
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                };
                                createAlertDialog(errorMessage, clickListener).show();
                            }

                            //on printing done call backend for track print
                            @Override
                            public void handleResult(PinTemplate data) {
                                try {
                                    // Shows progress and reports the reprint with the same getGst
                                    // value used in onCreate. The progress dialog is closed by
                                    // onTrackPrintResponseMessage or onErrorMessageResponse.
                                    if (getSuccessInfo() != null) {
                                        startPrinting();
                                        getPrintPresenter().trackPrint(getSuccessInfo().getGst());
                                    }

                                    // After one successful reprint the link's listener is
                                    // replaced. Further taps, including a click replayed from
                                    // onActivityResult, then only show the limit message until the
                                    // view is rebuilt.
                                    if (getReprintLabel() != null) {
                                        getReprintLabel().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                onReprintLimitReached();
                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    // Exceptions here are only logged and the user sees no dialog.
                                    if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                                        Log.e(LOG_TAG, e.getMessage(), e);
                                    }
                                }
                            }
                        });
                    }
                }
            });

            bottomSheet.show();
        }

    /**
     * Runs in place of printing once the reprint link has been used successfully; it only informs
     * the user and prints nothing.
     */
    private void onReprintLimitReached() {
        String limitMsg = getLabel2("global.label.soft_pin.exceed_reprint_count", getString(R.string.global_label_soft_pin_exceed_reprint_count));
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        showErrorDialog(limitMsg, clickListener).show();
    }

    /**
     * Sets the static captions. The tax caption puts the SST percentage from purchaseStore and "%
     * " before the label, so a value of 10 gives "10% " followed by the translated SST text.
     */
    private void bindLabels(View v) {
        if (v == null) return;

        TextView lblMethod = (TextView) v.findViewById(R.id.lbl_fast_ticket_method);
        TextView lblAmount = (TextView) v.findViewById(R.id.lbl_fast_ticket_amount);
        TextView lblGst = (TextView) v.findViewById(R.id.lbl_fast_ticket_tax);
        TextView lblTotal = (TextView) v.findViewById(R.id.lbl_fast_ticket_total);
        TextView lblTrans = (TextView) v.findViewById(R.id.lbl_fast_ticket_transaction);
        TextView lblDatetime = (TextView) v.findViewById(R.id.lbl_fast_ticket_datetime);

        if (lblMethod != null) {
            lblMethod.setText(getLabel2("fast_ticket.success.label.method", getString(R.string.fast_ticket_success_label_method)));
        }

        if (lblAmount != null) {
            lblAmount.setText(getLabel2("fast_ticket.success.label.reload_amount", getString(R.string.fast_ticket_success_label_reload_amount)));
        }

        if (lblGst != null) {
            lblGst.setText(purchaseStore.getSstPercentage() + "% " + getLabel2("fast_ticket.success.label.sst", getString(R.string.fast_ticket_success_label_sst)));
        }

        if (lblTotal != null) {
            lblTotal.setText(getLabel2("fast_ticket.success.label.total_due", getString(R.string.fast_ticket_success_label_total_due)));
        }

        if (lblTrans != null) {
            lblTrans.setText(getLabel2("fast_ticket.success.label.transaction_id", getString(R.string.fast_ticket_success_label_transaction_id)));
        }

        if (lblDatetime != null) {
            lblDatetime.setText(getLabel2("fast_ticket.success.label.datetime", getString(R.string.fast_ticket_success_label_datetime)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // returning from the bluetooth enable request retries the reprint
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
            // Runs only for a successful result with request code 1100. performClick fires
            // whichever listener the reprint view holds at that moment, so canReprint is checked
            // again before the confirmation sheet opens.
            reprintView.performClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set here, before the view exists.
        String titleCaption = getLabel2("fast_ticket.success.title", getString(R.string.fast_ticket_success_title));
        setScreenTitle(titleCaption);

        // Reads the handler through getActivity, so the fragment must be attached when onCreate
        // runs.
        handler = getActivity().getWindow().getDecorView().getHandler();
        printPresenter = new TopUpEngine(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            successInfo = (TransactionSummary2) bundle.getSerializable(KEY_FAST_TICKET_SUCCESS_OBJECT);
            decrypted = bundle.getBoolean(KEY_FAST_TICKET_DECRYPT_SUCCESS_SOFTPIN_OBJECT);

            // With a summary present, a decrypted PIN triggers trackPrint at once behind a
            // progress dialog, and an undecrypted one shows the read-PIN failure dialog. With no
            // summary, neither happens.
            if (successInfo != null) {
                if (decrypted) {
                    showDefaultProgressDialog();
                    printPresenter.trackPrint(successInfo.getGst());
                } else {
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    showErrorOkayDialog(getLabel2("topup.error.label.failed.read.pin", getString(R.string.topup_error_label_failed_read_pin)), clickListener).show();
                }
            }
        }
        // Stays registered until onDestroy, so replies are received for the fragment's whole life,
        // even while its view is destroyed.
        ApiBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onTrackPrintResponseMessage(TrackPrintResponseMessage trackPrintResponseMessage) {
        // Closes the progress dialog opened by onCreate or startPrinting. A non-null body is only
        // logged and nothing on screen changes.
        hideProgressDialog();
        TrackPrintResponseBody trackPrintResponse = trackPrintResponseMessage.getBody();

        if (trackPrintResponse != null) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "success response for track print");
            }
        }
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        // Handles any ErrorMessage posted on the bus while this fragment is registered, not only
        // track print failures, and shows its UI message in an OK dialog.
        hideProgressDialog();

        String uiMessage = errorMessage.getUiMessage();
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        showErrorOkayDialog(uiMessage, clickListener).show();
    }

    private TopUpEngine getPrintPresenter() {
        return printPresenter;
    }

    private TextView getReprintLabel() {
        return reprintView;
    }


    private String translateMessage(String key, String defaultValue) {
        return getLabel2(key, defaultValue);
    }

    private AlertDialog createAlertDialog(final String message, DialogInterface.OnClickListener okClickListener) {
        return showErrorOkayDialog(message, okClickListener);
    }

    /**
     * Reprint depends only on Bluetooth being on; the printer's connection state is checked later,
     * when the user confirms.
     */
    private boolean canReprint() {
        return isBluetoothEnabled();
    }

    private PrinterConnection getPrinter() {
        return printer;
    }

    private Handler getHandler2() {
        return handler;
    }

    private TransactionSummary2 getSuccessInfo() {
        return successInfo;
    }

    /**
     * The progress dialog shown here stays up until one of the bus handlers hides it.
     */
    private void startPrinting() {
        showDefaultProgressDialog();
    }

    private String translateConfirmation(final String key, final String defaultValue) {
        return getLabel2(key, defaultValue);
    }

}
