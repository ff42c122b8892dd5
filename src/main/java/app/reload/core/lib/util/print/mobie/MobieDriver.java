package app.reload.core.lib.util.print.mobie;

import android.graphics.Bitmap;

import app.printer.bluetooth.GenericDriver;

/**
 * The Mobie printer's driver: the generic ESC/POS driver, with images printed at their own size.
 */
public class MobieDriver extends GenericDriver {

    public MobieDriver(String address) {
        super(address);
    }

    public void printImage(Bitmap bitmap, int alignment) {
        if (bitmap != null) {
            printImage(bitmap, bitmap.getWidth(), alignment);
        }
    }
}
