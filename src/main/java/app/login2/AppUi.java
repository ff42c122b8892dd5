/*
 * Keeps UI state flags and the selected TCard transaction history tab in an AppPreferences store
 * named app.ui. Each value is written as text through putString under a UiKey name and read back
 * through getBoolean with default false or getInt with default 0. clearAll hands clearing to the
 * superclass's removeAllOwnPrefix.
 */
package app.login2;

import android.content.Context;

import app.lib.AppPreferences;

/**
 * Preference for application UI states.
 * <br><br>
 * Add new settings as enum {@link app.login2.AppUi.UiKey} and create custom preference setter and getter as needed.
 */
public class AppUi extends AppPreferences {

	public enum UiKey {

		IsBackArrow,
		IsNewVersionPrompted,
		TCardTransactionHistoryTab,
		ShouldShowActionMenu,
		IsPostpaid;
	}

	public AppUi(Context context) {
		super(context, "app.ui");
	}

	public void clearAll() {
		super.removeAllOwnPrefix();
	}

	public int getTCardTransactionHistoryTab() {
		return super.getInt(UiKey.TCardTransactionHistoryTab.name(), 0);
	}

	public boolean isNewVersionPrompted() {
		return super.getBoolean(UiKey.IsNewVersionPrompted.name(), false);
	}

	public boolean isBackArrow() {
		return super.getBoolean(UiKey.IsBackArrow.name(), false);
	}

	public void setNewVersionPrompted(boolean isNewVersionPrompted) {
		super.putString(UiKey.IsNewVersionPrompted.name(), String.valueOf(isNewVersionPrompted));
	}

	public void setShouldShowActionMenu(boolean shouldShowActionMenu) {
		super.putString(UiKey.ShouldShowActionMenu.name(), String.valueOf(shouldShowActionMenu));
	}

	/**
	 * The tab index is stored as text; getTCardTransactionHistoryTab returns 0 until one is set.
	 */
	public void setTCardTransactionHistoryTab(int tab) {
		super.putString(UiKey.TCardTransactionHistoryTab.name(), String.valueOf(tab));
	}

	public void setBackArrow(boolean isBackArrow) {
		super.putString(UiKey.IsBackArrow.name(), String.valueOf(isBackArrow));
	}

	public boolean shouldShowActionMenu() {
		return super.getBoolean(UiKey.ShouldShowActionMenu.name(), false);
	}
}
