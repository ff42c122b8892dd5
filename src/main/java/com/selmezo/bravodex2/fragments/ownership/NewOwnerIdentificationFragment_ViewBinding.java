/*
 * Connects the views of a NewOwnerIdentificationFragment to its fields and sends its clicks back
 * to it, using ButterKnife's Utils helpers. The constructor finds each required view in the source
 * hierarchy and casts it to the field's type where one is given. It sends clicks on the next
 * button, the two nationality options and ib_orc to target.onClick through debouncing listeners,
 * and keeps each clicked view in a field of its own. unbind undoes all of this and may run only
 * once.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;

public class NewOwnerIdentificationFragment_ViewBinding implements Unbinder
{
	/**
	 * Set for as long as the bindings are live; unbind nulls it, and a second unbind detects that
	 * null and throws.
	 */
	public NewOwnerIdentificationFragment target;
	
	/**
	 * These four views are kept only so that unbind can detach their click listeners later.
	 */
	public View btnNextView;
	public View tvNationalMalaysianView;
	public View tvNationalNonMalaysianView;
	public View ibOrcView;
	
	public NewOwnerIdentificationFragment_ViewBinding(final NewOwnerIdentificationFragment target, View source)
	{
		this.target = target;
		
		// A view that is missing or has the wrong type fails here with an exception that quotes
		// the description string, so a layout change shows up when the fragment binds.
		target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_header, "field 'tvStep'", TextView.class);
		View view;
		// One lookup serves both the btnNext field and the click handler, which is why the
		// description names both.
		view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
		target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
		btnNextView = view;
		
		// ButterKnife's debouncing listener ignores a click that arrives before its main-thread
		// re-enable has run, and that state is shared across all such listeners.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				// All four clickable views call the same onClick, so the fragment must tell them
				// apart by v's id.
				target.onClick(v);
			}
		}
		);
		
		target.layoutContentNationalMalaysian = Utils.findRequiredViewAsType(source, R.id.layout_content_malaysian, "field 'layoutContentNationalMalaysian'", LinearLayout.class);
		target.layoutContentNationalNonMalaysian = Utils.findRequiredViewAsType(source, R.id.layout_content_non_malaysian, "field 'layoutContentNationalNonMalaysian'", LinearLayout.class);
		target.layoutEnterNRICNumber = Utils.findRequiredViewAsType(source, R.id.layout_enter_nric_number, "field 'layoutEnterNRICNumber'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_nationality_malaysian, "field 'tvNationalMalaysian' and method 'onClick'");
		target.tvNationalMalaysian = Utils.castView(view, R.id.tv_nationality_malaysian, "field 'tvNationalMalaysian'", TextView.class);
		tvNationalMalaysianView = view;
		
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		}
		);
		
		view = Utils.findRequiredView(source, R.id.tv_nationality_non_malaysian, "field 'tvNationalNonMalaysian' and method 'onClick'");
		target.tvNationalNonMalaysian = Utils.castView(view, R.id.tv_nationality_non_malaysian, "field 'tvNationalNonMalaysian'", TextView.class);
		tvNationalNonMalaysianView = view;
		
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		}
		);
		
		target.etEnterNricNumber = Utils.findRequiredViewAsType(source, R.id.et_enter_nric_number, "field 'etEnterNricNumber'", EditText.class);
		// viewUnderlineNric needs no cast because its field is a plain View.
		target.viewUnderlineNric = Utils.findRequiredView(source, R.id.view_underline_nric, "field 'viewUnderlineNric'");
		target.tvErrorMsgNric = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_nric, "field 'tvErrorMsgNric'", TextView.class);
		target.tvNricError = Utils.findRequiredViewAsType(source, R.id.tv_nric_error, "field 'tvNricError'", TextView.class);
		target.tvOwnerHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_owner_header_title, "field 'tvOwnerHeaderTitle'", TextView.class);
		target.tvOwnerHeaderDesc = Utils.findRequiredViewAsType(source, R.id.tv_owner_header_desc, "field 'tvOwnerHeaderDesc'", TextView.class);
		target.tvNRIC = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tvNRIC'", TextView.class);
		target.tvNricNote = Utils.findRequiredViewAsType(source, R.id.tv_nric_note, "field 'tvNricNote'", TextView.class);
		// ib_orc has no field on the target, so ibOrcView is the only reference that unbind can
		// use to remove its listener.
		view = Utils.findRequiredView(source, R.id.ib_orc, "method 'onClick'");
		ibOrcView = view;
		
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		}
		);
		
	}
	
	@Override
	public void unbind()
	{
		// The field is nulled before any clearing happens, so a repeated call fails at the check
		// instead of clearing twice.
		NewOwnerIdentificationFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		// These are the same fields the constructor assigned.
		target.tvStep = null;
		target.btnNext = null;
		target.layoutContentNationalMalaysian = null;
		target.layoutContentNationalNonMalaysian = null;
		target.layoutEnterNRICNumber = null;
		target.tvNationalMalaysian = null;
		target.tvNationalNonMalaysian = null;
		target.etEnterNricNumber = null;
		target.viewUnderlineNric = null;
		target.tvErrorMsgNric = null;
		target.tvNricError = null;
		target.tvOwnerHeaderTitle = null;
		target.tvOwnerHeaderDesc = null;
		target.tvNRIC = null;
		target.tvNricNote = null;
		
		// Removing the listeners drops the anonymous instances that hold a reference to the
		// fragment.
		btnNextView.setOnClickListener(null);
		btnNextView = null;
		tvNationalMalaysianView.setOnClickListener(null);
		tvNationalMalaysianView = null;
		tvNationalNonMalaysianView.setOnClickListener(null);
		tvNationalNonMalaysianView = null;
		ibOrcView.setOnClickListener(null);
		ibOrcView = null;
		
	}
}
