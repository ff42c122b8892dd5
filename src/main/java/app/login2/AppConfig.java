/*
 * Keeps per-device configuration, such as the chosen language, the last printer, GCM registration
 * data and a few flags, in an AppPreferences store named app.config. Setters write text through
 * putString under the matching ConfigKey name, converting flags and numbers with String.valueOf
 * and printer models to their display name. Getters read the text back through the superclass's
 * typed getters with a default, or parse it themselves. The alias methods only forward to these
 * getters and setters, and the role checks build a LoginProfile from the kept context.
 */
package app.login2;

import android.content.Context;

import app.lib.AppConstants;
import app.lib.AppConstants.PrinterModel;
import app.lib.AppPreferences;
import app.util.ValidUtil;

/**
 * Preference for application configurations.
 * <br><br>
 * Add new configurations as enum {@link app.login2.AppConfig.ConfigKey} and create custom preference setter and getter as needed.
 */
public class AppConfig extends AppPreferences {

	/**
	 * Each constant's name() is the stored key, so renaming a constant changes which stored value
	 * its getter and setter reach.
	 */
	public enum ConfigKey {

		LAST_CONNECTED_PRINTER_NAME,
		LAST_CONNECTED_PRINTER_MAC,
		LAST_SELECTED_PRINTER_DRIVER,
		DS_PRINTER_NOTIFIED,
		SELECTED_LANGUAGE,
		NOTICE_DISMISSED,
		GCM_REGISTRATION_ID,
		IS_GCM_REGISTRATION_ENROLL,
		GCM_REGISTERED_VERSION_CODE,
		SVA_ERROR_MESSAGE,
		LOGGED_IN;
	}

	/**
	 * Kept to read the login profile for the role checks below.
	 */
	public final Context context;

	public AppConfig(Context context) {
		super(context, "app.config");
		this.context = context;
	}

	public void setNoticeDismissed(boolean isNoticeDismissed) {
		super.putString(ConfigKey.NOTICE_DISMISSED.name(), String.valueOf(isNoticeDismissed));
	}

	public void setDsPrinterNotified(boolean isDsPrinterNotified) {
		super.putString(ConfigKey.DS_PRINTER_NOTIFIED.name(), String.valueOf(isDsPrinterNotified));
	}

	/**
	 * Stores the model's display name, not the enum name; getLastSelectedPrinterDriver and
	 * hasKnownPrinterDriver pass that text back to PrinterModel.fromName, so both rely on fromName
	 * accepting what getDisplayName returns.
	 */
	public void setLastSelectedPrinterDriver(PrinterModel model) {
		super.putString(ConfigKey.LAST_SELECTED_PRINTER_DRIVER.name(), model.getDisplayName());
	}

	public void setSvaErrorMessage(boolean isSvaErrorMessage) {
		super.putString(ConfigKey.SVA_ERROR_MESSAGE.name(), String.valueOf(isSvaErrorMessage));
	}

	public void setSelectedLanguage(String languageCode) {
		super.putString(ConfigKey.SELECTED_LANGUAGE.name(), languageCode);
	}

	/**
	 * Name and address are two separate writes; hasLastConnectedPrinterMac and getPrinterAddress
	 * look only at the address.
	 */
	public void setLastConnectedPrinter(String deviceName, String deviceAddress) {
		super.putString(ConfigKey.LAST_CONNECTED_PRINTER_NAME.name(), deviceName);
		super.putString(ConfigKey.LAST_CONNECTED_PRINTER_MAC.name(), deviceAddress);
	}

	public int getGcmRegisteredVersionCode() {
		return super.getInt(ConfigKey.GCM_REGISTERED_VERSION_CODE.name(), -1);
	}

	public String getGcmRegistrationId() {
		return super.getString(ConfigKey.GCM_REGISTRATION_ID.name());
	}

	public PrinterModel getLastSelectedPrinterDriver() {
		return PrinterModel
				.fromName(super.getString(ConfigKey.LAST_SELECTED_PRINTER_DRIVER.name()));
	}

	public boolean isSvaErrorMessage() {
		return super.getBoolean(ConfigKey.SVA_ERROR_MESSAGE.name(), false);
	}

	public String getSelectedLanguage() {
		return getSelectedLanguage(false);
	}

	/**
	 * With rawValue false, an empty value becomes eng. So with nothing stored,
	 * getSelectedLanguage() returns eng while getSelectedLanguage(true) returns the empty default;
	 * pass true to learn whether a language was ever chosen.
	 */
	public String getSelectedLanguage(boolean rawValue) {
		String selectedLanguage = super.getStringOrDefault(ConfigKey.SELECTED_LANGUAGE.name(), "");
		if (!rawValue && ValidUtil.isEmpty(selectedLanguage)) {
			selectedLanguage = "eng";
		}
		return selectedLanguage;
	}

	public String getLastConnectedPrinterMac() {
		return super.getString(ConfigKey.LAST_CONNECTED_PRINTER_MAC.name());
	}

	public String getLastConnectedPrinterName() {
		return super.getString(ConfigKey.LAST_CONNECTED_PRINTER_NAME.name());
	}

	/**
	 * True only when PrinterModel.fromName maps the stored text to something other than
	 * PrinterModel.Unknown.
	 */
	public boolean hasKnownPrinterDriver() {
		return (PrinterModel
				.fromName((super.getString(ConfigKey.LAST_SELECTED_PRINTER_DRIVER.name()))) != PrinterModel.Unknown);
	}

	public boolean isGcmRegistrationEnroll() {
		return super.getBoolean(ConfigKey.IS_GCM_REGISTRATION_ENROLL.name(), false);
	}

	public boolean isDsPrinterNotified() {
		// Parsed with Boolean.parseBoolean rather than getBoolean, so a missing value or any text
		// other than true, in any letter case, reads as false.
		return Boolean.parseBoolean(super.getString(ConfigKey.DS_PRINTER_NOTIFIED.name()));
	}

	/**
	 * A stored name with an empty address still counts as no printer here.
	 */
	public boolean hasLastConnectedPrinterMac() {
		return !ValidUtil.isEmpty(super.getString(ConfigKey.LAST_CONNECTED_PRINTER_MAC.name()));
	}

	public void setGcmRegisteredVersionCode(int versionCode) {
		super.putString(ConfigKey.GCM_REGISTERED_VERSION_CODE.name(), String.valueOf(versionCode));
	}

	public void setGcmRegistrationId(String gcmRegistrationId) {
		super.putString(ConfigKey.GCM_REGISTRATION_ID.name(), gcmRegistrationId);
	}

	public void setGcmRegistrationEnroll(boolean enroll) {
		super.putString(ConfigKey.IS_GCM_REGISTRATION_ENROLL.name(), String.valueOf(enroll));
	}

	public void setLoggedIn(boolean loggedIn) {
		super.putString(ConfigKey.LOGGED_IN.name(), String.valueOf(loggedIn));
	}

	/**
	 * Other names callers use for the language and printer values above.
	 */
	public String getLanguage() {
		return getSelectedLanguage();
	}

	public String getPrinterAddress() {
		return getLastConnectedPrinterMac();
	}

	public void setPrinterDevice(String deviceName, String deviceAddress) {
		setLastConnectedPrinter(deviceName, deviceAddress);
	}

	public PrinterModel getPrinterDriver() {
		return getLastSelectedPrinterDriver();
	}

	public PrinterModel getPrinterModel() {
		return getLastSelectedPrinterDriver();
	}

	public void setPrinterDriver(PrinterModel model) {
		setLastSelectedPrinterDriver(model);
	}

	/**
	 * The logged-in role (LoginProfile) is dealer staff.
	 */
	public boolean isDealerStaff() {
		// Builds a new LoginProfile from the kept context on each call, caching nothing here; the
		// three printer and top up checks below all come from this.
		return new LoginProfile(context).getUserType() == AppConstants.UserRole.DEALER_STAFF;
	}

	/**
	 * Dealer staff sell with a printer (only they get the printer settings entry); for the other
	 * roles printing is optional and a top up needs no printer.
	 */
	public boolean isPrinterEnabled() {
		return isDealerStaff();
	}

	/**
	 * Always the opposite of isPrinterEnabled and equal to isTopUpAllowed, because all three come
	 * from isDealerStaff.
	 */
	public boolean isPrintingOptional() {
		return !isDealerStaff();
	}

	public boolean isTopUpAllowed() {
		return !isDealerStaff();
	}
}
