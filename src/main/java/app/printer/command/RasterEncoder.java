package app.printer.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap as a page-mode print area (ESC W) followed by a raster bit image (GS v 0):
 * one bit per dot, most significant bit leftmost, a dot printed where the pixel is dark.
 */
public final class RasterEncoder {

    private RasterEncoder() {
    }

    /**
     * @param x      left edge of the print area in dots (negative values are taken as 0)
     * @param y      top edge of the print area in dots
     * @param width  image width in dots; the bitmap is read over this width
     * @param height image height in dots
     */
    public static byte[] encode(int x, int y, int width, int height, Bitmap bitmap) {
        x = Math.max(0, x);
        y = Math.max(0, y);
        width = Math.min(width, bitmap.getWidth());
        height = Math.min(height, bitmap.getHeight());
        int bytesPerRow = (width + 7) / 8;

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
     * GS v 0 m xL xH yL yH d...: the raster bit image alone, as printed in standard mode at the
     * current justification.
     */
    public static byte[] rasterBitImage(int width, int height, Bitmap bitmap) {
        width = Math.min(width, bitmap.getWidth());
        height = Math.min(height, bitmap.getHeight());
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // GS v 0 m xL xH yL yH: raster bit image, normal density
        out.write(0x1d);
        out.write(0x76);
        out.write(0x30);
        out.write(0x00);
        writeShort(out, bytesPerRow);
        writeShort(out, height);

        int[] row = new int[width];
        for (int r = 0; r < height; r++) {
            bitmap.getPixels(row, 0, width, 0, r, width, 1);
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int col = b * 8 + bit;
                    if (col < width && isDark(row[col])) {
                        value |= 0x80 >> bit;
                    }
                }
                out.write(value);
            }
        }
        return out.toByteArray();
    }

    private static boolean isDark(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return luminance < 128;
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }
}
