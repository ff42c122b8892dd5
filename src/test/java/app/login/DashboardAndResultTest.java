package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        AppDriver.login(msisdn);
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

        AppDriver.signIn("60120000004", "Dealer2026");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.contains("User register"));
        assertFalse(texts.toString(), texts.contains("5,000.00"));
    }

    @Test
    public void starterPackResultShowsItsActionsAndDoneReturnsToTheDashboard() {
        Activity main = login("60120000004");
        AppDriver.registerStarterPack(main, "60135550000", "896012000000000021");
        // the new line is looked up first: nothing of the result is offered yet
        assertFalse(screen().toString(), screen().contains("Done"));
        AppDriver.later(6);

        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("6013 555 0000", "Top-up", "Done")));
        AppDriver.tap("btn_done");
        texts = screen();
        assertTrue(texts.toString(), texts.contains("User register"));
        assertFalse(texts.toString(), texts.contains("6013 555 0000"));
    }
}
