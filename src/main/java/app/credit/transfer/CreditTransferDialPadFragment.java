/*
 * Runs the screen where the user types a mobile number and checks whether that number belongs to
 * one of their own staff. onCheckMsisdn shows a progress dialog and asks the API client for the
 * number's profile. The answer arrives later as a bus message. An error hides the progress and
 * shows the message. A profile whose parent number matches the signed-in staff number opens a
 * bottom-sheet confirmation, and any other profile shows an error label. Pressing Proceed on that
 * sheet opens the staff transfer screen with the profile's name and number and the transfer type
 * read from the arguments.
 */
package app.credit.transfer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetProfileResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetProfileResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.UserProfile;

import app.api.bus.ApiBus;
import app.bravodex.api.service.ReloadApiClient;
import billing.identity.Msisdn;
import app.camera.fragment.BaseDialPadFragment;
import app.ui.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

public class CreditTransferDialPadFragment extends BaseDialPadFragment {

	private static final String TAG = "CTDialPadFragment";

	/**
	 * Argument key that newInstance writes and onCreate reads; it differs from the key
	 * CreditTransferFragment uses, so the two screens' arguments are not interchangeable.
	 */
	private static final String TRANSFER_TYPE = "credit.transfer.dialpad.type";

	/**
	 * Created in onCreate; until then onCheckMsisdn does nothing, not even showing the progress
	 * dialog.
	 */
	private ReloadApiClient presenter;

	/**
	 * Stays null when the fragment is built without newInstance arguments, and is then passed to
	 * the next screen as null.
	 */
	private CreditTransferFragment.TransferType transferType = null;

	public CreditTransferDialPadFragment() {
		super(R.layout.view_enter_msisdn, false, false, false);
	}

	@Override
	public void onCheckMsisdn(String msisdn, String msisdnPrefix) {
		if (this.presenter != null) {
			showDefaultProgressDialog();
			this.presenter.getProfile(msisdn);
		}
	}

	/**
	 * Fills the confirm layout and shows it as a bottom sheet; the Proceed and Cancel buttons are
	 * not added here but by showListener once the sheet is on screen. Each view lookup is
	 * null-checked, so a layout lacking an id just skips that field.
	 */
	private void showConfirmProfileDialog(String name, String msisdn, DialogInterface.OnShowListener showListener) {
		View contentView = View.inflate(getActivity(), R.layout.view_confirm_profile, null);
		TextView tvConfirmProfileTitle = (TextView) contentView.findViewById(R.id.tv_confirm_profile_title);
		TextView tvProfileName = (TextView) contentView.findViewById(R.id.tv_profile_name);
		TextView tvProfileMsisdn = (TextView) contentView.findViewById(R.id.tv_profile_msisdn);
		TextView lblProfileName = (TextView) contentView.findViewById(R.id.lbl_profile_name);
		TextView lblProfileMsisdn = (TextView) contentView.findViewById(R.id.lbl_profile_msisdn);

		if (tvConfirmProfileTitle != null) {
			tvConfirmProfileTitle.setText(getLabel("transfer_credit.transfer.confirm.staff.profile.title", getString(R.string.transfer_credit_transfer_confirm_staff_profile_title)));
		}

		if (lblProfileName != null) {
			lblProfileName.setText(getLabel("transfer_credit.transfer.confirm.label.name", getString(R.string.transfer_credit_transfer_confirm_label_name)));
		}
		if (lblProfileMsisdn != null) {
			lblProfileMsisdn.setText(getLabel("transfer_credit.transfer.confirm.label.mobilenum", getString(R.string.transfer_credit_transfer_confirm_label_mobilenum)));
		}
		if (tvProfileName != null) {
			tvProfileName.setText(name);
		}
		if (tvProfileMsisdn != null) {
			// If formatting throws, the raw number is shown instead, so a malformed number never
			// stops the dialog from appearing.
			try {
				tvProfileMsisdn.setText(new Msisdn(msisdn, true).getFormattedNumber());
			} catch (Exception e) {
				if (Log.isLoggable(TAG, Log.WARN)) {
					Log.w(TAG, "Invalid msisdn=[" + msisdn + "]");
				}
				tvProfileMsisdn.setText(msisdn);
			}
		}

		BottomSheetDialog.Builder dialogBuilder = new BottomSheetDialog.Builder(getActivity());
		dialogBuilder.setContentView(contentView);
		Dialog dialog = dialogBuilder.create();

		// The listener is set before show() so it runs on this first showing, which is when the
		// buttons get attached.
		dialog.setOnShowListener(showListener);
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setScreenTitle(getLabel("transfer_credit.title", getString(R.string.transfer_credit_title)));
		this.presenter = new ReloadApiClient(getActivity());
		// Null when the fragment was created directly rather than through newInstance;
		// transferType then stays null.
		Bundle imdx = getArguments();
		if (imdx != null) {
			this.transferType = (CreditTransferFragment.TransferType) imdx.getSerializable(TRANSFER_TYPE);
		}

		// Paired with unregister in onDestroy. The @Subscribe handlers below receive bus messages only
		// between the two.
		ApiBus.register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ApiBus.unregister(this);
	}

	@Subscribe
	public void onErrorMessageResponse(ErrorMessage errMsg) {
		// Closes the progress dialog opened in onCheckMsisdn before showing the error.
		hideProgressDialog();

		showWrongMessage(errMsg.getUiMessage());
	}

	@Subscribe
	public void onGetProfileResponseMessage(GetProfileResponseMessage responseMessage) {

		hideProgressDialog();

		// With a null body the progress is hidden but nothing else is shown, and the user stays on
		// the dial pad.
		GetProfileResponseBody responseBody = responseMessage.getBody();
		if (responseBody != null) {
			UserProfile profile = responseBody.getUserProfile();
			String parentMsisdn = profile.getParentMsisdn();

			// staffStore comes from the base class. A null parent number fails the equals check
			// and lands in the error branch.
			if (staffStore.getMsisdn().equals(parentMsisdn)) {
				// Build a dialog with profile information.
				showConfirmProfileDialog(profile.getName(), profile.getMsisdn(), new ProfileConfirmListener(this, profile));
			} else {
				String errorMessage = getLabel("transfer_credit.transfer.error.invalid_child_msisdn", getString(R.string.transfer_credit_transfer_error_invalid_child_msisdn));
				showWrongMessage(errorMessage);
			}
		}
	}

	/**
	 * Builds the fragment with its transfer type in the arguments; this is the path that makes
	 * transferType non-null in onCreate.
	 */
	public static CreditTransferDialPadFragment newInstance(CreditTransferFragment.TransferType transferType) {
		CreditTransferDialPadFragment creditTransferDialPadFragment = new CreditTransferDialPadFragment();
		Bundle args = new Bundle();
		args.putSerializable(TRANSFER_TYPE, transferType);
		creditTransferDialPadFragment.setArguments(args);
		return creditTransferDialPadFragment;
	}

	/**
	 * Static and holding the fragment explicitly, so the fragment and profile reach the button
	 * handlers through these fields rather than through an implicit outer reference.
	 */
	public static class ProfileConfirmListener implements DialogInterface.OnShowListener {
		final CreditTransferDialPadFragment fragment;
		final UserProfile profile;

		public ProfileConfirmListener(CreditTransferDialPadFragment fragment, UserProfile profile)
		{
			this.fragment=fragment;
			this.profile=profile;
		}

		@Override
		public void onShow(DialogInterface dialog) {
			// The sheet may be shown after the fragment has been detached; getString on a detached
			// fragment throws, so the buttons are skipped then.
			if (fragment.isAdded()) {
				// The cast holds because showConfirmProfileDialog builds this dialog with
				// BottomSheetDialog.Builder.
				BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
				bottomSheetDialog.setPositiveButton(fragment.getLabel("transfer_credit.transfer.confirm.label.proceed",
								fragment.getString(R.string.transfer_credit_transfer_confirm_label_proceed)),
						new ProceedClickListener(this, dialog));
				bottomSheetDialog.setNegativeButton
						(fragment.getLabel("transfer_credit.transfer.confirm.label.cancel",
								fragment.getString(R.string.transfer_credit_transfer_confirm_label_cancel)), new View.OnClickListener
								() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
			}
		}

		public static class ProceedClickListener implements View.OnClickListener{
			final ProfileConfirmListener profileListener;
			final DialogInterface dialog;

			public ProceedClickListener(ProfileConfirmListener profileListener, DialogInterface dialog) {
				this.profileListener = profileListener;
				this.dialog = dialog;
			}

			@Override
			public void onClick(View v) {
				// Uses the overload without a balance, unlike the staff list screen, which also
				// passes the row's balance.
				profileListener.fragment.setCurrentFragment(StaffCreditTransferFragment.newInstance
						(this.profileListener.profile.getName(), this.profileListener.profile.getMsisdn(),
								profileListener.fragment.transferType));
				dialog.dismiss();
			}
		}
	}

}
