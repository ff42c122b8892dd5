/*
 * Binds a NewOwnerInformationFragment's views with ButterKnife's Utils: the constructor finds six
 * required views and assigns them to the fragment's fields. The verification-passed and
 * verification-failed layouts also get debounced listeners that call llSupportDocumentSuccess and
 * llSupportDocumentFail. unbind clears the fields and listeners and throws if it is called again.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class NewOwnerInformationFragment_ViewBinding implements Unbinder 
{
	public NewOwnerInformationFragment target;
	
	/**
	 * Kept only so unbind can remove the listeners from these two views.
	 */
	public View llSupportDocumentSuccessView;
	public View llSupportDocumentFailView;
	
	public NewOwnerInformationFragment_ViewBinding(final NewOwnerInformationFragment target, View source)
	{
		this.target = target;
		
		// tableView is a plain View, so no cast is needed.
		target.tableView = Utils.findRequiredView(source, R.id.customer_information_form, "field 'tableView'");
		target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
		target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
		View view;
		// The same view is both the indicator field and the click source.
		view = Utils.findRequiredView(source, R.id.layout_customer_verification_passed, "field 'viewIndicatorVerifySuccess' and method 'llSupportDocumentSuccess'");
		target.viewIndicatorVerifySuccess = view;
		llSupportDocumentSuccessView = view;
		
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.llSupportDocumentSuccess();
			}
		}
		);
		
		view = Utils.findRequiredView(source, R.id.layout_customer_verification_failed, "field 'viewIndicatorVerifyFail' and method 'llSupportDocumentFail'");
		target.viewIndicatorVerifyFail = view;
		llSupportDocumentFailView = view;
		
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.llSupportDocumentFail();
			}
		}
		);
		
		target.tvSupportDocumentError = Utils.findRequiredViewAsType(source, R.id.tv_support_document_error, "field 'tvSupportDocumentError'", TextView.class);
		
	}
	
	@Override
	public void unbind()
	{
		// The target is nulled first, so a second call fails at the check.
		NewOwnerInformationFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.tableView = null;
		target.tvStep = null;
		target.btnNext = null;
		target.viewIndicatorVerifySuccess = null;
		target.viewIndicatorVerifyFail = null;
		target.tvSupportDocumentError = null;
		
		llSupportDocumentSuccessView.setOnClickListener(null);
		llSupportDocumentSuccessView = null;
		llSupportDocumentFailView.setOnClickListener(null);
		llSupportDocumentFailView = null;
		
	}
}
