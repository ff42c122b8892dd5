/*
 * Lists phone numbers as tappable rows and tracks one selected number. A tap stores the row's text
 * in selectedNumber, reports it to the listener, then redraws every row, so bindNumber can give
 * the selected row a red border and the others a grey one. Selection is compared by text, so equal
 * numbers would all be highlighted together.
 */
package com.selmezo.bravodex2.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmezo.bravodex2.R;

import java.util.List;

public class NumberSelectionsAdapter extends RecyclerView.Adapter<NumberSelectionsAdapter.ViewHolder> {

    public Context context;
    public List<String> numbers;
    public NumberSelectionListener listener;
    /**
     * Starts as an empty string and changes only when a row is tapped.
     */
    public String selectedNumber = "";

    public NumberSelectionsAdapter(Context context, List<String> numbers, NumberSelectionListener listener) {
        this.context = context;
        this.numbers = numbers;
        this.listener = listener;
    }

    @Override
    public NumberSelectionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_number_selection_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NumberSelectionsAdapter.ViewHolder holder, int position) {
        bindNumber(holder.tvMobileNumberLeft, position);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    /**
     * Called on every bind, so the text, click handler and border are all reset for a recycled
     * row.
     */
    public final void bindNumber(TextView view, int pos) {
        view.setText(numbers.get(pos));
        // A new listener is attached on each bind and replaces the one left over from the row's
        // previous position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;
                selectedNumber = tv.getText().toString();

                // The number is reported before the redraw. notifyDataSetChanged rebinds all rows,
                // so the previous selection loses its red border.
                listener.onNumberSelected(selectedNumber);
                notifyDataSetChanged();
            }
        });

        // The selected number gets a red border, all others a grey one
        view.setBackground(androidx.core.content.ContextCompat.getDrawable(context, numbers.get(pos).equals(selectedNumber)
                ? R.drawable.border_red : R.drawable.light_grey_border_rounded_corners));
    }

    /**
     * A static nested class, so holders keep no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_mobile_number_left) public TextView tvMobileNumberLeft;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for a tapped number. The adapter itself does not use the returned boolean.
     */
    public interface NumberSelectionListener {
        boolean onNumberSelected(String number);
    }
}
