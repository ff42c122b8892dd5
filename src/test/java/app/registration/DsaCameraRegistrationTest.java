package app.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.start.AppDriver;
import app.start.Screens;
import backend.Backend;
import backend.BackendServer;

/**
 * A DSA line on a blank SIM for a customer whose MyKad is photographed with the camera and typed into the manual
 * form (no card reader), through plan configuration and the summary to the server; drawn with native graphics, as
 * the start command draws, so the photo's file is read there too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DsaCameraRegistrationTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    @Test
    public void dsaRegistrationIdentifiedByCameraAndManualFormIsStored() throws Exception {
        Activity main = startDsaLine("8960120000000000099");

        // the MyKad photographed, then the manual form
        AppDriver.photographCard(main);
        AppDriver.fillRegistrationForm("Siti binti Ahmad", "900101145678", "40000");
        AppDriver.submitAndConfirm();
        assertTrue(screen().toString(), screen().contains("Step 3 of 4"));

        // plan and a number, then the summary
        choosePlanAndNumber();
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("SITI BINTI AHMAD", "8960120000000000099",
                "Prepaid Data", "60135550002")));
        AppDriver.tap("btn_next");
        // while the status is awaited the result screen shows none of its buttons
        texts = screen();
        assertFalse(texts.toString(), texts.contains("Refresh") || texts.contains("Done"));

        Backend.Subscriber s = server.backend.subscribers.get("60135550002");
        assertTrue(s.registered);
        assertEquals("900101145678", s.idNo);
        assertEquals("SITI BINTI AHMAD", s.name);
        ObjectNode r = registration("60135550002");
        assertEquals("P200", r.path("rateplanid").asText());
        assertEquals("8960120000000000099", r.path("simserialno").asText());
        assertEquals("Shah Alam", r.path("city").asText());
        assertEquals("1990-01-01", r.path("dateofbirth").asText());
        assertEquals("Female", r.path("gender").asText());
        assertEquals("MALAYSIAN", r.path("nationality").asText());
        assertEquals("MALAYSIA", r.path("country").asText());
        // the photographed MyKad reaches the server as the picture (base64), not as its file path
        byte[] photo = android.util.Base64.decode(r.path("image").asText(), android.util.Base64.DEFAULT);
        assertTrue(r.path("image").asText(), BitmapFactory.decodeByteArray(photo, 0, photo.length) != null);
        assertEquals("Camera", r.path("idcapturedmethod").asText());
        // the new line is handed on to a first top-up once the network knows it
        AppDriver.later(6);
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("Top-up", "6013 555 0002")));
    }

    @Test
    public void dsaPassportSummaryShowsTheCityAndStateInTheirOwnRows() throws Exception {
        Activity main = startDsaLine("8960120000000000098");

        // the passport photographed, then its form
        AppDriver.photographPassport(main);
        AppDriver.fillPassportForm();
        AppDriver.submitAndConfirm();

        choosePlanAndNumber();
        List<String> texts = screen();
        assertEquals(texts.toString(), "Shah Alam", texts.get(texts.indexOf("City") + 1));
        assertEquals(texts.toString(), "Selangor", texts.get(texts.indexOf("State") + 1));
    }

    /** A fresh server, the staff member logged in, and a DSA line started on a blank SIM. */
    private static Activity startDsaLine(String serial) throws Exception {
        server = AppDriver.backend();
        Activity main = AppDriver.login("60120000004");
        AppDriver.tap("Register DSA");
        AppDriver.typeIn("ll_dsa_blank_sim", "et_serial_number", serial);
        AppDriver.tap("btn_next");
        return main;
    }

    /** The Prepaid Data plan and the number 60135550002, then on to the summary. */
    private static void choosePlanAndNumber() {
        AppDriver.tap("card_view_dsa");
        Screens.tapInDialogFragment("Prepaid Data");
        Screens.tapInDialogFragment("btn_save");
        Screens.tapInDialogFragment("60135550002");
        Screens.tapInDialogFragment("btn_save");
        AppDriver.tap("btn_confirm");
    }

    private static List<String> screen() {
        return AppDriver.texts(AppDriver.top());
    }

    private static ObjectNode registration(String msisdn) {
        for (ObjectNode r : server.backend.records.getOrDefault("registration", new ArrayList<>())) {
            if (msisdn.equals(r.path("msisdn").asText())) return r;
        }
        throw new AssertionError("no registration stored for " + msisdn);
    }
}
