/*
 * Drives the dealer-staff change of ownership through the app's screens under Robolectric, against
 * a backend server started once for the class and reset before every test. The static helpers
 * build on each other: checkNumber opens the service and submits a dial-pad number,
 * toNewOwnerDetails continues through both NRIC steps, and toSummary and toConfirmation each add
 * one more step, so a test starts from the deepest prefix it needs. Assertions check both the
 * screen texts and the server's stored orders and subscribers, and some tests change that shared
 * server state directly to force a failure.
 */
package app.ownership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.start.Screens.find;
import static app.start.Screens.sign;
import static app.start.Screens.tap;
import static app.start.Screens.texts;
import static app.start.Screens.type;

import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import app.start.AppDriver;
import app.start.Screens;
import backend.Backend;
import backend.BackendServer;

/**
 * Change a number's owner (dealer staff): Services -> dial pad (BRE change_ownership_eligibility_check) -> current
 * owner's NRIC (GetCustomerInfo) -> current owner's details (BRE) -> new owner's NRIC -> new owner's details (BRE)
 * -> summary with the staff picker -> terms, two signatures, SubmitChangeOwnershipOrder -> success; then History ->
 * the ownership history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeOwnershipJobTest {

    /**
     * Shared by every test and static helper; created once in backend(), and reset() restores its
     * data before each test.
     */
    static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    @Before
    public void seeded() {
        // Restores the seeded data, including subscriber changes such as the registered flag
        // cleared in aFailedOwnerCheckEndsOnTheDashboard, so no test depends on another.
        server.reset();
    }

    /** Services -> change ownership -> the number typed on the dial pad and checked. */
    static void checkNumber(String localNumber) {
        Screens.openService("ll_change_ownership");
        // Only the local part is typed: "23456789" is later asserted as 60123456789 in the stored
        // order, so the app adds the leading digits.
        type("et_msisdn", localNumber);
        tap("btn_check_msisdn");
    }

    /** AHMAD's line 60123456789 to SITI, up to the new owner's details. */
    static void toNewOwnerDetails() {
        checkNumber("23456789");
        type("et_enter_nric_number", "850312145678");
        // The first Next looks up the current owner's NRIC, the second leaves that owner's details
        // screen for the new owner's NRIC entry.
        tap("btn_next");
        tap("btn_next");
        type("et_enter_nric_number", "900505105432");
        tap("btn_next");
    }

    /** The same, up to the summary screen. */
    static void toSummary() {
        toNewOwnerDetails();
        tap("btn_next");
    }

    static void toConfirmation() {
        toSummary();
        // Next stays disabled until a staff member is entered, as the first test asserts, so the
        // staff step must come before the tap.
        Screens.enterFirstStaff();
        tap("btn_next");
    }

    static List<ObjectNode> orders() {
        // getOrDefault gives an empty list when nothing was stored, so callers can check size or
        // isEmpty without a null check.
        return server.backend.records.getOrDefault("ownership", new ArrayList<>());
    }

    @Test
    public void ownershipChangeIsStoredWithBothSignaturesAndListedInTheHistory() {
        toSummary();
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("AHMAD BIN ALI", "SITI BINTI OMAR")));
        // Next waits for the staff member's details
        assertFalse(find("btn_next").isEnabled());
        Screens.enterFirstStaff();
        assertTrue(find("btn_next").isEnabled());
        tap("btn_next");
        sign("tv_tap_here_to_sign");
        sign("tv_tap_here_to_sign_new");
        tap("cb_acknowledge_receive_device");
        tap("btn_submit");

        // get(0) expects the submit to have stored the order; with nothing stored it throws
        // instead of failing an assertion.
        ObjectNode order = orders().get(0);
        assertEquals("60123456789", order.path("subscribermsisdn").asText());
        assertEquals("850312145678", order.path("currentownernric").asText());
        assertEquals("AHMAD BIN ALI", order.path("currentownerfullname").asText());
        assertEquals("900505105432", order.path("newownernric").asText());
        assertEquals("SITI BINTI OMAR", order.path("newownerfullname").asText());
        assertEquals("40000", order.path("newownerpostcode").asText());
        assertEquals("Shah Alam", order.path("newownercity").asText());
        assertEquals("Dealer Staff", order.path("staffname").asText());
        List<String> types = new ArrayList<>();
        for (JsonNode file : order.path("files")) {
            types.add(file.path("documenttype").asText());
            // Whitespace is stripped because the basic Base64 decoder rejects line breaks; a
            // non-null bitmap then proves each file is a real image.
            byte[] jpeg = Base64.getDecoder().decode(file.path("media").asText().replaceAll("\\s", ""));
            assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
        // List equality also checks order: exactly two files, with these document types in this
        // sequence.
        assertEquals(Arrays.asList("3", "13"), types);
        // Besides the stored order, the subscriber record itself must now carry the new owner's
        // NRIC and name.
        Backend.Subscriber line = server.backend.subscribers.get("60123456789");
        assertEquals("900505105432", line.idNo);
        assertEquals("SITI BINTI OMAR", line.name);
        // The transaction id is created by the server, so it is read back to look for it on the
        // success and history screens.
        String id = order.path("transactionid").asText();
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList(id, "AHMAD BIN ALI", "SITI BINTI OMAR", "60123456789")));

        tap("btn_done");
        tap("History");
        tap("Change ownership history");
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList(id, "60123456789", "AHMAD BIN ALI", "SITI BINTI OMAR", "Completed")));
    }

    @Test
    public void aNumberThatFailsTheEligibilityCheckStaysOnTheDialPad() {
        checkNumber("35550001");
        assertTrue(texts().toString(), texts().contains("The number is not an active subscriber."));
        assertTrue(texts().toString(), texts().contains("Check"));
    }

    @Test
    public void aNewOwnerCheckThatFailsAtTheServerLeavesTheFormOpenToRetry() {
        toNewOwnerDetails();
        // the server fails while the new owner's details are checked
        Backend running = server.backend;
        // With no backend the server fails the request; it is restored straight after the single
        // tap, so the retry below succeeds.
        server.backend = null;
        tap("btn_next");
        server.backend = running;
        Screens.tapDialog("Okay");
        // After the error dialog is dismissed the form must still be editable, proving the failure
        // did not close the step.
        assertTrue(find("et_postcode").isEnabled());
        tap("btn_next");
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("AHMAD BIN ALI", "SITI BINTI OMAR")));
    }

    @Test
    public void aFailedOwnerCheckEndsOnTheDashboard() {
        checkNumber("23456789");
        type("et_enter_nric_number", "850312145678");
        tap("btn_next");
        // the line is terminated while the form is being filled
        server.backend.subscribers.get("60123456789").registered = false;
        tap("btn_next");
        assertTrue(texts().toString(), texts().contains("The number is not an active subscriber."));
        tap("btn_back_to_home");
        assertTrue(texts().toString(), texts().contains("Services"));
        // A failed check must leave nothing stored.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void theNricMustBeTwelveDigitsKnownAndTheNewOwnerSomeoneElse() {
        checkNumber("23456789");
        // Eleven digits fails the length rule; 850312140000 has twelve digits but is unknown;
        // reusing the current owner's NRIC as the new owner's is refused last.
        type("et_enter_nric_number", "85031214567");
        tap("btn_next");
        assertTrue(texts().toString(), texts().contains("Invalid NRIC"));
        type("et_enter_nric_number", "850312140000");
        tap("btn_next");
        assertTrue(texts().toString(), texts().contains("Customer not found."));
        type("et_enter_nric_number", "850312145678");
        tap("btn_next");
        tap("btn_next");
        type("et_enter_nric_number", "850312145678");
        tap("btn_next");
        assertTrue(texts().toString(), texts().contains("The new owner's NRIC cannot be the same as the current owner's NRIC."));
    }

    @Test
    public void submitWaitsForBothSignaturesAndTheTickThenSuccessOffersATopUp() {
        toConfirmation();
        assertFalse(find("btn_submit").isEnabled());
        sign("tv_tap_here_to_sign");
        tap("cb_acknowledge_receive_device");
        // One signature plus the tick is not enough; only the second signature enables submit.
        assertFalse(find("btn_submit").isEnabled());
        sign("tv_tap_here_to_sign_new");
        assertTrue(find("btn_submit").isEnabled());
        tap("btn_submit");
        assertEquals(1, orders().size());

        // the new owner's line goes on to the top-up screen
        tap("btn_topup");
        // The optional prompt is dismissed only when shown, so the test passes either way.
        if (texts().contains("No, thanks")) tap("No, thanks");
        // The number is shown grouped, not as the stored 60123456789.
        assertTrue(texts().toString(), texts().contains("6012 345 6789"));
    }
}
