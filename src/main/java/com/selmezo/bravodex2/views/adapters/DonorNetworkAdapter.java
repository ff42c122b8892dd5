/*
 * Shows donor network names in a RecyclerView, one text row per string. The adapter keeps the
 * caller's list itself rather than a copy, so changes made to it show up only once the caller
 * notifies the adapter. The context argument is accepted but not stored.
 */
package com.selmezo.bravodex2.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;

import java.util.List;

public class DonorNetworkAdapter extends RecyclerView.Adapter<DonorNetworkAdapter.DonorNetworkHolder> {
    /**
     * Shared with the caller and must not be null, since getItemCount calls size on it.
     */
    public List<String> donorNetworks;

    public DonorNetworkAdapter(Context context, List<String> donorNetworks) {
        this.donorNetworks = donorNetworks;
    }
    @Override
    public int getItemCount() {
        return donorNetworks.size();
    }

    @Override
    public void onBindViewHolder(DonorNetworkHolder holder, int position) {
        String donorNetwork = donorNetworks.get(position);

        // A null or empty name clears the text, so a recycled holder shows a blank row.
        if (!TextUtils.isEmpty(donorNetwork)) {
            holder.tvDonorNetwork.setText(donorNetwork);
        } else {
            holder.tvDonorNetwork.setText("");
        }
    }

    @Override
    public DonorNetworkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_donor_network_item, parent, false);
        // ButterKnife binds tvDonorNetwork inside the holder's constructor, so the field is set
        // before any bind.
        return new DonorNetworkHolder(view);
    }

    public class DonorNetworkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_donor_network)
        public TextView tvDonorNetwork;

        public DonorNetworkHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
