/*
 * Shows the outcome of a subscriber SIM registration and offers up to two upsell products for a
 * follow-up top-up. The factory puts the number, IMEI, status and remark into the arguments.
 * bindView either draws that status at once or, for "api.001", asks for subscriber details after a
 * delay. Otto bus handlers, registered in onCreate and unregistered in onDestroy, feed subscriber
 * details, registration summaries, errors and top-up results back into showRegistrationStatus and
 * proceedWithTopUp. These share the flags detailsLoaded and topUpRequested and the counter
 * retryCount, so a top-up chosen before details arrive is resumed by the details handler once the
 * "Topup" action is allowed.
 */
package com.selmezo.bravodex2.fragments.success;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.lib.api.response.GetSubscriberDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.RegistrationSummaryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TopupResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetSubscriberDetailsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.RegistrationSummaryResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.RegistrationStatus;
import com.selmezo.bravodex2.lib.db.model.Product;
import com.selmezo.bravodex2.lib.db.model.ProductPids;

import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.api.service.TopUpEngine;
import billing.identity.GstCharge;
import billing.identity.Msisdn;
import app.db.manager.ProductDbManager;
import app.util.CurrencyUtil;
import app.util.DatabaseUtil;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.topup.success.SuccessFragment;
import app.topup.success.TopUpSuccessFragment;
import app.topup.TopUpFragment;
import app.topup.model.TransactionSummary2;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DSARegistrationSuccessFragment extends SuccessFragment {

    private static final String TAG = "RegistrationSuccessFrag";
    /**
     * Bundle keys written by newInstanceWithRemark and read back in bindView.
     */
    private static final String EXTRA_MSISDN = "register.status.msisdn";
    private static final String EXTRA_IMEI = "register.status.imei";
    private static final String EXTRA_STATUS = "register.status.status";
    private static final String EXTRA_REMARK = "register.status.remark";

    public String msisdnText;
    public String imei;
    public String statusCode;
    public String remark;
    public ProductDbManager productDbManager;
    public TopUpEngine topUpEngine;
    public BravodexApiService apiService;

    /**
     * Set true only when a subscriber-details response is accepted, and false after the details
     * call finally fails; proceedWithTopUp fetches details again while it is false.
     */
    public boolean detailsLoaded = false;
    /**
     * True while a top-up waits for subscriber details; proceedWithTopUp clears it once it moves
     * on to a product.
     */
    public boolean topUpRequested = false;
    /**
     * Counts details responses and details errors since the last reset in proceedWithTopUp; at 4
     * or more the handlers stop fetching again.
     */
    public int retryCount = 0;
    /**
     * Copied from the accepted subscriber details; filterEligibleProducts matches product ids
     * against it.
     */
    public String pId;
    public Msisdn msisdn;
    public GetSubscriberDetailsResponseBody subscriberDetails;
    public TransactionSummary2 transactionSummary;
    public Product selectedProduct;
    /**
     * Auto-refresh countdown started after the details call keeps failing; onDestroy cancels it.
     */
    private CountDownTimer refreshTimer;

    @BindView(R.id.ll_main) public LinearLayout llMain;
    @BindView(R.id.iv_status) public ImageView ivStatus;
    @BindView(R.id.tv_submitted_msisdn) public TextView tvSubmittedMsisdn;
    @BindView(R.id.tv_submitted_imei) public TextView tvSubmittedImei;
    @BindView(R.id.tv_submitted_message) public TextView tvSubmittedMessage;
    @BindView(R.id.ll_info) public LinearLayout llInfo;

    @BindView(R.id.ll_action) public LinearLayout llAction;
    @BindView(R.id.tv_action_top_up) public TextView tvActionTopUp;
    @BindView(R.id.tv_action_port_in) public TextView tvActionPortIn;
    @BindView(R.id.tv_submission_error_message) public TextView tvSubmissionErrorMessage;

    @BindView(R.id.btn_done) public Button btnDone;
    @BindView(R.id.btn_refresh) public Button btnRefresh;

    @BindView(R.id.rl_product) public PercentRelativeLayout rlProduct;
    @BindView(R.id.ll_left_product) public LinearLayout llProductLeft;
    @BindView(R.id.tv_left_product_name) public TextView tvLeftName;
    @BindView(R.id.tv_left_product_price) public TextView tvLeftPrice;
    @BindView(R.id.space_left_product) public Space spaceProduct;
    @BindView(R.id.ll_right_product) public LinearLayout llProductRight;
    @BindView(R.id.tv_right_product_name) public TextView tvRightName;
    @BindView(R.id.tv_right_product_price) public TextView tvRightPrice;

    /**
     * Same as newInstanceWithRemark with an empty remark.
     */
    public static DSARegistrationSuccessFragment newInstance(String msisdn, String imei, String status) {
        return newInstanceWithRemark(msisdn, imei, status, "");
    }

    /**
     * The values go into the fragment arguments rather than fields, so bindView reads them back
     * even after the fragment is re-created.
     */
    public static DSARegistrationSuccessFragment newInstanceWithRemark(String msisdn, String imei, String status, String remark) {
        DSARegistrationSuccessFragment fragment = new DSARegistrationSuccessFragment();
        fragment.setLayoutId(R.layout.view_success_dsa_registration);

        Bundle args = new Bundle();
        args.putString(EXTRA_MSISDN, msisdn);
        args.putString(EXTRA_IMEI, imei);
        args.putString(EXTRA_STATUS, status);
        args.putString(EXTRA_REMARK, remark);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void bindView(View v) {
        // Must run before any @BindView field below is used.
        ButterKnife.bind(this, v);

        setScreenTitle(getLabel("user_register.label.status", getString(R.string.user_register_label_status)));
        btnRefresh.setText(getLabel("user_register.button.refresh", getString(R.string.user_register_button_refresh)));

        Bundle args = getArguments();

        // Without arguments only msisdnText gets a default; imei, statusCode and remark stay null,
        // and a null status takes the last branch of showRegistrationStatus.
        if (args != null) {
            msisdnText = args.getString(EXTRA_MSISDN, "");
            imei = args.getString(EXTRA_IMEI, "");
            statusCode = args.getString(EXTRA_STATUS, "");
            remark = args.getString(EXTRA_REMARK, "");
        } else {
            msisdnText = "";
        }

        // If Msisdn rejects the text, msisdn stays null and the raw text is shown unformatted
        // below.
        try {
            msisdn = new Msisdn(msisdnText);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "Invalid msisdn=[" + msisdnText + "]", e);
            }
        }

        tvSubmittedMsisdn.setText(msisdn != null ? msisdn.getFormattedNumber() : msisdnText);
        tvSubmittedImei.setText(imei);

        // For "api.001" the status waits on subscriber details. A progress dialog is shown,
        // details are requested after five seconds, and onGetSubscriberDetailsResponse draws the
        // status when they arrive.
        if ("api.001".equals(statusCode)) {
            showDefaultProgressDialog();
            refreshSubscriberDetailsDelayed();
        } else {
            showRegistrationStatus(statusCode, remark);
        }
    }

    /**
     * Draws the result for a status code or status text. Completed and submitted statuses (text
     * compared ignoring case) and "api.001" go on to proceedWithTopUp, unless a pending top-up is
     * still not allowed.
     */
    public void showRegistrationStatus(String status, String remark) {
        tvActionPortIn.setVisibility(View.GONE);

        // The product row is made visible as soon as any upsell product exists, before filtering
        // by pid.
        if (productDbManager != null) {
            List<Product> upsellProducts = productDbManager.getUpsellProducts();

            if (!ValidUtil.isEmptyList(upsellProducts)) {
                rlProduct.setVisibility(View.VISIBLE);
                List<Product> products = filterEligibleProducts(upsellProducts);

                if (!ValidUtil.isEmptyList(products)) {
                    String rm = getString(R.string.currency_rm);
                    // The first eligible product fills the left slot; with no name list, its name
                    // falls back to the same currency-prefixed amount as its price.
                    final Product leftProduct = products.get(0);
                    String leftProductAmount = CurrencyUtil.formatAmountString(leftProduct.getTopUpAmount());
                    String leftProductName = ValidUtil.isEmptyList(leftProduct.getNameList()) ? rm + leftProductAmount
                            : DatabaseUtil.findProductName(leftProduct.getNameList(), sessionStore.getLanguage());
                    tvLeftName.setText(leftProductName);
                    String leftProductPrice = rm + leftProductAmount;
                    tvLeftPrice.setText(leftProductPrice);

                    // Tapping records the product and starts the top-up path, which may first
                    // fetch details and then resume from onGetSubscriberDetailsResponse.
                    llProductLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedProduct = leftProduct;
                            if (topUpEngine != null && msisdnText != null) {
                                proceedWithTopUp();
                            }
                        }
                    });

                    // Only the first two eligible products are shown; with just one, the right
                    // slot and the spacer are hidden.
                    if (products.size() > 1) {
                        final Product rightProduct = products.get(1);
                        String rightProductAmount = CurrencyUtil.formatAmountString(rightProduct.getTopUpAmount());
                        String rightProductName = ValidUtil.isEmptyList(rightProduct.getNameList()) ? rm + rightProductAmount
                                : DatabaseUtil.findProductName(rightProduct.getNameList(), sessionStore.getLanguage());
                        tvRightName.setText(rightProductName);
                        String rightProductPrice = rm + rightProductAmount;
                        tvRightPrice.setText(rightProductPrice);

                        llProductRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedProduct = rightProduct;
                                if (topUpEngine != null && msisdnText != null) {
                                    proceedWithTopUp();
                                }
                            }
                        });

                        // Runs after both names and prices are set, because it compares their text
                        // lengths.
                        alignProductLayouts(llProductLeft, tvLeftName, tvLeftPrice, llProductRight, tvRightName, tvRightPrice);
                    } else {
                        llProductRight.setVisibility(View.GONE);
                        spaceProduct.setVisibility(View.GONE);
                    }
                }
            } else {
                rlProduct.setVisibility(View.GONE);
            }
        }

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToDashboard();
            }
        });
        btnDone.setText(getLabel("user_register.success.label.done", getString(R.string.user_register_success_label_done)));
        llMain.setVisibility(View.VISIBLE);
        btnDone.setVisibility(View.VISIBLE);
        // Refresh asks for the registration summary by number; onRegistrationSummaryQueryResponse
        // handles the reply.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apiService != null) {
                    showDefaultProgressDialog();
                    apiService.getRegistrationSummaryByToken(msisdnText);
                }
            }
        });

        // Completed and submitted are matched against localized strings ignoring case. When a
        // top-up is already pending without the Topup action, proceedWithTopUp is skipped, so the
        // details handler shows the unknown-status dialog instead of fetching once more.
        if ("api.001".equals(status)
                || getString(R.string.new_user_registration_completed).equalsIgnoreCase(status)
                || getString(R.string.new_user_registration_submitted).equalsIgnoreCase(status)) {
            if (!topUpRequested || hasTopupAction()) {
                proceedWithTopUp();
            }
        } else if ("api.474".equals(status)
                || getString(R.string.new_user_registration_pending_activation).equalsIgnoreCase(status)) {
            // Pending activation: the info block and Refresh are shown, and the action block is
            // hidden.
            ivStatus.setImageResource(2131230983);
            llAction.setVisibility(View.GONE);
            llInfo.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.VISIBLE);
            tvSubmittedMessage.setText(getLabel("user_register.pending.message", getString(R.string.user_register_pending_message)));
            tvActionPortIn.setVisibility(View.GONE);
        } else if ("wm.RRPL1-000051".equalsIgnoreCase(status)
                || "wm.CCRM0104".equals(status)) {
            ivStatus.setImageResource(2131230982);
            llAction.setVisibility(View.GONE);
            llInfo.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.GONE);
            tvSubmittedMessage.setText(getLabel("user_register.fail.message", getString(R.string.user_register_fail_message)));
            tvActionPortIn.setVisibility(View.GONE);
            // An empty remark returns early and leaves the error text view as it was.
            if (ValidUtil.isEmpty(remark)) {
                return;
            }
            tvSubmissionErrorMessage.setVisibility(View.VISIBLE);
            tvSubmissionErrorMessage.setText(remark);
        } else {
            // Any status not matched above, null included, takes this branch, which has the same
            // visible effect as the previous one.
            ivStatus.setImageResource(2131230982);
            llAction.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            llInfo.setVisibility(View.VISIBLE);
            tvSubmittedMessage.setText(getLabel("user_register.fail.message", getString(R.string.user_register_fail_message)));
            tvActionPortIn.setVisibility(View.GONE);
            if (ValidUtil.isEmpty(remark)) {
                return;
            }
            tvSubmissionErrorMessage.setVisibility(View.VISIBLE);
            tvSubmissionErrorMessage.setText(remark);
        }
    }

    /**
     * Keeps products in their original order. A product is kept without checking ids if it has no
     * product ids, if pId is empty, or if its group id is "-1" or "-2". Otherwise it is kept when
     * any of its ids equals pId ignoring case or is empty. Example: pId "P7" keeps a product with
     * ids [P3, p7] and drops one with only [P3].
     */
    public final List<Product> filterEligibleProducts(List<Product> upsellProducts) {
        List<Product> products = new ArrayList<>();
        Product product;
        String productPId;

        for (int i = 0; i < upsellProducts.size(); i++) {
            product = upsellProducts.get(i);
            if (product.getProductIds().size() == 0
                    || ValidUtil.isEmpty(pId)
                    || "-1".equals(product.getGroupId())
                    || "-2".equals(product.getGroupId())) {
                products.add(product);
                continue;
            }
            for (ProductPids productPids : product.getProductIds()) {
                productPId = productPids.getProductId();
                if (productPId.equalsIgnoreCase(pId) || productPId.equalsIgnoreCase("")) {
                    products.add(product);
                    break;
                }
            }
        }
        return products;
    }

    /**
     * Lengths are character counts of the shown texts. The box with the shorter combined text is
     * pinned top and bottom to the other, so both take the taller box's height. For example, left
     * 8+7=15 against right 12+7=19 aligns the left box to the right one; a tie aligns the right
     * box to the left one.
     */
    public final void alignProductLayouts(LinearLayout leftProductLayout,
                                          TextView tvLeftName, TextView tvLeftPrice,
                                          LinearLayout rightProductLayout,
                                          TextView tvRightName, TextView tvRightPrice) {
        int leftProductNameLength = tvLeftName.length();
        int leftProductPriceLength = tvLeftPrice.length();
        int rightProductNameLength = tvRightName.length();
        int rightProductPriceLength = tvRightPrice.length();
        if (leftProductNameLength + leftProductPriceLength < rightProductNameLength + rightProductPriceLength) {
            PercentRelativeLayout.LayoutParams leftLayoutParams =
                    (PercentRelativeLayout.LayoutParams) leftProductLayout.getLayoutParams();
            leftLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_right_product);
            leftLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_right_product);
            leftProductLayout.setLayoutParams(leftLayoutParams);
        } else {
            PercentRelativeLayout.LayoutParams rightLayoutParams =
                    (PercentRelativeLayout.LayoutParams) rightProductLayout.getLayoutParams();
            rightLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_left_product);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_left_product);
            rightProductLayout.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * Needs loaded details that include the "Topup" action. Without them it resets retryCount,
     * marks a top-up as pending and fetches again, and onGetSubscriberDetailsResponse calls back
     * here once the action appears. With no product it opens the generic top-up screen. Group ids
     * "-1" and "-2" open the top-up screen preset to that product, and any other group goes
     * through a purchase confirmation and a direct VAS top-up.
     */
    public final void proceedWithTopUp() {
        if (!detailsLoaded || !hasTopupAction()) {
            retryCount = 0;
            topUpRequested = true;
            showDefaultProgressDialog();
            refreshSubscriberDetails();
            return;
        }
        // Cleared here so that a later details response does not start the same top-up again.
        topUpRequested = false;
        TopUpFragment topUpFragment;
        if (selectedProduct == null) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "selectedProduct is NULL!");
            }
            topUpFragment = TopUpFragment.newInstanceAfterDsaRegistration(msisdnText, true, true);
            replaceFragment(topUpFragment);
            return;
        } else if (!"-1".equals(selectedProduct.getGroupId())
                && !"-2".equals(selectedProduct.getGroupId())) {
            // VAS
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "it's VAS UPSELL");
            }
            try {
                final String productName = DatabaseUtil.findProductName(selectedProduct.getNameList(), sessionStore.getLanguage());
                // The price is formatted from the product amount and parsed back into a double for
                // GstCharge; any exception in this block is logged, and no confirmation dialog
                // appears.
                final String productPrice = CurrencyUtil.formatCentsString(selectedProduct.getTopUpAmount());
                final GstCharge charge = new GstCharge(productName, Double.parseDouble(productPrice), appSettings.getGstRate());
                showPurchaseConfirmDialog(charge, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (topUpEngine != null && msisdnText != null && selectedProduct != null) {
                            // The amount charged is the GST-inclusive total due, converted to
                            // cents, not the base price.
                            int amountToPay = CurrencyUtil.toCentsInt(charge.getTotalDue());
                            // Kept in a field because onTopUpResponse reads it when the VAS result
                            // arrives on the bus.
                            transactionSummary = new TransactionSummary2(msisdnText, productName, productPrice,
                                    charge.getFormattedGstAmount(), charge.getFormattedTotalDue(),
                                    AppConstants.TopupMethod.InternetVas);
                            try {
                                showDefaultProgressDialog();
                                topUpEngine.topUpVas(msisdnText, selectedProduct.getProductId(), amountToPay, "0");
                            } catch (NumberFormatException e) {
                                if (Log.isLoggable(TAG, Log.ERROR)) {
                                    Log.e(TAG, e.getMessage(), e);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
            return;
        } else {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "it's Airtime UPSELL");
            }
            // Airtime upsells pass the product's database id so the top-up screen opens preset to
            // it.
            topUpFragment = TopUpFragment.newInstanceWithArgs(msisdnText, selectedProduct.getId(), true, true);
        }
        replaceFragment(topUpFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are created before bus registration, so every handler below finds them set.
        productDbManager = new ProductDbManager(getActivity());
        topUpEngine = new TopUpEngine(getActivity());
        apiService = new BravodexApiService(getActivity());
        ApiBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running would otherwise fire refreshSubscriberDetails after the
        // fragment is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        OcrActivity.clearScanImages(getActivity());
        ApiBus.unregister(this);
    }

    public final void startCountdownToRefresh() {
        // Despite its name, the setting is a number of seconds; for example, 30 gives a 30000 ms
        // countdown. Ticks do nothing, and only onFinish fetches, once per countdown.
        int maxRetryCount = appSettings.getAutoRefreshSeconds();
        long upperLimit = TimeUnit.SECONDS.toMillis(maxRetryCount);
        refreshTimer = new CountDownTimer(upperLimit, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                refreshSubscriberDetails();
            }
        }.start();
    }

    public final void refreshSubscriberDetails() {
        // Posting through a new Handler runs the request on a later pass of the current thread's
        // looper instead of inside the caller, such as a bus handler.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                topUpEngine.getSubscriberDetails(msisdnText);
            }
        });
    }

    public final void refreshSubscriberDetailsDelayed() {
        // Same request after a fixed 5000 ms; it is used for "api.001" and after a completed or
        // submitted summary.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                topUpEngine.getSubscriberDetails(msisdnText);
            }
        }, 5000);
    }

    /**
     * True only when details exist and their allowed actions contain "Topup" exactly,
     * case-sensitive; null details or a null list give false.
     */
    public final boolean hasTopupAction() {
        if (subscriberDetails == null) return false;
        final List<String> allowedActions = subscriberDetails.getAllowAction();
        boolean hasTopupAction = false;
        if (allowedActions != null) {
            for (String action : allowedActions) {
                if ("Topup".equals(action)) {
                    hasTopupAction = true;
                    break;
                }
            }
        }
        return hasTopupAction;
    }

    /**
     * Shown when the details call keeps failing and no top-up is allowed. The status image is made
     * visible, and only Done, which returns to the dashboard, is offered.
     */
    public final void showDynamicSimInProgress() {
        ivStatus.setVisibility(View.VISIBLE);
        ivStatus.setImageResource(2131230984);
        llAction.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
        llInfo.setVisibility(View.VISIBLE);
        btnDone.setVisibility(View.VISIBLE);
        tvSubmittedMessage.setText("Dynamic SIM Registration is in progress");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { returnToDashboard(); }
        });
        btnDone.setText(getLabel("user_register.success.label.done", getString(R.string.user_register_success_label_done)));
    }

    @Subscribe
    public void onGetSubscriberDetailsResponse(GetSubscriberDetailsResponseMessage payload) {
        // Every response counts toward retryCount. A null body is ignored and leaves any progress
        // dialog showing. With AppConstants.loggingEnabled set, responses 1 to 3 without the Topup
        // action trigger another fetch, and the fourth is accepted; with the flag off, the first
        // is accepted.
        retryCount++;
        subscriberDetails = payload.getBody();
        if (subscriberDetails == null) return;
        if (AppConstants.loggingEnabled && retryCount < 4) {
            if (!hasTopupAction()) { refreshSubscriberDetails(); return; }
        }
        detailsLoaded = true;
        hideProgressDialog();
        // pId must be set before showRegistrationStatus runs, because filterEligibleProducts reads
        // it. Missing pid, balance and nationality are stored as empty text.
        pId = subscriberDetails.getpId();
        staffStore.setPid(ValidUtil.isEmpty(pId) ? "" : pId);

        String balance = subscriberDetails.getBalance();
        staffStore.setBalance(ValidUtil.isEmpty(balance) ? "" : balance);

        String nationality = subscriberDetails.getNationality();
        staffStore.setNationality(ValidUtil.isEmpty(nationality) ? "" : nationality);

        showRegistrationStatus(statusCode, remark);
        // A pending top-up resumes if the action is now allowed; otherwise the unknown-status
        // dialog ends the wait.
        if (topUpRequested) {
            if (hasTopupAction()) {
                proceedWithTopUp();
            } else {
                showUnknownStatusDialog();
            }
        }
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        DialogInterface.OnClickListener listener;
        String message;
        // Details errors share retryCount with details responses, so with
        // AppConstants.loggingEnabled set the first three failures of either kind fetch again
        // silently.
        if (errorMessage.getApiMethod() == ApiEndpoint.AS_GetSubscriberDetails) {
            retryCount++;
            if (AppConstants.loggingEnabled && retryCount < 4) {
                refreshSubscriberDetails();
                return;
            }
            detailsLoaded = false;
            hideProgressDialog();
            // User registration process is still in progress.
            if (!hasTopupAction()) {
                showDynamicSimInProgress();
                // With auto-refresh enabled, the in-progress view stays and the countdown fetches
                // again; otherwise the stored status is drawn over it, and no error dialog is
                // shown.
                if (appSettings.isAutoRefreshEnabled()) {
                    startCountdownToRefresh();
                    return;
                }
                showRegistrationStatus(statusCode, remark);
                return;
            } else {
                // Top-up is allowed: show the registration status.
                showRegistrationStatus(statusCode, remark);
                // When the action is allowed, an error dialog appears only if a top-up was
                // pending; its text falls back to a label when the error has no UI message.
                if (!topUpRequested) {
                    return;
                }
            }
            message = ValidUtil.isEmpty(errorMessage.getUiMessage())
                    ? getLabel("user_register.success.error.top_up", getString(R.string.user_register_success_error_top_up))
                    : errorMessage.getUiMessage();
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            };
        } else {
            // Errors from any other endpoint close the progress dialog and show the error's own UI
            // message.
            hideProgressDialog();
            message = errorMessage.getUiMessage();
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            };
        }
        showErrorOkayDialog(message, listener).show();
    }

    @Subscribe
    public void onRegistrationSummaryQueryResponse(RegistrationSummaryResponseMessage response) {
        // Only the first status entry is used, and here it is compared case-sensitively. Completed
        // or submitted replaces statusCode and schedules a delayed details fetch, so the progress
        // dialog stays until details arrive. Other statuses are drawn with their own remark. An
        // empty list redraws the stored status, and a null body leaves the dialog showing.
        RegistrationSummaryResponseBody body = response.getBody();
        if (body != null) {
            List<RegistrationStatus> statuses = body.getRegistrationStatus();
            if (!ValidUtil.isEmptyList(statuses)) {
                RegistrationStatus status = statuses.get(0);
                if (getString(R.string.new_user_registration_completed).equals(status.getStatus())
                        || getString(R.string.new_user_registration_submitted).equals(status.getStatus())
                        ) {
                    statusCode = status.getStatus();
                    refreshSubscriberDetailsDelayed();
                } else {
                    hideProgressDialog();
                    showRegistrationStatus(status.getStatus(), status.getRemark());
                }
            } else {
                hideProgressDialog();
                showRegistrationStatus(statusCode, remark);
            }
        }
    }

    @Subscribe
    public void onTopUpResponse(TopupResponseMessage payload) {
        hideProgressDialog();
        String transactionId;
        try {
            transactionId = payload.getBody().getTransactionId();
            Date transactionTime = payload.getHeader().getTimestampDateToDevicesTimezone();
            // A missing server timestamp falls back to the device clock.
            if (transactionTime == null) {
                transactionTime = Calendar.getInstance().getTime();
            }
            transactionSummary.setAmount(DateUtil.formatDateTimeAmPm(transactionTime));
            transactionSummary.setGst(transactionId);
            replaceFragment(TopUpSuccessFragment.newInstanceDecrypted(transactionSummary, null, null, null));
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        // Cleared whether or not the hand-off worked, so a later response cannot reuse an old
        // summary.
        this.transactionSummary = null;
    }

    /**
     * Shown when a pending top-up finds no Topup action in fresh details; OK only dismisses it,
     * and the status screen stays.
     */
    public final void showUnknownStatusDialog() {
        showMessageDialog(getLabel("topup.status.unknown", getString(R.string.topup_status_unknown)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
