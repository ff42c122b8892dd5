package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.acs.smartcard.Reader;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.DateResult;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Country;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Type;
import com.microblink.blinkid.hardware.orientation.Orientation;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.recognition.RecognitionSuccessType;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.CameraActivity;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.fragments.registration.RegistrationIdentificationFragment;
import com.selmezo.bravodex2.fragments.registration.RegistrationInformationFragment;
import com.selmezo.bravodex2.fragments.success.RegistrationSuccessFragment;
import com.selmezo.bravodex2.ocrlibrary.CustomBarScanActivity;
import com.selmezo.bravodex2.ocrlibrary.CustomNRICScanActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.start.AppDriver;
import backend.BackendServer;

/**
 * A dealer staff member captures the customer's identity on the starter-pack registration's screen in the three ways
 * it offers: a MyKad scanned by OCR (BlinkID, whose licence the stand-in refuses, so the test hands the recognizer its
 * result), a MyKad read on the USB card reader (ACS stand-in), and a photo taken with the camera (Fotoapparat
 * stand-in); then the checks the scan and the reader make.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.backend();
    }

    /** Logs the staff member in (the server shows OCR previews for 30 s) and opens the registration's pack selection. */
    private static Activity registrationSelection() throws Exception {
        server = AppDriver.backend();
        server.backend.ocrPreviewMillis = 30000;
        Activity main = AppDriver.login("60120000004");
        AppDriver.tap("Register user");
        return main;
    }

    /** Selects a starter pack for the number; returns the main activity on the identification screen. */
    private static Activity identification(String msisdn) throws Exception {
        Activity main = registrationSelection();
        AppDriver.enterStarterPack(msisdn, "896012000000000099");
        assertNotNull(fragment(main, RegistrationIdentificationFragment.class));
        return main;
    }

    private static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The activities the app creates from now on, in order. */
    private static List<Activity> watchActivities() {
        List<Activity> created = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        return created;
    }

    private static <T extends Activity> T created(List<Activity> created, Class<T> type) {
        for (Activity a : created) if (type.isInstance(a)) return type.cast(a);
        throw new AssertionError("not started: " + type.getSimpleName() + " in " + created);
    }

    private static String messageOf(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens the OCR scan of a MyKad: OcrActivity mode 11 starts the NRIC scan screen, whose BlinkID licence is refused. */
    private static CustomNRICScanActivity scanMyKad(List<Activity> created) {
        AppDriver.tapIn("ll_malaysian", "iv_ocr_scan");
        OcrActivity ocr = created(created, OcrActivity.class);
        assertEquals(11, ocr.getIntent().getIntExtra("ARG_SCAN_MODE", 0));
        CustomNRICScanActivity scan = created(created, CustomNRICScanActivity.class);
        assertEquals("MY_KAD", scan.getIntent().getStringExtra("extra_ocr_document_type"));
        return scan;
    }

    /** Behind the licence check: the recognizer reads a MyKad and the scan screen handles its result. */
    private static void recognize(CustomNRICScanActivity scan, String nric, String expiry) {
        recognize(scan, nric, expiry, Recognizer.Result.State.Valid);
    }

    private static void recognize(CustomNRICScanActivity scan, String nric, String expiry, Recognizer.Result.State state) {
        BlinkIdSingleSideRecognizer.Result r = ((BlinkIdSingleSideRecognizer) scan.recognizerBundle.getRecognizers()[0]).getResult();
        r.setFullName("AHMAD BIN ALI");
        r.setDocumentNumber(nric);
        r.setSex("LELAKI");
        r.setAddress("NO 12 JALAN MERANTI\nTAMAN SERI\n40000 SHAH ALAM\nSELANGOR");
        r.setDateOfExpiry(new DateResult(expiry));
        r.setClassInfo(new ClassInfo(Country.MALAYSIA, Type.DraleVex));
        Bitmap card = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.LTGRAY);
        r.setFullDocumentImage(new Image(card, Orientation.ORIENTATION_LANDSCAPE_RIGHT));
        r.setResultState(state);
        scan.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
        AppDriver.settle();
        assertTrue(scan.isFinishing());
    }

    private static ObjectNode registration(String msisdn) {
        List<ObjectNode> all = server.backend.records.get("registration");
        if (all != null) for (ObjectNode r : all) if (msisdn.equals(r.path("msisdn").asText())) return r;
        return null;
    }

    @Test
    public void myKadScanReachesTheRegistration() throws Exception {
        Activity main = identification("60135550000");
        List<Activity> created = watchActivities();
        CustomNRICScanActivity scan = scanMyKad(created);

        // The licence is refused, and the user is told the scanner could not start.
        assertTrue(scan.recognizerView.isLicenceRefused());
        android.app.AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused.isShowing());
        assertEquals(scan.getString(R.string.ocr_error_message), messageOf(refused));

        recognize(scan, "850101-14-5678", "");
        OcrActivity ocr = created(created, OcrActivity.class);
        AppDriver.returnTo(ocr);
        assertTrue(ocr.isFinishing());
        assertEquals("1", shadowOf(ocr).getResultIntent().getStringExtra("isOcr"));

        // Back on the registration screen the preview shows the scanned number and the card image.
        AppDriver.returnTo(main);
        DialogFragment preview = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("OCRPreviewScreenDialogFragment");
        assertNotNull(preview);
        Dialog shown = preview.getDialog();
        assertEquals("850101145678", ((TextView) shown.findViewById(R.id.tv_ocr_preview_id_no)).getText().toString());
        assertNotNull(((android.widget.ImageView) shown.findViewById(R.id.iv_preview)).getDrawable());
        shown.findViewById(R.id.btn_preview_proceed).performClick();
        AppDriver.settle();

        ObjectNode form = registration("60135550000");
        assertNotNull("no registration on the server", form);
        assertEquals("Ahmad Bin Ali", form.path("fullname").asText());
        assertEquals("850101145678", form.path("nric").asText());
        assertEquals("1985-01-01", form.path("dateofbirth").asText());
        assertEquals("NO 12 JALAN MERANTI", form.path("address1").asText());
        assertEquals("TAMAN SERI", form.path("address2").asText());
        assertEquals("40000", form.path("postcode").asText());
        assertEquals("OCR", form.path("idcapturedmethod").asText());
        assertEquals("1", form.path("isocr").asText());
        assertFalse("the card image is sent", form.path("image").asText().isEmpty());
        assertTrue(server.backend.subscribers.get("60135550000").registered);
        assertNotNull(fragment(main, RegistrationSuccessFragment.class));
        AppDriver.later(6); // the result screen looks the new line up first
        assertTrue(AppDriver.texts(main).contains("6013 555 0000"));
    }

    /** A MyKad chip: the personal, photo and address files at the offsets ReaderEngine reads. */
    private static Reader.Card myKad() {
        byte[] personal = AppDriver.myKadPersonal("SITI BINTI OMAR", "900505105432", "P", new byte[]{0x19, (byte) 0x90, 0x05, 0x05});
        byte[] address = AppDriver.myKadAddress("NO 2 JALAN DUA", "TAMAN SATU", null);
        byte[] photo = new byte[3 + 510];
        Arrays.fill(photo, 3, photo.length, (byte) 'A');
        return AppDriver.myKad(personal, photo, address);
    }

    @Test
    public void cardReaderReadFillsTheRegistration() throws Exception {
        Activity main = identification("60135550001");
        RegistrationIdentificationFragment screen = fragment(main, RegistrationIdentificationFragment.class);

        // The reader was plugged in before; tapping it asks the system for the reader and says the card is not ready.
        UsbManager usb = (UsbManager) main.getSystemService(android.content.Context.USB_SERVICE);
        UsbDevice device = AppDriver.cardReaderDevice();
        shadowOf(usb).addOrUpdateUsbDevice(device, false);
        AppDriver.tapIn("ll_malaysian", "iv_dralevex_reader");
        assertEquals(main.getString(R.string.dialog_lbl_dralevex_desc), messageOf(ShadowDialog.getLatestDialog()));
        PendingIntent asked = screen.reader.permissionIntent;
        assertNotNull("the app asks for the reader", asked);

        // The system's dialog covers the screen while the user allows the reader; the system then answers
        // through the app's own PendingIntent, filling in the device and the grant.
        screen.onPause();
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        screen.onResume();
        asked.send(main, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        AppDriver.settle();
        assertTrue(screen.reader.reader.isOpened());
        // a granted reader raises no permission error
        assertNotEquals(main.getString(R.string.dralevex_reader_lbl_error_permission), messageOf(ShadowDialog.getLatestDialog()));

        // The customer's MyKad goes into the reader.
        screen.reader.reader.insertCard(myKad());
        AppDriver.settle();

        ObjectNode form = registration("60135550001");
        assertNotNull("no registration on the server", form);
        assertEquals("SITI BINTI OMAR", form.path("fullname").asText());
        assertEquals("900505105432", form.path("nric").asText());
        assertEquals("1990-05-05", form.path("dateofbirth").asText());
        assertEquals("Female", form.path("gender").asText());
        assertEquals("NO 2 JALAN DUA", form.path("address1").asText());
        assertEquals("TAMAN SATU", form.path("address2").asText());
        assertEquals("40000", form.path("postcode").asText());
        assertEquals("Shah Alam", form.path("city").asText());
        assertEquals("Selangor", form.path("state").asText());
        assertEquals("DraleVex Reader", form.path("idcapturedmethod").asText());
        assertFalse("the card's photo is sent", form.path("image").asText().isEmpty());
        assertTrue(server.backend.subscribers.get("60135550001").registered);
        assertNotNull(fragment(main, RegistrationSuccessFragment.class));
        AppDriver.later(6); // the result screen looks the new line up first
        assertTrue(AppDriver.texts(main).contains("6013 555 0001"));
    }

    @Test
    public void photoComesBackToTheFormAsAFile() throws Exception {
        Activity main = identification("60135550002");
        List<Activity> created = watchActivities();
        AppDriver.tapIn("ll_malaysian", "iv_camera");
        CameraActivity camera = created(created, CameraActivity.class);
        assertTrue(camera.getIntent().getStringExtra("imageFileType").startsWith("malaysianIc"));

        AppDriver.tap("btnCapture");
        assertTrue(AppDriver.find("btnDoneCapture").isEnabled());
        AppDriver.tap("btnDoneCapture");
        assertTrue(camera.isFinishing());
        String path = shadowOf(camera).getResultIntent().getStringExtra("camera.imagefile");
        File photo = new File(path);
        assertEquals(new File(main.getFilesDir(), camera.getIntent().getStringExtra("imageFileType") + ".jpg"), photo);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertEquals(600, Math.min(size.outWidth, size.outHeight));

        AppDriver.returnTo(main);
        RegistrationInformationFragment form = fragment(main, RegistrationInformationFragment.class);
        assertNotNull("the manual form opens", form);
        assertEquals(path, form.registrationForm.getImagePath());
    }

    @Test
    public void simSerialBarcodeFillsTheSelection() throws Exception {
        Activity main = registrationSelection();
        List<Activity> created = watchActivities();
        AppDriver.tapIn("ll_starter_pack", "iv_sim_serial_scan");
        OcrActivity ocr = created(created, OcrActivity.class);
        assertEquals(4, ocr.getIntent().getIntExtra("ARG_SCAN_MODE", 0));
        CustomBarScanActivity scan = created(created, CustomBarScanActivity.class);
        assertTrue(scan.recognizerView.isLicenceRefused());

        ((BarcodeRecognizer) scan.recognizerBundle.getRecognizers()[0]).getResult().setStringData("896012000000000123");
        scan.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
        AppDriver.settle();
        AppDriver.returnTo(ocr);
        assertEquals("896012000000000123", shadowOf(ocr).getResultIntent().getStringExtra("scannerReturnedBarcode"));
        AppDriver.returnTo(main);
        assertEquals("896012000000000123", ((TextView) AppDriver.in("ll_starter_pack", "et_serial_number")).getText().toString());
    }

    @Test
    public void scanAndReaderChecksStopTheRegistration() throws Exception {
        // An NRIC number that is not twelve digits: the scan screen offers a rescan of an invalid document.
        Activity main = identification("60135550000");
        List<Activity> created = watchActivities();
        CustomNRICScanActivity scan = scanMyKad(created);
        recognize(scan, "850101-14-567", "");
        OcrActivity ocr = created(created, OcrActivity.class);
        AppDriver.returnTo(ocr);
        DialogFragment invalid = (DialogFragment) ocr.getSupportFragmentManager().findFragmentByTag("DIALOG_RESCAN_MY_KAD");
        assertNotNull(invalid);
        assertEquals(ocr.getString(R.string.ocr_scan_invalid_document), messageOf(invalid.getDialog()));
        assertFalse(ocr.isFinishing());

        // The user asks for a rescan, and this time the card has expired: the registration screen refuses it.
        ((androidx.appcompat.app.AlertDialog) invalid.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        CustomNRICScanActivity rescan = (CustomNRICScanActivity) created.get(created.size() - 1);
        assertTrue(rescan != scan);
        recognize(rescan, "850101-14-5678", "01 MAC 2020");
        AppDriver.returnTo(ocr);
        AppDriver.returnTo(main);
        assertEquals(main.getString(R.string.ocr_scanning_nric_expired), messageOf(ShadowDialog.getLatestDialog()));
        assertNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("OCRPreviewScreenDialogFragment"));

        // No reader plugged in: tapping the reader says the card reader is not ready.
        AppDriver.tapIn("ll_malaysian", "iv_dralevex_reader");
        assertEquals(main.getString(R.string.dialog_lbl_dralevex_desc), messageOf(ShadowDialog.getLatestDialog()));
        assertNull(registration("60135550000"));

        // A card read only as uncertain still comes back with its number, marked "2" (not fully read).
        List<Activity> again = watchActivities();
        recognize(scanMyKad(again), "850101-14-5678", "", Recognizer.Result.State.Uncertain);
        OcrActivity partial = created(again, OcrActivity.class);
        AppDriver.returnTo(partial);
        assertTrue(partial.isFinishing());
        assertEquals("2", shadowOf(partial).getResultIntent().getStringExtra("isOcr"));
    }
}
