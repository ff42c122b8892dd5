/*
 * Shows the staff list with each member's status and lets the user load a sales summary for one
 * staff number. onCreate creates ReloadApiClient for the list and TopUpEngine for summaries and
 * registers on ApiBus. onCreateView builds an empty adapter, onStart requests the list, and
 * onGetChilrenResponse fills staffItems and passes them to the adapter. When the adapter asks for
 * a summary through searchListener, the callback it passes is kept in salesSummaryCallback until
 * onGetSalesSummaryResponse delivers the parsed result and clears it.
 */
package app.staff.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetChildrenResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSalesSummaryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetChildrenResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetSalesSummaryResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ChildrenDetail;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.bravodex.api.service.ReloadApiClient;
import app.bravodex.api.service.TopUpEngine;
import billing.identity.Msisdn;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.camera.fragment.MainBaseFragment;
import app.history.adapter.SalesSummaryAdapter;
import com.squareup.otto.Subscribe;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StaffSalesSummaryFragment extends MainBaseFragment {

    private static final String TAG = "StaffSalesSummaryFrag";

    /**
     * Rows built from the children response; onStart clears them before each request because the
     * handler appends.
     */
    private List<SalesSummaryAdapter.StaffItem> staffItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private InputMethodManager inputMethodManager;
    private ReloadApiClient staffPresenter;
    private TopUpEngine staffLoader;
    private SalesSummaryAdapter salesSummaryAdapter;
    /**
     * Holds at most one pending callback; a second request before the first reply replaces it, so
     * only the latest requester is answered.
     */
    private SalesSummaryAdapter.SummaryCallback salesSummaryCallback;
    /**
     * Given to the adapter, which calls it with a staff number and the callback that should
     * receive that number's summary.
     */
    private SalesSummaryAdapter.SummaryRequester searchListener = new SalesSummaryAdapter.SummaryRequester() {
        @Override
        public void requestSummary(String msisdn, SalesSummaryAdapter.SummaryCallback salesSummaryCallback) {
            showDefaultProgressDialog();
            staffLoader.getSalesSummaryFor(msisdn);
            // Kept until the sales summary response arrives
            StaffSalesSummaryFragment.this.salesSummaryCallback = salesSummaryCallback;
        }
    };

    public static StaffSalesSummaryFragment newInstance() {
        StaffSalesSummaryFragment fragment = new StaffSalesSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // staffLoader sends the summary requests, and staffPresenter sends the staff list request.
        staffLoader = new TopUpEngine(getActivity());
        staffPresenter = new ReloadApiClient(getActivity());
        ApiBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_sales_summary, container, false);
        try {
            setScreenTitle(getLabel("sales_summary.title", getString(R.string.sales_summary_title)));
            initViews(view);
        } catch (Exception ex) {
            if (Log.isLoggable(TAG, Log.ERROR))
                Log.e(TAG, "initView", ex);
        }
        return view;
    }

    public final void initViews(View view) {
        RelativeLayout rl_staff_search = (RelativeLayout) view.findViewById(R.id.rl_staff_search);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_sales_summary);
        TextView tv_total_staff = (TextView) view.findViewById(R.id.tv_total_staff);
        TextView tv_rec_not_data_found = (TextView) view.findViewById(R.id.tv_record_not_found);
        final int height = getResources().getDimensionPixelSize(R.dimen.searchbox_without_extra_label);

        // The adapter is still null here, so this call creates it with its search and translation
        // hooks before it is attached below.
        showStaffList(new ArrayList<>());

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(salesSummaryAdapter);
        }
    }

    public final void showStaffList(List<SalesSummaryAdapter.StaffItem> staffs) {
        if (staffs != null) {
            // The adapter is created once; later non-null lists only replace its data, and a null
            // list is ignored.
            if (salesSummaryAdapter == null) {
                salesSummaryAdapter = new SalesSummaryAdapter(getActivity(), staffs, searchListener);
                salesSummaryAdapter.setSearchListener(new SalesSummaryAdapter.SearchListener() {
                    @Override
                    public void onSearch(EditText searchBox) {
                        if (searchBox != null) {
                            // Hides the keyboard for the search box and scrolls back to the first
                            // row.
                            inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(0);
                            }
                        }
                    }
                });
                salesSummaryAdapter.setTranslator(new SalesSummaryAdapter.Translator() {
                    @Override
                    public String translate(String originalKey, String originalText) {

                        return getLabel(originalKey, originalText);

                    }
                });
            } else {
                salesSummaryAdapter.setStaffList(staffs);
                salesSummaryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (staffPresenter != null) {
            showDefaultProgressDialog();
            // Cleared before the request because onGetChilrenResponse adds to this list rather
            // than replacing it.
            staffItems.clear();
            staffPresenter.getChildren(1, 10);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onGetChilrenResponse(GetChildrenResponseMessage message) {
        GetChildrenResponseBody responseBody = message.getBody();
        if (responseBody != null) {
            for (ChildrenDetail childrenDetail : responseBody.getChildrenDetailList()) {
                String formattedNumber = childrenDetail.getMsisdn();
                try {
                    // If Msisdn throws InvalidParameterException, the raw number is kept and the
                    // error is logged; other exception types are not caught here.
                    Msisdn msisdn = new Msisdn(childrenDetail.getMsisdn(), true);
                    formattedNumber = msisdn.getFormattedNumber();
                } catch (InvalidParameterException ex) {
                    if (Log.isLoggable(TAG, Log.ERROR))
                        Log.e(TAG, ex.getMessage(), ex);
                }
                // Every row gets the same time: the response header's timestamp converted to the
                // device time zone.
                final Date timestamp = message.getHeader().getTimestampDateToDevicesTimezone();

                // Calling equalsIgnoreCase on the constant means a null status gives false, an
                // inactive row, instead of an exception.
                boolean isActive = "active".equalsIgnoreCase(childrenDetail.getStatus());
                staffItems.add(new SalesSummaryAdapter.StaffItem(formattedNumber, childrenDetail.getName(), DateUtil.formatDateTimeAmPm(timestamp), isActive));
            }
            // After the first load, this hands staffItems to the existing adapter through
            // setStaffList.
            showStaffList(staffItems);
        }
        hideProgressDialog();
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        // Runs for every ErrorMessage on the bus, whatever its api method, showing its UI message
        // in a dialog that its button dismisses.
        showErrorOkayDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

        hideProgressDialog();

    }

    @Subscribe
    public void onGetSalesSummaryResponse(GetSalesSummaryResponseMessage message) {
        // Hidden first, even when no callback is waiting.
        hideProgressDialog();
        if (salesSummaryCallback != null) {
            GetSalesSummaryResponseBody responseBody = message.getBody();
            // With a null body, the callback is neither called nor cleared.
            if (responseBody != null) {
                // Stays null when the response cannot be parsed
                SalesSummaryAdapter.SalesSummary salesSummary = null;
                try {

                    // Counts are parsed with Integer.parseInt and amounts with CurrencyUtil; e.g.
                    // a count of "12" gives 12, while a non-numeric count throws and leaves
                    // salesSummary null. The last argument is whether the msell_access config is
                    // enabled.
                    salesSummary = new SalesSummaryAdapter.SalesSummary(Integer.parseInt(responseBody.getTotalSalesCount()),
                            CurrencyUtil.parseAmount(responseBody.getTotalSalesAmount()),
                            Integer.parseInt(responseBody.getTotalPostSalesCount()),
                            CurrencyUtil.parseAmount(responseBody.getTotalPostSalesAmount()),
                            isConfigEnabled("msell_access")

                    );
                } catch (Exception ex) {
                    if (Log.isLoggable(TAG, Log.ERROR))
                        Log.e(TAG, ex.getMessage(), ex);
                } finally {
                    // The finally block answers the callback even after a parse failure, possibly
                    // with null. It then clears the slot so a later reply is not delivered to the
                    // same requester.
                    salesSummaryCallback.onSummaryLoaded(salesSummary);
                    salesSummaryCallback = null;
                }

            }
        } else {
            // A summary reply with no waiting callback is only logged.
            if (Log.isLoggable(TAG, Log.WARN))
                Log.w(TAG, "requestingSalesSummaryCallback callback missing!!");
        }
    }
}
