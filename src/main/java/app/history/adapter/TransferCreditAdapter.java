/*
 * Shows a searchable list of staff entries in a RecyclerView with a search-and-filter header
 * always at position 0, so adapter position p maps to visibleItems[p - 1]. The header's spinner,
 * search icon and keyboard search action all call filterStaff. filterStaff rebuilds visibleItems
 * from allItems by active state and by text in the name or number, then notifies and refreshes the
 * count text through updateCount. When a filter matches nothing, a placeholder StaffItem is added,
 * and its view type makes onCreateViewHolder build the no-result row. Labels pass through
 * translate, which uses an optional StringResolver and otherwise keeps the resource string.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;

import java.util.ArrayList;
import java.util.List;

import app.util.CurrencyUtil;
import app.util.ValidUtil;

public class TransferCreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag checked with Log.isLoggable before the balance formatting error is logged.
     */
    private static final String TAG = "TransferCreditAdapter";
    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's list, held by reference; clearItems and addItems change it, so the caller sees
     * those changes too.
     */
    public List<StaffItem> allItems;
    /**
     * Starts as a copy of allItems. filterStaff replaces it with a new list, while clearItems and
     * addItems change it in place.
     */
    public List<StaffItem> visibleItems = new ArrayList<>();
    /**
     * Prefix for the count text; updateCount appends ": " and the number.
     */
    public String countLabel;
    public ItemClickListener itemClickListener;
    public SearchListener searchListener;
    public String title;
    /**
     * Must be set before the header holder is created, because header labels are translated only
     * once, inside setupViews.
     */
    public StringResolver stringResolver;

    public interface ItemClickListener {
        /**
         * pos is the adapter position, which includes the header row, so the staff entry is
         * visibleItems[pos - 1]; the clicked view is also tagged with its StaffItem.
         */
        void onItemClick(View v, int pos);
    }

    public interface SearchListener {
        /**
         * Called with the search box when the keyboard's search action fires, before the list is
         * filtered.
         */
        void onSearch(EditText v);
    }

    /**
     * An inner, non-static class because it reads the adapter's title and context and calls
     * translate and filterStaff.
     */
    public class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView totalStaffText;
        public TextView filterLabel;
        public TextView titleText;
        public EditText searchInput;
        public ImageView searchIcon;
        public Spinner filterSpinner;

        public SearchHeaderViewHolder(View v) {
            super(v);
            totalStaffText = (TextView) v.findViewById(R.id.tv_total_staff);
            filterLabel = (TextView) v.findViewById(R.id.tv_lbl_filter);
            titleText = (TextView) v.findViewById(R.id.tv_transfer_credit_title);
            searchInput = (EditText) v.findViewById(R.id.et_search);
            searchIcon = (ImageView) v.findViewById(R.id.img_search);
            filterSpinner = (Spinner) v.findViewById(R.id.sp_filter);

            // onBindViewHolder skips position 0, so this constructor call is the only time the
            // header is filled; changing title later does not reach an existing header.
            setupViews();
        }

        public final void setupViews() {
            if (titleText != null) {
                titleText.setText(title);
            }

            if (filterLabel != null) {
                filterLabel.setText(translate("manage_staff.label.show", context.getString(R.string.manage_staff_label_show)) + ":");
            }

            if (searchIcon != null) {
                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon works as a reset. The spinner goes back to the first option and
                        // the text is cleared, so filterStaff receives 0 and an empty string and
                        // restores the full list.
                        filterSpinner.setSelection(0);
                        searchInput.setText(null);
                        filterStaff(
                                filterSpinner.getSelectedItemPosition(),
                                searchInput.getText().toString(),
                                totalStaffText);
                    }
                });
            }

            if (filterSpinner != null) {
                List<String> filterOptions = new ArrayList<>();
                // The spinner position is passed straight to filterStaff as the filter type, so
                // reordering these entries changes which staff each option shows.
                filterOptions.add(translate("transfer_credit.show.all", context.getString(R.string.transfer_credit_show_all)));
                filterOptions.add(translate("transfer_credit.show.active", context.getString(R.string.transfer_credit_show_active)));
                filterOptions.add(translate("transfer_credit.show.suspended", context.getString(R.string.transfer_credit_show_suspended)));
                ArrayAdapter<String> filterAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, filterOptions);
                filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                filterSpinner.setAdapter(filterAdapter);
                filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                        filterStaff(pos,
                                searchInput.getText().toString(),
                                totalStaffText);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        //Ignore
                    }
                });
            }

            if (searchInput != null) {
                final String hint = translate("manage_staff.hint.search_mobile_num_name", context.getString(R.string.manage_staff_hint_search_mobile_num_name));
                searchInput.setHint(hint);
                searchInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //Do nothing
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //Do nothing
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (searchIcon != null) {
                            // The icon is clickable only while the box has text, so the reset
                            // handler cannot run on an empty box. The drawable swap shows which of
                            // the two states applies.
                            if (s.length() > 0) {
                                searchIcon.setClickable(true);
                                searchIcon.setImageResource(R.drawable.ic_if_search_195911);
                            } else {
                                searchIcon.setClickable(false);
                                searchIcon.setImageResource(R.drawable.ic_ic_search_24px);
                            }
                        }
                    }
                });

                searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The hint is cleared while the box has focus and put back when focus
                        // leaves.
                        searchInput.setHint(hasFocus ? "" : hint);
                    }
                });

                searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the search action is consumed by returning true; other actions
                        // return false and keep their default handling. The search listener runs
                        // before the filter is applied.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (searchListener != null) {
                                searchListener.onSearch(searchInput);
                            }
                            filterStaff(filterSpinner.getSelectedItemPosition(),
                                    searchInput.getText().toString(),
                                    totalStaffText);

                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    public class StaffViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView msisdnText;
        public TextView balanceText;
        /**
         * Refers to the same root view as the base class's itemView. Binding tags it with the
         * StaffItem, so click handlers can read the item from the view.
         */
        public View itemView;

        public StaffViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.tv_staff_name);
            msisdnText = (TextView) v.findViewById(R.id.tv_staff_msisdn);
            balanceText = (TextView) v.findViewById(R.id.tv_staff_balance);
            itemView = v;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Example: a tap on the first staff row reports position 1, because the
                        // header occupies position 0.
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        public void setName(String name) {
            if (nameText != null && name != null) {
                nameText.setText(name);
            }
        }

        public void setMsisdn(String msisdn) {
            if (msisdnText != null && msisdn != null) {
                msisdnText.setText(msisdn);
            }
        }

        /**
         * If formatting throws NumberFormatException, the error is logged and the balance text is
         * cleared.
         */
        public void setBalance(String value) {
            if (balanceText != null && value != null) {
                try {
                    // The text joins the translated balance label, ": ", the currency string and
                    // the formatted value, in that order.
                    String balanceTxt = translate("transfer_credit.label.balance", context.getString(R.string.transfer_credit_label_balance)) + ": " + context.getString(R.string.currency_rm) + CurrencyUtil.formatMoneyWithDecimals(value);
                    balanceText.setText(balanceTxt);
                } catch (NumberFormatException e) {
                    balanceText.setText("");
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
        }
    }

    public class NotFoundViewHolder extends RecyclerView.ViewHolder {

        public TextView noResultText;

        public NotFoundViewHolder(View v) {
            super(v);
            noResultText = (TextView) v.findViewById(R.id.tv_record_not_found);
            // The message is set once at creation; no-result rows are never bound afterwards.
            noResultText.setText(translate("global.label.search.no_result", context.getString(R.string.global_label_search_no_result)));
        }

    }

    /**
     * context must be non-null. The given list becomes allItems without copying, and its entries
     * are also copied into visibleItems.
     */
    public TransferCreditAdapter(Context context, List<StaffItem> items, String countLabel, String titleLabel) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.allItems = items;
        this.visibleItems.addAll(items);
        this.countLabel = countLabel;
        this.title = titleLabel;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. Example: three staff give four rows; a placeholder after
        // an empty search gives two.
        return visibleItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return StaffItem.SEARCH_FILTER_TYPE;
        }
        // Positions after the header map one lower into visibleItems, giving DATA_ITEM_TYPE for
        // real staff and SEARCH_RESULT_TYPE for the placeholder.
        return visibleItems.get(position - 1).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only real staff rows are bound. The header and the no-result row fill themselves when
        // their holders are created.
        if (position > 0) {
            int type = getItemViewType(position);
            switch (type) {
                case StaffItem.DATA_ITEM_TYPE :
                    StaffItem item = visibleItems.get(position - 1);
                    StaffViewHolder staffViewHolder = (StaffViewHolder) holder;
                    staffViewHolder.setName(StaffItem.extractName(item));
                    staffViewHolder.setMsisdn(StaffItem.extractMsisdn(item));
                    staffViewHolder.setBalance(StaffItem.extractBalance(item));
                    // The tag lets an ItemClickListener get the StaffItem from the clicked view
                    // without indexing into visibleItems.
                    staffViewHolder.itemView.setTag(item);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == StaffItem.SEARCH_FILTER_TYPE) {
            View sfView = inflater.inflate(R.layout.view_search_staff_with_instruction, parent, false);
            viewHolder = new SearchHeaderViewHolder(sfView);
        } else if (viewType == StaffItem.DATA_ITEM_TYPE) {
            View sfView = inflater.inflate(R.layout.view_transfer_credit_item, parent, false);
            viewHolder = new StaffViewHolder(sfView);
        } else {
            View sfView = inflater.inflate(R.layout.view_search_no_result, parent, false);
            viewHolder = new NotFoundViewHolder(sfView);
        }

        return viewHolder;
    }

    // filterType follows the spinner order: 0 = all, 1 = active, 2 = suspended
    public void filterStaff(int filterType, String filterValue, TextView totalStaffText) {
        // Despite its name, true means the filter produced no rows. updateCount then prints 0
        // instead of the list size, which would count the placeholder as 1.
        boolean found = false;
        int selectedType;
        // Any value other than 1 or 2 becomes 0, which shows every active state.
        switch (filterType) {
            case 1 :
                selectedType = 1;
                break;
            case 2 :
                selectedType = 2;
                break;
            default:
                selectedType = 0;
        }

        if (ValidUtil.isEmpty(filterValue)) filterValue = "";
        // A new list replaces the old one instead of clearing it; the following
        // notifyDataSetChanged in updateCount redraws from it.
        visibleItems = new ArrayList();

        // Shortcut for no text and "all": everything is copied and no placeholder is added, so an
        // empty allItems gives no staff rows and no no-result row.
        if (ValidUtil.isEmpty(filterValue) && selectedType != 1 && selectedType != 2) {
            visibleItems.addAll(allItems);
        } else {
            for (StaffItem item: allItems) {
                boolean accepted = false;
                switch(selectedType) {
                    case 0 :
                        accepted = true;
                        break;
                    case 1:
                        if (item.isActive()) {
                            accepted = true;
                        }
                        break;
                    case 2:
                        if (!item.isActive()) {
                            accepted = true;
                        }
                        break;
                }
                String name = item.getName().toLowerCase();
                // Matching is a lower-case substring test, with spaces removed from the number.
                // Example: "012 345 6789" becomes "0123456789", so the query "3456" matches it,
                // and "ali" matches the name "Alice".
                String msisdn = item.getMsisdn().toLowerCase().replaceAll(" ", "");
                filterValue = filterValue.toLowerCase();
                boolean valueMatch = (name != null && name.contains(filterValue)) || (msisdn != null && msisdn.contains(filterValue));
                // Both tests must pass. Example: with the suspended option and the query "ali", an
                // inactive Alice is kept and an active Alice is not.
                if (accepted && valueMatch) {
                    visibleItems.add(item);
                }
            }
            if (ValidUtil.isEmptyList(visibleItems)) {
                found = true;
                // The placeholder's view type makes the adapter show the no-result row in place of
                // an empty list.
                visibleItems.add(new StaffItem());
            }
        }
        updateCount(totalStaffText, found);
    }

    /**
     * Empties both lists, including the caller's list, and redraws; the count text is not updated
     * here.
     */
    public void clearItems() {
        allItems.clear();
        visibleItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Uses the resolver's answer as it is when a resolver is set, and the given default otherwise.
     */
    public final String translate(String key, String defaultValue) {
        String result = defaultValue;
        if (stringResolver != null) {
            result = stringResolver.resolve(key, defaultValue);
        }
        return result;
    }

    /**
     * Redraws first, then writes the count; with emptySearchResult false the number is
     * visibleItems.size().
     */
    public final void updateCount(TextView totalStaffText, boolean emptySearchResult) {
        notifyDataSetChanged();
        if (totalStaffText != null) {
            totalStaffText.setText(countLabel + ": " + (emptySearchResult ? "0" : visibleItems.size()));
        }
    }

    public void setStringResolver(StringResolver resolver) {
        this.stringResolver = resolver;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Appends to both lists, so the caller's list grows as well. The current filter is not
     * reapplied and the count text is not updated.
     */
    public void addItems(List<StaffItem> items) {
        allItems.addAll(items);
        visibleItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Row model. The placeholder flag alone decides whether the item is drawn as staff data or as
     * the no-result row.
     */
    public static class StaffItem {

        /**
         * Three distinct negative view types, compared in getItemViewType and onCreateViewHolder.
         */
        public static final int DATA_ITEM_TYPE = -4;
        public static final int SEARCH_RESULT_TYPE = -3;
        public static final int SEARCH_FILTER_TYPE = -2;

        public String name;
        public String msisdn;
        public String balance;
        public boolean active;
        public boolean placeholder;

        /**
         * Creates the no-result placeholder: empty strings, inactive, placeholder set.
         */
        public StaffItem() {
            this("", "", "", false, true);
        }

        public StaffItem(String name, String msisdn, String balance, boolean active ) {
            this(name, msisdn, balance, active, false);
        }

        public StaffItem(String name, String msisdn, String balance, boolean active, boolean placeholder) {
            this.name = name;
            this.msisdn = msisdn;
            this.balance = balance;
            this.active = active;
            this.placeholder = placeholder;
        }

        public String getBalance() {
            return balance;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getName() {
            return name;
        }

        /**
         * Static readers of the public fields, giving the same values as the matching getters;
         * onBindViewHolder uses them.
         */
        public static String extractName(StaffItem item) {
            return item.name;
        }

        public static String extractMsisdn(StaffItem item) {
            return item.msisdn;
        }

        public static String extractBalance(StaffItem item) {
            return item.balance;
        }

        public int getViewType() {
            if (placeholder) {
                return SEARCH_RESULT_TYPE;
            } else {
                return DATA_ITEM_TYPE;
            }
        }

        public boolean isActive() {
            return active;
        }
    }

    /**
     * translate passes the resource string as defaultValue and shows whatever this returns.
     */
    public static interface StringResolver {
        String resolve(String key, String defaultValue);
    }

}
