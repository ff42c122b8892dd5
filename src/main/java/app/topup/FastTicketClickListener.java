/*
 * Click listener that holds one denomination's label, amount and product and, on click, forwards
 * them with the clicked view to FastTicketFragment.onDenominationClick.
 */
package app.topup;

import android.view.View;

import com.selmezo.bravodex2.lib.db.model.Product;

public final class FastTicketClickListener implements View.OnClickListener {
    public final FastTicketFragment fragment;
    public final String        label;
    public final double        amount;
    public final Product       product;

    public FastTicketClickListener(FastTicketFragment fragment, String label, double amount, Product product) {
        this.fragment = fragment;
        this.label    = label;
        this.amount   = amount;
        this.product  = product;
    }

    @Override
    public final void onClick(View v) {
        fragment.onDenominationClick(label, amount, product, v);
    }
}
