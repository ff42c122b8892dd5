/*
 * Shows a history list in a RecyclerView with three row layouts, chosen by each item's getItemType
 * value: a plain header, a transaction summary and a registration entry. The constructor keeps the
 * given list as allItems and copies it into visibleItems. Every count, type lookup and bind reads
 * only visibleItems. filterByType and updateItems rebuild visibleItems from allItems, so allItems
 * stays the full source and visibleItems is the current view of it. Holders are recycled, so each
 * bind sets text, visibility and colour on every path instead of relying on the layout's defaults.
 */
package app.history.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;

import app.transfer.history.model.DetailedItem;
import app.transfer.history.model.ItemType;
import app.transfer.history.model.PlainItem;
import app.transfer.history.model.SummaryItem;
import app.util.ValidUtil;
import billing.identity.Msisdn;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag for the warnings written when a reference cannot be parsed as an Msisdn;
     * Log.isLoggable is checked against this same tag before logging.
     */
    private static final String TAG = "TransactionListAdapter";
    public Context context;
    /**
     * The caller's list, held by reference and not copied; filterByType and updateItems read it to
     * refill visibleItems.
     */
    public List<ItemType> allItems;
    /**
     * Adapter-owned list that drives getItemCount, getItemViewType and binding; filtering clears
     * and refills it in place, and allItems is left as it was.
     */
    public List<ItemType> visibleItems;
    /**
     * Taken from the context's layout inflater service in the constructor and used for every
     * holder's layout.
     */
    public LayoutInflater inflater;

    /**
     * Holder for the transaction layout. onCreateViewHolder also builds it for any view type other
     * than 0 and 22. Each setter skips a missing view or a null text, which leaves the previous
     * value on screen.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView transactionNoText;
        public TextView timestampText;
        public TextView statusText;
        public TextView msisdnText;
        public TextView purchasedItemText;

        public TransactionViewHolder(View view) {
            super(view);

            msisdnText = (TextView) view.findViewById(R.id.tv_transaction_msisdn);
            transactionNoText = (TextView) view.findViewById(R.id.tv_transaction_no);
            timestampText = (TextView) view.findViewById(R.id.tv_transaction_timestamp);
            purchasedItemText = (TextView) view.findViewById(R.id.tv_transaction_purchased_item);
            statusText = (TextView) view.findViewById(R.id.tv_transaction_status);
        }

        /**
         * Lets onBindViewHolder reach the number view directly to switch its visibility, which the
         * text setters never change.
         */
        public static TextView getMsisdnText(TransactionViewHolder holder) {
            return holder.msisdnText;
        }

        public void setMsisdn(String text) {
            if (msisdnText != null && text != null) {
                msisdnText.setText(text);
            }
        }

        public void setTransactionNo(String text) {
            if (transactionNoText != null && text != null) {
                transactionNoText.setText(text);
            }
        }

        public void setTimestamp(String text) {
            if (timestampText != null && text != null) {
                timestampText.setText(text);
            }
        }

        /**
         * Text that ValidUtil.isEmpty reports as empty hides the status view instead of showing a
         * blank line. Non-empty text makes it visible again, which a recycled holder may need
         * after an earlier row hid it. Null changes nothing.
         */
        public void setStatus(String text) {
            if (statusText != null && text != null) {
                if (ValidUtil.isEmpty(text)) {
                    statusText.setVisibility(View.GONE);
                } else {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(text);
                }
            }
        }

        public void setPurchasedItem(String text) {
            if (purchasedItemText != null && text != null) {
                purchasedItemText.setText(text);
            }
        }
    }

    /**
     * Holder for the registration layout; its status text gets a state-dependent colour during
     * binding, and that colour must be restored on reuse.
     */
    public static class RegistrationViewHolder extends RecyclerView.ViewHolder {

        public TextView msisdnText;
        public TextView imeiText;
        public TextView statusText;
        public TextView nameNricText;
        public TextView timestampText;
        public TextView remarkText;
        public TextView simCategoryText;
        private ColorStateList defaultStatusColors;

        public RegistrationViewHolder(View view) {
            super(view);
            imeiText = (TextView) view.findViewById(R.id.tv_registration_imei);
            msisdnText = (TextView) view.findViewById(R.id.tv_registration_msisdn);
            nameNricText = (TextView) view.findViewById(R.id.tv_registration_name_nric);
            timestampText = (TextView) view.findViewById(R.id.tv_registration_timestamp);
            statusText = (TextView) view.findViewById(R.id.tv_registration_status);
            // Captured before any setStatusColor call, so it holds the layout's own colours;
            // resetStatusColor puts them back on holders that an earlier row recoloured.
            defaultStatusColors = statusText != null ? statusText.getTextColors() : null;
            remarkText = (TextView) view.findViewById((R.id.tv_registration_remark));
            simCategoryText = (TextView) view.findViewById(R.id.tv_registration_sim_category);
        }

        public static TextView getMsisdnText(RegistrationViewHolder holder) {
            return holder.msisdnText;
        }

        public static TextView getNameNricText(RegistrationViewHolder holder) {
            return holder.nameNricText;
        }

        public void setImei(String text) {
            if (imeiText != null && text != null) {
                imeiText.setText(text);
            }
        }

        public void setMsisdn(String text) {
            if (msisdnText != null && text != null) {
                msisdnText.setText(text);
            }
        }

        /**
         * Empty or null text hides the remark line, and any other text shows it. For this reason
         * onBindViewHolder passes the remark through without an empty-string fallback.
         */
        public void setRemark(String text) {
            if (ValidUtil.isEmpty(text)) {
                remarkText.setVisibility(View.GONE);
            } else {
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText(text);
            }
        }

        public void setStatus(String text) {
            if (statusText != null && text != null) {
                statusText.setText(text);
            }
        }

        public void setStatusColor(int color) {
            if (statusText != null) {
                statusText.setTextColor(color);
            }
        }

        /**
         * Does nothing when no colours were captured, for example when the layout has no status
         * view. The outer adapter calls it even though it is private, which a nested class allows.
         */
        private void resetStatusColor() {
            if (statusText != null && defaultStatusColors != null) {
                statusText.setTextColor(defaultStatusColors);
            }
        }

        public void setTimestamp(String text) {
            if (timestampText != null && text != null) {
                timestampText.setText(text);
            }
        }

        public void setSimCategory(String simCategory) {
            if (simCategoryText != null && simCategory != null) {
                this.simCategoryText.setText(simCategory);
            }
        }


    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            headerText = (TextView) view.findViewById(R.id.tv_history_header);
        }

        public void setHeader(String text) {
            if (headerText != null && text != null) {
                headerText.setText(text);
            }
        }
    }

    /**
     * visibleItems is a separate list, so later filtering never changes the caller's list. context
     * must be non-null; it supplies the inflater and the strings used in the colour and filter
     * checks.
     */
    public TransactionHistoryAdapter(Context context, List<ItemType> items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.allItems = items;
        this.visibleItems = new ArrayList<>();
        this.visibleItems.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a position past the end yields -1. onCreateViewHolder then builds a
        // transaction holder, as for any unknown type, and onBindViewHolder binds nothing.
        if (visibleItems == null || visibleItems.size() <= position) {
            return -1;
        }
        return visibleItems.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 0: header, 21: transaction summary, 22: registration
        switch (getItemViewType(position)) {
            case 0: {
                // The cast relies on every item reporting type 0 being a PlainItem; a mismatch
                // throws ClassCastException. The same holds for SummaryItem with 21 and
                // DetailedItem with 22 below.
                PlainItem item = (PlainItem) visibleItems.get(position);
                if (item != null) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.setHeader(item.getValue());
                }
                break;
            }
            case 21: {
                SummaryItem item = (SummaryItem) visibleItems.get(position);
                if (item != null) {
                    TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;

                    // Display msisdn
                    if (!ValidUtil.isEmpty(item.getReference())) {
                        Msisdn msisdn = null;
                        // The Msisdn constructor signals an unparsable reference with
                        // InvalidParameterException. The number view is then hidden, and the raw
                        // reference is logged only when WARN is loggable for the tag.
                        try {
                            msisdn = new Msisdn(item.getReference());
                            // Visibility is set on every branch because a recycled holder may
                            // still carry GONE from an earlier row.
                            TransactionViewHolder.getMsisdnText(transactionViewHolder).setVisibility(View.VISIBLE);
                            transactionViewHolder.setMsisdn(msisdn.getFormattedNumber());
                        } catch (InvalidParameterException e) {
                            if (Log.isLoggable(TAG, Log.WARN)) {
                                Log.w(TAG, "Invalid msisdn=[" + item.getReference() + "]");
                            }
                            TransactionViewHolder.getMsisdnText(transactionViewHolder).setVisibility(View.GONE);
                        }
                    } else {
                        TransactionViewHolder.getMsisdnText(transactionViewHolder).setVisibility(View.GONE);
                    }

                    // Each field falls back to an empty string because the setters ignore null, so
                    // only an empty string overwrites a recycled holder's old text. For the status
                    // it goes further: an empty note hides the status line, and a non-empty note
                    // shows it with that text.
                    transactionViewHolder.setTransactionNo(ValidUtil.isEmpty(item.getName()) ? "" : item.getName());
                    transactionViewHolder.setStatus(ValidUtil.isEmpty(item.getNote()) ? "" : item.getNote());
                    transactionViewHolder.setTimestamp(ValidUtil.isEmpty(item.getPhone()) ? "" : item.getPhone());
                    transactionViewHolder.setPurchasedItem(ValidUtil.isEmpty(item.getEmail()) ? "" : item.getEmail());
                }
                break;
            }
            case 22 : {
                DetailedItem item = (DetailedItem) visibleItems.get(position);
                if (item != null) {
                    RegistrationViewHolder registrationViewHolder = (RegistrationViewHolder) holder;

                    // Display msisdn
                    if (!ValidUtil.isEmpty(item.getReference())) {
                        Msisdn msisdn = null;
                        try {
                            msisdn = new Msisdn(item.getReference());
                            // Same number handling as for transaction rows: the view is shown only
                            // when the reference parses, and it is hidden on failure or when there
                            // is no reference.
                            RegistrationViewHolder.getMsisdnText(registrationViewHolder).setVisibility(View.VISIBLE);
                            registrationViewHolder.setMsisdn(msisdn.getFormattedNumber());
                        } catch (InvalidParameterException e) {
                            if (Log.isLoggable(TAG, Log.WARN)) {
                                Log.w(TAG, "Invalid msisdn=[" + item.getReference() + "]");
                            }
                            RegistrationViewHolder.getMsisdnText(registrationViewHolder).setVisibility(View.GONE);
                        }

                    } else {
                        RegistrationViewHolder.getMsisdnText(registrationViewHolder).setVisibility(View.GONE);
                    }

                    // Registration rows always hide the name line, whatever the item holds.
                    RegistrationViewHolder.getNameNricText(registrationViewHolder).setVisibility(View.GONE);

                    registrationViewHolder.setTimestamp(ValidUtil.isEmpty(item.getAddress()) ? "" : item.getAddress());
                    registrationViewHolder.setImei(ValidUtil.isEmpty(item.getCity()) ? "" : item.getCity());
                    registrationViewHolder.setStatus(ValidUtil.isEmpty(item.getState()) ? "" : item.getState());
                    registrationViewHolder.setRemark(item.getStreet());
                    // As with the other fields, an empty value becomes an empty string so that a
                    // recycled holder's old text is cleared.
                    registrationViewHolder.setSimCategory(ValidUtil.isEmpty(item.getPostcode()) ? "" : item.getPostcode());

                    //Change text colour dynamically
                    if (context.getString(R.string.new_user_registration_pending_activation).equalsIgnoreCase(item.getState())) {
                        // The state is compared case-insensitively with the localized labels, so
                        // it must hold display text in the current language. Only these three
                        // states set a colour; any other state gets the layout's colour back.
                        registrationViewHolder.setStatusColor(androidx.core.content.ContextCompat.getColor(context, R.color.orange));
                    } else if (context.getString(R.string.new_user_registration_rejected_submission).equalsIgnoreCase(item.getState())) {
                        registrationViewHolder.setStatusColor(androidx.core.content.ContextCompat.getColor(context, R.color.red));
                    } else if (context.getString(R.string.new_user_registration_activated).equalsIgnoreCase(item.getState())) {
                        registrationViewHolder.setStatusColor(androidx.core.content.ContextCompat.getColor(context, R.color.seagreen));
                    } else {
                        registrationViewHolder.resetStatusColor();
                    }
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only 0 and 22 get their own layouts. 21 and every other value, including the -1 from
        // getItemViewType, fall to the transaction layout. Inflating with attachToRoot false
        // leaves attaching the view to RecyclerView.
        switch(viewType) {
            case 0:
                View headerView = inflater.inflate(R.layout.view_history_header, parent,false);
                return new HeaderViewHolder(headerView);
            case 22 :
                View registrationView = inflater.inflate(R.layout.view_registration_history, parent,false);
                return new RegistrationViewHolder(registrationView);
            default :
                View view = inflater.inflate(R.layout.view_transaction_history, parent,false);
                return new TransactionViewHolder(view);
        }
    }

    /**
     * filter must be non-null. A case-insensitive match with the localized show-all label restores
     * every item. Any other value keeps only type 22 items whose state equals it, ignoring case,
     * so headers and summaries drop out. Example: with one header, two summaries and three
     * registrations, one of them in that state, one row remains.
     */
    public void filterByType(String filter) {
        if (filter.equalsIgnoreCase(context.getString(R.string.transfer_credit_show_all))) {
            visibleItems.clear();
            visibleItems.addAll(allItems);
        } else {
            visibleItems.clear();
            for (ItemType item: allItems) {
                if (item.getItemType() == 22) {
                    if (filter.equalsIgnoreCase(((DetailedItem) item).getState())) {
                        visibleItems.add(item);
                    }
                }
            }
        }
        // Notifies for the whole data set because any number of rows may have appeared or
        // vanished.
        notifyDataSetChanged();
    }

    /**
     * Replaces the source list and refills visibleItems with all of it, which discards any active
     * filter. It does not call notifyDataSetChanged, so the RecyclerView shows the new rows only
     * once the adapter is notified.
     */
    public void updateItems(List<ItemType> items) {
        this.allItems = items;
        this.visibleItems.clear();
        this.visibleItems.addAll(items);
    }

}
