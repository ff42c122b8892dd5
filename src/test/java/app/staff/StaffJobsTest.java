package app.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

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
 * The dealer owner's staff jobs (suspending and reactivating a staff member, resetting a staff password, the staff
 * records and the sales summary) and the staff picker of the sales screens, from the owner's dashboard through the
 * app's own screens to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
        AppDriver.realSpinnerSelection();
    }

    /** Each test starts from the seeded accounts. */
    @Before
    public void seeded() throws Exception {
        AppDriver.backend();
    }

    @AfterClass
    public static void spinners() {
        AppDriver.defaultSpinnerSelection();
    }

    /** The owner flips the staff member's account switch on the Staff tab and confirms the sheet. */
    private static void toggleStaffAccount() {
        AppDriver.tap("Manage staff");
        AppDriver.tap("tv_manage_staff_msisdn"); // the row opens to show its switch and password button
        AppDriver.tap("sw_suspend_staff");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Dealer Staff - 60120000004"));
        Screens.tapDialog("Confirm");
    }

    @Test
    public void ownerSuspendsAndReactivatesAStaffMember() {
        AppDriver.login("60120000003");
        toggleStaffAccount();
        assertEquals("suspend", server.backend.accounts.get("60120000004").status);
        assertFalse(((SwitchCompat) AppDriver.find("sw_suspend_staff")).isChecked());
        AppDriver.logout();

        AppDriver.signIn("60120000004", "Dealer2026");
        List<String> refused = Screens.dialogTexts();
        assertTrue(refused.toString(), refused.contains("Your account is suspended."));
        Screens.tapDialog("Done");

        AppDriver.signIn("60120000003", "Dealer2026"); // still on the login screen
        toggleStaffAccount();
        assertEquals("active", server.backend.accounts.get("60120000004").status);
        assertTrue(((SwitchCompat) AppDriver.find("sw_suspend_staff")).isChecked());
        assertTrue(AppDriver.texts(AppDriver.switchTo("60120000004")).contains("Fast ticket"));
        assertEquals(MainActivity.class, AppDriver.top().getClass());
    }

    /** Manage staff ▸ a staff row's password button ▸ the new password twice (AS_ChangeAgentPassword). */
    @Test
    public void ownerResetsAStaffMembersPassword() {
        AppDriver.login("60120000003");
        AppDriver.tap("Manage staff");
        AppDriver.tap("tv_manage_staff_msisdn");
        AppDriver.tap("btn_change_staff_password");
        // the owner sets it without the staff member's current password
        assertEquals(View.GONE, AppDriver.find("et_password").getVisibility());
        AppDriver.type("et_new_password", "Staff2027ab");
        AppDriver.type("et_confirm_password", "Staff2027ab");
        AppDriver.tap("btn_confirm_change_password");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Your password has been changed."));
        Screens.tapDialog("Done");
        AppDriver.logout();
        // the staff member signs in with the password the owner set
        AppDriver.signIn("60120000004", "Staff2027ab");
        assertEquals(MainActivity.class, AppDriver.top().getClass());
    }

    @Test
    public void ownerAddsAStaffRecordThatTheStaffPickerOffers() {
        AppDriver.login("60120000003");
        AppDriver.tap("Manage staff");
        AppDriver.tap("Configure staff");
        AppDriver.tap("btn_add");
        Screens.type("et_name", "ALI ABU");
        Screens.type("et_id_number", "880808145555");
        Screens.type("et_phone_number", "60120000077");
        Screens.tapDialog("Done");
        List<ObjectNode> staff = server.backend.accounts.get("60120000003").staffInfo;
        assertEquals(2, staff.size());
        assertEquals("ALI ABU", staff.get(1).path("name").asText());
        assertEquals("1", staff.get(1).path("idType").asText());
        // the new row comes last: the user scrolls the list down to it
        RecyclerView list = (RecyclerView) AppDriver.find("rv_configure_staff");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        assertTrue(AppDriver.texts(AppDriver.top()).toString(), AppDriver.texts(AppDriver.top()).contains("ALI ABU"));
        AppDriver.logout();

        // the server lets this staff member name who sells: the Top up screen asks through the staff picker
        server.backend.accounts.get("60120000004").permissions.add("topup.add_dealer_staff_info");
        AppDriver.signIn("60120000004", "Dealer2026");
        Screens.startTopUp("23456789", "10");
        Spinner names = (Spinner) Screens.find("spinner_contact_name");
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
        AppDriver.login("60120000004");
        Screens.startTopUp("23456789", "10");
        Screens.tapDialog("Confirm");
        AppDriver.switchTo("60120000004");
        Screens.startTopUp("23456789", "5");
        Screens.tapDialog("Confirm");
        long total = 0;
        for (ObjectNode sale : server.backend.records.get("sale")) total += sale.path("topupamount").asLong();
        assertEquals(1500, total);

        AppDriver.switchTo("60120000003");
        AppDriver.tap("Sales summary");
        AppDriver.tap("Dealer Staff");
        List<String> texts = AppDriver.texts(AppDriver.top());
        assertTrue(texts.toString(), texts.contains("RM15.00"));
        assertEquals("2", texts.get(texts.indexOf("RM15.00") + 2));

        // a keyword typed: the search icon shows the close mark, as its tap clears the keyword
        Screens.type("et_search", "Dealer");
        ImageView icon = (ImageView) Screens.find("img_search");
        assertEquals(icon.getContext().getDrawable(R.drawable.ic_close).getConstantState(), icon.getDrawable().getConstantState());
    }

    @Test
    public void configureStaffChecksTheFormAndTheServersAnswers() {
        AppDriver.login("60120000003");
        AppDriver.tap("Manage staff");
        AppDriver.tap("Configure staff");
        AppDriver.tap("btn_add");
        Button done = (Button) Screens.find("btn_done");
        Screens.type("et_id_number", "900101145678");
        Screens.type("et_phone_number", "60120000088");
        assertFalse("no name", done.isEnabled());
        Screens.type("et_name", "ABU");
        assertTrue(done.isEnabled());
        Screens.type("et_id_number", "");
        assertFalse("no ID", done.isEnabled());
        Screens.type("et_id_number", "90010114567");
        assertFalse("an NRIC has 12 digits", done.isEnabled());

        // an ID the dealer already has: the server answers api.423 and the app shows its message
        Screens.type("et_id_number", "900101145678");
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
