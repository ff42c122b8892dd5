/*
 * Shows the receipt of a placed credit order. newInstance packs a CreditOrderSummary and a boolean
 * into the fragment arguments under fixed keys. bindView reads the summary back and fills the
 * amount, tax, commission, total due, order id and timestamp fields, then sets the captions and
 * the Done button. Every view lookup is null-checked, so a layout lacking an id leaves that field
 * unset rather than failing. Done replaces this screen with a new CreditOrderFragment.
 */
package app.topup.success;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmezo.bravodex2.R;

import app.camera.fragment.MainBaseFragment;
import app.credit.orderdetails.CreditOrderFragment;
import app.util.CurrencyUtil;
import pendingorder.model.CreditOrderSummary;

public class CreditOrderSuccessFragment extends BaseSuccessFragment{

    /**
     * Sets the layout here as well, so an instance the system re-creates through the no-argument
     * constructor, such as on state restore, still inflates the credit order layout.
     */
    public CreditOrderSuccessFragment() {
        setLayoutId(R.layout.view_success_credit_order);
    }

    /**
     * The summary must be Serializable to go into the Bundle, and these keys must match the ones
     * read in bindView, or the screen shows captions but no figures.
     */
    public static CreditOrderSuccessFragment newInstance(CreditOrderSummary orderSummary, boolean fromHandler) {
        CreditOrderSuccessFragment fragment = new CreditOrderSuccessFragment();
        fragment.setLayoutId(R.layout.view_success_credit_order);
        Bundle bundle = new Bundle();
        bundle.putSerializable("creditorder.success.amount", orderSummary);
        bundle.putBoolean("is.jom.pay",fromHandler);
        fragment.setArguments(bundle);
        return fragment;
    }
	
	@Override
	public void bindView(View view) {
		// Every caption on this screen calls getLabel2 with a dotted key and the packaged string
		// resource as the second argument.
		setScreenTitle(getLabel2("order_credit.create_order.success.title", getString(R.string.order_credit_create_order_success_title)));
		Bundle bundle = getArguments();

        // Without arguments nothing is bound, not even the captions or the Done button.
        if (bundle != null) {
            if (view != null) {
                CreditOrderSummary orderSummary = (CreditOrderSummary) bundle.getSerializable("creditorder.success.amount");
                bundle.getBoolean("is.jom.pay");
                
                // Only the value fields depend on the summary. The caption block after this check
                // still runs when the summary is missing, so the screen keeps its labels but shows
                // no figures.
                if (orderSummary != null) {
                	// Currency prefix placed in front of every money value below.
                	String rmVal = getString(R.string.currency_rm);
                	TextView tvTotalSellable = (TextView) view.findViewById(R.id.tv_total_sellable);
                	if(tvTotalSellable != null){
                		String label = getLabel2("order_credit.create_order.success.label.total_sellable", getString(R.string.order_credit_create_order_success_label_total_sellable));
                		// Appended as returned, with no CurrencyUtil formatting, unlike the
                		// amounts below. The text reads label, then ": ", then the prefix, then
                		// the raw value.
                		String value = rmVal + orderSummary.getTotalSellable();
                		tvTotalSellable.setText(label + ": " + value);
                	}
                	TextView tvTotalProfit = (TextView) view.findViewById(R.id.tv_total_profit);
                	if(tvTotalProfit != null){
                		String label = getLabel2("order_credit.create_order.success.label.total_profit", getString(R.string.order_credit_create_order_success_label_total_profit));
                		String value = rmVal + orderSummary.getTotalProfit();
                		tvTotalProfit.setText(label + ": " + value);
                	}
                	TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
                	if(tvAmount != null){
                		// formatMoneyWithDecimals is applied to the amount, tax, commission and
                		// total due alike, and the prefix goes in front of the formatted result.
                		String amount = CurrencyUtil.formatMoneyWithDecimals(orderSummary.getAmount());
                		tvAmount.setText(rmVal + amount);
                	}
                	TextView tvTax = (TextView) view.findViewById(R.id.tv_gst_amount);
                	if(tvTax != null){
                		String tax = CurrencyUtil.formatMoneyWithDecimals(orderSummary.getTax());
                		tvTax.setText(rmVal + tax);
                	}
                	TextView tvCommission = (TextView) view.findViewById(R.id.tv_commission);
                	if(tvCommission != null){
                		// The minus sign goes before the currency prefix, so a commission
                		// formatted as X shows as "-" + prefix + X, a negative figure.
                		String dash = "-";
                		String commission = CurrencyUtil.formatMoneyWithDecimals(orderSummary.getCommission());
                		tvCommission.setText(dash + rmVal + commission);
                	}
                	TextView tvTotalDue = (TextView) view.findViewById(R.id.tv_total_due);
                	if(tvTotalDue != null){
                		String total = CurrencyUtil.formatMoneyWithDecimals(orderSummary.getTotalDue());
                		tvTotalDue.setText(rmVal + total);
                	}
                	// Order id and timestamp are shown exactly as the summary returns them, with
                	// no prefix or formatting.
                	TextView tvOrderId = (TextView) view.findViewById(R.id.tv_order_id);
                	if(tvOrderId != null){
                		tvOrderId.setText(orderSummary.getOrderId());
                	}
                	TextView tvTimestamp = (TextView) view.findViewById(R.id.tv_timestamp);
                	if(tvTimestamp != null){
                		tvTimestamp.setText(orderSummary.getTimestamp());
                	}
                }
                TextView tvAmountLbl = (TextView) view.findViewById(R.id.tv_lbl_amount);
            	if(tvAmountLbl != null){
            		tvAmountLbl.setText(getLabel2("order_credit.create_order.success.label.amount", getString(R.string.order_credit_create_order_success_label_amount)));
            	}
            	TextView tvTaxLbl = (TextView) view.findViewById(R.id.tv_lbl_tax);
            	if(tvTaxLbl != null){
            		tvTaxLbl.setText(getLabel2("order_credit.create_order.success.label.sst", getString(R.string.order_credit_create_order_success_label_sst)));
            	}
            	TextView tvCommissionLbl = (TextView) view.findViewById(R.id.tv_lbl_commission);
            	if(tvCommissionLbl != null){
            		tvCommissionLbl.setText(getLabel2("order_credit.create_order.success.label.commission", getString(R.string.order_credit_create_order_success_label_commission)));
            	}
            	TextView tvTotalDueLbl = (TextView) view.findViewById(R.id.tv_lbl_total_due);
            	if(tvTotalDueLbl != null){
            		tvTotalDueLbl.setText(getLabel2("order_credit.create_order.success.label.total_due", getString(R.string.order_credit_create_order_success_label_total_due)));
            	}
            	TextView tvOrderIdLbl = (TextView) view.findViewById(R.id.tv_lbl_order_id);
            	if(tvOrderIdLbl != null){
            		tvOrderIdLbl.setText(getLabel2("order_credit.create_order.success.label.order_id", getString(R.string.order_credit_create_order_success_label_order_id)));
            	}
            	TextView tvTimestampLbl = (TextView) view.findViewById(R.id.tv_lbl_datetime);
            	if(tvTimestampLbl != null){
            		tvTimestampLbl.setText(getLabel2("order_credit.create_order.success.label.datetime", getString(R.string.order_credit_create_order_success_label_datetime)));
            	}
            	
            	Button btnDone = (Button) view.findViewById(R.id.btn_done);
            	if(btnDone != null){
            		btnDone.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Goes to a fresh CreditOrderFragment through replacement, not back
							// through the stack.
							navigateAfterDone(CreditOrderSuccessFragment.this, CreditOrderFragment.newInstance());
						}
            		});
            		btnDone.setText(getLabel2("order_credit.create_order.success.label.done", getString(R.string.order_credit_create_order_success_label_done)));
            	}
            }
        }
		
	}
	
	/**
	 * Static so the anonymous listener can pass this fragment in explicitly. It only calls
	 * replaceFragment on the success fragment with the given target.
	 */
	public static void navigateAfterDone(CreditOrderSuccessFragment successFragment, MainBaseFragment fragment){
    	successFragment.replaceFragment(fragment);
    }
}
