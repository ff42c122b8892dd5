/*
 * Shows a dialog with four vertical lists of strings and a done button that closes it. The
 * caller's map of lists goes into the fragment arguments in newInstance and is read back in
 * onCreate. onCreateView then binds the views through ButterKnife and calls setupViews. setupViews
 * gives each list the map entry stored under its own fixed key. An optional TextFormatter, set
 * through setPresenter, can replace the button label.
 */
package com.selmezo.bravodex2.views.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.views.adapters.DonorNetworkAdapter;

import androidx.recyclerview.widget.DividerItemDecoration;
import app.ui.dialogs.TextFormatter;

import java.util.HashMap;
import java.util.List;

public class DonorNetworkDialog extends AppCompatDialogFragment {

    @BindView(R.id.rl_celcom) public RecyclerView rvCelcom;
    @BindView(R.id.rl_altel) public RecyclerView rvAltel;
    @BindView(R.id.rl_digi) public RecyclerView rvDigi;
    @BindView(R.id.rl_umobile) public RecyclerView rvUMobile;
    @BindView(R.id.btn_done) public Button btnDone;

    /**
     * Optional, and read only once in setupViews, so it has to be set before the view is created
     * or the button keeps its layout text.
     */
    public TextFormatter presenter;
    public HashMap<String, List<String>> donorNetworks;

    /**
     * Passing the map through the arguments Bundle rather than a field lets onCreate read it back
     * when the system recreates the fragment from saved state.
     */
    public static DonorNetworkDialog newInstance(HashMap<String, List<String>> donorNetworks) {
        Bundle args = new Bundle();
        args.putSerializable("ARG_DONOR_NETWORK", donorNetworks);

        DonorNetworkDialog dialog = new DonorNetworkDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must happen before setupViews, because setupViews uses the bound
        // RecyclerViews and button directly.
        View v = inflater.inflate(R.layout.view_donor_network, container);
        ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    public final void setupViews() {
        if (presenter != null) {
            // The formatter gets the key and the string resource, so the resource text is what it
            // can fall back on.
            btnDone.setText(presenter.format("btn.done", getString(R.string.btn_done)));
        }

        // Each list gets its own vertical divider and an adapter over one map entry; when a key is
        // absent, get returns null and that null is handed to the adapter.
        rvCelcom.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        rvCelcom.setAdapter(new DonorNetworkAdapter(getContext(), donorNetworks.get("KEY_DONOR_NETWORK_CELCOM")));

        rvAltel.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        rvAltel.setAdapter(new DonorNetworkAdapter(getContext(), donorNetworks.get("KEY_DONOR_NETWORK_ALTEL")));

        rvDigi.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        rvDigi.setAdapter(new DonorNetworkAdapter(getContext(), donorNetworks.get("KEY_DONOR_NETWORK_DIGI")));

        rvUMobile.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        rvUMobile.setAdapter(new DonorNetworkAdapter(getContext(), donorNetworks.get("KEY_DONOR_NETWORK_U_MOBILE")));
    }

    /**
     * There is no id here; the generated binding attaches this handler to the done button only.
     */
    @OnClick
    public void onClick(View view) {
        dismiss();
    }

    public void setPresenter(TextFormatter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 hides the dialog title
        setStyle(1, 0);
        // onCreate runs before onCreateView, so the map is ready when setupViews reads it; with no
        // arguments an empty map is used and every lookup yields null.
        donorNetworks = getArguments() != null ? (HashMap<String, List<String>>) getArguments().getSerializable("ARG_DONOR_NETWORK") : new HashMap<>();
    }
}
