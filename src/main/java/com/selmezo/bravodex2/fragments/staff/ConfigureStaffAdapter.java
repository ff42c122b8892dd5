/*
 * Shows a list of StaffInfo records as RecyclerView rows, each with name, ID number and msisdn
 * plus edit and remove actions. onCreateViewHolder inflates a row, and its ItemHolder fills the
 * static labels once from the TextFormatter. onBindViewHolder fills in the values for each staff
 * member and attaches click handlers. These handlers pass the item and its current position to the
 * registered OnStaffActionListener. The displayed list is the one given to the constructor, and
 * updateStaffList edits it in place.
 */
package com.selmezo.bravodex2.fragments.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.StaffInfo;

import app.ui.dialogs.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class ConfigureStaffAdapter extends RecyclerView.Adapter<ConfigureStaffAdapter.ItemHolder> {

  public Context context;
  public List<StaffInfo> staffList = new ArrayList<>();
  public OnStaffActionListener listener;
  public TextFormatter stringProvider;

  public ConfigureStaffAdapter(Context context, List<StaffInfo> staffInfoList, TextFormatter provider) {
    // The caller's list is kept rather than copied, so the clear and addAll in updateStaffList
    // also change the list the caller holds.
    this.staffList = staffInfoList;
    this.context = context;
    this.stringProvider = provider;
  }

  @Override
  public void onBindViewHolder(ItemHolder holder, int position) {
    // The item is captured for the click handlers, but the position is read through
    // getAdapterPosition at click time, so it reflects inserts or removals made after binding.
    final StaffInfo staff = staffList.get(position);
    holder.tvName.setText(staff.getName());
    holder.tvMsisdn.setText(staff.getMsisdn());
    holder.tvIdNo.setText(staff.getIdno());

    holder.tvEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicks made before setListener is called, or after it is set to null, do nothing.
        if (listener != null) {
          listener.onEditClicked(staff, holder.getAdapterPosition());
        }
      }
    });

    holder.tvRemove.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onRemoveClicked(staff, holder.getAdapterPosition());
        }
      }
    });
  }

  @Override
  public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_configure_staff_info, parent, false);
    return new ItemHolder(v, stringProvider);
  }

  public void setListener(OnStaffActionListener listener) {
    this.listener = listener;
  }

  /**
   * A null newList throws in addAll after the list has already been cleared. notifyDataSetChanged
   * redraws every row rather than animating individual changes.
   */
  public void updateStaffList(List<StaffInfo> newList) {
    this.staffList.clear();
    this.staffList.addAll(newList);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return staffList.size();
  }

  /**
   * Declared as an inner class so that bindLabels can read the adapter's context for the fallback
   * strings.
   */
  public class ItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_conf_staff_info_name)
    public TextView tvName;

    @BindView(R.id.tv_conf_staff_info_id)
    public TextView tvIdNo;

    @BindView(R.id.tv_conf_staff_info_msisdn)
    public TextView tvMsisdn;

    @BindView(R.id.tv_conf_staff_info_edit)
    public TextView tvEdit;

    @BindView(R.id.tv_conf_staff_info_remove)
    public TextView tvRemove;

    @BindView(R.id.tv_conf_staff_info_name_label)
    public TextView tvNameLabel;

    @BindView(R.id.tv_conf_staff_info_id_label)
    public TextView tvIdNoLabel;

    @BindView(R.id.tv_conf_staff_info_msisdn_label)
    public TextView tvMsisdnLabel;

    public TextFormatter stringProvider;

    public ItemHolder(View v, TextFormatter stringProvider) {
      super(v);
      // Binding must come before bindLabels, because the label fields are null until it runs.
      ButterKnife.bind(this, v);
      this.stringProvider = stringProvider;
      bindLabels();
    }

    public final void bindLabels() {
      // Labels are set once per holder, not on each bind; with no formatter they keep the text
      // from the layout. Each call passes a key and a fallback string from resources.
      if (null != stringProvider) {
        tvNameLabel.setText(stringProvider.format("configure_staff.label.name", context.getString(R.string.configure_staff_label_name)));
        tvMsisdnLabel.setText(stringProvider.format("configure_staff.label.msisdn", context.getString(R.string.configure_staff_label_msisdn)));
        tvIdNoLabel.setText(stringProvider.format("configure_staff.label.id", context.getString(R.string.configure_staff_label_id)));
        tvEdit.setText(stringProvider.format("configure_staff.label.edit", context.getString(R.string.configure_staff_label_edit)));
        tvRemove.setText(stringProvider.format("configure_staff.label.remove", context.getString(R.string.configure_staff_label_remove)));
      }
    }
  }

  public interface OnStaffActionListener {
    void onEditClicked(StaffInfo item, int pos);
    void onRemoveClicked(StaffInfo item, int pos);
  }
}
