package app.start;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the user sees and touches in front: the newest shown dialog, else the activity (AppDriver sees the activity only). */
public final class Screens {
    private Screens() {
    }

    /** The newest dialog or sheet still showing, or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    public static View root() {
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return AppDriver.top().getWindow().getDecorView();
    }

    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    /** The texts of the dialog in front; none if no dialog is showing. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) collect(d.getWindow().getDecorView(), out);
        return out;
    }

    /** The shown texts under a view, in layout order. */
    public static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static View find(String idOrText) {
        View root = root();
        int id = AppDriver.id(idOrText);
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) v = AppDriver.byText(root, idOrText);
        if (v == null) throw new IllegalArgumentException("nothing shown named " + idOrText + " in " + texts());
        return v;
    }

    public static void type(String idOrText, String text) {
        ((TextView) find(idOrText)).setText(text);
        AppDriver.settle();
    }

    public static void tap(String idOrText) {
        press(find(idOrText));
        AppDriver.settle();
    }

    /** A finger on the view: it taps the row or tile a label sits in; on a disabled control it does nothing (false). */
    public static boolean press(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (!v.isEnabled()) return false;
        v.performClick();
        return true;
    }

    /** The last shown view with this text: a sheet's button comes after a title of the same words. */
    public static View last(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        View found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = last(((ViewGroup) v).getChildAt(i), text);
                if (f != null) found = f;
            }
        }
        return found;
    }

    /** Taps the last shown view with this text in the dialog in front (a sheet's button comes after its title). */
    public static void tapDialog(String text) {
        View v = last(dialog().getWindow().getDecorView(), text);
        if (v == null) throw new IllegalArgumentException("no " + text + " in " + dialogTexts());
        v.performClick();
        AppDriver.settle();
    }

    // ---- dialog fragments (plan and number pickers, error sheets) ----

    /** The dialog fragments shown, top one last. */
    public static List<View> dialogFragmentRoots() {
        List<View> roots = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) AppDriver.top()).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialogFragment)) continue;
            Dialog d = ((DialogFragment) f).getDialog();
            if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    /** A view by id or text in the shown dialog fragments, top one first. */
    public static View inDialogFragment(String idOrText) {
        List<View> roots = dialogFragmentRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = AppDriver.id(idOrText) == 0 ? null : roots.get(i).findViewById(AppDriver.id(idOrText));
            if (v == null) v = AppDriver.byText(roots.get(i), idOrText);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no dialog shows " + idOrText);
    }

    public static void tapInDialogFragment(String idOrText) {
        View v = inDialogFragment(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppDriver.settle();
    }

    public static List<String> dialogFragmentTexts() {
        List<String> out = new ArrayList<>();
        for (View root : dialogFragmentRoots()) collect(root, out);
        return out;
    }

    // ---- jobs ----

    /** The seeded dealer staff logs in; the one-time printer reminder over the dashboard is dismissed. */
    public static void login() {
        AppDriver.login("60120000004");
        if (texts().contains("Set up printer")) tap("Cancel");
    }

    /** A finger stroke across the view (the app's own SignatureView), as MotionEvents. */
    public static void draw(String id) {
        View pad = find(id);
        long t = android.os.SystemClock.uptimeMillis();
        int[][] points = {{10, 10}, {60, 40}, {120, 20}, {180, 60}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 10, action, points[i][0], points[i][1], 0);
            pad.dispatchTouchEvent(e);
            e.recycle();
        }
        AppDriver.settle();
    }

    /** The staff picker: the first staff member under the placeholder row, then Done. */
    public static void pickFirstStaff() {
        ((android.widget.Spinner) find("spinner_contact_name")).setSelection(1);
        AppDriver.settle();
        tap("btn_done");
    }

    /** Enter information on a summary -> the staff picker: the first staff member, then Done. */
    public static void enterFirstStaff() {
        tap("tv_enter_information");
        pickFirstStaff();
    }

    /** The customer taps the signature field, signs on the app's signature pad and taps Done. */
    public static void sign(String tapHere) {
        tap(tapHere);
        draw("signature_view");
        tap("btn_signature_done");
    }

    /** The dealer staff logs in -> Services -> the service's tile -> Next past its introduction. */
    public static void openService(String tile) {
        login();
        tap("Services");
        tap(tile);
        tap("btn_next");
    }

    /** Top up -> a number on the dial pad (the special offers dismissed) -> the amount -> Reload now. */
    public static void startTopUp(String localNumber, String ringgit) {
        AppDriver.tap("Top up");
        AppDriver.type("et_msisdn", localNumber);
        AppDriver.tap("btn_check_msisdn");
        if (dialog() != null) dialog().dismiss(); // the special offers
        AppDriver.settle();
        AppDriver.type("et_topup_amount", ringgit);
        AppDriver.tap("btn_topup_reload");
    }
}
