package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.start.AppDriver;
import com.selmezo.bravodex2.activities.LauncherActivity;

/** The app as the manifest starts it: the start-up sync against the backend stand-in ends on the login screen. */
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
}
