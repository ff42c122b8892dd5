/*
 * Shows the user's credit balance and the list of staff they can transfer credit to. onCreate
 * registers on the bus, creates the transfer and balance API clients and picks the list labels
 * from the transfer type. Each onStart shows one progress dialog and sends two requests, balance
 * and children. Their replies, or errors for those endpoints, set balanceChecked and
 * staffListChecked, and the dialog closes only once both are true. The children reply builds or
 * refills the list adapter, and tapping a row opens the staff transfer screen with that row's
 * name, number, balance and the transfer type.
 */
package app.credit.transfer;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetChildrenResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetChildrenResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ChildrenDetail;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.ReloadApiClient;
import app.bravodex.api.service.StockEngine;
import billing.identity.Msisdn;
import app.util.CurrencyUtil;
import app.util.ValidUtil;
import app.camera.fragment.MainBaseFragment;
import app.history.adapter.TransferCreditAdapter;
import com.squareup.otto.Subscribe;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class CreditTransferFragment extends MainBaseFragment {

	private static final String TAG = "CreditTransferFragment";

	protected static final String TRANSFER_TYPE = "credit.transfer.type";

	/**
	 * SubDistributor and Distributor get dealer-style labels in onCreate; DealerOwner falls into
	 * the default case and gets staff labels.
	 */
	public enum TransferType {
		DealerOwner, SubDistributor, Distributor
	}

	private TransferType transferType = null;

	private RecyclerView staffList = null;

	private InputMethodManager inputMethodManager = null;

	private TransferCreditAdapter staffAdapter;

	private TextView balanceText;

	private ReloadApiClient transferPresenter;
	private StockEngine balancePresenter;

	private String totalStaffLabel;
	private String transferToStaffLabel;

	/**
	 * This flag and staffListChecked are reset to false before each request and set true by the
	 * reply or its error; checkWhetherToHideLoading needs both.
	 */
	private boolean balanceChecked = false;

	private boolean staffListChecked = false;


	@Override
	public void onStart() {
		super.onStart();

		// Both requests go out on every start, so returning to this screen refreshes both the
		// balance and the list.
		if(balancePresenter != null) {
			showDefaultProgressDialog();

			balanceChecked = false;
			balancePresenter.checkBalance();

			// false because the progress dialog was already shown above; one dialog covers both
			// requests.
			loadChildResponse(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setScreenTitle(getLabel("transfer_credit.title", getString(R.string.transfer_credit_title)));
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		ApiBus.register(this);

		this.transferPresenter = new ReloadApiClient(getActivity());
		this.balancePresenter = new StockEngine(getActivity());

		Bundle imdx = getArguments();
		if (imdx != null) {
			this.transferType = (TransferType) imdx.getSerializable(TRANSFER_TYPE);
		}

		// DealerOwner is handled by the default case.
		switch (this.transferType) {
			case SubDistributor: {
				totalStaffLabel = getLabel("transfer_credit.label.total_dealers", getString(R.string.transfer_credit_label_total_dealers));

				String transferToStaffLabelVal = getString(R.string.transfer_credit_label_transfer_credit_to_your_dealer);
				transferToStaffLabel = getLabel("transfer_credit.label.transfer_credit_to_your_dealer", transferToStaffLabelVal);

				break;
			}

			case Distributor: {
				totalStaffLabel = getLabel("transfer_credit.label.total_dealers_distributors", getString(R.string.transfer_credit_label_total_dealers_distributors));

				String transferToStaffLabelVal = getString(R.string.transfer_credit_label_transfer_credit_to_your_dealer_distributor);
				transferToStaffLabel = getLabel("transfer_credit.label.transfer_credit_to_your_dealer_distributor", transferToStaffLabelVal);

				break;
			}

			default: {
				totalStaffLabel = getLabel("transfer_credit.label.total_staffs", getString(R.string.transfer_credit_label_total_staffs));
				String transferToStaffLabelVal = getString(R.string.transfer_credit_label_transfer_credit_to_your_staff);
				transferToStaffLabel = getLabel("transfer_credit.label.transfer_credit_to_your_staff", transferToStaffLabelVal);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.fragment_transfer_credit, container, false);

		// A failure while binding views is only logged and the inflated view is still returned.
		try {
			initViews(fragmentView);
		} catch (Exception e) {
			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, "initView", e);
			}
		}

		return fragmentView;
	}

	@Subscribe
	public void onCheckBalanceResponse(CheckBalanceResponseMessage responseMessage) {
		CheckBalanceResponseBody responseBody = responseMessage.getBody();

		// balance
		if (responseBody != null && balanceText != null) {
			String creditBalance = responseBody.getBalance();
			// The raw balance goes through formatCentsString and then formatMoneyWithDecimals, and
			// gets the currency string as a prefix.
			balanceText.setText(getString(R.string.currency_rm) + CurrencyUtil.formatMoneyWithDecimals(CurrencyUtil.formatCentsString(creditBalance)));
		}
		
		// Set even when the body is null or the views are not created yet, so the loading dialog
		// can still close.
		this.balanceChecked = true;
		this.checkWhetherToHideLoading();
	}

	private void initViews(final View view) {
		staffList = (RecyclerView) view.findViewById(R.id.lv_staff);
		balanceText = (TextView) view.findViewById(R.id.tv_balance_amount);

		if (staffList != null) {
			staffList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		}

		initBalanceHeader(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ApiBus.unregister(this);
	}

	@Subscribe
	public void onErrorMessage(ErrorMessage responseMessage) {
		// Hides the dialog at once, without waiting for the other request.
		hideProgressDialog();

		try {
			showErrorOkayDialog(responseMessage.getUiMessage(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		} catch (Exception ex) {
			if (Log.isLoggable(TAG, Log.ERROR)) {
				Log.e(TAG, ex.getMessage(), ex);
			}
		}

		// Only errors for the children and balance endpoints mark their flag; errors from any
		// other endpoint leave both flags unchanged.
		ApiEndpoint method = responseMessage.getApiMethod();

		if (method == ApiEndpoint.AS_GetChildren) {
			staffListChecked = true;
		} else if (method == ApiEndpoint.AS_CheckBalance) {
			balanceChecked = true;
		}
	}

	@Subscribe
	public void onGetChildrenResponse(GetChildrenResponseMessage responseMessage) {
		GetChildrenResponseBody responseBody = responseMessage.getBody();
		if (responseBody != null) {
			List<TransferCreditAdapter.StaffItem> staffItems = new ArrayList<TransferCreditAdapter.StaffItem>();
			List<ChildrenDetail> childrenDetails = responseBody.getChildrenDetailList();

			// Valid msisdn list?
			if (!ValidUtil.isEmptyList(childrenDetails)) {
				for (ChildrenDetail childrenDetail : childrenDetails) {
					String formattedMsisdn = childrenDetail.getMsisdn();
					// If formatting throws InvalidParameterException, the raw number from the
					// server is kept.
					try {
						formattedMsisdn = new Msisdn(childrenDetail.getMsisdn(), true).getFormattedNumber();
					} catch (InvalidParameterException e) {
						if (Log.isLoggable(TAG, Log.WARN)) {
							Log.w(TAG, e.getMessage(), e);
						}
					}

					// The status compare ignores case; any other status, including null, marks the
					// staff as inactive.
					boolean active = "ACTIVE".equalsIgnoreCase(childrenDetail.getStatus());

					// The balance is kept as the string returned by formatCentsString and is later
					// passed to the next screen from the row.
					String currentBalance = CurrencyUtil.formatCentsString(childrenDetail.getBalance());

					TransferCreditAdapter.StaffItem staffItem = new TransferCreditAdapter.StaffItem(childrenDetail.getName(), formattedMsisdn, currentBalance, active);
					staffItems.add(staffItem);
				}
			}

			// The first reply builds the adapter and its listeners. Later replies add items to the
			// same adapter, which loadChildResponse has emptied first, so rows are not duplicated.
			if (staffAdapter == null) {
				staffAdapter = new TransferCreditAdapter(getActivity(), staffItems, totalStaffLabel, transferToStaffLabel);
				staffAdapter.setItemClickListener(new TransferCreditAdapter.ItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						// Taps at position 0 are ignored; other rows must carry their StaffItem as
						// the view tag.
						if (position != 0) {
							TransferCreditAdapter.StaffItem staffItem = (TransferCreditAdapter.StaffItem) v.getTag();
							if (staffItem != null) {
								try {
									setCurrentFragment(StaffCreditTransferFragment.newInstance
											(staffItem.getName(), staffItem.getMsisdn(), staffItem.getBalance(), transferType));
								} catch (NumberFormatException e) {
									if (Log.isLoggable(TAG, Log.ERROR)) {
										Log.e(TAG, e.getMessage(), e);
									}
								}
							}
						}
					}
				});
				staffAdapter.setStringResolver(new TransferCreditAdapter.StringResolver() {
					@Override
					public String resolve(String msisdn, String defaultMsisdn) {
						// Delegates to this fragment's getLabel, so adapter text uses the same key
						// lookup with a fallback default as the screen.
						return getLabel(msisdn, defaultMsisdn);
					}
				});
				staffAdapter.setSearchListener(new TransferCreditAdapter.SearchListener() {
					@Override
					public void onSearch(EditText editText) {
						// Closes the soft keyboard and scrolls back to the top so the results are
						// visible.
						inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
						if (staffList != null) {
							staffList.scrollToPosition(0);
						}
					}
				});
			} else {
				staffAdapter.addItems(staffItems);
			}

			if (staffList != null) {
				// Set on every reply, so the adapter is reattached even when it was built before
				// the view existed.
				staffList.setAdapter(staffAdapter);
			}
		}

		// Set even when the body is null, so a bodiless reply still lets the loading dialog close.
		this.staffListChecked = true;
		checkWhetherToHideLoading();
	}

	private void initBalanceHeader(View view) {
		if (view == null) {
			return;
		}

		TextView balanceLabel = (TextView) view.findViewById(R.id.tv_lbl_credit_balance);
		if (balanceLabel != null) {
			balanceLabel.setText(getLabel("transfer_credit.header.label.your_credit_balance", getString(R.string.transfer_credit_header_label_your_credit_balance)));
		}

	}

	/**
	 * Called after each reply; whichever reply arrives second closes the dialog.
	 */
	private void checkWhetherToHideLoading() {
		if (this.balanceChecked && this.staffListChecked) {
			this.hideProgressDialog();
		}
	}

	/**
	 * showLoading is false when called from onStart, which has already shown the dialog.
	 */
	private void loadChildResponse(boolean showLoading) {
		if (this.transferPresenter != null) {
			if (showLoading) {
				this.showDefaultProgressDialog();
			}

			staffListChecked = false;

			if (staffAdapter != null) {
				staffAdapter.clearItems();
			}

			// Sends a single fixed request; no further requests follow from this screen.
			this.transferPresenter.getChildren(1, 10);
		}
	}

	/**
	 * Builds the fragment with its transfer type in the arguments; onCreate switches on that type.
	 */
	public static CreditTransferFragment newInstance(TransferType transferType) {
		CreditTransferFragment creditTransferFragment = new CreditTransferFragment();
		Bundle args = new Bundle();
		args.putSerializable(TRANSFER_TYPE, transferType);
		creditTransferFragment.setArguments(args);
		return creditTransferFragment;
	}

}
