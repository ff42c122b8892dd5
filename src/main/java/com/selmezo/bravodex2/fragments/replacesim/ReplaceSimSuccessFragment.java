/*
 * Shows the receipt screen after a SIM replacement. newInstance packs the account holder, the two
 * amounts, the transaction id and the timestamp into the fragment's argument Bundle. onCreateView
 * binds the views, reads those arguments back into the public fields and calls populateViews,
 * which writes localized labels and formatted values. Each label comes from getLabel2 with a
 * string resource as its fallback text, and the Done button returns to the dashboard.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;

import app.camera.fragment.MainBaseFragment;
import app.util.CurrencyUtil;
import app.util.DateUtil;

public class ReplaceSimSuccessFragment extends MainBaseFragment {

    @BindView(R.id.tv_lbl_transaction_type)
    public TextView lblTransactionType;

    @BindView(R.id.tv_value_transaction_type)
    public TextView valueTransactionType;

    @BindView(R.id.tv_lbl_account_holder)
    public TextView lblAccountHolder;

    @BindView(R.id.tv_value_account_holder)
    public TextView valueAccountHolder;

    @BindView(R.id.tv_lbl_new_simcard)
    public TextView lblNewSimCard;

    @BindView(R.id.tv_value_new_simcard)
    public TextView valueNewSimCard;

    @BindView(R.id.tv_lbl_airtime_topup)
    public TextView lblAirtimeTopUp;

    @BindView(R.id.tv_value_airtime_topup)
    public TextView valueAirtimeTopUp;

    @BindView(R.id.tv_lbl_collected_amount)
    public TextView lblCollectedAmount;

    @BindView(R.id.tv_value_collected_amount)
    public TextView valueCollectedAmount;

    @BindView(R.id.tv_lbl_transactiond_id)
    public TextView lblTransactionId;

    @BindView(R.id.tv_value_transactiond_id)
    public TextView valueTransactionId;

    @BindView(R.id.tv_lbl_date_time)
    public TextView lblDateTime;

    @BindView(R.id.tv_value_date_time)
    public TextView valueDateTime;

    @BindView(R.id.btn_done)
    public Button btnDone;

    /**
     * These are filled from the arguments in onCreateView; without arguments they keep Java
     * defaults, which are null strings and 0.0 amounts.
     */
    public String accountHolder;
    public double newSimCardAmount;
    public double airtimeTopUpAmount;
    public String transactionId;
    public String dateTime;


    /**
     * Android re-creates fragments through this no-argument constructor, so the data must travel
     * in the arguments Bundle, not in constructor parameters.
     */
    public ReplaceSimSuccessFragment() {
        // Need empty constructor
    }

    /**
     * The Bundle keys written here must match the keys read in onCreateView. Because arguments are
     * restored when the system re-creates the fragment, the receipt survives configuration
     * changes.
     */
    public static ReplaceSimSuccessFragment newInstance(String accountHolder, double newSimCard, double airtimeTopUp, String transactionId, String datetime) {
        ReplaceSimSuccessFragment replaceSimSuccessFragment = new ReplaceSimSuccessFragment();

        Bundle argument = new Bundle();
        argument.putString("account_holder", accountHolder);
        argument.putDouble("new_sim_card", newSimCard);
        argument.putDouble("airtime_top_up", airtimeTopUp);
        argument.putString("transaction_id", transactionId);
        argument.putString("date_time", datetime);

        replaceSimSuccessFragment.setArguments(argument);
        return replaceSimSuccessFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set in onCreate, before any view exists, so it does not depend on the
        // layout.
        setToolbarEnabled(false);
        setScreenTitle(getLabel2("replace.sim.lbl.success", getString(R.string.replace_sim_lbl_success)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replacesim_success, container, false);

        // Binding must come before populateViews, which dereferences every bound view.
        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        // If no arguments were set, the fields keep their defaults and populateViews still runs
        // with them.
        if (arguments != null) {
            accountHolder = arguments.getString("account_holder");
            newSimCardAmount = arguments.getDouble("new_sim_card");
            airtimeTopUpAmount = arguments.getDouble("airtime_top_up");
            transactionId = arguments.getString("transaction_id");
            dateTime = arguments.getString("date_time");
        }

        populateViews();

        return view;
    }

    public final void populateViews() {
        //Bind labels
        btnDone.setText(getLabel2("btn.done", getString(R.string.btn_done)));
        lblTransactionType.setText(getLabel2("replace.sim.lbl.transaction.type", getString(R.string.replace_sim_lbl_transaction_type)));
        lblAccountHolder.setText(getLabel2("replace.sim.lbl.account.holder", getString(R.string.replace_sim_lbl_account_holder)));
        lblNewSimCard.setText(getLabel2("replace.sim.lbl.new.sim.card", getString(R.string.replace_sim_lbl_new_sim_card)));
        lblAirtimeTopUp.setText(getLabel2("replace.sim.lbl.airtime.top.up", getString(R.string.replace_sim_lbl_airtime_top_up)));
        lblCollectedAmount.setText(getLabel2("replace.sim.lbl.collected.amount", getString(R.string.replace_sim_lbl_collected_amount)));
        lblTransactionId.setText(getLabel2("replace.sim.lbl.transaction.id", getString(R.string.replace_sim_lbl_transaction_id)));
        lblDateTime.setText(getLabel2("replace.sim.lbl.datetime", getString(R.string.replace_sim_lbl_datetime)));

        //Bind views
        valueTransactionType.setText(getLabel2("replace.sim.lbl.sim.replacement", getString(R.string.replace_sim_lbl_sim_replacement)));
        valueAccountHolder.setText(accountHolder);

        // The currency sign is prepended to each formatted amount. Each double first goes through
        // String.valueOf, so 5.0 reaches the formatter as "5.0".
        String sign = getString(R.string.currency_rm);
        valueNewSimCard.setText(sign + CurrencyUtil.formatMoneyWithDecimals(String.valueOf(newSimCardAmount)));
        valueAirtimeTopUp.setText(sign + CurrencyUtil.formatMoneyWithDecimals(String.valueOf(airtimeTopUpAmount)));
        // The collected amount is not passed in but computed here as the sum of the two amounts,
        // e.g. 10.0 and 5.5 give "15.5" to the formatter.
        valueCollectedAmount.setText(sign + CurrencyUtil.formatMoneyWithDecimals(String.valueOf(newSimCardAmount + airtimeTopUpAmount)));
        valueTransactionId.setText(transactionId);

        // The timestamp string is parsed by DateUtil.parseIso8601UtcDate and reformatted with an
        // am/pm marker before display.
        String formattedTime = DateUtil.formatDateTimeAmPm(DateUtil.parseIso8601UtcDate(dateTime));
        valueDateTime.setText(formattedTime);
    }

    /**
     * Wired through ButterKnife, which attaches a debouncing listener that calls this method.
     */
    @OnClick(R.id.btn_done)
    public void onButtonSubmitClicked() {
        returnToDashboard();
    }
}
