package app.start;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): mvn -B test -Dtest=StartApp [-Dsteps="type:ID=TEXT;tap:ID_OR_TEXT;..."] [-Dlog=true].
 * Starts the backend stand-in and the app, does each step, and after each prints the screen's texts and
 * writes target/screens/NN.png.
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
                AppDriver.type(kv[0], kv[1]);
            } else if (step.startsWith("tap:")) {
                AppDriver.tap(step.substring(4));
            }
            show(n++, step);
        }
    }

    private static void show(int n, String step) throws Exception {
        System.out.println("== screen " + n + " after " + step + ": " + AppDriver.top().getClass().getSimpleName());
        for (String t : AppDriver.texts(AppDriver.top())) System.out.println("   " + t);
        System.out.println("   (picture: " + AppDriver.screenshot(String.format("%02d", n)).getPath() + ")");
    }
}
