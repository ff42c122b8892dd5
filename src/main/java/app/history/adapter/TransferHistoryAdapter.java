/*
 * Binds one TransferHistory into RecyclerView rows, one row per transaction. Every row gets the
 * same view type from the history's outgoing flag: -3 selects a layout with a single amount
 * column, and any other value selects a layout with creditor and debtor columns. Binding a row
 * formats the phone number, falling back to the raw string if it is rejected. It then formats the
 * amount and draws a direction icon inside the amount text by replacing a padding space with an
 * ImageSpan. A click on the amount goes to the listener set through setItemListener, together with
 * an incoming flag.
 */
package app.history.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.identity.Msisdn;
import app.util.CurrencyUtil;
import app.transfer.history.model.TransferHistory;

import com.selmezo.bravodex2.R;

import java.security.InvalidParameterException;

public class TransferHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reassigned on every bind and read straight away, so it only ever holds the formatter for the
     * row bound most recently.
     */
    public Msisdn msisdnFormatter;
    public Context context;

    public LayoutInflater inflater;

    /**
     * Sizes the list and supplies each row's transaction; its outgoing flag decides the layout of
     * all rows at once.
     */
    public TransferHistory data;
    /**
     * Stays null until setItemListener is called. The click handlers check it when the click
     * happens, so a listener set after binding still receives clicks.
     */
    public OnTransactionClickListener itemListener;

    public TransferHistoryAdapter(Context context,
                                  TransferHistory data) {
        // Obtained once from the context and reused for every view holder created.
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position and returns TransferHistory.getViewType, so every row shares one type:
        // -3 when outgoing is true, -2 otherwise.
        return data.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // -3 is the outgoing view type of TransferHistory
        if (viewType == -3) {
            return new NoOutgoingViewHolder(
                    inflater.inflate(R.layout.view_transfer_transaction_item_no_outgoing, parent, false));
        }

        // Any type other than -3, including -2, gets the two-column layout.
        return new TransactionViewHolder(
                inflater.inflate(R.layout.view_transfer_transaction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The casts below depend on this matching the type used in onCreateViewHolder, which holds
        // while the history's outgoing flag does not change.
        int viewType = getItemViewType(position);

        TransferHistory.Transaction transaction;
        String msisdn;

        String amount;
        final Drawable icon;

        // Uses the same list whose size getItemCount reports, so every valid position has a
        // transaction.
        transaction = data.getTransactions().get(position);

        try {
            // If the number is rejected with InvalidParameterException, the catch block shows the
            // unformatted string instead.
            msisdnFormatter = new Msisdn(transaction.getMsisdn(), true);
            msisdn = msisdnFormatter.getFormattedNumber();
        } catch (InvalidParameterException e) {
            // The warning is written only when the tag is loggable at WARN, so the fallback can
            // happen without any log output.
            if (Log.isLoggable("TransferHistoryAdapter", Log.WARN)) {
                Log.w("TransferHistoryAdapter", "Invalid Msisdn=[" + transaction.getMsisdn() + "]", e);
            }

            msisdn = transaction.getMsisdn();
        }

        // Formatted once here, then padded with one space on the side where the icon goes.
        amount = CurrencyUtil.formatMoneyWithDecimals(transaction.getAmount());

        View.OnClickListener clickListener;

        if (viewType == -3) {
            NoOutgoingViewHolder noOutgoingViewHolder = (NoOutgoingViewHolder) holder;

            noOutgoingViewHolder.msisdnView.setText(msisdn);
            noOutgoingViewHolder.transactionNoView.setText(transaction.getTransactionNo());
            noOutgoingViewHolder.timestampView.setText(transaction.getTimestamp());

            // The leading space is a placeholder that the ImageSpan over index 0 to 1 replaces
            // with the icon. For example, "10.00" becomes " 10.00" and renders as the icon
            // followed by 10.00.
            amount = " " + amount;
            SpannableString spannable = new SpannableString(amount);

            // If this returns null, no span is set and the placeholder shows as a plain space.
            icon = context.getResources().getDrawable(R.drawable.ic_outgoing);
            if (icon != null) {
                // The icon box is 15 pixels smaller than its intrinsic width and than the text
                // line height. For example, a width of 48 and a line height of 60 give a 33 by 45
                // box.
                icon.setBounds(0,
                        0,
                        icon.getIntrinsicWidth() - 15,
                        noOutgoingViewHolder.creditorView.getLineHeight() - 15);

                spannable.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                        0,
                        1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // OR keeps the paint flags already set and adds underlining.
            noOutgoingViewHolder.creditorView.setPaintFlags(
                    noOutgoingViewHolder.creditorView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            noOutgoingViewHolder.creditorView.setText(spannable);
            // Captures this row's transaction and reports it with incoming false; a rebind
            // replaces the listener, so a click reports the transaction bound last.
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onTransactionClick(transaction, false);
                    }
                }
            };

            noOutgoingViewHolder.creditorView.setOnClickListener(clickListener);
        } else {
            TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;

            transactionViewHolder.msisdnView.setText(msisdn);
            transactionViewHolder.transactionNoView.setText(transaction.getTransactionNo());
            transactionViewHolder.timestampView.setText(transaction.getTimestamp());

            // When creditor is true, the amount goes in the creditor column with the outgoing icon
            // in front. Otherwise it goes in the debtor column with the incoming icon after it.
            if (transaction.isCreditor()) { // amount on CREDITOR
                amount = " " + amount;
                SpannableString spannable = new SpannableString(amount);

                icon = context.getResources().getDrawable(R.drawable.ic_outgoing);
                if (icon != null) {
                    icon.setBounds(0,
                            0,
                            icon.getIntrinsicWidth() - 15,
                            transactionViewHolder.creditorView.getLineHeight() - 15);

                    spannable.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                            0,
                            1,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                transactionViewHolder.creditorView.setPaintFlags(
                        transactionViewHolder.creditorView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                transactionViewHolder.creditorView.setText(spannable);
                // Holders are recycled, so the unused column's text and click listener are
                // cleared; without this, a row that once showed a debtor amount would keep it.
                transactionViewHolder.debtorView.setText("");
                transactionViewHolder.debtorView.setOnClickListener(null);

                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onTransactionClick(transaction, false);
                        }
                    }
                };

                transactionViewHolder.creditorView.setOnClickListener(clickListener);
            } else { // amount on DEBTOR
                // The trailing space is the placeholder here. For "10.00 " the span covers index 5
                // to 6, so the icon follows the amount.
                amount = amount + " ";
                SpannableString spannable = new SpannableString(amount);

                icon = context.getResources().getDrawable(R.drawable.ic_incoming);
                if (icon != null) {
                    icon.setBounds(0,
                            0,
                            icon.getIntrinsicWidth() - 15,
                            transactionViewHolder.debtorView.getLineHeight() - 15);

                    spannable.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                            amount.length() - 1,
                            amount.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                transactionViewHolder.debtorView.setPaintFlags(
                        transactionViewHolder.debtorView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                // Mirrors the creditor case by clearing the creditor column, which a recycled
                // holder may still fill.
                transactionViewHolder.creditorView.setText("");
                transactionViewHolder.creditorView.setOnClickListener(null);
                transactionViewHolder.debtorView.setText(spannable);

                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            // true marks the debtor-column amount as incoming.
                            itemListener.onTransactionClick(transaction, true);
                        }
                    }
                };

                transactionViewHolder.debtorView.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the transaction count; the view type plays no part in it.
        return data.getTransactions().size();
    }

    public void setItemListener(OnTransactionClickListener listener) {
        this.itemListener = listener;
    }


    /**
     * View holder for item.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated view and reused on every rebind of this holder.
         */
        public TextView msisdnView;
        public TextView transactionNoView;
        public TextView timestampView;

        public TextView creditorView;
        public TextView debtorView;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            msisdnView = itemView.findViewById(R.id.tv_transfer_transaction_msisdn);
            transactionNoView = itemView.findViewById(R.id.tv_transfer_transaction_no);
            timestampView = itemView.findViewById(R.id.tv_transfer_transaction_timestamp);
            creditorView = itemView.findViewById(R.id.tv_transfer_transaction_creditor);
            debtorView = itemView.findViewById(R.id.tv_transfer_transaction_debtor);
        }
    }

    /**
     * View holder for item without a debtor amount.
     */
    public class NoOutgoingViewHolder extends RecyclerView.ViewHolder {

        public TextView msisdnView;
        public TextView transactionNoView;
        public TextView timestampView;

        /**
         * This layout has one amount column only; there is no debtor view to fill or clear.
         */
        public TextView creditorView;

        public NoOutgoingViewHolder(View itemView) {
            super(itemView);

            msisdnView = itemView.findViewById(R.id.tv_transfer_transaction_msisdn);
            transactionNoView = itemView.findViewById(R.id.tv_transfer_transaction_no);
            timestampView = itemView.findViewById(R.id.tv_transfer_transaction_timestamp);
            creditorView = itemView.findViewById(R.id.tv_transfer_transaction_creditor);
        }
    }


    /**
     * Transaction click interface.
     */
    public interface OnTransactionClickListener {

        /**
         * Transaction on click.
         *
         * @param transaction Transaction.
         * @param incoming    true if is incoming, false otherwise.
         */
        void onTransactionClick(TransferHistory.Transaction transaction, boolean incoming);
    }

}
