package app.services;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.start.AppDriver;

/** What the user sees and touches in front: the newest shown dialog, else the activity (AppDriver sees the activity only). */
final class Screen {
    private Screen() {
    }

    static View root() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        }
        return AppDriver.top().getWindow().getDecorView();
    }

    static List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static View find(String idOrText) {
        View root = root();
        Activity a = AppDriver.top();
        int id = a.getResources().getIdentifier(idOrText, "id", a.getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) v = byText(root, idOrText);
        if (v == null) throw new IllegalArgumentException("nothing shown named " + idOrText + " in " + texts());
        return v;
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

    static void type(String idOrText, String text) {
        ((TextView) find(idOrText)).setText(text);
        AppDriver.settle();
    }

    static void tap(String idOrText) {
        View v = find(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // a finger on a disabled button does nothing
        if (v.isEnabled()) v.performClick();
        AppDriver.settle();
    }

    /** The seeded dealer staff logs in; the one-time printer reminder over the dashboard is dismissed. */
    static void login() {
        AppDriver.launch();
        AppDriver.type("et_login_msisdn", "60120000004");
        AppDriver.type("et_login_password", "Dealer2026");
        AppDriver.tap("btn_login");
        if (texts().contains("Select alert dialog cancel")) tap("Select alert dialog cancel");
    }

    /** A finger stroke across the view (the app's own SignatureView), as MotionEvents. */
    static void draw(String id) {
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
    static void pickFirstStaff() {
        ((android.widget.Spinner) find("spinner_contact_name")).setSelection(1);
        AppDriver.settle();
        tap("btn_done");
    }
}
