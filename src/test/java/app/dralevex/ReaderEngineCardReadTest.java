package app.dralevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.util.Base64;

import com.acs.smartcard.Reader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Card reader job: ReaderEngine connects the stand-in ACS reader, reads an inserted MyKad and parses its fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderEngineCardReadTest {

    private static final byte[] AID = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x74, 0x4A, 0x50, 0x4E, 0x00, 0x10};

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        ReaderEngine.slotIndex = -1;
    }

    private static void put(byte[] file, int offset, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, file, offset, b.length);
    }

    private static Reader.Card myKad(byte[] photo) {
        // Fixed-width fields at the offsets and lengths of DraleVexCommands, padded with spaces.
        byte[] personal = new byte[0x1B0];
        Arrays.fill(personal, (byte) ' ');
        put(personal, 0x03, "AHMAD BIN ALI");
        put(personal, 0x99, "AHMAD BIN ALI");
        put(personal, 0x111, "850101145678");
        put(personal, 0x11E, "L");
        System.arraycopy(new byte[]{0x19, (byte) 0x85, 0x01, 0x01}, 0, personal, 0x127, 4);
        put(personal, 0x12B, "SELANGOR");
        put(personal, 0x148, "WARGANEGARA");
        put(personal, 0x15A, "MELAYU");
        put(personal, 0x173, "ISLAM");
        byte[] address = new byte[0x100];
        Arrays.fill(address, (byte) ' ');
        put(address, 0x03, "NO 12 JALAN MERANTI");
        put(address, 0x21, "TAMAN SERI");
        put(address, 0x3F, "SEKSYEN 7");
        System.arraycopy(new byte[]{0x40, 0x00, 0x00}, 0, address, 0x5D, 3);
        put(address, 0x60, "SHAH ALAM");
        put(address, 0x79, "SELANGOR");
        byte[] photoFile = new byte[3 + photo.length];
        System.arraycopy(photo, 0, photoFile, 3, photo.length);
        return new Reader.Card(new byte[]{0x3B, 0x67, 0x00, 0x00}, AID, Reader.PROTOCOL_T0 | Reader.PROTOCOL_T1)
                .setSelectResponse(new byte[]{0x6F, 0x03, (byte) 0x84, 0x01, 0x10})
                .putFile(new byte[]{1, 0, 1, 0}, personal)
                .putFile(new byte[]{2, 0, 1, 0}, photoFile)
                .putFile(new byte[]{4, 0, 1, 0}, address);
    }

    private static UsbDevice cardReaderDevice() {
        UsbConfiguration configuration = new UsbConfiguration(1, "ccid", 0, 50);
        UsbInterface ccid = new UsbInterface(0, 0, "ccid", UsbConstants.USB_CLASS_CSCID, 0, 0);
        ccid.setEndpoints(new UsbEndpoint[0]);
        configuration.setInterfaces(new UsbInterface[]{ccid});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x072F, 0x90CC, 0, 0, 0, "ACS", "ACR38U",
                "1.0", new UsbConfiguration[]{configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }

    @Test
    public void readsNameNricAndAddressOfAnInsertedMyKad() {
        // AsyncTasks run where they are started; their onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UsbDevice device = cardReaderDevice();
        shadowOf((UsbManager) activity.getSystemService(android.content.Context.USB_SERVICE))
                .addOrUpdateUsbDevice(device, true);

        List<Integer> states = new ArrayList<>();
        DraleVexInfo[] read = new DraleVexInfo[1];
        List<ReaderEngine.CardField> missing = new ArrayList<>();
        ReaderEngine engine = new ReaderEngine(activity, new ReaderEngine.ReaderListener() {
            @Override
            public void onCardStatus(int code) {
            }

            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }

            @Override
            public void onReadComplete(DraleVexInfo bundle, List<Exception> errors, List<ReaderEngine.CardField> missingFields) {
                read[0] = bundle;
                missing.addAll(missingFields);
            }
        });

        assertTrue(engine.connectFirstReader());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(5, 9), states); // connected, waiting for a card

        byte[] photo = new byte[510];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) ('A' + i % 26);
        }
        engine.reader.insertCard(myKad(photo));
        shadowOf(Looper.getMainLooper()).idle();

        DraleVexInfo info = read[0];
        assertNotNull("read not completed, states " + states, info);
        assertEquals("AHMAD BIN ALI", info.getName());
        assertEquals("850101145678", info.getNric());
        assertEquals("Male", info.getGender());
        assertEquals("1985-01-01", info.getDateOfBirth());
        assertEquals("NO 12 JALAN MERANTI", info.getAddress1());
        assertEquals("TAMAN SERI", info.getAddress2());
        assertEquals("SEKSYEN 7", info.getAddress3());
        assertEquals("40000", info.getPostcode());
        assertEquals("SHAH ALAM", info.getCity());
        assertEquals("SELANGOR", info.getState());
        assertTrue(info.isComplete());
        assertTrue(missing.toString(), missing.isEmpty());
        assertEquals(Arrays.asList(5, 9, 1, 3), states);

        // The photo is read block by block from the photo file.
        assertEquals(Base64.encodeToString(photo, Base64.DEFAULT),
                engine.getFieldValue(ReaderEngine.CardField.IMAGE));
    }
}
