/*
 * Shows pending orders in a RecyclerView, one row per PendingOrderItem, with the initiator's
 * number, the initiator's name, the order time and the credit amount. Each field is set only when
 * its value is non-null. An initiator number that Msisdn cannot parse is shown raw instead of
 * formatted. Row clicks go, with the adapter position, to the ItemClickCallback set through
 * setListener.
 */
package app.history.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.identity.Msisdn;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import pendingorder.model.PendingOrderItem;
import app.ui.dialogs.ItemClickCallback;

import com.selmezo.bravodex2.R;

import java.util.List;

public class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.PendingOrderHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Read by position and sized by getItemCount; the adapter never changes it.
     */
    public List<PendingOrderItem> orders;
    public ItemClickCallback listener;

    public PendingOrderAdapter(Context context, List<PendingOrderItem> orders) {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.orders = orders;
    }

    @Override
    public PendingOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.view_pending_order_item, parent, false);
        return new PendingOrderHolder(v);
    }

    @Override
    public void onBindViewHolder(PendingOrderHolder holder, int position) {
        PendingOrderItem order = orders.get(position);

        // msisdn
        if(order.getInitiatorMsisdn() != null){
            try {
                // Msisdn parses and formats the number; any exception it throws goes to the catch,
                // which shows the raw value so the row still has a number.
                Msisdn msisdn = new Msisdn(order.getInitiatorMsisdn(), true);
                holder.msisdnView.setText(msisdn.getFormattedNumber());
            } catch (Exception e) {
                // The warning is written only when the tag is loggable at WARN, and the fallback
                // text is set either way.
                if (Log.isLoggable(PendingOrderAdapter.class.getSimpleName(), Log.WARN)) {
                    Log.w(PendingOrderAdapter.class.getSimpleName(), "Invalid Msisdn=["+order.getInitiatorMsisdn()+"]", e);
                }
                holder.msisdnView.setText(order.getInitiatorMsisdn());
            }
        }
        // staff name
        if(order.getInitiatorName() != null){
            holder.staffNameView.setText(order.getInitiatorName());
        }
        // timestamp
        if(order.getOrderDate() != null){
            // DateUtil turns the order date into the text shown.
            holder.timestampView.setText(DateUtil.formatDateTimeAmPm(order.getOrderDate()));
        }
        // amount
        if(order.getCreditAmount() != null){
            String currencyTxt = context.getString(R.string.currency_rm);
            // The currency label comes directly before the formatted amount, with no separator.
            holder.amountView.setText(currencyTxt + CurrencyUtil.formatMoneyWithDecimals(order.getCreditAmount()));
        }
        //set data
        holder.itemView.setTag(order);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setListener(ItemClickCallback listener){
        this.listener = listener;
    }

    /**
     * A non-static inner class, so onClick reads the adapter's listener at click time.
     */
    public class PendingOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemView;
        public TextView msisdnView;
        public TextView staffNameView;
        public TextView timestampView;
        public TextView amountView;

        public PendingOrderHolder(View itemView) {
            super(itemView);
            this.msisdnView = (TextView) itemView.findViewById(R.id.tv_staff_msisdn);
            this.staffNameView = (TextView) itemView.findViewById(R.id.tv_staff_name);
            this.timestampView = (TextView) itemView.findViewById(R.id.tv_pending_order_timestamp);
            this.amountView = (TextView) itemView.findViewById(R.id.tv_pending_order_amount);

            this.itemView = itemView;
            // The whole row view receives clicks.
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener means the click is dropped; the position can be
            // RecyclerView.NO_POSITION while the row has no current position.
            if(listener != null)
                listener.onItemClicked(v, getAdapterPosition());
        }
    }
}
