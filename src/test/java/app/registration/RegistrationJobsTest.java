/*
 * Drives the app through dealer registration journeys, logged in as one staff member, and checks
 * both the screens and what the backend stored. Starter-pack tests pick a pack, capture the
 * identity by camera and the manual form, and submit. DSA tests enter a blank SIM's serial and
 * read a MyKad on an attached USB reader. They then choose a plan, reserve a number and confirm.
 * Each test first calls staff(), which replaces the shared server so its assertions read that
 * test's backend. Private helpers at the end carry the repeated steps and the lookups.
 */
package app.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.acs.smartcard.Reader;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.start.AppDriver;
import app.start.Screens;
import backend.Backend;
import backend.BackendServer;
import com.selmezo.bravodex2.fragments.registration.DSARegistrationIdentificationFragment;

/**
 * A dealer staff member registers a new prepaid subscriber on a starter pack (the MyKad or a passport photographed
 * with the camera and typed into the manual form) and a DSA line on a blank SIM (the MyKad read by the USB card reader, a plan and a
 * searched, reserved number), from the dashboard through the app's own screens to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {
    /**
     * The ID number the manual starter-pack form is expected to store on the new subscriber,
     * checked in the first test.
     */
    private static final String NRIC = "900101145678";
    /**
     * Static and shared by the helpers, but reassigned by staff() at the start of every test, so
     * it always refers to the backend the current test logged into.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        // Class-level setup only; each test obtains its own backend again through staff().
        server = AppDriver.backend();
    }

    // ---- starter pack, manual form ----

    @Test
    public void starterPackRegisteredByTheManualFormIsStoredAndShownDone() throws Exception {
        Activity main = staff();
        AppDriver.registerStarterPack(main, "60135550000", "896012000000000021");
        // the success screen looks the new line up before it offers the follow-ups
        assertFalse(screen().toString(), screen().contains("Done"));

        Backend.Subscriber s = server.backend.subscribers.get("60135550000");
        assertTrue(s.registered);
        assertEquals(NRIC, s.idNo);
        assertEquals("SITI BINTI AHMAD", s.name);
        ObjectNode r = registration("60135550000");
        assertEquals("896012000000000021", r.path("simserialno").asText());
        assertEquals("Shah Alam", r.path("city").asText());
        assertEquals("Camera", r.path("idcapturedmethod").asText());
        // Until time is advanced here the success screen shows neither the follow-up buttons nor
        // Done, as the assertion above requires.
        AppDriver.later(6);
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("6013 555 0000",
                "The registration was submitted successfully.", "Top up", "Port-in", "Done")));
        // Done goes back to the dashboard
        AppDriver.tap("btn_done");
        texts = screen();
        assertTrue(texts.toString(), texts.contains("Register user"));
        assertFalse(texts.toString(), texts.contains("6013 555 0000"));
    }

    @Test
    public void passportStarterPackWithItsCountryIsStored() throws Exception {
        Activity main = staff();
        AppDriver.selectStarterPack("60135550001", "896012000000000051");

        // the passport photographed, then its form
        AppDriver.photographPassport(main);
        AppDriver.fillPassportForm();
        // the form is accepted: Submit opens the confirmation sheet
        AppDriver.tap("btn_submit");
        // May be null; the combined assertion below prints the top screen's texts when the
        // confirmation sheet or its positive button is missing.
        Dialog confirm = Screens.dialog();
        assertTrue(AppDriver.texts(AppDriver.top()).toString(),
                confirm != null && confirm.findViewById(AppDriver.id("positive")) != null);
        confirm.findViewById(AppDriver.id("positive")).performClick();
        AppDriver.settle();

        ObjectNode r = registration("60135550001");
        assertEquals("INDONESIA", r.path("country").asText());
        assertEquals("A1234567", r.path("passport").asText());
        assertEquals("Passport", r.path("idtype").asText());
        assertEquals("BUDI SANTOSO", r.path("fullname").asText());
        assertEquals("NON-MALAYSIAN", r.path("nationality").asText());
        assertEquals("1990-05-15", r.path("dateofbirth").asText());
        assertEquals("Male", r.path("gender").asText());
        assertEquals("Shah Alam", r.path("city").asText());
        assertEquals("896012000000000051", r.path("simserialno").asText());
        assertEquals("Camera", r.path("idcapturedmethod").asText());
        Backend.Subscriber s = server.backend.subscribers.get("60135550001");
        assertTrue(s.registered);
        assertEquals("BUDI SANTOSO", s.name);
    }

    @Test
    public void numberAlreadyRegisteredIsRefusedByTheServerWithItsReason() throws Exception {
        Activity main = staff();
        // Read before the attempt so the final assertion can prove that the refused registration
        // left the existing owner's ID unchanged.
        String owner = server.backend.subscribers.get("60123456789").idNo;
        AppDriver.registerStarterPack(main, "60123456789", "896012000000000031");

        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("The registration was not successful.", "The number is already registered.")));
        assertEquals(owner, server.backend.subscribers.get("60123456789").idNo);
    }

    @Test
    public void preActivatedLineIsPendingUntilActivatedAndRefreshShowsItDone() throws Exception {
        Activity main = staff();
        AppDriver.registerStarterPack(main, "60135550003", "896012000000000041");

        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("The registration is pending activation. Tap Refresh to check again.", "Refresh")));
        ObjectNode r = registration("60135550003");
        // A pre-activated pack is stored with a "-PA" suffix on its serial and a pending status,
        // and the subscriber stays unregistered.
        assertEquals("896012000000000041-PA", r.path("simserialno").asText());
        assertEquals("Pending Activation", r.path("status").asText());
        assertFalse(server.backend.subscribers.get("60135550003").registered);

        // Activation happens on the server side only; the app learns of it through Refresh and the
        // delay that follows.
        server.backend.activate("60135550003");
        AppDriver.tap("btn_refresh");
        AppDriver.later(6);
        texts = screen();
        assertTrue(texts.toString(), texts.contains("The registration was submitted successfully."));
    }

    @Test
    public void shortSimSerialAndInvalidFormFieldsAreStoppedOnTheScreen() throws Exception {
        Activity main = staff();
        // an 18-digit serial is required: nothing is sent for 17
        AppDriver.selectStarterPack("60135550000", "89601200000000002");
        assertTrue(screen().contains("The SIM serial number must be 18 characters long."));
        // Retyping a full 18-digit serial lets the flow continue, so the next failures come only
        // from the form.
        AppDriver.typeIn("ll_starter_pack", "et_serial_number", "896012000000000021");
        AppDriver.tap("btn_next");
        AppDriver.photographCard(main);
        // no name, an NRIC with no real birth date (month 13), a postcode the lookup doesn't know
        AppDriver.fillRegistrationForm("", "901301145678", "99999");
        AppDriver.tap("btn_submit");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Please enter a valid full name.", "This postcode is not valid.")));
        assertTrue(texts.toString(), texts.contains("The MyKad number is not valid."));
        // getOrDefault with an empty list makes the check pass both when no registration key
        // exists and when its list is empty.
        assertTrue(server.backend.records.getOrDefault("registration", new ArrayList<>()).isEmpty());
    }

    // ---- DSA on a blank SIM, card reader ----

    @Test
    public void dsaBlankSimRegistrationWithAReservedNumberIsStored() throws Exception {
        Activity main = staff();
        // A DSA blank SIM serial has 19 digits, whereas a starter pack's has 18.
        dsaToPlanConfiguration(main, "8960120000000000099");
        AppDriver.tap("card_view_dsa");
        Screens.tapInDialogFragment("Prepaid Data");
        Screens.tapInDialogFragment("btn_save");
        // Saving the plan opens the number picker, which first lists all three candidate numbers.
        assertTrue(Screens.dialogFragmentTexts().containsAll(Arrays.asList("60135550000", "60135550001", "60135550002")));
        ((TextView) Screens.inDialogFragment("et_enter_mobile_number")).setText("5550001");
        Screens.tapInDialogFragment("btn_search_msisdn");
        assertEquals(Arrays.asList("60135550001"), numbersShown());
        Screens.tapInDialogFragment("60135550001");
        Screens.tapInDialogFragment("btn_save");
        // Saving a pick reserves it on the server under the logged-in staff number passed to login
        // in staff().
        assertEquals("60120000004", server.backend.subscribers.get("60135550001").reservedBy);

        AppDriver.tap("btn_confirm");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("AHMAD BIN ALI", "8960120000000000099",
                "Prepaid Data", "60135550001")));
        AppDriver.tap("btn_next");

        Backend.Subscriber s = server.backend.subscribers.get("60135550001");
        assertTrue(s.registered);
        assertEquals("850101145678", s.idNo);
        ObjectNode r = registration("60135550001");
        // The plan chosen as "Prepaid Data" is expected on the server as rate plan id P200.
        assertEquals("P200", r.path("rateplanid").asText());
        assertEquals("8960120000000000099", r.path("simserialno").asText());
        // the new line is handed on to a first top-up once the network knows it
        AppDriver.later(6);
        texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Top-up", "6013 555 0001")));
    }

    @Test
    public void closingThePlanConfigurationReleasesTheReservedNumber() throws Exception {
        Activity main = staff();
        dsaToPlanConfiguration(main, "8960120000000000099");
        AppDriver.tap("card_view_dsa");
        Screens.tapInDialogFragment("Prepaid Basic");
        Screens.tapInDialogFragment("btn_save");
        // another dealer reserves the first pick between the search and Save: nothing is handed on
        server.backend.subscribers.get("60135550001").reservedBy = "60120000009";
        Screens.tapInDialogFragment("60135550001");
        Screens.tapInDialogFragment("btn_save");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("The number can't be reserved."));
        Screens.tapDialog("Okay");
        // Confirm stays disabled while no number is reserved.
        assertFalse(AppDriver.find("btn_confirm").isEnabled());
        Screens.tapInDialogFragment("60135550000");
        Screens.tapInDialogFragment("btn_save");
        // A second pick that nobody holds is reserved normally, giving the close step something to
        // release.
        assertEquals("60120000004", server.backend.subscribers.get("60135550000").reservedBy);

        shadowOf(main).clickMenuItem(AppDriver.id("actionClose"));
        AppDriver.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be either the AndroidX or the platform AlertDialog, so both are
        // handled when pressing its positive button.
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        AppDriver.settle();
        // Closing the flow must clear the reservation made above.
        assertNull(server.backend.subscribers.get("60135550000").reservedBy);
        assertTrue(screen().contains("Register DSA"));
    }

    @Test
    public void dsaSimSerialMustBeNineteenDigitsAndKnownToTheServer() throws Exception {
        staff();
        AppDriver.tap("Register DSA");
        AppDriver.typeIn("ll_dsa_blank_sim", "et_serial_number", "896012000000000009");
        AppDriver.tap("btn_next");
        assertTrue(screen().contains("The SIM serial number must be 19 characters long."));

        // Nineteen characters pass the length check, but the letters make it invalid, which is
        // reported in a dialog rather than on the screen.
        AppDriver.typeIn("ll_dsa_blank_sim", "et_serial_number", "89601200000000000AB");
        AppDriver.tap("btn_next");
        List<String> dialog = new ArrayList<>();
        // The message is collected from the latest dialog's decor view, because it is not part of
        // the top screen's texts.
        Screens.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.toString(), dialog.contains("The SIM serial is not valid."));
        assertTrue(screen().contains("Step 1 of 4"));
    }

    @Test
    public void dsaCustomerHoldingFiveLinesFailsTheEligibilityCheck() throws Exception {
        Activity main = staff();
        // Five lines with the card's ID number (60170000000 to 60170000004) put the customer at
        // the limit before the card is read.
        for (int i = 0; i < 5; i++) server.backend.addSubscriber("6017000000" + i, 0).idNo = "850101145678";
        AppDriver.tap("Register DSA");
        AppDriver.typeIn("ll_dsa_blank_sim", "et_serial_number", "8960120000000000099");
        AppDriver.tap("btn_next");
        readCard(main);
        List<String> texts = Screens.dialogFragmentTexts();
        assertTrue(texts.toString(), texts.contains("This ID already has the maximum of 5 registered lines."));
        // The eligibility failure keeps the flow from reaching the plan step.
        assertFalse(screen().contains("Step 3 of 4"));
    }

    // ---- the user's steps ----

    private static Activity staff() throws Exception {
        server = AppDriver.backend();
        // The staff number used here is the one later expected in reservedBy.
        return AppDriver.login("60120000004");
    }

    /** Dashboard -> DSA registration: the blank SIM's serial, the customer's MyKad in the reader, the BRE check. */
    private static void dsaToPlanConfiguration(Activity main, String serial) {
        AppDriver.tap("Register DSA");
        AppDriver.typeIn("ll_dsa_blank_sim", "et_serial_number", serial);
        AppDriver.tap("btn_next");
        readCard(main);
        // Reaching step 3 shows that the serial was accepted and that the read card passed the
        // eligibility check.
        assertTrue(screen().contains("Step 3 of 4"));
    }

    /** The USB card reader is plugged in and the customer's MyKad (AHMAD BIN ALI, 850101-14-5678) put in it. */
    private static void readCard(Activity main) {
        UsbDevice device = AppDriver.cardReaderDevice();
        // The device is registered with permission already granted, and the attach broadcast
        // carries the same grant, so no permission prompt intervenes.
        shadowOf((UsbManager) main.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        main.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        AppDriver.settle();
        // The card goes only into the reader owned by the DSA identification fragment; if that
        // fragment is absent, nothing is inserted and later assertions fail.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof DSARegistrationIdentificationFragment) {
                ((DSARegistrationIdentificationFragment) f).draleVexReader.reader.insertCard(myKad());
            }
        }
        // Settling again lets the app process the card read before the caller checks the next
        // step.
        AppDriver.settle();
    }

    // ---- the stand-ins' card ----

    /** Fixed-width fields at the offsets the app reads, padded with spaces. */
    private static Reader.Card myKad() {
        // The four raw bytes are passed through unchanged, together with the name, the ID number
        // and the "L" code.
        byte[] personal = AppDriver.myKadPersonal("AHMAD BIN ALI", "850101145678", "L", new byte[]{0x19, (byte) 0x85, 0x01, 0x01});
        byte[] address = AppDriver.myKadAddress("NO 1 JALAN MAWAR", "TAMAN SERI", "SEKSYEN 7");
        // The middle block is 3 + 64 = 67 zero bytes.
        return AppDriver.myKad(personal, new byte[3 + 64], address);
    }

    // ---- finding things on the screen ----

    private static List<String> screen() {
        // Only the texts of the activity currently on top are returned, not those of dialogs or
        // dialog fragments.
        return AppDriver.texts(AppDriver.top());
    }

    /** The registration the server stored for a number. */
    private static ObjectNode registration(String msisdn) {
        // The first stored registration whose msisdn matches is returned; a missing key is read as
        // an empty list.
        for (ObjectNode r : server.backend.records.getOrDefault("registration", new ArrayList<>())) {
            if (msisdn.equals(r.path("msisdn").asText())) return r;
        }
        // Failing here, rather than returning null, stops the calling test with the number it
        // looked for.
        throw new AssertionError("no registration stored for " + msisdn);
    }

    /** The numbers the number picker lists. */
    private static List<String> numbersShown() {
        List<String> out = new ArrayList<>();
        // Gathers every text under the picker's list inside the open dialog fragment, in view
        // order.
        Screens.collect(Screens.inDialogFragment("rv_mobile_numbers"), out);
        return out;
    }
}
