package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.start.AppDriver;
import backend.BackendServer;
import com.selmezo.bravodex2.R;

/**
 * Issue 22: a dealer staff member's registration and sales lists (J13), opened from History after a registration
 * and a top-up made through the app's own screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryListsTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
        // as on a device: a spinner reports a selection after its layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Each test starts from the seeded accounts. */
    @Before
    public void seeded() throws Exception {
        AppDriver.backend();
        onLoginScreen = false;
    }

    @AfterClass
    public static void spinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static boolean onLoginScreen;

    /** Logs the staff member in from the login screen in front (after a logout), or from a fresh start. */
    private static Activity login() {
        if (!onLoginScreen) AppDriver.launch();
        onLoginScreen = false;
        AppDriver.type("et_login_msisdn", "60120000004");
        AppDriver.type("et_login_password", "Dealer2026");
        AppDriver.tap("btn_login");
        return AppDriver.top();
    }

    private static void logout() {
        shadowOf(AppDriver.top()).clickMenuItem(R.id.actionLogout);
        AppDriver.settle();
        onLoginScreen = true;
    }

    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The last shown view with this text: a sheet's button comes after a title of the same words. */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        View found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) found = f;
            }
        }
        return found;
    }

    private static void tapDialog(String text) {
        View v = find(dialog().getWindow().getDecorView(), text);
        if (v == null) throw new IllegalArgumentException("no " + text + " in " + dialogTexts());
        v.performClick();
        AppDriver.settle();
    }

    private static void show(String step) {
        System.out.println("== " + step + ": " + AppDriver.texts(AppDriver.top()) + " dialog " + dialogTexts());
    }

    /** A view by id inside a shown container (several packs and rows share their ids). */
    private static View in(String container, String id) {
        Activity a = AppDriver.top();
        return AppDriver.find(container).findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static void typeIn(String container, String id, String text) {
        ((TextView) in(container, id)).setText(text);
        AppDriver.settle();
    }

    private static void tapIn(String container, String id) {
        in(container, id).performClick();
        AppDriver.settle();
    }

    /** A starter pack registered on the manual form, the ID card photographed with the camera stand-in. */
    private static void register(Activity main, String msisdn, String serial) {
        AppDriver.tap("User register");
        typeIn("ll_starter_pack", "et_mobile_number", msisdn);
        typeIn("ll_starter_pack", "et_serial_number", serial);
        AppDriver.tap("btn_next");
        tapIn("ll_malaysian", "iv_camera");
        AppDriver.tap("btnCapture");
        AppDriver.tap("btnDoneCapture");
        AppDriver.returnTo(main);
        typeIn("row_full_name", "et_value", "Siti binti Ahmad");
        typeIn("row_nric", "et_value", "900101145678");
        typeIn("row_address", "et_row1", "No 1 Jalan Mawar");
        typeIn("row_postcode", "et_value", "40000");
        tapIn("row_gender", "rb_right");
        AppDriver.tap("btn_submit");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(d.getContext().getResources().getIdentifier("positive", "id", d.getContext().getPackageName())).performClick();
        AppDriver.settle();
    }

    /** A top-up of RM10 to a seeded number on the Top up screen, confirmed on the sheet. */
    private static void topUp() {
        AppDriver.tap("Top up");
        AppDriver.type("et_msisdn", "23456789");
        AppDriver.tap("btn_check_msisdn");
        if (dialog() != null) dialog().dismiss(); // the special offers
        AppDriver.settle();
        AppDriver.type("et_topup_amount", "10");
        AppDriver.tap("btn_topup_reload");
        tapDialog("Confirm");
    }

    private static List<String> openHistory(String list) {
        AppDriver.tap("Operation history");
        AppDriver.tap(list);
        show(list);
        return AppDriver.texts(AppDriver.top());
    }

    @Test
    public void registrationListShowsTheRegistrationWithItsStatus() {
        register(login(), "60135550001", "896012000000000011");
        assertTrue(server.backend.subscribers.get("60135550001").registered);
        logout();
        login();
        List<String> list = openHistory("Registration history");
        assertTrue(list.toString(), list.contains("6013 555 0001"));
        assertTrue(list.toString(), list.contains("Registered"));
        assertEquals("Activated", list.get(list.indexOf("Registered") - 1));
        // the status filter is the app's own: a pending-only view hides the activated line
        ((Spinner) AppDriver.find("sp_filter")).setSelection(2);
        AppDriver.settle();
        assertFalse(AppDriver.texts(AppDriver.top()).contains("6013 555 0001"));
    }

    @Test
    public void salesListShowsTheTopUpWithItsAmountAndStatus() {
        login();
        topUp();
        String transId = server.backend.records.get("sale").get(0).path("transid").asText();
        logout();
        login();
        List<String> list = openHistory("Transaction history");
        assertTrue(list.toString(), list.contains("6012 345 6789"));
        assertTrue(list.toString(), list.contains(transId));
        assertTrue(list.toString(), list.contains("RM10.00"));
        assertTrue(list.toString(), list.contains("Success"));
    }

    @Test
    public void anEmptyDayListsNothing() {
        login();
        assertEquals(Arrays.asList("History", "Status", "Activated"), openHistory("Registration history"));
        AppDriver.top().onBackPressed();
        AppDriver.settle();
        assertEquals(Arrays.asList("History", "Recent transactions"), openHistory("Transaction history"));
    }
}
