/*
 * Drives the change-plan job through the app's own screens under Robolectric, then checks both the
 * records the BackendServer keeps and the texts the screens show. One server is obtained once for
 * the class and reset before each test, so every test starts from the same subscribers and
 * balances and with no stored orders. toCustomerInformation has to run first. A tap on Next then
 * opens the plan dialog that choosePlan completes, unless a check earlier in the flow stops it.
 * The tests cover a stored change with its history row, an unknown NRIC, a low balance topped up
 * pinless first, the Next button's enabling, and an NRIC that does not own the number.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.start.Screens.find;
import static app.start.Screens.tap;
import static app.start.Screens.texts;
import static app.start.Screens.type;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

import app.start.AppDriver;
import app.start.Screens;
import backend.Backend;
import backend.BackendServer;

/**
 * Change a subscriber's plan (dealer staff): Services -> change plan dial pad (BRE) -> customer identification
 * (GetCustomerInfo) -> customer information (BRE) -> [insufficient credits: PINLESS top-up] -> plan dialog
 * (eligible rate plans) -> SubmitChangePlanOrder -> success; then History -> change-plan history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePlanJobTest {

    /**
     * Shared by all tests of the class; the assertions read its backend's records and subscribers
     * directly.
     */
    static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    @Before
    public void seeded() {
        // Without the reset, orders from an earlier test would remain, and the size-of-one check
        // and the get(0) lookups below could read another test's order.
        server.reset();
    }

    /** Services -> change plan -> the number's eligibility -> the owner's NRIC typed -> the owner's details shown. */
    static void toCustomerInformation(String localNumber, String nric) {
        Screens.openService("ll_change_plan");
        // The pad takes the number without its prefix: typing 29876543 leads to the order for
        // 60129876543 checked below.
        type("et_msisdn", localNumber);
        tap("btn_check_msisdn");
        type("et_enter_nric_number", nric);
        tap("btn_retrieve");
    }

    /** In the plan dialog: the staff member, the plan, and the charge confirmed. */
    static void choosePlan(String name) {
        // The staff member is entered before the plan; Next stays disabled until a plan row is
        // tapped, and "positive" confirms the charge dialog that submits the order.
        Screens.enterFirstStaff();
        tap(name);
        tap("btn_next");
        tap("positive");
    }

    @Test
    public void planChangeIsStoredAndListedInTheHistory() {
        toCustomerInformation("29876543", "900505105432");
        assertTrue(texts().toString(), texts().contains("SITI BINTI OMAR"));
        tap("btn_next");
        choosePlan("Prepaid Data");

        // Records are grouped by kind, here the submitted change-plan orders.
        List<ObjectNode> kept = server.backend.records.get("changeplan");
        assertEquals(1, kept.size());
        ObjectNode order = kept.get(0);
        assertEquals("60129876543", order.path("subscribermsisdn").asText());
        assertEquals("P100", order.path("oldrateplanid").asText());
        assertEquals("P200", order.path("newrateplanid").asText());
        assertEquals("900505105432", order.path("nric").asText());
        assertEquals("Dealer Staff", order.path("staffname").asText());
        Backend.Subscriber subscriber = server.backend.subscribers.get("60129876543");
        assertEquals("P200", subscriber.pid);
        // After the change the subscriber carries the new plan id and a balance of 1500.
        assertEquals(1500, subscriber.balance);
        String id = order.path("transactionid").asText();
        List<String> success = texts();
        assertTrue(success.toString(), success.containsAll(Arrays.asList(id, "SITI BINTI OMAR", "Basic", "Data")));

        tap("Done");
        tap("History");
        tap("Change plan history");
        List<String> history = texts();
        // The history row shows the same transaction id with the status Submitted.
        assertTrue(history.toString(), history.containsAll(Arrays.asList(id, "SITI BINTI OMAR", "Submitted")));
    }

    @Test
    public void anUnknownOwnerIsShownUnderTheNric() {
        toCustomerInformation("29876543", "111111111111");
        assertTrue(texts().toString(), texts().contains("Customer not found."));
        // An unknown NRIC keeps the identification form open with the message and a nationality
        // picker.
        assertTrue(texts().toString(), texts().contains("Select nationality"));
    }

    @Test
    public void aLowBalanceIsToppedUpPinlessBeforeThePlanChange() {
        toCustomerInformation("23456789", "850312145678");
        tap("btn_next");
        List<String> screen = texts();
        // The balance shown as RM5.00 is too low for the change, so the top-up step comes before
        // the plan dialog.
        assertTrue(screen.toString(), screen.contains("RM5.00"));
        type("et_topup_amount", "10");
        tap("btn_topup_reload");
        tap("positive");
        choosePlan("Prepaid Data");

        ObjectNode sale = server.backend.records.get("sale").get(0);
        assertEquals("PINLESS", sale.path("transtype").asText());
        assertEquals("60123456789", sale.path("subscribermsisdn").asText());
        ObjectNode order = server.backend.records.get("changeplan").get(0);
        assertEquals(sale.path("transid").asText(), order.path("topuptransactionid").asText());
        Backend.Subscriber subscriber = server.backend.subscribers.get("60123456789");
        // Old balance plus top-up minus the charge: the RM5.00 shown is 500 here, so a top-up
        // stored as 1000 would leave 500 + 1000 - 1000 = 500.
        assertEquals(500 + sale.path("topupamount").asLong() - 1000, subscriber.balance);
        assertTrue(texts().toString(), texts().contains(sale.path("transid").asText()));
    }

    @Test
    public void nextStaysOffUntilAPlanIsChosen() {
        toCustomerInformation("29876543", "900505105432");
        tap("btn_next");
        Screens.enterFirstStaff();
        assertTrue(texts().toString(), texts().contains("Prepaid Data"));
        assertFalse(find("btn_next").isEnabled());
        tap("Prepaid Data");
        assertTrue(find("btn_next").isEnabled());
        // The flow stops before the charge is confirmed, so no order exists; getOrDefault covers a
        // records map with no changeplan key at all.
        assertTrue(server.backend.records.getOrDefault("changeplan", new ArrayList<>()).isEmpty());
    }

    @Test
    public void aPlanChangeUnderAnotherPersonsNricIsRefused() {
        toCustomerInformation("29876543", "850312145678"); // the holder of 60123456789
        tap("btn_next");

        List<String> shown = Screens.dialogFragmentTexts();
        assertTrue(shown.toString(), shown.contains("The ID holder does not own this number."));
        // The refusal shows in a dialog fragment, and the plan list must not appear in it.
        assertFalse("plan dialog opened", shown.contains("Prepaid Data"));
        assertTrue(server.backend.records.getOrDefault("changeplan", new ArrayList<>()).isEmpty());
    }
}
