package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.start.AppDriver;
import app.start.Screens;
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
        AppDriver.signIn("60120000004", "Dealer2026");
        return AppDriver.top();
    }

    private static void logout() {
        shadowOf(AppDriver.top()).clickMenuItem(R.id.actionLogout);
        AppDriver.settle();
        onLoginScreen = true;
    }

    private static void show(String step) {
        System.out.println("== " + step + ": " + AppDriver.texts(AppDriver.top()) + " dialog " + Screens.dialogTexts());
    }

    private static List<String> openHistory(String list) {
        AppDriver.tap("Operation history");
        AppDriver.tap(list);
        show(list);
        return AppDriver.texts(AppDriver.top());
    }

    @Test
    public void registrationListShowsTheRegistrationWithItsStatus() {
        AppDriver.registerStarterPack(login(), "60135550001", "896012000000000011");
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
        Screens.startTopUp("23456789", "10");
        Screens.tapDialog("Confirm");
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
