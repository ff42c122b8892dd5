/*
 * Drives port-in submission, donor rejection, resubmission and the port-in history as a dealer
 * staff member under Robolectric, against a backend server started once for the class and reset
 * before each test. Step helpers chain: openPortIn logs in and opens the first step,
 * identifyBlankSimCustomer fills the first steps and answers the MyKad scanner with a card result,
 * and submitBlankSimPortIn adds a plan, SIM serial and staff member, then returns the one record
 * stored under "portin". Tests compare that stored JSON with the screen texts, and the dialog
 * helpers find the visible dialog fragment or the latest plain dialog to read its message.
 */
package app.portin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.ocr.NricCard;
import app.start.AppDriver;
import app.start.Screens;
import backend.BackendServer;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;

/**
 * Port-in and the port-in history of a dealer staff member, through the app's own screens against the backend
 * stand-in. The customer's MyKad comes back from the scanner the way OcrActivity hands it to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PortInJobsTest {
    /**
     * Shared by all tests and static step helpers.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    @Before
    public void seeded() {
        // After the reset records.get("portin") is null until something is submitted, which
        // aFailedEligibilityCheckShowsItsMessageAndStopsThePortIn relies on.
        server.reset();
    }

    @Test
    public void blankSimPortInIsSubmittedAndShownOnTheSuccessScreen() throws Exception {
        // The NRIC and name asserted below come from the card built in scanMyKad, and the serial
        // from pickPlanAndSim.
        ObjectNode r = submitBlankSimPortIn("60135550001");
        assertEquals("60135550001", r.path("portinmsisdn").asText());
        assertEquals("CelcomDigi", r.path("donorname").asText());
        assertEquals("blanksim", r.path("portintype").asText());
        assertEquals("900101145677", r.path("nric").asText());
        assertEquals("TAN AH KOW", r.path("fullname").asText());
        assertEquals("DraleVex", r.path("idtype").asText());
        assertEquals("P200", r.path("rateplanid").asText());
        assertEquals("8960120000000000042", r.path("simserialno").asText());
        assertEquals("Dealer Staff", r.path("staffname").asText());
        // The port-in must carry the request id of its eligibility check.
        assertFalse(r.path("requestid").asText().isEmpty());
        // One image: the scanned MyKad picture made in scanMyKad.
        assertEquals(1, r.path("images").size());
        List<String> success = AppDriver.texts(AppDriver.top());
        assertTrue(success.toString(), success.contains(r.path("transactionid").asText()));
        assertTrue(success.toString(), success.contains("TAN AH KOW"));
    }

    @Test
    public void starterPackPortInPassesItsEligibilityCheckAndIsStored() {
        openPortIn();
        // Donor position 2 here and 1 in identifyBlankSimCustomer give the two different donor
        // names the tests expect in the stored records.
        AppDriver.select("sp_donor_network", 2);
        AppDriver.select("sp_subscription_type", 1);
        AppDriver.type("et_enter_msisdn", "60135550002");
        AppDriver.tap("btn_next");
        AppDriver.tap("Into starter pack");
        AppDriver.type("et_enter_phone_number", "60135550000");
        AppDriver.type("et_enter_sim_serial_number", "8960120000000000001");
        AppDriver.type("et_enter_nric_number", "880202105566");
        AppDriver.type("et_enter_full_name", "SITI BINTI ALI");
        // The date of birth is derived from the NRIC's first six digits: 880202 shows as
        // 02/02/1988 here and is stored as 1988-02-02 below.
        assertTrue(AppDriver.texts(AppDriver.top()).contains("02/02/1988")); // from the NRIC
        AppDriver.tap("btn_next");
        List<String> summary = AppDriver.texts(AppDriver.top());
        assertTrue(summary.toString(), summary.contains("Step 5 of 5"));
        assertTrue(summary.toString(), summary.contains("SITI BINTI ALI"));
        assertTrue(summary.toString(), summary.contains("60135550000"));
        AppDriver.tap("tv_enter_information");
        Screens.pickFirstStaff();
        AppDriver.tap("btn_next");

        // The staff pick and Next submit the order, so exactly this record is expected as the
        // first stored port-in.
        ObjectNode r = server.backend.records.get("portin").get(0);
        assertEquals("starterpack", r.path("portintype").asText());
        assertEquals("60135550002", r.path("portinmsisdn").asText());
        assertEquals("60135550000", r.path("subscribermsisdn").asText());
        assertEquals("8960120000000000001", r.path("simserialno").asText());
        assertEquals("880202105566", r.path("nric").asText());
        assertEquals("1988-02-02", r.path("dateofbirth").asText());
        assertEquals("U Mobile", r.path("donorname").asText());
        assertTrue(AppDriver.texts(AppDriver.top()).contains(r.path("transactionid").asText()));
    }

    @Test
    public void historyListsThePortInAndResubmitsItAfterTheDonorRejectedIt() throws Exception {
        ObjectNode r = submitBlankSimPortIn("60135550001");
        String id = r.path("transactionid").asText();
        // The server rejects the stored port-in with this reason before the history is opened, so
        // the details screen must show it and offer a resubmit.
        server.backend.oloReject(id, "Donor: the ID does not match the account.");
        AppDriver.tap("btn_done");
        AppDriver.tap("History");
        AppDriver.tap("Port-in history");
        List<String> list = AppDriver.texts(AppDriver.top());
        assertTrue(list.toString(), list.contains(id));
        assertTrue(list.toString(), list.contains("TAN AH KOW"));

        AppDriver.tap("ib_view_detail");
        List<String> details = AppDriver.texts(AppDriver.top());
        assertTrue(details.toString(), details.contains("Donor: the ID does not match the account."));
        assertTrue(details.toString(), details.contains("8960120000000000042"));
        AppDriver.tap("btn_resubmit");

        // Resubmitting stores a second record rather than changing the first.
        List<ObjectNode> stored = server.backend.records.get("portin");
        assertEquals(2, stored.size());
        String child = stored.get(1).path("transactionid").asText();
        // The original record, read again after the resubmit, must name the new transaction as its
        // child.
        assertEquals(child, r.path("childtransid").asText());
        assertEquals("submitted", stored.get(1).path("status").asText());
        assertEquals("60135550001", stored.get(1).path("portinmsisdn").asText());
        assertFalse("the resubmission names the request of its eligibility check", stored.get(1).path("requestid").asText().isEmpty());
        List<String> success = AppDriver.texts(AppDriver.top());
        assertTrue(success.toString(), success.contains(child));
    }

    @Test
    public void aFailedEligibilityCheckShowsItsMessageAndStopsThePortIn() throws Exception {
        identifyBlankSimCustomer("60123456789"); // already a subscriber of ours
        // The eligibility failure shows in the port-in error dialog, the flow stays on step 3 and
        // nothing is stored.
        assertEquals("The number is already with us.", errorDialogMessage());
        assertTrue(AppDriver.texts(AppDriver.top()).contains("Step 3 of 5"));
        assertNull(server.backend.records.get("portin"));
    }

    @Test
    public void aSimSerialTheServerRejectsAndNoPlanKeepTheConfigurationOpen() throws Exception {
        identifyBlankSimCustomer("60135550001");
        // Confirm and the dialog's save both stay disabled until a plan is chosen, even with a
        // serial typed.
        assertFalse("confirm needs a plan", AppDriver.find("btn_confirm").isEnabled());
        AppDriver.tap("tv_add_plan");
        ((TextView) Screens.inDialogFragment("et_enter_sim_serial_number")).setText("8960120000000000042");
        assertFalse("save needs a plan", Screens.inDialogFragment("btn_save").isEnabled());

        // Serial "12345" is rejected by the server, so a plain message dialog appears and the flow
        // stays on step 4 with confirm still disabled.
        pickPlanAndSim("Prepaid Data", "12345");
        assertEquals("The SIM serial is not valid.", messageDialogText());
        assertFalse(AppDriver.find("btn_confirm").isEnabled());
        assertTrue(AppDriver.texts(AppDriver.top()).contains("Step 4 of 5"));
    }

    @Test
    public void anEmptyNumberAndNoDonorNetworkAreRefusedOnTheFirstStep() {
        openPortIn();
        // The info dialog must list brands; it is closed before the form is tested.
        AppDriver.tap("btn_donor_network_info"); // which brands each donor network carries
        assertNotNull(AppDriver.byText(dialogFragment().getView(), "Tune Talk"));
        Screens.tapInDialogFragment("btn_done");
        // Only the subscription type is chosen, so the number and donor errors must both show, the
        // subscription error must not, and the flow stays on step 1.
        AppDriver.select("sp_subscription_type", 1);
        AppDriver.tap("btn_next");
        List<String> texts = AppDriver.texts(AppDriver.top());
        assertTrue(texts.toString(), texts.contains("Enter a valid mobile number."));
        assertTrue(texts.toString(), texts.contains("Select the donor network."));
        assertFalse(texts.toString(), texts.contains("Select the subscription type."));
        assertTrue(texts.toString(), texts.contains("Step 1 of 5"));
    }

    // ---- steps ----

    /** The whole blank-SIM port-in up to the success screen; returns what the server stored. */
    private static ObjectNode submitBlankSimPortIn(String number) throws Exception {
        identifyBlankSimCustomer(number);
        AppDriver.tap("tv_add_plan");
        // Uses the serial the server accepts, unlike the rejected one in the serial test.
        pickPlanAndSim("Prepaid Data", "8960120000000000042");
        AppDriver.tap("btn_confirm");
        List<String> summary = AppDriver.texts(AppDriver.top());
        assertTrue(summary.toString(), summary.contains("TAN AH KOW"));
        assertTrue(summary.toString(), summary.contains("8960120000000000042"));
        assertTrue(summary.toString(), summary.contains("Prepaid Data"));
        AppDriver.tap("tv_enter_information");
        Screens.pickFirstStaff();
        AppDriver.tap("btn_next");
        List<ObjectNode> stored = server.backend.records.get("portin");
        // Exactly one record, so the returned one is this submission.
        assertEquals(1, stored.size());
        return stored.get(0);
    }

    /** Dashboard -> port-in information -> type (blank SIM) -> customer identification by a MyKad scan -> BRE. */
    private static void identifyBlankSimCustomer(String number) throws Exception {
        openPortIn();
        AppDriver.select("sp_donor_network", 1);
        AppDriver.select("sp_subscription_type", 1);
        AppDriver.type("et_enter_msisdn", number);
        AppDriver.tap("btn_next");
        // The first Next submits the port-in information, the second keeps the type step's
        // blank-SIM choice.
        AppDriver.tap("btn_next");
        AppDriver.tap("ib_capture");
        // Captured before the chooser, because the scanner is started for a result from this
        // activity and scanMyKad answers it there.
        Activity main = AppDriver.top();
        chooseOption("OCR");
        scanMyKad(main, "TAN AH KOW", "900101145677", "NO 1 JALAN SATU", "40000");
        AppDriver.tap("btn_confirm");
    }

    /** The dealer staff logs in and opens the port-in's first step from the dashboard. */
    private static void openPortIn() {
        AppDriver.login("60120000004");
        AppDriver.tap("Port-in");
    }

    /** Taps the item of the list dialog in front whose text holds the given word. */
    private static void chooseOption(String word) {
        // Scans every dialog ever shown, but only a showing AlertDialog has a list to search.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.widget.ListView list = d.isShowing() && d instanceof AlertDialog ? ((AlertDialog) d).getListView() : null;
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (String.valueOf(list.getAdapter().getItem(i)).contains(word)) {
                    // The first matching item is clicked with no view; when nothing matches, the
                    // loop ends in the AssertionError below.
                    list.performItemClick(null, i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no option " + word);
    }

    /** The scanner was started for a result: answer it as OcrActivity does, with the card in the "parcel" extra. */
    private static void scanMyKad(Activity main, String name, String nric, String address, String postcode) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = null;
        // Drains the started-for-result queue, keeping the last intent aimed at OcrActivity; any
        // others are dropped.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (OcrActivity.class.getName().equals(r.intent.getComponent().getClassName())) started = r;
        }
        assertNotNull("the scanner was not started", started);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the scanner itself does not run here: its result is handed back below
        }
        // A real 40 by 25 PNG is written to a temporary file because the card carries only the
        // image's path.
        File image = File.createTempFile("mykad", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first six digits of the NRIC, 900101 for 900101145677, are passed as the fifth
        // argument.
        NricCard card = new NricCard(image.getPath(), null, name, nric, nric.substring(0, 6), null, address, postcode,
                null, null, null, false, false, true, "mykad");
        // The card goes back under the "parcel" extra with RESULT_OK to the same intent the app
        // started, then settle lets the app handle it.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("parcel", card));
        AppDriver.settle();
    }

    /** The add-plan dialog: a plan from the server's list and a SIM serial, saved (the server checks the serial). */
    private static void pickPlanAndSim(String plan, String serial) {
        // The plan is picked by its visible text, the serial is set directly on the field, and
        // save sends the serial to the server for checking.
        Screens.tapInDialogFragment(plan);
        ((TextView) Screens.inDialogFragment("et_enter_sim_serial_number")).setText(serial);
        Screens.tapInDialogFragment("btn_save");
    }

    private static DialogFragment dialogFragment() {
        // Returns the first visible DialogFragment of the top activity and fails the test when
        // none is shown.
        for (Fragment f : ((FragmentActivity) AppDriver.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isVisible()) return (DialogFragment) f;
        }
        throw new AssertionError("no dialog shown");
    }

    private static String errorDialogMessage() {
        DialogFragment d = dialogFragment();
        // Checks the dialog type first so a wrong dialog fails with its class name instead of a
        // cast error.
        assertTrue(d.getClass().getName(), d instanceof PortInErrorDialogFragment);
        return ((PortInErrorDialogFragment) d).tvErrorMessage.getText().toString();
    }

    /** The text of the plain message dialog in front. */
    private static String messageDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing; its text is read from Android's standard
        // message view.
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }
}
