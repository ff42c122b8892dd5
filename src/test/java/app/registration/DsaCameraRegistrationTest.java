package app.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.start.AppDriver;
import backend.Backend;
import backend.BackendServer;

/**
 * Issue 15, J6: a DSA line on a blank SIM for a customer whose MyKad is photographed with the camera and typed into
 * the manual form (no card reader), through plan configuration and the summary to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DsaCameraRegistrationTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    @Test
    public void dsaRegistrationIdentifiedByCameraAndManualFormIsStored() throws Exception {
        server = AppDriver.backend();
        AppDriver.launch();
        AppDriver.type("et_login_msisdn", "60120000004");
        AppDriver.type("et_login_password", "Dealer2026");
        AppDriver.tap("btn_login");
        Activity main = AppDriver.top();
        AppDriver.tap("Register DSA");
        typeIn("ll_dsa_blank_sim", "et_serial_number", "8960120000000000099");
        AppDriver.tap("btn_next");

        // the MyKad photographed, then the manual form
        tapIn("ll_malaysian", "iv_camera");
        AppDriver.tap("btnCapture");
        AppDriver.tap("btnDoneCapture");
        AppDriver.returnTo(main);
        typeIn("row_full_name", "et_value", "Siti binti Ahmad");
        typeIn("row_nric", "et_value", "900101145678");
        typeIn("row_address", "et_row1", "No 1 Jalan Mawar");
        typeIn("row_postcode", "et_value", "40000");
        tapIn("row_gender", "rb_right");
        AppDriver.tap("btn_submit");
        ShadowDialog.getLatestDialog().findViewById(id("positive")).performClick();
        AppDriver.settle();
        assertTrue(screen().toString(), screen().contains("Step 3 of 4"));

        // plan and a number, then the summary
        AppDriver.tap("card_view_dsa");
        tapInDialog("Prepaid Data");
        tapInDialog("btn_save");
        tapInDialog("60135550002");
        tapInDialog("btn_save");
        AppDriver.tap("btn_confirm");
        List<String> texts = screen();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("SITI BINTI AHMAD", "8960120000000000099",
                "Prepaid Data", "60135550002")));
        AppDriver.tap("btn_next");
        // while the status is awaited the result screen shows none of its buttons
        texts = screen();
        assertFalse(texts.toString(), texts.contains("Button refresh") || texts.contains("Done"));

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
        // the new line is handed on to a first top-up once the network knows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppDriver.settle();
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("Top-up", "6013 555 0002")));
    }

    private static int id(String name) {
        Activity a = AppDriver.top();
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static View in(String container, String idName) {
        return AppDriver.find(container).findViewById(id(idName));
    }

    private static void typeIn(String container, String idName, String text) {
        ((TextView) in(container, idName)).setText(text);
        AppDriver.settle();
    }

    private static void tapIn(String container, String idName) {
        in(container, idName).performClick();
        AppDriver.settle();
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

    /** A view by id or text in the shown dialog fragments (plan and number pickers), top one first. */
    private static void tapInDialog(String idOrText) {
        List<View> roots = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) AppDriver.top()).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialogFragment)) continue;
            Dialog d = ((DialogFragment) f).getDialog();
            if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        }
        View v = null;
        for (int i = roots.size() - 1; i >= 0 && v == null; i--) {
            v = id(idOrText) == 0 ? null : roots.get(i).findViewById(id(idOrText));
            if (v == null) v = byText(roots.get(i), idOrText);
        }
        if (v == null) throw new IllegalArgumentException("no dialog shows " + idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppDriver.settle();
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
