/*
 * Shows the result of a finished top-up and, afterwards, lets the user buy follow-up special
 * offers from the same screen. The factory methods pack the values into arguments; onCreate reads
 * them into fields, and bindView fills the views from topUpResult. onStart either shows a passed
 * campaign offer or requests subscriptions and product quota for the number. Responses come back
 * as Otto events on the ApiBus, which the fragment joins in onCreate and leaves in onDestroy.
 * Quota responses mark matching products hidden in the product store, offer responses fill
 * specialOfferView, and a purchase response is rendered by onTopUpMessageResponse, which prints a
 * soft-pin template when paymentType is SOFTPIN.
 */
package app.topup.success;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.CheckOfferResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSubscriptionAndProductQuotaResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ProcessCommonFWorkResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TopupResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TrackPrintResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckOfferResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetSubscriptionAndProductQuotaResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ProcessCommonFWorkResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.TopupResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.TrackPrintResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.CheckOffer;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.ProcessCommonFworkOffer;
import com.selmezo.bravodex2.lib.api.response.model.ProductList;
import com.selmezo.bravodex2.lib.api.response.model.SoftPin;
import com.selmezo.bravodex2.lib.db.model.Product;
import com.selmezo.bravodex2.lib.db.model.ProductPids;
import com.selmezo.bravodex2.lib.db.model.Twmi;

import com.squareup.otto.Subscribe;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.db.manager.ProductDbManager;
import app.bravodex.api.service.TopUpEngine;
import app.lib.AppConstants;
import app.printer.PinTemplate;
import app.printer.TemplatePrinter;
import app.topup.TopUpFragment;
import app.topup.model.TransactionSummary2;
import app.transfer.history.model.SpecialOffer;
import app.ui.bottomsheet.BottomSheetDialog;
import app.ui.dialog.FlipDialogFragment;
import app.ui.printersheet.PrinterBottomSheet;
import app.update.ResponseDispatcher;
import app.util.CurrencyUtil;
import app.util.DatabaseUtil;
import app.util.DateUtil;
import app.util.SecurityUtil;
import app.util.ValidUtil;
import app.util.printer.PrinterConnection;
import billing.identity.GstCharge;
import billing.identity.Msisdn;
import d.f.a.util.BluetoothUtil;
import d.f.a.util.DialogFactory;
import d.f.a.util.PrinterHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A page shown when a top-up was successfully performed to display the details of
 * the top-up request or some offers that may be chosen.
 */
public class TopUpSuccessFragment extends BaseSuccessFragment {

    /**
     * Log tag. Error and debug logging first checks Log.isLoggable with it, while the info line in
     * onStart logs every time.
     */
    private static final String TAG = "TopUpSuccess";

    /**
     * Created in onCreate. It sends the track-print, quota and follow-up top-up requests whose
     * responses arrive through the bus handlers below. onStart and the purchase click handlers
     * check it for null before use.
     */
    public TopUpEngine topUpApi;

    /**
     * Local product store. It is read to map offers to products and rewritten by the quota handler
     * with the hide flags.
     */
    public ProductDbManager productRepository;

    /**
     * The handler of the activity's window, used for the print callbacks.
     */
    public Handler handler;

    /**
     * The details of the successful top-up operation.
     */
    public TransactionSummary2 topUpResult;

    /**
     * Bill for the follow-up purchase. Its description and formatted amounts fill the new summary,
     * its total due is converted for the request, and it feeds the confirmation sheets. It must be
     * non-null before onTopUpMessageResponse or either purchase flow runs, because they
     * dereference it directly.
     */
    public GstCharge userSession;

    /**
     * The printer template if the payment method is SOFT_PIN
     */
    public PinTemplate softPinTemplate;

    /**
     * Read from the arguments and true only when built through newInstanceDecrypted. Together with
     * softPinTemplate it decides whether reprint is offered or the read-failure notice is shown.
     */
    public boolean softPinDecrypted;

    /**
     * Component id from newInstanceDecrypted, kept as null when empty. When present, the quota
     * handler adds it to the ids whose matching products get hidden.
     */
    public String twmiComponentId;

    /**
     * The connection to the printer.
     */
    public PrinterConnection printer;

    /**
     * Made visible and given its click action by populateOffers or showOfferDescription. Both
     * dereference it without a null check, so bindView must have bound it first.
     */
    public TextView specialOfferView;

    /**
     * Its click action changes over time. bindView or showTopUpResult set the reprint
     * confirmation, and after a successful reprint it is replaced by the reprint-limit dialog, so
     * a second tap only shows that dialog.
     */
    public TextView reprintView;

    /**
     * Shown instead of reprintView when a soft-pin result has no usable template. Each branch that
     * sets reprintView's visibility also sets this one.
     */
    public TextView readPinFailView;

    /**
     * Offer passed in the arguments, or the first entry of a non-UM campaign response. When it is
     * set at onStart, its description is shown instead of requesting the quota.
     */
    public ProcessCommonFworkOffer campaignOffer;

    /**
     * Set by the purchase click handlers only after the request call returns.
     * onTopUpMessageResponse and showTopUpResult read it to choose soft-pin printing and the
     * method caption. It stays null until a follow-up purchase is sent.
     */
    public AppConstants.ServiceType paymentType;

    /**
     * Offer that the 2010 and 2012 activity results act on. It must be set before those results
     * arrive, because performTopUp reads its type immediately.
     */
    public SpecialOffer pendingItem;

    /**
     * The dialog showing the available special offers
     */
    public FlipDialogFragment specialOfferDialog;

    /**
     * Rebuilt from scratch by each populateOffers call. The selection dialog reads this field when
     * specialOfferView is tapped, so it shows the list current at the tap, not the list from when
     * the listener was set.
     */
    public ArrayList<SpecialOffer> offers;

    /**
     * Passed to every selection dialog created from specialOfferView.
     */
    public FlipDialogFragment.OfferActionListener selectionListener = new FlipDialogFragment.OfferActionListener() {
        @Override
        public void onDecline(SpecialOffer item, int index) {

        }

        @Override
        public void onAccept(SpecialOffer item, int index) {

        }
    };

    /**
     * Lets the selection dialog resolve its label keys through getLabel2, falling back to the
     * default it supplies.
     */
    public FlipDialogFragment.Translator labelTranslator = new FlipDialogFragment.Translator() {
        @Override
        public String translate(String key, String defaultValue) {
            return getLabel2(key, defaultValue);
        }
    };

    /**
     * Builds the fragment with no soft-pin template, the decrypt flag false and no component id.
     * For a SoftPin result, onCreate and bindView therefore treat the pin as unreadable.
     */
    public static TopUpSuccessFragment newInstance(TransactionSummary2 topUpResult, ProcessCommonFworkOffer campaignOffer) {
        return newInstanceWithArgs(topUpResult, null, campaignOffer, false, null);
    }

    /**
     * Sets the decrypt flag to true. An empty component id becomes null, so the quota handler
     * skips it instead of comparing an empty id.
     */
    public static TopUpSuccessFragment newInstanceDecrypted(TransactionSummary2 topUpResult, PinTemplate softPinTemplate, ProcessCommonFworkOffer campaignOffer, String twmiComponentid) {
        return newInstanceWithArgs(topUpResult, softPinTemplate, campaignOffer, true, ValidUtil.isEmpty(twmiComponentid) ? null : twmiComponentid);
    }

    /**
     * Stores every value in the argument Bundle under fixed keys that onCreate reads back. Nothing
     * is set on the instance's fields here, so they stay unset until onCreate runs. Null values
     * are stored as they are and come back as null.
     */
    public static TopUpSuccessFragment newInstanceWithArgs(TransactionSummary2 topUpResult, PinTemplate softPinTemplate, ProcessCommonFworkOffer campaignOffer, boolean softPinDecrypt, String twmiComponentId) {
        TopUpSuccessFragment successFragment = new TopUpSuccessFragment();
        // The layout is chosen on the new instance before it is returned for attaching.
        successFragment.setLayoutId(R.layout.view_success_topup);

        Bundle bundle = new Bundle();
        bundle.putSerializable("topup.success.object", topUpResult);
        bundle.putSerializable("topup.success.soft.pin.template", softPinTemplate);
        bundle.putSerializable("topup.success.process.common.fwork.offer.object", campaignOffer);
        bundle.putBoolean("topup.success.soft.pin.decrypt", softPinDecrypt);
        bundle.putString("topup.success.twmi.componentid", twmiComponentId);
        successFragment.setArguments(bundle);

        return successFragment;
    }

    /**
     * Looks up the views, wires the done and top-up buttons, chooses between reprint and the
     * failure notice, and fills the value texts. It reads topUpResult, softPinTemplate and
     * softPinDecrypted from fields, so these must already hold the argument values.
     */
    @Override
    public void bindView(View rootView) {
        Bundle arguments = getArguments();

        if (rootView != null) {
            specialOfferView = (TextView) rootView.findViewById(R.id.tv_special_offer);

            TextView msisdnTextView = (TextView) rootView.findViewById(R.id.tv_msisdn);
            Button doneButton = (Button) rootView.findViewById(R.id.btn_topup_done);
            Button topUpButton = (Button) rootView.findViewById(R.id.btn_topup);

            TextView topUpMethodTextView = (TextView) rootView.findViewById(R.id.tv_topup_method);
            TextView topUpAmountTextView = (TextView) rootView.findViewById(R.id.tv_topup_amount);
            TextView topUpTaxTextView = (TextView) rootView.findViewById(R.id.tv_topup_gst);
            TextView topUpTotalTextView = (TextView) rootView.findViewById(R.id.tv_topup_total);
            TextView topUpTransactionTextView = (TextView) rootView.findViewById(R.id.tv_topup_transaction);
            TextView topUpDateTextView = (TextView) rootView.findViewById(R.id.tv_topup_datetime);

            // These two views are kept in fields because showTopUpResult and the reprint callback
            // change them later.
            readPinFailView = (TextView) rootView.findViewById(R.id.tv_topup_read_pin_fail);
            reprintView = (TextView) rootView.findViewById(R.id.tv_topup_reprint);

            if (doneButton != null) {
                doneButton.setText(getLabel2("topup.success.label.done", getString(R.string.topup_success_label_done)));
                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        returnToDashboard();
                    }
                });
            }

            if (topUpButton != null) {
                topUpButton.setText(getLabel2("topup.success.label.topup", getString(R.string.topup_success_label_topup)));
                topUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a new top-up with the same getReceiptUrl value that is shown as
                        // the formatted number. It does nothing when topUpResult is missing.
                        if (topUpResult != null) {
                            replaceFragment(TopUpFragment.newInstance(topUpResult.getReceiptUrl()));
                        }
                    }
                });
            }

            if (specialOfferView != null) {
                specialOfferView.setText(getLabel2("topup.label.special_offer", getString(R.string.topup_label_special_offer)));
            }

            if (reprintView != null) {

                // There are three cases. A template with a decrypted pin offers reprint. A soft-pin
                // top-up with neither a template nor a decrypted pin shows the read failure. Any
                // other case hides both views.
                if (softPinTemplate != null && softPinDecrypted) {
                    reprintView.setVisibility(View.VISIBLE);
                    readPinFailView.setVisibility(View.GONE);
                    //set the confirm print view
                    reprintView.setText(getLabel2("fast_ticket.success.label.reprint",
                            getString(R.string.fast_ticket_success_label_reprint)));
                    reprintView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without Bluetooth, enabling it is requested instead. When request
                            // 1100 returns OK, onActivityResult replays this click.
                            if (isBluetoothEnabled()) {
                                String confirmMessage = getLabel2("fast_ticket.confirm.label.confirm_reprint",
                                        getString(R.string.fast_ticket_confirm_label_confirm_reprint));

                                // Reprints whatever softPinTemplate holds at the moment of the
                                // tap.
                                showPrintConfirmDialog(confirmMessage, softPinTemplate);

                            } else {
                                requestBluetoothEnable();
                            }
                        }
                    });

                } else if (softPinTemplate == null && !softPinDecrypted && topUpResult != null
                        && topUpResult.getTotalDue() == AppConstants.TopupMethod.SoftPin) {
                    reprintView.setVisibility(View.GONE);
                    readPinFailView.setVisibility(View.VISIBLE);
                    readPinFailView.setText(getLabel2("topup.error.label.failed.read.pin",
                            getString(R.string.topup_error_label_failed_read_pin)));
                } else {
                    reprintView.setVisibility(View.GONE);
                    readPinFailView.setVisibility(View.GONE);
                }

            }

            if (msisdnTextView != null && topUpResult != null) {
                // The displayed number is built from getReceiptUrl. The same value is later sent
                // with the quota and follow-up top-up requests.
                Msisdn msisdn = new Msisdn(topUpResult.getReceiptUrl());
                msisdnTextView.setText(msisdn.getFormattedNumber());
            }

            if (topUpResult != null) {
                String currency = getString(R.string.currency_rm);

                if (topUpMethodTextView != null) {
                    // For InternetVas the method text is the bank reference. Every other method is
                    // looked up by its message key, falling back to the direct top-up string.
                    if (topUpResult.getTotalDue() == AppConstants.TopupMethod.InternetVas) {
                        topUpMethodTextView.setText(topUpResult.getBankReference());

                    } else {
                        String topUpMethod = getLabel2(topUpResult.getTotalDue().getMessageKey(), getString(R.string.topup_method_direct_top_up));
                        topUpMethodTextView.setText(topUpMethod);
                    }
                }
                if (topUpAmountTextView != null) {
                    // Each amount text is the currency string with the raw getter result appended
                    // and nothing between them.
                    topUpAmountTextView.setText(currency + topUpResult.getCommission());
                }

                if (topUpTaxTextView != null) {
                    topUpTaxTextView.setText(currency + topUpResult.getTransferredAmount());
                }

                if (topUpTotalTextView != null) {
                    // The total view takes getDateTime, the transaction view getGst and the date
                    // view getAmount. onTopUpMessageResponse stores the transaction id with setGst
                    // and the formatted time with setAmount, so summaries it builds show them in
                    // these views.
                    topUpTotalTextView.setText(currency + topUpResult.getDateTime());
                }

                if (topUpTransactionTextView != null) {
                    topUpTransactionTextView.setText(topUpResult.getGst());
                }

                if (topUpDateTextView != null) {
                    topUpDateTextView.setText(topUpResult.getAmount());
                }
            }

            // Captions are set last. setLabels reads topUpResult without a null check when the
            // method caption view exists.
            setLabels(rootView);
        }
    }

    /**
     * Hands the staff id, name and code from staffStore to the engine. It is called after
     * populateStaffInfo reports success and before the pending purchase is sent, so the engine
     * already holds these details when the request is made.
     */
    public final void trackSuccess() {

        topUpApi.setClientInfo(staffStore.getStaffId(), staffStore.getStaffName(), staffStore.getStaffCode());
    }


    /**
     * Shows a confirmation sheet for reprinting the given soft pin template.
     */
    public final void showPrintConfirmDialog(String title, final PinTemplate template) {

        View confirmView = View.inflate(getActivity(), R.layout.view_confirm_generic, null);
        TextView messageTitle = (TextView) confirmView.findViewById(R.id.message_title);
        TextView messageContent = (TextView) confirmView.findViewById(R.id.message_content);

        messageTitle.setText(title);

        String confirmTranslation;
        String title2;
        String errorTextTranslation;
        String disconnectedErrorMessage;

        // An existing connection is reused even when it is disconnected. The confirm action prints
        // only when isConnected is true; otherwise a tap does nothing here.
        if (printer == null) {
            printer = PrinterHelper.createPrinterConnection(sessionStore.getPrinterAddress(), getActivity(), sessionStore.getPrinterModel());
        }

        confirmTranslation = getLabel2("global.label.confirm", getString(R.string.global_label_confirm));
        errorTextTranslation = getLabel2("global.label.not_able_connect_printer",
                getString(R.string.global_label_not_able_connect_printer));
        title2 = getLabel2("global.label.cancel", getString(R.string.global_label_cancel));
        disconnectedErrorMessage = getLabel2("global.label.printer_disconnected",
                getString(R.string.global_label_printer_disconnected));


        BottomSheetDialog.Builder dialogBuilder = new BottomSheetDialog.Builder(getActivity());
        dialogBuilder.setContentView(confirmView);

        // The sheet is built around the connection and given the cancel, confirm, connection-error
        // and disconnected texts, in that order.
        PrinterBottomSheet dialog = dialogBuilder.createPrinterSheet(printer);
        dialog.setMessages(title2, confirmTranslation, errorTextTranslation, disconnectedErrorMessage);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (template != null) {
                    if (printer != null) {
                        if (printer.isConnected()) {

                            // The template is flagged as a duplicate before printing. Because it
                            // is the shared softPinTemplate and nothing in this class clears the
                            // flag, the flag stays set for later prints.
                            template.setDuplicate(true);
                            TemplatePrinter topUpPrinter = new TemplatePrinter(template, printer);

                            // The dispatcher gets the window handler captured in onCreate.
                            // handleEvent reports a disconnected printer, and handleResult runs
                            // after printing.
                            PrinterHelper.printTemplate(getActivity(), topUpPrinter, new ResponseDispatcher(handler) {
                                @Override
                                public void handleEvent(PinTemplate event) {
                                    String disconnectedErrorMessage = getLabel2("global.label.printer_disconnected",
                                            getString(R.string.global_label_printer_disconnected));

                                    showErrorOkayDialog(disconnectedErrorMessage, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }

                                @Override
                                public void handleResult(PinTemplate result) {
                                    // After a print, the transaction number from getGst is
                                    // tracked, with progress shown until
                                    // onTrackPrintResponseMessage hides it. The reprint action is
                                    // then swapped for the limit dialog.
                                    try {
                                        showDefaultProgressDialog();
                                        topUpApi.trackPrint(topUpResult.getGst());

                                        if (reprintView != null) {
                                            reprintView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showReprintLimitExceededDialog();
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        if (Log.isLoggable(TAG, Log.ERROR)) {
                                            Log.e(TAG, e.getMessage(), e);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Uses the same sheet as the reprint confirmation, but with a purchase summary of the bill as
     * content and a confirm action supplied by the caller. Unlike showPrintConfirmDialog, it also
     * recreates the connection when the existing one is disconnected.
     */
    public final void showConfirmDialog(GstCharge bill, final View.OnClickListener confirmListener) {
        // Build the purchase confirmation view
        View confirmView = buildPurchaseConfirmView(bill);

        String confirmTranslation;
        String title;
        String errorTextTranslation;
        String disconnectedErrorMessage;

        confirmTranslation = getLabel2("global.label.confirm", getString(R.string.global_label_confirm));
        errorTextTranslation = getLabel2("global.label.not_able_connect_printer",
                getString(R.string.global_label_not_able_connect_printer));
        title = getLabel2("global.label.cancel", getString(R.string.global_label_cancel));
        disconnectedErrorMessage = getLabel2("global.label.printer_disconnected",
                getString(R.string.global_label_printer_disconnected));

        // Create the printer connection
        if (printer == null || !printer.isConnected()) {
            printer = PrinterHelper.createPrinterConnection(sessionStore.getPrinterAddress(), getActivity(), sessionStore.getPrinterModel());
        }


        BottomSheetDialog.Builder dialogBuilder = new BottomSheetDialog.Builder(getActivity());
        dialogBuilder.setContentView(confirmView);

        PrinterBottomSheet dialog = dialogBuilder.createPrinterSheet(printer);
        dialog.setMessages(title, confirmTranslation, errorTextTranslation, disconnectedErrorMessage);
        dialog.setConfirmListener(confirmListener);
        dialog.show();
    }

    /**
     * Each handled request acts only on RESULT_OK. Other codes and results do nothing beyond the
     * base class call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            // Replays the reprint click, which requires reprintView to be bound.
            case 1100:
                if (resultCode == Activity.RESULT_OK) {
                    reprintView.performClick();
                }
                break;
            // Both 2010 and 2012 refresh staff info and then continue the pending purchase: 2010
            // through performTopUp, 2012 through the soft-pin flow. The purchase continues even
            // when populateStaffInfo returns false; only trackSuccess is skipped.
            case 2010:
                if (resultCode == Activity.RESULT_OK) {
                    if (populateStaffInfo(result)) {
                        trackSuccess();
                    }
                    performTopUp(pendingItem);
                }
                break;
            case 2012:
                if (resultCode == Activity.RESULT_OK) {
                    if (populateStaffInfo(result)) {
                        trackSuccess();
                    }

                    showPrintOrSoftPin(pendingItem);
                }
                break;
        }
    }

    /**
     * Hides progress, then converts each CheckOffer into a ProcessCommonFworkOffer carrying the
     * amount, the text, the product id as campaign code and the product type as campaign type. The
     * result goes to populateOffers with the check-offer lookup rules. A null message is ignored.
     */
    @Subscribe
    public void onCheckOfferResponseMessage(CheckOfferResponseMessage message) {
        hideProgressDialog();
        if (message != null) {
            CheckOfferResponseBody response = (CheckOfferResponseBody) message.getBody();
            List<CheckOffer> checkOffersList = response.getCheckOfferList();
            // An empty list leaves specialOfferView as it was.
            if (!checkOffersList.isEmpty()) {
                List<ProcessCommonFworkOffer> eligibleOffers = new ArrayList<>();
                ProcessCommonFworkOffer offer;
                for (CheckOffer checkOffer : checkOffersList) {
                    offer = new ProcessCommonFworkOffer();
                    offer.setOfferPrice(checkOffer.getAmount());
                    offer.setDisplayName(checkOffer.getName());
                    offer.setDisplayName(Html.fromHtml(checkOffer.getDescription()).toString());
                    // With fromCheckOffer true, populateOffers looks products up by this code as a
                    // product id.
                    offer.setCampaignCode(checkOffer.getProductId());
                    offer.setCampaignType(checkOffer.getProductType());
                    eligibleOffers.add(offer);
                }

                if (!ValidUtil.isEmptyList(eligibleOffers)) {
                    populateOffers(eligibleOffers, true);
                }

            }
        }
    }

    /**
     * Registers on the bus before any request is made here, so the response to the track-print
     * request below reaches its handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApiBus.register(this);

        // Handler of the activity window's decor view, handed to each ResponseDispatcher for print
        // callbacks.
        handler = getActivity().getWindow().getDecorView().getHandler();

        setScreenTitle(getLabel2("topup.success.label.title", getString(R.string.topup_success_label_title)));

        topUpApi = new TopUpEngine(getActivity());
        productRepository = new ProductDbManager(getActivity());

        Bundle arguments = getArguments();

        // Fields are filled from the arguments only here. Without arguments they stay null or
        // false.
        if (arguments != null) {
            topUpResult = (TransactionSummary2) arguments.getSerializable("topup.success.object");
            softPinTemplate = (PinTemplate) arguments.getSerializable("topup.success.soft.pin.template");
            campaignOffer = (ProcessCommonFworkOffer) arguments.getSerializable("topup.success.process.common.fwork.offer.object");
            softPinDecrypted = arguments.getBoolean("topup.success.soft.pin.decrypt");
            twmiComponentId = arguments.getString("topup.success.twmi.componentid");
        }

        // A SoftPin result either tracks the print of the already decrypted pin, with progress
        // until onTrackPrintResponseMessage, or shows the read-failure dialog. A template without
        // the decrypt flag, or the flag without a template, shows this dialog, while bindView
        // hides both notice views. Other methods do nothing here.
        if (topUpResult != null) {
            if (topUpResult.getTotalDue() == AppConstants.TopupMethod.SoftPin) {
                if (softPinTemplate != null && softPinDecrypted) {
                    showDefaultProgressDialog();
                    topUpApi.trackPrint(topUpResult.getGst());
                } else {
                    showErrorOkayDialog(getLabel2("topup.error.label.failed.read.pin",
                            getString(R.string.topup_error_label_failed_read_pin)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Pairs with the register call in onCreate, so the bus stops delivering responses once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    /**
     * Each error hides progress first. Errors from the ProcessCommonFwork endpoint are then
     * dropped silently, and all others show their UI message.
     */
    @Subscribe
    public void onErrorMessageResponse(ErrorMessage result) {
        hideProgressDialog();
        if (result.getApiMethod() != ApiEndpoint.AG_ProcessCommonFwork) {
            showErrorOkayDialog(result.getUiMessage(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * A UM campaign filters the whole list into selectable offers. Any other type keeps only the
     * first offer and shows its description when that offer's type is OFFERAFTER. The quota
     * request for the getReceiptUrl value always follows once the body is handled, and its handler
     * later hides progress.
     */
    @Subscribe
    public void onProcessCommonFworkAPICmsResponseMessage(ProcessCommonFWorkResponseMessage message) {
        ProcessCommonFWorkResponseBody response = message.getBody();
        if (response != null) {
            List<ProcessCommonFworkOffer> commonFworkOffers = response.getProcessCommonFworkOfferList();
            if (!ValidUtil.isEmptyList(commonFworkOffers)) {
                if (response.getCampaignType().equalsIgnoreCase("UM")) {
                    populateFilteredOffers(commonFworkOffers);
                } else {
                    campaignOffer = commonFworkOffers.get(0);
                    if (campaignOffer != null && campaignOffer.getCampaignType().equalsIgnoreCase("OFFERAFTER")) {
                        showOfferDescription(campaignOffer);
                    }
                }
            }
        }
        /**
         * Request the subscriptions and product quota of the topped-up number to hide the products already subscribed
         */
        topUpApi.getSubscriptionAndProductQuota(topUpResult.getReceiptUrl());
    }

    /**
     * Collects the ids the number already holds: the passed component id plus every product list
     * boid. It then copies every stored product, marks a copy hidden when any of its Twmi ids
     * matches one of those ids ignoring case, and saves the whole list back. This pass only sets
     * the hide flag and never clears it; a product without Twmi data is saved as its plain copy.
     */
    @Subscribe
    public void onProcessCommonFworkAPISubProdQuotaResponseMessage(GetSubscriptionAndProductQuotaResponseMessage message) {

        GetSubscriptionAndProductQuotaResponseBody response = message.getBody();

        List<String> ids = new ArrayList<>();
        // Null is skipped. newInstanceDecrypted turns an empty id into null, so an empty id never
        // reaches this list.
        if (twmiComponentId != null) {
            ids.add(twmiComponentId);
        }

        List<ProductList> prodlist = response.getProductlist();

        if (!ValidUtil.isEmptyList(prodlist)) {
            for (ProductList pl : prodlist) {
                ids.add(pl.getBoid());
            }
        }

        Product product;
        List<Product> products = productRepository.getAllProducts();

        List<Product> list = new ArrayList<>();
        for (Product p : products) {

            // A copy is changed and saved instead of the object returned by getAllProducts.
            product = new Product.ProductCopy(p).build();
            Twmi twmi = p.getTwmi();

            boolean hide = false;
            if (twmi != null) {

                // A product's candidate ids are its component id, its boid, and each
                // comma-separated reference component id and reference boid. For example,
                // reference component ids "A,B" add A and B, so a held id "b" hides the product.
                List<String> componentIds = new ArrayList<>();
                componentIds.add(twmi.getComponentId());
                componentIds.add(twmi.getBoid());

                if (!ValidUtil.isEmpty(twmi.getReferencecomponentid())) {
                    String components[] = twmi.getReferencecomponentid().split(",");
                    for (String comp : components) {
                        componentIds.add(comp);
                    }
                }

                if (!ValidUtil.isEmpty(twmi.getReferenceboid())) {
                    String boids[] = twmi.getReferenceboid().split(",");
                    Collections.addAll(componentIds, boids);
                }

                // Every pair is compared and the loop continues after a match; only whether at
                // least one pair matched matters.
                for (String id: ids) {
                    for (String cid: componentIds) {
                        if(id.equalsIgnoreCase(cid)) {
                            hide = true;
                        }
                    }
                }
            }

            if(hide) {
                product.setHide(true);
            }

                // Every product is saved, hidden or not, so the store receives the full list.
                list.add(product);
        }

        productRepository.saveProducts(list);

        // Progress is hidden only after the save, closing the dialog opened in onStart or before
        // the campaign request.
        hideProgressDialog();
    }

    /**
     * Runs on every start, so returning to the screen repeats either the offer description dialog
     * or the quota request with its progress dialog.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (campaignOffer != null) {
            showOfferDescription(campaignOffer);
        } else if (topUpApi != null && topUpResult != null) {
            showDefaultProgressDialog();
            topUpApi.getSubscriptionAndProductQuota(topUpResult.getReceiptUrl());
        }

        Log.i(TAG, "onstart");
    }


    /**
     * Handles the response to a follow-up purchase. It builds a new summary from userSession and
     * the response, then either shows it directly or, for SOFTPIN, decrypts the pin, fills a fresh
     * template and prints it before showing the summary. Progress is hidden and the selection
     * dialog closed first, whatever the body holds.
     */
    @Subscribe
    public void onTopUpMessageResponse(TopupResponseMessage result) {
        hideProgressDialog();

        if (specialOfferDialog != null) {
            specialOfferDialog.dismiss();
        }

        TopupResponseBody response = result.getBody();
        if (response != null) {
            // Summary values come from userSession, except the transaction id taken from the
            // response. The method is fixed as SpecialOffer.
            final String name = userSession.getDescription();
            final String amount = userSession.getFormattedAmount();
            final String tax = userSession.getFormattedGstAmount();
            final String totalDues = userSession.getFormattedTotalDue();
            final String transactionNo = response.getTransactionId();
            // The time is the device's current time when the response arrives, formatted with
            // AM/PM.
            final String dateTime = DateUtil.formatDateTimeAmPm(Calendar.getInstance()
                    .getTime());
            final TransactionSummary2 summary = new TransactionSummary2(
                    topUpResult.getReceiptUrl(), name, amount, tax, totalDues,
                    AppConstants.TopupMethod.SpecialOffer);

            // setGst holds the transaction number and setAmount the time, matching the getters
            // that showTopUpResult reads for those views.
            summary.setGst(transactionNo);
            summary.setAmount(dateTime);

            // The SST note uses the percentage as an integer; for example, 6 gives "*inclusive 6 %
            // Service Tax".
            if (paymentType == AppConstants.ServiceType.SOFTPIN) {
                String serviceTax = String.format("*inclusive %1$d %% Service Tax",
                        purchaseStore.getSstPercentage());
                softPinTemplate = PrinterHelper
                        .createPinTemplate(getActivity(), serviceTax);
                // Returning here shows no summary. The field keeps the newly created template, or
                // null when creation failed.
                if (softPinTemplate == null) {
                    return;
                }

                SoftPin softPin = response.getSoftpin();
                if (softPin == null) {
                    return;
                }

                final Date expiry = DateUtil.parseIso8601UtcDate(softPin
                        .getExpiryDate());

                final String sn = softPin.getSerialNumber();
                // The pin is decrypted with the staff pin key. An empty result shows the summary
                // without printing, and because the template exists, showTopUpResult then hides
                // both the reprint and the failure views.
                final String outputData = SecurityUtil.decryptPin(
                        softPin.getPin(), staffStore.getPinKey());

                if (ValidUtil.isEmpty(outputData)) {
                    showTopUpResult(summary, false);
                    return;
                }

                softPinTemplate.setProductName(name);
                softPinTemplate.setSoftPin(outputData);
                // The decrypted pin is used both as the printed pin and as the barcode content.
                softPinTemplate.setBarcode(outputData);
                softPinTemplate.setSoftPinExpiryDate(expiry);
                // Amounts on the template get the currency string and a space before the formatted
                // value.
                softPinTemplate.setReloadAmount(getString(R.string.currency_rm)
                        + " " + amount);
                softPinTemplate.setTotalDue(getString(R.string.currency_rm) + " "
                        + totalDues);
                softPinTemplate.setSerialNo(sn);
                softPinTemplate.setTransactionNo(transactionNo);
                softPinTemplate.setInstruction(purchaseStore.getSoftPinInstruction(),
                        softPin.getValidity());

                final String disconnectedErrorMessage = getLabel2("global.label.printer_disconnected",
                        getString(R.string.global_label_printer_disconnected));

                // The job is built before the connection check. A null or disconnected printer
                // skips printing and only shows the disconnected message, without showing the
                // summary.
                TemplatePrinter forJob = new TemplatePrinter(softPinTemplate,
                        printer);
                if (printer != null && printer.isConnected()) {
                    PrinterHelper.printTemplate(getActivity(), forJob, new ResponseDispatcher(handler) {
                        @Override
                        public void handleResult(PinTemplate result) {
                            // The summary is shown with reprint enabled only after a successful
                            // print.
                            showTopUpResult(summary, true);
                        }

                        @Override
                        public void handleEvent(PinTemplate event) {
                            showErrorOkayDialog(disconnectedErrorMessage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    });
                } else {

                    showErrorOkayDialog(disconnectedErrorMessage, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            } else {
                showTopUpResult(summary, false);
            }
        }
    }

    /**
     * Only closes the progress opened before trackPrint and logs at debug level; the response
     * contents are not otherwise used.
     */
    @Subscribe
    public void onTrackPrintResponseMessage(TrackPrintResponseMessage result) {
        hideProgressDialog();
        TrackPrintResponseBody response = (TrackPrintResponseBody) result.getBody();
        if (response != null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "success response for track print");
            }
        }
    }

    /**
     * Maps each offer to a stored product in one of three ways. Check-offer twmi offers are looked
     * up by product id with the flag true and filtered by the app product id. Other check-offer
     * types are looked up by product id with the flag false. Campaign offers are looked up by
     * commodity code. Offers with no product are logged and dropped, and the rest become
     * SpecialOffer rows.
     */
    public final void populateOffers(List<ProcessCommonFworkOffer> specialOfferResults, boolean fromCheckOffer) {
        Product product;
        SpecialOffer specialOffer;

        offers = new ArrayList<>();
        for (ProcessCommonFworkOffer commonFworkOffer : specialOfferResults) {
            if (fromCheckOffer) {
                if ("twmi".equalsIgnoreCase(commonFworkOffer.getCampaignType())) {

                    String id = staffStore.getAppProductId();

                    Product filteredProduct = productRepository.findProductByProductId(commonFworkOffer.getCampaignCode(), true);
                    product = filteredProduct;
                    // The filter applies only when the product has product ids and the staff app
                    // product id is set. The product then survives only if one of its ids equals
                    // the app id ignoring case, or is empty. For example, ids ["X", ""] with app
                    // id "Y" keep the product through the empty entry.
                    if (filteredProduct != null && filteredProduct.getProductIds().size() != 0) {

                        if (!ValidUtil.isEmpty(id)) {
                            // Only keep the product if one of its product ids matches
                            product = null;
                            for (ProductPids productsPids : filteredProduct.getProductIds()) {
                                // This is for CMS App
                                if (productsPids.getProductId().equalsIgnoreCase(id)
                                        || productsPids.getProductId().equalsIgnoreCase("")) {
                                    product = filteredProduct;
                                    break;

                                }
                            }
                        }
                    }
                } else {
                    product = productRepository.findProductByProductId(commonFworkOffer.getCampaignCode(), false);
                }
            } else {
                product = productRepository.findProductByCommodityCode(commonFworkOffer.getCampaignCode());

            }

            if (product != null) {

                // The type comes from the offer's campaign type string, the shown amount from the
                // product's top-up amount through formatCentsString, and the description from the
                // session language. The raw top-up amount is kept as the last value.
                specialOffer = new SpecialOffer(product.getProductId(), AppConstants.ServiceType.fromString(commonFworkOffer.getCampaignType()),
                        commonFworkOffer.getDisplayName(),
                        CurrencyUtil.formatCentsString(product.getTopUpAmount()),
                        DatabaseUtil.findProductDescription(product.getProductDescriptions(), sessionStore.getLanguage()),
                        commonFworkOffer.getOfferCode(),
                        product.getTopUpAmount());

                offers.add(specialOffer);
            } else {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "UM Offer Product not found in productDb! CommodityCode: " + commonFworkOffer.getCampaignCode());
                }
            }
        }

        // The dialog is created on each tap from the current offers field, using the shared
        // listener and translator.
        if (!ValidUtil.isEmptyList(offers)) {
            specialOfferView.setVisibility(View.VISIBLE);

            specialOfferView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    specialOfferDialog = DialogFactory.createSelectionDialog(offers,
                            selectionListener);
                    specialOfferDialog.setTranslator(labelTranslator);
                    specialOfferDialog.show(getFragmentManager(), "SpecialOfferDialog");
                }
            });
        }
    }


    /**
     * Re-renders the value views for a follow-up purchase summary. The caption and method text
     * depend on paymentType, not on the result's method as in bindView and setLabels. It does
     * nothing once the view is gone.
     */
    public final void showTopUpResult(TransactionSummary2 summary, boolean softpinDecrypted) {
        View rootView = getView();
        if (rootView != null) {
            TextView topUpMethod = (TextView) rootView.findViewById(R.id.tv_topup_method);
            TextView topUpMethodLabel = (TextView) rootView.findViewById(R.id.lbl_topup_method);
            TextView topUpAmount = (TextView) rootView.findViewById(R.id.tv_topup_amount);
            TextView topUpTax = (TextView) rootView.findViewById(R.id.tv_topup_gst);
            TextView topUpTotal = (TextView) rootView.findViewById(R.id.tv_topup_total);
            TextView topUpTransaction = (TextView) rootView
                    .findViewById(R.id.tv_topup_transaction);
            TextView topUpDateTime = (TextView) rootView
                    .findViewById(R.id.tv_topup_datetime);
            // Uses the same three cases as bindView, without the method check: reprint when a
            // template exists and the flag is true, the failure notice when neither holds, and
            // both hidden otherwise.
            if (paymentType == AppConstants.ServiceType.SOFTPIN) {
                if (softPinTemplate != null && softpinDecrypted) {
                    reprintView.setVisibility(View.VISIBLE);
                    readPinFailView.setVisibility(View.GONE);
                    //set the confirm print view
                    reprintView.setText(getLabel2("fast_ticket.success.label.reprint",
                            getString(R.string.fast_ticket_success_label_reprint)));
                    reprintView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isBluetoothEnabled()) {
                                String confirmMessage = getLabel2("fast_ticket.confirm.label.confirm_reprint",
                                        getString(R.string.fast_ticket_confirm_label_confirm_reprint));

                                showPrintConfirmDialog(confirmMessage, softPinTemplate);

                            } else {
                                requestBluetoothEnable();
                            }
                        }
                    });

                } else if (softPinTemplate == null && !softpinDecrypted) {
                    reprintView.setVisibility(View.GONE);
                    readPinFailView.setVisibility(View.VISIBLE);
                    readPinFailView.setText(getLabel2("topup.error.label.failed.read.pin",
                            getString(R.string.topup_error_label_failed_read_pin)));
                } else {
                    reprintView.setVisibility(View.GONE);
                    readPinFailView.setVisibility(View.GONE);
                }

            }

            if (topUpMethodLabel != null) {
                String labelKey;
                String defaultLabel;

                // VAS and RELOADPLUS use the pass caption and the bank reference. Every other
                // type, including a null paymentType, uses the method caption.
                if (paymentType == AppConstants.ServiceType.VAS || paymentType == AppConstants.ServiceType.RELOADPLUS) {
                    defaultLabel = getString(R.string.topup_success_label_pass);
                    labelKey = "topup.success.label.pass";
                } else {

                    defaultLabel = getString(R.string.topup_success_label_method);
                    labelKey = "topup.success.label.method";
                }

                topUpMethodLabel.setText(getLabel2(labelKey, defaultLabel));
            }


            if (summary != null) {
                String currency = getString(R.string.currency_rm);
                if (topUpMethod != null) {
                    if (paymentType == AppConstants.ServiceType.VAS || paymentType == AppConstants.ServiceType.RELOADPLUS) {
                        topUpMethod.setText(summary.getBankReference());
                    } else {
                        // The method text comes from the message key of topUpResult's getTotalDue,
                        // not from the new summary, so it names the method of the first top-up.
                        String topUpMethodLabel2 = getLabel2(topUpResult.getTotalDue()
                                .getMessageKey(), getString(R.string.topup_method_direct_top_up));
                        topUpMethod.setText(topUpMethodLabel2);
                    }
                }
                if (topUpAmount != null) {
                    topUpAmount.setText(currency + summary.getCommission());
                }

                if (topUpTax != null) {
                    topUpTax.setText(currency + summary.getTransferredAmount());
                }

                if (topUpTotal != null) {
                    topUpTotal.setText(currency + summary.getDateTime());
                }

                if (topUpTransaction != null) {
                    topUpTransaction.setText(summary.getGst());
                }

                if (topUpDateTime != null) {
                    topUpDateTime.setText(summary.getAmount());
                }
            }
        }
    }

    /**
     * Inflates the description layout, opens the offer dialog with the display and long names, and
     * makes specialOfferView reopen the same dialog on tap. Null offers are ignored. Each call
     * shows the dialog at once, so onStart reopens it on every start while campaignOffer is set.
     */
    public final void showOfferDescription(final ProcessCommonFworkOffer offer) {
        if (offer != null) {
            final ProcessCommonFworkOffer specialOffer = offer;
            View offerDescriptionView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cms_offer_description, null, false);
            TextView lbldescription = (TextView) offerDescriptionView.findViewById(R.id.lbl_description);
            lbldescription.setText(getLabel2("global.label.description", getString(R.string.global_label_description)));
            String longName = specialOffer.getLongName();
            DialogFactory.createOfferDialog(getActivity(), offerDescriptionView, specialOffer.getDisplayName(), longName).show();
            specialOfferView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOfferDescription(specialOffer);
                }
            });
            specialOfferView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown when reprint is tapped after a successful reprint; its button only dismisses it.
     */
    public final void showReprintLimitExceededDialog() {
        String message = getLabel2("global.label.soft_pin.exceed_reprint_count",
                getString(R.string.global_label_soft_pin_exceed_reprint_count));

        showErrorDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Keeps the offers with a non-empty campaign code and passes them to populateOffers with
     * fromCheckOffer false, where the code is used as a commodity code. If none remain,
     * populateOffers is not called and the earlier offers list stays in place.
     */
    public final void populateFilteredOffers(List<ProcessCommonFworkOffer> totalSpecialOffers) {
        List<ProcessCommonFworkOffer> finaloffers = new ArrayList<>();

        if (!ValidUtil.isEmptyList(totalSpecialOffers)) {
            for (ProcessCommonFworkOffer commonFworkOffer : totalSpecialOffers) {

                if (!ValidUtil.isEmpty(commonFworkOffer.getCampaignCode())) {
                    finaloffers.add(commonFworkOffer);
                }
            }
        }

        if (!ValidUtil.isEmptyList(finaloffers)) {
            populateOffers(finaloffers, false);
        }
    }

    /**
     * Continues to a soft-pin purchase when printing is optional, or when a printer is enabled and
     * the selected one is paired. Otherwise it asks for pairing and closes the selection dialog.
     */
    public final void showPrintOrSoftPin(SpecialOffer item) {
        if ((sessionStore.isPrinterEnabled() && BluetoothUtil.isSelectedPrinterPaired(sessionStore) ||
                sessionStore.isPrintingOptional())) {

            String confirmLabel = getLabel2("topup.confirm.label.softpin",
                    getString(R.string.topup_confirm_label_softpin));
            showConfirmDialog(userSession, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topUpApi != null && topUpResult != null) {
                        showDefaultProgressDialog();
                        // The total due is converted before the try block. paymentType is set only
                        // after the request call returns, so a NumberFormatException from that
                        // call leaves the type unchanged.
                        int amount = CurrencyUtil.toCentsInt(userSession.getTotalDue());
                        try {
                            topUpApi.topUpSoftPinWithSerial(topUpResult
                                            .getReceiptUrl(), amount, item.getProductId(),
                                    "1");
                            paymentType = AppConstants.ServiceType.SOFTPIN;
                        } catch (NumberFormatException e) {
                            if (Log.isLoggable(TAG, Log.ERROR)) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                        }
                    }

                }
            });

        } else {
            showPrinterPairingDialog().show();
            //close the special offer selection dialog
            if (specialOfferDialog != null) {
                specialOfferDialog.dismiss();
            }
        }
    }

    /**
     * Asks for purchase confirmation, closes the selection dialog, then sends a pinless,
     * reload-plus or VAS top-up depending on the offer type. Every type other than AIRTIME and
     * RELOADPLUS, SOFTPIN included, takes the VAS route here. paymentType is recorded after the
     * call so onTopUpMessageResponse and showTopUpResult can render the result.
     */
    public final void performTopUp(final SpecialOffer item) {
        final AppConstants.ServiceType type = item.getType();

        showPurchaseConfirmDialog(userSession, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialOfferDialog != null) {
                    //close the special offer selection dialog
                    specialOfferDialog.dismiss();
                }

                if (topUpApi != null && topUpResult != null) {
                    try {
                        // The conversion runs before the progress dialog, so a failed conversion
                        // shows none. Any exception is only logged, and paymentType is then not
                        // updated.
                        int amount = CurrencyUtil.toCentsInt(userSession.getTotalDue());
                        showDefaultProgressDialog();

                        if (type == AppConstants.ServiceType.AIRTIME) {
                            topUpApi.topUpPinless(topUpResult.getReceiptUrl(),
                                    item.getProductId(), amount, "1");
                            paymentType = AppConstants.ServiceType.AIRTIME;

                        } else if (type == AppConstants.ServiceType.RELOADPLUS) {
                            topUpApi.topUpReloadPlus(topUpResult.getReceiptUrl(),
                                    item.getProductId(), amount, "1");
                            paymentType = AppConstants.ServiceType.RELOADPLUS;

                        } else {
                            topUpApi.topUpVas(topUpResult.getReceiptUrl(),
                                    item.getProductId(), amount, "1");
                            paymentType = AppConstants.ServiceType.VAS;
                        }

                    } catch (Exception e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the captions from label keys, with string resources as fallbacks. The method caption
     * reads topUpResult, which must be non-null when that view exists.
     */
    public final void setLabels(View rootView) {
        if (rootView != null) {
            TextView success = (TextView) rootView.findViewById(R.id.tv_successful);
            TextView topUpMethod = (TextView) rootView.findViewById(R.id.lbl_topup_method);
            TextView topUpAmount = (TextView) rootView.findViewById(R.id.lbl_topup_amount);
            TextView topUpTax = (TextView) rootView.findViewById(R.id.lbl_topup_tax);
            TextView topUpTotal = (TextView) rootView.findViewById(R.id.lbl_topup_total);
            TextView topUpTransaction = (TextView) rootView.findViewById(R.id.lbl_topup_transaction);
            TextView topUpDateTime = (TextView) rootView.findViewById(R.id.lbl_topup_datetime);

            if (success != null) {
                success.setText(getLabel2("topup.success.label.successful", getString(R.string.topup_success_label_successful)));
            }

            if (topUpMethod != null) {
                String labelKey;
                String defaultLabel;
                if (topUpResult.getTotalDue() == AppConstants.TopupMethod.InternetVas) {
                    defaultLabel = getString(R.string.topup_success_label_pass);
                    labelKey = "topup.success.label.pass";
                } else {

                    defaultLabel = getString(R.string.topup_success_label_method);
                    labelKey = "topup.success.label.method";
                }
                topUpMethod.setText(getLabel2(labelKey, defaultLabel));
            }

            if (topUpAmount != null) {
                topUpAmount.setText(getLabel2("topup.success.label.amount",
                        getString(R.string.topup_success_label_amount)));
            }

            if (topUpTax != null) {
                // For example, a percentage of 6 gives "6% " followed by the translated SST label.
                int sstPercentage = purchaseStore.getSstPercentage();

                // Append the SST percentage to the label.
                String taxLabel = sstPercentage + "% " + getLabel2
                        ("topup.success.label.sst", getString(R.string.topup_success_label_sst));
                topUpTax.setText(taxLabel);
            }

            if (topUpTotal != null) {
                topUpTotal.setText(getLabel2("topup.success.label.total",
                        getString(R.string.topup_success_label_total)));
            }

            if (topUpTransaction != null) {
                topUpTransaction.setText(getLabel2("topup.success.label.transaction_id",
                        getString(R.string.topup_success_label_transaction_id)));
            }

            if (topUpDateTime != null) {
                topUpDateTime.setText(getLabel2("topup.success.label.datetime",
                        getString(R.string.topup_success_label_datetime)));
            }
        }
    }
}
