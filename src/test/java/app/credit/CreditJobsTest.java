/*
 * Drives the app's credit screens as each of the four seeded roles and checks both what the
 * screens show and what the test backend then holds. One server is started for the class and reset
 * to its seed before each test. Helpers read balances in cents, the texts of the top screen, and
 * the single record of a kind. Balances are asserted as the seed plus or minus the amount in
 * cents; for example, an RM100 transfer moves 10000.
 */
package app.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.start.AppDriver;
import app.start.Screens;
import backend.Backend;
import backend.BackendServer;
import com.selmezo.bravodex2.R;

/**
 * Credit stock through the app's screens from each role's dashboard: the staff's wallet and return of credit, orders
 * placed and confirmed by the parent, transfers to a child, a reversal, and what the screens refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditJobsTest {
    /**
     * The four seeded numbers form a chain: distributor above sub-distributor above owner above
     * staff. That chain decides who may order from, confirm for or send to whom.
     */
    private static final String DISTRIBUTOR = "60120000001", SUB = "60120000002", OWNER = "60120000003",
            STAFF = "60120000004";
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    @Before
    public void seeded() {
        // A reset rather than a new server, so accounts and records from the previous test never
        // leak into this one.
        server.reset();
    }

    private static Backend state() {
        return server.backend;
    }

    private static long balance(String msisdn) {
        // Returns cents. A number with no account throws here rather than reading as zero.
        return state().accounts.get(msisdn).balance;
    }

    private static void back() {
        AppDriver.top().onBackPressed();
        AppDriver.settle();
    }

    private static List<String> screen() {
        return AppDriver.texts(AppDriver.top());
    }

    private static void assertShown(String text) {
        // The failure message lists the whole screen, so it shows what was there instead.
        assertTrue(text + " in " + screen(), screen().contains(text));
    }

    /** Payment details not given yet show as nothing, not as "null". */
    private static void assertNoNullShown() {
        // This is a substring match, so "null" inside a longer label also fails.
        assertFalse(screen().toString(), screen().stream().anyMatch(t -> t.contains("null")));
    }

    private static ObjectNode only(String kind) {
        List<ObjectNode> list = state().records.get(kind);
        // Exactly one record is required, so a duplicate write fails here; the list is printed in
        // the message.
        assertEquals(String.valueOf(list), 1, list.size());
        return list.get(0);
    }

    // ---- the jobs ----

    @Test
    public void staffReturnsItsWholeCreditToTheOwner() {
        AppDriver.loginToDashboard(STAFF);
        AppDriver.tap("Wallet balance");
        // STAFF is seeded with 200000 cents, shown as 2,000.00.
        assertShown("2,000.00");
        AppDriver.tap("Return credit");
        // The dialog offers the whole balance; no amount is typed.
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("RM2,000.00"));
        Screens.tapDialog("Confirm");

        assertEquals(0, balance(STAFF));
        // The owner's seeded 500000 plus the 200000 returned by the staff member.
        assertEquals(500000 + 200000, balance(OWNER));
        assertEquals("return_wallet", only("transfer").path("transtType").asText());
        assertShown("0.00");
        // With nothing left to return, the return button is disabled.
        assertFalse(AppDriver.find("btn_return_credit").isEnabled());
    }

    @Test
    public void subDistributorPlacesAnOrderAndTheDistributorConfirmsIt() {
        AppDriver.loginToDashboard(SUB);
        AppDriver.tap("Order credit");
        AppDriver.tap("Create order");
        // RM20,000.00 matches SUB's seeded 2000000 cents.
        assertShown("RM20,000.00");
        AppDriver.type("et_credit_order_amount", "100");
        AppDriver.tap("btn_order_credit");
        // An RM100 order has a sellable total of RM100.18, which is the 10018 cents the parent
        // later moves.
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Total sellable price: RM100.18"));
        Screens.tapDialog("Confirm");
        ObjectNode order = only("order");
        String orderId = order.path("orderId").asText();
        assertEquals("pending", order.path("status").asText());
        assertShown(orderId);
        assertShown("RM97.18");

        AppDriver.switchToDashboard(DISTRIBUTOR);
        AppDriver.tap("Pending order");
        assertShown("Sub Distributor");
        AppDriver.tap("Sub Distributor");
        assertShown(orderId);
        assertShown("RM100.18");
        assertNoNullShown();
        AppDriver.tap("btn_submit_transfer");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("RM 100.18"));
        Screens.tapDialog("Confirm");

        // The same record node is read again after confirmation, so the backend changed its status
        // in place.
        assertEquals("confirmed", order.path("status").asText());
        // 10000000 - 10018 = 9989982 cents, which the distributor's screen below shows as
        // RM99,899.82.
        assertEquals(10000000 - 10018, balance(DISTRIBUTOR));
        assertEquals(2000000 + 10018, balance(SUB));
        assertShown("Transfer complete");
        assertShown("Credit balance: RM99,899.82");
        assertNoNullShown();

        // the sub-distributor's transaction detail of the order
        AppDriver.switchToDashboard(SUB);
        AppDriver.tap("Transaction history");
        AppDriver.tap("Distributor");
        // Tapping the creditor field opens the detail of the order, which must carry its id.
        AppDriver.tap("tv_transfer_transaction_creditor");
        assertShown(orderId);
        assertNoNullShown();
    }

    @Test
    public void ownerOrdersByBankAndSendsTheReferenceAndReceiptThatTheParentSees() {
        Activity main = AppDriver.loginToDashboard(OWNER);
        AppDriver.tap("Order credit");
        AppDriver.tap("Create order");
        AppDriver.type("et_credit_order_amount", "50");
        AppDriver.tap("btn_order_credit");
        ObjectNode order = only("order");
        String orderId = order.path("orderId").asText();
        assertShown(orderId);
        AppDriver.tap("Done");

        // The order is opened from its list by tapping its id text.
        AppDriver.tap(orderId);
        assertShown("RM50.00");
        AppDriver.tap("Edit");
        AppDriver.type("et_credit_order_bank", "Maybank");
        AppDriver.type("et_credit_order_refno", "MB123456");
        // The capture step opens its own screen. After capture and done, returnTo brings the
        // dashboard's activity back so that the order form can be submitted.
        AppDriver.tap("iv_credit_order_capture");
        AppDriver.tap("btnCapture");
        AppDriver.tap("btnDoneCapture");
        AppDriver.returnTo(main);
        AppDriver.tap("btn_submit_order");
        assertEquals("MB123456", order.path("bankRefNumber").asText());
        // The backend records the attached receipt as the string "1".
        assertEquals("1", order.path("withReferenceImage").asText());
        assertShown("Maybank MB123456");

        AppDriver.switchToDashboard(SUB);
        AppDriver.tap("Pending order");
        AppDriver.tap("Dealer Owner");
        // The parent's list shows bank and reference on two lines; the owner's own line joins them
        // with a space.
        assertShown("Maybank\nMB123456");
        AppDriver.tap("iv_doc_thumbnail");
        // The receipt opens in a dialog whose image view must be visible and hold a drawable.
        ImageView receipt = Screens.dialog().findViewById(R.id.img_view_image);
        assertEquals(View.VISIBLE, receipt.getVisibility());
        assertNotNull(receipt.getDrawable());
    }

    @Test
    public void ownerTransfersCreditToItsStaff() {
        AppDriver.loginToDashboard(OWNER);
        AppDriver.tap("Transfer credit");
        AppDriver.tap("Dealer Staff");
        AppDriver.type("et_credit_transfer_amount", "50");
        AppDriver.tap("btn_transfer_credit");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("RM50.00"));
        Screens.tapDialog("Confirm");

        // RM50 is 5000 cents, leaving the owner 495000 and the staff member 205000.
        assertEquals(500000 - 5000, balance(OWNER));
        assertEquals(200000 + 5000, balance(STAFF));
        assertShown(only("transfer").path("transId").asText());
    }

    @Test
    public void distributorTransfersByNumberAndTheChildReversesIt() {
        AppDriver.loginToDashboard(DISTRIBUTOR);
        AppDriver.tap("Transfer credit");
        // These are the last eight digits of SUB's 60120000002; the check still finds SUB from
        // them.
        AppDriver.type("et_msisdn", "20000002");
        AppDriver.tap("btn_check_msisdn");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Sub Distributor"));
        Screens.tapDialog("Proceed");
        AppDriver.type("et_credit_transfer_amount", "100");
        AppDriver.tap("btn_transfer_credit");
        Screens.tapDialog("Confirm");
        String transId = only("transfer").path("transId").asText();
        assertShown(transId);
        assertEquals(10000000 - 10000, balance(DISTRIBUTOR));
        assertEquals(2000000 + 10000, balance(SUB));

        AppDriver.switchToDashboard(SUB);
        AppDriver.tap("Transaction history");
        AppDriver.tap("Distributor");
        assertShown(transId);
        AppDriver.tap("tv_transfer_transaction_creditor");
        AppDriver.tap("Reverse transaction");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("RM100.00"));
        Screens.tapDialog("Confirm");

        // Both balances are back at their seed after the reversal.
        assertEquals(10000000, balance(DISTRIBUTOR));
        assertEquals(2000000, balance(SUB));
        // Records keep creation order: index 0 is the original transfer, now flagged reversed, and
        // index 1 is the reversal.
        assertEquals("reversal", state().records.get("transfer").get(1).path("transtType").asText());
        assertTrue(state().records.get("transfer").get(0).path("reversed").asBoolean());
    }

    // ---- what the screens check ----

    @Test
    public void amountsOutsideTheSettingsLimitsCannotBeSent() {
        AppDriver.loginToDashboard(OWNER);
        AppDriver.tap("Transfer credit");
        AppDriver.tap("Dealer Staff");
        // The screen shows the RM10 minimum; 9 keeps the send button disabled and 10 enables it.
        assertShown("Minimum transfer RM10");
        AppDriver.type("et_credit_transfer_amount", "9");
        assertFalse(AppDriver.find("btn_transfer_credit").isEnabled());
        AppDriver.type("et_credit_transfer_amount", "10");
        assertTrue(AppDriver.find("btn_transfer_credit").isEnabled());

        // Two backs leave the amount screen and then the staff list, which reaches the dashboard
        // again.
        back();
        back();
        AppDriver.tap("Order credit");
        AppDriver.tap("Create order");
        AppDriver.type("et_credit_order_amount", "9");
        assertFalse(AppDriver.find("btn_order_credit").isEnabled());
        // No transfer record exists at all, since nothing was sent.
        assertNull(state().records.get("transfer"));
    }

    @Test
    public void aNumberThatIsNotOnesChildIsRefused() {
        AppDriver.loginToDashboard(DISTRIBUTOR);
        AppDriver.tap("Transfer credit");
        // 20000003 ends OWNER's number, and OWNER is SUB's child rather than the distributor's;
        // 35550009 matches no account.
        AppDriver.type("et_msisdn", "20000003");
        AppDriver.tap("btn_check_msisdn");
        assertShown("This number is not registered under your account.");
        AppDriver.type("et_msisdn", "35550009");
        AppDriver.tap("btn_check_msisdn");
        assertShown("No such account.");
        // Neither refusal changed the distributor's balance.
        assertEquals(10000000, balance(DISTRIBUTOR));
    }

    @Test
    public void aBankNameWithoutItsReferenceIsRefused() {
        AppDriver.loginToDashboard(SUB);
        AppDriver.tap("Order credit");
        AppDriver.tap("Create order");
        AppDriver.type("et_credit_order_amount", "100");
        AppDriver.tap("btn_order_credit");
        Screens.tapDialog("Confirm");
        AppDriver.tap("Done");
        AppDriver.tap(only("order").path("orderId").asText());
        AppDriver.tap("Edit");
        AppDriver.type("et_credit_order_bank", "Maybank");
        AppDriver.tap("btn_submit_order");
        assertShown("Please enter both the bank name and the reference number.");
        // The refused submit left the record's bank name empty, so no part of the edit was saved.
        assertEquals("", only("order").path("bankName").asText());
    }
}
