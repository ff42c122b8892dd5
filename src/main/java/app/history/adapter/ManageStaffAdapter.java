/*
 * Backs a staff-management list in a RecyclerView whose first row is a search header and whose
 * other rows come from filteredStaff, a working copy of allStaff. The header's text box, filter
 * spinner and clear icon call filter, which rebuilds filteredStaff from allStaff and then calls
 * updateTotalLabel, which resets the expanded row and redraws everything. Each staff row expands
 * or collapses on tap, tracked through expandedPosition and previousPosition, and forwards
 * password and suspend actions to a StaffActionListener. The same listener supplies translated
 * labels through localize, with string resources as the fallback.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;

import billing.identity.Msisdn;
import app.util.ValidUtil;
import app.transfer.history.model.StaffDetails;

import java.util.ArrayList;
import java.util.List;

public class ManageStaffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ManageStaffAdapter";

    public LayoutInflater inflater;
    public Context context;
    /**
     * Master list as passed in; filter reads from it to rebuild filteredStaff and does not add to
     * or remove from it.
     */
    public List<StaffDetails> allStaff;
    /**
     * Rows after the search header, so adapter position p maps to index p - 1. After a filter with
     * no matches it holds a single blank StaffDetails as a placeholder.
     */
    public List<StaffDetails> filteredStaff;
    public StaffActionListener listener;

    //Position of item already selected for checking previous open views
    public int previousPosition = -1;
    //Current open view position
    public int expandedPosition = -1;

    /**
     * Starts with every staff member shown. A listener should be set through setListener before
     * rows are used, because the password button and suspend switch handlers call it directly.
     */
    public ManageStaffAdapter(Context context, List<StaffDetails> allStaff) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.allStaff = allStaff;
        this.filteredStaff = new ArrayList<>();
        this.filteredStaff.addAll(allStaff);
    }

    public void setListener(StaffActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the search header, so even an empty filteredStaff yields one row.
        return filteredStaff.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //The first row is always the search bar
        if (position == 0) {
            // -2 selects the search header in onCreateViewHolder; other rows use the staff
            // member's status code as their view type, where -3 means a normal staff row.
            return -2;
        }
        return filteredStaff.get(position - 1).getStatusCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only rows of type -3 are bound here; the header sets itself up in its constructor and
        // the no-result row sets its label when created.
        if (position > 0) {
            if (getItemViewType(position) == -3) {
                StaffViewHolder holder = (StaffViewHolder) viewHolder;
                StaffDetails staff = filteredStaff.get(position - 1);

                // Expansion state is applied first, since updateRowState may also reset the
                // expansion fields when this row is collapsing.
                updateRowState(holder, position);

                Msisdn msisdn = null;
                // If the number cannot be parsed into an Msisdn, the warning is logged and the raw
                // string is shown instead of the formatted one.
                try {
                    msisdn = new Msisdn(staff.getMsisdn(), true);
                } catch (IllegalArgumentException e) {
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, e.getMessage(), e);
                    }
                }
                holder.nameText.setText(staff.getName());
                holder.msisdnText.setText(msisdn == null ? staff.getMsisdn() : msisdn.getFormattedNumber());
                holder.suspendSwitch.setText(localize("manage_staff.label.account_status",
                        context.getString(R.string.manage_staff_label_account_status)));

                //Activate OnCheckedChangeListener after changed switch state
                holder.suspendSwitch.setOnCheckedChangeListener(null);
                // With the listener detached, setting a recycled switch to this member's state
                // does not fire onSuspendChanged; the holder is attached again on the next line.
                holder.suspendSwitch.setChecked(staff.isAccountActivated());
                holder.suspendSwitch.setOnCheckedChangeListener(holder);

                //change password
                holder.passwordButton.setText(localize("manage_staff.change_password_button",
                        context.getString(R.string.manage_staff_change_password_button)));
                // A new handler on each bind captures this row's staff, so a recycled holder
                // reports the current member's number rather than an earlier one.
                holder.passwordButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onChangePassword(staff.getMsisdn());
                    }
                });
            }
        }
    }

    /**
     * The view type passed here is the value from getItemViewType: -2 gives the header, -3 a staff
     * row, and any other value the no-result layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int statusCode) {

        //Returns the search bar item
        if (statusCode == -2) {
            View view = inflater.inflate(R.layout.view_search_staff, viewGroup, false);
            return new SearchViewHolder(view);
        }

        //Returns the single staff item
        if (statusCode == -3) {
            View view = inflater.inflate(R.layout.view_manage_staff_item, viewGroup, false);
            return new StaffViewHolder(view);
        }

        //Returns the no result found item
        View view = inflater.inflate(R.layout.view_search_no_result, viewGroup, false);
        return new NoResultViewHolder(view);
    }

    /**
     * Asks the listener for a translation of key, returning defaultValue when either the key or
     * the listener is null.
     */
    public final String localize(String key, String defaultValue) {
        if ((key != null) && (listener != null)) {
            return listener.translate(key, defaultValue);
        }
        return defaultValue;
    }

    //Inner Classes
    public class StaffViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        public TextView msisdnText;
        public TextView nameText;
        public ImageView arrowIcon;
        public LinearLayout expandingSection;
        public Button passwordButton;
        public SwitchCompat suspendSwitch;
        public View rowView;

        /**
         * Row clicks and switch toggles both come back to this holder, which reads its adapter
         * position at the moment the event fires.
         */
        public StaffViewHolder(View view) {
            super(view);
            msisdnText = view.findViewById(R.id.tv_manage_staff_msisdn);
            nameText = view.findViewById(R.id.tv_manage_staff_name);
            arrowIcon = view.findViewById(R.id.img_manage_staff_arrow);
            expandingSection = view.findViewById(R.id.ll_expanding_section);
            passwordButton = view.findViewById(R.id.btn_change_staff_password);
            suspendSwitch = view.findViewById(R.id.sw_suspend_staff);

            rowView = view;

            //Set listener for expanding/collapsing the row
            view.setOnClickListener(this);
            //Set listener for suspend/activate toggle
            suspendSwitch.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Subtracts one for the header row; the switch's checked state is sent as the new
            // activated value.
            listener.onSuspendChanged(StaffViewHolder.this,
                    filteredStaff.get(getAdapterPosition() - 1), suspendSwitch.isChecked());
        }

        @Override
        public void onClick(View view) {
            //collapse the row if expanded
            if (expandedPosition > 0) {
                // Example: row 2 open and row 5 tapped gives previousPosition 2, so row 2 rebinds
                // collapsed (2 is no longer expandedPosition 5) while row 5 rebinds expanded.
                previousPosition = expandedPosition;
                notifyItemChanged(previousPosition);
            }

            // Tapping the open row itself, say row 3, leaves both fields at 3, and updateRowState
            // then sees them equal and collapses it.
            expandedPosition = getAdapterPosition();
            notifyItemChanged(expandedPosition);
        }

    }

    /**
     * Draws the row expanded only when it is expandedPosition and was not just tapped a second
     * time; every other case falls through to the collapsed look.
     */
    public final void updateRowState(StaffViewHolder holder, int position) {

        if (position == expandedPosition) {
            //Check if current opened row is already expanded before
            if (previousPosition == expandedPosition) {
                // Same row tapped twice: both fields are cleared so no row stays open, and the
                // code below draws it collapsed.
                previousPosition = -1;
                expandedPosition = -1;
            } else {
                holder.expandingSection.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(R.drawable.ic_arrow_up);
                holder.rowView.setBackgroundResource(R.drawable.dark_grey_selector_grey_bg);
                return;
            }
        }
        holder.expandingSection.setVisibility(View.GONE);
        holder.arrowIcon.setImageResource(R.drawable.ic_arrow_down);
        holder.rowView.setBackgroundResource(R.drawable.dark_grey_selector);
    }

    public class NoResultViewHolder extends RecyclerView.ViewHolder {

        public TextView noResultLabel;

        public NoResultViewHolder(View view) {
            super(view);
            noResultLabel = view.findViewById(R.id.tv_record_not_found);
            // The label is set once here, since onBindViewHolder binds nothing for this row type.
            noResultLabel.setText(localize("global.label.search.no_result",
                    context.getString(R.string.global_label_search_no_result)));
        }
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        public TextView totalStaffText;
        public TextView filterLabel;
        public EditText searchEdit;
        public ImageView searchIcon;
        public Spinner filterSpinner;

        public SearchViewHolder(View view) {
            super(view);

            totalStaffText = view.findViewById(R.id.tv_total_staff);
            filterLabel = view.findViewById(R.id.tv_lbl_filter);
            searchEdit = view.findViewById(R.id.et_search);
            searchIcon = view.findViewById(R.id.img_search);
            filterSpinner = view.findViewById(R.id.sp_filter);

            // Labels and listeners are installed once at creation because onBindViewHolder skips
            // position 0.
            setupViews();
        }

        public final void setupViews() {
            if (filterLabel != null) {
                filterLabel.setText(localize("manage_staff.label.show",
                        context.getString(R.string.manage_staff_label_show)) + ":");
            }

            if (searchIcon != null) {
                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing resets the spinner to All and empties the text, then reruns the
                        // filter so the full list returns.
                        filterSpinner.setSelection(0);
                        searchEdit.setText(null);

                        filter(filterSpinner.getSelectedItemPosition(), searchEdit.getText().toString(),
                                totalStaffText);
                    }
                });
            }

            if (filterSpinner != null) {
                List<String> filters = new ArrayList<>();
                // Order matters: filter treats spinner position 1 as active, 2 as suspended and
                // anything else as all.
                filters.add(localize("transfer_credit.show.all", context.getString(R.string.transfer_credit_show_all)));
                filters.add(localize("transfer_credit.show.active", context.getString(R.string.transfer_credit_show_active)));
                filters.add(localize("transfer_credit.show.suspended", context.getString(R.string.transfer_credit_show_suspended)));

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context,
                        android.R.layout.simple_spinner_item, filters);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                filterSpinner.setAdapter(spinnerAdapter);

                filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The spinner position itself is passed as the status code.
                        filter(i, searchEdit.getText().toString(), totalStaffText);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            if (searchEdit != null) {
                final String hint = localize("manage_staff.hint.search_mobile_num_name",
                        context.getString(R.string.manage_staff_hint_search_mobile_num_name));
                searchEdit.setHint(hint);
                searchEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //Intended blank
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //Intended blank
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The icon works as a clear button only while there is text; with an empty
                        // box it shows the search image and ignores taps. Typing alone does not
                        // rerun the filter.
                        if (searchIcon != null) {
                            if (s.length() > 0) {
                                searchIcon.setClickable(true);
                                searchIcon.setImageResource(R.drawable.ic_delete);
                            } else {
                                searchIcon.setClickable(false);
                                searchIcon.setImageResource(R.drawable.ic_search);
                            }
                        }
                    }
                });

                searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean focused) {
                        // Hides the hint while the box has focus and restores the localized one
                        // when focus leaves.
                        searchEdit.setHint(focused ? "" : hint);
                    }
                });

                searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        // Only the keyboard's search action filters; returning true consumes it,
                        // and other actions are left to default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (listener != null) {
                                listener.onSearch(searchEdit);
                            }

                            filter(filterSpinner.getSelectedItemPosition(), searchEdit.getText().toString(),
                                    totalStaffText);
                            handled = true;
                        }
                        return handled;
                    }

                });
            }
        }

    }

    /**
     * Called after every filter: forgets any expanded row, since positions now point at other
     * staff, redraws the whole list and writes the count. With no result it shows 0 even though
     * filteredStaff holds the placeholder.
     */
    public final void updateTotalLabel(TextView total, boolean isNoResult) {
        previousPosition = -1;
        expandedPosition = -1;

        notifyDataSetChanged();

        if (total != null) {
            total.setText(localize("manage_staff.label.total_staff",
                    context.getString(R.string.manage_staff_label_total_staff))
                    + ": " + (isNoResult ? 0 : filteredStaff.size()));
        }
    }

    /**
     * Rebuilds filteredStaff from allStaff by account status and by a case-insensitive substring
     * match on name or number.
     */
    public void filter(int statusCode, String searchTerms, TextView totalStaff) {

        //1 = active, 2 = suspended, anything else = all
        statusCode = statusCode == 1 ? 1 :
                statusCode == 2 ? 2 : 0;

        // Terms that ValidUtil.isEmpty rejects become an empty string, which every name contains,
        // so only the status test decides.
        if (ValidUtil.isEmpty(searchTerms)) {
            searchTerms = "";
        }

        // A fresh list replaces the old one, so earlier matches or a previous placeholder do not
        // carry over.
        filteredStaff = new ArrayList<>();

        //Return the full list if ALL status and no search terms available
        if (ValidUtil.isEmpty(searchTerms) && statusCode != 1 && statusCode != 2) {
            // All statuses and no terms: copy allStaff as it is and skip the loop.
            filteredStaff.addAll(allStaff);

            updateTotalLabel(totalStaff, false);
            return;
        }

        boolean conditionSatisfied;
        for (StaffDetails temp : allStaff) {

            //Check if current staff matches status code parameters
            if (statusCode == 1) {
                conditionSatisfied = temp.isAccountActivated();
            } else if (statusCode == 2) {
                conditionSatisfied = !temp.isAccountActivated();
            } else {
                conditionSatisfied = true;
            }

            //Check if current staff matches the search terms parameter
            String name = temp.getName().toLowerCase();
            // Spaces are removed from the number only, so a stored '0912 345' becomes '0912345'
            // and matches the term '1234'.
            String msisdn = temp.getMsisdn().toLowerCase().replaceAll(" ", "");
            searchTerms = searchTerms.toLowerCase();

            if ((name != null && name.contains(searchTerms)) ||
                    (msisdn != null && msisdn.contains(searchTerms))) {
                conditionSatisfied = conditionSatisfied && true;
            } else {
                conditionSatisfied = false;
            }

            if (conditionSatisfied) {
                filteredStaff.add(temp);
            }
        }

        //Return 'no record found' item if search results are not found
        boolean isNoResult = false;
        if (ValidUtil.isEmptyList(filteredStaff)) {
            // A blank StaffDetails keeps one row after the header so the no-result layout appears;
            // isNoResult keeps it out of the count.
            filteredStaff.add(new StaffDetails());
            isNoResult = true;
        }
        updateTotalLabel(totalStaff, isNoResult);
    }

    /**
     * Implemented by the hosting screen; onSearch receives the search box on the keyboard search
     * action, and translate supplies text for localize.
     */
    public interface StaffActionListener {

        void onSuspendChanged(StaffViewHolder holder, StaffDetails staff, boolean activated);

        void onChangePassword(String phoneNum);

        void onSearch(EditText searchText);

        String translate(String code, String defaultString);

    }

}
