/*
 * Drives the SIM replacement job through the app's screens under Robolectric, then checks the
 * server's stored order, the subscriber and the staff balance against what the screens show. One
 * BackendServer serves the class and is reset before each test. The helpers chain: toConfirmation
 * calls toCustomerInformation and then fills the SIM card dialog and the summary, so each test
 * resumes from the screen its helper left. Tests cover a signed order with its history detail, the
 * submit button waiting for a signature, a rejected serial, a number that stops being registered
 * before submission, and an NRIC that belongs to another number's holder.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.start.Screens.find;
import static app.start.Screens.tap;
import static app.start.Screens.texts;
import static app.start.Screens.type;

import android.graphics.BitmapFactory;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import app.start.AppDriver;
import app.start.Screens;
import backend.BackendServer;

/**
 * Replace a subscriber's SIM (dealer staff): Services -> customer identification (GetCustomerInfo, BRE) -> customer
 * information -> configuration with the SIM card dialog (ValidatePrepaidSimSerialAvailability, reason) -> summary
 * (staff picker) -> confirmation (GetTnC, signature, SubmitSIMReplacementOrder) -> success; then History -> SIM
 * replacement history -> detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplaceSimJobTest {

    static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    @Before
    public void seeded() {
        // Each test submits or checks orders, so this returns the records and the subscriber's SIM
        // and balance to the seed.
        server.reset();
    }

    /** Services -> SIM replacement -> number and NRIC typed -> the owner's details, with a contact number. */
    static void toCustomerInformation() {
        Screens.openService("ll_sim_replacement");
        // This screen takes the number without the leading 60: 129876543 is stored as 60129876543.
        type("et_enter_phone_number", "129876543");
        type("et_enter_nric_number", "900505105432");
        tap("btn_retrieve");
        // A contact number is typed before Next leaves the customer information screen.
        type("et_contact_number", "60123334444");
        tap("btn_next");
    }

    /** ... -> the SIM card dialog: serial typed and checked, reason "Lost" -> summary with the staff member -> confirmation. */
    static void toConfirmation() {
        toCustomerInformation();
        type("et_enter_sim_serial_number", SERIAL);
        tap("btn_check");
        // The reason row carries the RM 15 fee that the confirmation screen shows as RM15.00 and
        // that the order stores as LOST.
        tap("Lost (RM 15)");
        tap("btn_save");
        tap("btn_confirm");
        Screens.enterFirstStaff();
        tap("btn_proceed");
    }

    /**
     * Read by toConfirmation and by the assertions, so the serial the dialog checks is the one
     * expected as newSIM and as the subscriber's new SIM.
     */
    static final String SERIAL = "8960120000000000099";

    @Test
    public void replacementIsStoredWithItsSignatureAndListedInTheHistory() {
        toConfirmation();
        assertTrue(texts().toString(), texts().contains("RM15.00"));
        Screens.sign("tv_tap_here_to_sign");
        tap("btn_submit");
        tap("positive");

        ObjectNode order = server.backend.records.get("simreplacement").get(0);
        assertEquals("60129876543", order.path("msisdn").asText());
        assertEquals(SERIAL, order.path("newSIM").asText());
        assertEquals("LOST", order.path("disconnectReason").asText());
        assertEquals("Dealer Staff", order.path("staffname").asText());
        JsonNode signature = order.path("files").get(0);
        assertEquals("signature", signature.path("documentname").asText());
        // Whitespace is stripped before decoding, since the basic java.util.Base64 decoder rejects
        // line breaks and spaces.
        byte[] png = Base64.getDecoder().decode(signature.path("media").asText().replaceAll("\\s", ""));
        // Decoding to a bitmap shows that the stored signature is a readable image, not just any
        // text.
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
        assertEquals(SERIAL, server.backend.subscribers.get("60129876543").simSerial);
        // The subscriber's balance is expected to go from 2500 to 3500, and staff account
        // 60120000004's balance to drop by 1500 from 200000.
        assertEquals(2500 + 1000, server.backend.subscribers.get("60129876543").balance);
        assertEquals(200000 - 1500, server.backend.accounts.get("60120000004").balance);
        String id = order.path("transactionid").asText();
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList(id, "RM15.00")));

        tap("btn_done");
        tap("History");
        tap("SIM replacement history");
        assertTrue(texts().toString(), texts().contains(id));
        // With a single stored order, the detail button opens that order.
        tap("btn_view_detail");
        List<String> detail = texts();
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList(id, "SITI BINTI OMAR", SERIAL, "RM5.00", "RM10.00", "LOST")));
    }

    @Test
    public void submitStaysOffUntilTheCustomerSigns() {
        toConfirmation();
        // Signing is the only step between these two checks, so the button's state depends on it
        // alone.
        assertFalse(find("btn_submit").isEnabled());
        Screens.sign("tv_tap_here_to_sign");
        assertTrue(find("btn_submit").isEnabled());
    }

    @Test
    public void aRejectedSerialCantBeSaved() {
        toCustomerInformation();
        // A five-digit serial, which the availability check refuses.
        type("et_enter_sim_serial_number", "12345");
        tap("btn_check");
        assertTrue(texts().toString(), texts().contains("The SIM serial is not valid."));
        tap("Okay");
        tap("Lost (RM 15)");
        // Picking a reason after the error still leaves Save disabled, since the serial was never
        // accepted.
        assertFalse(find("btn_save").isEnabled());
    }

    @Test
    public void api434EndsOnTheDashboard() {
        toConfirmation();
        // the number is terminated while the order is being made
        server.backend.subscribers.get("60129876543").registered = false;
        // The flag is cleared only after the confirmation screen is reached, so the submit call is
        // the first to see the unregistered number.
        Screens.sign("tv_tap_here_to_sign");
        tap("btn_submit");
        tap("positive");
        assertTrue(texts().toString(), texts().contains("The number can't have its SIM replaced."));
        tap("Okay");
        // Okay leads back to the dashboard, recognised by its Services text, and no order is
        // stored.
        assertTrue(texts().toString(), texts().contains("Services"));
        assertTrue(server.backend.records.getOrDefault("simreplacement", new ArrayList<>()).isEmpty());
    }

    @Test
    public void aSimReplacementUnderAnotherPersonsNricIsRefused() {
        Screens.openService("ll_sim_replacement");
        type("et_enter_phone_number", "123456789");
        // The number and this NRIC belong to different holders, so retrieval is refused.
        type("et_enter_nric_number", "900505105432"); // the holder of 60129876543
        tap("btn_retrieve");

        assertTrue(Screens.dialogFragmentTexts().toString(),
                Screens.dialogFragmentTexts().contains("The ID holder does not own this number."));
        // AppDriver.find returns null because the customer information screen, with its contact
        // number field, never opened.
        assertNull("customer information opened", AppDriver.find("et_contact_number"));
        assertTrue(server.backend.records.getOrDefault("simreplacement", new ArrayList<>()).isEmpty());
    }
}
