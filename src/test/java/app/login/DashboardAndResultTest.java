package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.start.AppDriver;
import com.selmezo.bravodex2.activities.LauncherActivity;

/**
 * What a dashboard shows after another user's session on the same phone, and the way back from the starter-pack
 * registration's result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardAndResultTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.backend();
    }

    private static Activity login(String msisdn) {
        AppDriver.launch();
        AppDriver.type("et_login_msisdn", msisdn);
        AppDriver.type("et_login_password", "Dealer2026");
        AppDriver.tap("btn_login");
        return AppDriver.top();
    }

    private static List<String> screen() {
        return AppDriver.texts(AppDriver.top());
    }

    @Test
    public void staffDashboardShowsNoBalanceOfTheOwnerWhoWasSignedInBefore() {
        login("60120000003");
        assertTrue(screen().toString(), screen().contains("5,000.00"));
        shadowOf(AppDriver.top()).clickMenuItem(com.selmezo.bravodex2.R.id.actionLogout);
        AppDriver.settle();
        assertEquals(LauncherActivity.class, AppDriver.top().getClass());

        AppDriver.type("et_login_msisdn", "60120000004");
        AppDriver.type("et_login_password", "Dealer2026");
        AppDriver.tap("btn_login");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.contains("User register"));
        assertFalse(texts.toString(), texts.contains("5,000.00"));
    }

    @Test
    public void starterPackResultShowsItsActionsAndDoneReturnsToTheDashboard() {
        Activity main = login("60120000004");
        AppDriver.tap("User register");
        in("ll_starter_pack", "et_mobile_number", "60135550000");
        in("ll_starter_pack", "et_serial_number", "896012000000000021");
        AppDriver.tap("btn_next");
        AppDriver.find("ll_malaysian").findViewById(id("iv_camera")).performClick();
        AppDriver.settle();
        AppDriver.tap("btnCapture");
        AppDriver.tap("btnDoneCapture");
        AppDriver.returnTo(main);
        in("row_full_name", "et_value", "Siti binti Ahmad");
        in("row_nric", "et_value", "900101145678");
        in("row_address", "et_row1", "No 1 Jalan Mawar");
        in("row_postcode", "et_value", "40000");
        AppDriver.find("row_gender").findViewById(id("rb_right")).performClick();
        AppDriver.tap("btn_submit");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id("positive")).performClick();
        AppDriver.settle();
        // the new line is looked up first: nothing of the result is offered yet
        assertFalse(screen().toString(), screen().contains("Done"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppDriver.settle();

        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("6013 555 0000", "Top-up", "Done")));
        AppDriver.tap("btn_done");
        texts = screen();
        assertTrue(texts.toString(), texts.contains("User register"));
        assertFalse(texts.toString(), texts.contains("6013 555 0000"));
    }

    private static int id(String name) {
        Activity a = AppDriver.top();
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /** Types into a field inside a shown container (the packs and the form rows share their ids). */
    private static void in(String container, String idName, String text) {
        ((TextView) AppDriver.find(container).findViewById(id(idName))).setText(text);
        AppDriver.settle();
    }
}
