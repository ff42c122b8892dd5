/*
 * Holds runtime settings in an AppPreferences store named app.settings: sync versions and
 * timestamps, server dates, amount limits, a tax percentage, texts, a maintenance window and
 * feature flags. Setters write text through putString under a SettingKey name, converting numbers
 * and flags with String.valueOf and maps and lists to JSON with Jackson. Getters read back through
 * the superclass's typed getters with per-setting defaults, through CurrencyUtil for the amount
 * limits, or by parsing JSON with Jackson. Announcement sync times are kept per user role under
 * composite keys. The alias methods near the end forward to these getters, so several names return
 * one stored value.
 */
package app.login2;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.selmezo.bravodex2.lib.api.response.model.SimReplacementReason;

import app.lib.AppConstants;
import app.lib.AppConstants.UserRole;
import app.lib.AppPreferences;
import app.util.CurrencyUtil;
import app.util.ValidUtil;

import java.util.List;
import java.util.Map;

/**
 * Preference for application runtime settings.
 * <br><br>
 * Add new settings as enum {@link app.login2.AppSettings.SettingKey} and create custom preference setter and getter as needed.
 */
public class AppSettings extends AppPreferences {

	/**
	 * A constant's name() is its stored key, except ANNOUNCEMENT_LAST_SYNC, which is used only
	 * with a role name prefixed; renaming a constant moves its value to a different key.
	 */
	public enum SettingKey {

		POSTAL_CODE_VERSION,
		LANGUAGE_PACK_VERSION,
		DENOM_PRODUCT_VERSION,
		DENOM_PRODUCT_GROUP_VERSION,

		POSTAL_CODE_LAST_SYNC,
		LANGUAGE_PACK_LAST_SYNC,
		DENOM_LAST_SYNC,
		ANNOUNCEMENT_LAST_SYNC,

		SERVER_APP_VERSION,
		SERVER_IS_APP_FORCE_UPDATE,

		SERVER_ANNOUNCEMENT_LAST_MOD_DATE,
		SERVER_LANGUAGE_PACK_LAST_MOD_DATE,
		SERVER_POST_CODE_DATA_LAST_MOD_DATE,
		SERVER_DENOM_LAST_MOD_DATE,

		TRANSFER_AMOUNT_MIN,
		TRANSFER_AMOUNT_MAX,
		TOP_UP_AMOUNT_MIN,
		TOP_UP_AMOUNT_MAX,
		SST_PERCENTAGE,
		SOFT_PIN_BOTTOM_TEXT,
		REGISTRATION_REMINDER_TEXT,

		POSTPAID_DONOR_LIST,

		SYSTEM_MAINTENANCE_START_DATE,
		SYSTEM_MAINTENANCE_END_DATE,
		SYSTEM_MAINTENANCE_MESSAGE,

		REALM_DATABASE_MIGRATION,
		HISTORY_PAGE_SIZE,

		MIGRATION_POSTCODE_REPOPULATE,
		MIGRATION_SERVER_ANNOUNCEMENT_REPOPULATE,
		MIGRATION_LANG_PACK_REPOPULATE,

		SPECIAL_OFFER_LIMIT,
		SIM_REPLACEMENT_REASONS,

		TAB_PLAN_TYPE,

		MT_DEALER_CLASS,
		OCR_TIME_OUT,

		NEW_REG_CDPU_BIN_FLOW,
		CHANGE_PLAN_MINIMUM_BALANCE,
		PREVIEW_ENABLED,
		IMAGE_UPLOADTIME,
		STATUS_CHECK_ENABLED,
		STATUS_PREPAID_ENABLED,
		STATUS_CHECK_INTERVALTIME,
		HERO_WALLET_ENABLED;
	}

	public AppSettings(Context context) {
		super(context, "app.settings");
	}

	public boolean isStatusCheckEnabled() {
		// Defaults to true when unset; isAutoRefreshEnabled and isRedirectTimerEnabled both return
		// this value.
		return super.getBoolean(SettingKey.STATUS_CHECK_ENABLED.name(), true);
	}

	public void setSstPercentage(int percentage) {
		super.putString(SettingKey.SST_PERCENTAGE.name(), String.valueOf(percentage));
	}

	public String getServerAnnouncementLastModDate() {
		return super.getString(SettingKey.SERVER_ANNOUNCEMENT_LAST_MOD_DATE.name());
	}

	/**
	 * The dates and the message are written in separate try blocks, so a failure storing the dates
	 * is logged and the message is still written. Likewise, a failure serializing the map leaves
	 * the dates in place. The map is stored as pretty-printed JSON text; failures are logged only
	 * when the AppSettings tag is loggable at ERROR, otherwise they pass silently.
	 */
	public void setSystemMaintenance(String startDate, String endDate, Map<String, String> message) {

		try {
			super.putString(SettingKey.SYSTEM_MAINTENANCE_START_DATE.name(), startDate);
			super.putString(SettingKey.SYSTEM_MAINTENANCE_END_DATE.name(), endDate);
		}
		catch (Exception e) {
			if (Log.isLoggable("AppSettings", Log.ERROR)) {
				Log.e("AppSettings", e.getMessage(), e);
			}
		}

		try {
			ObjectMapper mapper = new ObjectMapper();
			ObjectWriter writer = mapper.writer().withDefaultPrettyPrinter();
			String messageString = writer.writeValueAsString(message);
			super.putString(SettingKey.SYSTEM_MAINTENANCE_MESSAGE.name(), messageString);
		}
		catch (Exception e) {
			if (Log.isLoggable("AppSettings", Log.ERROR)) {
				Log.e("AppSettings", e.getMessage(), e);
			}
		}
	}

	public String getServerAppVersion() {
		return super.getString(SettingKey.SERVER_APP_VERSION.name());
	}

	public void setTabPlanType(String type) {
		super.putString(SettingKey.TAB_PLAN_TYPE.name(), type);
	}

	public String getServerDenomLastModDate() {
		return super.getString(SettingKey.SERVER_DENOM_LAST_MOD_DATE.name());
	}

	/**
	 * Writes min then max as two separate values, stored as given with no ordering between them
	 * enforced here.
	 */
	public void setTopUpAmountRange(int min, int max) {
		super.putString(SettingKey.TOP_UP_AMOUNT_MIN.name(), String.valueOf(min));
		super.putString(SettingKey.TOP_UP_AMOUNT_MAX.name(), String.valueOf(max));
	}

	public String getServerLanguagePackLastModDate() {
		return super.getString(SettingKey.SERVER_LANGUAGE_PACK_LAST_MOD_DATE.name());
	}

	public void setTransferAmountRange(int min, int max) {
		super.putString(SettingKey.TRANSFER_AMOUNT_MIN.name(), String.valueOf(min));
		super.putString(SettingKey.TRANSFER_AMOUNT_MAX.name(), String.valueOf(max));
	}

	public String getServerPostCodeDataLastModDate() {
		return super.getString(SettingKey.SERVER_POST_CODE_DATA_LAST_MOD_DATE.name());
	}

	/**
	 * Reads the JSON written by setSimReplacementReasons into a List of SimReplacementReason,
	 * using a collection type from Jackson's type factory. Returns null, not an empty list, when
	 * nothing is stored, the text is empty or parsing throws.
	 */
	public List<SimReplacementReason> getSimReplacementReasons() {

		ObjectMapper mapper = new ObjectMapper();
		String simMasks = super.getString(SettingKey.SIM_REPLACEMENT_REASONS.name());
		if (!ValidUtil.isEmpty(simMasks)) {
			try {
				return mapper.readValue(
						simMasks,
						mapper.getTypeFactory().constructCollectionType(List.class,
								SimReplacementReason.class));
			}
			catch (Exception e) {
				if (Log.isLoggable("AppSettings", Log.ERROR)) {
					Log.e("AppSettings", e.getMessage(), e);
				}
			}
		}

		return null;
	}

	public String getSoftPinBottomText() {
		return super.getStringOrDefault(SettingKey.SOFT_PIN_BOTTOM_TEXT.name(), "");
	}

	/**
	 * -1 when unset; getMaxSpecialOffers returns the same value.
	 */
	public int getSpecialOfferLimit() {
		return super.getInt(SettingKey.SPECIAL_OFFER_LIMIT.name(), -1);
	}

	public int getSstPercentage() {
		// 0 when unset; getServiceTaxPercent, getGstRate and getTaxRate all return this same
		// number.
		return super.getInt(SettingKey.SST_PERCENTAGE.name(), 0);
	}

	public int getStatusCheckIntervalTime() {
		// 10 when unset; getAutoRefreshSeconds and getRedirectTimerSeconds both return this.
		return super.getInt(SettingKey.STATUS_CHECK_INTERVALTIME.name(), 10);
	}

	public String getTabPlanType() {
		return super.getString(SettingKey.TAB_PLAN_TYPE.name());
	}

	public int getTopUpAmountMax() {
		// The four amount limits are parsed from their stored text by
		// CurrencyUtil.parseAmountToInt instead of getInt, so handling of a missing or malformed
		// value is CurrencyUtil's, not a default given here.
		return CurrencyUtil.parseAmountToInt(super.getString(SettingKey.TOP_UP_AMOUNT_MAX.name()));
	}

	public int getTopUpAmountMin() {
		return CurrencyUtil.parseAmountToInt(super.getString(SettingKey.TOP_UP_AMOUNT_MIN.name()));
	}

	public int getTransferAmountMax() {
		return CurrencyUtil.parseAmountToInt(
				super.getString(SettingKey.TRANSFER_AMOUNT_MAX.name()));
	}

	public int getTransferAmountMin() {
		return CurrencyUtil.parseAmountToInt(
				super.getString(SettingKey.TRANSFER_AMOUNT_MIN.name()));
	}

	public boolean isMigrationLangPackRepopulate() {
		return super.getBoolean(SettingKey.MIGRATION_LANG_PACK_REPOPULATE.name(), false);
	}

	public boolean isMigrationPostcodeRepopulate() {
		return super.getBoolean(SettingKey.MIGRATION_POSTCODE_REPOPULATE.name(), false);
	}

	public boolean isServerAppForceUpdate() {
		// Stored as an int where any non-zero value means force update:
		// setServerIsAppForceUpdate(1) or (2) gives true, while 0 or nothing stored gives false.
		return super.getInt(SettingKey.SERVER_IS_APP_FORCE_UPDATE.name(), 0) != 0;
	}

	public void clearSystemMaintenance() {
		// Removes all three keys written by setSystemMaintenance, so no part of the window
		// survives.
		super.removeKey(SettingKey.SYSTEM_MAINTENANCE_START_DATE.name());
		super.removeKey(SettingKey.SYSTEM_MAINTENANCE_END_DATE.name());
		super.removeKey(SettingKey.SYSTEM_MAINTENANCE_MESSAGE.name());
	}

	/**
	 * The key is the role name, a dot and ANNOUNCEMENT_LAST_SYNC; for example, role DEALER_STAFF
	 * writes DEALER_STAFF.ANNOUNCEMENT_LAST_SYNC, so each role keeps its own time. With a null
	 * role nothing is written, and a warning is logged if the tag allows WARN.
	 */
	public void setAnnouncementLastSync(long timestamp, UserRole role) {
		String key = null;

		if (role != null) {
			key = role.name() + "." + SettingKey.ANNOUNCEMENT_LAST_SYNC.name();
		}

		if (key != null) {
			super.putString(key, String.valueOf(timestamp));
		}
		else if (Log.isLoggable("AppSettings", Log.WARN)) {
			Log.w("AppSettings", "key is null, not going set any values");
		}
	}

	public void setHeroWalletEnabled(boolean isHeroWalletEnabled) {
		super.putString(SettingKey.HERO_WALLET_ENABLED.name(), String.valueOf(isHeroWalletEnabled));
	}

	/**
	 * Stored as the given text, while getHistoryPageSize reads it back through getInt with a
	 * default of 20.
	 */
	public void setHistoryPageSize(String size) {
		super.putString(SettingKey.HISTORY_PAGE_SIZE.name(), size);
	}

	public void setImageUploadTime(int imageUploadTime) {
		super.putString(SettingKey.IMAGE_UPLOADTIME.name(), String.valueOf(imageUploadTime));
	}

	public void setMigrationLangPackRepopulate(boolean isMigrationLangPackRepopulate) {
		super.putString(SettingKey.MIGRATION_LANG_PACK_REPOPULATE.name(),
				String.valueOf(isMigrationLangPackRepopulate));
	}

	public void setMigrationPostcodeRepopulate(boolean isMigrationPostcodeRepopulate) {
		super.putString(SettingKey.MIGRATION_POSTCODE_REPOPULATE.name(),
				String.valueOf(isMigrationPostcodeRepopulate));
	}

	public void setRealmDatabaseMigration(boolean isRealmDatabaseMigration) {
		super.putString(SettingKey.REALM_DATABASE_MIGRATION.name(),
				String.valueOf(isRealmDatabaseMigration));
	}

	public void setMigrationServerAnnouncementRepopulate(boolean isMigrationServerAnnouncementRepopulate) {
		super.putString(SettingKey.MIGRATION_SERVER_ANNOUNCEMENT_REPOPULATE.name(),
				String.valueOf(isMigrationServerAnnouncementRepopulate));
	}

	public void setLanguagePackLastSync(long timestamp) {
		super.putString(SettingKey.LANGUAGE_PACK_LAST_SYNC.name(), String.valueOf(timestamp));
	}

	public void setLanguagePackVersion(String version) {
		super.putString(SettingKey.LANGUAGE_PACK_VERSION.name(), version);
	}

	public void setMtDealerClass(String mtDealerClass) {
		super.putString(SettingKey.MT_DEALER_CLASS.name(), mtDealerClass);
	}

	public void setChangePlanMinimumBalance(String minimumBalance) {
		super.putString(SettingKey.CHANGE_PLAN_MINIMUM_BALANCE.name(),
				String.valueOf(minimumBalance));
	}

	public void setNewRegCdpuBinFlow(boolean isNewCdpuBinFlow) {
		super.putString(SettingKey.NEW_REG_CDPU_BIN_FLOW.name(),
				String.valueOf(isNewCdpuBinFlow));
	}

	public void setOcrTimeOut(String ocrTimeOut) {
		super.putString(SettingKey.OCR_TIME_OUT.name(), ocrTimeOut);
	}

	public void setPostalCodeLastSync(long timestamp) {
		super.putString(SettingKey.POSTAL_CODE_LAST_SYNC.name(), String.valueOf(timestamp));
	}

	public void setPostalCodeVersion(String version) {
		super.putString(SettingKey.POSTAL_CODE_VERSION.name(), version);
	}

	public void setPostpaidDonorList(String donors) {
		super.putString(SettingKey.POSTPAID_DONOR_LIST.name(), donors);
	}

	/**
	 * Builds the same role-prefixed key as setAnnouncementLastSync. When the role is null, the
	 * CutoverDates constant is returned directly; otherwise that same constant is the default
	 * passed to getLong.
	 */
	public long getAnnouncementLastSync(UserRole role) {
		String key = null;

		if (role != null) {
			key = role.name() + "." + SettingKey.ANNOUNCEMENT_LAST_SYNC.name();
		}

		if (key != null) {
			return super.getLong(key, AppConstants.CutoverDates.cutoffJune2015);
		}
		else if (Log.isLoggable("AppSettings", Log.WARN)) {
			Log.w("AppSettings", "key is null, returning in-app last update timestamp");
		}

		return AppConstants.CutoverDates.cutoffJune2015;

	}

	public void setStatusPrepaidEnabled(boolean isStatusPrepaidEnable) {
		super.putString(SettingKey.STATUS_PREPAID_ENABLED.name(), String.valueOf(isStatusPrepaidEnable));
	}

	public boolean isHeroWalletEnabled() {
		return super.getBoolean(SettingKey.HERO_WALLET_ENABLED.name(), true);
	}

	public void setPreviewEnabled(boolean isPreviewEnabled) {
		super.putString(SettingKey.PREVIEW_ENABLED.name(), String.valueOf(isPreviewEnabled));
	}

	public int getHistoryPageSize() {
		return super.getInt(SettingKey.HISTORY_PAGE_SIZE.name(), 20);
	}

	public void setDenomLastSync(long timestamp) {
		super.putString(SettingKey.DENOM_LAST_SYNC.name(), String.valueOf(timestamp));
	}

	public int getImageUploadTime() {
		return super.getInt(SettingKey.IMAGE_UPLOADTIME.name(), 10);
	}

	/**
	 * Serialized to pretty-printed JSON like the maintenance message; on failure nothing is
	 * written, and the error is logged only when ERROR is loggable for the tag.
	 */
	public void setRegistrationReminderText(Map<String, String> message) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			ObjectWriter writer = mapper.writer().withDefaultPrettyPrinter();
			String messageString = writer.writeValueAsString(message);
			super.putString(SettingKey.REGISTRATION_REMINDER_TEXT.name(), messageString);
		}
		catch (Exception e) {
			if (Log.isLoggable("AppSettings", Log.ERROR)) {
				Log.e("AppSettings", e.getMessage(), e);
			}
		}
	}

	public long getLanguagePackLastSync() {
		// Unset falls back to a CutoverDates constant, so a missing sync time reads as that fixed
		// time rather than zero; getPostalCodeLastSync does the same with its own constant.
		return super.getLong(SettingKey.LANGUAGE_PACK_LAST_SYNC.name(),
				AppConstants.CutoverDates.cutoffSeptember2015);
	}

	public void setStatusCheckEnabled(boolean isStatusCheckEnable) {
		super.putString(SettingKey.STATUS_CHECK_ENABLED.name(), String.valueOf(isStatusCheckEnable));
	}

	public String getLanguagePackVersion() {
		return super.getString(SettingKey.LANGUAGE_PACK_VERSION.name());
	}

	public void setStatusCheckIntervalTime(int interval) {
		super.putString(SettingKey.STATUS_CHECK_INTERVALTIME.name(), String.valueOf(interval));
	}

	public String getMtDealerClass() {
		return super.getString(SettingKey.MT_DEALER_CLASS.name());
	}

	public void setServerAnnouncementLastModDate(String date) {
		super.putString(SettingKey.SERVER_ANNOUNCEMENT_LAST_MOD_DATE.name(), date);
	}

	/**
	 * Written as text by setChangePlanMinimumBalance and read back as an int, with -1 when unset.
	 */
	public int getChangePlanMinimumBalance() {
		return super.getInt(SettingKey.CHANGE_PLAN_MINIMUM_BALANCE.name(), -1);
	}

	public void setServerIsAppForceUpdate(int value) {
		super.putString(SettingKey.SERVER_IS_APP_FORCE_UPDATE.name(), String.valueOf(value));
	}

	public boolean isNewRegCdpuBinFlow() {
		// Like the hero wallet, preview, status check and status prepaid flags, this defaults to
		// true when never set, so the feature stays on until false is stored.
		return super.getBoolean(SettingKey.NEW_REG_CDPU_BIN_FLOW.name(), true);
	}

	public void setServerAppVersion(String version) {
		super.putString(SettingKey.SERVER_APP_VERSION.name(), version);
	}

	public String getOcrTimeOut() {
		return super.getString(SettingKey.OCR_TIME_OUT.name());
	}

	public void setServerDenomLastModDate(String date) {
		super.putString(SettingKey.SERVER_DENOM_LAST_MOD_DATE.name(), date);
	}

	public long getPostalCodeLastSync() {
		return super.getLong(SettingKey.POSTAL_CODE_LAST_SYNC.name(), AppConstants.CutoverDates.cutoffOctober2015);
	}

	public void setServerLanguagePackLastModDate(String date) {
		super.putString(SettingKey.SERVER_LANGUAGE_PACK_LAST_MOD_DATE.name(), date);
	}

	public String getPostalCodeVersion() {
		return super.getString(SettingKey.POSTAL_CODE_VERSION.name());
	}

	public void setServerPostCodeDataLastModDate(String date) {
		super.putString(SettingKey.SERVER_POST_CODE_DATA_LAST_MOD_DATE.name(), date);
	}

	public String getPostpaidDonorList() {
		return super.getString(SettingKey.POSTPAID_DONOR_LIST.name());
	}

	/**
	 * Written as compact JSON, without the pretty printer used for the maps, which Jackson parses
	 * back the same way. On failure the previously stored list stays as it was.
	 */
	public void setSimReplacementReasons(List<SimReplacementReason> simReplacementReasons) {

		ObjectMapper mapper = new ObjectMapper();

		try {
			String simReplacementReasonString = mapper.writeValueAsString(simReplacementReasons);
			super.putString(SettingKey.SIM_REPLACEMENT_REASONS.name(), simReplacementReasonString);
		}
		catch (Exception e) {
			if (Log.isLoggable("AppSettings", Log.ERROR)) {
				Log.e("AppSettings", e.getMessage(), e);
			}
		}
	}

	public boolean isStatusPrepaidEnabled() {
		return super.getBoolean(SettingKey.STATUS_PREPAID_ENABLED.name(), true);
	}

	public void setSoftPinBottomText(String softPinBottomText) {
		super.putString(SettingKey.SOFT_PIN_BOTTOM_TEXT.name(), softPinBottomText);
	}

	public boolean isPreviewEnabled() {
		return super.getBoolean(SettingKey.PREVIEW_ENABLED.name(), true);
	}

	public void setSpecialOfferLimit(int specialOfferLimit) {
		super.putString(SettingKey.SPECIAL_OFFER_LIMIT.name(), String.valueOf(specialOfferLimit));
	}


	/**
	 * Other names callers use for the settings above, which SettingsEngine saves from
	 * GetSettings; each reads the same stored value.
	 */
	public int getMinTopUpAmount() {
		return getTopUpAmountMin();
	}

	public int getMaxTopUpAmount() {
		return getTopUpAmountMax();
	}

	public int getMinTransferAmount() {
		return getTransferAmountMin();
	}

	public int getMaxTransferAmount() {
		return getTransferAmountMax();
	}

	public int getMinimumTopUp() {
		// Returns the change plan minimum balance, not one of the top up amount limits; -1 when
		// unset.
		return getChangePlanMinimumBalance();
	}

	public int getServiceTaxPercent() {
		return getSstPercentage();
	}

	public int getGstRate() {
		return getSstPercentage();
	}

	public int getTaxRate() {
		return getSstPercentage();
	}

	public String getSoftPinInstruction() {
		return getSoftPinBottomText();
	}

	public int getMaxSpecialOffers() {
		return getSpecialOfferLimit();
	}

	public String getPlanTypeFilter() {
		return getTabPlanType();
	}

	/**
	 * getScanTimeout and getOcrTimeout both return the stored OCR_TIME_OUT text unchanged, with no
	 * default applied.
	 */
	public String getScanTimeout() {
		return getOcrTimeOut();
	}

	public String getOcrTimeout() {
		return getOcrTimeOut();
	}

	public boolean isOcrPreviewEnabled() {
		return isPreviewEnabled();
	}

	/**
	 * Widens the int image upload time to long; unset gives 10.
	 */
	public long getOcrPreviewTimer() {
		return getImageUploadTime();
	}

	public String getDonorNetworkList() {
		return getPostpaidDonorList();
	}

	/**
	 * The registration status recheck (registrationStatusRecheck in GetSettings).
	 */
	public boolean isAutoRefreshEnabled() {
		return isStatusCheckEnabled();
	}

	public int getAutoRefreshSeconds() {
		return getStatusCheckIntervalTime();
	}

	/**
	 * Reads the same flag as isAutoRefreshEnabled, so the two cannot differ.
	 */
	public boolean isRedirectTimerEnabled() {
		return isStatusCheckEnabled();
	}

	public int getRedirectTimerSeconds() {
		return getStatusCheckIntervalTime();
	}

	/**
	 * Whether prepaid DSA registration is offered (prepaidDSARegistration in GetSettings).
	 */
	public boolean isSessionActive() {
		return isStatusPrepaidEnabled();
	}

	/**
	 * Delegates to the superclass's dumpAsJson.
	 */
	public String dump() {
		return dumpAsJson();
	}
}
