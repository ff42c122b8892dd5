package app.dralevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.util.Base64;

import com.acs.smartcard.Reader;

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

import app.start.AppDriver;

/** Card reader job: ReaderEngine connects the stand-in ACS reader, reads an inserted MyKad and parses its fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderEngineCardReadTest {

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        ReaderEngine.slotIndex = -1;
    }

    private static Reader.Card myKad(byte[] photo) {
        // Fixed-width fields at the offsets and lengths of DraleVexCommands, padded with spaces.
        byte[] personal = AppDriver.myKadPersonal("AHMAD BIN ALI", "850101145678", "L", new byte[]{0x19, (byte) 0x85, 0x01, 0x01});
        AppDriver.put(personal, 0x15A, "MELAYU");
        AppDriver.put(personal, 0x173, "ISLAM");
        byte[] address = AppDriver.myKadAddress("NO 12 JALAN MERANTI", "TAMAN SERI", "SEKSYEN 7");
        byte[] photoFile = new byte[3 + photo.length];
        System.arraycopy(photo, 0, photoFile, 3, photo.length);
        return AppDriver.myKad(personal, photoFile, address);
    }

    @Test
    public void readsNameNricAndAddressOfAnInsertedMyKad() {
        // AsyncTasks run where they are started; their onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UsbDevice device = AppDriver.cardReaderDevice();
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
