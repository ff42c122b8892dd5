package app.printer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bixolon.printer.BixolonPrinter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import app.lib.AppConstants;
import app.start.AppDriver;
import app.update.ResponseDispatcher;
import app.util.printer.PrintCallback;
import app.util.printer.PrinterConnection;
import backend.TestBackend;
import d.f.a.util.PrinterHelper;

/** A soft-PIN slip printed through PrinterHelper on the WooSim path (bytes on the Bluetooth socket) and the Bixolon path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptPrintTest {
    private final boolean[] state = new boolean[4];
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.initConfig();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private PinTemplate slip() {
        PinTemplate t = PrinterHelper.createPinTemplate(activity, "*inclusive 6 % Service Tax");
        t.setSoftPin("123456789012");
        t.setSoftPinExpiryDate(new Date(0));
        t.setTotalDue("RM 10.00");
        t.setSerialNo("SN42");
        t.setTransactionNo("TX77");
        t.setInstruction("Dial *122*PIN#\nValid ##VALIDITY##", "30 days");
        return t;
    }

    private void waitFor(int index) throws Exception {
        for (int i = 0; i < 300 && !state[index]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(state[index]);
    }

    private PrinterConnection connect(String mac, AppConstants.PrinterModel model) throws Exception {
        ShadowBluetoothDevice.reset();
        PrinterConnection c = PrinterHelper.createPrinterConnection(mac, activity, model);
        c.setCallback(new PrintCallback() {
            public void onConnected() { state[0] = true; }
            public void onConnectionFailed() { state[1] = true; }
            public void onDisconnected() { state[1] = true; }
        });
        c.connect();
        waitFor(0);
        return c;
    }

    private void print(PrinterConnection c) throws Exception {
        PrinterHelper.printTemplate(activity, new TemplatePrinter(slip(), c), new ResponseDispatcher(new Handler(Looper.getMainLooper())) {
            public void handleResult(PinTemplate r) { state[2] = true; }
            public void handleEvent(PinTemplate e) { state[3] = true; state[2] = true; }
        });
        waitFor(2);
        assertFalse("print failed", state[3]);
    }

    @Test
    public void wooSimSlipReachesTheSocket() throws Exception {
        PrinterConnection c = connect("00:11:22:33:44:55", AppConstants.PrinterModel.WooSim);
        BluetoothSocket socket = ((WooSimPrinter) c).connection.printer.socket;
        ByteArrayOutputStream got = AppDriver.written(socket);
        print(c);
        String bytes = AppDriver.received(got);
        assertTrue(bytes.contains("PIN: 123456789012"));
        assertTrue(bytes.contains("Dial *122*PIN#"));
    }

    @Test
    public void bixolonReceiptLines() throws Exception {
        String mac = "00:11:22:33:44:66";
        BixolonPrinter.clearPrinted();
        print(connect(mac, AppConstants.PrinterModel.Bixolon));
        assertTrue(BixolonPrinter.getPrintedLines(mac).contains("PIN: 123456789012"));
        assertTrue(BixolonPrinter.getPrintedLines(mac).contains("[BITMAP 260x260]"));
    }
}
