/*
 * Drives the settings jobs under Robolectric, logging in as the seeded owner or staff account and
 * opening each job from the options menu or the login screen. Printer tests first set up Bluetooth
 * bonded devices on the shadow adapter. They then check the output either in the Bixolon printer's
 * captured lines or in the bytes written to the Woosim socket, and read the saved choice back
 * through a fresh AppConfig. The announcement, language and password tests check the server, the
 * stored settings and the relabelled screens. menu and tapRow let the app settle before returning,
 * so the next lookup sees the screen the action opened.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bixolon.printer.BixolonPrinter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

import app.camera.fragment.DriverSelectFragment;
import app.db.manager.AnnouncementDbManager;
import app.lib.AppConstants;
import app.login2.AppConfig;
import app.printer.WooSimPrinter;
import app.start.AppDriver;
import app.start.Screens;
import backend.BackendServer;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.LauncherActivity;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.activities.WebViewActivity;

/**
 * The settings jobs from the menu: printer and test print (dealer staff), announcements, language, own password,
 * and the forgot-password page from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Owner and staff sign-ins see different menus: the staff account has the printer item and no
     * password item, and the owner the reverse.
     */
    private static final String OWNER = "60120000003", STAFF = "60120000004";
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    @Before
    public void seeded() throws Exception {
        // Fetched again before each test rather than reset, so server is whatever
        // AppDriver.backend() returns for that test.
        server = AppDriver.backend();
    }

    private static List<String> menu(int id) {
        // Clicks the item in the top activity's options menu, lets the app settle, and returns the
        // texts of whichever activity is then on top.
        shadowOf(AppDriver.top()).clickMenuItem(id);
        AppDriver.settle();
        return AppDriver.texts(AppDriver.top());
    }

    /** A finger on a row of a list: the list's item click for the row the text sits in. */
    private static void tapRow(String text) {
        // The loop climbs from the matched view to the ancestor whose parent is the AdapterView,
        // i.e. the row itself; the text must sit inside a list row for the climb to stop there.
        View v = AppDriver.find(text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        // The list's own item click, with the row's position and id, runs the screen's item
        // listener as a real tap on the row would.
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        AppDriver.settle();
    }

    private static void changePassword(String old, String fresh, String confirm) {
        // A null old password leaves that field untouched; an empty string is still typed, which
        // the empty-form check relies on.
        if (old != null) AppDriver.type("et_password", old);
        AppDriver.type("et_new_password", fresh);
        AppDriver.type("et_confirm_password", confirm);
        AppDriver.tap("btn_confirm_change_password");
    }

    private static void pair(String name, String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is switched on before the bonded set is replaced; pair(null, null) leaves an
        // enabled adapter with no bonded devices.
        shadowOf(adapter).setEnabled(true);
        HashSet<BluetoothDevice> bonded = new HashSet<>();
        if (mac != null) {
            BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
            shadowOf(device).setName(name);
            bonded.add(device);
        }
        // Each call replaces the bonded set as a whole, so a later pair drops the earlier device.
        shadowOf(adapter).setBondedDevices(bonded);
    }

    @Test
    public void staffTestPrintReachesTheChosenPrinterAndTheChoiceIsSaved() {
        String mac = "00:11:22:33:44:66";
        pair("SPP-R200", mac);
        // Cleared first so that getPrintedLines holds only this test's print.
        BixolonPrinter.clearPrinted();
        AppDriver.login(STAFF);
        assertTrue(menu(R.id.actionPrinter).contains("SPP-R200"));
        AppDriver.tap("SPP-R200");
        AppDriver.tap("Bixolon");
        AppDriver.tap("btn_test_print");
        List<String> slip = BixolonPrinter.getPrintedLines(mac);
        assertTrue(slip.toString(), slip.contains("** TESTING **"));
        assertTrue(slip.toString(), slip.contains("PIN: 999999999999999"));
        // The logo is reported as a bitmap marker line with its size.
        assertTrue("the logo: " + slip, slip.contains("[BITMAP 260x260]"));

        AppDriver.tap("btn_confirm_driver");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Printer settings saved."));
        // A new AppConfig reads the stored values again, showing that the choice was persisted and
        // not only held by the screen.
        AppConfig saved = new AppConfig(RuntimeEnvironment.getApplication());
        assertEquals(mac, saved.getLastConnectedPrinterMac());
        assertEquals(AppConstants.PrinterModel.Bixolon, saved.getPrinterDriver());
        Screens.tapDialog("Done");
        assertEquals(mac, ((TextView) AppDriver.find("tvDeviceMac")).getText().toString());
        assertEquals("Bixolon", ((TextView) AppDriver.find("tvDriverName")).getText().toString());
    }

    @Test
    public void wooSimTestPrintGoesOutOnTheBluetoothSocket() throws Exception {
        pair("WSP-R240", "00:11:22:33:44:55");
        AppDriver.login(STAFF);
        menu(R.id.actionPrinter);
        AppDriver.tap("WSP-R240");
        AppDriver.tap("Woosim");
        AppDriver.tap("btn_test_print");
        DriverSelectFragment screen = (DriverSelectFragment) ((FragmentActivity) AppDriver.top())
                .getSupportFragmentManager().findFragmentById(R.id.container);
        // Reaches through the fragment's print task and its connection to the socket, to read the
        // raw bytes written to it.
        ByteArrayOutputStream got = AppDriver.written(((WooSimPrinter) screen.printTask).connection.printer.socket);
        String bytes = AppDriver.received(got);
        assertTrue(bytes, bytes.contains("PIN: 999999999999999"));
        // the slip's last lines: the bottom text from the server's settings
        assertTrue(bytes, bytes.contains("Thank you."));
    }

    @Test
    public void printerChecksNoBondedDeviceAndNoDriverChosen() {
        pair(null, null);
        AppDriver.login(STAFF);
        assertFalse(shadowOf(AppDriver.top()).getOptionsMenu().findItem(R.id.actionPassword).isVisible());
        // A listed device would show its MAC address, which contains colons; with none bonded, no
        // text has one.
        assertFalse(menu(R.id.actionPrinter).toString().contains(":"));

        pair("R200", "00:11:22:33:44:77");
        // Going back and reopening the menu makes the printer list read the new bonded set.
        AppDriver.top().onBackPressed();
        assertTrue(menu(R.id.actionPrinter).contains("R200"));
        AppDriver.tap("R200");
        AppDriver.tap("btn_test_print");
        // A test print without a chosen driver is refused, as is confirming without one, and
        // nothing is stored.
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Select a printer driver first."));
        AppDriver.tap("btn_confirm_driver");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Select a printer driver"));
        assertFalse(new AppConfig(RuntimeEnvironment.getApplication()).hasKnownPrinterDriver());
    }

    @Test
    public void announcementsFromTheSyncAreListedAndTodaysOneIsOnTheDashboard() {
        // One minute in the past, cut to whole seconds and written as an ISO-8601 instant, so the
        // announcement is already out and dated today when login syncs it.
        String now = Instant.now().minus(1, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString();
        server.backend.publish("7", "Price change", "Prices change today.", "Reload prices change at noon.", now);
        // login returns the dashboard activity, whose texts are read at once.
        List<String> dashboard = AppDriver.texts(AppDriver.login(OWNER));
        assertTrue(dashboard.toString(), dashboard.containsAll(Arrays.asList("Price change", "Prices change today.")));

        AppDriver.tap("Price change");
        List<String> notice = AppDriver.texts(AppDriver.top());
        // The notice screen also lists "New rate plans", which this test does not publish.
        assertTrue(notice.toString(), notice.containsAll(Arrays.asList("Reload prices change at noon.", "New rate plans",
                "New prepaid plans are out.")));
        // Opening the notice marks it read in the local announcement database.
        assertTrue(new AnnouncementDbManager(AppDriver.top()).findAnnouncementById("7").getIsRead());
    }

    @Test
    public void languageChangeRelabelsFromTheStoredLanguagePack() {
        AppDriver.login(OWNER);
        assertTrue(menu(R.id.actionChangeLanguage).containsAll(Arrays.asList("English", "Bahasa Malaysia")));
        // The languages are list rows, so tapRow fires the list's item click instead of a plain
        // tap.
        tapRow("Bahasa Malaysia");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Language changed."));
        // "msa" is the code stored for Bahasa Malaysia; the screen texts and the menu title change
        // right after, with no restart in between.
        assertEquals("msa", new AppConfig(RuntimeEnvironment.getApplication()).getSelectedLanguage());
        assertTrue(AppDriver.texts(AppDriver.top()).toString(), AppDriver.texts(AppDriver.top()).contains("Tukar bahasa"));
        assertEquals("Tukar bahasa", shadowOf(AppDriver.top()).getOptionsMenu().findItem(R.id.actionChangeLanguage).getTitle().toString());
    }

    @Test
    public void ownerChangesOwnPasswordAndLogsInWithTheNewOne() {
        AppDriver.login(OWNER);
        assertFalse(shadowOf(AppDriver.top()).getOptionsMenu().findItem(R.id.actionPrinter).isVisible());
        menu(R.id.actionPassword);
        changePassword("Dealer2026", "Newpass2027", "Newpass2027");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Your password has been changed."));
        Screens.tapDialog("Done");
        AppDriver.logout();

        // The old password is refused with the login error, and the new one typed in its place
        // logs in.
        AppDriver.signIn(OWNER, "Dealer2026");
        assertTrue(AppDriver.texts(AppDriver.top()).contains("Invalid mobile number or password."));
        AppDriver.type("et_login_password", "Newpass2027");
        AppDriver.tap("btn_login");
        assertEquals(MainActivity.class, AppDriver.top().getClass());
    }

    @Test
    public void passwordChecksEmptyMismatchedWeakAndWrongOld() {
        AppDriver.login(OWNER);
        menu(R.id.actionPassword);
        // The checks are tried in this order, with all three fields retyped each time: empty,
        // mismatched, under 8 characters, then a wrong current password.
        changePassword("", "", "");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Please fill in all required fields."));
        changePassword("Dealer2026", "Newpass2027", "Newpass2028");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("The new passwords do not match."));
        changePassword("Dealer2026", "New27", "New27");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Your password must be at least 8 characters long."));
        changePassword("Wrong2026x", "Newpass2027", "Newpass2027");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("The current password is wrong."));
        // After the refused changes, switching to the owner still lands on MainActivity.
        AppDriver.switchTo(OWNER);
        assertEquals(MainActivity.class, AppDriver.top().getClass());
    }

    @Test
    public void forgotPasswordOpensTheConfiguredResetPage() {
        Activity launcher = AppDriver.launch();
        assertEquals(LauncherActivity.class, launcher.getClass());
        AppDriver.tap("Forgot password");
        assertEquals(WebViewActivity.class, AppDriver.top().getClass());
        WebView page = AppDriver.top().findViewById(R.id.wv_container);
        // The login screen's link opens WebViewActivity, whose web view loads the reset page
        // address.
        assertEquals("https://portal.example/app/reset_pin_with_secret.wt", shadowOf(page).getLastLoadedUrl());
    }
}
