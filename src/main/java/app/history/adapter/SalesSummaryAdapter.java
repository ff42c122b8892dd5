/*
 * Drives a RecyclerView that shows a search-and-filter header in row 0, followed by one row per
 * staff member; tapping a row expands it to show a sales summary fetched through a
 * SummaryRequester. The full list lives in allStaff and the visible list in filteredStaff, and
 * each adapter position p above 0 maps to filteredStaff index p-1. An empty filter result is stood
 * in for by a placeholder StaffItem. The header controls call filterStaff, which rebuilds
 * filteredStaff, clears the expand state and refreshes the total-staff label. Row taps record
 * selectedPosition and expandedPosition, and bindSummary reads both on the next bind to decide
 * whether to expand, collapse or draw the row plain. Labels go through an optional Translator with
 * string-resource fallbacks, so setTranslator must be called before holders are created to take
 * effect.
 */
package app.history.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialogs.ItemClickCallback;
import app.util.CurrencyUtil;
import app.util.ValidUtil;
import billing.identity.Msisdn;

import com.selmezo.bravodex2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SalesSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SalesSummaryAdapter";

    /**
     * View-type codes returned by getItemViewType; they only need to be distinct from each other,
     * and the search header always uses VIEW_TYPE_SEARCH_STAFF at position 0.
     */
    private static final int VIEW_TYPE_STAFF = -4;
    private static final int VIEW_TYPE_SEARCH_STAFF = -2;
    private static final int VIEW_TYPE_NO_RESULT = -3;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows actually shown below the header; after setStaffList it is the caller's own list object,
     * after filterStaff it is a new list.
     */
    private List<StaffItem> filteredStaff;
    /**
     * Unfiltered source for filterStaff, held as a fixed-size copy so later filtering never alters
     * it.
     */
    private List<StaffItem> allStaff;
    /**
     * Set by a click to the previously selected position so the next bind of that row collapses
     * it.
     */
    private int expandedPosition = RecyclerView.NO_POSITION;
    /**
     * Adapter position of the last tapped row; bindSummary expands the row whose position equals
     * this value.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SummaryRequester summaryRequester;
    private SearchListener searchListener;
    private ItemClickCallback childSummaryProvider;
    /**
     * Header label for the staff count, captured when the SearchHolder is created; it stays null
     * until the header row is inflated, and updateTotalStaffLabel skips the label while it is
     * null.
     */
    private TextView totalStaffView;
    private Translator translator;

    /**
     * The requester is assigned after setStaffList, which is fine because setStaffList only
     * refreshes and never binds rows synchronously.
     */
    public SalesSummaryAdapter(Context context, List<StaffItem> staffList, SummaryRequester summaryRequester) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null list, setStaffList does nothing, so filteredStaff stays null and
        // getItemCount reports 0 rows, not even the header; allStaff is set here so a later
        // filterStaff call has something to iterate.
        if (staffList == null) {
            allStaff = Collections.emptyList();
        }
        setStaffList(staffList);
        this.summaryRequester = summaryRequester;
    }

    public void setTranslator(Translator translator) {
        this.translator = translator;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public int getItemCount() {
        // The extra row is the search header at position 0; a null filteredStaff hides everything,
        // including the header.
        return filteredStaff != null ?
                1 + filteredStaff.size() :
                0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; others defer to StaffItem.getViewType, so a placeholder
        // item yields the no-result row type.
        return position == 0 ?
                VIEW_TYPE_SEARCH_STAFF :
                filteredStaff.get(position-1).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than search or staff falls through to the no-result layout.
        if (viewType == VIEW_TYPE_SEARCH_STAFF) {
            View searchHolderView = inflater.inflate(R.layout.view_search_staff, parent, false);
            return new SearchHolder(searchHolderView);
        } else if (viewType == VIEW_TYPE_STAFF) {
            View summaryView = inflater.inflate(R.layout.view_sales_summary_item, parent, false);
            return new SummaryHolder(summaryView);
        } else {
            View noRecordView = inflater.inflate(R.layout.view_search_no_result, parent, false);
            return new NoResultHolder(noRecordView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header and no-result rows are fully set up in their holder constructors, so only
        // staff rows need binding here.
        if (position > 0 && getItemViewType(position) == VIEW_TYPE_STAFF) {
            // Guards against a stale position after the list shrank; position p needs at least p
            // items because of the header offset.
            if (filteredStaff == null || filteredStaff.size() < position) {
                return;
            }
            StaffItem staff = filteredStaff.get(position-1);
            final SummaryHolder summaryHolder = (SummaryHolder) holder;
            bindSummary(summaryHolder, position, staff);
            // Number formatting can throw; the name is set after the number, so on an exception
            // both views keep whatever text the recycled holder had.
            try {
                Msisdn rmtNumber = new Msisdn(staff.getMsisdn(), true);
                summaryHolder.msisdnView.setText(rmtNumber.getFormattedNumber());
                summaryHolder.nameView.setText(staff.getName());
            } catch (Exception ex) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Decides the row's state from the shared position fields. When a row is selected and not
     * marked for collapse, it expands, requests a summary and returns early, keeping the grey
     * background. When it is selected and marked, it collapses and clears both fields. Any other
     * row is drawn collapsed. Both non-expanded paths reach the plain background at the end.
     */
    private void bindSummary(final SummaryHolder holder, int position, StaffItem staff) {
        if (position == selectedPosition) {
            // A second tap on the same row makes onClick copy selectedPosition into
            // expandedPosition, so the two match. Resetting both to NO_POSITION here means a third
            // tap expands the row again.
            if (expandedPosition == selectedPosition) {
                expandedPosition = RecyclerView.NO_POSITION;
                selectedPosition = RecyclerView.NO_POSITION;
                holder.detailLayout.setVisibility(View.GONE);
                holder.arrowView.setImageResource(R.drawable.ic_arrow_down);
            } else {
                if (summaryRequester != null) {
                    // The requester receives the number with spaces removed, for example "012 345
                    // 678" becomes "012345678"; a null number is sent as an empty string.
                    String rmtNumber = staff.getMsisdn() != null ? staff.getMsisdn().replaceAll(" ", "") : "";
                    summaryRequester.requestSummary(rmtNumber, new SummaryCallback() {
                        @Override
                        public void onSummaryLoaded(SalesSummary summary) {
                            // Views are touched directly in the callback, so the requester must
                            // invoke it on the main thread.
                            holder.arrowView.setImageResource(R.drawable.ic_arrow_up);
                            holder.detailLayout.setVisibility(View.VISIBLE);
                            holder.rootView.setBackgroundResource(R.drawable.dark_grey_selector_grey_bg);
                            if (summary != null) {
                                // The amount is rendered as the currency prefix string followed by
                                // the double formatted through CurrencyUtil, e.g. 12.5 becomes
                                // prefix plus the helper's formatting of "12.5".
                                holder.amountView.setText(context.getString(R.string.currency_rm) +
                                        CurrencyUtil.formatMoneyWithDecimals(String.valueOf(summary.totalAmount)));
                                holder.countView.setText(Integer.toString(summary.totalCount));

                                // MSell section
                                if (summary.msell) {
                                    holder.showMsell();
                                    holder.msellAmountView.setText(context.getString(R.string.currency_rm) +
                                            CurrencyUtil.formatMoneyWithDecimals(String.valueOf(summary.msellAmount)));
                                    holder.msellCountView.setText(Integer.toString(summary.msellCount));
                                    // check for zero msell sales for children
                                    if ("0".equals(Integer.toString(summary.msellCount))) {
                                        // This is reached when msellCount is exactly zero, since
                                        // the string comparison equals a zero check on the int;
                                        // the MSell block is then hidden even though summary.msell
                                        // is true.
                                        if (Log.isLoggable(TAG, Log.WARN)) {
                                            Log.w(TAG, "no children msell sales return for staff msisdn=[" + staff.getMsisdn() + "]");
                                        }
                                        holder.hideMsell();
                                    }
                                } else {
                                    // MSell views are hidden explicitly on every path that does
                                    // not show them, because holders are recycled and could still
                                    // show the block from a previous row.
                                    holder.hideMsell();
                                }

                            } else {
                                // A null summary is treated as no sales: totals are shown as zero
                                // and the MSell block is hidden.
                                if (Log.isLoggable(TAG, Log.WARN)) {
                                    Log.w(TAG, "no children sales return for staff msisdn=[" + staff.getMsisdn() + "]");
                                }
                                holder.amountView.setText(context.getString(R.string.currency_rm) +
                                        CurrencyUtil.formatMoneyWithDecimals("0"));
                                holder.countView.setText("0");

                                // hide MSell
                                holder.hideMsell();
                            }

                            if (staff != null) {
                                holder.timestampView.setText(staff.getTimestamp());
                            }
                        }
                    });
                } else {
                    // Without a requester the row still expands, showing zero totals, so the tap
                    // toggle behaves the same.
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, "getChildrenSalesSummaryInterface is NULL, not calling get sales summary");
                    }
                    holder.arrowView.setImageResource(R.drawable.ic_arrow_up); // turned up means shown
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    holder.rootView.setBackgroundResource(R.drawable.dark_grey_selector_grey_bg);
                    holder.amountView.setText(context.getString(R.string.currency_rm) +
                            CurrencyUtil.formatMoneyWithDecimals("0"));
                    holder.countView.setText("0");

                    holder.hideMsell();
                    if (staff != null) {
                        holder.timestampView.setText(staff.getTimestamp());
                    }
                }
                // expanded rows keep the grey background
                return;
            }
        } else {
            // Rows that are not selected always collapse, which also clears the expanded state
            // left on a recycled holder.
            holder.arrowView.setImageResource(R.drawable.ic_arrow_down);
            holder.detailLayout.setVisibility(View.GONE);
        }

        // Both the collapse paths reach this line; the expand path returned earlier, keeping the
        // grey background.
        holder.rootView.setBackgroundResource(R.drawable.dark_grey_selector);
    }

    /**
     * A null list is ignored. Otherwise allStaff becomes a fixed-size copy of the list,
     * filteredStaff becomes the list itself, and the view is refreshed.
     */
    public void setStaffList(List<StaffItem> staffList) {
        if (staffList != null) {
            // Collections.copy requires the destination to already be at least as large as the
            // source, hence the pre-sized list of nulls that is then overwritten.
            allStaff = Arrays.asList(new StaffItem[staffList.size()]);
            Collections.copy(allStaff, staffList);
            filteredStaff = staffList;

            // No placeholder is added here, so an empty list shows only the header, with the label
            // reading 0.
            updateTotalStaffLabel(totalStaffView, ValidUtil.isEmptyList(staffList));
        }
    }

    /**
     * filterBy follows the spinner order: 1 active, 2 suspended, any other value all. The keyword
     * matches, case-insensitively, as a substring of the name or of the number with spaces
     * removed. An empty result gets one placeholder item so the no-result row appears.
     */
    public void filterStaff(int filterBy, String keyword, TextView totalStaffView) {
        int filterByType = 0; // 0 = ALL, 1 = Active, 2 = Suspended

        if (filterBy == 1) {
            // active
            filterByType = 1;
        } else if (filterBy == 2) {
            // suspended
            filterByType = 2;
        }

        boolean matchedType = false;
        boolean hasNameText = false;
        boolean hasMsisdnText = false;
        boolean hasKeywordText = false;
        boolean isZeroStaff = false;
        // A null keyword becomes "", so the string calls below never see null.
        keyword = ValidUtil.isEmpty(keyword) ? "" : keyword;

        // With no keyword and the all filter, the visible list is a plain copy of allStaff; this
        // path adds no placeholder even when allStaff is empty.
        if (ValidUtil.isEmpty(keyword) && (filterByType != 1 && filterByType != 2)) {
            filteredStaff = Arrays.asList(new StaffItem[allStaff.size()]);
            Collections.copy(filteredStaff, allStaff);
        } else {
            filteredStaff = new ArrayList<>();

            for (StaffItem staff : allStaff) {
                // Starts each item as matching so the all filter (0) keeps every type.
                matchedType = true;

                // filter by type first
                if (filterByType == 1) {
                    // active means 1; otherwise means all (0)
                    matchedType = staff.isActive();
                } else if (filterByType == 2) {
                    // suspended means 2; otherwise means all (0)
                    matchedType = !staff.isActive();
                }

                // get the name and msisdn
                String name = staff.getName().toLowerCase();
                String msisdn = staff.getMsisdn().toLowerCase().replaceAll(" ", "");
                // An empty keyword is contained in every string, so with a type filter and no
                // keyword only the type test decides.
                keyword = keyword.toLowerCase();

                hasNameText = (name != null && name.contains(keyword));
                hasMsisdnText = (msisdn != null && msisdn.contains(keyword));
                hasKeywordText = hasNameText || hasMsisdnText;

                // Example: Ali (active, "012 345") and Bob (suspended) with filterBy 1 and keyword
                // "AL": Ali passes the type test and "ali" contains "al", Bob fails the type test,
                // so the result is [Ali] and the label reads 1.
                if (matchedType && hasKeywordText) {
                    filteredStaff.add(staff);
                }
            }

            // check for empty staff list
            if (ValidUtil.isEmptyList(filteredStaff)) {
                // The placeholder's view type is VIEW_TYPE_NO_RESULT; isZeroStaff makes the label
                // report 0 rather than the list size of 1.
                filteredStaff.add(new StaffItem());
                isZeroStaff = true;
            }
        }

        updateTotalStaffLabel(totalStaffView, isZeroStaff);
    }

    /**
     * Every list change invalidates adapter positions, so the expand state is reset before the
     * full refresh.
     */
    private void updateTotalStaffLabel(TextView totalStaffView, boolean isZeroStaff) {
        expandedPosition = RecyclerView.NO_POSITION;
        selectedPosition = RecyclerView.NO_POSITION;

        super.notifyDataSetChanged();

        if (totalStaffView != null) {
            String totalStaffStr = translateOrDefault("sales_summary.label.total_staff", context.getString(R.string.sales_summary_label_total_staff));
            // Label is the translated title, then ": ", then the count; e.g. three matches give
            // "<title>: 3".
            totalStaffStr += ": " + (isZeroStaff ? 0 : filteredStaff.size());
            totalStaffView.setText(totalStaffStr);
        }
    }

    /**
     * The default is always evaluated by callers, since they pass context.getString results even
     * when a translation exists.
     */
    private String translateOrDefault(String key, String defaultValue) {
        return translator != null ? translator.translate(key, defaultValue) : defaultValue;
    }

    // custom holders

    private class SummaryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private TextView nameView;
        private TextView msisdnView;
        private ImageView arrowView;
        private TextView amountView;
        private TextView countView;
        private TextView msellAmountView;
        private TextView msellCountView;
        private TextView msellSalesLabel;
        private TextView msellTransactionsLabel;
        private TextView timestampView;
        private LinearLayout detailLayout;

        /**
         * Labels are translated once here, so text changes through a later Translator only reach
         * holders created afterwards.
         */
        public SummaryHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_summary_name);
            msisdnView = itemView.findViewById(R.id.tv_summary_msisdn);
            arrowView = itemView.findViewById(R.id.img_more_arrow);
            amountView = itemView.findViewById(R.id.tv_summary_amount);
            countView = itemView.findViewById(R.id.tv_summary_transaction_count);
            msellAmountView = itemView.findViewById(R.id.tv_msell_summary_amount);
            msellCountView = itemView.findViewById(R.id.tv_msell_summary_transaction_count);
            timestampView = itemView.findViewById(R.id.tv_summary_timestamp);
            detailLayout = itemView.findViewById(R.id.ll_sales_detail);

            rootView = itemView;
            // The whole row is the tap target; onClick drives the expand toggle.
            rootView.setOnClickListener(this);

            // translations
            TextView lblSales = itemView.findViewById(R.id.tv_lbl_sales);
            if (lblSales != null) {
                String salesStr = translateOrDefault("sales.summary.label.hero.sales",
                        context.getString(R.string.sales_summary_label_hero_sales));
                salesStr += ": ";
                lblSales.setText(salesStr);
            }

            // for: Total Transactions
            TextView lblTotalTransactions = itemView.findViewById(R.id.tv_lbl_total_transactions);
            if (lblTotalTransactions != null) {
                String totalTrxStr = translateOrDefault("sales_summary.label.total_transaction",
                        context.getString(R.string.sales_summary_label_total_transaction));
                totalTrxStr += ": ";
                lblTotalTransactions.setText(totalTrxStr);
            }
            // The MSell labels are used without null checks, so the item layout must contain both
            // ids. The MSell transaction label reuses the total-transaction text key.
            msellSalesLabel = itemView.findViewById(R.id.tv_lbl_msell_sales);
            msellTransactionsLabel = itemView.findViewById(R.id.tv_lbl_msell_total_transactions);

            String msellSales = translateOrDefault("sales.summary.label.msell.sales", context.getString(R.string.sales_summary_label_msell_sales));
            msellSalesLabel.setText(msellSales + ": ");

            String msellTransactions= translateOrDefault("sales_summary.label.total_transaction", context.getString(R.string.sales_summary_label_total_transaction));
            msellTransactionsLabel.setText(msellTransactions + ": ");

        }

        /**
         * The MSell amount, count and their two labels are always shown or hidden together.
         */
        private void showMsell() {
            msellAmountView.setVisibility(View.VISIBLE);
            msellCountView.setVisibility(View.VISIBLE);
            msellSalesLabel.setVisibility(View.VISIBLE);
            msellTransactionsLabel.setVisibility(View.VISIBLE);
        }

        private void hideMsell() {
            msellAmountView.setVisibility(View.GONE);
            msellCountView.setVisibility(View.GONE);
            msellSalesLabel.setVisibility(View.GONE);
            msellTransactionsLabel.setVisibility(View.GONE);
        }

        /**
         * A tap on a new row sets expandedPosition to the old row so the old row collapses, then
         * selects and expands the new row. A tap on the same row marks it for collapse in
         * bindSummary.
         */
        @Override
        public void onClick(View view) {
            // The provider receives the adapter position, which includes the header offset, before
            // the expand state changes.
            if (childSummaryProvider != null) {
                childSummaryProvider.onItemClicked(view, getAdapterPosition());
            }

            // Only staff rows have positions above 0, so NO_POSITION and the header are skipped.
            if (selectedPosition > 0) {
                expandedPosition = selectedPosition;
                notifyItemChanged(expandedPosition);
            }

            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Holds the header's search box, clear/search icon and status spinner, and wires them all to
     * filterStaff.
     */
    private class SearchHolder extends RecyclerView.ViewHolder {

        private TextView totalStaffView;
        private TextView filterLabel;
        private EditText searchEdit;
        private ImageView searchIcon;
        private Spinner filterSpinner;

        public SearchHolder(View itemView) {
            super(itemView);

            totalStaffView = itemView.findViewById(R.id.tv_total_staff);
            // Shares the label with the adapter so setStaffList and filterStaff can update the
            // count outside this holder.
            SalesSummaryAdapter.this.totalStaffView = totalStaffView;
            filterLabel = itemView.findViewById(R.id.tv_lbl_filter);
            searchEdit = itemView.findViewById(R.id.et_search);
            searchIcon = itemView.findViewById(R.id.img_search);
            filterSpinner = itemView.findViewById(R.id.sp_filter);

            bindControls();
        }

        private void bindControls() {
            // translations for filter label
            if (filterLabel != null) {
                String showStr = translateOrDefault("sales_summary.label.show", context.getString(R.string.sales_summary_label_show));
                showStr += ": ";
                filterLabel.setText(showStr);
            }

            // search action
            if (searchIcon != null) {
                // Acts as the clear button. It resets the spinner to all and empties the text,
                // then filters, which with an empty keyword and filter 0 restores the full list.
                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterSpinner.setSelection(0); // SELECT ALL
                        searchEdit.setText(null);
                        // After setText(null) the Editable is empty, so the keyword passed is "".
                        filterStaff(filterSpinner.getSelectedItemPosition(), searchEdit.getText().toString(), totalStaffView);
                    }
                });
            }

            if (filterSpinner != null) {
                // Entry order must match filterStaff's codes: index 0 all, 1 active, 2 suspended.
                List<String> filterValues = new ArrayList<>();
                filterValues.add(translateOrDefault("sales_summary.select.all", context.getString(R.string.sales_summary_select_all)));
                filterValues.add(translateOrDefault("sales_summary.select.active", context.getString(R.string.sales_summary_select_active)));
                filterValues.add(translateOrDefault("sales_summary.select.suspended", context.getString(R.string.sales_summary_select_suspended)));

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, filterValues);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                filterSpinner.setAdapter(arrayAdapter);
                // Each spinner change reruns the filter with the current search text, so status
                // and keyword combine.
                filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        filterStaff(position, searchEdit.getText().toString(), totalStaffView);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // The listener is attached before the initial selection is set to all.
                filterSpinner.setSelection(0);
            }

            // search hint
            if (searchEdit != null) {
                final String hint = translateOrDefault("sales_summary.hint.search_mobile_num_name",
                        context.getString(R.string.sales_summary_hint_search_mobile_num_name));
                searchEdit.setHint(hint);
                searchEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (searchIcon != null) {
                            // With text, the icon shows close and is clickable, and its click clears
                            // the keyword. With empty text, it shows search and ignores clicks.
                            if (s.length() > 0) {
                                searchIcon.setClickable(true);
                                searchIcon.setImageResource(R.drawable.ic_close);
                            } else {
                                searchIcon.setClickable(false);
                                searchIcon.setImageResource(R.drawable.ic_search);
                            }
                        }
                    }
                });

                // The hint is cleared while the box has focus and restored from the captured
                // translated text when focus leaves.
                searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            searchEdit.setHint("");
                        } else {
                            searchEdit.setHint(hint);
                        }
                    }
                });

                // Only the keyboard search action filters; typing alone does not. Other actions
                // return false so the framework handles them.
                searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (searchListener != null) {
                                // The listener is given the box before filtering, so it can act on
                                // the field, such as its focus or keyboard state, at search time.
                                searchListener.onSearch(searchEdit);
                            }

                            filterStaff(filterSpinner.getSelectedItemPosition(), searchEdit.getText().toString(), totalStaffView);

                            return true;
                        }

                        return false;
                    }
                });
            }
        }
    }

    private class NoResultHolder extends RecyclerView.ViewHolder {

        private TextView noResultText;

        public NoResultHolder(View itemView) {
            super(itemView);
            noResultText = itemView.findViewById(R.id.tv_record_not_found);
            // Text is set once at creation; the row has no data to bind.
            noResultText.setText(translateOrDefault("global.label.search.no_result", context.getString(R.string.global_label_search_no_result)));
        }
    }

    /**
     * Data model that contains raw data needed for the custom items of {@link SalesSummaryAdapter}
     */
    public static class StaffItem {

        private String msisdn;
        private String name;
        private String timestamp;
        private boolean active;
        private boolean placeholder;

        /**
         * Builds the placeholder used for an empty filter result: empty strings, inactive, and the
         * placeholder flag set.
         */
        public StaffItem() {
            this("", "", "", false, true);
        }

        public StaffItem(String msisdn, String name, String timestamp, boolean active) {
            this(msisdn, name, timestamp, active, false);
        }

        /**
         * Strings are stored as given; filterStaff lowercases the name and number without null
         * checks, so real items need non-null values.
         */
        public StaffItem(String msisdn, String name, String timestamp, boolean active, boolean placeholder) {
            this.msisdn = msisdn;
            this.name = name;
            this.timestamp = timestamp;
            this.active = active;
            this.placeholder = placeholder;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getName() {
            return name;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public boolean isActive() {
            return active;
        }

        /**
         * The placeholder flag alone picks the row type, mapping to the no-result row or the staff
         * row.
         */
        public int getViewType() {
            return placeholder ? VIEW_TYPE_NO_RESULT : VIEW_TYPE_STAFF;
        }
    }

    /**
     * Immutable result of a summary request. Its fields are private but read directly by the
     * enclosing adapter. Totals and the MSell figures are shown only when msell is true and
     * msellCount is not zero.
     */
    public static class SalesSummary {

        private final int totalCount;
        private final double totalAmount;
        private final int msellCount;
        private final double msellAmount;
        private final boolean msell;

        public SalesSummary(int totalCount, double totalAmount, int msellCount, double msellAmount, boolean msell) {
            this.totalCount = totalCount;
            this.totalAmount = totalAmount;
            this.msellCount = msellCount;
            this.msellAmount = msellAmount;
            this.msell = msell;
        }
    }

    /**
     * Interface for fetching the sales summary of a {@link Msisdn}
     */
    public interface SummaryRequester {
        /**
         * Called on each expand with the space-stripped number; the implementation must later call
         * the callback, passing null when there is no data.
         */
        void requestSummary(String msisdn, SummaryCallback callback);
    }

    /**
     * Interface callback used to know when sales summary fetching is done
     */
    public interface SummaryCallback {
        /**
         * A null summary is rendered as zero totals with the MSell block hidden.
         */
        void onSummaryLoaded(SalesSummary summary);
    }

    /**
     * Interface callback used to translate values for a key.
     */
    public interface Translator {
        /**
         * Must return a usable string; defaultValue is the string-resource text the adapter would
         * show without a translator.
         */
        String translate(String key, String defaultValue);
    }

    /**
     * Notified on the keyboard search action with the search box, before the list is filtered.
     */
    public interface SearchListener {
        void onSearch(EditText editText);
    }
}
