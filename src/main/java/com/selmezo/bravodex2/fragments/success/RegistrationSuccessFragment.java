/*
 * Shows the result of a starter-pack registration for one number and IMEI, then offers upsell
 * product tiles, a top-up action and a port-in action. bindView reads the arguments built by the
 * factory methods. For status api.001 it waits for a delayed subscriber-details query; for any
 * other status it renders at once through showStatus. Answers arrive as ApiBus events in the
 * subscribed handlers, which update the shared fields subscriberDetails, subscriberFetched,
 * subscriberPid, topUpPending and retryCount, and then render again. A top-up asked for before the
 * details allow it sets topUpPending and starts polling, and the details handler then calls
 * performTopUp again. The handlers can only receive events between ApiBus.register in onCreate and
 * ApiBus.unregister in onDestroy.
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
import com.selmezo.bravodex2.fragments.portin.PortInInformationFragment;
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
import app.bravodex.model.DsaSettings;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.api.service.TopUpEngine;
import billing.identity.GstCharge;
import billing.identity.Msisdn;
import app.db.manager.ProductDbManager;
import app.util.CurrencyUtil;
import app.util.DatabaseUtil;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.topup.success.BaseSuccessFragment;
import app.topup.success.TopUpSuccessFragment;
import app.topup.TopUpFragment;
import app.topup.model.TransactionSummary2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RegistrationSuccessFragment extends BaseSuccessFragment {

	/**
	 * Kept to 23 characters, the longest tag that Log.isLoggable accepts on older Android
	 * releases; every log call here is guarded by that check.
	 */
	private final static String TAG = "RegistrationSuccessFrag";

	/**
	 * Same as newInstanceWithRemark with an empty remark, so a failure status shows no extra error
	 * line.
	 */
	public static RegistrationSuccessFragment newInstance(final String msisdn, final String imei, final String status,
														  final DsaSettings dsaSettings) {
		return newInstanceWithRemark(msisdn, imei, status, "", dsaSettings);
	}

	/**
	 * The bundle keys written here are the ones read back in bindView and openPortInInformation,
	 * so renaming one means changing both sides. The DsaSettings key is stored even when
	 * dsaSettings is null.
	 */
	public static RegistrationSuccessFragment newInstanceWithRemark(final String msisdn, final String imei,
																	final String status, final String remark,
																	final DsaSettings dsaSettings) {
		final RegistrationSuccessFragment f = new RegistrationSuccessFragment();
		f.setLayoutId(R.layout.view_success_registration);
		final Bundle args = new Bundle();
		args.putString("register.status.msisdn", msisdn);
		args.putString("register.status.status", status);
		args.putString("register.status.imei", imei);
		args.putString("register.status.remark", remark);
		args.putParcelable("register.status.mnp.request.form", dsaSettings);
		f.setArguments(args);
		return f;
	}

	/**
	 * Views are assigned by ButterKnife.bind in bindView and are null until it runs, so no method
	 * that touches them may run earlier.
	 */
	@BindView(R.id.tv_submitted_msisdn)
	public TextView tvSubmittedMsisdn;
	@BindView(R.id.tv_submitted_imei)
	public TextView tvSubmittedImei;
	@BindView(R.id.tv_submitted_message)
	public TextView tvSubmittedMessage;
	@BindView(R.id.tv_submission_err_message)
	public TextView tvSubmissionErrorMessage;
	@BindView(R.id.ll_info)
	public LinearLayout llInfo;
	@BindView(R.id.ll_action)
	public LinearLayout llAction;
	@BindView(R.id.iv_status)
	public ImageView ivStatus;
	@BindView(R.id.ll_main)
	public LinearLayout llMain;
	@BindView(R.id.tv_action_topup)
	public TextView tvActionTopUp;
	@BindView(R.id.tv_action_port_in)
	public TextView tvActionPortIn;
	@BindView(R.id.btn_done)
	public Button btnDone;
	@BindView(R.id.btn_refresh)
	public Button btnRefresh;

	/**
	 * Panel holding at most two upsell tiles, left and right, filled by showStatus.
	 */
	@BindView(R.id.rl_product)
	public PercentRelativeLayout rlProduct;
	@BindView(R.id.ll_left_product)
	public LinearLayout llProductLeft;
	@BindView(R.id.tv_left_product_name)
	public TextView tvLeftName;
	@BindView(R.id.tv_left_product_price)
	public TextView tvLeftPrice;
	@BindView(R.id.ll_right_product)
	public LinearLayout llProductRight;
	@BindView(R.id.tv_right_product_name)
	public TextView tvRightName;
	@BindView(R.id.tv_right_product_price)
	public TextView tvRightPrice;
	@BindView(R.id.space_right_product)
	public Space spaceProduct;

	/**
	 * Collaborators are created in onCreate. Click listeners check topUpPresenter and
	 * statusPresenter for null before using them.
	 */
	public ProductDbManager productCache;
	public TopUpEngine topUpPresenter;
	public BravodexApiService statusPresenter;
	/**
	 * Set by a tile click and cleared by the generic top-up action; performTopUp chooses the VAS,
	 * airtime or plain top-up path from it.
	 */
	public Product selectedProduct;
	/**
	 * Built when a VAS purchase is confirmed, read by onTopUpResponse, then set back to null
	 * there.
	 */
	public TransactionSummary2 transaction;
	public Msisdn msisdnModel;
	public String imei;
	public String msisdn;
	public String status;
	public String remark;
	/**
	 * Filled from the subscriber-details response; while it is empty, filterAvailableProducts
	 * keeps every product.
	 */
	public String subscriberPid;
	public GetSubscriberDetailsResponseBody subscriberDetails;
	/**
	 * True only after a details response with a body passes the polling check; a details error
	 * that ends polling sets it back to false.
	 */
	public boolean subscriberFetched = false;
	public boolean topUpPending = false;
	/**
	 * Counts details responses and details errors together. Polling continues only while this
	 * stays below 4, and performTopUp resets it before it starts a new round of polling.
	 */
	public int retryCount = 0;
	/**
	 * Kept so that onDestroy can cancel it before onFinish fires on a destroyed fragment.
	 */
	private CountDownTimer redirectTimer;

	@Override
	public void bindView(View v) {
		ButterKnife.bind(this, v);
		setScreenTitle(getLabel2("user_register.label.status", getString(R.string.user_register_label_status)));
		btnRefresh.setText(getLabel2("user_register.button.refresh", getString(R.string.user_register_button_refresh)));

		// Without arguments, msisdn becomes "" while imei, status and remark stay null. A null
		// status falls through to the failure branch of showStatus.
		Bundle args = getArguments();
		if (args != null) {
			msisdn = args.getString("register.status.msisdn", "");
			imei = args.getString("register.status.imei", "");
			status = args.getString("register.status.status", "");
			remark = args.getString("register.status.remark", "");
		} else {
			msisdn = "";
		}

		// The Msisdn constructor may throw on a malformed number; the exception is only logged.
		try {
			msisdnModel = new Msisdn(msisdn);
		} catch (Exception e) {
			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, "Invalid msisdn=[" + msisdn + "]", e);
			}
		}

		tvSubmittedMsisdn.setText(msisdnModel.getFormattedNumber());
		tvSubmittedImei.setText(imei);

		// api.001 means the submission is still in progress. The spinner stays up until the
		// details query, posted after 5 seconds, answers, and then the handler hides it and calls
		// showStatus.
		if ("api.001".equals(status)) {
			showDefaultProgressDialog();
			scheduleStatusRefresh();
		} else {
			showStatus(status, remark);
		}
	}

	/**
	 * TextView.length() is the length of the text. Example: left "RM5"+"RM5" gives 6 and right
	 * "Data 1GB"+"RM10" gives 12; since 6 < 12, the left tile takes the right tile's top and
	 * bottom edges. The rules always name ll_right_product or ll_left_product, whichever layouts
	 * are passed in. The cast needs the parent to be a PercentRelativeLayout, or it throws
	 * ClassCastException.
	 */
	public final void alignProductLayouts(LinearLayout layoutLeft,
									 TextView nameLeft, TextView priceLeft,
									 LinearLayout layoutRight,
									 TextView nameRight, TextView priceRight) {
		// If the combined length of left name and price is less than the combined length of
		// right name and price, then align the left layout's top and bottom edges with the right layout.
		// Otherwise, align the right layout's top and bottom edges with the left layout.
		if (nameLeft.length() + priceLeft.length() < nameRight.length() + priceRight.length()) {
			RelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) layoutLeft.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_right_product);
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_right_product);
			layoutLeft.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) layoutRight.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_left_product);
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_left_product);
			layoutRight.setLayoutParams(params);
		}
	}

	/**
	 * Can run several times per screen (after bindView, each details answer and each summary
	 * answer), so every listener and visibility is set again on each call rather than added to.
	 */
	public void showStatus(final String status, final String remark) {

		// productCache is null until onCreate has run, and then the whole product panel is left as
		// the layout has it.
		if (productCache != null) {
			List<Product> products = productCache.getUpsellProducts();
			if (!ValidUtil.isEmptyList(products)) {

				// The panel becomes visible once the cache has any upsell products, before the
				// filtering below.
				rlProduct.setVisibility(View.VISIBLE);

				// The filter depends on subscriberPid, so a call made after the details arrive can
				// show different tiles than an earlier one.
				List<Product> availableProducts = filterAvailableProducts(products);

				if (!ValidUtil.isEmptyList(availableProducts)) {
					String val = this.getString(R.string.currency_rm);

					String productValue;
					String productName;
					final Product leftProduct = availableProducts.get(0);

					productValue = CurrencyUtil.formatAmountString(leftProduct.getTopUpAmount());

					// With no localized names, the tile name falls back to the currency label plus
					// the formatted amount, the same text as the price line.
					if (ValidUtil.isEmptyList(leftProduct.getNameList())) {
						productName = val + productValue;
					} else {
						productName = DatabaseUtil.findProductName(leftProduct.getNameList(), sessionStore.getLanguage());
					}

					tvLeftName.setText(productName);
					tvLeftPrice.setText(val + productValue);
					// The click records which product was picked before performTopUp, which reads
					// selectedProduct.
					llProductLeft.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							selectedProduct = leftProduct;
							if (topUpPresenter != null && msisdn != null) {
								performTopUp();
							}
						}
					});

					// Only the first two filtered products get tiles; the right tile and its
					// spacer are hidden when just one is left.
					if (availableProducts.size() > 1) {
						final Product rightProduct = availableProducts.get(1);
						productValue = CurrencyUtil.formatAmountString(rightProduct.getTopUpAmount());

						if (ValidUtil.isEmptyList(rightProduct.getNameList())) {
							productName = val + productValue;
						} else {
							productName = DatabaseUtil.findProductName(rightProduct.getNameList(), sessionStore.getLanguage());
						}

						tvRightName.setText(productName);
						tvRightPrice.setText(val + productValue);
						llProductRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								selectedProduct = rightProduct;
								if (topUpPresenter != null && msisdn != null) {
									performTopUp();
								}
							}
						});

						// Alignment runs only when both tiles have text, because it compares their
						// lengths.
						alignProductLayouts(llProductLeft, tvLeftName, tvLeftPrice,
								llProductRight, tvRightName, tvRightPrice);
					} else {
						llProductRight.setVisibility(View.GONE);
						spaceProduct.setVisibility(View.GONE);
					}
				}
			} else {
				rlProduct.setVisibility(View.GONE);
			}
		}

		// Port-in needs both the general flag and the starter-pack flag; otherwise the action is
		// dimmed and disabled.
		if (isConfigEnabled("port_in") && isConfigEnabled("port_in.starter_pack")) {
			tvActionPortIn.setText(getLabel2("dashboard.ds.portin", getString(R.string.dashboard_ds_portin)));
			tvActionPortIn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (msisdn != null) {
						openPortInInformation();
					}
				}
			});
		} else {
			setEnabledWithDimming(tvActionPortIn, false);
		}

		// Top-up is also dimmed when no activity is left on the stack.
		if (isConfigEnabled("topup") && !isActivityStackEmpty()) {
			tvActionTopUp.setText(getLabel2("topup.success.label.topup", getString(R.string.topup_success_label_topup)));
			tvActionTopUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the selection sends performTopUp down its plain top-up path instead
					// of reusing an earlier tile choice.
					selectedProduct = null;
					if (topUpPresenter != null && msisdn != null) {
						performTopUp();
					}
				}
			});
		} else {
			setEnabledWithDimming(tvActionTopUp, false);
		}

		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToDashboard();
			}
		});
		btnDone.setText(getLabel2("user_register.success.label.done", getString(R.string.user_register_success_label_done)));

		llMain.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);

		// The summary answer comes back through onRegistrationSummaryQueryResponse, which hides
		// the spinner or keeps it for a further details query.
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (statusPresenter != null) {
					showDefaultProgressDialog();
					statusPresenter.getRegistrationSummaryByToken(msisdn);
				}
			}
		});

		// Three outcomes: in progress, completed or submitted (the text statuses compared with
		// string resources, ignoring case); pending (api.474 or the pending text); and anything
		// else, which is treated as failure.
		if ("api.001".equals(status) ||
				getString(R.string.new_user_registration_completed).equalsIgnoreCase(status) ||
				getString(R.string.new_user_registration_submitted).equalsIgnoreCase(status)) {
			ivStatus.setVisibility(View.VISIBLE);
			ivStatus.setImageResource(2131230985);
			llAction.setVisibility(View.VISIBLE);
			btnRefresh.setVisibility(View.GONE);
			llInfo.setVisibility(View.VISIBLE);
			setEnabledWithDimming(tvActionTopUp, true);
			setEnabledWithDimming(tvActionPortIn, true);
			tvSubmittedMessage.setText(getLabel2("user.register.starter.pack.registration.progress",
					getString(R.string.user_register_starter_pack_registration_progress)));
		} else if ("api.474".equals(status) ||
				getString(R.string.new_user_registration_pending_activation).equalsIgnoreCase(status)) {
			// Pending hides the actions and offers Refresh, so the user can query the registration
			// summary again.
			ivStatus.setImageResource(2131230983);
			llAction.setVisibility(View.GONE);
			llInfo.setVisibility(View.VISIBLE);
			btnRefresh.setVisibility(View.VISIBLE);
			tvSubmittedMessage.setText(getLabel2("user_register.pending.message",
					getString(R.string.user_register_pending_message)));
		} else {
			// Failure hides both the actions and Refresh; the remark line is shown only when the
			// remark is not empty.
			ivStatus.setImageResource(2131230982);
			llAction.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			llInfo.setVisibility(View.VISIBLE);
			tvSubmittedMessage.setText(getLabel2("user_register.fail.message",
					getString(R.string.user_register_fail_message)));
			if (!ValidUtil.isEmpty(remark)) {
				tvSubmissionErrorMessage.setVisibility(View.VISIBLE);
				tvSubmissionErrorMessage.setText(remark);
			}
		}
	}

	/**
	 * Passes the stored DsaSettings on to the port-in screen when the key is present. Arguments
	 * built by newInstanceWithRemark always contain the key, though its value may be null.
	 */
	public final void openPortInInformation() {
		PortInInformationFragment f;
		Bundle args = getArguments();
		if (args != null && args.containsKey("register.status.mnp.request.form")) {
			DsaSettings dsaSettings = args.getParcelable("register.status.mnp.request.form");
			f = PortInInformationFragment.newInstanceWithRequestForm(dsaSettings);
		} else {
			f = PortInInformationFragment.newInstance();
		}
		replaceFragment(f);
	}

	/**
	 * Top-up goes ahead only after the subscriber details are fetched and list a "Topup" action.
	 * Group ids "-1" and "-2" mark airtime products, which open TopUpFragment; any other group is
	 * a VAS product, bought on this screen after a confirmation dialog.
	 */
	public final void performTopUp() {
		if (subscriberFetched && hasTopUpAction()) {
			TopUpFragment f;
			if (selectedProduct != null) {
				final Product product = selectedProduct;
				if (!"-1".equals(product.getGroupId()) && !"-2".equals(product.getGroupId())) {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "it's VAS UPSELL");
					}
					// this is VAS upsell - do top up here
					try {
						final String name = DatabaseUtil.findProductName(product.getNameList(), sessionStore.getLanguage());
						// The stored amount is turned into a decimal string and then parsed as a
						// double for GstCharge. A parse or lookup failure is caught below and
						// logged, and then no dialog appears.
						final String val = CurrencyUtil.formatCentsString(product.getTopUpAmount());
						final GstCharge charge = new GstCharge(name, Double.parseDouble(val), appSettings.getGstRate());
						showPurchaseConfirmDialog(charge, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (topUpPresenter != null && msisdn != null && selectedProduct != null) {
									// The total due, GST included, is converted to whole cents for
									// topUpVas; the answer arrives in onTopUpResponse.
									int amount = CurrencyUtil.toCentsInt(charge.getTotalDue());
									transaction = new TransactionSummary2(msisdn, name, val, charge.getFormattedGstAmount(), charge.getFormattedTotalDue(), AppConstants.TopupMethod.InternetVas);
									try {
										showDefaultProgressDialog();
										topUpPresenter.topUpVas(msisdn, selectedProduct.getProductId(), amount, "0");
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
					// Returning here keeps this fragment on screen, because the VAS purchase
					// finishes on this screen rather than in TopUpFragment.
					return;
				} else {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "it's Airtime UPSELL");
					}
					// Airtime upsell opens the top-up screen with this product's id already
					// chosen.
					f = TopUpFragment.newInstanceWithArgs(msisdn, product.getId(), true, false);
				}
			} else {
				if (Log.isLoggable(TAG, Log.WARN)) {
					Log.w(TAG, "selectedProduct is NULL!");
				}
				f = TopUpFragment.newInstanceAfterRegistration(msisdn, true);
			}
			replaceFragment(f);
		} else {
			// Starts a fresh polling round with the full retry count. topUpPending makes
			// onGetSubscriberDetailsResponse call performTopUp again once the details permit it.
			retryCount = 0;
			topUpPending = true;
			showDefaultProgressDialog();
			scheduleRefresh();
		}
	}

	/**
	 * Keeps a product if it has no pid restriction, no subscriber pid is known yet, or it is an
	 * airtime group ("-1"/"-2"). Otherwise it keeps the product only if one of its pids equals
	 * subscriberPid, ignoring case, or is empty. Example: with subscriberPid "P1", pids [P2, P1]
	 * are kept and [P2] are dropped.
	 */
	public final List<Product> filterAvailableProducts(List<Product> products) {
		List<Product> filterProducts = new ArrayList<>();
		for (Product product : products) {
			if (product.getProductIds().size() == 0
					|| ValidUtil.isEmpty(subscriberPid)
					|| "-1".equals(product.getGroupId())
					|| "-2".equals(product.getGroupId())) {
				// No product id restriction applies, add product into filtered list
				filterProducts.add(product);
			} else {
				for (ProductPids productPID : product.getProductIds()) {
					if (productPID.getProductId().equalsIgnoreCase(subscriberPid) || productPID.getProductId().equalsIgnoreCase("")) {
						// Add this product to filtered list if found allowable product that
						// matches the products allowed by subscriber
						filterProducts.add(product);
						// Stops at the first match so a product is added at most once.
						break;
					}
				}
			}
		}
		return filterProducts;
	}

	public final void startRedirectTimer() {
		// Example: 10 seconds becomes a 10000 ms countdown with one-second ticks; the ticks do
		// nothing, and only onFinish matters.
		final int seconds = appSettings.getRedirectTimerSeconds();
		long duration = TimeUnit.SECONDS.toMillis(seconds);
		redirectTimer = new CountDownTimer(duration, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// When the countdown ends, the subscriber details are queried again, which can
				// lead on to showStatus or performTopUp.
				scheduleRefresh();
			}
		}.start();
	}

	public final void scheduleRefresh() {
		// Queries the subscriber details on the next message loop pass
		Handler h = new Handler();
		h.post(new Runnable() {
			@Override
			public void run() {
				topUpPresenter.getSubscriberDetails(msisdn);
			}
		});
	}

	public final void scheduleStatusRefresh() {
		// Queries the subscriber details after a 5 second delay
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 5 seconds later whether or not the fragment is still shown; the answer
				// reaches this fragment only while it is registered on the bus.
				topUpPresenter.getSubscriberDetails(msisdn);
			}
		}, 5000);
	}

	/**
	 * Needs an exact, case-sensitive "Topup" entry in the allowed actions; missing details or a
	 * null action list give false.
	 */
	public final boolean hasTopUpAction() {
		if (subscriberDetails != null) {
			List<String> actions = subscriberDetails.getAllowAction();
			if (actions != null) {
				for (String action : actions) {
					if ("Topup".equals(action)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Both actions are dimmed while the top-up is shown as in progress; Done still returns to the
	 * dashboard.
	 */
	public final void showTopUpInProgress() {
		ivStatus.setVisibility(View.VISIBLE);
		ivStatus.setImageResource(2131230984);
		llAction.setVisibility(View.VISIBLE);
		btnRefresh.setVisibility(View.GONE);
		llInfo.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		setEnabledWithDimming(tvActionTopUp, false);
		setEnabledWithDimming(tvActionPortIn, false);
		tvSubmittedMessage.setText(getLabel2("topup.status.progress",
				getString(R.string.topup_status_progress)));
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToDashboard();
			}
		});
		btnDone.setText(getLabel2("user_register.success.label.done", getString(R.string.user_register_success_label_done)));
	}

	/**
	 * Shown when a top-up was waiting but the fetched details do not allow one.
	 */
	public final void showTopUpUnknown() {
		showMessageDialog(getLabel2("topup.status.unknown",
				getString(R.string.topup_status_unknown)), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before bindView runs, so the presenters exist when the first posted query
		// fires.
		productCache = new ProductDbManager(getActivity());
		topUpPresenter = new TopUpEngine(getActivity());
		statusPresenter = new BravodexApiService(getActivity());
		ApiBus.register(this);
	}

	@Override
	public void onDestroy() {
		// Cancelling the timer stops its onFinish from starting a query after destroy; the scan
		// images are cleared, and unregistering stops further events.
		super.onDestroy();
		if (redirectTimer != null) {
			redirectTimer.cancel();
		}
		OcrActivity.clearScanImages(getActivity());
		ApiBus.unregister(this);
	}

	/**
	 * Event subscription
	 **/

	@com.squareup.otto.Subscribe
	public void onErrorMessageResponse(ErrorMessage error) {
		// Triggered by API failure
		String msg;
		DialogInterface.OnClickListener listener;

		// Details errors also count toward retryCount. With logging enabled, counts 1, 2 and 3
		// each schedule another query, and the error that brings it to 4 falls through.
		if (error.getApiMethod() == ApiEndpoint.AS_GetSubscriberDetails) {
			retryCount++;
			if (AppConstants.loggingEnabled && retryCount < 4) {
				scheduleRefresh();
				return;
			}

			// When polling ends with no known "Topup" permission, the in-progress view is shown,
			// followed by the redirect timer or a plain re-render.
			subscriberFetched = false;
			hideProgressDialog();
			if (!hasTopUpAction()) {
				showTopUpInProgress();
				if (appSettings.isRedirectTimerEnabled()) {
					startRedirectTimer();
				} else {
					showStatus(status, remark);
				}
				return;
			}

			showStatus(status, remark);

			// If the earlier details do allow top-up, the error dialog appears only when a top-up
			// was waiting; otherwise the screen is only re-rendered.
			if (!topUpPending) {
				return;
			}

			// Falls back to the localized top-up error text when the API gives no user message.
			if (ValidUtil.isEmpty(error.getUiMessage())) {
				msg = getLabel2("user_register.success.error.top_up",
						getString(R.string.user_register_success_error_top_up));
			} else {
				msg = error.getUiMessage();
			}
			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
		} else {
			// Errors from any other endpoint just close the spinner and show the API's message.
			hideProgressDialog();
			msg = error.getUiMessage();
			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		showErrorOkayDialog(msg, listener).show();
	}

	@com.squareup.otto.Subscribe
	public void onGetSubscriberDetailsResponse(GetSubscriberDetailsResponseMessage response) {
		// Example with logging enabled: answers 1 to 3 that lack "Topup" each schedule another
		// query, and the fourth is accepted whatever it allows.
		retryCount++;
		subscriberDetails = response.getBody();
		if (subscriberDetails != null) {
			if (AppConstants.loggingEnabled && retryCount < 4 && !hasTopUpAction()) {
				scheduleRefresh();
				return;
			}

			subscriberFetched = true;
			hideProgressDialog();

			// The pid, balance and nationality are cached in appConfig; empty values are stored as
			// "".
			subscriberPid = subscriberDetails.getpId();
			appConfig.setSubscriberPid(ValidUtil.isEmpty(subscriberPid) ? "" : subscriberPid);
			appConfig.setSubscriberBalance(ValidUtil.isEmpty(subscriberDetails.getBalance()) ? "" : subscriberDetails.getBalance());
			appConfig.setSubscriberNationality(ValidUtil.isEmpty(subscriberDetails.getNationality()) ? "" : subscriberDetails.getNationality());

			// Rendering again after the pid is set lets filterAvailableProducts apply the
			// subscriber's restrictions.
			showStatus(status, remark);

			if (topUpPending) {
				if (hasTopUpAction()) {
					performTopUp();
				} else {
					showTopUpUnknown();
				}
			}
		}
	}

	@com.squareup.otto.Subscribe
	public void onRegistrationSummaryQueryResponse(RegistrationSummaryResponseMessage response) {
		// Only the first registration status is used. Completed or submitted (exact match) keeps
		// the spinner and waits 5 seconds for details; any other status is rendered with its own
		// remark.
		RegistrationSummaryResponseBody responseBody = (RegistrationSummaryResponseBody) response.getBody();
		if (responseBody != null) {
			List<RegistrationStatus> statuses = responseBody.getRegistrationStatus();
			if (!ValidUtil.isEmptyList(statuses)) {
				RegistrationStatus s = statuses.get(0);
				if (getString(R.string.new_user_registration_completed).equals(s.getStatus()) ||
						getString(R.string.new_user_registration_submitted).equals(s.getStatus())) {
					status = s.getStatus();
					scheduleStatusRefresh();
				} else {
					hideProgressDialog();
					showStatus(s.getStatus(), s.getRemark());
				}
			} else {
				// An empty status list re-renders the status already held.
				hideProgressDialog();
				showStatus(status, remark);
			}
		}
	}

	@com.squareup.otto.Subscribe
	public void onTopUpResponse(TopupResponseMessage response) {
		// Fills transaction from the VAS confirmation with the response time (device time when the
		// header has none) and the transaction id, then replaces this screen with the success
		// screen. Any exception is only logged.
		hideProgressDialog();
		try {
			String referenceId = response.getBody().getTransactionId();
			Date date = response.getHeader().getTimestampDateToDevicesTimezone();
			if (date == null) {
				date = Calendar.getInstance().getTime();
			}
			transaction.setAmount(DateUtil.formatDateTimeAmPm(date));
			transaction.setGst(referenceId);
			replaceFragment(TopUpSuccessFragment.newInstanceDecrypted(transaction, null, null, null));
		} catch (Exception e) {
			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		// Cleared whether or not the success screen opened, so a later response cannot reuse this
		// purchase.
		transaction = null;
	}
}
