/*
 * Drives LauncherActivity and MainActivity as a user would, through AppDriver and Screens, against
 * a test backend started once for the class. Most tests log in and check the texts of the
 * dashboard for the role. Tests that need fresh state call seeded(), which reseeds and returns the
 * backend so the test can read sent TACs and device tokens or expire sessions. Without it, a test
 * runs on whatever earlier tests left behind. The numbers ending 1 to 6 are the distributor,
 * sub-distributor, owner, staff, a user whose password has expired, and a user who logs in by TAC.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.login2.LoginProfile;
import app.start.AppDriver;
import app.start.Screens;
import backend.Backend;
import com.selmezo.bravodex2.activities.LauncherActivity;
import com.selmezo.bravodex2.activities.MainActivity;

/**
 * The app as the manifest starts it: the start-up sync against the backend stand-in ends on the login screen, and a
 * login runs the post-login sync and lands on the dashboard of the user's role; an expired password, a TAC sent by
 * SMS, an expired session and a second start take their own paths.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started only once; tests that call seeded() get a fresh seed.
        AppDriver.backend();
    }

    @Test
    public void startShowsLoginAndAWrongPasswordIsRefused() {
        Activity launcher = AppDriver.launch();
        assertEquals(LauncherActivity.class, launcher.getClass());
        List<String> texts = AppDriver.texts(launcher);
        assertTrue(texts.toString(), texts.contains("Log in"));
        assertTrue(texts.toString(), texts.contains("[Enter mobile number]"));
        AppDriver.type("et_login_msisdn", "60120000004");
        AppDriver.type("et_login_password", "Wrong2026x");
        AppDriver.tap("btn_login");
        // A wrong password keeps the launcher on screen and adds the error text.
        assertTrue(AppDriver.texts(launcher).toString(), AppDriver.texts(launcher).contains("Invalid mobile number or password."));
    }

    private static List<String> login(String msisdn) {
        // Returns the texts of the dashboard that the login opens, for the role checks below.
        return AppDriver.texts(AppDriver.loginToDashboard(msisdn));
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
        // 5,000.00 is OWNER's seeded 500000 cents as read from the server.
        assertTrue(texts.toString(), texts.contains("5,000.00"));
    }

    @Test
    public void distributorLogsOutBackToLogin() {
        assertTrue(login("60120000001").contains("Pending order"));
        AppDriver.logout();
        assertEquals(LauncherActivity.class, AppDriver.top().getClass());
        // the number field, first on the screen, has the focus, which clears its hint
        assertTrue(AppDriver.texts(AppDriver.top()).toString(), AppDriver.texts(AppDriver.top()).contains("Mobile number"));
    }

    @Test
    public void subDistributorLandsOnItsDashboard() {
        List<String> texts = login("60120000002");
        assertTrue(texts.toString(), texts.contains("Order credit"));
        assertTrue(texts.toString(), texts.contains("Pending order"));
    }

    @Test
    public void staffDashboardShowsNoBalanceOfTheOwnerWhoWasSignedInBefore() {
        assertTrue(login("60120000003").contains("5,000.00"));
        AppDriver.logout();
        assertEquals(LauncherActivity.class, AppDriver.top().getClass());

        // signIn types the credentials on the launcher that logout left on screen.
        AppDriver.signIn("60120000004", "Dealer2026");
        List<String> texts = AppDriver.texts(AppDriver.top());
        assertTrue(texts.toString(), texts.contains("Register user"));
        // The owner's balance must not carry over into the staff dashboard after logout.
        assertFalse(texts.toString(), texts.contains("5,000.00"));
    }

    /** The stand-in back to its seeded accounts. */
    private static Backend seeded() throws Exception {
        return AppDriver.backend().backend;
    }

    @Test
    public void expiredPasswordIsChangedAndTheNewOneLogsIn() throws Exception {
        seeded();
        AppDriver.launch();
        AppDriver.signIn("60120000005", "Dealer2026");
        // This user's password has expired, so sign-in opens the change dialog instead of the
        // dashboard.
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Your password has expired. Please change your password to continue."));
        Screens.tapDialog("Confirm");
        AppDriver.type("et_password", "Dealer2026");
        AppDriver.type("et_new_password", "Newpass2027");
        AppDriver.type("et_confirm_password", "Newpass2027");
        AppDriver.tap("btn_confirm_change_password");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Your password has been changed."));
        Screens.tapDialog("Done");
        // After the change, the app returns to the launcher, and only the new password then logs
        // in.
        assertEquals(LauncherActivity.class, AppDriver.top().getClass());
        AppDriver.signIn("60120000005", "Newpass2027");
        assertEquals(MainActivity.class, AppDriver.top().getClass());
    }

    @Test
    public void tacLoginGoesOnWithTheTacSentOnly() throws Exception {
        Backend b = seeded();
        AppDriver.launch();
        AppDriver.signIn("60120000006", "Dealer2026");
        String tac = b.sentTacs.get("60120000006");
        // Changing the first digit, 1 to 2 and any other digit to 1, always gives a code different
        // from the one sent; for example, 123456 becomes 223456.
        String wrong = (tac.charAt(0) == '1' ? "2" : "1") + tac.substring(1);
        ((TextView) Screens.inDialogFragment("et_tac_value")).setText(wrong);
        Screens.tapInDialogFragment("btn_done");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Invalid TAC."));
        Screens.tapDialog("Close");

        AppDriver.signIn("60120000006", "Dealer2026");
        ((TextView) Screens.inDialogFragment("et_tac_value")).setText(b.sentTacs.get("60120000006"));
        Screens.tapInDialogFragment("btn_done");
        assertEquals(MainActivity.class, AppDriver.top().getClass());
    }

    @Test
    public void expiredTokenIsRefreshedAndADeadRefreshTokenEndsTheSession() throws Exception {
        Backend b = seeded();
        AppDriver.loginToDashboard("60120000003");
        // With false, the session can still be refreshed, so the staff list must still open.
        b.expireSessions("60120000003", false);
        AppDriver.tap("Manage staff");
        assertTrue(AppDriver.texts(AppDriver.top()).toString(), AppDriver.texts(AppDriver.top()).contains("Dealer Staff"));

        AppDriver.top().onBackPressed();
        AppDriver.settle();
        // With true, the refresh is refused too: the session-expired dialog leads back to the
        // launcher, and the stored profile is no longer valid.
        b.expireSessions("60120000003", true);
        AppDriver.tap("Manage staff");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Your session has expired. Please log in again."));
        Screens.tapDialog("Okay");
        assertEquals(LauncherActivity.class, AppDriver.top().getClass());
        assertFalse(new LoginProfile(RuntimeEnvironment.getApplication()).isProfileValid());
    }

    @Test
    public void secondStartShowsTheLoginAgain() throws Exception {
        seeded();
        AppDriver.launch();
        // Launching a second time must still end on the login screen with its empty-number hint.
        AppDriver.launch();
        assertTrue(AppDriver.texts(AppDriver.top()).toString(), AppDriver.texts(AppDriver.top()).contains("[Enter mobile number]"));
    }

    @Test
    public void loginEnrolsTheDeviceForPush() throws Exception {
        Backend b = seeded();
        AppDriver.login("60120000004");
        // getOrDefault with "" makes a missing token fail the same way as an empty one.
        assertFalse(b.deviceTokens.toString(), b.deviceTokens.getOrDefault("60120000004", "").isEmpty());
    }
}
