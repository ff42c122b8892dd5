/*
 * Shows the pending orders addressed to the current user as recipient, after first loading the
 * user's credit balance. newInstance stores the order type in the arguments. onCreate reads it
 * back, builds the two request helpers and registers on ApiBus, and onCreateView starts the
 * balance check under a progress dialog. onCheckBalanceResponse fills the balance header and only
 * then asks for the list, and onPendingOrderListResponse fills the list. Tapping a row opens the
 * details screen with the parsed balance and the type; the progress dialog spans both requests.
 */
package app.credit.orderdetails;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.GetPendingOrder;

import app.camera.fragment.MainBaseFragment;
import app.bravodex.api.service.StockEngine;
import app.update.PendingOrderHandler;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.order.model2.OrderGroup;
import app.order.model2.PendingOrder;
import app.history.adapter.PendingOrderAdapter;
import app.ui.dialogs.ItemClickCallback;
import androidx.recyclerview.widget.DividerItemDecoration;
import pendingorder.model.PendingOrderItem;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/*
 * show list of pending orders
 * select pending order to check details
 */
public class PendingOrderListFragment extends MainBaseFragment {

    private static final String TAG = "PendingOrderListFrag";
    private static final String PENDING_ORDER_TYPE_KEY = "pending.order.type";
    /**
     * Issues the balance check; it is created in onCreate, and onCreateView starts a request only
     * when it is non-null.
     */
    public StockEngine requestPresenter;
    /**
     * Read from the arguments in onCreate; it stays null when the fragment was built without
     * arguments.
     */
    public OrderType orderType = null;
    public RecyclerView recyclerView;
    public RelativeLayout balanceLayout;

    /**
     * Requests the pending order list once the balance has arrived, and is unregistered in
     * onDestroy.
     */
    public PendingOrderHandler orderManager;

    public enum OrderType {
        SubDistributor,
        Distributor
    }

    /**
     * The type travels in the arguments bundle rather than a field, so onCreate reads it back each
     * time the fragment is created, including after recreation.
     */
    public static PendingOrderListFragment newInstance(OrderType type) {
        PendingOrderListFragment fragment = new PendingOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PENDING_ORDER_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the balance back from the text that onCheckBalanceResponse wrote: the currency string
     * and commas are removed and the rest is parsed, so "<currency> 1,234.50" gives 1234.5.
     * Returns 0 when the layout or text view is missing or the text does not parse, such as before
     * the balance has loaded. replaceAll treats the currency string as a regular expression.
     */
    public final double parseCreditBalance() {
        if (balanceLayout != null) {
            TextView tvBal = balanceLayout.findViewById(R.id.tv_balance_amount);
            if (tvBal != null) {
                try {
                    return Double.parseDouble(
                            tvBal.getText()
                                    .toString()
                                    .replaceAll(getString(R.string.currency_rm), "")
                                    .replaceAll(",", "")
                                    .trim()
                    );
                } catch (NumberFormatException numEx){
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, "getCreditBalance", numEx);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Expects orderType to be set, as onCreate does from newInstance's arguments. The title text
     * and its lookup key follow the type, and any type other than Distributor uses the plain
     * dealer label.
     */
    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_pending_order);
        TextView tvTitle = view.findViewById(R.id.tv_lbl_pending_order_title);
        if (tvTitle != null) {
            String label;
            String langKey;
            switch (orderType) {
                case Distributor:
                    label = getString(R.string.pending_order_label_order_from_your_dealer_distributor);
                    langKey = "pending_order.label.order_from_your_dealer_distributor";
                    break;
                case SubDistributor:
                default:
                    label = getString(R.string.pending_order_label_order_from_your_dealer);
                    langKey = "pending_order.label.order_from_your_dealer";
                    break;
            }
            tvTitle.setText(getLabel(langKey, label));
        }

        // Keeping balanceLayout in a field lets parseCreditBalance and onCheckBalanceResponse find
        // the balance text later.
        balanceLayout = view.findViewById(R.id.rl_credit_balance);
        if (balanceLayout != null) {
            TextView tvLblCreditBal = balanceLayout.findViewById(R.id.tv_lbl_credit_balance);
            tvLblCreditBal.setText(getLabel(
                    "pending_order.header.label.your_credit_balance",
                    getString(R.string.pending_order_header_label_your_credit_balance)
            ));
        }

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPresenter = new StockEngine(getActivity());
        orderManager = new PendingOrderHandler(getActivity(), userStore.getMsisdn());

        Bundle bundle = getArguments();
        if (bundle != null) {
            orderType = (OrderType) bundle.getSerializable(PENDING_ORDER_TYPE_KEY);
        }

        // Registration lasts from onCreate to onDestroy, so responses can arrive before initViews
        // has set the view fields; the handlers check those fields for null.
        ApiBus.register(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pending_order, container, false);
        // Any exception during setup is logged and the inflated view is still returned, so the
        // screen opens even when a step fails.
        try {
            setScreenTitle(getLabel("pending_order.title", getString(R.string.pending_order_title)));
            initViews(view);
            if (requestPresenter != null) {
                // The dialog opened here stays up through both the balance request and the pending
                // order request.
                showDefaultProgressDialog();
                requestPresenter.checkBalance();
            }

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
        ApiBus.unregister(this);
        if (orderManager != null) { orderManager.unregister(); }
    }

    @Subscribe
    public void onErrorResponse(ErrorMessage errorMessage) {
        // An error from either request ends the loading state and shows the message in a dialog
        // whose button only dismisses it.
        hideProgressDialog();
        showErrorOkayDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    @Subscribe
    public void onPendingOrderListResponse(OrderGroup orderGroup) {
        hideProgressDialog();

        List<PendingOrderItem> orderItems = new ArrayList<>();
        // Entries without an order are skipped, so list positions need not match the indexes in
        // orderGroup.
        for(PendingOrder pendingOrder : orderGroup.getItems()) {
            GetPendingOrder order = pendingOrder.getOrder();
            if (order != null) {
                String initiatorName = order.getInitiatorName();
                String creditAmount = CurrencyUtil.formatCentsString(order.getCreditAmount());
                PendingOrderItem item = new PendingOrderItem(
                        order.getOrderId(),
                        initiatorName,
                        order.getInitiatorMsisdn(),
                        creditAmount,
                        DateUtil.parseIso8601UtcDate(order.getOrderDate())
                );
                orderItems.add(item);
            }
        }

        PendingOrderAdapter pendingOrderAdapter = new PendingOrderAdapter(getActivity(), orderItems);
        pendingOrderAdapter.setListener(new ItemClickCallback() {
            @Override
            public void onItemClicked(View v, int position) {
                // The row's item comes from the view's tag, which the adapter has to set, not from
                // the position.
                PendingOrderItem item = (PendingOrderItem) v.getTag();
                if (item != null) {
                    // The balance is read from the displayed text at tap time, so 0 is passed if
                    // it has not loaded or does not parse.
                    navigateTo(PendingOrderDetailsFragment.newInstance(parseCreditBalance(), item, orderType));
                }
            }
        });
        if (recyclerView != null) {
            recyclerView.setAdapter(pendingOrderAdapter);
        }
    }

    @Subscribe
    public void onCheckBalanceResponse(CheckBalanceResponseMessage responseMessage) {
        CheckBalanceResponseBody body = responseMessage.getBody();
        // A null body hides the progress dialog and never requests the list, so the list stays
        // empty.
        if (body != null) {
            if (balanceLayout != null) {
                TextView tvBal = balanceLayout.findViewById(R.id.tv_balance_amount);
                if (tvBal != null) {
                    String amount = body.getBalance();
                    amount = CurrencyUtil.formatCentsString(amount);
                    // Written as the currency string, a space and the formatted amount, which is
                    // the layout parseCreditBalance strips back to a number.
                    tvBal.setText(getString(R.string.currency_rm) + " " +
                        CurrencyUtil.formatMoneyWithDecimals(amount)
                    );
                }
            }

            // Requesting the list only here keeps the calls in order, so list results never arrive
            // before the balance is shown.
            if (orderManager != null) {
                // go to next stage : get pending order list
                orderManager.requestPendingOrders(AppConstants.TopupTypes.TransferDirection.RECIPIENT);
            }
        } else {
            hideProgressDialog();
        }
    }
}
