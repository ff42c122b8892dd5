/*
 * Implements the login screen. It checks the entered mobile number and password, then starts a
 * chain of steps whose results arrive as OrderItem events on the ApiBus. First appUpdateHandler
 * runs. Its success triggers loginService.login. A login success resolves the user role and starts
 * loginResponseHandler, whose success opens MainActivity. onHandlerMessageResponse tells the steps
 * apart by asking each handler whether it issued the request, and by a numeric code from
 * getQuantity. Progress is shown on the hosting LauncherActivity and errors appear inline in
 * errorView or in dialogs. Bus registration happens in onCreate and must be matched by the
 * unregister calls in onDestroy.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.LauncherActivity;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.activities.WebViewActivity;
import com.selmezo.bravodex2.fragments.dialog.ValidateTacDialogFragment;
import com.selmezo.bravodex2.lib.api.response.LogoutResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.camera.fragment.ChangePasswordFragment;
import d.f.a.util.DialogFactory;
import d.f.a.util.ViewUtils;
import app.lib.AppConfig;
import app.lib.AppConstants;
import app.login2.AppUi;
import app.login2.LoginProfile;
import app.ui.dialogs.TextFormatter;
import app.update.AppUpdateHandler;
import app.update.LoginHandler;
import app.order.model2.OrderItem;
import app.util.AppUtil;
import app.util.ValidUtil;

/**
 * The launcher activity reports permission outcomes back through handlePermission and
 * handleRationale once requestPermissions has attached this fragment as its listener.
 */
public class LoginFragment extends LauncherBaseFragment implements LauncherActivity.PermissionCallback {
	private static final String TAG = "LoginFragment";
	/**
	 * Tag under which the TAC validation dialog is added to the fragment manager.
	 */
	private static final String	TAG_DIALOG_VALIDATE_TAC		= ValidateTacDialogFragment.class.getSimpleName();

	/**
	 * Bundle key for the version value. jumpToMainActivity also reuses it as the Intent extra key,
	 * so MainActivity receives newVersion under the same name.
	 */
	private static final String	ARG_NEW_VERSION_AVAILABLE	= "app.new.version.available";

	private static final String ARG_NO_MAINTENANCE			= "not.show.maintenance.dialog";

	/**
	 * Set as the target request code on the validation dialog, so onActivityResult can recognise
	 * that dialog's result.
	 */
	private static final int REQUEST_CODE_VALIDATION_DIALOG	= 3;

	/**
	 * Sentinel compared with newVersion. When they are equal, initViews shows the update dialog.
	 * The code 1101 from appUpdateHandler stores this value.
	 */
	private static final int NEW_VERSION_AVAILABLE			= 9101;

	/**
	 * Created in onCreate and emptied there if a previous session remains. Later it supplies the
	 * user role, the profile summary and the validity check that gate entry to MainActivity.
	 */
	public LoginProfile			loginProfile;

	public InputMethodManager	inputManager;

	public ImageButton			clearMsisdnButton;
	public ImageButton			clearPasswordButton;
	public EditText				msisdnInput;
	public EditText				passwordInput;
	public Button 				loginButton;

	/**
	 * Post-login handler. It is built the same way as appUpdateHandler. The two are told apart
	 * only by which instance matches an incoming message, so they must stay separate objects.
	 */
	public AppUpdateHandler		loginResponseHandler;
	public LoginHandler			loginService;

	/**
	 * Prompting for new app version.
	 */
	public int					newVersion;
	public AppUpdateHandler		appUpdateHandler;
	public AlertDialog					newVersionDialog;

	public TextView				errorView;
	/**
	 * Records whether showError made errorView visible, so hideError only hides it when it is
	 * actually shown.
	 */
	public boolean 				errorShown = false;

	/**
	 * Both permission messages are resolved once in onCreate and reused by every permission
	 * dialog.
	 */
	public String permissionErrorMessage;
	public String permissionSettingsMessage;

	public LoginFragment() {
		// Required empty public constructor
	}

	/**
	 * Create new instance of this fragment.
	 *
	 * return new instance of LoginFragment.
	 */
	public static LoginFragment newInstance() {
		// Passes 0, which never equals NEW_VERSION_AVAILABLE, so no update dialog is shown.
		return newInstanceWithVersion( 0 );
	}

	public static LoginFragment newInstanceWithVersion(int currentVersion) {
		return newInstanceWithOptions( currentVersion, false );
	}

	public static LoginFragment newInstanceWithoutMaintenance( boolean showMaintenance ) {
		return newInstanceWithOptions( 0, showMaintenance );
	}

	/**
	 * Both values go into the arguments Bundle. Only the version is read back, in onCreate.
	 */
	public static LoginFragment newInstanceWithOptions(int currentVersion, boolean showMaintenance) {
		LoginFragment fragment = new LoginFragment();
		Bundle args = new Bundle();
		args.putInt( ARG_NEW_VERSION_AVAILABLE, currentVersion );
		args.putBoolean( ARG_NO_MAINTENANCE, showMaintenance );
		fragment.setArguments( args );
		return fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the permission check is repeated each time the fragment
		// becomes visible again.
		requestPermissions();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );

		// Any leftover session in this profile is cleared a few lines below, so every login
		// attempt starts from an empty profile.
		loginProfile = new LoginProfile( getActivity() );
		inputManager = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );

		/** initialized handler */
		loginResponseHandler = new AppUpdateHandler( getActivity(), AppConstants.appVersion );
		// A second AppUpdateHandler with the same arguments. It is the pre-login step started from
		// onLoginClick, while loginResponseHandler is started from onUserTypeResolved.
		appUpdateHandler = new AppUpdateHandler( getActivity(), AppConstants.appVersion );
		loginService = new LoginHandler( getActivity() );

		if (getArguments() != null) {
			// Stays 0 when no arguments were set, which leaves the update dialog off.
			newVersion = getArguments().getInt( ARG_NEW_VERSION_AVAILABLE );
		}

		if ( !loginProfile.isEmpty() ) {
			if ( Log.isLoggable( TAG, Log.WARN )) {
				Log.w( TAG, "loginProfile is not empty! removing the previous profile" );
			}
			loginProfile.clearSession();
		}

		// Registration lets the @Subscribe methods below receive bus events. onDestroy undoes it.
		// Without that, events could reach a destroyed fragment.
		ApiBus.register( this );
		// getLabel takes a text key plus a resource string used as the fallback. The same pattern
		// appears for every visible string here.
		permissionErrorMessage = getLabel( "dialog.lbl.permission.error.default.message", getString( R.string.dialog_lbl_permission_error_default_message ) );
		permissionSettingsMessage = getLabel( "dialog.lbl.permission.error.message.to.settings", getString( R.string.dialog_lbl_permission_error_message_to_settings ) );
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate( R.layout.fragment_login, container, false );

		// A failure while wiring the views is only logged. The inflated view is still returned,
		// possibly with some listeners missing.
		try {
			initViews( view );
		} catch (Exception e) {
			if ( Log.isLoggable( TAG, Log.ERROR )) {
				Log.e( TAG, "initView", e );
			}
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each handler and the bus are unregistered so that no further results reach this fragment
		// after destroy.
		ApiBus.unregister( this );
		if (loginService != null) {
			loginService.unregister();
		}
		if (loginResponseHandler != null) {
			loginResponseHandler.unregister();
		}
		if (appUpdateHandler != null) {
			appUpdateHandler.unregister();
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void clearMsisdn(View v) {
		if ( msisdnInput != null ) {
			msisdnInput.setText( "" );
		}
	}

	private void clearPassword(View v) {
		if ( passwordInput != null ) {
			passwordInput.setText( "" );
		}
	}

	/**
	 * Used as the focus listener. The hint is blank while the field has focus and the label
	 * returns when focus leaves.
	 */
	private void updateMsisdnHint(View v, boolean hasFocus) {
		/**
		 * Clear the hint once we focus on the msisdn view, else
		 * it will reset to its default value.
		 */
		msisdnInput.setHint( hasFocus ? "" : getLabel( "login.label.enter_mobile_number", getString( R.string.login_label_enter_mobile_number ) ) );
	}

	/**
	 * The IME "Go" action on the password field simulates a click on the login button, so exactly
	 * the same validation runs. Returning true marks the action as consumed.
	 */
	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean consumed = false;

		if (actionId == EditorInfo.IME_ACTION_GO ) {
			loginButton.performClick();
			consumed = true;
		}

		return consumed;
	}

	/**
	 * curView is the root view from initViews. It is used only to post the delayed start of the
	 * update step.
	 */
	private void onLoginClick(final View curView, View view) {

		String msisdnValue;
		String msisdnHint;

		String passwordValue;
		String passwordHint;

		// The keyboard is closed using the password field's window token before any validation
		// happens.
		inputManager.hideSoftInputFromWindow( passwordInput.getWindowToken(), 0 );

		String errorMsg = "";

		// The number is trimmed but the password is not, so surrounding spaces count as password
		// characters.
		msisdnValue = msisdnInput != null ? msisdnInput.getText().toString().trim() : "";
		passwordValue = passwordInput != null ? passwordInput.getText().toString() : "";

		// Checks run in order: both empty, then only the number empty, then only the password
		// empty, then format checks. For example, number "  " with password "abc1" trims to empty
		// and shows the empty-number label.
		if ( ValidUtil.isEmpty( msisdnValue ) && ValidUtil.isEmpty( passwordValue ) ) {
			errorMsg = getLabel( "login.label.incomplete_login_info", getString( R.string.login_label_incomplete_login_info ) );
		} else if ( !ValidUtil.isEmpty( passwordValue ) && ValidUtil.isEmpty( msisdnValue ) ) {
			msisdnHint = getString( R.string.login_label_empty_msisdn );
			errorMsg = getLabel( "login.label.empty_msisdn", msisdnHint );
		} else if ( ValidUtil.isEmpty( passwordValue ) && !ValidUtil.isEmpty( msisdnValue ) ) {
			passwordHint = getString( R.string.login_label_empty_password );
			errorMsg = getLabel( "login.label.empty_password", passwordHint );
		} else {
			/** Please check the initial word of user inputted msisdn */
			try {
				// The number must start with the prefix taken from the login_prefix_msisdn
				// resource, or the invalid-format label is shown.
				if (msisdnValue.startsWith( getString( R.string.login_prefix_msisdn ) )) {
					/** Check user inputted password */
					ValidUtil.PasswordResult passwordResult = ValidUtil.checkPassword( passwordValue, true );
					if ( passwordResult == ValidUtil.PasswordResult.OK ) {
						hideError();

						showLauncherProgress();

						// The pre-login update step starts 200 ms later on the root view's queue.
						// Its outcome comes back through onHandlerMessageResponse.
						curView.postDelayed( new Runnable() {

							@Override
							public void run() {
								appUpdateHandler.start();
							}
						}, 200L );
						// Returning here skips showError at the bottom, so no message is shown
						// while the request runs.
						return;
					} else {
						switch ( passwordResult ) {
						case EMPTY:
							errorMsg = getLabel( "login.label.incomplete_login_info", getString( R.string.login_label_incomplete_login_info ) );
							break;
						case LESS_LENGTH:
							errorMsg = getLabel( "login.label.password_less_length", getString( R.string.login_label_password_less_length ) );
							break;
						case EXCEED_LENGTH:
							errorMsg = getLabel( "login.label.password_exceed_length", getString( R.string.login_label_password_exceed_length ) );
							break;
						case NON_ALPHANUMERIC_ONLY:
						case LESS_THAN_TWO_DIGITS:
							errorMsg = getLabel( "login.label.password_invalid_format", getString( R.string.login_label_password_invalid_format ) );
							break;
						// Any other result returns without showing a message.
						default:
							return;
						}
					}
				} else {
					errorMsg = getLabel( "login.label.msisdn_invalid_format", getString( R.string.login_label_msisdn_invalid_format ) );
				}
			} catch (Exception e) {
				if ( Log.isLoggable( TAG, Log.ERROR ) ) {
					Log.e( TAG, e.getMessage(), e );
				}
				return;
			}
		}
		// Showing app error
		showError( errorMsg );

	}

	private void onForgotPasswordClick(View v) {
		// Opens the in-app web view on the configured host, passed under the "webview.target.url"
		// extra.
		Intent webviewIntent = new Intent( getActivity(), WebViewActivity.class );

		webviewIntent.putExtra( "webview.target.url", AppConfig.getInstance().getHost() );
		startActivity( webviewIntent );
	}

	/**
	 * Confirm handler of the expired-password dialog (code 2102). It replaces this screen with the
	 * change-password form, prefilled with the trimmed number.
	 */
	private void onExpiredPasswordConfirm(DialogInterface dialog, int which) {
		String msisdn = msisdnInput != null ? msisdnInput.getText().toString().trim() : "";
		replaceFragment( ChangePasswordFragment.newInstanceForExpiredLogin( msisdn ) );
	}

	/**-----------------------------------------------------------------------------------
	 * Private helpers 
	 ----------------------------------------------------------------------------------*/
	public final void initViews(View rootView) {

		// newVersion only equals the sentinel when the fragment was created with it or code 1101
		// arrived earlier. Views rebuilt after that show the dialog again.
		if ( newVersion == NEW_VERSION_AVAILABLE ) {

			if (newVersionDialog != null && newVersionDialog.isShowing()) {
				// No point having 2 dialogs open.
				newVersionDialog.dismiss();
			}

			String title = getLabel( "global.label.new_version", getString( R.string.global_label_new_version ) );
	
			String content = getLabel( "global.label.new_version_message", getString( R.string.global_label_new_version_message ) );
	
			String proceed = getLabel( "global.label.update_now", getString( R.string.global_label_update_now ) );
	
			String exit = getLabel( "global.label.maybe_later", getString( R.string.global_label_maybe_later ) );
	
			// The proceed button opens the store details page for the fixed package id through a
			// market URI. The other button only dismisses.
			newVersionDialog = DialogFactory.createTwoButtonDialog( getActivity(), title, content, proceed, exit,
				new DialogInterface.OnClickListener() {
	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						final String appPackageName = "com.example.mobileapp";
						Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + appPackageName ) );
						getActivity().startActivity( intent );
					}
				}, (dialog, which) -> dialog.dismiss());
	
			newVersionDialog.show();
		}
	
		// Each view found here is null-checked before it is wired, except appVersionView further
		// down.
		TextView forgotPassword = (TextView) rootView.findViewById( R.id.tv_forgot_password );
		TextView mobileNumHint = (TextView) rootView.findViewById( R.id.tv_login_mobile_hint );

		msisdnInput = (EditText) rootView.findViewById( R.id.et_login_msisdn );
		passwordInput = (EditText) rootView.findViewById( R.id.et_login_password );
		loginButton = (Button) rootView.findViewById( R.id.btn_login );

		clearMsisdnButton = (ImageButton) rootView.findViewById( R.id.btn_clear_msisdn );
		clearPasswordButton = (ImageButton) rootView.findViewById( R.id.btn_clear_password );
		errorView = (TextView) rootView.findViewById( R.id.tv_login_error_msg );
	
		if ( clearMsisdnButton != null ) {
			clearMsisdnButton.setOnClickListener( this::clearMsisdn );
		}
	
		if ( clearPasswordButton != null ) {
			clearPasswordButton.setOnClickListener( this::clearPassword );
		}
	
		if ( msisdnInput != null ) {
			msisdnInput.setHint( getLabel( "login.label.enter_mobile_number", getString( R.string.login_label_enter_mobile_number ) ) );
			msisdnInput.setOnFocusChangeListener( this::updateMsisdnHint );
	
			// Show the clear button only while there is input
			msisdnInput.addTextChangedListener( new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if ( clearMsisdnButton != null ) {
						clearMsisdnButton.setVisibility( msisdnInput.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE );
					}
				}
			} );
		}
	
		if ( passwordInput != null ) {
			passwordInput.setHint( getLabel( "login.label.password", getString( R.string.login_label_password ) ) );
			passwordInput.setOnFocusChangeListener( new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Same hint behaviour as updateMsisdnHint, applied to the password field.
					passwordInput.setHint( hasFocus ? "" : getLabel( "login.label.password", getString( R.string.login_label_password ) ) );
				}
			} );
	
			// Show the clear button only while there is input
			passwordInput.addTextChangedListener( new TextWatcher() {
	
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
	
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
	
				@Override
				public void afterTextChanged(Editable s) {
					if ( clearPasswordButton != null ) {
						clearPasswordButton.setVisibility( passwordInput.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE );
					}
				}
			} );
	
			passwordInput.setOnEditorActionListener( this::onEditorAction );
		}
	
		if ( loginButton != null ) {
			loginButton.setText( getLabel( "login.label.login", getString( R.string.login_label_login ) ) );
			// Passes rootView so that onLoginClick can post the delayed start on it.
			loginButton.setOnClickListener( (View v) -> onLoginClick( rootView, v ) );
		}
	
		if ( forgotPassword != null ) {
			forgotPassword.setText( getLabel( "login.label.forgot_password", getString( R.string.login_label_forgot_password ) ) );
			forgotPassword.setOnClickListener( (View v) -> onForgotPasswordClick( v ) );
		}
	
		if ( mobileNumHint != null ) {
			mobileNumHint.setText( getLabel( "login.label.mobile_number_hint", getString( R.string.login_label_mobile_number_hint ) ) );
		}
	
		TextView appVersionView = (TextView) rootView.findViewById( R.id.tv_app_version );
		try {
			// The version name comes from PackageManager for this app's own package. If that
			// lookup fails, it is logged and the view keeps its layout text.
			PackageInfo pInfo = getContext().getPackageManager().getPackageInfo( getContext().getPackageName(), 0 );
			appVersionView.setText( String.format( "%s %s", getLabel( "login.label.app_version", getString( R.string.login_label_app_version ) ), pInfo.versionName ) );
		} catch ( PackageManager.NameNotFoundException e ) {
			Log.e( TAG, e.getMessage(), e );
		}
	}

	/**
	 * Otto delivers every OrderItem posted on the bus here. The message is routed to loginService
	 * first, then loginResponseHandler, then appUpdateHandler, according to whichever reports that
	 * it issued the request. getQuantity gives the code and getLabel the server text.
	 */
	@Subscribe
	public void onHandlerMessageResponse(OrderItem handlerMessage) {

		String errorMsg;

		if ( loginService.matchesRequest( handlerMessage ) ) {
			int code = handlerMessage.getQuantity();
			switch ( code ) {

				// These four codes are handled the same way. The profile summary is logged to
				// Crashlytics and then the user role decides the next step.
				case 2106:
				case 2108:
				case 2107:
				case 2109:
					if ( loginProfile != null ) {
						// Hand the profile summary to the tracking library
						FirebaseCrashlytics.getInstance().log( loginProfile.getProfileSummary() );
					}
					onUserTypeResolved();
					return;
					
				// Opens the TAC validation dialog with the number and the server text. Its target
				// fragment and request code route its result to onActivityResult.
				case 2110: {

					String msisdn = msisdnInput != null ? msisdnInput.getText().toString().trim() : "";
					ValidateTacDialogFragment otpFragment = ValidateTacDialogFragment.newInstance( msisdn , handlerMessage.getLabel() );
					otpFragment.setTargetFragment( this, REQUEST_CODE_VALIDATION_DIALOG );
					otpFragment.setStrings( translator );
					otpFragment.show( getFragmentManager(), TAG_DIALOG_VALIDATE_TAC );
					dismissLauncherProgress();
					return;
				}
				
				// The server text is shown if present, otherwise the generic error label.
				case 2101: {
					errorMsg = handlerMessage.getLabel();
					if ( ValidUtil.isEmpty( errorMsg ) ) {
						errorMsg = getLabel( "global.label.generic_error_message", getString( R.string.global_label_generic_error_message ) );
					}
					dismissLauncherProgress();
					showError( errorMsg );
				}
					return;
				
				// Shows a non-cancelable dialog. Confirming it leads to onExpiredPasswordConfirm.
				case 2102: {
					dismissLauncherProgress();

					String errMessage = getLabel( "login.label.t_card_password_expired", getString( R.string.login_label_t_card_password_expired ) );
					String title = getLabel( "global.label.message", getString( R.string.global_label_message ) );
					String positiveButton = getLabel( "global.label.confirm", getString( R.string.global_label_confirm ) );

					DialogFactory.createNonCancelableDialog( getActivity(), title, errMessage, positiveButton, (dialog, which) -> onExpiredPasswordConfirm( dialog, which ) ).show();
					return;
				}
				// Clears the session and shows the expired-password label inline. The user stays
				// on this screen.
				case 2103: {
					dismissLauncherProgress();

					errorMsg = getLabel( "login.label.r_card_password_expired", getString( R.string.login_label_r_card_password_expired ) );
					showLauncherProgress();
					if ( loginProfile != null ) {
						loginProfile.clearSession();
						dismissLauncherProgress();
					}
					dismissLauncherProgress();
					showError( errorMsg );
					return;
				}
				// Shows a non-cancelable dialog with the suspended title and the server text. OK
				// only dismisses it.
				case 2104: {
					dismissLauncherProgress();
					String postpaidAccount = getLabel( "global.label.suspended_title", getString( R.string.global_label_suspended_title ) );
					String postpaidDesc = handlerMessage.getLabel();
					String ok = getLabel( "global.label.done", getString( R.string.global_label_done ) );

					DialogFactory.createNonCancelableDialog( getActivity(), postpaidAccount, postpaidDesc, ok, (dialog, which) -> dialog.dismiss() ).show();
					return;
				}
				// Progress is dismissed and the code logged only when WARN logging is enabled for
				// this tag. Otherwise the method returns immediately.
				default:
					if (!Log.isLoggable( TAG, Log.WARN)) {
						return;
					}
	
					dismissLauncherProgress();
					Log.w( TAG, "non handle login action=[" + code + "]" );
				return;
			}
		} else if ( loginResponseHandler.matchesRequest( handlerMessage ) ) {
			int code = handlerMessage.getQuantity();
			switch ( code ) {
				case 1104: {
					jumpToMainActivity();
				}
					return;
				case 1107: {
					errorMsg = handlerMessage.getLabel();
					if ( ValidUtil.isEmpty( errorMsg ) ) {
						// When the server sends no text, the prefix marks the failure as coming
						// from the post-login step. The before-login case below uses a different
						// prefix.
						errorMsg = "F.AfterLogin | GET_SETTING_FAILED. " + getLabel( "global.label.generic_error_message", getString( R.string.global_label_generic_error_message ) );
					}
					dismissLauncherProgress();
					showError( errorMsg );
				}
					return;
				case 1103: {
					if (Log.isLoggable( TAG, Log.DEBUG ) ) {
						Log.d( TAG, "message=[" + handlerMessage.getLabel() + "]" );
					}
					return;
				}
				default:
					if ( Log.isLoggable( TAG, Log.WARN ) ) {
						Log.w( TAG, "non handle app update after login action=[" + code + "]" );
					}
				return;
			}
		} else if ( !appUpdateHandler.matchesRequest( handlerMessage ) ) {
			if ( Log.isLoggable( TAG, Log.WARN ) ) {
				Log.w( TAG, "unknown handlerMessage=[" + handlerMessage + "]" );
			}
		} else {
			int code = handlerMessage.getQuantity();
			// 1102 dismisses progress and shows the update dialog. 1101 only stores the sentinel,
			// which is later forwarded to MainActivity. Both codes then also reach the default
			// branch of the switch below and are logged as unhandled.
			if ( code == 1102 ) {
				dismissLauncherProgress();
				showNewVersionDialog();
			} else if ( code == 1101 ) {
				newVersion = NEW_VERSION_AVAILABLE;
			}

			switch ( code ) {
				// Update step passed. Login is sent with the field values and the SIM IMSI, and
				// its result returns as a message matching loginService.
				case 1104: {
					try {
						String msisdn = msisdnInput != null ? msisdnInput.getText().toString().trim() : "";
						String passwordValue = passwordInput != null ? passwordInput.getText().toString() : "";
						String sessionImsi = AppUtil.getSimImsi( requireActivity() );
						loginService.login( msisdn, passwordValue, sessionImsi );
					} catch (Exception e) {
						if (Log.isLoggable( TAG, Log.ERROR )) {
							Log.e( TAG, e.getMessage(), e );
						}

						// If the login call throws, progress is dismissed and the generic error is
						// shown.
						dismissLauncherProgress();
						errorMsg = getLabel( "global.label.generic_error_message", getString( R.string.global_label_generic_error_message ) );
						showError( errorMsg );
					}

					return;
				}
				case 1107: {
					errorMsg = handlerMessage.getLabel();
					if ( ValidUtil.isEmpty( errorMsg ) ) {
						errorMsg = "F.BeforeLogin | GET_SETTING_FAILED. " + getLabel( "global.label.generic_error_message", getString( R.string.global_label_generic_error_message ) );
					}
					dismissLauncherProgress();
					showError( errorMsg );
					return;
				}
				case 1103: {
					if (Log.isLoggable( TAG, Log.DEBUG ) ) {
						Log.d( TAG, "message=[" + handlerMessage.getLabel() + "]" );
					}
					return;
				}
				default: {
					if ( Log.isLoggable( TAG, Log.WARN ) ) {
						Log.w( TAG, "non handle app update before login action=[" + code + "]" );
					}
				}
				return;
			}
		}
	}

	@Subscribe
	public void onLogoutResponse(LogoutResponseMessage response) {
		// Every logout response closes the progress indicator.
		dismissLauncherProgress();
	}

	@Subscribe
	public void onErrorMessage(ErrorMessage error) {
	
		// Only logout errors concern this fragment
		if ( error.getApiMethod() == ApiEndpoint.AS_Logout ) {
			dismissLauncherProgress();
			showErrorDialog(error.getUiMessage(), (dialog, which) -> dialog.dismiss()).show();
		}
	}

	/**
	 * Does nothing when the layout has no error view.
	 */
	public final void showError(String errorMsg) {
		if ( errorView != null ) {
			errorView.setText( errorMsg );
			ViewUtils.showView( getActivity(), errorView );
			errorShown = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A non-OK result from any request dismisses progress. An OK result from the validation
		// dialog with a non-empty session id stores that id and resumes the flow. An empty id does
		// nothing, and progress stays shown.
		if ( resultCode == Activity.RESULT_OK ) {
			// Get the session id returned by the validation dialog
			switch ( requestCode ) {
			case REQUEST_CODE_VALIDATION_DIALOG: {
				String sessionId = intent.getStringExtra( "key_session_id" );

				if ( !ValidUtil.isEmpty( sessionId ) ) {
					loginProfile.setUmSessionId( sessionId );
					onUserTypeResolved();
				}
			}
			}
		} else {
			dismissLauncherProgress();
		}
	}

	/**
	 * The four listed roles continue to the post-login handler. Any other role shows the generic
	 * error and ends the progress.
	 */
	public final void onUserTypeResolved() {

		AppConstants.UserRole userType = loginProfile.getUserType();

		switch ( userType ) {
			case DEALER_STAFF:
			case DEALER_OWNER:
			case SUB_DISTRIBUTOR:
			case DISTRIBUTOR:
				loginResponseHandler.start();
				break;

			default:
				if (Log.isLoggable( TAG, Log.ERROR ) ) {
					Log.e( TAG, "finishedLogin: unknown userType=[" + userType + "]" );
				}

				String message = getLabel( "global.label.generic_error_message", getString( R.string.global_label_generic_error_message ) );
				showError( message );
				dismissLauncherProgress();
			break;
		}

	}

	/**
	 * If loggedIn, Go to applications main.
	 */
	public final void jumpToMainActivity() {
		// Progress is dismissed before the validity check, so it ends whether or not navigation
		// happens.
		dismissLauncherProgress();

		// The new-version-prompted flag is reset, newVersion is forwarded, and the launcher
		// activity finishes, so Back does not return to the login screen.
		if (loginProfile.isProfileValid() ) {
			AppUi appUi = new AppUi( getActivity() );
			appUi.setNewVersionPrompted( false );

			/** proceed to our Main page */
			Intent toMainIntent = new Intent( getActivity(), MainActivity.class );
			toMainIntent.putExtra( ARG_NEW_VERSION_AVAILABLE, newVersion );
			startActivity( toMainIntent );
			getActivity().finish();
		} else {
			if (Log.isLoggable( TAG, Log.WARN ) ) {
				Log.w( TAG, "calling finished update method but status not logged in yet!" );
			}
			String message = getLabel( "global.label.generic_error_message", getString( R.string.global_label_generic_error_message ) );
			showError( message );
		}
	}

	/**
	 * Hides the error only if showError displayed it, then clears the flag.
	 */
	public final void hideError() {
		if (errorView != null && errorShown) {
			ViewUtils.hideView( getActivity(), errorView );
			errorShown = false;
		}
	}

	/**
	 * Replaces the contents of fl_container with a slide-in animation and adds the change to the
	 * back stack as "login", so Back returns here. Any failure, for example with no activity
	 * attached, is logged.
	 */
	public final void replaceFragment(Fragment fragment) {
		try {

			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations( R.anim.abc_slide_in_bottom, 0 );
			transaction.replace( R.id.fl_container, fragment );

			transaction.addToBackStack( "login" );
			transaction.commit();

		} catch (Exception e) {
			if ( Log.isLoggable( TAG, Log.ERROR )) {
				Log.e( TAG, "fragment=[" + fragment + "]", e );
			}
		}
	}

	/**
	 * A host that is not a LauncherActivity throws on the cast. That exception is caught and
	 * logged, as in showLauncherProgress.
	 */
	public final void dismissLauncherProgress() {
		try {
			LauncherActivity launcher = (LauncherActivity)getActivity();
			if (launcher != null) {
				launcher.dismissProgress();
			}
		} catch (Exception e) {
			if (Log.isLoggable( TAG, Log.ERROR )) {
				Log.e( TAG, e.getMessage(), e );
			}
		}
	}

	public final void showLauncherProgress() {
		try {
			LauncherActivity launcher = (LauncherActivity) getActivity();
			if (launcher != null) {
				launcher.showProgress( null );
			}
		} catch (Exception e) {
			if ( Log.isLoggable( TAG, Log.ERROR )) {
				Log.e( TAG, e.getMessage(), e );
			}
		}
	}

	/**
	 * Only attaches this fragment as the launcher's listener. Results arrive later through
	 * handlePermission and handleRationale.
	 */
	public final void requestPermissions() {
		attachLauncherListener( this );
	}

	/**
	 * Builds a non-cancelable dialog with the error title and close label. It is returned unshown,
	 * so callers must call show().
	 */
	public AlertDialog showErrorDialog(String message, DialogInterface.OnClickListener listener) {
		return DialogFactory.createNonCancelableDialog(
			getActivity(),
			getLabel( "global.label.error", getString( R.string.global_label_error ) ),
			message,
			getLabel( "global.label.close", getString( R.string.global_label_close ) ),
			listener
		);
	}

	/**
	 * Handed to the TAC dialog so that its texts resolve through this fragment's getLabel.
	 */
	public TextFormatter translator = new TextFormatter() {

		@Override
		public String format(String key, String defaultValue) {
			return getLabel( key, defaultValue );
		}
	};

	@Override
	public void handlePermission(int requestCode, boolean valid) {
		// When a permission is refused, the dialog offers either to ask again or to finish the
		// activity.
		if (!valid) {
			showErrorDialog( permissionErrorMessage, (dialog, which) -> {
				requestPermissions();
			}, (dialog, which) -> {
				getActivity().finish();
			} ).show();
		}
	}

	@Override
	public void handleRationale(int requestCode, boolean permanent) {
		String message;
		DialogInterface.OnClickListener accept;
		DialogInterface.OnClickListener deny;

		// A permanent refusal sends the user to the settings screen. Otherwise the request is
		// repeated. Declining in either case finishes the activity.
		if (permanent) {
			message = permissionSettingsMessage;
			accept = (dialog, which) -> {
				openSettings( );
			};
			deny = (dialog, which) -> {
				getActivity().finish();
			};
		} else {
			message = permissionErrorMessage;
			accept = (dialog, which) -> {
				requestPermissions();
			};
			deny = (dialog, which) -> {
				getActivity().finish();
			};
		}
		showErrorDialog( message, accept, deny ).show();
	}
}
