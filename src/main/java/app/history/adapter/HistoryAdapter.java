/*
 * Shows a list of StatusResult entries as rows inflated from view_history_selection, each titled
 * with the entry's message, and reports row taps to an optional HistoryClickListener. The adapter
 * keeps the caller's list reference rather than a copy of its own, so edits to that list appear
 * only after the caller notifies the adapter.
 */
package app.history.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;

import app.transfer.history.model.StatusResult;

import java.util.List;

/**
 * Adapter for history.
 *
 */

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Must be non-null before the first layout pass, because getItemCount and onBindViewHolder
     * read it without a check.
     */
    public List<StatusResult> items;
    public HistoryClickListener listener;

    public interface HistoryClickListener {
        void onHistoryClicked(int position);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public View rowView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_pack);
            rowView = itemView;
        }
    }

    public HistoryAdapter(List<StatusResult> items) {
        this.items = items;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_history_selection, parent, false);

        return new HistoryViewHolder(view);
    }

    public void setListener(HistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {

        final StatusResult item = items.get(position);
        holder.titleView.setText(item.getMessage());
        // A new click handler is attached on every bind so a recycled row reports the entry it now
        // shows; the listener field is read at tap time, so a listener set after binding still
        // works and a null one makes the tap do nothing.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The value handed over is the entry's code, not the adapter position, even
                    // though the callback parameter is named position.
                    listener.onHistoryClicked(item.getCode());
                }
            }
        });
    }

}
