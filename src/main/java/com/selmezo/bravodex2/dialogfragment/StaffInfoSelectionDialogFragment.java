/*
 * Fetches the signed-in user's staff list, shows it in a spinner and hands the chosen staff member
 * back to the target fragment. onCreate registers on ApiBus and reads the user MSISDN;
 * onCreateView binds the views and installs the adapter; onStart widens the window and requests
 * the list behind a progress overlay. The reply reaches onVerifyBreResult, which fills the adapter
 * and preselects the entry matching the "staffcontact" argument, while onAPIErrorResponse only
 * hides the progress. Each spinner selection fills the detail labels and enables Done only for a
 * non-empty MSISDN; Done passes name, ID number and contact to onActivityResult.
 */
package com.selmezo.bravodex2.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import app.api.bus.ApiBus;
import app.bravodex.api.service.ReloadApiClient;
import app.login2.LoginProfile;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetStaffInfoResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetStaffInfoResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.StaffInfo;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class StaffInfoSelectionDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment {

    @BindView(R.id.spinner_contact_name)
    public Spinner spinnerContactName;
    @BindView(R.id.tv_staff_id_type)
    public TextView tvStaffIdType;
    @BindView(R.id.tv_staff_id_no)
    public TextView tvStaffIdNo;
    @BindView(R.id.tv_staff_msisdn)
    public TextView tvStaffMsisdn;
    @BindView(R.id.rl_progressbar)
    public RelativeLayout progressBar;
    @BindView(R.id.btn_done)
    public Button btnDone;

    @BindString(R.string.postpaid_registration_lbl_select_profile)
    public String textSelectProfile;

    public String userMsisdn;
    public ReloadApiClient staffInfoPresenter;
    public StaffInfoAdapter staffAdapter;

    /**
     * MSISDN of the current spinner entry; empty while the placeholder is selected, which keeps
     * Done disabled.
     */
    public String selectedMsisdn;

    /**
     * Returns "" when there is no arguments bundle, but null when the bundle lacks the key;
     * findPositionByMsisdn treats both as no match.
     */
    public final String getStaffContact() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("staffcontact");
        }

        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.CustomNoTitleDialog);
        // Paired with unregister in onDestroy, so bus replies reach this fragment for its whole
        // lifetime between the two calls.
        ApiBus.register(this);

        staffInfoPresenter = new ReloadApiClient(getContext());
        userMsisdn = new LoginProfile(getContext()).getProfileMsisdn();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_staff_info_selection_dialog, container, false);
        // Binding must come before the adapter below, because the placeholder's name is read from
        // textSelectProfile, which the binding fills.
        ButterKnife.bind(this, rootView);

        // A fresh mutable list is passed because the adapter constructor inserts its placeholder
        // at index 0.
        staffAdapter = new StaffInfoAdapter(getContext(), R.layout.spinner_item_text_normal, new ArrayList<>());
        staffAdapter.setDropDownViewResource(R.layout.spinner_item_text_large);
        spinnerContactName.setAdapter(staffAdapter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        ApiBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // MATCH_PARENT on both axes makes the dialog fill the screen.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        staffInfoPresenter = new ReloadApiClient(getContext());
        // Runs on every start, so coming back to the dialog fetches the list again.
        fetchStaffInfo();
    }

    public final void fetchStaffInfo() {
        // The overlay stays visible until one of the @Subscribe handlers below hides it.
        showProgress();
        staffInfoPresenter.getStaffInfo(userMsisdn);
    }

    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public final void displayStaffInfo(StaffInfo staffInfo) {
        tvStaffMsisdn.setText(staffInfo.getMsisdn());
        // The placeholder's empty idType maps to an empty label.
        tvStaffIdType.setText(getIdTypeLabel(staffInfo.getIdType()));
        tvStaffIdNo.setText(staffInfo.getIdno());
        updateDoneButton();
    }

    public final String getIdTypeLabel(String idType) {
        // Any code other than "1", "2" or "3" returns an empty label.
        switch (idType) {
            case "1":
                return "NRIC";
            case "2":
                return "Passport";
            case "3":
                return "Other";
            default:
                return "";
        }
    }

    // Subscribe event bus

    @Subscribe
    public void onVerifyBreResult(GetStaffInfoResponseMessage response) {
        // The cast assumes the reply body is a GetStaffInfoResponseBody.
        GetStaffInfoResponseBody staffInfoBody = (GetStaffInfoResponseBody) response.getBody();
        List<StaffInfo> staffInfoList = staffInfoBody.getStaffInfo();
        // setItems keeps the placeholder at position 0 ahead of the fetched entries.
        staffAdapter.setItems(staffInfoList);

        selectedMsisdn = getStaffContact();
        // Example: with items [placeholder, A "0121", B "0199"] and argument "0199", position 2 is
        // selected. A missing or unmatched argument selects the placeholder at 0.
        spinnerContactName.setSelection(staffAdapter.findPositionByMsisdn(selectedMsisdn));

        hideProgress();
    }

    @Subscribe
    public void onAPIErrorResponse(ErrorMessage response) {
        hideProgress();
    }

    @OnClick(R.id.ib_dismiss)
    public void onButtonDismissClicked() {
        dismiss();
    }

    @OnItemSelected(R.id.spinner_contact_name)
    public void spinnerContactNumberSelected(Spinner spinner, int position) {
        // Also fires for the placeholder at position 0, which empties selectedMsisdn and so
        // disables Done.
        StaffInfo selectedStaffInfo = staffAdapter.getItem(position);
        selectedMsisdn = selectedStaffInfo.getMsisdn();
        displayStaffInfo(selectedStaffInfo);
    }

    @OnClick(R.id.btn_done)
    public void onButtonDoneClicked() {
        returnSelectedStaff();
    }

    public final void returnSelectedStaff() {
        // Done is enabled only while selectedMsisdn is non-empty, so this is normally a fetched
        // staff entry and not the placeholder.
        StaffInfo selectedStaffInfo = (StaffInfo) spinnerContactName.getSelectedItem();

        Intent intent = new Intent();
        intent.putExtra("staffname", selectedStaffInfo.getName());
        intent.putExtra("staffidnumber", selectedStaffInfo.getIdno());
        // Uses the same "staffcontact" key that getStaffContact reads from the arguments.
        intent.putExtra("staffcontact", selectedStaffInfo.getMsisdn());
        getActivity().setIntent(intent);
        // The result goes straight to the target fragment's onActivityResult with RESULT_OK and
        // the intent set just above, and the dialog then closes.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());
        dismiss();
    }

    public final void updateDoneButton() {
        btnDone.setEnabled(!TextUtils.isEmpty(selectedMsisdn));
    }

    // Position 0 always holds the "select profile" placeholder entry.
    public class StaffInfoAdapter extends ArrayAdapter<StaffInfo> {

        /**
         * The same list object the base ArrayAdapter was built with. getItem and getCount are
         * overridden to read it directly.
         */
        public List<StaffInfo> items;
        /**
         * One instance, built once and put back at the head on each setItems, so its name stays
         * the select-profile text.
         */
        public StaffInfo placeholder;

        public StaffInfoAdapter(Context context, int resource, List<StaffInfo> items) {
            super(context, resource, items);
            this.items = items;
            this.placeholder = createPlaceholderItem();
            this.items.add(0, placeholder);
        }

        public final StaffInfo createPlaceholderItem() {
            return new StaffInfo.Builder()
                    .dealerCode("")
                    .idno("")
                    .idType("")
                    .name(textSelectProfile)
                    .msisdn("")
                    .build();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The cast requires the drop-down item layout's root to be a TextView. Its text is
            // then replaced with the staff name.
            TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
            tv.setText(getItem(position).getName());

            return tv;
        }

        @Override
        public StaffInfo getItem(int position) {
            return items.get(position);
        }

        public int findPositionByMsisdn(String msisdn) {
            // An empty or null msisdn skips the search, so the placeholder's own empty MSISDN is
            // never matched.
            if (!TextUtils.isEmpty(msisdn)) {
                for (int i = 0; i < getCount(); i++) {
                    if (msisdn.equals(getItem(i).getMsisdn())) {
                        return i;
                    }
                }
            }
            // Falls back to the placeholder when nothing matches.
            return 0;
        }

        public void setItems(List<StaffInfo> newStaffList) {
            // Clearing also removes the placeholder, so it is added back before the new entries to
            // keep it at position 0.
            items.clear();
            items.add(placeholder);
            items.addAll(newStaffList);
            // Tells the spinner the data changed so it reads getCount and the item views again.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same TextView requirement as the drop-down view, applied to the closed spinner's
            // item layout.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setText(getItem(position).getName());

            return tv;
        }
    }

}
