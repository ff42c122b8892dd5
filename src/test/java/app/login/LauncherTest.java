package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.start.AppDriver;
import com.selmezo.bravodex2.activities.LauncherActivity;
import com.selmezo.bravodex2.activities.MainActivity;

/**
 * The app as the manifest starts it: the start-up sync against the backend stand-in ends on the login screen, and a
 * login runs the post-login sync and lands on the dashboard of the user's role.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.backend();
    }

    @Test
    public void startShowsLoginAndAWrongPasswordIsRefused() {
        Activity launcher = AppDriver.launch();
        assertEquals(LauncherActivity.class, launcher.getClass());
        List<String> texts = AppDriver.texts(launcher);
        assertTrue(texts.toString(), texts.contains("Login"));
        assertTrue(texts.toString(), texts.contains("[Enter mobile number]"));
        AppDriver.type("et_login_msisdn", "60120000004");
        AppDriver.type("et_login_password", "Wrong2026x");
        AppDriver.tap("btn_login");
        assertTrue(AppDriver.texts(launcher).toString(), AppDriver.texts(launcher).contains("Invalid mobile number or password."));
    }

    private static List<String> login(String msisdn) {
        AppDriver.launch();
        AppDriver.type("et_login_msisdn", msisdn);
        AppDriver.type("et_login_password", "Dealer2026");
        AppDriver.tap("btn_login");
        assertEquals(MainActivity.class, AppDriver.top().getClass());
        return AppDriver.texts(AppDriver.top());
    }

    @Test
    public void staffLandsOnTheSalesDashboard() {
        List<String> texts = login("60120000004");
        assertTrue(texts.toString(), texts.contains("Top up"));
        assertTrue(texts.toString(), texts.contains("Fast ticket"));
    }

    @Test
    public void ownerLandsOnTheStockDashboardWithTheServersBalance() {
        List<String> texts = login("60120000003");
        assertTrue(texts.toString(), texts.contains("Manage staff"));
        assertTrue(texts.toString(), texts.contains("5,000.00"));
    }

    @Test
    public void distributorLogsOutBackToLogin() {
        assertTrue(login("60120000001").contains("Pending order"));
        shadowOf(AppDriver.top()).clickMenuItem(com.selmezo.bravodex2.R.id.actionLogout);
        AppDriver.settle();
        assertEquals(LauncherActivity.class, AppDriver.top().getClass());
        assertTrue(AppDriver.texts(AppDriver.top()).toString(), AppDriver.texts(AppDriver.top()).contains("[Enter mobile number]"));
    }

    @Test
    public void subDistributorLandsOnItsDashboard() {
        List<String> texts = login("60120000002");
        assertTrue(texts.toString(), texts.contains("Order credit"));
        assertTrue(texts.toString(), texts.contains("Pending order"));
    }
}
