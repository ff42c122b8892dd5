package app.printer.command;

import android.graphics.Bitmap;

import app.printer.bluetooth.BitmapConverter;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap for printing: a page-mode print area (ESC W) followed by a raster bit image
 * (GS v 0) that BitmapConverter makes, a dot printed where the pixel is darker than half
 * brightness.
 */
public final class RasterEncoder {

    /** BitmapConverter's threshold, in percent of full brightness. */
    private static final int THRESHOLD = 50;

    private RasterEncoder() {
    }

    /**
     * @param x      left edge of the print area in dots (negative values are taken as 0)
     * @param y      top edge of the print area in dots
     * @param width  image width in dots; the bitmap is scaled to it
     * @param height image height in dots
     */
    public static byte[] encode(int x, int y, int width, int height, Bitmap bitmap) {
        x = Math.max(0, x);
        y = Math.max(0, y);
        int bytesPerRow = BitmapConverter.bytesPerRow(width);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ESC W xL xH yL yH dxL dxH dyL dyH: print area in page mode
        out.write(0x1b);
        out.write(0x57);
        writeShort(out, x);
        writeShort(out, y);
        writeShort(out, bytesPerRow * 8);
        writeShort(out, height);
        byte[] image = rasterBitImage(width, height, bitmap);
        out.write(image, 0, image.length);
        return out.toByteArray();
    }

    /**
     * GS v 0 with its header and the raster, as printed in standard mode at the current
     * justification.
     */
    public static byte[] rasterBitImage(int width, int height, Bitmap bitmap) {
        byte[] rgba = BitmapConverter.toRgb565Data(bitmap, width, height, false);
        return BitmapConverter.makeMonoRaster(rgba, width, height, THRESHOLD, true);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }
}
