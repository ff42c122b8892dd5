/*
 * Lists the caller's staff accounts and lets the user suspend or reactivate each one after a
 * confirmation sheet, or open a password change for one. The fragment registers on ApiBus in
 * onCreate and unregisters in onDestroy. Requests go out through ReloadApiClient, and their
 * results come back as bus events to the @Subscribe methods, matched by message type rather than
 * by request. A status change flows from the adapter's onSuspendChanged through
 * ConfirmShowListener to ConfirmClickListener, which records selectedStaff and pendingActive so
 * the response or error handler can update or revert that row.
 */
package app.staff.ui;

import android.app.Dialog;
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
import com.selmezo.bravodex2.lib.api.response.GetChildrenResponseMessage;
import com.selmezo.bravodex2.lib.api.response.UpdateStaffStatusResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetChildrenResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.UpdateStaffStatusResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ChildrenDetail;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.bravodex.api.service.ReloadApiClient;
import billing.identity.Msisdn;
import app.login2.LoginProfile;
import app.camera.fragment.ChangePasswordFragment;
import app.camera.fragment.MainBaseFragment;
import app.history.adapter.ManageStaffAdapter;
import app.transfer.history.model.StaffDetails;
import app.ui.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the adapter's search, password, switch and translation callbacks, but only from the
 * adapter built in onGetChildrenResponse; the empty adapter from onCreateView gets no listener.
 */
public class ManageStaffFragment extends MainBaseFragment implements ManageStaffAdapter.StaffActionListener {

    private final String TAG = "ManageStaffFragment";
    RecyclerView recyclerView;
    TextView totalStaffLabel;
    private ManageStaffAdapter staffAdapter;
    /**
     * Rows for the adapter built in onGetChildrenResponse; the status handlers find a row here
     * with indexOf, which relies on StaffDetails equality.
     */
    private List<StaffDetails> staffList = new ArrayList<>();
    /**
     * Staff member of the most recent confirmed change. Only one change is tracked, so a second
     * confirmation before the first reply replaces it.
     */
    private StaffDetails selectedStaff;
    /**
     * Requested state for selectedStaff, true to activate and false to suspend; the error handler
     * applies its negation to revert.
     */
    private boolean pendingActive;
    private InputMethodManager inputMethodManager;
    /**
     * Sends the getChildren and updateStaffStatus requests; it is created in onCreate, and
     * loadStaff and the confirm button send nothing while it is null.
     */
    private ReloadApiClient staffPresenter;

    public static ManageStaffFragment newInstance() {
        ManageStaffFragment fragment = new ManageStaffFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTitle(getLabel("manage_staff.title", getString(R.string.manage_staff_title)));
        staffPresenter = new ReloadApiClient(getActivity());

        LoginProfile loginProfile = new LoginProfile(requireContext());

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registering here and unregistering in onDestroy keeps the subscribers live for the whole
        // fragment lifetime, even while the view is destroyed and recreated.
        ApiBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_staff, container, false);

        try {
            recyclerView = view.findViewById(R.id.rv_manage_staff);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // An empty adapter gives the list something to show before the first response;
                // onGetChildrenResponse replaces it.
                recyclerView.setAdapter(new ManageStaffAdapter(getActivity(), new ArrayList<>()));
            }
        } catch (Exception ex) {
            // Inflation errors in the list setup are only logged, and the view is still returned.
            if (Log.isLoggable(TAG, Log.ERROR))
                Log.e(TAG, "initView", ex);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before every load because onGetChildrenResponse appends with addAll; without
        // this, each return to the screen would duplicate every row.
        staffList.clear();
        loadStaff();
    }

    public final void loadStaff() {
        if (staffPresenter != null) {

            // The progress dialog is hidden again by onGetChildrenResponse or
            // errorMessageResponse.
            showDefaultProgressDialog();
            staffPresenter.getChildren(1, 10);
        }
    }

    /**
     * Builds the bottom sheet with title and content only; the buttons are added by the show
     * listener once the dialog is displayed.
     */
    public void showConfirmDialog(String title, String content, DialogInterface.OnShowListener showListener) {
        View dialogView = View.inflate(getActivity(), R.layout.view_confirm_generic, null);
        TextView tv_confirm_title = (TextView) dialogView.findViewById(R.id.message_title);
        TextView tv_confirm_content = (TextView) dialogView.findViewById(R.id.message_content);

        tv_confirm_title.setText(title);
        tv_confirm_content.setVisibility(View.VISIBLE);
        tv_confirm_content.setText(content);

        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(getActivity());
        builder.setContentView(dialogView);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(showListener);
        dialog.show();
    }

    @Subscribe
    public void onGetChildrenResponse(GetChildrenResponseMessage message) {
        GetChildrenResponseBody responseBody = message.getBody();

        // A null body, or a null or empty list, leaves the current rows and adapter as they are;
        // only the progress dialog is hidden.
        if (responseBody != null && responseBody.getChildrenDetailList() != null && !responseBody.getChildrenDetailList().isEmpty()) {
            List<StaffDetails> staffItemList = new ArrayList<>();
            for (ChildrenDetail childrenDetail : responseBody.getChildrenDetailList()) {
                // The comparison ignores case, so "ACTIVE" or "Active" counts as active and any
                // other status as suspended.
                final boolean isActive = childrenDetail.getStatus().equalsIgnoreCase("active");
                final StaffDetails itemModel = new StaffDetails(childrenDetail.getMsisdn(), childrenDetail.getName(), isActive);
                staffItemList.add(itemModel);
            }

            staffList.addAll(staffItemList);

            // A new adapter is made on every non-empty response, with this fragment as its
            // listener, and the layout manager is set again with it.
            staffAdapter = new ManageStaffAdapter(getActivity(), staffList);
            staffAdapter.setListener(this);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(staffAdapter);
            }
            if (totalStaffLabel != null) {
                String str_total_staff = getLabel("manage_staff.label.total_staff", getString(R.string.manage_staff_label_total_staff));
                // Shows the translated label, a colon and the adapter's count, e.g. "<label>: 4"
                // for four rows.
                totalStaffLabel.setText(str_total_staff + ": " + staffAdapter.getItemCount());
            }


        }
        // Runs for empty and non-empty responses alike, so the dialog from loadStaff never stays
        // up after a reply.
        hideProgressDialog();
    }

    @Subscribe
    public void updateStaffStatusResponse(UpdateStaffStatusResponseMessage message) {
        UpdateStaffStatusResponseBody responseBody = message.getBody();
        if (responseBody != null) {
            // selectedStaff and pendingActive were set by ConfirmClickListener before the request.
            // selectedStaff may be missing after a reload, so the row is only updated when found.
            int i = staffList.indexOf(selectedStaff);
            if (i >= 0) {
                final StaffDetails sdet = staffList.get(i);
                sdet.setAccountActivated(pendingActive);
                // Redraws every row so the switch reflects the stored state.
                staffAdapter.notifyDataSetChanged();
            }
        }
        hideProgressDialog();
    }

    @Subscribe
    public void errorMessageResponse(ErrorMessage errorMessage) {
        // Hidden first, whatever api method failed.
        hideProgressDialog();
        try {
            switch (errorMessage.getApiMethod()) {
                // This case has no break, so a getChildren error falls through and gets the same
                // dialog and revert step as a status update error.
                case AS_GetChildren: {
                }
                case AS_UpdateStaffStatus: {
                    showErrorOkayDialog(errorMessage.getUiMessage(), (dialog, which) -> dialog.dismiss()).show();
                    // Revert the status of the staff member that was being changed
                    final int i = staffList.indexOf(selectedStaff);
                    final StaffDetails sdet = staffList.get(i);
                    // Negating pendingActive restores the state from before the toggle; e.g. a
                    // failed activation, with pendingActive true, sets the row back to suspended.
                    sdet.setAccountActivated(!pendingActive);
                    staffAdapter.notifyDataSetChanged();
                    break;
                }
                // Errors from other api methods only close the progress dialog.
                default: {
                }
            }
        } catch (Exception ex) {
            // Any exception while handling the error is logged at ERROR level when loggable and is
            // not rethrown.
            if (Log.isLoggable(TAG, Log.ERROR))
                Log.e(TAG, ex.getMessage(), ex);
        }
    }

    @Override
    public void onSearch(EditText searchBox) {
        if (searchBox != null) {
            // Hides the keyboard for the search box and scrolls to the first row; a null box does
            // nothing.
            inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onChangePassword(String query) {
        // Opens the password change screen for the staff number passed as query.
        setCurrentFragment(ChangePasswordFragment.newInstanceForMsisdn(query));
    }

    @Override
    public void onSuspendChanged(ManageStaffAdapter.StaffViewHolder holder, StaffDetails staff, boolean isChecked) {

        String title;
        if (isChecked) {
            title = getLabel("manage_staff.activate.confirm.title", getString(R.string.manage_staff_activate_confirm_title));
        } else {
            title = getLabel("manage_staff.suspend.confirm.title", getString(R.string.manage_staff_suspend_confirm_title));
        }
        Msisdn msisdn = null;
        try {
            // If Msisdn rejects the number, the content falls back to the raw string, giving "name
            // - raw number" instead of the formatted form.
            msisdn = new Msisdn(staff.getMsisdn(), true);
        } catch (Exception ex) {
            if (Log.isLoggable(TAG, Log.WARN))
                Log.w(TAG, "Invalid msisdn=[" + staff.getMsisdn() + "]", ex);
        }

        String content = staff.getName() + " - " + (msisdn == null ? staff.getMsisdn() : msisdn.getFormattedNumber());

        // Captures the staff member, the requested state and the row's holder so the buttons know
        // which row to change or restore.
        final ConfirmShowListener shwList = new ConfirmShowListener(this, staff, isChecked, holder);

        showConfirmDialog(title, content, shwList);

    }

    @Override
    public String translate(String originalKey, String originalText) {
        return getLabel(originalKey, originalText);
    }

    /**
     * Adds Confirm and Cancel to the sheet when it appears and keeps the row's staff, requested
     * state and view holder for the two click listeners.
     */
    private class ConfirmShowListener implements DialogInterface.OnShowListener {

        private final ManageStaffFragment fragment;
        private final StaffDetails staff;
        private final boolean active;
        private final ManageStaffAdapter.StaffViewHolder holder;

        public ConfirmShowListener(ManageStaffFragment fragment, StaffDetails staff, boolean active, final ManageStaffAdapter.StaffViewHolder holder) {
            this.fragment = fragment;
            this.staff = staff;
            this.active = active;
            this.holder = holder;
        }

        @Override
        public void onShow(DialogInterface dialog) {
            // Adds no buttons once the fragment is detached, because getString needs an attached
            // fragment.
            if (!fragment.isAdded()) {
                return;
            }

            // The cast holds because showConfirmDialog builds the dialog with
            // BottomSheetDialog.Builder.
            final BottomSheetDialog sheetDialog = ((BottomSheetDialog) dialog);

            sheetDialog.setPositiveButton(fragment.getLabel("global.label.confirm", fragment.getString(R.string.global_label_confirm)),
                    new ConfirmClickListener(this, sheetDialog));
            sheetDialog.setNegativeButton(fragment.getLabel("global.label.cancel", fragment.getString(R.string.global_label_cancel)),
                    new CancelClickListener(this, sheetDialog));
        }

        private class ConfirmClickListener implements View.OnClickListener {

            private final ConfirmShowListener confirmShowListener;
            private final BottomSheetDialog dialog;

            public ConfirmClickListener(ConfirmShowListener confirmShowListener, BottomSheetDialog dialog) {
                this.confirmShowListener = confirmShowListener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // Stored before the request because the response and error handlers get no staff
                // identity and read these fields to find the row and state.
                confirmShowListener.fragment.selectedStaff = confirmShowListener.staff;
                confirmShowListener.fragment.pendingActive = confirmShowListener.active;
                dialog.dismiss();

                // With no client, nothing is sent and the switch stays toggled with no progress
                // dialog.
                if (confirmShowListener.fragment.staffPresenter != null) {
                    confirmShowListener.fragment.showDefaultProgressDialog();
                    confirmShowListener.fragment.staffPresenter.updateStaffStatus(confirmShowListener.staff.getMsisdn(), confirmShowListener.active);
                }
            }
        }

        private class CancelClickListener implements View.OnClickListener {

            private final ConfirmShowListener confirmShowListener;
            private final BottomSheetDialog dialog;

            public CancelClickListener(ConfirmShowListener confirmShowListener, BottomSheetDialog dialog) {
                this.confirmShowListener = confirmShowListener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // Switch back without notifying the holder's listener
                confirmShowListener.holder.suspendSwitch.setOnCheckedChangeListener(null);
                // Sets the opposite of the requested state, the value before the toggle. Putting
                // the holder back as listener afterwards restores normal toggling for that row.
                confirmShowListener.holder.suspendSwitch.setChecked(!confirmShowListener.active);
                confirmShowListener.holder.suspendSwitch.setOnCheckedChangeListener(confirmShowListener.holder);
                dialog.dismiss();
            }
        }
    }

}
