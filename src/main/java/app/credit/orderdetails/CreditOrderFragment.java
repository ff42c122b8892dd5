package app.credit.orderdetails;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetPendingOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetPendingOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.GetPendingOrder;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.bravodex.api.service.StockEngine;
import app.history.adapter.CreditOrderAdapter;
import app.lib.AppConstants.TopupTypes.TransferDirection;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.ui.dialogs.ItemClickCallback;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.util.ValidUtil;
import pendingorder.model.ReferenceItem;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen UI displaying the list of pending credit orders with status and important details.
 */
public class CreditOrderFragment extends MainBaseFragment {

    /**Recycler view to display all the credit orders*/
    public RecyclerView orderList;

    /**The order details of reseller*/
    public StockEngine orderPresenter;

    /**
     * Creating a new object of this fragment.
     * @return the credit order fragment.
     */
    public static CreditOrderFragment newInstance(){
        CreditOrderFragment fragment = new CreditOrderFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTitle(getLabel2("order_credit.title", getString(R.string.order_credit_title)));

        orderPresenter = new StockEngine(getActivity());
        // Registered from onCreate to onDestroy; the handlers below run for any matching message
        // delivered in that span.
        ApiBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View thisView = inflater.inflate(R.layout.fragment_credit_order, container, false);

        try {
            initViews(thisView);
        } catch (Exception e) {
            if (Log.isLoggable("CreditOrderFragment", Log.ERROR)) {
                Log.e("CreditOrderFragment", "initView", e);
            }
        }

        return thisView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    /**
     * Receiving the API response if an error for this routine.
     * @param message the message from APIs which contains details of the error.
     */
    @Subscribe
    public void onErrorResponse(ErrorMessage message){

        // Takes every ErrorMessage delivered, with no filter on API method. Retry fetches the
        // pending orders again; Cancel only closes the dialog. A failure while building or showing
        // the dialog is only logged.
        hideProgressDialog();

        try {
            String errorMessage = message.getUiMessage();
            showErrorRetryDialog(errorMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            reloadPendingOrders(CreditOrderFragment.this);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            if (Log.isLoggable("CreditOrderFragment", Log.ERROR)) {
                Log.e("CreditOrderFragment", e.getMessage(), e);
            }
        }

    }

    /**
     * Receiving the API response if the get pending order returned success.
     * @param message the response message from API which contains details of retrieving orders of reseller.
     */
    @Subscribe
    public void onGetPendingOrderResponse(GetPendingOrderResponseMessage message){

        GetPendingOrderResponseBody body = message.getBody();
        // A null body leaves any adapter set earlier in place; an empty list clears it. The progress
        // dialog is hidden in every case, after the list is handled.
        if (body != null){

            List<CreditOrderAdapter.CreditOrder> creditOrders = new ArrayList<>();
            List<GetPendingOrder> orders = body.getPendingOrderList();
            if (!ValidUtil.isEmptyList(orders)){

                for (GetPendingOrder order : orders){
                    // The order date goes through the ISO 8601 UTC parser and is shown in the
                    // date-time AM/PM format.
                    Date orderTimestamp = DateUtil.parseIso8601UtcDate(order.getOrderDate());
                    // Only the exact string "1" marks a reference image; null or any other value
                    // gives false.
                    boolean withReferenceImage = "1".equals(order.getWithReferenceImage());
                    CreditOrderAdapter.CreditOrder creditOrder = new CreditOrderAdapter.CreditOrder(order.getOrderId(),
                            CurrencyUtil.formatCentsString(order.getCreditAmount()), DateUtil.formatDateTimeAmPm(orderTimestamp), withReferenceImage);
                    creditOrders.add(creditOrder);
                }

                CreditOrderAdapter creditOrderAdapter = new CreditOrderAdapter(getActivity(), creditOrders);
                creditOrderAdapter.setListener(new ItemClickCallback() {
                    @Override
                    public void onItemClicked(View itemView, int position) {

                        //Display pending order details here
                        CreditOrderAdapter.CreditOrder orderData = (CreditOrderAdapter.CreditOrder) itemView.getTag();
                        // The clicked order is read from the row's view tag, so the adapter must
                        // tag each row with its CreditOrder. A row without a tag ignores the
                        // click.
                        if (orderData != null){
                            // This is the amount already passed through formatCentsString, not the
                            // raw value from the response.
                            String orderAmountInCents = orderData.getAmount();
                            String referenceNo = orderData.getOrderNo();
                            String timestamp = orderData.getTimestamp();
                            ReferenceItem referenceItem = new ReferenceItem(orderAmountInCents, referenceNo, timestamp);
                            openOrderDetailScreen(CreditOrderFragment.this, OrderDetailsFragment.newInstance(referenceItem));
                        }

                    }
                });

                if (orderList != null){
                    orderList.setAdapter(creditOrderAdapter);
                }
            } else if (orderList != null){
                orderList.setAdapter(new CreditOrderAdapter(getActivity(), creditOrders));
            }
        }

        hideProgressDialog();
    }

    /**
     * Initialize the UI components to the default values
     * Example:- Buttons etc
     */
    public final void initViews(View thisView){

        orderList = (RecyclerView) thisView.findViewById(R.id.rv_credit_order);
        if (orderList != null){
            orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
            orderList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }

        Button createOrder = (Button) thisView.findViewById(R.id.btn_create_order);
        if (createOrder != null){
            createOrder.setText(getLabel2("order_credit.label.create_order",
                    getString(R.string.order_credit_label_create_order)));
            createOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //open the screen to create a credit order
                    openCreateOrderScreen(CreditOrderFragment.this, CreateOrderFragment.newInstance());
                }
            });
        }

    }

    /**
     * Retrieving orders as a reseller
     */
    public final void requestPendingOrders(){
        if (orderPresenter != null){
            showDefaultProgressDialog();
            orderPresenter.getPendingOrders(TransferDirection.INITIATOR);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is fetched again whenever the screen becomes visible.
        requestPendingOrders();
    }

    /**
     * Navigating to create an order of reseller
     */
    public static void openCreateOrderScreen(CreditOrderFragment creditOrderFragment, MainBaseFragment fragment) {
        creditOrderFragment.setCurrentFragment(fragment);

    }

    /**
     * Navigating to order details of reseller
     */
    public static void openOrderDetailScreen(CreditOrderFragment creditOrderFragment, MainBaseFragment fragment) {
        creditOrderFragment.setCurrentFragment(fragment);

    }

    /**
     * retrieving the orders of a reseller
     */
    public static void reloadPendingOrders(CreditOrderFragment creditOrderFragment) {
        creditOrderFragment.requestPendingOrders();
    }

}
