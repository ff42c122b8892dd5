package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.TestBackend;
import com.selmezo.bravodex2.activities.LauncherActivity;

/**
 * Runs the app in Robolectric as Android would: the backend stand-in on a free local port (the app's base URL
 * setting points at it), the application from the manifest, LauncherActivity, then what the user types and taps.
 */
public class AppDriver {
    /** Starts the backend and points the app at it; call before the application is created (@BeforeClass). */
    public static BackendServer backend() throws Exception {
        return TestBackend.start();
    }

    /** A phone with a SIM; grants the manifest's permissions, as the user would at the prompt; starts the launcher. */
    public static Activity launch() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                .setSubscriberId("502190000000001");
        app.grantPermissions(permissions());
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        settle();
        return current(c.get());
    }

    static String[] permissions() {
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                            android.content.pm.PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /** Runs the main looper while the app's background calls come back, until the screen stops changing. */
    public static void settle() {
        String last = null;
        int same = 0;
        for (int i = 0; i < 600 && same < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            String now = String.join("|", texts(top()));
            same = now.equals(last) ? same + 1 : 0;
            last = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The activity in front: the one the last started intent opened, if any. */
    public static Activity top() {
        return current(null);
    }

    private static Activity current(Activity fallback) {
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                topActivity = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if (fallback != null) {
            topActivity = fallback;
        }
        return topActivity;
    }

    private static Activity topActivity;

    /** The texts a user sees: every shown TextView (buttons and fields too), in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        if (a != null) collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (h != null && h.length() > 0) out.add("[" + h + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Finds a shown view by its id name, or else by its text. */
    public static View find(String idOrText) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idOrText, "id", a.getPackageName());
        View v = id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
        return v != null ? v : byText(a.getWindow().getDecorView(), idOrText);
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

    public static void type(String idOrText, String text) {
        ((TextView) find(idOrText)).setText(text);
        settle();
    }

    public static void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing shown named " + idOrText);
        // a finger on a label taps the row or tile it sits in
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** Draws the screen into a PNG file. */
    public static File screenshot(String name) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The activity in front has finished (a camera, a scanner): its result goes back to the caller, in front again. */
    public static Activity returnTo(Activity caller) {
        Activity done = top();
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        topActivity = caller;
        settle();
        return caller;
    }
}
