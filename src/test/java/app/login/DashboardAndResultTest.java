package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.start.AppDriver;
import com.selmezo.bravodex2.activities.LauncherActivity;

/** What a dashboard shows after another user's session on the same phone. */
@RunWith(RobolectricTestRunner.class)
public class DashboardAndResultTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.backend();
    }

    private static List<String> screen() {
        return AppDriver.texts(AppDriver.top());
    }

    @Test
    public void staffDashboardShowsNoBalanceOfTheOwnerWhoWasSignedInBefore() {
        AppDriver.login("60120000003");
        assertTrue(screen().toString(), screen().contains("5,000.00"));
        AppDriver.logout();
        assertEquals(LauncherActivity.class, AppDriver.top().getClass());

        AppDriver.signIn("60120000004", "Dealer2026");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.contains("User register"));
        assertFalse(texts.toString(), texts.contains("5,000.00"));
    }
}
