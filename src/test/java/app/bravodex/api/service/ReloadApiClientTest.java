/*
 * Signs a staff member in, reads the owner's profile and checks the wallet through the app's
 * client classes. Each request is sent first and its typed response message is awaited on the test
 * backend's bus afterwards, so a reply that never comes fails at await.
 */
package app.bravodex.api.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetProfileResponseMessage;
import com.selmezo.bravodex2.lib.api.response.LoginResponseMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.TestBackend;

/** Sign-in and profile through the app's API layer (ReloadApiClient, ApiTask, ApiWorker, the bus) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReloadApiClientTest {
    private TestBackend bus;
    private ReloadApiClient client;

    @Before
    public void setUp() throws Exception {
        // The backend and its config are brought up before the bus listener is attached and the
        // client is created. Every reply the test awaits therefore arrives at a listener that
        // already exists.
        TestBackend.start();
        TestBackend.initConfig();
        bus = new TestBackend().listen();
        client = new ReloadApiClient(RuntimeEnvironment.getApplication());
    }

    @Test
    public void staffLogsInAndGetsProfile() throws Exception {
        client.login("60120000004", "Dealer2026", "imsi");
        LoginResponseMessage login = bus.await(LoginResponseMessage.class);
        assertEquals("dealerstaff", login.getBody().getUserProfile().getUserType());
        // The session is still the staff member's, but the profile requested is the owner's
        // number, whose name is Dealer Owner.
        client.getProfile("60120000003");
        assertEquals("Dealer Owner", bus.await(GetProfileResponseMessage.class).getBody().getUserProfile().getName());
        // The balance arrives as a string of cents: 200000 is the 2,000.00 that the staff wallet
        // screen shows in the credit tests.
        new StockEngine(RuntimeEnvironment.getApplication()).checkBalance();
        assertEquals("200000", bus.await(CheckBalanceResponseMessage.class).getBody().getBalance());
    }
}
