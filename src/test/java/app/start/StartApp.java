package app.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): mvn -B test -Dtest=StartApp [-Dsteps="type:ID=TEXT;tap:ID_OR_TEXT;..."] [-Dlog=true].
 * Starts the backend stand-in and the app, does each step, and after each prints the screen's texts, and those of
 * each dialog showing over it, and writes target/screens/NN.png with the dialogs drawn where their windows put them.
 * A step looks in the dialog in front first, then in the activity; `type:ID=?` asks for the text on the terminal.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void backend() throws Exception {
        System.out.println("backend: " + AppDriver.backend().getBaseUrl());
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        AppDriver.launch();
        show(0, "start");
        int n = 1;
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((TextView) find(kv[0])).setText("?".equals(kv[1]) ? ask(kv[0]) : kv[1]);
            } else if (step.startsWith("tap:")) {
                if (!Screens.press(find(step.substring(4)))) {
                    System.out.println("-- " + step.substring(4) + " is not enabled: the tap does nothing");
                }
            }
            AppDriver.settle();
            show(n++, step);
        }
    }

    /** The user reads what to type (a TAC sent by SMS) and types it on the terminal. */
    private static String ask(String field) throws Exception {
        System.out.print("type " + field + ": ");
        System.out.flush();
        try (BufferedReader tty = new BufferedReader(new FileReader("/dev/tty"))) {
            return tty.readLine().trim();
        }
    }

    /** A shown view by id name or text: in the dialog in front (the last with the text: a sheet's button comes after its title), else in the activity. */
    private static View find(String idOrText) {
        List<Dialog> dialogs = showing(AppDriver.top());
        if (!dialogs.isEmpty()) {
            View root = dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
            View v = AppDriver.id(idOrText) == 0 ? null : root.findViewById(AppDriver.id(idOrText));
            if (v == null) v = Screens.last(root, idOrText);
            if (v != null) return v;
        }
        View v = AppDriver.find(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing shown named " + idOrText);
        return v;
    }

    /** The dialogs showing over the activity, oldest first: none of a finished activity's. */
    private static List<Dialog> showing(Activity a) {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && !out.contains(d) && (c == a || !(c instanceof Activity) || !((Activity) c).isFinishing())) out.add(d);
        }
        return out;
    }

    /** The dialog fragment that shows the dialog, else the dialog's own class. */
    private static String name(Activity a, Dialog d) {
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == d) return f.getClass().getSimpleName();
            }
        }
        return d.getClass().getSimpleName();
    }

    private static void show(int n, String step) throws Exception {
        Activity a = AppDriver.top();
        System.out.println("== screen " + n + " after " + step + ": " + a.getClass().getSimpleName());
        for (String t : AppDriver.texts(a)) System.out.println("   " + t);
        List<Dialog> dialogs = showing(a);
        for (Dialog d : dialogs) {
            System.out.println("   -- over it, dialog " + name(a, d) + ":");
            List<String> texts = new ArrayList<>();
            AppDriver.collect(d.getWindow().getDecorView(), texts);
            for (String t : texts) System.out.println("      " + t);
        }
        System.out.println("   (picture: " + screenshot(a, dialogs, String.format("%02d", n)).getPath() + ")");
    }

    /** Draws the activity's window and, over it, each dialog's where its window puts it, dimmed behind as it asks. */
    private static File screenshot(Activity a, List<Dialog> dialogs, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog d : dialogs) {
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            View dv = d.getWindow().getDecorView();
            Rect place = new Rect();
            Gravity.apply(Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR), dv.getWidth(), dv.getHeight(),
                    new Rect(0, 0, w, h), lp.x, lp.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            dv.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
