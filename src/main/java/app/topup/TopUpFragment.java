/*
 * Runs the top-up screen for one subscriber number, with an airtime tab (a typed amount or a
 * denomination button, sold as a pinless reload or a printed soft pin), an internet/VAS pass tab,
 * and special offers in a pop-up dialog. Requests go out through TopUpEngine or PrepaidMnpEngine,
 * and their replies come back to the @Subscribe handlers through ApiBus, each of which first hides
 * the progress dialog. Each purchase path builds pendingTransaction just before it sends its
 * top-up request. The top-up reply, or an AS_Topup error, then clears it, and a successful reply
 * also opens the success screen. onStart either fetches the subscription quota, whose handler
 * saves product hide flags and then asks for offers, or asks for offers directly. Passes with one
 * fixed BOID need an ID scan and a BRE check before their purchase confirmation is shown.
 */
package app.topup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.lib.api.response.CheckOfferResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSubscriptionAndProductQuotaResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ProcessCommonFWorkResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TopupResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TrackOfferResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckOfferResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetSubscriptionAndProductQuotaResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ProcessCommonFWorkResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.TopupResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.CheckOffer;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.ProcessCommonFworkOffer;
import com.selmezo.bravodex2.lib.api.response.model.ProductList;
import com.selmezo.bravodex2.lib.api.response.model.SoftPin;
import com.selmezo.bravodex2.lib.db.model.Product;
import com.selmezo.bravodex2.lib.db.model.ProductGroup;
import com.selmezo.bravodex2.lib.db.model.ProductPids;
import com.selmezo.bravodex2.lib.db.model.Twmi;

import app.camera.fragment.MainBaseFragment;
import app.ui.dialog.FlipDialogFragment;
import app.topup.model.TransactionSummary2;
import app.topup.success.TopUpSuccessFragment;
import app.transfer.history.model.SpecialOffer;
import app.history.adapter.InternetVasAdapter;
import app.ui.dialogs.ItemClickCallback;
import app.ui.dialogs.ViewClickCallback;
import app.ui.printersheet.PrinterBottomSheet;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.lib.AppConstants;
import app.bravodex.api.service.TopUpEngine;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.model.BusinessReload;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.db.manager.ProductDbManager;
import app.printer.PinTemplate;
import app.printer.TemplatePrinter;
import app.util.printer.PrinterConnection;
import app.update.ResponseDispatcher;
import app.ocr.NricCard;
import app.util.CurrencyUtil;
import app.util.DatabaseUtil;
import app.util.DateUtil;
import app.util.SecurityUtil;
import app.util.ValidUtil;
import billing.identity.GstCharge;
import billing.identity.Msisdn;
import d.f.a.util.BluetoothUtil;
import d.f.a.util.DialogFactory;
import d.f.a.util.PrinterHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopUpFragment extends MainBaseFragment {
  private static final String TAG = "TopUpFragment";
  /**
   * Bundle keys written by newInstanceWithArgs and read back in onStart, getMsisdn,
   * isFromRegistration and isFromDsaRegistration.
   */
  private static final String ARG_MSISDN = "topUp.msisdn.key";
  private static final String ARG_SELECTED_PRODUCT_ID = "topUp.select.product.id";
  private static final String IS_FROM_REGISTRATION = "topUp.from.registration.success";
  private static final String IS_FROM_DSA_REGISTRATION = "topUp.from.dsa.registration.success";
  /**
   * Request codes for activity results. The staff-info codes are passed to
   * showStaffInfoSelectionDialog, and onActivityResult matches each one to resume the flow that
   * asked for it.
   */
  private static final int REQUEST_ENABLE_PRINTER = 1100;
  private static final int REQUEST_NRIC_SCAN = 21;
  private static final int REQUEST_OFFER_STAFF_INFO = 2010;
  private static final int REQUEST_SOFT_PIN_STAFF_INFO = 2011;
  private static final int REQUEST_OFFER_SOFT_PIN_STAFF_INFO = 2012;
  private static final int REQUEST_INTERNET_VAS_STAFF_INFO = 209;
  private static final int REQUEST_TOPUP_AIRTIME = 208;

  // the transaction that is currently being processed.
  public TransactionSummary2 pendingTransaction;
  public TopUpEngine topUpService;
  public TextView specialOfferText;
  public EditText amountField;
  public Button printButton;
  public Button reloadButton;
  public View buttonDivider;
  public Msisdn msisdn;
  /**
   * Set when a single offer other than OFFERBEFORE arrives. Every success path then hands
   * currentOffer to the success screen only while this flag is true.
   */
  public boolean offerPending = false;
  /**
   * Set when an offer is accepted or declined. While it is true, an AS_CheckOffers error is
   * swallowed. It is cleared by a track-offer reply, a check-offer reply, or that swallowed error.
   */
  public boolean awaitingCheckOffer = false;
  /**
   * Takes the first offer of a non-UM ProcessCommonFwork reply. It is either shown at once or
   * carried to the success screen through offerPending.
   */
  public ProcessCommonFworkOffer currentOffer;
  public FlipDialogFragment specialOfferDialog;
  public ProductDbManager productCatalog;
  /**
   * Maps each denomination radio button id to its product. buildDenominationButtons clears and
   * refills it, and the amount lookups, findSelectedProduct and the TextWatcher all iterate it.
   * HashMap order is unspecified, so if two products share an amount, which one is found first is
   * not fixed.
   */
  public Map<Integer, Product> denominationProducts;
  // the TWMI product of the current top up
  public Product selectedProduct = null;
  // the special offer that was last selected
  public SpecialOffer selectedOffer;
  public Handler uiHandler;
  public ViewPager viewPager;
  public List<SpecialOffer> offers;
  public Product preselectedProduct;
  /**
   * Read from staffStore in onStart. It filters airtime products, passes and offers by component
   * id. It is also sent, together with twmiBoid, on every TWMI top-up.
   */
  public String twmiComponentId;
  public String twmiBoid;
  public InternetVasAdapter productAdapter;
  /**
   * Held across the staff-info activity so the REQUEST_INTERNET_VAS_STAFF_INFO result can resume
   * with the same pass.
   */
  public InternetVasAdapter.VasPass selectedVasEntry;
  /**
   * Held across the ID scan and the BRE request, so onVerifyBreResult can confirm the pass that
   * started the check.
   */
  public InternetVasAdapter.VasPass pendingStudentPass;
  /**
   * The airtime page root saved on a reload click, so the REQUEST_TOPUP_AIRTIME result can look up
   * the checked denomination in it.
   */
  public View airtimeView;

  public PrepaidMnpEngine changePlanService;
  /**
   * Created lazily in showPrinterConfirm and reused while connected. It is closed after a top-up
   * error and in onDestroy.
   */
  public PrinterConnection printerConnection;
  /**
   * onDecline only records a NO tracking event; it starts no purchase.
   */
  public FlipDialogFragment.OfferActionListener offerSelectListener = new FlipDialogFragment.OfferActionListener() {
    @Override
    public void onDecline(SpecialOffer offer, int position) {
      awaitingCheckOffer = true;
      topUpService.trackOffer(getMsisdn().getNumber(), offer.getTag(), offer.getName(), offer.getProductId(), "NO", offer.getCode());
    }

    @Override
    public void onAccept(SpecialOffer offer, int position) {
      // Raised before any purchase so that a failing check-offer call made while the offer flow
      // runs produces no error dialog.
      awaitingCheckOffer = true;
      if (offer != null) {
        if (!ValidUtil.isEmpty(offer.getProductId())) {
          try {
            AppConstants.ServiceType serviceType = offer.getType();

            selectedOffer = offer;
            switch (serviceType) {
              case SOFTPIN:
                // Soft pin offers need Bluetooth for the slip. When it is off, the user is asked
                // to enable it, and the REQUEST_ENABLE_PRINTER result then goes on with this offer
                // while printButton is disabled.
                if (isBluetoothEnabled()) {
                  // With staff info enabled, the purchase resumes from onActivityResult under
                  // REQUEST_OFFER_SOFT_PIN_STAFF_INFO, which calls showSoftPinConfirm with
                  // selectedOffer.
                  if (isConfigEnabled("topup.add_dealer_staff_info")) {
                    showStaffInfoSelectionDialog("", "", "", REQUEST_OFFER_SOFT_PIN_STAFF_INFO);
                  } else {
                    showSoftPinConfirm(selectedOffer);
                  }
                } else {
                  requestBluetoothEnable();
                }
                break;
              default:
                // Airtime, reload-plus, TWMI and VAS offers all go through confirmOfferPurchase,
                // either directly or after the REQUEST_OFFER_STAFF_INFO result.
                if (isConfigEnabled("topup.add_dealer_staff_info")) {
                  showStaffInfoSelectionDialog("", "", "", REQUEST_OFFER_STAFF_INFO);
                } else {
                  confirmOfferPurchase(selectedOffer);
                }
                break;
            }
          } catch (Exception ex) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
              Log.e(TAG, "onOfferSelected: ", ex);
            }
          }

        } else {
          // An offer without a product id cannot be bought, so accepting it only records a YES
          // tracking event.
          topUpService.trackOffer(getMsisdn().getNumber(), offer.getTag(), offer.getName(), offer.getProductId(), "YES", offer.getCode());
        }
      }
    }
  };
  /**
   * Lets the offer dialog resolve its labels through the same getLabel2 lookup, with fallbacks,
   * that this screen uses.
   */
  public FlipDialogFragment.Translator labelProvider = new FlipDialogFragment.Translator() {
    @Override
    public String translate(String key, String fallback) {
      return getLabel2(key, fallback);
    }
  };

  public static TopUpFragment newInstance(String selectedMsisdn) {
    return newInstanceWithArgs(selectedMsisdn, null, false,false);
  }

  public static TopUpFragment newInstanceForProduct(String selectedMsisdn, String productId) {
    return newInstanceWithArgs(selectedMsisdn, productId, false,false);
  }

  /**
   * Each factory funnels into this method. A null product id means no preselection, and both flags
   * default to false in the other factories.
   */
  public static TopUpFragment newInstanceWithArgs(String selectedMsisdn, String productId, boolean isAfterRegistration, boolean isAfterDsaRegistration) {
    TopUpFragment fragment = new TopUpFragment();
    Bundle args = new Bundle();
    args.putString(ARG_MSISDN, selectedMsisdn);
    args.putString(ARG_SELECTED_PRODUCT_ID, productId);
    args.putBoolean(IS_FROM_REGISTRATION, isAfterRegistration);
    args.putBoolean(IS_FROM_DSA_REGISTRATION, isAfterDsaRegistration);
    fragment.setArguments(args);
    return fragment;
  }

  public static TopUpFragment newInstanceAfterRegistration(String selectedMsisdn, boolean isAfterRegistration) {
    return newInstanceWithArgs(selectedMsisdn, null, isAfterRegistration,false);
  }
  public static TopUpFragment newInstanceAfterDsaRegistration(String selectedMsisdn, boolean isAfterRegistration, boolean isAfterDsaRegistration) {
    return newInstanceWithArgs(selectedMsisdn, null, isAfterRegistration,isAfterDsaRegistration);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration comes first so that replies to requests started later in the lifecycle reach
    // the handlers below.
    ApiBus.register(this);
    denominationProducts = new HashMap<>();
    topUpService = new TopUpEngine(getActivity());
    productCatalog = new ProductDbManager(getActivity());
    // This handler is handed to ResponseDispatcher, so the print callbacks run on the UI thread.
    uiHandler = getActivity().getWindow().getDecorView().getHandler();
    // Setup continues after the access-denied error, so the fields below are still created.
    if (!isConfigEnabled("topup")) {
      showAccessDeniedError();
    }
    changePlanService = new PrepaidMnpEngine(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_topup, container, false);
    try {
      setScreenTitle(getLabel2("topup.title", getString(R.string.topup_title)));
      bindViews(view);
    } catch (Exception ex) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "initView", ex);
      }
    }

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering stops replies from reaching a destroyed fragment. The printer socket is
    // released here whatever state the purchase is in.
    ApiBus.unregister(this);
    if (printerConnection != null) {
      printerConnection.closeConnection();
    }
  }

  @Subscribe
  public void onErrorMessageResponse(ErrorMessage errorMessage) {
    hideProgressDialog();
    // Errors from AG_ProcessCommonFwork never show a dialog. AS_CheckOffers errors are silent only
    // while awaitingCheckOffer is set; every other error shows an OK dialog.
    if(errorMessage.getApiMethod() != ApiEndpoint.AG_ProcessCommonFwork) {
      if (errorMessage.getApiMethod() == ApiEndpoint.AS_CheckOffers && awaitingCheckOffer) {
        awaitingCheckOffer = false;
        // No popup or error notification.
      } else {
        showErrorOkayDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
      }
    }
    // A failed top-up drops the pending summary and closes the printer, so the next attempt builds
    // both again.
    if (errorMessage.getApiMethod() == ApiEndpoint.AS_Topup) {
      pendingTransaction = null;
      disconnectPrinter();
    }
  }

  @Subscribe
  public void onProcessCommonFworkAPIResponseMessage(GetSubscriptionAndProductQuotaResponseMessage responseMessage) {
    hideProgressDialog();
    GetSubscriptionAndProductQuotaResponseBody body = responseMessage.getBody();
    List<String> subscribedBOIds = new ArrayList<>();
    List<ProductList> productList = body.getProductlist();

    if (!ValidUtil.isEmptyList(productList)) {
      for (ProductList product : productList) {
        subscribedBOIds.add(product.getBoid());
      }
    }

    //UM settings
    List<Product> products = productCatalog.getAllProducts();
    List<Product> productResult = new ArrayList<>();

    // Each product is copied and every copy is saved back, so products without TWMI data also end
    // up with hide set to false.
    for (Product product : products) {
      Product productclone = new Product.ProductCopy(product).build();
      Twmi twmi = product.getTwmi();

      boolean isHide = false;
      if (twmi != null) {
        List<String> twmiIds = new ArrayList<>();
        twmiIds.add(twmi.getComponentId());
        twmiIds.add(twmi.getBoid());
        if (!ValidUtil.isEmpty(twmi.getReferencecomponentid())) {
          // Reference ids are comma separated: "A1,B2" adds "A1" and "B2" to the ids compared.
          String[] twmiComponentRefids = twmi.getReferencecomponentid().split(",");
          Collections.addAll(twmiIds, twmiComponentRefids);
        }
        if (!ValidUtil.isEmpty(twmi.getReferenceboid())) {
          String[] twmiBOIds = twmi.getReferenceboid().split(",");
          Collections.addAll(twmiIds, twmiBOIds);
        }
        // find out if the product should show or hide.
        for (String subscribedBOId : subscribedBOIds) {
          for (String twmiId : twmiIds) {
            if (subscribedBOId.equalsIgnoreCase(twmiId)) {
              isHide = true;
            }
          }
        }
      }

      if(isHide) {
        productclone.setHide(true);
      } else{
        productclone.setHide(false);
      }

      productResult.add(productclone);
    }
    // save into database
    productCatalog.saveProducts(productResult);
    // The internet tab was listed at the pager's first layout, before this response: list it again
    // with the flags just saved.
    if (productAdapter != null) {
      productAdapter.groups = buildProductGroups();
      productAdapter.notifyDataSetChanged();
    }

    // After the flags are saved, the chain continues with the offer check, so offers are fetched
    // after registration as well.
    requestSubscriptionQuota();
  }

  @Subscribe
  public void onProcessCommonFworkAPIResponseMessage(ProcessCommonFWorkResponseMessage responseMessage) {
    hideProgressDialog();
    ProcessCommonFWorkResponseBody responseBody = responseMessage.getBody();

    if (responseBody != null) {
      List<ProcessCommonFworkOffer> offerList = responseBody.getProcessCommonFworkOfferList();
      if (!ValidUtil.isEmptyList(offerList)) {

        // UM replies are filtered into an upsell list for the selection dialog. Any other campaign
        // type uses only the first offer.
        if(responseBody.getCampaignType().equalsIgnoreCase("UM")) {
          // upsell offers
          processUpsellOffers(offerList);
        } else {
          // single offer
          currentOffer = offerList.get(0);
          if (currentOffer != null) {
            // An OFFERBEFORE offer is described now. Any other type is kept, and the success
            // screen receives it after the purchase.
            if (currentOffer.getCampaignType().equalsIgnoreCase("OFFERBEFORE")) {
              // offers shown before the top up
              showOfferDescription(currentOffer);
            } else {
              // offers at the end of flow.
              offerPending = true;
            }
          }
        }

      }
    }
  }

  @Subscribe
  public void onVerifyBreResult(GetBreResultsResponseMessage eventMessage) {
    hideProgressDialog();
    GetBreResultsResponseBody body = eventMessage.getBody();
    List<BreResults> results = body.getResults();
    // Only the first result counts. Status "1" passes; an empty list or any other status shows the
    // verification error.
    boolean isValid = !results.isEmpty() && results.get(0).getStatus().equals("1");
    if(isValid) {
      showOfferConfirm(pendingStudentPass);
    } else {
      showErrorDialog(getLabel2("topup.student.pass.verification.error.message", getString(R.string.topup_student_pass_verification_error_message)),
          (dialog, which) -> dialog.dismiss()).show();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Drops a dialog left from an earlier start before the offer requests below can open a new
    // one.
    if (specialOfferDialog != null) {
      specialOfferDialog.dismiss();
    }
    Bundle arguments = getArguments();
    if (arguments != null) {
      // store the msisdn for future reference
      msisdn = new Msisdn(arguments.getString(ARG_MSISDN, ""));
      String selectProductId = arguments.getString(ARG_SELECTED_PRODUCT_ID, "");
      if (!ValidUtil.isEmpty(selectProductId)) {
        this.preselectedProduct = productCatalog.findProductById(selectProductId);
      }
    }
    // These two staff values must be read before the pager builds its pages, because both product
    // lists filter on twmiComponentId.
    twmiComponentId = staffStore.getSubscriberPid();
    twmiBoid = staffStore.getSubscriberBalance();
    // After either registration path, the quota is fetched first, and its handler then checks
    // offers. Otherwise offers are checked straight away.
    if(isFromRegistration() || isFromDsaRegistration()) {
      requestAccountDetails();
    } else {
      requestSubscriptionQuota();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (specialOfferDialog != null && specialOfferDialog.isVisible()) {
      specialOfferDialog.dismiss();
    }
  }

  @Subscribe
  public void onTopUpMessageResponse(TopupResponseMessage responseMessage) {
    hideProgressDialog();
    if (specialOfferDialog != null) {
      specialOfferDialog.dismiss();
    }

    TopupResponseBody body = responseMessage.getBody();
    if (body != null && pendingTransaction != null) {
      String transactionId = body.getTransactionId();
      Date responseDate = responseMessage.getHeader().getTimestampDateToDevicesTimezone();
      if (responseDate == null) {
        // the response does not include a date
        responseDate = Calendar.getInstance().getTime();
      }
      pendingTransaction.setAmount(DateUtil.formatDateTimeAmPm(responseDate));
      pendingTransaction.setGst(transactionId);
      // show the results of the payment
      if (pendingTransaction.getTotalDue() == AppConstants.TopupMethod.SoftPin) {

        // The service tax percent must be an integer for %d. A value of 6 gives "*inclusive 6 %
        // Service Tax".
        String currencyMessage = String.format("*inclusive %1$d %% Service Tax", purchaseStore.getServiceTaxPercent());
        PinTemplate pinTemplate = PrinterHelper.createPinTemplate(getActivity(), currencyMessage);
        // This return and the one below it leave pendingTransaction set and open no success
        // screen.
        if (pinTemplate == null) {
          return;
        }

        SoftPin softpin = body.getSoftpin();
        if (softpin == null) {
          return;
        }

        Date expiryDate = DateUtil.parseIso8601UtcDate(softpin.getExpiryDate());
        String serial = softpin.getSerialNumber();
        // The PIN arrives encrypted and is decrypted with the staff PIN key. It is used as both
        // the printed PIN and the barcode.
        String pin = SecurityUtil.decryptPin(softpin.getPin(), staffStore.getPinKey());

        // only show the PIN number if it is not empty
        if (!ValidUtil.isEmpty(pin)) {
          // setup the PIN from the response.
          pinTemplate.setProductName(pendingTransaction.getBankReference());
          pinTemplate.setSoftPin(pin);
          pinTemplate.setBarcode(pin);
          pinTemplate.setSoftPinExpiryDate(expiryDate);
          pinTemplate.setReloadAmount(getString(R.string.currency_rm) + " " + pendingTransaction.getCommission());
          pinTemplate.setTotalDue(getString(R.string.currency_rm) + " " + pendingTransaction.getDateTime());
          pinTemplate.setSerialNo(serial);
          pinTemplate.setTransactionNo(transactionId);
          // The printed instruction combines the stored soft pin instruction with this PIN's
          // validity.
          pinTemplate.setInstruction(purchaseStore.getSoftPinInstruction(), softpin.getValidity());

          final String printerDisconnected = getLabel2("global.label.printer_disconnected", getString(R.string.global_label_printer_disconnected));

          // print the PIN from the response.
          TemplatePrinter pinSlipPrinter = new TemplatePrinter(pinTemplate, printerConnection); // job for printing

          // Printing needs the connection opened in showPrinterConfirm. Without it, only the
          // disconnected dialog is shown, and pendingTransaction stays set.
          if (printerConnection != null && printerConnection.isConnected()) {
            PrinterHelper.printTemplate(getActivity(), pinSlipPrinter, new ResponseDispatcher(uiHandler) {

              // Called when the printer reports a problem during the job. It shows the
              // disconnected message and stays on this screen.
              @Override
              public void handleEvent(PinTemplate pinTemplate) {
                showErrorOkayDialog(printerDisconnected, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                }).show();
              }

              @Override
              public void handleResult(PinTemplate pinTemplate) {
                TopUpSuccessFragment successFragment = TopUpSuccessFragment.newInstanceDecrypted(pendingTransaction, pinTemplate, (offerPending) ? currentOffer : null, null);

                replaceFragment(successFragment);
                pendingTransaction = null;
              }
            });
          } else {
            showErrorOkayDialog(printerDisconnected, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            }).show();
          }
        } else {
          // no PIN could be read from the response.
          TopUpSuccessFragment fragment = TopUpSuccessFragment.newInstance(pendingTransaction, (offerPending) ? currentOffer : null);
          replaceFragment(fragment);
          pendingTransaction = null;
        }
      } else {
        // The component id of the product saved by a TWMI purchase is passed on, or null when the
        // last purchase was not TWMI.
        String componentId = null;
        if (selectedProduct != null && selectedProduct.getTwmi() != null) {
          componentId = selectedProduct.getTwmi().getComponentId();
        }
        TopUpSuccessFragment successFragment = TopUpSuccessFragment.newInstanceDecrypted(pendingTransaction, null, (offerPending) ? currentOffer : null, componentId);

        replaceFragment(successFragment);
        pendingTransaction = null;
      }
    }
  }

  @Subscribe
  public void onTrackOfferResponse(TrackOfferResponseMessage trackOfferResponseMessage) {
    hideProgressDialog();
    if (awaitingCheckOffer) {
      awaitingCheckOffer = false;
      // No popup or error notification.
    }
  }

  @Subscribe
  public void onCheckOfferResponseMessage(CheckOfferResponseMessage message) {
    hideProgressDialog();

    if (awaitingCheckOffer) {
      awaitingCheckOffer = false;
    }

    if (message != null) {
      CheckOfferResponseBody body = message.getBody();
      List<CheckOffer> checkOfferList = body.getCheckOfferList();
      if (!ValidUtil.isEmptyList(checkOfferList)) {
        List<ProcessCommonFworkOffer> offerList = new ArrayList<>();
        // Mapping: amount becomes the offer price, product id the campaign code, product type the
        // campaign type; name, offer code and description keep their meaning.
        for (CheckOffer offer : checkOfferList) {
          ProcessCommonFworkOffer processCommonFworkOffer = new ProcessCommonFworkOffer();
          processCommonFworkOffer.setOfferPrice(offer.getAmount());
          processCommonFworkOffer.setDisplayName(offer.getName());
          processCommonFworkOffer.setCampaignCode(offer.getProductId());
          processCommonFworkOffer.setCampaignType(offer.getProductType());
          processCommonFworkOffer.setOfferCode(offer.getOfferCode());
          processCommonFworkOffer.setOfferDescription(offer.getDescription());
          offerList.add(processCommonFworkOffer);
        }
        if (!ValidUtil.isEmptyList(offerList)) {
          // The true flag makes buildOfferList resolve products by campaign type instead of as
          // upsell products.
          buildOfferList(offerList, true);
          showSpecialOffers();
        }
      }
    }

  }

  /**
   * Offers without a campaign code are dropped, so upsell offers always resolve through
   * findUpsellProduct. If nothing is left, no dialog opens.
   */
  public final void processUpsellOffers(List<ProcessCommonFworkOffer> processCommonFworkOfferList) {
    List<ProcessCommonFworkOffer> upsellOffers = new ArrayList<>();
    if (!ValidUtil.isEmptyList(processCommonFworkOfferList)) {
      for (ProcessCommonFworkOffer processCommonFworkOffer : processCommonFworkOfferList) {
        if(!ValidUtil.isEmpty(processCommonFworkOffer.getCampaignCode())) {
          upsellOffers.add(processCommonFworkOffer);
        }
      }
    }

    if (!ValidUtil.isEmptyList(upsellOffers)) {
      buildOfferList(upsellOffers, false);
      showSpecialOffers();
    }
  }

  /**
   * Rebuilds the offers list on every call; nothing from an earlier list is kept.
   */
  public final void buildOfferList(List<ProcessCommonFworkOffer> offerList, boolean fromCheckOffers) {
    offers = new ArrayList<>();
    for (ProcessCommonFworkOffer offer : offerList) {
      SpecialOffer specialOffer;
      // An offer without a campaign code is kept without product id or price.
      if (ValidUtil.isEmpty(offer.getCampaignCode())) {
        specialOffer = new SpecialOffer("", AppConstants.ServiceType.fromValue(offer.getCampaignType().toLowerCase()),
            offer.getDisplayName(), "", offer.getOfferDescription(), offer.getOfferCode(), "");
      } else {
        Product product;
        if (fromCheckOffers) {
          // TWMI and VAS offers from a check are looked up by their own finders and dropped when
          // matchesComponentId rejects the product. Other types are found by product id.
          if ("twmi".equalsIgnoreCase(offer.getCampaignType())) {
            product = productCatalog.findProductByIdAndType(offer.getCampaignCode(), true, false);
            if (!matchesComponentId(product)) {
              product = null;
            }
          } else if ("vas".equalsIgnoreCase(offer.getCampaignType())) {
            product = productCatalog.findVasProduct(offer.getCampaignCode());
            if (!matchesComponentId(product)) {
              product = null;
            }
          } else {
            product = productCatalog.findProductByProductId(offer.getCampaignCode(), false);
          }
        } else {
          product = productCatalog.findUpsellProduct(offer.getCampaignCode());
        }
        // An offer whose product is not in the local catalogue is skipped, so the dialog can show
        // fewer offers than the server sent.
        if (product == null) {
          continue;
        }
        // The price is given both as formatted cents for display and as the raw top-up amount. The
        // group id lets the dialog group offers by product group.
        specialOffer = new SpecialOffer(product.getProductId(), AppConstants.ServiceType.fromValue(offer.getCampaignType().toLowerCase()),
            offer.getDisplayName(), CurrencyUtil.formatCentsString(product.getTopUpAmount()), offer.getOfferDescription(),
            offer.getOfferCode(), product.getTopUpAmount());
        specialOffer.setGroupId(product.getGroupId());
      }
      specialOffer.setCampaignType(offer.getCampaignType());
      offers.add(specialOffer);
    }
    // limit the number of offers shown
    int maxOffers = purchaseStore.getMaxSpecialOffers();
    // With a limit of 3 and 5 offers built, subList(3, 5).clear() keeps the first three. A limit
    // of 0 or less means no limit.
    if (maxOffers > 0 && !ValidUtil.isEmptyList(offers) && offers.size() > maxOffers) {
      offers.subList(maxOffers, offers.size()).clear();
    }
  }

  // a product with component ids is only kept when one of them matches the TWMI component id or is empty
  private boolean matchesComponentId(Product product) {
    // With twmiComponentId "X9", product ids ["A1", "x9"] pass and ["A1"] fail. A null product, a
    // product with no ids, or an empty twmiComponentId always passes.
    if (product != null && product.getProductIds().size() != 0 && !ValidUtil.isEmpty(twmiComponentId)) {
      for (ProductPids componentId : product.getProductIds()) {
        if (componentId.getProductId().equalsIgnoreCase(twmiComponentId) || componentId.getProductId().isEmpty()) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Runs after every edit of the amount field. It sets both buttons from the typed value, and any
   * early exit disables them.
   */
  public final void validateAmountInput() {
    if (amountField != null) {
      String enteredAmount = String.valueOf(amountField.getText());
      if (!ValidUtil.isEmpty(enteredAmount)) {
        try {
          double topUpAmount = Double.parseDouble(enteredAmount);
          int minTopUpAmount = purchaseStore.getMinTopUpAmount();
          int maxTopUpAmount = purchaseStore.getMaxTopUpAmount();
          boolean validAmount = false;
          // The range is inclusive. With a minimum of 5 and a maximum of 500, "5" and "500" are
          // accepted and "4.99" is not.
          if ((topUpAmount >= minTopUpAmount) && (topUpAmount <= maxTopUpAmount)) {
            validAmount = true;
          }

          // find the denomination product with this amount.
          Product findProductWithTopUpAmount = findProductByAmount(topUpAmount);
          boolean isSoftPinAvailable = false;
          // Printing also needs a denomination with exactly this amount and a matching soft pin
          // product. "30" can print only if a 30 denomination has a soft pin product.
          if (findProductWithTopUpAmount != null && productCatalog.findSoftPinProduct(findProductWithTopUpAmount.getProductId()) != null) {
            isSoftPinAvailable = true;
          }
          // we have valid amount and its a valid soft pin product
          updateActionButtons(validAmount, hasProductForAmount(topUpAmount) && isSoftPinAvailable);
          return;
        } catch (NumberFormatException ex) {
          if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, "amount=[" + enteredAmount + "]", ex);
          }
        }

      }
    }
    disableActionButtons();
  }

  /**
   * Compares the typed value with each denomination's parsed amount by exact double equality.
   * Products whose amount fails to parse are logged and skipped.
   */
  public final boolean hasProductForAmount(double amount) {
    for (Map.Entry<Integer, Product> entry : denominationProducts.entrySet()) {
      Product currentProduct = entry.getValue();
      if (currentProduct != null) {
        String topUpAmount = currentProduct.getTopUpAmount();
        try {
          double currentAmount = CurrencyUtil.parseAmount(topUpAmount);
          if (amount == currentAmount) {
            return true;
          }
        } catch (NumberFormatException ex) {
          if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, ex.getMessage(), ex);
          }
        }
      }
    }
    return false;
  }

  /**
   * Unlike updateActionButtons, this leaves the print button's visibility as it is.
   */
  public final void disableActionButtons() {
    if (printButton != null) {
      printButton.setEnabled(false);
    }

    if (buttonDivider != null) {
      buttonDivider.setVisibility(View.GONE);
    }

    if (reloadButton != null) {
      reloadButton.setEnabled(false);
    }
  }

  /**
   * The pager adapter builds both tabs. When the fragment comes from DSA registration, the second
   * tab (internet passes) opens first.
   */
  public final void bindViews(View view) {

    TabLayout tabLayout = (TabLayout) view.findViewById(R.id.registration_tab);
    viewPager = (ViewPager) view.findViewById(R.id.registration_pager);
    specialOfferText = (TextView) view.findViewById(R.id.tv_special_offer);

    TextView tvSelectedMsisdn = (TextView) view.findViewById(R.id.tv_selected_msisdn);
    TextView tvMsisdn = (TextView) view.findViewById(R.id.tv_msisdn);

    if (tabLayout != null && viewPager != null) {
      viewPager.setAdapter(new TopUpPagerAdapter());
      tabLayout.setupWithViewPager(viewPager);

      tabLayout
          .getTabAt(isFromDsaRegistration()?1:0)
          .select();
    }

    if (specialOfferText != null) {
      specialOfferText.setText(getLabel2("topup.label.special_offer", getString(R.string.topup_label_special_offer)));
    }

    if (tvSelectedMsisdn != null) {
      tvSelectedMsisdn.setText(getLabel2("topup.label.validated_no", getString(R.string.topup_label_validated_no)));
    }
    if (tvMsisdn != null) {
      tvMsisdn.setText(getMsisdn().getFormattedNumber());
    }
  }

  public final boolean isFromDsaRegistration() {
    Bundle args = getArguments();
    return (args != null && args.getBoolean(IS_FROM_DSA_REGISTRATION));
  }

  public final boolean isFromRegistration() {
    Bundle args = getArguments();
    return (args != null && args.getBoolean(IS_FROM_REGISTRATION));
  }

  /**
   * A new dialog is created on every call. The offer label then stays visible and reopens the
   * dialog when tapped.
   */
  public final void showSpecialOffers() {
    if (!ValidUtil.isEmptyList(offers)) {
      specialOfferDialog = DialogFactory.createSelectionDialog(offers, offerSelectListener);
      specialOfferDialog.setTranslator(labelProvider);
      specialOfferDialog.show(getFragmentManager(), "SpecialOfferDialog");
      // A POPUP tracking event is sent for every offer each time the dialog is shown, reopening
      // included.
      sendOfferNotifications(offers, "POPUP");
      specialOfferText.setVisibility(View.VISIBLE);
      specialOfferText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showSpecialOffers();
        }
      });
    }
  }

  /**
   * Sends one tracking event per offer with the given action. Soft pin and other offers use the
   * same call.
   */
  public final void sendOfferNotifications(List<SpecialOffer> offers, String offerActionNotification) {
    if (!ValidUtil.isEmptyList(offers)) {
      for (SpecialOffer offer : offers) {
        if (!isSoftPinType(offer)) {
          topUpService.trackOffer(getMsisdn().getNumber(),
              offer.getTag(),
              offer.getName(),
              offer.getProductId(),
              offerActionNotification,
              offer.getCode());
        } else {
          topUpService.trackOffer(getMsisdn().getNumber(),
              offer.getTag(),
              offer.getName(),
              offer.getProductId(),
              offerActionNotification,
              offer.getCode());
        }
      }
    }
  }

  /**
   * Reload depends only on the amount range. Print is visible whenever a soft pin product exists,
   * but enabled only when the amount is also valid.
   */
  public final void updateActionButtons(boolean enableTopUpPayment, boolean enablePrintSoftPin) {
    if (printButton != null) {
      printButton.setEnabled(enableTopUpPayment && enablePrintSoftPin);
      printButton.setVisibility(enablePrintSoftPin ? View.VISIBLE : View.GONE);
      // The red background shows that Bluetooth is on and a known, paired printer is remembered;
      // otherwise the button is grey.
      if (isBluetoothEnabled() && sessionStore.hasLastConnectedPrinterMac() && sessionStore.hasKnownPrinterDriver() && BluetoothUtil.isSelectedPrinterPaired(sessionStore)) {
        printButton.setBackgroundResource(R.drawable.red_selector);
      } else {
        printButton.setBackgroundResource(R.drawable.grey_selector);
      }
    }

    if (buttonDivider != null) {
      if (enableTopUpPayment && enablePrintSoftPin) {
        buttonDivider.setVisibility(View.VISIBLE);
      } else {
        buttonDivider.setVisibility(View.GONE);
      }
    }

    if (reloadButton != null) {
      reloadButton.setEnabled(enableTopUpPayment);
    }
  }

  /**
   * Despite its name, this fetches the subscription and product quota; the reply goes to the
   * GetSubscriptionAndProductQuotaResponseMessage handler.
   */
  public final void requestAccountDetails() {
    if (getMsisdn() != null && topUpService != null) {
      showDefaultProgressDialog();
      topUpService.getSubscriptionAndProductQuota(getMsisdn().getNumber());
    }
  }

  /**
   * Despite its name, this calls checkOffers with "1"; the reply goes to
   * onCheckOfferResponseMessage.
   */
  public final void requestSubscriptionQuota() {
    if (topUpService != null && getMsisdn() != null) {
      showDefaultProgressDialog();
      topUpService.checkOffers(getMsisdn().getNumber(), "1");
    }
  }

  /**
   * Called only after populateStaffInfo returns true, so the client info is set before the
   * purchase flow resumes.
   */
  public final void sendDealerInfo() {
    topUpService.setClientInfo(staffStore.getStaffName(), staffStore.getStaffCode(), staffStore.getStaffContact());
  }

  /**
   * Shows the purchase summary in a printer bottom sheet. The sheet gets the same connection the
   * top-up reply later prints through.
   */
  public final void showPrinterConfirm(GstCharge transactionCharge, View.OnClickListener onConfirmListener) {
    View confirmView = buildPurchaseConfirmView(transactionCharge);
    String confirmLabel = getLabel2("global.label.confirm", getString(R.string.global_label_confirm));
    String notAbleToConnectLabel = getLabel2("global.label.not_able_connect_printer",
        getString(R.string.global_label_not_able_connect_printer));
    String cancelLabel = getLabel2("global.label.cancel", getString(R.string.global_label_cancel));
    String disconnectedLabel = getLabel2("global.label.printer_disconnected",
        getString(R.string.global_label_printer_disconnected));
    // reuse the printer connection while it is still connected
    if (printerConnection == null || !printerConnection.isConnected()) {
      // A new connection uses the last printer MAC and driver saved in the session.
      printerConnection = PrinterHelper.createPrinterConnection(sessionStore.getLastConnectedPrinterMac(), getActivity(), sessionStore.getPrinterDriver());
    }
    PrinterBottomSheet.Builder builder = new PrinterBottomSheet.Builder(getActivity());
    builder.setContentView(confirmView);
    PrinterBottomSheet dialog = builder.createPrinterSheet(printerConnection);
    dialog.setMessages(cancelLabel, confirmLabel, notAbleToConnectLabel, disconnectedLabel);
    dialog.setConfirmListener(onConfirmListener);
    dialog.show();
  }

  /**
   * Sells a soft pin for the amount typed on the airtime page; the printed slip comes after the
   * top-up reply.
   */
  public final void printSoftPin() {
    // The pairing dialog is shown only when the printer is not both remembered and paired and no
    // driver is known either. A known driver alone lets the purchase go on.
    if (!sessionStore.hasLastConnectedPrinterMac() || !BluetoothUtil.isSelectedPrinterPaired(sessionStore)) {
      if (!sessionStore.hasKnownPrinterDriver()) {
        showPrinterPairingDialog().show();
        return;
      }
    }

    // the printer is paired lets continue with the transaction.
    final String currencyMessage = getLabel2("topup.confirm.label.softpin", getString(R.string.topup_confirm_label_softpin));
    String amountString = String.valueOf(amountField.getText());
    final double amount = Double.parseDouble(amountString);
    GstCharge transactionCharge = new GstCharge(currencyMessage, amount, purchaseStore.getServiceTaxPercent());

    final View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Msisdn msisdn = getMsisdn();
        // The denomination is looked up again at confirm time. If no product has this amount, the
        // click does nothing.
        Product product = findProductByAmount(amount);
        if (topUpService != null && msisdn != null && product != null) {
          showDefaultProgressDialog();
          String monetaryPrefix = getString(R.string.currency_rm);
          // The label is the currency prefix plus the whole amount: 30.0 becomes the prefix
          // followed by "30".
          String bankReference = monetaryPrefix + (int) amount;
          pendingTransaction = new TransactionSummary2(msisdn.getNumber(),
              bankReference,
              transactionCharge.getFormattedAmount(),
              transactionCharge.getFormattedGstAmount(),
              transactionCharge.getFormattedTotalDue(),
              AppConstants.TopupMethod.SoftPin);

          // send in the total due to the API
          int topUpAmount = CurrencyUtil.toCentsInt(transactionCharge.getTotalDue());
          try {
            // Direct soft pin sales pass "0"; the same call from an offer passes "1".
            topUpService.topUpSoftPinWithSerial(msisdn.getNumber(), topUpAmount, product.getProductId(), "0");
          } catch (NumberFormatException ex) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
              Log.e(TAG, ex.getMessage(), ex);
            }
          }
        }
      }
    };

    showPrinterConfirm(transactionCharge, onClickListener);
  }


  /**
   * Starts the eligibility check that follows a successful ID scan. Its reply goes to
   * onVerifyBreResult.
   */
  public final void submitChangePlan(String idNumber) {

    showDefaultProgressDialog();
    List<BusinessData> businessDataList = new ArrayList<>();
    // The request carries id type "1", the scanned ID number and the subscriber number, under the
    // CHANGE_PLAN business code.
    businessDataList.add(new BusinessData("idtype", "1"));
    businessDataList.add(new BusinessData("idno", idNumber));
    businessDataList.add(new BusinessData("subscribermsisdn", getMsisdn().getNumber()));
    AppConstants.EligibilityCheck eligibilityCheck = AppConstants.EligibilityCheck.CHANGE_PLAN;
    String businessCode = eligibilityCheck.getEligibilityCheckName();
    // An empty business code sends nothing.
    if (!businessCode.isEmpty()) {
      BusinessReload.BusinessReloadBuilder accountDetails = new BusinessReload.BusinessReloadBuilder();
      accountDetails.withBusinessDataList(businessDataList);
      accountDetails.withBusinessCode(businessCode);
      BusinessReload businessReload = accountDetails.build();

      // send a request to the mnp service
      changePlanService.requestBreResults(businessReload);
    }
  }

  /**
   * Sells a soft pin offer. It needs either a remembered, paired printer or a known driver;
   * otherwise the pairing dialog replaces the offer dialog.
   */
  public final void showSoftPinConfirm(final SpecialOffer offer) {
    final GstCharge transactionCharge = new GstCharge(offer.getName(), Double.parseDouble(offer.getPrice()), purchaseStore.getServiceTaxPercent());
    boolean isBluetoothConfigValid = false;

    if (sessionStore.hasLastConnectedPrinterMac() && BluetoothUtil.isSelectedPrinterPaired(sessionStore)) {
      isBluetoothConfigValid = true;
    } else if (sessionStore.hasKnownPrinterDriver()) {
      isBluetoothConfigValid = true;
    }

    if (isBluetoothConfigValid) {

      getLabel2("topup.confirm.label.softpin", getString(R.string.topup_confirm_label_softpin));

      final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Msisdn msisdn = getMsisdn();
          if (topUpService != null && msisdn != null) {
            showDefaultProgressDialog();

            pendingTransaction = new TransactionSummary2(msisdn.getNumber(),
                offer.getName(),
                offer.getPrice(),
                transactionCharge.getFormattedGstAmount(),
                transactionCharge.getFormattedTotalDue(),
                AppConstants.TopupMethod.SoftPin);

            // send in the total due to the API
            int topUpAmount = CurrencyUtil.toCentsInt(transactionCharge.getTotalDue());
            try {
              // Uses the offer's product id and passes "1", which marks the call as coming from an
              // offer.
              topUpService.topUpSoftPinWithSerial(msisdn.getNumber(), topUpAmount, offer.getProductId(), "1");
            } catch (NumberFormatException ex) {
              if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, ex.getMessage(), ex);
              }
            }
          }
        }
      };
      showPrinterConfirm(transactionCharge, onClickListener);
    } else {
      showPrinterPairingDialog().show();
      if (specialOfferDialog != null) {
        specialOfferDialog.dismiss();
      }
    }
  }

  /**
   * Confirms an internet pass. Its price and name feed the GST breakdown, and the confirm button
   * runs submitInternetPurchase.
   */
  public final void showOfferConfirm(final InternetVasAdapter.VasPass vasEntry) {
    final GstCharge deputyTransactionCharge = new GstCharge(vasEntry.getNameOrEmpty(), vasEntry.getPrice(), purchaseStore.getServiceTaxPercent());
    showPurchaseConfirmDialog(deputyTransactionCharge, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitInternetPurchase(vasEntry, deputyTransactionCharge, v);
      }
    });
  }

  /**
   * A typed amount that does not parse throws into the catch below, so no dialog appears.
   */
  public final void showAirtimeReloadConfirm(final View parentView) {
    String productName = getLabel2("topup.confirm.label.airtime",
        getString(R.string.topup_confirm_label_airtime));
    try {
      String enteredAmount = String.valueOf(amountField.getText());
      final double amount = Double.parseDouble(enteredAmount);

      final GstCharge deputyTransactionCharge = new GstCharge(productName,
          amount,
          purchaseStore.getServiceTaxPercent());
      final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Msisdn msisdn = getMsisdn();
          // A checked denomination comes first, then a product with the same amount; with neither,
          // the reload is sent with an empty product id.
          Product product = findSelectedProduct(parentView);
          if (product == null) { // no denomination is selected
            product = findProductByAmount(amount);
          }
          if (topUpService != null && msisdn != null) {
            showDefaultProgressDialog();
            String productName;
            String productId;
            int topupDue;
            if (product != null) {
              productName = DatabaseUtil.findProductName(product.getNameList(), sessionStore.getSelectedLanguage());
              productId = product.getProductId();
              topupDue = CurrencyUtil.toCentsInt(deputyTransactionCharge.getTotalDue());
            } else {
              // A pinless reload without a product is labelled with the pinless display name and
              // the typed text.
              productName = AppConstants.TopupMethod.PinLess.getDisplayName() + " - " + amountField.getText();
              topupDue = CurrencyUtil.toCentsInt(deputyTransactionCharge.getTotalDue());
              productId = "";
            }
            pendingTransaction = new TransactionSummary2(msisdn.getNumber(),
                productName,
                deputyTransactionCharge.getFormattedAmount(),
                deputyTransactionCharge.getFormattedGstAmount(),
                deputyTransactionCharge.getFormattedTotalDue(),
                AppConstants.TopupMethod.PinLess);

            try {
              // A manual airtime reload passes "0"; airtime offers pass "1" through the same call.
              topUpService.topUpPinless(msisdn.getNumber(), productId, topupDue, "0");
            } catch (NumberFormatException ex) {
              if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, ex.getMessage(), ex);
              }
            }
          }
        }
      };

      showPurchaseConfirmDialog(deputyTransactionCharge, listener);
    } catch (Exception ex) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, ex.getMessage(), ex);
      }
    }
  }

  /**
   * Buys any special offer other than a soft pin. On confirm, it closes the offer dialog and
   * chooses the top-up call from the offer's service type.
   */
  public final void confirmOfferPurchase(final SpecialOffer offer) {
    final AppConstants.ServiceType offerType = offer.getType();
    final GstCharge transactionCharge = new GstCharge(offer.getName(), Double.parseDouble(offer.getPrice()), purchaseStore.getServiceTaxPercent());

    final View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (specialOfferDialog != null) {
          specialOfferDialog.dismiss();
        }
        Msisdn msisdn = getMsisdn();
        if (topUpService != null && msisdn != null) {

          try {
            // send in the total due to the API
            int topUpAmount = CurrencyUtil.toCentsInt(transactionCharge.getTotalDue());

            // the amount without GST
            int netAmount = topUpAmount - CurrencyUtil.toCentsInt(transactionCharge.getGstAmount());

            // The summary shows the total minus GST, in cents. A total of 1060 cents with 60 cents
            // of GST gives 1000.
            pendingTransaction = new TransactionSummary2(msisdn.getNumber(),
                offer.getName(),
                CurrencyUtil.formatCents(netAmount),
                transactionCharge.getFormattedGstAmount(),
                transactionCharge.getFormattedTotalDue(),
                AppConstants.TopupMethod.SpecialOffer);
            showDefaultProgressDialog();

            if (offerType == AppConstants.ServiceType.AIRTIME) {
              topUpService.topUpPinless(msisdn.getNumber(), offer.getProductId(), topUpAmount, "1");
            } else if (offerType == AppConstants.ServiceType.RELOADPLUS) {
              topUpService.topUpReloadPlus(msisdn.getNumber(), offer.getProductId(), topUpAmount, "1");
            } else if (offerType == AppConstants.ServiceType.TWMI) {
              // The TWMI product is saved here so the success screen receives its component id.
              selectedProduct = productCatalog.findProductByProductId(offer.getProductId(), true);
              topUpService.topUpTwmi(msisdn.getNumber(), offer.getProductId(), topUpAmount, twmiComponentId, twmiBoid, "1");
            } else {
              // any other offer type is topped up as VAS
              topUpService.topUpVas(msisdn.getNumber(), offer.getProductId(), topUpAmount, "1");
            }
          } catch (Exception ex) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
              Log.e(TAG, ex.getMessage(), ex);
            }
          }
        }
      }
    };
    showPurchaseConfirmDialog(transactionCharge, onClickListener);
  }

  /**
   * Builds the msisdn from the arguments the first time it is needed. If construction throws, the
   * error is logged and null is returned; callers check for null.
   */
  public final Msisdn getMsisdn() {
    if (msisdn == null && getArguments() != null) {
      String number = getArguments().getString(ARG_MSISDN);
      try {
        msisdn = new Msisdn(number);
      } catch (Exception ex) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
          Log.e(TAG, ex.getMessage(), ex);
        }
      }
    }
    return msisdn;
  }

  /**
   * Handles a product preselected through the arguments. If the pass list has it, the pager
   * switches to the pass tab and the normal pass flow starts.
   */
  public final void selectInitialVasProduct(Product selectedProduct,
                                       RecyclerView recyclerView) {
    if (selectedProduct != null && productAdapter != null) {
      InternetVasAdapter.VasPass vasEntry = productAdapter.findMatchingPass(selectedProduct);
      if (vasEntry != null) {
        if (viewPager != null && viewPager.getCurrentItem() != 1) {
          viewPager.setCurrentItem(1);
        }
        handleStudentPassSelection(vasEntry);
      }
    }
  }

  /**
   * Builds the pass tab from the local catalogue, keeping only groups and products this subscriber
   * and staff member may see.
   */
  public final List<InternetVasAdapter.VasGroup> buildProductGroups() {
    List<InternetVasAdapter.VasGroup> groups = new ArrayList<>();
    List<ProductGroup> productGroups = productCatalog.getAllProductGroups();
    String planTypeFilter = purchaseStore.getPlanTypeFilter();
    String nationality = staffStore.getNationality();


    // The plan type filter is pipe separated: "PREPAID|POSTPAID" allows groups with either plan
    // type, ignoring case.
    String[] planTypes = planTypeFilter.split("\\|");
    if (!ValidUtil.isEmptyList(productGroups)) {
      for (ProductGroup productGroup : productGroups) {
        // only show groups whose plan type is allowed
        boolean matchingPlanFound = false;
        for (String planType : planTypes) {
          if (planType.equalsIgnoreCase(productGroup.getPlanType())) {
            matchingPlanFound = true;
            break;
          }
        }
        if (matchingPlanFound) {
          InternetVasAdapter.VasGroup group = new InternetVasAdapter.VasGroup(productGroup, sessionStore.getSelectedLanguage());
          List<Product> products = productCatalog.getProductsByGroup(productGroup.getGroupId());
          List<InternetVasAdapter.VasPass> vasEntries = new ArrayList<>();
          if (!ValidUtil.isEmptyList(products)) {
            for (Product product : products) {
              try {
                // For TWMI products with a target nationality, a hidden product is still listed
                // when allowmultiplepurchase is "1". Every other hidden product is skipped.
                if (product.getTwmi() != null && product.getTargetNationality() != null) {
                  // hidden products are still shown when multiple purchases are allowed
                  boolean allowMultiplePurchase = !ValidUtil.isEmpty(product.getTwmi().getAllowmultiplepurchase()) && product.getTwmi().getAllowmultiplepurchase().equals("1");
                  if (!allowMultiplePurchase && product.isHide()) {
                    continue;
                  }
                } else {
                  if (product.isHide()) {
                    continue;
                  }
                }

                // skip products without a price and upsell products
                if (ValidUtil.isEmpty(product.getTopUpAmount()) || "UPSELL".equalsIgnoreCase(product.getType())) {
                  continue;
                }

                // checking whether any component ids are present
                if (product.getProductIds().size() == 0 || ValidUtil.isEmpty(twmiComponentId)) {
                  // A product with no component ids, or any product when twmiComponentId is empty,
                  // is listed without the nationality check.
                  vasEntries.add(new InternetVasAdapter.VasPass(product, sessionStore.getSelectedLanguage(), nationality));
                } else {
                  // only products with a matching component id whose target nationality fits
                  for (ProductPids componentId : product.getProductIds()) {
                    if ((componentId.getProductId().equalsIgnoreCase(twmiComponentId)) || (componentId.getProductId().equalsIgnoreCase(""))) {
                      // A matching component id is not enough: the target nationality must also
                      // match the staff nationality's lower-case form, or be "ALL".
                      if (product.getTargetNationality().equals("MALAYSIAN") && nationality.equals("malaysian")) {
                        vasEntries.add(new InternetVasAdapter.VasPass(product, sessionStore.getSelectedLanguage(), nationality));
                        break;
                      } else if (product.getTargetNationality().equals("NON_MALAYSIAN") && nationality.equals("non-malaysian")) {
                        vasEntries.add(new InternetVasAdapter.VasPass(product, sessionStore.getSelectedLanguage(), nationality));
                        break;
                      } else if (product.getTargetNationality().equals("ALL")) {
                        vasEntries.add(new InternetVasAdapter.VasPass(product, sessionStore.getSelectedLanguage(), nationality));
                        break;
                      }
                    }
                  }
                }
              } catch (Exception ex) {
                // An exception for one product is logged, and only that product is left out.
                if (Log.isLoggable(TAG, Log.ERROR)) {
                  Log.e(TAG, ex.getMessage(), ex);
                }
              }
            }
            // update the vas products for the group
            group.setPasses(vasEntries);
          }
          // A group with no visible passes is not shown.
          if (group.getPassCount() > 0) {
            groups.add(group);
          }
        }
      }
    }
    return groups;
  }

  /**
   * Looks up each denomination id in the given view and returns the tag of the first checked
   * button, or null.
   */
  public final Product findSelectedProduct(View denominationView) {
    Product result = null;
    if (denominationView != null) {
      for (Map.Entry<Integer, Product> entry : denominationProducts.entrySet()) {
        RadioButton b = (RadioButton) denominationView.findViewById(entry.getKey());
        if ((b != null) && b.isChecked()) {
          result = (Product) b.getTag();
          break;
        }
      }
    }
    return result;
  }

  /**
   * Uses the same exact-equality match as hasProductForAmount, but returns the product instead of
   * a flag.
   */
  public final Product findProductByAmount(double amount) {
    for (Map.Entry<Integer, Product> entry : denominationProducts.entrySet()) {
      Product currentProduct = entry.getValue();
      if (currentProduct != null) {
        String topUpAmount = currentProduct.getTopUpAmount();
        try {
          double currentAmount = CurrencyUtil.parseAmount(topUpAmount);
          if (amount == currentAmount) {
            return currentProduct;
          }
        } catch (NumberFormatException ex) {
          if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, ex.getMessage(), ex);
          }
        }
      }
    }
    return null;
  }

  private void submitInternetPurchase(final InternetVasAdapter.VasPass vasEntry, GstCharge deputyTransactionCharge, View pinSelectorView) {
    final double topUpAmount = vasEntry.getPrice();
    Msisdn msisdn = getMsisdn();
    Product selectedProduct = vasEntry.getProduct();
    // A missing service, msisdn or product, or a price of zero or less, shows the pricing error
    // instead of buying.
    if (topUpService != null && msisdn != null && selectedProduct != null && topUpAmount > 0) {
      showDefaultProgressDialog();
      String selectedTopUpName = DatabaseUtil.findProductName(selectedProduct.getNameList(), sessionStore.getSelectedLanguage());
      CurrencyUtil.formatCentsString(selectedProduct.getTopUpAmount());

      // send in the total due to the API
      int topUpAmountCentsGST = CurrencyUtil.toCentsInt(deputyTransactionCharge.getTotalDue());
      pendingTransaction = new TransactionSummary2(msisdn.getNumber(), selectedTopUpName,
          deputyTransactionCharge.getFormattedAmount(),
          deputyTransactionCharge.getFormattedGstAmount(),
          deputyTransactionCharge.getFormattedTotalDue(),
          AppConstants.TopupMethod.InternetVas);

      try {
        // Products typed TWMI, ignoring case, also send the component id and BOID. Every other
        // pass is sent as VAS. Both pass "0".
        if (selectedProduct.getType().equalsIgnoreCase(AppConstants.ServiceType.TWMI.name())) {
          // remember the product for the success screen
          this.selectedProduct = selectedProduct;

          topUpService.topUpTwmi(msisdn.getNumber(), selectedProduct.getProductId(), topUpAmountCentsGST, twmiComponentId, twmiBoid, "0");
        } else {
          topUpService.topUpVas(msisdn.getNumber(), selectedProduct.getProductId(), topUpAmountCentsGST, "0");
        }
      } catch (NumberFormatException ex) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
          Log.e(TAG, ex.getMessage(), ex);
        }
      }
    } else {
      showErrorOkayDialog(getLabel2("topup.error.label.pricing", getString(R.string.topup_error_label_pricing)),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).
          show();
    }
  }

  /**
   * Shows the offer's display and long name in a dialog. The offer label then stays visible to
   * reopen it.
   */
  public final void showOfferDescription(ProcessCommonFworkOffer currentOffer) {
    if (currentOffer != null) {
      LayoutInflater inflater = LayoutInflater.from(getActivity());
      View confirmView = inflater.inflate(R.layout.view_cms_offer_description, null, false);
      TextView labelDescription = (TextView) confirmView.findViewById(R.id.lbl_description);
      labelDescription.setText(getLabel2("global.label.description", getString(R.string.global_label_description)));

      DialogFactory.createOfferDialog(getActivity(), confirmView, currentOffer.getDisplayName(), currentOffer.getLongName()).show();
      specialOfferText.setVisibility(View.VISIBLE);
      specialOfferText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showOfferDescription(currentOffer);
        }
      });
    }
  }

  /**
   * Only the tag "S" marks a soft pin offer; a null or empty tag returns false.
   */
  public final boolean isSoftPinType(SpecialOffer offer) {
    if (!ValidUtil.isEmpty(offer.getTag())) {
      switch (offer.getTag()) {
        case "S":
          return true;
      }
    }
    return false;
  }

  public final void handleStudentPassSelection(InternetVasAdapter.VasPass vasEntry) {
    // A pass whose TWMI BOID equals this fixed value is not confirmed directly. The user is asked
    // to scan an ID first, and the flow goes on in onActivityResult and onVerifyBreResult.
    if (vasEntry.getProduct().getTwmi() != null && "56790058".equalsIgnoreCase(vasEntry.getProduct().getTwmi().getBoid())) {
      pendingStudentPass = vasEntry;
      String message = getLabel2("topup.student.pass.message", getString(R.string.topup_student_pass_message));
      showConfirmDialog(vasEntry.getNameOrEmpty(), message,
          (dialog, which) -> launchOcrScan(dialog, which),
          (dialog, which) -> dialog.dismiss()).show();
    } else {
      showOfferConfirm(vasEntry);
    }
  }

  /**
   * Only moves the view when an amount has been typed. It scrolls the page so the reload button's
   * bottom edge is in reach.
   */
  public final void scrollToPrintButton(View parentView) {
    try {
      if (amountField != null) {
        String amount = amountField.getText().toString();
        if (!ValidUtil.isEmpty(amount)) {
          if (reloadButton != null) {
            reloadButton.requestFocus();
            parentView.scrollTo(0, reloadButton.getBottom());
          }
        }
      }
    } catch (Exception ex) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, ex.getMessage(), ex);
      }
    }
  }

  /**
   * Close errors are logged only, so a failed top-up still finishes its cleanup.
   */
  public final void disconnectPrinter() {
    // Disconnect the printer after a pending transaction.
    if (printerConnection != null && printerConnection.isConnected()) {
      try {
        printerConnection.closeConnection();
      } catch (Exception ex) {
        if (Log.isLoggable(TAG, Log.WARN)) {
          Log.w(TAG, ex.getMessage(), ex);
        }
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_NRIC_SCAN:
        if (resultCode == Activity.RESULT_OK) {
          hideProgressDialog();
          // The scan returns its card under "parcel"; a missing card ends the flow silently.
          NricCard cardDetails = data.getParcelableExtra("parcel");
          if (cardDetails != null) {
            // The date of birth is read as yyMMdd and must pass DateUtil.isWithinAgeRange.
            boolean isAgeValid = DateUtil.isWithinAgeRange(DateUtil.parseDateWithDefaultZone("yyMMdd", cardDetails.getDateOfBirth()));

            // Cards of type "MyKas" are refused even when the age passes.
            if (isAgeValid && !cardDetails.getDocumentType().equals("MyKas")) {
              submitChangePlan(cardDetails.getNricNumber());
            } else {
              showErrorDialog(getLabel2("topup.student.pass.error.message", getString(R.string.topup_student_pass_error_message)),
                  (dialog, which) -> dialog.dismiss()).show();
            }
          }
        }
        break;
      case REQUEST_ENABLE_PRINTER:
        // print again once Bluetooth has been enabled
        if (resultCode == Activity.RESULT_OK) {
          if (isBluetoothEnabled()) {
            // An enabled print button means a manual soft pin sale was waiting, so it is clicked
            // again. Otherwise a remembered offer is accepted again.
            if (printButton.isEnabled()) {
              printButton.performClick();
            } else if (selectedOffer != null) {
              // the soft pin offer asked for Bluetooth, so continue with it
              offerSelectListener.onAccept(selectedOffer, 0);
            }
          }
        }
        break;

      // Each case below reads fields saved before the staff-info activity started: selectedOffer,
      // selectedVasEntry or airtimeView.
      case REQUEST_OFFER_STAFF_INFO:
        if (resultCode == Activity.RESULT_OK) {
          if (populateStaffInfo(data)) {
            sendDealerInfo();
          }
          confirmOfferPurchase(selectedOffer);
        }
        break;

      case REQUEST_SOFT_PIN_STAFF_INFO:
        if (resultCode == Activity.RESULT_OK) {
          if (populateStaffInfo(data)) {
            sendDealerInfo();
          }
          printSoftPin();
        }
        break;

      case REQUEST_OFFER_SOFT_PIN_STAFF_INFO:
        if (resultCode == Activity.RESULT_OK) {
          if (populateStaffInfo(data)) {
            sendDealerInfo();
          }
          showSoftPinConfirm(selectedOffer);
        }
        break;

      case REQUEST_INTERNET_VAS_STAFF_INFO:
        if (resultCode == Activity.RESULT_OK) {
          if (populateStaffInfo(data)) {
            sendDealerInfo();
          }
          handleStudentPassSelection(selectedVasEntry);
        }
        break;

      // Reuses the airtime page saved on the reload click, so the checked denomination is read
      // from the right view.
      case REQUEST_TOPUP_AIRTIME:
        if (resultCode == Activity.RESULT_OK) {
          if (populateStaffInfo(data)) {
            sendDealerInfo();
          }

          showAirtimeReloadConfirm(airtimeView);
        }
        break;
    }
  }

  /**
   * Closes the confirm dialog and opens the scanner. The scanner's result returns as
   * REQUEST_NRIC_SCAN.
   */
  private void launchOcrScan(DialogInterface dialog, int which) {
    dialog.dismiss();
    String scanTimeOut = purchaseStore.getScanTimeout();
    // An empty timeout setting gives 0; otherwise the setting is parsed as an integer and passed
    // as ARG_TIME_OUT.
    int scanTimeoutValue = scanTimeOut.isEmpty() ? 0 : Integer.parseInt(scanTimeOut);
    Intent ocrIntent = new Intent(getActivity(), OcrActivity.class);
    ocrIntent.putExtra("ARG_SCAN_MODE", 11);
    ocrIntent.putExtra("ARG_TIME_OUT", scanTimeoutValue);
    startActivityForResult(ocrIntent, REQUEST_NRIC_SCAN);
  }

  public final View inflateAirtimeView(LayoutInflater inflater, ViewGroup viewGroup) {
    final View rootView = inflater.inflate(R.layout.view_topup_airtime, viewGroup, false);
    final TableLayout denominationTable = (TableLayout) rootView.findViewById(R.id.tl_topup_denom);
    // These fields point at the airtime page built last; validateAmountInput and the purchase
    // methods read them from there.
    printButton = (Button) rootView.findViewById(R.id.btn_topup_print);
    reloadButton = (Button) rootView.findViewById(R.id.btn_topup_reload);
    buttonDivider = rootView.findViewById(R.id.btn_divider);

    amountField = (EditText) rootView.findViewById(R.id.et_topup_amount);
    if (amountField != null) {
      String maxTopUpAmount = String.valueOf(purchaseStore.getMaxTopUpAmount());
      // The length limit is the number of digits in the maximum. With 500 the field takes 3
      // characters, so "1000" cannot be typed and "12.5" stops at "12.".
      amountField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTopUpAmount.length())});
      amountField.setHint(String.valueOf(purchaseStore.getMinTopUpAmount()));
      amountField.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Checks the denomination whose formatted amount equals the typed text exactly and
          // unchecks the rest, so typing "30" selects the 30 button.
          String currentInputAmount = String.valueOf(amountField.getText());
          for (Map.Entry<Integer, Product> entry : denominationProducts.entrySet()) {
            RadioButton denominationOption = (RadioButton) rootView.findViewById(entry.getKey());
            if (denominationOption != null) {
              // find the related top up product
              boolean isProductRelatedWithAmount = currentInputAmount.equals(CurrencyUtil.formatAmountString(entry.getValue().getTopUpAmount()));
              denominationOption.setChecked(isProductRelatedWithAmount);
            }
          }
        }

        @Override
        public void afterTextChanged(Editable s) {
          // validate the amount to enable the print button
          validateAmountInput();
        }
      });
      amountField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          // The Done key scrolls toward the buttons. Returning false lets the keyboard's default
          // Done handling run as well.
          if (actionId == EditorInfo.IME_ACTION_DONE) {
            scrollToPrintButton(rootView);
          }
          return false;
        }
      });
    }

    if (printButton != null) {
      printButton.setText(getLabel2("topup.label.print", getString(R.string.topup_label_print)));
      printButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // With Bluetooth off, the REQUEST_ENABLE_PRINTER result clicks this button again once
          // Bluetooth is on.
          if (isBluetoothEnabled()) {
            if (isConfigEnabled("topup.add_dealer_staff_info")) {
              showStaffInfoSelectionDialog("", "", "", REQUEST_SOFT_PIN_STAFF_INFO);
            } else {
              printSoftPin();
            }
          } else {
            requestBluetoothEnable();
          }
        }
      });
    }
    if (reloadButton != null) {
      reloadButton.setText(getLabel2("topup.label.reload_now", getString(R.string.topup_label_reload_now)));
      reloadButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The page root is saved before the staff-info dialog so the resumed reload can find the
          // checked denomination.
          airtimeView = rootView;
          if (isConfigEnabled("topup.add_dealer_staff_info")) {
            showStaffInfoSelectionDialog("", "", "", REQUEST_TOPUP_AIRTIME);
          } else {
            showAirtimeReloadConfirm(airtimeView);
          }

        }
      });
    }

    TextView amountEntryLabel = (TextView) rootView.findViewById(R.id.lbl_amount_title);
    if (amountEntryLabel != null) {
      amountEntryLabel.setText(getLabel2("topup.label.enter_amount", getString(R.string.topup_label_enter_amount)));
    }
    TextView minPurchase = (TextView) rootView.findViewById(R.id.lbl_minimum_purchase);
    if (minPurchase != null) {
      String amountResponse = getLabel2("topup.label.minumum_purchase", getString(R.string.topup_label_minumum_purchase));
      String actualAmount = getString(R.string.currency_rm) + purchaseStore.getMinTopUpAmount();
      minPurchase.setText(amountResponse + " " + actualAmount);
    }
    TextView maximumPurchase = (TextView) rootView.findViewById(R.id.lbl_maximum_purchase);
    if (maximumPurchase != null) {
      String amountResponse = getLabel2("topup.label.maximum_purchase", getString(R.string.topup_label_maximum_purchase));
      String actualAmount = getString(R.string.currency_rm) + purchaseStore.getMaxTopUpAmount();
      maximumPurchase.setText(amountResponse + " " + actualAmount);
    }

    if (denominationTable != null) {
      List<Product> airtimeProducts = productCatalog.getAirtimeProducts();
      List<Product> airtimeProductsTwmi = new ArrayList<>();
      // With an empty component id, every airtime product is kept. Otherwise a product needs no
      // component ids, or one that matches or is empty.
      if (ValidUtil.isEmpty(twmiComponentId)) {
        airtimeProductsTwmi = airtimeProducts;
      } else {
        for (Product product : airtimeProducts) {
          if (product.getProductIds().size() == 0) {
            airtimeProductsTwmi.add(product);
          } else {
            for (ProductPids componentId : product.getProductIds()) {
              if ((componentId.getProductId().equalsIgnoreCase(twmiComponentId)) || (componentId.getProductId().equalsIgnoreCase(""))) {
                airtimeProductsTwmi.add(product);
                break;
              }
            }
          }
        }
      }

      // build the top up buttons for the in store options
      int radioButtonsPerRow = 3;
      // Three denominations per row; buildDenominationButtons further filters the products by
      // whole amount and range.
      buildDenominationButtons(inflater, denominationTable, rootView, airtimeProductsTwmi, radioButtonsPerRow);
    }

    return rootView;
  }

  /**
   * Builds the pass list and stores its adapter so the quota handler can refresh it later.
   */
  public final View inflateInternetVasView(LayoutInflater inflater, final ViewGroup container) {
    final RecyclerView vasPasses = (RecyclerView) inflater.inflate(R.layout.view_topup_internet_vas, container, false);

    // Groups are built when the page is created, with the hide flags stored at that moment.
    productAdapter = new InternetVasAdapter(getActivity(), buildProductGroups());
    // ensure we bind the listener before we set the adapter
    productAdapter.setOnItemClickListener(new ItemClickCallback() {
      @Override
      public void onItemClicked(View itemView, int position) {
        InternetVasAdapter.VasPass vasEntry = (InternetVasAdapter.VasPass) itemView.getTag();
        if (vasEntry != null) {
          selectedVasEntry = vasEntry;
          if (isConfigEnabled("topup.add_dealer_staff_info")) {
            showStaffInfoSelectionDialog("", "", "", REQUEST_INTERNET_VAS_STAFF_INFO);
          } else {
            handleStudentPassSelection(selectedVasEntry);
          }
        }
      }
    });

    productAdapter.setOnInfoClickListener(new ViewClickCallback() {
      @Override
      public void onViewClicked(View view) {

        // The info button shows the pass description in the selected language as HTML.
        InternetVasAdapter.VasPass vasEntry = (InternetVasAdapter.VasPass) view.getTag();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View confirmView = inflater.inflate(R.layout.view_cms_offer_description, null, false);
        TextView labelDescription = (TextView) confirmView.findViewById(R.id.lbl_description);
        labelDescription.setText(getLabel2("global.label.description", getString(R.string.global_label_description)));

        DialogFactory.createHtmlDialog(getActivity(), getLabel2("topup.label.about_offer", getString(R.string.topup_label_about_offer)),
            DatabaseUtil.findProductDescription(vasEntry.getProduct().getProductDescriptions(), sessionStore.getSelectedLanguage()),
            getLabel2("global.label.okay", getString(R.string.global_label_okay)), null).show();
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

    if (vasPasses != null) {
      vasPasses.setLayoutManager(layoutManager);
      vasPasses.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
      vasPasses.setAdapter(productAdapter);
    }
    // Runs after the adapter is attached, so findMatchingPass searches the groups just built.
    selectInitialVasProduct(preselectedProduct, vasPasses);
    return vasPasses;
  }

  /**
   * Rebuilds denominationProducts from scratch. Only products whose formatted amount is a whole
   * number within the purchase range get a button.
   */
  public final void buildDenominationButtons(LayoutInflater inflater, final TableLayout denominationTable, final View rootView, List<Product> airtimeProducts, int radioButtonsPerRow) {
    if (airtimeProducts != null && denominationTable != null) {
      // show the denominations
      denominationProducts.clear();
      List<Product> filteredProducts = new ArrayList<>();
      for (Product sp : airtimeProducts) {
        int topupWalue;
        try {
          // An amount whose formatted string does not parse as an int, for example "12.50", gets
          // no button.
          topupWalue = Integer.parseInt(CurrencyUtil.formatAmountString(sp.getTopUpAmount()));
        } catch (NumberFormatException ex) {
          // not a whole number, so no button
          if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, ex.getMessage(), ex);
          }
          continue;
        }
        if (topupWalue <= purchaseStore.getMaxTopUpAmount() && topupWalue >= purchaseStore.getMinTopUpAmount()) {
          filteredProducts.add(sp);
        }
      }

      int numberOfProducts = filteredProducts.size();
      // For example, 7 products at 3 per row give ceil(7/3.0) = 3 rows, the last with one button;
      // the inner loop also stops at the last product.
      int numberOfRowsRequired = (int) (Math.ceil((double) numberOfProducts / (double) radioButtonsPerRow));
      int productIndex = 0;
      for (int rowSelector = 0; rowSelector < numberOfRowsRequired; rowSelector++) {
        TableRow denominationRow = new TableRow(getActivity());
        for (int columnSelector = 0; (columnSelector < radioButtonsPerRow) && (productIndex < numberOfProducts); columnSelector++, productIndex++) {
          final RadioButton denominationRadioButton = (RadioButton) inflater.inflate(R.layout.view_topup_denom, denominationRow, false);
          final Product cp = filteredProducts.get(productIndex);
          if (cp != null) {
            try {
              String productTopUpAmount = CurrencyUtil.formatAmountString(cp.getTopUpAmount());
              // ensure the amount is a whole number
              Integer.parseInt(productTopUpAmount);
              denominationRadioButton.setText(DatabaseUtil.findProductName(cp.getNameList(), sessionStore.getSelectedLanguage()));
              // assign an identifier to the radio button
              int radioButtonId = 203100 + productIndex;
              // add the product into a helper map
              denominationProducts.put(radioButtonId, cp);
              // The index runs on across rows, so index 3 gets id 203103 and ids never repeat
              // within the table.
              denominationRadioButton.setId(radioButtonId);
              // listen for events when the radio button is selected
              CompoundButton.OnCheckedChangeListener onCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  if (isChecked) {
                    // we selected this amount lets ensure other amounts are not selected
                    for (Map.Entry<Integer, Product> entry : denominationProducts.entrySet()) {
                      // The buttons sit in separate TableRows rather than one RadioGroup, so
                      // checking one clears every other denomination by hand.
                      if (entry.getKey() != buttonView.getId()) {
                        RadioButton btn = (RadioButton) denominationTable.findViewById(entry.getKey());
                        if (btn != null) {
                          btn.setChecked(false);
                        }
                      }
                    }
                    // update the amount field
                    if (amountField != null) {
                      try {
                        // Setting the text fires the TextWatcher, which re-checks buttons and
                        // revalidates the amount. Re-checking this button does not recurse,
                        // because setChecked only notifies when the state changes.
                        amountField.setText(productTopUpAmount);
                        amountField.setSelection(amountField.getText().length());// set the cursor at the end
                        scrollToPrintButton(rootView);
                      } catch (Exception ex) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                          Log.e(TAG, "product.getTopUpAmount()=[" + cp.getTopUpAmount() + "]", ex);
                        }
                      }
                    }
                  }
                }
              };

              denominationRadioButton.setOnCheckedChangeListener(onCheckedChangedListener);

              if (preselectedProduct != null
                  && cp.getProductId().equals(preselectedProduct.getProductId())) {
                // A preselected upsell product is checked only when this button's product has
                // group id "-1" or "-2".
                if ("UPSELL".equals(preselectedProduct.getType())) {
                  // Upsell Product GroupId is -1 or -2

                  if (("-1".equals(cp.getGroupId()) || "-2".equals(cp.getGroupId()))
                      && cp.getProductId().equalsIgnoreCase(preselectedProduct.getProductId())) {
                    denominationRadioButton.setChecked(true);
                    scrollToPrintButton(rootView);
                  }
                } else if (cp.getId().equalsIgnoreCase(preselectedProduct.getId())) {
                  denominationRadioButton.setChecked(true);
                  scrollToPrintButton(rootView);
                }
              }
              denominationRow.addView(denominationRadioButton);
            } catch (Exception ex) {
              if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, ex.getMessage(), ex);
              }
            }
          }
        }
        // add the row to the table
        denominationTable.addView(denominationRow);
        denominationTable.setStretchAllColumns(true);
      }
    }
  }


  /**
   * Two pages: position 0 is airtime and every other position is the internet pass list.
   */
  public class TopUpPagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public String[] topUpTypes;

    public TopUpPagerAdapter() {
      inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // If the labels throw, the titles come from the topup_types string array.
      try {
        topUpTypes = new String[]{getLabel2("topup.label.airtime", getString(R.string.topup_label_airtime)),
            getLabel2("topup.label.internet_vas", getString(R.string.topup_label_internet_vas))};
      } catch (Exception ex) {
        // labels not available
        topUpTypes = getResources().getStringArray(R.array.topup_types);
      }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
      container.removeView((View) obj);
    }

    @Override
    public int getCount() {
      return (topUpTypes != null) ? topUpTypes.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (topUpTypes != null && topUpTypes.length > position) {
        return topUpTypes[position];
      }
      return null;
    }

    /**
     * Each call builds a new view, and creating the airtime page resets the button and amount
     * fields above.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view = null;
      if (position == 0) {
        view = inflateAirtimeView(inflater, container);
      } else {
        view = inflateInternetVasView(inflater, container);
      }
      if (view != null) {
        container.addView(view);
      }
      return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
      return v == o;
    }
  }
}
