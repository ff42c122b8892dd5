package d.f.a.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selmezo.bravodex2.R;

import app.lib.AppConstants;
import app.login2.LoginProfile;
import app.printer.BixolonPrinter;
import app.printer.GenericPrinter;
import app.printer.MobiePrinter;
import app.printer.PinTemplate;
import app.printer.TemplatePrinter;
import app.printer.WooSimPrinter;
import app.printer.ZebraPrinter;
import app.update.ResponseDispatcher;
import app.util.DateUtil;
import app.util.printer.PrinterConnection;

import java.util.Date;

/**
 * Creates the printer connection for the chosen printer model, builds soft PIN slips and prints
 * them off the main thread, reporting back through a ResponseDispatcher.
 */
public final class PrinterHelper {

    private static final String TAG = "PrinterHelper";

    private PrinterHelper() {
    }

    /**
     * A connection to the printer at macAddress for the given model, not yet connected; null for an
     * unknown model. Bixolon and Zebra report through a Handler on the calling thread's Looper.
     */
    public static PrinterConnection createPrinterConnection(String macAddress, FragmentActivity activity, AppConstants.PrinterModel model) {
        if (model == null) {
            return null;
        }
        switch (model) {
            case Bixolon:
                return new BixolonPrinter(activity, macAddress);
            case Zebra:
                return new ZebraPrinter(activity, macAddress);
            case WooSim:
                return new WooSimPrinter(macAddress);
            case PrintCube:
                return new GenericPrinter(macAddress);
            case Mobie:
                return new MobiePrinter(macAddress);
            default:
                return null;
        }
    }

    /**
     * A slip with the outlet's name and address from the logged-in profile, today's date and
     * time, and the given tax line; the caller fills in the PIN. Null without an activity.
     */
    public static PinTemplate createPinTemplate(FragmentActivity activity, String gstMessage) {
        if (activity == null) {
            return null;
        }
        LoginProfile profile = new LoginProfile(activity);
        Date now = new Date();
        PinTemplate template = new PinTemplate();
        template.setDealerOutletName(profile.getProfileName());
        template.setDealerOutletAddress(profile.getProfileAddress());
        template.setTopUpDate(DateUtil.formatDate("dd/MM/yyyy", now));
        template.setTopUpTime(DateUtil.formatDate("HH:mm", now));
        template.setGstMessage(gstMessage);
        return template;
    }

    /**
     * Prints the template on a worker thread with a fresh logo (a printer may recycle it). The
     * dispatcher hears handleResult after a successful print, or handleEvent when the printer was
     * not connected or printing failed, on its Handler's thread.
     */
    public static void printTemplate(FragmentActivity activity, final TemplatePrinter printer, final ResponseDispatcher dispatcher) {
        if (activity != null) {
            printer.setLogo(loadLogo(activity));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean[] failed = {false};
                try {
                    printer.print(new TemplatePrinter.PrintCallback() {
                        @Override
                        public void onError() {
                            failed[0] = true;
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                } catch (RuntimeException e) {
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, "printTemplate", e);
                    }
                    failed[0] = true;
                }
                if (dispatcher == null) {
                    return;
                }
                final PinTemplate template = printer.getTemplate();
                Runnable report = new Runnable() {
                    @Override
                    public void run() {
                        if (failed[0]) {
                            dispatcher.handleEvent(template);
                        } else {
                            dispatcher.handleResult(template);
                        }
                    }
                };
                Handler handler = dispatcher.getHandler();
                if (handler != null) {
                    handler.post(report);
                } else {
                    report.run();
                }
            }
        }, TAG).start();
    }

    /**
     * The brand logo as a bitmap, drawn from its drawable when it does not decode directly.
     */
    public static Bitmap loadLogo(Context context) {
        Resources resources = context.getResources();
        Bitmap logo = BitmapFactory.decodeResource(resources, R.drawable.hero_logo_red_new_crop_bg);
        if (logo != null) {
            return logo;
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.hero_logo_red_new_crop_bg);
        if (drawable == null) {
            drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 384;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 120;
        logo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(logo);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return logo;
    }
}
