/*
 * Shows the list of history screens the current user may open and opens the one chosen.
 * getHistoryItems builds the entries, each a StatusResult with an integer code and a label, and
 * filters them by user role and by config flags. onCreateView hands the entries to a
 * HistoryAdapter with this fragment as the click listener, and onHistoryClicked maps the code back
 * to a screen. The codes in the two methods must stay in step: 1 replace SIM, 2 port-in, 3 change
 * plan, 4 ownership, 5 registration list, 6 transaction list.
 */
package d.f.a.h.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;

import app.camera.fragment.MainBaseFragment;
import app.changeplan.ui.ChangePlanHistoryFragment;
import app.history.ownership.OwnerHistoryFragment;
import app.history.portin.PortInHistoryFragment;
import app.history.replacesim.ReplaceSimHistoryFragment;
import app.reversal.TransactionListFragment;
import app.lib.AppConstants;
import app.history.adapter.HistoryAdapter;
import app.transfer.history.model.StatusResult;

import java.util.ArrayList;
import java.util.List;

public class HistorySelectionFragment extends MainBaseFragment implements HistoryAdapter.HistoryClickListener {

    public static HistorySelectionFragment newInstance() {
        return new HistorySelectionFragment();
    }

    // Item codes are the ones handled in onItemSelected
    public final List<StatusResult> getHistoryItems() {
        // Add order is display order. Example: a dealer staff user with only history.port_in and
        // history.change_plan enabled and a non-empty activity stack gets [port-in (2), change
        // plan (3)]; with an empty stack the user gets only port-in.
        List<StatusResult> list = new ArrayList<>();
        StatusResult.Builder builder;

        // Only dealer staff can get the registration and transaction entries. Any role other than
        // these two gets an empty list.
        if (staffStore.getUserType() == AppConstants.UserRole.DEALER_STAFF) {
            if (isConfigEnabled("history.registration")){
                builder = new StatusResult.Builder();
                builder.setCode(5);
                builder.setMessage(getLabel2("dashboard.ds.operation.registration_history", getString(R.string.dashboard_ds_operation_registration_history)));
                list.add(builder.build());
            }

            if (isConfigEnabled("history.port_in")){
                builder = new StatusResult.Builder();
                builder.setCode(2);
                builder.setMessage(getLabel2("dashboard.ds.portin.history", getString(R.string.dashboard_ds_portin_history)));
                list.add(builder.build());
            }

            // For staff, the transaction, replace SIM, ownership and change plan entries also need
            // isActivityStackEmpty() to be false; registration and port-in do not.
            if (isConfigEnabled("history.transaction") && !isActivityStackEmpty()) {
                builder = new StatusResult.Builder();
                builder.setCode(6);
                builder.setMessage(getLabel2("dashboard.ds.operation.transaction_history", getString(R.string.dashboard_ds_operation_transaction_history)));
                list.add(builder.build());
            }

            if (isConfigEnabled("history.replace_sim") && !isActivityStackEmpty()){
                builder = new StatusResult.Builder();
                builder.setCode(1);
                builder.setMessage(getLabel2("dashboard.ds.operation.replace.sim.history", getString(R.string.dashboard_ds_operation_replace_sim_history)));
                list.add(builder.build());
            }

            if (isConfigEnabled("history.change_ownership") && !isActivityStackEmpty()) {
                builder = new StatusResult.Builder();
                builder.setCode(4);
                builder.setMessage(getLabel2("history.lbl.title.owner", getString(R.string.history_lbl_title_owner)));
                list.add(builder.build());
            }

            if (isConfigEnabled("history.change_plan") && !isActivityStackEmpty()){
                builder = new StatusResult.Builder();
                builder.setCode(3);
                builder.setMessage(getLabel2("history.lbl.title.plan", getString(R.string.history_lbl_title_plan)));
                list.add(builder.build());
            }
        } else if (staffStore.getUserType() == AppConstants.UserRole.DEALER_OWNER) {
            if (isConfigEnabled("history.port_in")){
                builder = new StatusResult.Builder();
                builder.setCode(2);
                builder.setMessage(getLabel2("dashboard.ds.portin.history", getString(R.string.dashboard_ds_portin_history)));
                list.add(builder.build());
            }

            if (isConfigEnabled("history.replace_sim")){
                builder = new StatusResult.Builder();
                builder.setCode(1);
                builder.setMessage(getLabel2("dashboard.ds.operation.replace.sim.history", getString(R.string.dashboard_ds_operation_replace_sim_history)));
                list.add(builder.build());
            }

            if (isConfigEnabled("history.change_ownership")) {
                builder = new StatusResult.Builder();
                builder.setCode(4);
                builder.setMessage(getLabel2("history.lbl.title.owner", getString(R.string.history_lbl_title_owner)));
                list.add(builder.build());
            }

            if (isConfigEnabled("history.change_plan")) {
                builder = new StatusResult.Builder();
                builder.setCode(3);
                builder.setMessage(getLabel2("history.lbl.title.plan", getString(R.string.history_lbl_title_plan)));
                list.add(builder.build());
            }
        }

        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed session check does not return early or stop creation; it only calls
        // showAccessDeniedError.
        if (!isSessionActive()) {
            showAccessDeniedError();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_selection, container, false);
        setScreenTitle(getLabel2("dashboard.ds.operation.history", getString(R.string.dashboard_ds_operation_history)));
        RecyclerView rvHistorySelection = view.findViewById(R.id.rv_history_selection);
        rvHistorySelection.setLayoutManager(new LinearLayoutManager(getContext()));
        // Items are built once each time the view is created, so role or config changes appear
        // only when the view is recreated.
        HistoryAdapter historyAdapter = new HistoryAdapter(getHistoryItems());
        historyAdapter.setListener(this);
        rvHistorySelection.setAdapter(historyAdapter);
        return view;
    }

    @Override
    public void onHistoryClicked(int code) {
        // Unknown codes do nothing. Codes 5 and 6 open the same list fragment with different keys.
        switch (code) {
            case 2:
                setCurrentFragment(PortInHistoryFragment.newInstance());
                break;
            case 1:
                setCurrentFragment(ReplaceSimHistoryFragment.newInstance());
                break;
            case 5:
                setCurrentFragment(TransactionListFragment.newInstance("transaction_list.registration"));
                break;
            case 6:
                setCurrentFragment(TransactionListFragment.newInstance("transaction_list.transaction"));
                break;
            case 4:
                setCurrentFragment(OwnerHistoryFragment.newInstance());
                break;
            case 3:
                setCurrentFragment(ChangePlanHistoryFragment.newInstance());
                break;
        }
    }
}
