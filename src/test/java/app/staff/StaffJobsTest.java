package app.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.start.AppDriver;
import app.start.Screens;
import backend.BackendServer;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.lib.api.response.model.StaffInfo;

/**
 * Issue 21: the dealer owner's staff jobs (J18, J19) and the staff picker of the sales screens (J24), from the
 * owner's dashboard through the app's own screens to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
        // as on a device: a spinner reports a selection after its layout, not inside a list's layout pass
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Each test starts from the seeded accounts. */
    @Before
    public void seeded() throws Exception {
        AppDriver.backend();
        onLoginScreen = false;
    }

    @AfterClass
    public static void spinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Logs in from the login screen in front (after a logout), or from a fresh start. */
    private static List<String> login(String msisdn) {
        if (!onLoginScreen) AppDriver.launch();
        onLoginScreen = false;
        AppDriver.signIn(msisdn, "Dealer2026");
        return AppDriver.texts(AppDriver.top());
    }

    private static boolean onLoginScreen;

    private static void logout() {
        shadowOf(AppDriver.top()).clickMenuItem(R.id.actionLogout);
        AppDriver.settle();
        onLoginScreen = true;
    }

    private static <T extends View> T inDialog(int id) {
        return Screens.dialog().getWindow().getDecorView().findViewById(id);
    }

    private static void typeInDialog(int id, String text) {
        ((TextView) inDialog(id)).setText(text);
        AppDriver.settle();
    }

    /** The owner flips the staff member's account switch on the Staff tab and confirms the sheet. */
    private static void toggleStaffAccount() {
        AppDriver.tap("Manage staff");
        AppDriver.tap("sw_suspend_staff");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Dealer Staff - 60120000004"));
        Screens.tapDialog("Confirm");
    }

    @Test
    public void ownerSuspendsAndReactivatesAStaffMember() {
        login("60120000003");
        toggleStaffAccount();
        assertEquals("suspend", server.backend.accounts.get("60120000004").status);
        assertFalse(((SwitchCompat) AppDriver.find("sw_suspend_staff")).isChecked());
        logout();

        List<String> refused = login("60120000004");
        assertTrue(refused.toString(), refused.contains("Your account is suspended."));
        onLoginScreen = true; // still there

        login("60120000003");
        toggleStaffAccount();
        assertEquals("active", server.backend.accounts.get("60120000004").status);
        assertTrue(((SwitchCompat) AppDriver.find("sw_suspend_staff")).isChecked());
        logout();
        assertTrue(login("60120000004").contains("Fast ticket"));
        assertEquals(MainActivity.class, AppDriver.top().getClass());
    }

    /** Manage staff ▸ a staff row's password button ▸ the new password twice (AS_ChangeAgentPassword). */
    @Test
    public void ownerResetsAStaffMembersPassword() {
        login("60120000003");
        AppDriver.tap("Manage staff");
        AppDriver.tap("btn_change_staff_password");
        AppDriver.type("et_new_password", "Staff2027ab");
        AppDriver.type("et_confirm_password", "Staff2027ab");
        AppDriver.tap("btn_confirm_change_password");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Password changed"));
        Screens.tapDialog("Done");
        logout();
        // the staff member signs in with the password the owner set
        AppDriver.signIn("60120000004", "Staff2027ab");
        assertEquals(MainActivity.class, AppDriver.top().getClass());
    }

    @Test
    public void ownerAddsAStaffRecordThatTheStaffPickerOffers() {
        login("60120000003");
        AppDriver.tap("Manage staff");
        AppDriver.tap("Configure staff");
        AppDriver.tap("btn_add");
        typeInDialog(R.id.et_name, "ALI ABU");
        typeInDialog(R.id.et_id_number, "880808145555");
        typeInDialog(R.id.et_phone_number, "60120000077");
        Screens.tapDialog("Done");
        List<ObjectNode> staff = server.backend.accounts.get("60120000003").staffInfo;
        assertEquals(2, staff.size());
        assertEquals("ALI ABU", staff.get(1).path("name").asText());
        assertEquals("1", staff.get(1).path("idType").asText());
        assertTrue(AppDriver.texts(AppDriver.top()).contains("ALI ABU"));
        logout();

        // the server lets this staff member name who sells: the Top up screen asks through the staff picker
        server.backend.accounts.get("60120000004").permissions.add("topup.add_dealer_staff_info");
        login("60120000004");
        Screens.startTopUp("23456789", "10");
        Spinner names = inDialog(R.id.spinner_contact_name);
        assertEquals(3, names.getCount());
        assertEquals("ALI ABU", ((StaffInfo) names.getItemAtPosition(2)).getName());
        names.setSelection(2);
        AppDriver.settle();
        assertEquals(Arrays.asList("ALI ABU", "NRIC", "880808145555", "60120000077", "Done"), Screens.dialogTexts());
        Screens.tapDialog("Done");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Total due"));
    }

    @Test
    public void salesSummaryAddsUpTheStaffMembersTopUps() {
        login("60120000004");
        Screens.startTopUp("23456789", "10");
        Screens.tapDialog("Confirm");
        logout();
        login("60120000004");
        Screens.startTopUp("23456789", "5");
        Screens.tapDialog("Confirm");
        long total = 0;
        for (ObjectNode sale : server.backend.records.get("sale")) total += sale.path("topupamount").asLong();
        assertEquals(1500, total);
        logout();

        login("60120000003");
        AppDriver.tap("Sales summary");
        AppDriver.tap("Dealer Staff");
        List<String> texts = AppDriver.texts(AppDriver.top());
        assertTrue(texts.toString(), texts.contains("RM15.00"));
        assertEquals("2", texts.get(texts.indexOf("RM15.00") + 2));
    }

    @Test
    public void configureStaffChecksTheFormAndTheServersAnswers() {
        login("60120000003");
        AppDriver.tap("Manage staff");
        AppDriver.tap("Configure staff");
        AppDriver.tap("btn_add");
        Button done = inDialog(R.id.btn_done);
        typeInDialog(R.id.et_id_number, "900101145678");
        typeInDialog(R.id.et_phone_number, "60120000088");
        assertFalse("no name", done.isEnabled());
        typeInDialog(R.id.et_name, "ABU");
        assertTrue(done.isEnabled());
        typeInDialog(R.id.et_id_number, "");
        assertFalse("no ID", done.isEnabled());
        typeInDialog(R.id.et_id_number, "90010114567");
        assertFalse("an NRIC has 12 digits", done.isEnabled());

        // an ID the dealer already has: the server answers api.423 and the app shows its message
        typeInDialog(R.id.et_id_number, "900101145678");
        Screens.tapDialog("Done");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("This staff ID already exists."));
        assertEquals(1, server.backend.accounts.get("60120000003").staffInfo.size());
        Screens.dialog().dismiss();
        AppDriver.settle();

        // the last record removed: api.423 on the list means no staff, shown as an empty list without an error
        AppDriver.tap("Remove");
        assertTrue(server.backend.accounts.get("60120000003").staffInfo.isEmpty());
        assertFalse(AppDriver.texts(AppDriver.top()).contains("900101145678"));
        assertEquals(null, Screens.dialog());
    }
}
