/*
 * Lists special offers, each row with a name, a price and a divider, and hands an offer's
 * description to OfferClickListener when its more-info icon is tapped. Rows are inflated with the
 * context given to the constructor, not the parent's.
 */
package app.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;

import app.transfer.history.model.SpecialOffer;
import app.util.CurrencyUtil;

import java.util.List;

/**
 * An adapter to populate special offer item inside a recyclerview.
 **/

public class SpecialOfferAdapter extends RecyclerView.Adapter<SpecialOfferAdapter.OfferViewHolder> {
    public Context context;
    /**
     * Used by reference and must be non-null, since getItemCount and binding read it without a
     * check.
     */
    public List<SpecialOffer> offers;

    public interface OfferClickListener {
        void onOfferClicked(String description);
    }

    public OfferClickListener offerClickListener;

    public class OfferViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout detailLayout;
        public ImageView moreInfoIcon;
        public TextView nameView;
        public TextView priceView;
        public View lineView;

        public OfferViewHolder(View itemView) {
            super(itemView);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_offer_detail);
            nameView = (TextView) itemView.findViewById(R.id.tv_offer_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_offer_price);
            moreInfoIcon = (ImageView) itemView.findViewById(R.id.img_more_info);
            lineView = itemView.findViewById(R.id.line);
        }
    }

    public SpecialOfferAdapter(Context context, List<SpecialOffer> offers) {
        this.context = context;
        this.offers = offers;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_special_offer_item_row_new, parent, false);

        return new OfferViewHolder(itemView);
    }

    public void setOfferClickListener(OfferClickListener offerClickListener) {
        this.offerClickListener = offerClickListener;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        final SpecialOffer offer = offers.get(position);
        // The price string is turned into whole cents; an offer worth 0 cents hides the price view
        // entirely instead of showing a zero amount.
        boolean isZeroDollarDollar = CurrencyUtil.toCentsInt(offer.getPrice()) == 0;

        holder.detailLayout.setVisibility(View.VISIBLE);
        holder.nameView.setText(offer.getName());

        // The last row hides its divider, and INVISIBLE keeps the space the divider takes rather
        // than collapsing it.
        if ((position + 1) == offers.size()) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        if (isZeroDollarDollar) {
            holder.priceView.setVisibility(View.GONE);
        } else {
            // The raw price string is appended after the currency label without reformatting;
            // visibility is set again because a recycled row may have been hidden for a
            // zero-priced offer.
            holder.priceView.setText(context.getString(R.string.currency_rm) + offer.getPrice());
            holder.priceView.setVisibility(View.VISIBLE);
        }

        // Reattached on each bind so a recycled row reports its current offer; offerClickListener
        // is read at tap time, and a null one makes the tap do nothing.
        holder.moreInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offerClickListener != null) {
                    offerClickListener.onOfferClicked(offer.getDescription());
                }
            }
        });
    }
}
