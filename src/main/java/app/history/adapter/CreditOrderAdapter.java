/*
 * Shows credit orders in a RecyclerView, one row per CreditOrder, with its amount, timestamp and
 * order number. onCreateViewHolder inflates a row and onBindViewHolder fills it from the list
 * entry at that position. Each holder passes row clicks, with the adapter position, to the
 * ItemClickCallback given through setListener. The adapter only reads the list it is given and
 * never adds or removes entries.
 */
package app.history.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CurrencyUtil;
import app.ui.dialogs.ItemClickCallback;

import com.selmezo.bravodex2.R;

import java.util.List;

public class CreditOrderAdapter extends RecyclerView.Adapter<CreditOrderAdapter.CreditOrderHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Read by position in onBindViewHolder and sized by getItemCount, so it must not be null.
     */
    public List<CreditOrder> orders;
    /**
     * Stays null until setListener is called, and clicks are ignored while it is null.
     */
    public ItemClickCallback listener;

    public CreditOrderAdapter(Context context, List<CreditOrder> orders) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = inflater;
        this.context = context;
        this.orders = orders;
    }

    @Override
    public CreditOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.view_credit_order_item, parent, false);
        return new CreditOrderHolder(v);
    }

    @Override
    public void onBindViewHolder(CreditOrderHolder holder, int position) {
        CreditOrder order = orders.get(position);

        //set data
        String currencyTxt = context.getString(R.string.currency_rm);
        // The currency label from resources comes directly before the amount string formatted by
        // CurrencyUtil, with no separator between them.
        holder.amountView.setText(currencyTxt + CurrencyUtil.formatMoneyWithDecimals(order.getAmount()));
        holder.timestampView.setText(order.getTimestamp());
        if(order.isMarked()){
            //add icon
            Drawable drawable = context.getResources().getDrawable(2131230966);
            if (drawable != null) {
                // setCompoundDrawables sizes a drawable by its bounds, so the bounds are set to
                // the intrinsic size here; without them the icon has empty bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            holder.orderNoView.setText(order.getOrderNo());
            holder.orderNoView.setCompoundDrawables(null, null, drawable, null);
        } else {
            //set orderNo
            holder.orderNoView.setText(order.getOrderNo());
            // Holders are reused for other rows, so an unmarked order must remove any icon left
            // from the row shown before.
            holder.orderNoView.setCompoundDrawables(null, null, null, null);
        }
        // The tag lets code that holds only the row view get the bound CreditOrder.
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
     * Data for one row; the amount is kept as a string and handed unchanged to CurrencyUtil for
     * display.
     */
    public static class CreditOrder {

        public String orderNo;
        public String amount;
        public String timestamp;
        public boolean marked;

        public CreditOrder(String orderNo, String amount, String timestamp, boolean marked) {
            this.orderNo = orderNo;
            this.amount = amount;
            this.timestamp = timestamp;
            this.marked = marked;
        }

        public String getAmount() {
            return amount;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public boolean isMarked() {
            return marked;
        }
    }

    /**
     * A non-static inner class, so onClick reads the adapter's listener at click time rather than
     * at creation.
     */
    public class CreditOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemView;
        public TextView amountView;
        public TextView orderNoView;
        public TextView timestampView;

        public CreditOrderHolder(View itemView) {
            super(itemView);
            this.amountView = (TextView) itemView.findViewById(R.id.tv_order_amount);
            this.orderNoView = (TextView) itemView.findViewById(R.id.tv_order_no);
            this.timestampView = (TextView) itemView.findViewById(R.id.tv_order_timestamp);

            // Holds the same view that was passed to super, and the whole row is the click target.
            this.itemView = itemView;
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, and that value is passed on unchanged.
            if(listener != null)
                listener.onItemClicked(v, getAdapterPosition());
        }
    }
}
