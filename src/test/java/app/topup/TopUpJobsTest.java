/*
 * Robolectric tests that drive the dealer app's screens through AppDriver and Screens against a
 * local BackendServer, then check the backend's Backend state: balances in cents, the last sale
 * record and the passes a number holds. The server and a CellIdServer are kept in static fields
 * for the whole class. LocationUtil2's static location is cleared before each test, so each test's
 * top-up carries only the fix or cell-id lookup that test sets up. Helpers chain the usual path:
 * the dashboard, then number entry, then the optional offers dialog, then the amount and the
 * confirm dialog.
 */
package app.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;

import com.bixolon.printer.BixolonPrinter;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.lib.AppConstants;
import app.login2.AppConfig;
import app.start.AppDriver;
import app.start.Screens;
import app.util.LocationUtil2;
import backend.Backend;
import backend.BackendServer;
import backend.CellIdServer;

/**
 * Dealer staff jobs from the dashboard against the backend stand-in: top up a number, sell a fast ticket printed on
 * the stand-in printer, check a number's offers; and the location (LocationUtil2) that a top-up carries; the passes
 * offered leave out those the number holds.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpJobsTest {
    /**
     * Bluetooth address of the receipt printer the fast-ticket test pairs and saves in AppConfig;
     * BixolonPrinter's printed lines are read back by the same address.
     */
    private static final String PRINTER = "00:11:22:33:44:77";
    /**
     * Static, so every test shares the server and reads its Backend state through state().
     */
    private static BackendServer server;
    /**
     * The cell-id server is started only while this field is null, so it stays up across tests,
     * and its asked list shows which cells were looked up.
     */
    private static CellIdServer cells;

    @BeforeClass
    public static void backend() throws Exception {
        // The same call is made again before each test.
        server = AppDriver.backend();
        if (cells == null) cells = CellIdServer.start(0);
        // Set after start because the server's URL is only known once it is running.
        System.setProperty("app.cellid.url", cells.getUrl());
    }

    /** Each test starts from the seeded server and a new app process: no location remembered from an earlier one. */
    @Before
    public void freshProcess() throws Exception {
        AppDriver.backend();
        // Both flags are static in LocationUtil2; left over from the cell-id test, they would put
        // that test's location into later sales.
        LocationUtil2.setLastLocation(null);
        LocationUtil2.setCellIdPending(false);
    }

    private static Backend state() {
        return server.backend;
    }

    private static List<String> screen() {
        return AppDriver.texts(AppDriver.top());
    }

    /** Taps the last shown view with this text in the dialog in front (a sheet's button comes after its title). */
    private static void tapDialog(String text) {
        View v = Screens.last(Screens.dialog().getWindow().getDecorView(), text);
        // Fails with every text of the dialog, so the message shows what was there instead.
        if (v == null) throw new IllegalArgumentException("no " + text + " in " + Screens.dialogTexts());
        // Fails on a disabled view instead of clicking it anyway.
        assertTrue(text + " is disabled", v.isEnabled());
        v.performClick();
        // Lets the work queued by the click run before the caller's next step.
        AppDriver.settle();
    }

    /** Dashboard -> Top up -> dial pad (the local part after the 601 prefix) -> the top-up screen of the number. */
    private static void openTopUp(String localNumber) {
        AppDriver.tap("Top up");
        AppDriver.type("et_msisdn", localNumber);
        AppDriver.tap("btn_check_msisdn");
        // A number with offers gets the offers dialog first; declining it leads on to the top-up
        // screen.
        if (Screens.dialog() != null) tapDialog("No, thanks");
    }

    /** Types an amount, reloads and confirms the bill. */
    private static void reload(String ringgit) {
        AppDriver.type("et_topup_amount", ringgit);
        AppDriver.tap("btn_topup_reload");
        tapDialog("Confirm");
    }

    /** The slip prints on its own thread: waits until the screen shows the text. */
    private static List<String> waitFor(String text) throws Exception {
        // Tries at most 20 times with 250 ms apart, about 5 seconds; it returns the screen either
        // way, so the caller's assert reports what was last shown.
        for (int i = 0; i < 20 && !screen().contains(text); i++) {
            Thread.sleep(250);
            AppDriver.settle();
        }
        return screen();
    }

    private static ObjectNode lastSale() {
        // Assumes at least one sale was recorded; the newest is at the end of the list.
        List<ObjectNode> sales = state().records.get("sale");
        return sales.get(sales.size() - 1);
    }

    @Test
    public void topUpOfASeededNumberMovesItsBalance() {
        AppDriver.loginToDashboard("60120000004");
        openTopUp("23456789");
        // The number 60123456789 is shown grouped as "6012 345 6789".
        assertTrue(screen().toString(), screen().contains("6012 345 6789"));
        reload("10");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.contains("Successful"));
        assertTrue(texts.toString(), texts.contains("RM10.00"));
        assertTrue(texts.toString(), texts.contains(lastSale().path("transid").asText()));
        // The seeded subscriber has 500 cents, and RM10 adds 1000, giving 1500.
        assertEquals(500 + 1000, state().subscribers.get("60123456789").balance);
        // The staff account is seeded with 200000 cents, and the sale takes the same 1000 from it.
        assertEquals(200000 - 1000, state().accounts.get("60120000004").balance);
        assertEquals("PINLESS", lastSale().path("transtype").asText());
    }

    @Test
    public void anOfferAcceptedFromTheOffersDialogIsToppedUp() {
        AppDriver.loginToDashboard("60120000004");
        AppDriver.tap("Top up");
        AppDriver.type("et_msisdn", "23456789");
        AppDriver.tap("btn_check_msisdn");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Bonus reload RM30"));
        // the device turned: the offers are shown again, once
        AppDriver.rotate();
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Bonus reload RM30"));
        tapDialog("Yes");
        tapDialog("Confirm");
        assertTrue(screen().toString(), screen().contains("Successful"));
        assertNull(Screens.dialog());
        // AT3000 is the RM30 airtime product, marked as an offer, so the subscriber goes from 500
        // to 3500 cents.
        assertEquals("AT3000", lastSale().path("productid").asText());
        assertEquals("1", lastSale().path("isoffer").asText());
        assertEquals(500 + 3000, state().subscribers.get("60123456789").balance);
    }

    @Test
    public void fastTicketPrintsTheDecryptedPin() throws Exception {
        AppDriver.loginToDashboard("60120000004");
        // the receipt printer picked earlier in the printer settings: paired and remembered with its driver
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(PRINTER)));
        AppConfig config = new AppConfig(RuntimeEnvironment.getApplication());
        config.setPrinterDevice("SPP-R200", PRINTER);
        config.setPrinterDriver(AppConstants.PrinterModel.Bixolon);
        // Clears the lines printed earlier, so the assert only sees this ticket.
        BixolonPrinter.clearPrinted();

        AppDriver.tap("Fast ticket");
        AppDriver.tap("Reload RM10");
        tapDialog("Confirm");
        // The backend keeps the PIN in clear in the sale but sends it encrypted with the dealer's
        // pin key, so finding it on the slip shows the app decrypted it.
        String pin = lastSale().path("pin").asText();
        assertEquals("SOFTPIN", lastSale().path("transtype").asText());
        // A soft-PIN sale names no subscriber.
        assertEquals("", lastSale().path("subscribermsisdn").asText());
        assertEquals(200000 - 1000, state().accounts.get("60120000004").balance);
        assertTrue(BixolonPrinter.getPrintedLines(PRINTER).toString(), BixolonPrinter.getPrintedLines(PRINTER).contains("PIN: " + pin));
        // The slip prints on its own thread, so the screen is polled for the transaction id.
        List<String> texts = waitFor(lastSale().path("transid").asText());
        assertTrue(texts + " " + Screens.dialogTexts(), texts.contains(lastSale().path("transid").asText()));
    }

    @Test
    public void offersAreListedForANumber() {
        AppDriver.loginToDashboard("60120000004");
        AppDriver.tap("Offers");
        AppDriver.type("et_msisdn", "23456789");
        AppDriver.tap("btn_check_msisdn");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.contains("60123456789"));
        assertTrue(texts.toString(), texts.contains("Bonus reload RM10"));
        assertTrue(texts.toString(), texts.contains("Bonus reload RM30"));
    }

    @Test
    public void anAmountOutsideTheSettingsLimitsCannotBeReloaded() {
        // 2000 cents is RM20, set before login.
        state().topupMax = 2000;
        AppDriver.loginToDashboard("60120000004");
        openTopUp("29876543");
        assertTrue(screen().toString(), screen().contains("Maximum purchase: RM20"));
        // The RM30 airtime product (3000 cents) is above the new maximum, so it is not listed.
        assertFalse(screen().toString(), screen().contains("Airtime RM30"));
        AppDriver.type("et_topup_amount", "25");
        assertFalse(AppDriver.find("btn_topup_reload").isEnabled());
        // 0 is under the seeded minimum of 100 cents, as 25 is over RM20.
        AppDriver.type("et_topup_amount", "0");
        assertFalse(AppDriver.find("btn_topup_reload").isEnabled());
        AppDriver.type("et_topup_amount", "20");
        assertTrue(AppDriver.find("btn_topup_reload").isEnabled());
        // The seeded 2500 cents are unchanged, since nothing was reloaded.
        assertEquals(2500, state().subscribers.get("60129876543").balance);
    }

    @Test
    public void anEmptyOrShortNumberIsRefused() {
        AppDriver.loginToDashboard("60120000004");
        AppDriver.tap("Top up");
        assertFalse(AppDriver.find("btn_check_msisdn").isEnabled());
        AppDriver.type("et_msisdn", "2345");
        assertFalse(AppDriver.find("btn_check_msisdn").isEnabled());
        // The screen stays on the number entry, titled "Top-up".
        assertEquals("Top-up", screen().get(0));
    }

    @Test
    public void a3gSimIsWarnedOfOnceThenToppedUp() {
        // Set before login so the first status check warns; the second tap of the check goes on to
        // the top-up screen.
        state().subscribers.get("60129876543").sim3g = true;
        AppDriver.loginToDashboard("60120000004");
        AppDriver.tap("Top up");
        AppDriver.type("et_msisdn", "29876543");
        AppDriver.tap("btn_check_msisdn");
        assertTrue(screen().toString(), screen().contains("This number is on a 3G SIM: offer a SIM replacement."));
        AppDriver.tap("btn_check_msisdn");
        if (Screens.dialog() != null) tapDialog("No, thanks");
        assertTrue(screen().toString(), screen().contains("6012 987 6543"));
    }

    private static void inCell(int cid, int lac) {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(lac, cid);
        shadowOf(tm).setCellLocation(cell);
        // Operator "50212" reads as MCC 502 and MNC 12; with cid 4321 and lac 65 the sale's cellid
        // is "4321-65-502-12".
        shadowOf(tm).setNetworkOperator("50212");
    }

    @Test
    public void aTopUpCarriesTheLocationManagersFix() {
        AppDriver.loginToDashboard("60120000004");
        inCell(4321, 65);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(3.139);
        fix.setLongitude(101.6869);
        // A last known GPS fix, which the top-up takes without any cell-id lookup.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        openTopUp("23456789");
        reload("5");
        assertEquals("3.139", lastSale().path("latitude").asText());
        assertEquals("101.6869", lastSale().path("longitude").asText());
        assertEquals("4321-65-502-12", lastSale().path("cellid").asText());
        // A fix from the location manager means the cell-id service is never asked.
        assertTrue(cells.asked.isEmpty());
    }

    // the only test that reaches the cell-id lookup: with no fix from the location managers, a top-up carries its
    // cell's id and asks the cell-id service, and the next top-up carries the location the service worked out
    @Test
    public void withNoFixTheNextTopUpCarriesTheLocationTheCellIdLookupFound() throws Exception {
        AppDriver.loginToDashboard("60120000004");
        inCell(1234, 56);
        openTopUp("23456789");
        reload("5");
        // the first top-up finds no fix and starts the lookup of its cell
        assertEquals("1234-56-502-12", lastSale().path("cellid").asText());
        assertEquals(Collections.singletonList("1234-56-502-12"), cells.asked);
        // Waits at most 100 × 50 ms, about 5 seconds, for the lookup to store its location.
        for (int i = 0; i < 100 && LocationUtil2.getLastLocation() == null; i++) Thread.sleep(50);

        // Leaves the success screen, so a second top-up can start from the dashboard.
        AppDriver.tap("Done");
        openTopUp("23456789");
        reload("5");
        double[] at = CellIdServer.locate(1234, 56, 502, 12);
        // Compared as doubles within 1e-6, since the sale holds the coordinates as text.
        assertEquals(at[0], Double.parseDouble(lastSale().path("latitude").asText()), 1e-6);
        assertEquals(at[1], Double.parseDouble(lastSale().path("longitude").asText()), 1e-6);
    }

    /** The internet tab's texts, past the special offers. */
    private static List<String> internetTab() {
        if (Screens.dialog() != null) Screens.tapDialog("No, thanks");
        Screens.tap("Internet VAS");
        return Screens.texts();
    }

    // the starter pack 60135550000 comes with the Internet 1GB pass
    @Test
    public void aPassTheNumberHoldsIsNotOfferedAndOneBoughtIsHeldFromThen() {
        Screens.login();
        AppDriver.registerStarterPack(AppDriver.top(), "60135550000", "896012000000000021");
        AppDriver.later(6);
        Screens.tap("Top up"); // the registration's follow-up
        List<String> texts = internetTab();
        assertTrue(texts.toString(), texts.contains("Internet 3GB"));
        // The starter pack holds BOID B1001, the Internet 1GB pass, so that pass is left out.
        assertFalse(texts.toString(), texts.contains("Internet 1GB"));

        Screens.tap("Internet 3GB");
        Screens.tapDialog("Confirm");
        assertTrue(Screens.texts().toString(), Screens.texts().contains("Successful"));
        Screens.tap("Done");
        Screens.tap("Top up");
        Screens.type("et_msisdn", "35550000");
        Screens.tap("btn_check_msisdn");
        texts = internetTab();
        // The formatted number shows that the top-up screen of 60135550000 was reached again.
        assertTrue(texts.toString(), texts.contains("6013 555 0000"));
        // Buying the 3GB pass adds B1002 to what the number holds, so now neither pass is offered.
        assertFalse(texts.toString(), texts.contains("Internet 3GB"));
        assertFalse(texts.toString(), texts.contains("Internet 1GB"));
    }
}
