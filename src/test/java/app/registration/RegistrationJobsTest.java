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
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.acs.smartcard.Reader;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.start.AppDriver;
import backend.Backend;
import backend.BackendServer;
import com.selmezo.bravodex2.fragments.registration.DSARegistrationIdentificationFragment;

/**
 * Issue 15: a dealer staff member registers a new prepaid subscriber on a starter pack (J5: the ID photographed with
 * the camera and typed into the manual form) and a DSA line on a blank SIM (J6: the MyKad read by the USB card
 * reader, a plan and a searched, reserved number), from the dashboard through the app's own screens to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {
    private static final String NRIC = "900101145678";
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    // ---- J5: starter pack, manual form ----

    @Test
    public void starterPackRegisteredByTheManualFormIsStoredAndShownDone() throws Exception {
        Activity main = staff();
        selectStarterPack("60135550000", "896012000000000021");
        photographCard(main);
        fillForm("Siti binti Ahmad", NRIC, "40000");
        confirm();

        Backend.Subscriber s = server.backend.subscribers.get("60135550000");
        assertTrue(s.registered);
        assertEquals(NRIC, s.idNo);
        assertEquals("SITI BINTI AHMAD", s.name);
        ObjectNode r = registration("60135550000");
        assertEquals("896012000000000021", r.path("simserialno").asText());
        assertEquals("Shah Alam", r.path("city").asText());
        assertEquals("Camera", r.path("idcapturedmethod").asText());
        // the success screen looks the new line up before it offers the follow-ups
        later(6);
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("6013 555 0000",
                "Starter pack registration progress", "Top-up", "Ds port-in")));
    }

    @Test
    public void numberAlreadyRegisteredIsRefusedByTheServerWithItsReason() throws Exception {
        Activity main = staff();
        String owner = server.backend.subscribers.get("60123456789").idNo;
        selectStarterPack("60123456789", "896012000000000031");
        photographCard(main);
        fillForm("Siti binti Ahmad", NRIC, "40000");
        confirm();

        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Fail", "The number is already registered.")));
        assertEquals(owner, server.backend.subscribers.get("60123456789").idNo);
    }

    @Test
    public void preActivatedLineIsPendingUntilActivatedAndRefreshShowsItDone() throws Exception {
        Activity main = staff();
        selectStarterPack("60135550003", "896012000000000041");
        photographCard(main);
        fillForm("Siti binti Ahmad", NRIC, "40000");
        confirm();

        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Pending", "Button refresh")));
        ObjectNode r = registration("60135550003");
        assertEquals("896012000000000041-PA", r.path("simserialno").asText());
        assertEquals("Pending Activation", r.path("status").asText());
        assertFalse(server.backend.subscribers.get("60135550003").registered);

        server.backend.activate("60135550003");
        AppDriver.tap("btn_refresh");
        later(6);
        texts = screen();
        assertTrue(texts.toString(), texts.contains("Starter pack registration progress"));
    }

    @Test
    public void shortSimSerialAndInvalidFormFieldsAreStoppedOnTheScreen() throws Exception {
        Activity main = staff();
        // an 18-digit serial is required: nothing is sent for 17
        selectStarterPack("60135550000", "89601200000000002");
        assertTrue(screen().contains("Validate SIM serial full length error"));
        typeIn("ll_starter_pack", "et_serial_number", "896012000000000021");
        AppDriver.tap("btn_next");
        photographCard(main);
        // no name, an NRIC with no real birth date (month 13), a postcode the lookup doesn't know
        fillForm("", "901301145678", "99999");
        AppDriver.tap("btn_submit");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Invalid full name", "Invalid postcode")));
        assertTrue(texts.toString(), texts.contains("Invalid my Kad"));
        assertTrue(server.backend.records.getOrDefault("registration", new ArrayList<>()).isEmpty());
    }

    // ---- J6: DSA on a blank SIM, card reader ----

    @Test
    public void dsaBlankSimRegistrationWithAReservedNumberIsStored() throws Exception {
        Activity main = staff();
        dsaToPlanConfiguration(main, "8960120000000000099");
        AppDriver.tap("card_view_dsa");
        tapInDialog("Prepaid Data");
        tapInDialog("btn_save");
        assertTrue(dialogTexts().containsAll(Arrays.asList("60135550000", "60135550001", "60135550002")));
        ((TextView) inDialog("et_enter_mobile_number")).setText("5550001");
        tapInDialog("btn_search_msisdn");
        assertEquals(Arrays.asList("60135550001"), numbersShown());
        tapInDialog("60135550001");
        tapInDialog("btn_save");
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
        assertEquals("P200", r.path("rateplanid").asText());
        assertEquals("8960120000000000099", r.path("simserialno").asText());
        // the new line is handed on to a first top-up once the network knows it
        later(6);
        texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Top-up", "6013 555 0001")));
    }

    @Test
    public void closingThePlanConfigurationReleasesTheReservedNumber() throws Exception {
        Activity main = staff();
        dsaToPlanConfiguration(main, "8960120000000000099");
        AppDriver.tap("card_view_dsa");
        tapInDialog("Prepaid Basic");
        tapInDialog("btn_save");
        tapInDialog("60135550000");
        tapInDialog("btn_save");
        assertEquals("60120000004", server.backend.subscribers.get("60135550000").reservedBy);

        shadowOf(main).clickMenuItem(id("actionClose"));
        AppDriver.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        AppDriver.settle();
        assertNull(server.backend.subscribers.get("60135550000").reservedBy);
        assertTrue(screen().contains("Register DSA"));
    }

    @Test
    public void dsaSimSerialMustBeNineteenDigitsAndKnownToTheServer() throws Exception {
        staff();
        AppDriver.tap("Register DSA");
        typeIn("ll_dsa_blank_sim", "et_serial_number", "896012000000000009");
        AppDriver.tap("btn_next");
        assertTrue(screen().contains("Validate DSA SIM serial full length error"));

        typeIn("ll_dsa_blank_sim", "et_serial_number", "89601200000000000AB");
        AppDriver.tap("btn_next");
        List<String> dialog = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.toString(), dialog.contains("The SIM serial is not valid."));
        assertTrue(screen().contains("Step 1 of 4"));
    }

    @Test
    public void dsaCustomerHoldingFiveLinesFailsTheEligibilityCheck() throws Exception {
        Activity main = staff();
        for (int i = 0; i < 5; i++) server.backend.addSubscriber("6017000000" + i, 0).idNo = "850101145678";
        AppDriver.tap("Register DSA");
        typeIn("ll_dsa_blank_sim", "et_serial_number", "8960120000000000099");
        AppDriver.tap("btn_next");
        readCard(main);
        List<String> texts = dialogTexts();
        assertTrue(texts.toString(), texts.contains("Five-line check failed"));
        assertFalse(screen().contains("Step 3 of 4"));
    }

    // ---- the user's steps ----

    private static Activity staff() throws Exception {
        server = AppDriver.backend();
        AppDriver.launch();
        AppDriver.type("et_login_msisdn", "60120000004");
        AppDriver.type("et_login_password", "Dealer2026");
        AppDriver.tap("btn_login");
        return AppDriver.top();
    }

    /** Dashboard -> registration: a starter pack (old SIM) with its number and SIM serial, then Next. */
    private static void selectStarterPack(String msisdn, String serial) {
        AppDriver.tap("User register");
        typeIn("ll_starter_pack", "et_mobile_number", msisdn);
        typeIn("ll_starter_pack", "et_serial_number", serial);
        AppDriver.tap("btn_next");
    }

    /** The MyKad photographed with the camera stand-in; the app opens the manual form. */
    private static void photographCard(Activity main) {
        tapIn("ll_malaysian", "iv_camera");
        AppDriver.tap("btnCapture");
        AppDriver.tap("btnDoneCapture");
        AppDriver.returnTo(main);
    }

    /** The manual form: the postcode lookup fills city and state, the NRIC fills the birth date. */
    private static void fillForm(String name, String nric, String postcode) {
        typeIn("row_full_name", "et_value", name);
        typeIn("row_nric", "et_value", nric);
        typeIn("row_address", "et_row1", "No 1 Jalan Mawar");
        typeIn("row_postcode", "et_value", postcode);
        tapIn("row_gender", "rb_right");
    }

    /** Submit, and Confirm on the confirmation sheet. */
    private static void confirm() {
        AppDriver.tap("btn_submit");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id("positive")).performClick();
        AppDriver.settle();
    }

    /** Dashboard -> DSA registration: the blank SIM's serial, the customer's MyKad in the reader, the BRE check. */
    private static void dsaToPlanConfiguration(Activity main, String serial) {
        AppDriver.tap("Register DSA");
        typeIn("ll_dsa_blank_sim", "et_serial_number", serial);
        AppDriver.tap("btn_next");
        readCard(main);
        assertTrue(screen().contains("Step 3 of 4"));
    }

    /** The USB card reader is plugged in and the customer's MyKad (AHMAD BIN ALI, 850101-14-5678) put in it. */
    private static void readCard(Activity main) {
        UsbDevice device = cardReaderDevice();
        shadowOf((UsbManager) main.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        main.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        AppDriver.settle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof DSARegistrationIdentificationFragment) {
                ((DSARegistrationIdentificationFragment) f).draleVexReader.reader.insertCard(myKad());
            }
        }
        AppDriver.settle();
    }

    // ---- the stand-ins' card and reader ----

    private static void put(byte[] file, int offset, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, file, offset, b.length);
    }

    /** Fixed-width fields at the offsets the app reads, padded with spaces. */
    private static Reader.Card myKad() {
        byte[] personal = new byte[0x1B0];
        Arrays.fill(personal, (byte) ' ');
        put(personal, 0x03, "AHMAD BIN ALI");
        put(personal, 0x99, "AHMAD BIN ALI");
        put(personal, 0x111, "850101145678");
        put(personal, 0x11E, "L");
        System.arraycopy(new byte[]{0x19, (byte) 0x85, 0x01, 0x01}, 0, personal, 0x127, 4);
        put(personal, 0x12B, "SELANGOR");
        put(personal, 0x148, "WARGANEGARA");
        byte[] address = new byte[0x100];
        Arrays.fill(address, (byte) ' ');
        put(address, 0x03, "NO 1 JALAN MAWAR");
        put(address, 0x21, "TAMAN SERI");
        put(address, 0x3F, "SEKSYEN 7");
        System.arraycopy(new byte[]{0x40, 0x00, 0x00}, 0, address, 0x5D, 3);
        put(address, 0x60, "SHAH ALAM");
        put(address, 0x79, "SELANGOR");
        byte[] aid = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x74, 0x4A, 0x50, 0x4E, 0x00, 0x10};
        return new Reader.Card(new byte[]{0x3B, 0x67, 0x00, 0x00}, aid, Reader.PROTOCOL_T0 | Reader.PROTOCOL_T1)
                .setSelectResponse(new byte[]{0x6F, 0x03, (byte) 0x84, 0x01, 0x10})
                .putFile(new byte[]{1, 0, 1, 0}, personal)
                .putFile(new byte[]{2, 0, 1, 0}, new byte[3 + 64])
                .putFile(new byte[]{4, 0, 1, 0}, address);
    }

    private static UsbDevice cardReaderDevice() {
        UsbConfiguration configuration = new UsbConfiguration(1, "ccid", 0, 50);
        UsbInterface ccid = new UsbInterface(0, 0, "ccid", UsbConstants.USB_CLASS_CSCID, 0, 0);
        ccid.setEndpoints(new UsbEndpoint[0]);
        configuration.setInterfaces(new UsbInterface[]{ccid});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x072F, 0x90CC, 0, 0, 0, "ACS", "ACR38U",
                "1.0", new UsbConfiguration[]{configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }

    // ---- finding things on the screen ----

    private static int id(String name) {
        Activity a = AppDriver.top();
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /** A view by id inside a shown container (the packs and the form rows share their ids). */
    private static View in(String container, String idName) {
        return AppDriver.find(container).findViewById(id(idName));
    }

    private static void typeIn(String container, String idName, String text) {
        ((TextView) in(container, idName)).setText(text);
        AppDriver.settle();
    }

    private static void tapIn(String container, String idName) {
        in(container, idName).performClick();
        AppDriver.settle();
    }

    /** The app's timers run on: the clock moves the given seconds. */
    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppDriver.settle();
    }

    private static List<String> screen() {
        return AppDriver.texts(AppDriver.top());
    }

    /** The registration the server stored for a number. */
    private static ObjectNode registration(String msisdn) {
        for (ObjectNode r : server.backend.records.getOrDefault("registration", new ArrayList<>())) {
            if (msisdn.equals(r.path("msisdn").asText())) return r;
        }
        throw new AssertionError("no registration stored for " + msisdn);
    }

    /** The dialog fragments shown (plan and number pickers, error sheets), top one last. */
    private static List<View> dialogRoots() {
        List<View> roots = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) AppDriver.top()).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialogFragment)) continue;
            Dialog d = ((DialogFragment) f).getDialog();
            if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    private static View inDialog(String idOrText) {
        List<View> roots = dialogRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = id(idOrText) == 0 ? null : roots.get(i).findViewById(id(idOrText));
            if (v == null) v = byText(roots.get(i), idOrText);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no dialog shows " + idOrText);
    }

    private static void tapInDialog(String idOrText) {
        View v = inDialog(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppDriver.settle();
    }

    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (View root : dialogRoots()) collect(root, out);
        return out;
    }

    /** The numbers the number picker lists. */
    private static List<String> numbersShown() {
        List<String> out = new ArrayList<>();
        collect(inDialog("rv_mobile_numbers"), out);
        return out;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
