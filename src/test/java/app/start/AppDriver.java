package app.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.acs.smartcard.Reader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.TestBackend;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.LauncherActivity;
import com.selmezo.bravodex2.activities.MainActivity;

/**
 * Runs the app in Robolectric as Android would: the backend stand-in on a free local port (the app's base URL
 * setting points at it), the application from the manifest, LauncherActivity, then what the user types and taps.
 */
public class AppDriver {
    /** Starts the backend and points the app at it; call before the application is created (@BeforeClass). */
    public static BackendServer backend() throws Exception {
        return TestBackend.start();
    }

    /** A phone with a SIM; grants the manifest's permissions, as the user would at the prompt; starts the launcher. */
    public static Activity launch() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                .setSubscriberId("502190000000001");
        app.grantPermissions(permissions());
        started.clear();
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        started.put(c.get(), c);
        settle();
        return current(c.get());
    }

    static String[] permissions() {
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                            android.content.pm.PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /** The app's timers run on: the clock moves the given seconds, then the screen settles. */
    public static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
        settle();
    }

    /** Runs the main looper while the app's background calls come back, until the screen stops changing. */
    public static void settle() {
        String last = null;
        int same = 0;
        for (int i = 0; i < 600 && same < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            String now = String.join("|", texts(top()));
            same = now.equals(last) ? same + 1 : 0;
            last = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The activity in front: the one the last started intent opened, if any. */
    public static Activity top() {
        return current(null);
    }

    private static Activity current(Activity fallback) {
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
                started.put(c.get(), c);
                topActivity = c.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if (fallback != null) {
            topActivity = fallback;
        }
        destroyFinished();
        return topActivity;
    }

    /** The device turned: the activity in front is made again from its saved state. */
    public static Activity rotate() {
        ActivityController<? extends Activity> c = started.remove(top());
        c.recreate();
        started.put(c.get(), c);
        topActivity = c.get();
        settle();
        return topActivity;
    }

    private static Activity topActivity;
    private static final Map<Activity, ActivityController<? extends Activity>> started = new HashMap<>();

    /** As Android does, a finished activity is paused, stopped and destroyed: its screens stop answering the bus. */
    private static void destroyFinished() {
        for (Iterator<Map.Entry<Activity, ActivityController<? extends Activity>>> i = started.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<Activity, ActivityController<? extends Activity>> e = i.next();
            if (e.getKey().isFinishing() && e.getKey() != topActivity) {
                e.getValue().pause().stop().destroy();
                i.remove();
            }
        }
    }

    /** The texts a user sees: every shown TextView (buttons and fields too), in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        if (a != null) collect(a.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (h != null && h.length() > 0) out.add("[" + h + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The app's id of an id name; 0 if there is none. */
    public static int id(String name) {
        Activity a = top();
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /** Finds a shown view by its id name, or else by its text. */
    public static View find(String idOrText) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idOrText, "id", a.getPackageName());
        View v = id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
        return v != null ? v : byText(a.getWindow().getDecorView(), idOrText);
    }

    /** The first shown view under v with this text. */
    public static View byText(View v, String text) {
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

    public static void type(String idOrText, String text) {
        ((TextView) find(idOrText)).setText(text);
        settle();
    }

    public static void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing shown named " + idOrText);
        // a finger on a label taps the row or tile it sits in
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** The activity in front has finished (a camera, a scanner): its result goes back to the caller, in front again. */
    public static Activity returnTo(Activity caller) {
        Activity done = top();
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        topActivity = caller;
        destroyFinished();
        settle();
        return caller;
    }

    // ---- logging in ----

    /** A fresh start, and the user logs in with the seeded password; returns the activity in front. */
    public static Activity login(String msisdn) {
        launch();
        signIn(msisdn, "Dealer2026");
        return top();
    }

    /** On the login screen: the number, the password, Login. */
    public static void signIn(String msisdn, String password) {
        type("et_login_msisdn", msisdn);
        type("et_login_password", password);
        tap("btn_login");
    }

    /** Logout from the menu: the app goes back to its login screen. */
    public static void logout() {
        shadowOf(top()).clickMenuItem(R.id.actionLogout);
        settle();
    }

    /** Logs out from the menu and in again as another user with the seeded password; returns the activity in front. */
    public static Activity switchTo(String msisdn) {
        logout();
        signIn(msisdn, "Dealer2026");
        return top();
    }

    /** A fresh start and a login that lands on the dashboard (MainActivity), which it returns. */
    public static Activity loginToDashboard(String msisdn) {
        login(msisdn);
        assertEquals(MainActivity.class, top().getClass());
        return top();
    }

    /** Logs out and in as another user, who lands on the dashboard (MainActivity), which it returns. */
    public static Activity switchToDashboard(String msisdn) {
        switchTo(msisdn);
        assertEquals(MainActivity.class, top().getClass());
        return top();
    }

    // ---- spinners ----

    /** As on a device: a spinner reports a selection after its layout, not inside a list's layout pass (@BeforeClass). */
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Back to Robolectric's own spinner selection for the next test class (@AfterClass). */
    public static void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The item at this position chosen in the shown spinner with this id name. */
    public static void select(String spinnerId, int position) {
        ((Spinner) find(spinnerId)).setSelection(position);
        settle();
    }

    // ---- views inside a shown container (several packs and form rows share their ids) ----

    public static View in(String container, String idName) {
        return find(container).findViewById(id(idName));
    }

    public static void typeIn(String container, String idName, String text) {
        ((TextView) in(container, idName)).setText(text);
        settle();
    }

    public static void tapIn(String container, String idName) {
        in(container, idName).performClick();
        settle();
    }

    // ---- a starter-pack registration ----

    /** On the registration's pack selection: a starter pack (old SIM) with its number and SIM serial, then Next. */
    public static void enterStarterPack(String msisdn, String serial) {
        typeIn("ll_starter_pack", "et_mobile_number", msisdn);
        typeIn("ll_starter_pack", "et_serial_number", serial);
        tap("btn_next");
    }

    /** Dashboard -> registration: a starter pack with its number and SIM serial, then Next. */
    public static void selectStarterPack(String msisdn, String serial) {
        tap("Register user");
        enterStarterPack(msisdn, serial);
    }

    /** The MyKad photographed with the camera stand-in; the app opens the manual form. */
    public static void photographCard(Activity main) {
        tapIn("ll_malaysian", "iv_camera");
        tap("btnCapture");
        tap("btnDoneCapture");
        returnTo(main);
    }

    /** The manual form: the postcode lookup fills city and state, the NRIC fills the birth date. */
    public static void fillRegistrationForm(String name, String nric, String postcode) {
        typeIn("row_full_name", "et_value", name);
        typeIn("row_nric", "et_value", nric);
        typeIn("row_address", "et_row1", "No 1 Jalan Mawar");
        typeIn("row_postcode", "et_value", postcode);
        tapIn("row_gender", "rb_right");
    }

    /** The non-Malaysian section opens on Passport: the passport photographed with the camera stand-in. */
    public static void photographPassport(Activity main) {
        tap("ll_non_malaysian");
        tapIn("ll_non_malaysian", "iv_camera");
        tap("btnCapture");
        tap("btnDoneCapture");
        returnTo(main);
    }

    /** The passport form: the country as typed is upper-cased and must be one of the app's countries. */
    public static void fillPassportForm() {
        typeIn("row_full_name", "et_value", "Budi Santoso");
        typeIn("row_passport", "et_value", "a1234567");
        typeIn("row_country", "et_value", "indonesia");
        typeIn("row_unit_no", "et_value", "No 1");
        typeIn("row_street_name", "et_value", "Jalan Mawar");
        typeIn("row_taman_name", "et_value", "Taman Melati");
        typeIn("row_postcode", "et_value", "40000");
        tapIn("row_gender", "rb_left");
        pickDateOfBirth(1990, 4, 15);
    }

    /** The date of birth field opens the date picker: the date set on it, then OK (month from 0). */
    private static void pickDateOfBirth(int year, int month, int day) {
        tapIn("row_dob", "et_value");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Submit, and Confirm on the confirmation sheet. */
    public static void submitAndConfirm() {
        tap("btn_submit");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id("positive")).performClick();
        settle();
    }

    /** Dashboard -> a starter pack registered on the manual form, the ID card photographed with the camera stand-in. */
    public static void registerStarterPack(Activity main, String msisdn, String serial) {
        selectStarterPack(msisdn, serial);
        photographCard(main);
        fillRegistrationForm("Siti binti Ahmad", "900101145678", "40000");
        submitAndConfirm();
    }

    // ---- the card-reader stand-in (ACS) and a MyKad for it ----

    /** The ACS USB card reader as the system lists it. */
    public static UsbDevice cardReaderDevice() {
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

    public static void put(byte[] file, int offset, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, file, offset, b.length);
    }

    /** A MyKad's personal file: fixed-width fields at the offsets the app reads, padded with spaces; the birth date in BCD. */
    public static byte[] myKadPersonal(String name, String nric, String sex, byte[] birthDate) {
        byte[] personal = new byte[0x1B0];
        Arrays.fill(personal, (byte) ' ');
        put(personal, 0x03, name);
        put(personal, 0x99, name);
        put(personal, 0x111, nric);
        put(personal, 0x11E, sex);
        System.arraycopy(birthDate, 0, personal, 0x127, 4);
        put(personal, 0x12B, "SELANGOR");
        put(personal, 0x148, "WARGANEGARA");
        return personal;
    }

    /** A MyKad's address file in 40000 SHAH ALAM, SELANGOR; the third line left blank when null. */
    public static byte[] myKadAddress(String line1, String line2, String line3) {
        byte[] address = new byte[0x100];
        Arrays.fill(address, (byte) ' ');
        put(address, 0x03, line1);
        put(address, 0x21, line2);
        if (line3 != null) put(address, 0x3F, line3);
        System.arraycopy(new byte[]{0x40, 0x00, 0x00}, 0, address, 0x5D, 3);
        put(address, 0x60, "SHAH ALAM");
        put(address, 0x79, "SELANGOR");
        return address;
    }

    /** A MyKad chip: the personal, photo and address files under the JPN application. */
    public static Reader.Card myKad(byte[] personal, byte[] photo, byte[] address) {
        byte[] aid = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x74, 0x4A, 0x50, 0x4E, 0x00, 0x10};
        return new Reader.Card(new byte[]{0x3B, 0x67, 0x00, 0x00}, aid, Reader.PROTOCOL_T0 | Reader.PROTOCOL_T1)
                .setSelectResponse(new byte[]{0x6F, 0x03, (byte) 0x84, 0x01, 0x10})
                .putFile(new byte[]{1, 0, 1, 0}, personal)
                .putFile(new byte[]{2, 0, 1, 0}, photo)
                .putFile(new byte[]{4, 0, 1, 0}, address);
    }

    // ---- the Bluetooth printer stand-in ----

    /** Collects, on a thread of its own, the bytes the app writes on a Bluetooth socket (the printer's end). */
    public static ByteArrayOutputStream written(BluetoothSocket socket) throws Exception {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        new Thread(() -> {
            byte[] b = new byte[4096];
            try {
                for (int n; (n = sink.read(b)) > 0; ) synchronized (got) { got.write(b, 0, n); }
            } catch (Exception ignored) {
                // the socket closes after the print
            }
        }).start();
        return got;
    }

    /** The bytes collected once the print has gone out (none more for a second, 15 s at most), as the printer reads them. */
    public static String received(ByteArrayOutputStream got) throws Exception {
        int last = -1;
        for (int i = 0, quiet = 0; i < 60 && quiet < 4; i++) {
            Thread.sleep(250);
            int now;
            synchronized (got) { now = got.size(); }
            quiet = now > 0 && now == last ? quiet + 1 : 0;
            last = now;
        }
        String bytes;
        synchronized (got) { bytes = got.toString("ISO-8859-1"); }
        return bytes;
    }
}
