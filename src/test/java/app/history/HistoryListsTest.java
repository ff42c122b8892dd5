/*
 * Makes a registration or a top-up as the seeded staff member through the app's screens, then
 * opens the matching History list and checks its lines. The class starts the test backend once,
 * switches spinners to real selection for the filter step, and restores the default afterwards.
 * Numbers appear grouped in the lists, for example 60135550001 as "6013 555 0001".
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/**
 * A dealer staff member's registration and sales lists, opened from History after a registration and a top-up made
 * through the app's own screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryListsTest {
    private static final String STAFF = "60120000004";
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
        // The registration test picks a filter item, so spinners must act on a selection. The
        // class-level teardown puts the default back so later classes are not affected.
        AppDriver.realSpinnerSelection();
    }

    /** Each test starts from the seeded accounts. */
    @Before
    public void seeded() throws Exception {
        AppDriver.backend();
    }

    @AfterClass
    public static void spinners() {
        AppDriver.defaultSpinnerSelection();
    }

    private static void show(String step) {
        // Prints the screen and dialog texts to the test output, to trace each step.
        System.out.println("== " + step + ": " + AppDriver.texts(AppDriver.top()) + " dialog " + Screens.dialogTexts());
    }

    private static List<String> openHistory(String list) {
        AppDriver.tap("History");
        AppDriver.tap(list);
        show(list);
        return AppDriver.texts(AppDriver.top());
    }

    @Test
    public void registrationListShowsTheRegistrationWithItsStatus() {
        // registerStarterPack works from the activity that login returns.
        AppDriver.registerStarterPack(AppDriver.login(STAFF), "60135550001", "896012000000000011");
        assertTrue(server.backend.subscribers.get("60135550001").registered);
        // Switching back to STAFF brings the dashboard forward before History is opened.
        AppDriver.switchTo(STAFF);
        List<String> list = openHistory("Registration history");
        assertTrue(list.toString(), list.contains("6013 555 0001"));
        assertTrue(list.toString(), list.contains("Registered"));
        // The line's status text comes just before "Registered": here it is Activated.
        assertEquals("Activated", list.get(list.indexOf("Registered") - 1));
        // the status filter is the app's own: a pending-only view hides the activated line
        AppDriver.select("sp_filter", 2);
        assertFalse(AppDriver.texts(AppDriver.top()).contains("6013 555 0001"));
    }

    @Test
    public void salesListShowsTheTopUpWithItsAmountAndStatus() {
        AppDriver.login(STAFF);
        // The typed 23456789 appears below as 6012 345 6789, and the amount 10 as RM10.00.
        Screens.startTopUp("23456789", "10");
        Screens.tapDialog("Confirm");
        // The id is read from the backend's first sale record, so the list must show the same id.
        String transId = server.backend.records.get("sale").get(0).path("transid").asText();
        AppDriver.switchTo(STAFF);
        List<String> list = openHistory("Transaction history");
        assertTrue(list.toString(), list.contains("6012 345 6789"));
        assertTrue(list.toString(), list.contains(transId));
        assertTrue(list.toString(), list.contains("RM10.00"));
        assertTrue(list.toString(), list.contains("Success"));
    }

    @Test
    public void anEmptyDayListsNothing() {
        AppDriver.login(STAFF);
        // On a fresh seed, each list holds only its headings and filter labels, so the whole text
        // list is compared.
        assertEquals(Arrays.asList("Registration history", "Status", "Activated"), openHistory("Registration history"));
        AppDriver.top().onBackPressed();
        AppDriver.settle();
        assertEquals(Arrays.asList("Transaction history", "Recent transactions"), openHistory("Transaction history"));
    }
}
