/*
 * Shows the insufficient-credits step of the plan-change flow and lets the user buy airtime to
 * cover the gap. onCreate loads the stored change-plan form, builds the service and catalogue
 * helpers and computes the shortfall and minimum top-up. onCreateView then builds the header and
 * the top-up panel, which both read those values. In the panel, a typed amount and a grid of
 * denomination radio buttons are kept in step through productsByButtonId, and the typed amount
 * decides whether the reload button is enabled. Reloading confirms the charge, keeps a pending
 * TransactionSummary2 and sends a pinless top-up. Bus responses received between onStart and
 * onStop either clear that summary or save the result and move to the customer-information screen.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.content.DialogInterface;
import android.os.Bundle;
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
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.TopupResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.TopupResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.db.model.Product;
import com.selmezo.bravodex2.lib.db.model.ProductPids;

import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.ReloadDetails;
import app.bravodex.api.service.TopUpEngine;
import billing.identity.GstCharge;
import billing.identity.Msisdn;
import app.db.manager.ChangePlanDbManager;
import app.db.manager.ProductDbManager;
import app.util.CurrencyUtil;
import app.util.DatabaseUtil;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.camera.fragment.MainBaseFragment;
import app.topup.model.TransactionSummary2;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangePlanInsufficientCreditsFragment extends MainBaseFragment {

    private static final String TAG = "InsufficientCredits";
    public TopUpEngine topUpService;

    public Button reloadButton;
    public EditText amountEditText;
    public View dividerView;

    /**
     * Whole currency units shown as the hint, the minimum label and the lower bound in
     * validateAmountInput; it stays 0 when the balance already meets the plan minimum.
     */
    public int minimumTopUp = 0;
    /**
     * Shortfall in cents, or -1 when there is none, so a non-negative denomination amount is never
     * disabled by the check in populateDenominations.
     */
    public int creditShortfall = -1;

    public Msisdn subscriber;
    public String currentMsisdn;

    public TransactionSummary2 pendingTransaction;

    public ProductDbManager productCatalog;
    /**
     * Maps generated radio-button ids to their products. It is created in onCreate, refilled by
     * populateDenominations and read by the text watcher, the check listener and
     * findProductByAmount.
     */
    public Map<Integer, Product> productsByButtonId;

    public ReloadDetails account;
    public ChangePlanDbManager accountStore;

    @BindView(R.id.tv_toolbar_header)
    public TextView tvHeader;

    @BindView(R.id.tv_toolbar_sub_header)
    public TextView tvSubHeader;

    @BindView(R.id.tv_top_header)
    public TextView tvTopHeader;

    @BindView(R.id.tv_top_sub_header)
    public TextView tvTopSubHeader;

    @BindView(R.id.fl_insufficient_fund_container)
    public FrameLayout fl_insufficient_fund_container;

    public ChangePlanInsufficientCreditsFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * Works in cents, as the division by 100 shows. For example, a minimum of 5000 and a balance
     * of 1230 give a shortfall of 3770, and ceil(37.70) makes the top-up 38. A shortfall of 250
     * gives 3, which is then raised to the configured top-up minimum if that is larger. When the
     * balance is not below the minimum, both fields keep their defaults.
     */
    public final void initCreditShortfall() {
        int minBalanceCents = this.purchaseStore.getChangePlanMinimumBalance();
        int currentBalanceCents = this.account.getQuantity();

        if (currentBalanceCents < minBalanceCents) {
            this.creditShortfall = (minBalanceCents - currentBalanceCents);
            this.minimumTopUp = (int) Math.ceil((double) this.creditShortfall / 100.0d);

            // set to minimum if minimumTopup less than minimum amount
            if (this.minimumTopUp < purchaseStore.getTopUpAmountMin()) {
                this.minimumTopUp = purchaseStore.getTopUpAmountMin();
            }
        }
    }

    /**
     * Does nothing while the amount field is empty. Otherwise it focuses the reload button and
     * scrolls parentView so the button's bottom edge is in view. Any exception is logged and
     * swallowed.
     */
    public final void focusReloadButton(View parentView) {
        try {
            if (this.amountEditText != null && !ValidUtil.isEmpty(this.amountEditText.getText().toString())) {
                if (this.reloadButton != null) {
                    this.reloadButton.requestFocus();
                    parentView.scrollTo(0, this.reloadButton.getBottom());
                }
            }
        } catch (Exception ex) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Builds the subscriber lazily from the fragment argument. If there are no arguments, or the
     * Msisdn constructor throws, it returns null and tries again on the next call.
     */
    public final Msisdn getOrCreateSubscriber() {

        if (this.subscriber == null) {
            final Bundle bundle = this.getArguments();
            if (bundle != null) {
                final String msisdn = bundle.getString("change.plan.msisdn.key");

                try {
                    this.subscriber = new Msisdn(msisdn);
                } catch (final Exception ex) {
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, ex.getMessage(), ex);
                    }
                }
            }
        }

        return this.subscriber;
    }

    /**
     * Scans every mapped product and returns the first whose parsed top-up amount exactly equals
     * the amount as a double. Products whose amount fails to parse are logged and skipped. A null
     * result sends the reload down the pinless default branch. Because the map is a HashMap, which
     * of two equal-amount products is returned is not fixed.
     */
    public final Product findProductByAmount(final double amount) {
        for (final Map.Entry<Integer, Product> entry : this.productsByButtonId.entrySet()) {
            final Product product = entry.getValue();
            if (product != null) {
                try {
                    if (amount == CurrencyUtil.parseAmount(product.getTopUpAmount())) {
                        return product;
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

    /**
     * Null checks are needed because both views exist only after createTopUpView has run.
     */
    public final void disableReloadButton() {
        if (this.dividerView != null) {
            this.dividerView.setVisibility(View.GONE);
        }

        if (this.reloadButton != null) {
            this.reloadButton.setEnabled(false);
        }
    }

    /**
     * Needs the ButterKnife binding and the loaded account. Each label comes from getLabel2 with
     * the string resource as fallback. The sub-header shows the balance formatted from cents, and
     * the plan minimum is inserted into the insufficient-credits format string.
     */
    public final void bindHeaderTexts() {
        tvHeader.setText(getLabel2("change.plan.lbl.current.credits.bal", getString(R.string.change_plan_lbl_current_credits_bal)));
        tvSubHeader.setVisibility(View.VISIBLE);
        tvSubHeader.setText(getString(R.string.currency_rm) + CurrencyUtil.formatCents(account.getQuantity()));

        tvTopHeader.setText(getLabel2("change.plan.lbl.insufficient.credits", getString(R.string.change_plan_lbl_insufficient_credits)));
        tvTopSubHeader.setText(String.format(getLabel2("change.plan.lbl.insufficient.credits.content", getString(R.string.change_plan_lbl_insufficient_credits_content)), CurrencyUtil.formatAmount(purchaseStore.getChangePlanMinimumBalance())));
    }

    /**
     * Inflates the airtime top-up panel, hides its print button, wires the amount field and reload
     * button, sets the labels and fills the denomination grid. The returned view is added to the
     * fragment's frame by onCreateView.
     */
    public final View createTopUpView(final LayoutInflater inflater, final ViewGroup container) {

        final View tab2View = inflater.inflate(R.layout.view_topup_airtime, container, false);

        final TableLayout tableLayout = tab2View.findViewById(R.id.tl_topup_denom);
        tab2View.findViewById(R.id.btn_topup_print).setVisibility(View.GONE);

        this.reloadButton = tab2View.findViewById(R.id.btn_topup_reload);
        this.dividerView = tab2View.findViewById(R.id.btn_divider);

        // amount entry
        this.amountEditText = tab2View.findViewById(R.id.et_topup_amount);
        if (this.amountEditText != null) {
            final String maxAmountStr = String.valueOf(this.purchaseStore.getTopUpAmountMax());
            // Limits the number of characters to the digit count of the maximum amount: a maximum
            // of 500 allows three characters. The value range itself is checked in
            // validateAmountInput.
            this.amountEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxAmountStr.length())});

            this.amountEditText.setHint(String.valueOf(this.minimumTopUp));

            this.amountEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Checks the button whose product's formatted amount equals the typed text
                    // exactly and unchecks all the others. Typing "10" checks only the "10"
                    // denomination; "10.0" checks none.
                    final String amountText = String.valueOf(amountEditText.getText());

                    for (final Map.Entry<Integer, Product> entry : productsByButtonId.entrySet()) {
                        final Product product = entry.getValue();
                        final RadioButton radioButton = tab2View.findViewById(entry.getKey());
                        if (radioButton != null) {
                            radioButton.setChecked(amountText.equals(CurrencyUtil.formatAmountString(product.getTopUpAmount())));
                        }
                    }
                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    // Any input dynamic validation
                    validateAmountInput();
                }
            });

            this.amountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        focusReloadButton(tab2View);
                    }
                    // Returning false leaves the action unconsumed, so the editor's default Done
                    // handling still runs after the focus move.
                    return false;
                }
            });
        }

        // add listener to reload button
        if (this.reloadButton != null) {
            this.reloadButton.setText(this.getLabel2("topup.label.reload_now", getString(R.string.topup_label_reload_now)));
            this.reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // airtime topup
                    final String messageKey = getLabel2("topup.confirm.label.airtime", getString(R.string.topup_confirm_label_airtime));

                    try {
                        // A blank or non-numeric amount throws here and is caught below, so no
                        // confirmation dialog appears.
                        final double amount = Double.parseDouble(String.valueOf(amountEditText.getText()));
                        final GstCharge charge = new GstCharge(messageKey, amount, purchaseStore.getSstPercentage());

                        showPurchaseConfirmDialog(charge, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This inner listener runs only when the user accepts the
                                // confirmation dialog.
                                final Msisdn subscriber = getOrCreateSubscriber();

                                Product topUpProduct = findProductByAmount(amount);
                                if (topUpProduct == null) {
                                    topUpProduct = findProductByAmount(amount);
                                }

                                // Without a top-up service or a subscriber, the confirmation does
                                // nothing: no progress dialog is shown and no request is sent.
                                if (topUpService != null && subscriber != null) {
                                    showDefaultProgressDialog();

                                    final String description;
                                    String productId;
                                    final int totalDueInCents;

                                    // A catalogue match supplies the localised name and product
                                    // id. Otherwise the description is the pinless message key
                                    // plus the typed text, and the id is empty. Both branches bill
                                    // the charge's total due converted to cents.
                                    if (topUpProduct != null) {
                                        description = DatabaseUtil.findProductName(topUpProduct.getNameList(), sessionStore.getSelectedLanguage());
                                        productId = topUpProduct.getProductId();
                                        totalDueInCents = CurrencyUtil.toCentsInt(charge.getTotalDue());
                                    } else { // default to pinless topup
                                        description = AppConstants.TopupMethod.PinLess.getMessageKey()
                                                + " - " + amountEditText.getText();
                                        totalDueInCents = CurrencyUtil.toCentsInt(charge.getTotalDue());

                                        productId = "";
                                    }

                                    // Kept so onTopUpMessageResponse can complete it, or the error
                                    // handler can clear it. Both branches record the top-up as
                                    // pinless.
                                    pendingTransaction = new TransactionSummary2(subscriber.getNumber(),
                                            description, charge.getFormattedAmount(),
                                            charge.getFormattedGstAmount(),
                                            charge.getFormattedTotalDue(),
                                            AppConstants.TopupMethod.PinLess);

                                    try {
                                        // The result arrives later as a bus event handled by
                                        // onTopUpMessageResponse or onErrorMessageResponse.
                                        topUpService.topUpPinless(subscriber.getNumber(), productId,
                                                totalDueInCents, "0");

                                    } catch (NumberFormatException ex) {
                                        if (Log.isLoggable(TAG, Log.ERROR)) {
                                            Log.e(TAG, ex.getMessage(), ex);
                                        }
                                    }

                                }
                            }
                        });
                    } catch (final Exception ex) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, ex.getMessage(), ex);
                        }
                    }
                }
            });
        }

        // amount entry title
        final TextView amountTileTextView = tab2View.findViewById(R.id.lbl_amount_title);
        if (amountTileTextView != null) {
            amountTileTextView.setText(getLabel2("topup.label.enter_amount", getString(R.string.topup_label_enter_amount)));
        }

        // amount entry minimum
        final TextView minimumTextView = tab2View.findViewById(R.id.lbl_minimum_purchase);
        if (minimumTextView != null) {
            final String label = getLabel2("topup.label.minumum_purchase", getString(R.string.topup_label_minumum_purchase));
            // Uses minimumTopUp, so the label reads 0 when the balance already meets the plan
            // minimum.
            final String amount = getString(R.string.currency_rm) + String.valueOf(minimumTopUp);
            minimumTextView.setText(label + " " + amount);
        }

        // amount entry maximum
        final TextView maximumTextView = tab2View.findViewById(R.id.lbl_maximum_purchase);
        if (maximumTextView != null) {
            final String label = getLabel2("topup.label.maximum_purchase", getString(R.string.topup_label_maximum_purchase));
            final String amount = getString(R.string.currency_rm) + String.valueOf(this.purchaseStore.getTopUpAmountMax());
            maximumTextView.setText(label + " " + amount);
        }

        // Airtime denomination
        if (tableLayout != null) {
            final List<Product> products = this.productCatalog.getAirtimeProducts();

            List<Product> productlist = new ArrayList<>();

            // Filters only when a current MSISDN is configured; otherwise every airtime product is
            // passed on. The id comparison ignores case.
            if (!ValidUtil.isEmpty(currentMsisdn)) {
                for (final Product product : products) {

                    // keep products without ids, or with an id that matches or is blank
                    boolean isMapped = true;

                    if (product.getProductIds().size() != 0) {
                        isMapped = false;
                        for (final ProductPids pids : product.getProductIds()) {
                            if (pids.getProductId().equalsIgnoreCase(currentMsisdn) || pids.getProductId().equalsIgnoreCase("")) {
                                isMapped = true;
                                break;
                            }
                        }
                    }

                    if (!isMapped) {
                        continue;
                    }

                    productlist.add(product);
                }
            } else {
                productlist = products;
            }
            // Lays the grid out in three columns.
            populateDenominations(inflater, tableLayout, tab2View, productlist, 3);
        }
        return tab2View;
    }

    /**
     * Rebuilds productsByButtonId from products whose whole-unit amount lies within the configured
     * top-up min and max, both inclusive. It then adds rows of totalColumn buttons. For example, 7
     * kept products and 3 columns give ceil(7/3) = 3 rows, and the last row holds one button.
     * Button ids are 203100 plus the item's position.
     */
    public final void populateDenominations(final LayoutInflater inflater, final TableLayout tableLayout, final View view, List<Product> products,
                                       int totalColumn) {

        if (products != null && tableLayout != null) {

            final int totalRow;
            int total = 0;
            int id;

            this.productsByButtonId.clear();

            // filter the product based on min/max amount
            List<Product> items = new ArrayList<>();
            for (final Product product : products) {
                final int productValue = Integer.parseInt(CurrencyUtil.formatAmountString(product.getTopUpAmount()));
                if (productValue <= purchaseStore.getTopUpAmountMax() && productValue >= purchaseStore.getTopUpAmountMin()) {
                    items.add(product);
                }
            }

            total = items.size();
            totalRow = (int) Math.ceil((double) total / totalColumn);


            // Draw by row
            for (int posRow = 0, posColumn; posRow < totalRow; posRow++) {
                final TableRow row = new TableRow(this.getActivity());

                // column
                for (posColumn = 0; posColumn < totalColumn && (posRow * totalColumn + posColumn) < total; posColumn++) {
                    final RadioButton radioButton = (RadioButton) inflater
                            .inflate(R.layout.view_topup_denom, row, false);

                    final Product product = items.get(posRow * totalColumn + posColumn);
                    if (product != null) {
                        try {
                            final String formattedAmount = CurrencyUtil.formatAmountString(product.getTopUpAmount());
                            final String amount;
                            amount = formattedAmount;

                            final int intAmount = CurrencyUtil.parseIntSafe(product.getTopUpAmount());
                            final String description = DatabaseUtil.findProductName(product.getNameList(),
                                    this.sessionStore.getSelectedLanguage());

                            radioButton.setText(description);

                            // radio button ids count up from 203100
                            id = 203100 + posRow * totalColumn + posColumn;

                            // The map entry and the view id must match, because the check listener
                            // finds the other buttons by these keys.
                            this.productsByButtonId.put(id, product);
                            radioButton.setId(id);

                            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The buttons sit in separate TableRows rather than one
                                    // RadioGroup, so single selection is enforced by unchecking
                                    // every other mapped button.
                                    if (isChecked) {
                                        for (final Map.Entry<Integer, Product> entry : productsByButtonId
                                                .entrySet()) {
                                            if (entry.getKey() != buttonView.getId()) {
                                                RadioButton otherRadioButton = view.findViewById(entry.getKey());
                                                if (otherRadioButton != null) {
                                                    otherRadioButton.setChecked(false);
                                                }
                                            }
                                        }

                                        if (amountEditText != null) {
                                            try {
                                                // Writing the amount fires the text watcher and
                                                // validation. The cursor is then moved to the end of
                                                // the text.
                                                amountEditText.setText(amount);
                                                amountEditText.setSelection(amountEditText.getText().length());

                                                focusReloadButton(view);

                                            } catch (final Exception ex) {
                                                if (Log.isLoggable(TAG, Log.ERROR)) {
                                                    Log.e(TAG, "product.getTopUpAmount()=[" + product.getTopUpAmount() + "]", ex);
                                                }
                                            }
                                        }
                                    }
                                }
                            });

                            // Denominations whose integer amount is below the credit shortfall are
                            // shown but cannot be picked.
                            if (intAmount < this.creditShortfall) {
                                radioButton.setEnabled(false);
                            }

                            row.addView(radioButton);

                        } catch (final Exception ex) {
                            if (Log.isLoggable(TAG, Log.ERROR)) {
                                Log.e(TAG, ex.getMessage(), ex);
                            }
                        }
                    }
                }

                // add row
                tableLayout.addView(row);

                // force all row to strech
                tableLayout.setStretchAllColumns(true);
            }
        }
    }

    /**
     * Keeps the divider's visibility in step with the button's enabled state.
     */
    public final void setReloadEnabled(final boolean enabled) {
        if (this.dividerView != null) {
            this.dividerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        if (this.reloadButton != null) {
            this.reloadButton.setEnabled(enabled);
        }
    }

    /**
     * Enables reload only when the text parses to a value from minimumTopUp up to the configured
     * maximum, both inclusive. With a minimum of 38 and a maximum of 500, "37.5" disables it and
     * "38" enables it. Empty or unparsable text falls through to disableReloadButton.
     */
    public final void validateAmountInput() {
        if (this.amountEditText != null) {
            final String amountText = String.valueOf(this.amountEditText.getText());
            if (!ValidUtil.isEmpty(amountText)) {
                try {
                    final double amount = Double.parseDouble(amountText);
                    boolean enabled = (amount >= this.minimumTopUp) && (amount <= this.purchaseStore.getTopUpAmountMax());
                    this.setReloadEnabled(enabled);
                    return;

                } catch (final NumberFormatException ex) {
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, "amount=[" + amountText + "]", ex);
                    }
                }
            }
        }
        disableReloadButton();
    }

    /**
     * Stores the number under the same key that onCreate and getOrCreateSubscriber read.
     */
    public static ChangePlanInsufficientCreditsFragment newInstance(final String msisdn) {
        final ChangePlanInsufficientCreditsFragment fragment = new ChangePlanInsufficientCreditsFragment();
        final Bundle args = new Bundle();
        args.putString("change.plan.msisdn.key", msisdn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The account must be loaded before initCreditShortfall uses its balance. The product map and
     * helpers must exist before onCreateView builds the panel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.accountStore = new ChangePlanDbManager(this.getContext());
        this.account = this.accountStore.getChangePlanForm();

        this.productsByButtonId = new HashMap<>();
        this.topUpService = new TopUpEngine(getActivity());
        this.productCatalog = new ProductDbManager(getActivity());

        this.currentMsisdn = this.appConfig.getCurrentMsisdn();

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Sets the subscriber eagerly, with an empty default when the key is missing, so
            // getOrCreateSubscriber normally returns it without rebuilding.
            subscriber = new Msisdn(bundle.getString("change.plan.msisdn.key", ""));
        }

        // set screen title
        setScreenTitle(getLabel2("change.plan.lbl.insufficient.credits", getString(R.string.change_plan_lbl_insufficient_credits)));

        // set credit shortfall
        initCreditShortfall();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_change_plan_insufficient_fund, container, false);
        // Binding must come first, because bindHeaderTexts and the container lookup use the bound
        // fields.
        ButterKnife.bind(this, v);

        bindHeaderTexts();

        // The panel uses container only for layout parameters; it is attached to the frame
        // instead.
        fl_insufficient_fund_container.addView(createTopUpView(inflater, container));

        return v;
    }

    /**
     * Always hides the progress dialog. It shows the error text unless the failing call is
     * AG_ProcessCommonFwork. For AS_Topup it drops the pending summary, so a later success
     * response finds nothing to complete.
     */
    @Subscribe
    public void onErrorMessageResponse(ErrorMessage message) {
        hideProgressDialog();

        if (message.getApiMethod() != ApiEndpoint.AG_ProcessCommonFwork) {
            showErrorOkayDialog(message.getUiMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

        if (message.getApiMethod() == ApiEndpoint.AS_Topup) {
            this.pendingTransaction = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus events reach this fragment only while it is started, so responses arriving after
        // onStop are not handled here.
        ApiBus.register(this);
        setToolbarEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiBus.unregister(this);
    }

    /**
     * Completes the flow only when there is a response body and a pending summary. It stamps the
     * summary, copies its values and the transaction id into the change-plan form, saves the form
     * and replaces this screen. In every other case it clears the pending summary.
     */
    @Subscribe
    public void onTopUpMessageResponse(TopupResponseMessage message) {
        hideProgressDialog();

        final TopupResponseBody body = message.getBody();

        if (body != null && this.pendingTransaction != null) {
            final String gstId = body.getTransactionId();

            Date transactionDateTime = message.getHeader().getTimestampDateToDevicesTimezone();
            // Falls back to the device clock when the header has no usable timestamp.
            if (transactionDateTime == null) {
                transactionDateTime = Calendar.getInstance().getTime();
            }
            pendingTransaction.setAmount(DateUtil.formatDateTimeAmPm(transactionDateTime));
            pendingTransaction.setGst(gstId);

            account.setPromoCode(CurrencyUtil.centsToString(pendingTransaction.getDateTime()));
            account.setPromoName(gstId);

            // The form is saved before navigation, so the next screen's store reads include the
            // top-up result.
            this.accountStore.updateChangePlanForm(account);

            // go to customer info fragment
            replaceFragment(ChangePlanCustomerInformationFragment.newInstanceWithTopup(pendingTransaction));
        } else {
            this.pendingTransaction = null;
        }

    }
}
