/*
 * Turns an Android Bitmap into printer-ready bytes. printBitmap scales the image to a target width
 * and unpacks it into an RGBA byte array with 4 bytes per pixel in row-major order. It can then
 * convert that array in place to gray and error-diffuse it, and finally packs it into either a
 * one-bit-per-pixel raster or banded ESC * column images. The RGBA array is the shared
 * intermediate: later stages index it as (width * y + x) * 4 and read only the first three
 * channels. Order matters, because applyDithering reads channel 0 alone and relies on toGrayscale
 * having put gray there first.
 */
package app.printer.bluetooth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BitmapConverter {
    private static final String TAG = "printer.bitmapManager";

    /**
     * threshold is a percentage of 255 for the final black/white cut. imageMode 8 or 24 selects
     * banded ESC * output, and any other value selects the headerless raster. feedMaxLine is used
     * only as the ESC $ position of each band. Example: threshold 10050 turns on auto leveling,
     * leaves 50 as the cut and sets dither mode 1.
     */
    public static byte[] printBitmap(Bitmap image, int decodeSize, int threshold, int imageMode, boolean dithering, int feedMaxLine) {
        // gap becomes the quantize mode for applyDithering: 2 gives four gray levels and 1 gives
        // pure black and white.
        int gap = 2;
        boolean adjust = false;

        // A threshold of 10000 or more requests auto leveling and two-level diffusion
        if (threshold >= 10000) {
            adjust = true;
            threshold -= 10000;
            gap = 1;
        }

        // A zero threshold is raised to 1, so makeMonoRaster never takes its all-dots branch from
        // here, and the cut becomes 2 of 255.
        if (threshold == 0) {
            threshold = 1;
        }

        // Height keeps the aspect ratio and is truncated; for example, 1000x500 scaled to width
        // 384 gives 192 rows.
        int height = scaledHeight(image, decodeSize);

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "oriSize=[" + image.getHeight() + "," + image.getWidth() + "], scaled=[" + height + "," + decodeSize + "]");
        }

        byte[] prnData;
        if (dithering) {
            // With dithering, the scaling uses the filter flag for smoother edges, and the pixels
            // are then gray-converted and diffused in place before packing.
            prnData = toRgb565Data(image, decodeSize, height, true);
            toGrayscale(prnData, decodeSize, height, adjust);
            applyDithering(prnData, decodeSize, height, gap);
        } else {
            // Without dithering, colors go straight to the threshold stage, where a pixel stays
            // light only if all three channels pass the cut.
            prnData = toRgb565Data(image, decodeSize, height, false);
        }

        return imageMode != 8 &&
                imageMode != 24
                ? makeMonoRaster(prnData, decodeSize, height, threshold, false)
                : makeEscBitImage(prnData, decodeSize, height, threshold, imageMode, feedMaxLine);
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    public static int extractRed(int rgb) {
        // Each extractor moves a 5- or 6-bit RGB565 field to the top of an 8-bit range and adds
        // half a step. Full fields give 252 for red and blue and 254 for green, so white never
        // reaches 255.
        return ((rgb & 0xF800) >> 8) + 4;
    }

    public static int extractGreen(int rgb) {
        return ((rgb & 0x07E0) >> 3) + 2;
    }

    public static int extractBlue(int rgb) {
        return ((rgb & 0x001F) << 3) + 4;
    }

    public static byte[] toRgb565Data(Bitmap original, int width, int height, boolean isDithering) {
        // createScaledBitmap can hand back the source object itself when the size already matches.
        // The hashCode comparison below keeps the caller's bitmap from being recycled in that
        // case.
        Bitmap scaled = Bitmap.createScaledBitmap(original, width, height, isDithering);

        Bitmap rgbBitmap = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        paint.setDither(false);
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        Canvas canvas = new Canvas();

        canvas.setBitmap(rgbBitmap);
        // Painting white first makes transparent source pixels come out white, meaning no dot, in
        // the RGB565 copy, which has no alpha.
        canvas.drawRect(0, 0, width, height, bgPaint);
        canvas.drawBitmap(scaled, 0, 0, paint);

        if (scaled.hashCode() != original.hashCode()) {
            scaled.recycle();
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "source image has alpha channel. ( converted to RGB565: 16bit )");
        }

        ByteBuffer buffer = ByteBuffer.allocate(width * height * 2);
        rgbBitmap.copyPixelsToBuffer(buffer);

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "scaledImage " + rgbBitmap.getConfig());
        }

        if (original.hashCode() != rgbBitmap.hashCode()) {
            rgbBitmap.recycle();
        }

        ((Buffer) buffer).position(0);

        // copyPixelsToBuffer leaves the position at the end, so the reset just above is what makes
        // remaining() report the full pixel byte count instead of zero.
        byte[] rgbData = rgb565ToRgba(buffer, buffer.remaining(), width, height);
        ((Buffer) buffer).clear();

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "prnDataSize " + rgbData.length + "[" + rgbData.length + "]");
        }

        return rgbData;
    }

    /**
     * Rounds up to whole bytes: width 384 gives 48 and width 385 gives 49.
     */
    public static int bytesPerRow(int width) {
        return (width / 8) + (width % 8 != 0 ? 1 : 0);
    }

    public static int scaledHeight(Bitmap image, int newWidth) {
        return (int) ((((double) newWidth) / image.getWidth()) * image.getHeight());
    }

    public static int combineBytes(byte hi, byte lo) {
        return (hi & 0xFF) << 8 | (lo & 0xFF);
    }

    /**
     * Reads each pixel's two bytes in little-endian order, with the second byte high, using
     * absolute gets, so the buffer position is ignored. sizeBytes must equal width * height * 2
     * for the output to be filled exactly. Alpha is always 255.
     */
    public static byte[] rgb565ToRgba(ByteBuffer buffer, int sizeBytes, int width, int height) {
        byte[] rgba = new byte[width * height * 4];
        int rgbaIndex = 0;

        for (int i = 0; i < sizeBytes; i += 2) {
            byte b0 = buffer.get(i + 1);
            byte b1 = buffer.get(i);

            int rgb565 = combineBytes(b0, b1);
            int r = extractRed(rgb565);
            int g = extractGreen(rgb565);
            int b = extractBlue(rgb565);

            rgba[rgbaIndex++] = (byte) r;
            rgba[rgbaIndex++] = (byte) g;
            rgba[rgbaIndex++] = (byte) b;
            rgba[rgbaIndex++] = (byte) 255;
        }

        return rgba;
    }

    /**
     * Returns 1, meaning print a dot, unless all three channels strictly exceed the cut. Example:
     * threshold 50 gives limit 127, so a gray 128 pixel returns 0 and a gray 127 pixel returns 1.
     */
    public static byte thresholdPixel(byte r, byte g, byte b, int threshold) {
        int limitVal = 255 * threshold / 100;

        if (toUnsigned(r) > limitVal && toUnsigned(g) > limitVal && toUnsigned(b) > limitVal) {
            return 0;
        }

        return 1;
    }

    /**
     * Replaces the first three channels with a green-weighted luminance and leaves alpha
     * untouched. Each result is counted in a 256-bin histogram for the optional leveling pass.
     */
    public static void toGrayscale(byte[] rgba, int width, int height, boolean autoLevel) {
        int[] grayHistogram = new int[256];

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "start to make GRAY SCALE with Auto Leveling");
        }

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixelIndex = (width * y + x) * 4;
                int red = toUnsigned(rgba[pixelIndex]);
                int green = toUnsigned(rgba[pixelIndex + 1]);
                int blue = toUnsigned(rgba[pixelIndex + 2]);
                int gray = (int) (red * 0.2125 + green * 0.7154 + blue * 0.0721);

                rgba[pixelIndex] = rgba[pixelIndex + 1] = rgba[pixelIndex + 2] = (byte) gray;
                grayHistogram[gray & 0xFF]++;
            }
        }

        // Auto leveling maps each gray to its cumulative count scaled to 0..255. Example: four
        // pixels 0, 0, 100 and 200 give cumulative counts 2, 3 and 4, and so new values 128, 191
        // and 255.
        if (autoLevel) {
            float scale = (float) (255.0 / (width * height));

            // Cumulative histogram for equalization
            for (int i = 1; i < 256; i++) {
                grayHistogram[i] += grayHistogram[i - 1];
            }

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixelIndex = (width * y + x) * 4;
                    // The byte cast stores 128..255 as negative numbers, but the bit pattern still
                    // reads back as 128..255 through toUnsigned and the & 0xFF masks.
                    byte scaledGray = (byte) Math.round(grayHistogram[rgba[pixelIndex] & 0xFF] * scale);

                    rgba[pixelIndex] = scaledGray > 255 ? (byte) 255 : scaledGray;
                    rgba[pixelIndex + 1] = rgba[pixelIndex + 2] = rgba[pixelIndex];
                }
            }
        }
    }

    /**
     * Mode 1 gives two levels. Mode 2 gives four (32, 96, 160, 224) and mode 3 gives eight (16 to
     * 240), each the middle of its band. Example: 150 in mode 2 gives 2 * 64 + 32 = 160. Any other
     * mode acts like mode 1.
     */
    public static int quantize(int value, int mode) {
        switch (mode) {
            case 1:
                return value >= 128 ? 255 : 0;
            case 2:
                return (byte) (value / 64) * 64 + 32;
            case 3:
                return (byte) (value / 32) * 32 + 16;
            default:
                return value >= 128 ? 255 : 0;
        }
    }

    // Error diffusion on the first channel, result copied to all three color channels
    public static void applyDithering(byte[] rgba, int width, int height, int mode) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "make_diffusion_image_data: " + mode);
        }

        // Pixels are visited in raster order, so error only flows to the right and to the row
        // below, which have not been quantized yet.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double newPixel;
                byte quantizedColor;

                int baseIndex = (width * y + x) * 4;
                int pixelValue = toUnsigned(rgba[baseIndex + 0]);
                int quantizedValue = quantize(pixelValue, mode);

                // The error is spread with weights 7/16, 3/16, 5/16 and 1/16 to the right,
                // bottom-left, bottom and bottom-right neighbors, each clamped to 0..255. Example:
                // 100 in mode 1 becomes 0 with error 100, so the right neighbor gains 43.75 and
                // the pixel below gains 31.25.
                int quantizationError = pixelValue - quantizedValue;
                rgba[baseIndex + 0] = (byte) quantizedValue;

                if (x + 1 < width) {
                    int rightIndex = (width * y + (x + 1)) * 4 + 0;
                    newPixel = toUnsigned(rgba[rightIndex]) + (quantizationError * 0.4375);

                    if (newPixel < 0)
                        rgba[rightIndex] = 0;
                    else if (newPixel >= 0 && newPixel < 255)
                        rgba[rightIndex] = (byte) (int) Math.round(newPixel);
                    else
                        rgba[rightIndex] = (byte) 255;
                }

                if (y + 1 < height && x - 1 >= 0) {
                    int bottomLeftIndex = (width * (y + 1) + (x - 1)) * 4 + 0;
                    newPixel = toUnsigned(rgba[bottomLeftIndex]) + (quantizationError * 0.1875);

                    if (newPixel < 0)
                        rgba[bottomLeftIndex] = 0;
                    else if (newPixel >= 0 && newPixel < 255)
                        rgba[bottomLeftIndex] = (byte) (int) Math.round(newPixel);
                    else
                        rgba[bottomLeftIndex] = (byte) 255;
                }

                if (y + 1 < height) {
                    int bottomIndex = (width * (y + 1) + x) * 4 + 0;
                    newPixel = toUnsigned(rgba[bottomIndex]) + (quantizationError * 0.3125);

                    if (newPixel < 0)
                        rgba[bottomIndex] = 0;
                    else if (newPixel >= 0 && newPixel < 255)
                        rgba[bottomIndex] = (byte) (int) Math.round(newPixel);
                    else
                        rgba[bottomIndex] = (byte) 255;
                }

                if (y + 1 < height && x + 1 < width) {
                    int bottomRightIndex = (width * (y + 1) + (x + 1)) * 4 + 0;
                    newPixel = toUnsigned(rgba[bottomRightIndex]) + (quantizationError * 0.0625);

                    if (newPixel < 0)
                        rgba[bottomRightIndex] = 0;
                    else if (newPixel >= 0 && newPixel < 255)
                        rgba[bottomRightIndex] = (byte) (int) Math.round(newPixel);
                    else
                        rgba[bottomRightIndex] = (byte) 255;
                }

                // Channels 1 and 2 are written only here, so later stages that check all three
                // channels see the dithered value.
                quantizedColor = (byte) quantizedValue;
                rgba[baseIndex + 0] = quantizedColor;
                rgba[baseIndex + 1] = quantizedColor;
                rgba[baseIndex + 2] = quantizedColor;
            }
        }
    }

    /**
     * Packs eight pixels per byte with the leftmost pixel in the most significant bit, and pads
     * each row to a whole byte; a set bit means a dot. With useHeader, an 8-byte GS v 0 header
     * gives the byte width and the height as little-endian pairs.
     */
    public static byte[] makeMonoRaster(byte[] rgba, int width, int height, int threshold, boolean useHeader) {
        int rowBytes = bytesPerRow(width);
        int bufferLength = rowBytes * height;
        byte[] result;
        int headerOffset = 0;

        if (useHeader) {
            bufferLength += 8;
            headerOffset = 8;
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "makeMonoGsvData[" + rgba.length + "]:" + bufferLength);
        }

        result = new byte[bufferLength];

        // GS v 0 raster bit image header
        if (useHeader) {
            result[0] = 0x1D;
            result[1] = 'v';
            result[2] = '0';
            result[3] = 0x00;
            result[4] = (byte) (rowBytes % 256);
            result[5] = (byte) (rowBytes / 256);
            result[6] = (byte) (height % 256);
            result[7] = (byte) (height / 256);
        }

        int resultIndex = headerOffset;
        for (int y = 0; y < height; y++) {
            int counter = 0;
            for (int x = 0; x < width; x++) {
                int baseIndex = (width * y + x) * 4;
                int pixelValue;

                if (threshold == 0) {
                    pixelValue = 1;
                } else {
                    // Unlike thresholdPixel, a channel equal to the cut counts as light: threshold
                    // 50 gives limit 127, so gray 127 leaves no dot here.
                    int limitVal = (int) (threshold * 255.0 / 100.0);
                    pixelValue = (toUnsigned(rgba[baseIndex]) >= limitVal && toUnsigned(rgba[baseIndex + 1]) >= limitVal && toUnsigned(rgba[baseIndex + 2]) >= limitVal) ? 0 : 1;
                }

                int bitPosition = 7 - x % 8;
                // Bits are added into a zero-filled array, and each bit position is set at most
                // once, so the addition works like an OR.
                result[resultIndex] = (byte) (toUnsigned(result[resultIndex]) + (pixelValue << bitPosition));

                if (counter == 7) {
                    resultIndex++;
                    counter = 0;
                } else {
                    counter++;
                }
            }
            // A partly filled last byte still takes a whole byte; for example, width 10 uses two
            // bytes per row, with only the top two bits of the second one used.
            if (counter != 0) {
                resultIndex++;
            }
        }

        return result;
    }

    // Each slice: ESC $ (absolute position), then ESC * (bit image) with column data
    public static byte[] makeEscBitImage(byte[] rgba, int width, int height, int threshold, int escParam, int totalLines) {
        // halfK counts bands of escParam rows, rounded up, and each band takes 9 command bytes
        // plus bytesPerRow bytes per column. Example: height 50 with escParam 24 gives 3 bands of
        // 3 bytes per column, and rows 50 to 71 of the last band are padded with no dot.
        int halfK = height / escParam + (height % escParam != 0 ? 1 : 0);
        int bytesPerRow = escParam / 8;
        int resultSize = (width * bytesPerRow + 9) * halfK;
        byte[] result = new byte[resultSize];
        byte[] rowBuffer = new byte[escParam];
        int resultIndex = 0;

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "heightDot=[" + halfK + "], height=[" + height + "], width=[" + width + "]");
        }

        // totalLines is split into a low and high byte and repeated in the ESC $ command of every
        // band.
        byte lo_bl = (byte) (totalLines % 256);
        byte hi_bl = (byte) (totalLines / 256);

        for (int sliceY = 0; sliceY < height; sliceY += escParam) {
            result[resultIndex++] = 0x1B;
            result[resultIndex++] = 0x24;
            result[resultIndex++] = lo_bl;
            result[resultIndex++] = hi_bl;

            result[resultIndex++] = 0x1B;
            result[resultIndex++] = 0x2A;

            // m = 33 selects the 24-dot double-density mode of ESC *, and m = 1 selects the 8-dot
            // double-density mode.
            if (escParam == 24) {
                result[resultIndex++] = 33;
            } else if (escParam == 8) {
                result[resultIndex++] = 1;
            }

            result[resultIndex++] = (byte) (width % 256);
            result[resultIndex++] = (byte) (width / 256);

            for (int x = 0; x < width; x++) {
                for (int bandY = 0; bandY < escParam; bandY++) {
                    int currentY = sliceY + bandY;

                    if (currentY < height) {
                        int baseIndex = (currentY * width + x) * 4;
                        rowBuffer[bandY] = thresholdPixel(rgba[baseIndex + 0], rgba[baseIndex + 1], rgba[baseIndex + 2], threshold);
                    } else {
                        rowBuffer[bandY] = 0;
                    }
                }

                // Within a column, the topmost row of each group of eight goes into the most
                // significant bit.
                for (int i = 0; i < bytesPerRow; i++) {
                    byte value = 0;
                    int index = i * 8;
                    value += (rowBuffer[index + 0] == 1) ? 0x80 : 0;
                    value += (rowBuffer[index + 1] == 1) ? 0x40 : 0;
                    value += (rowBuffer[index + 2] == 1) ? 0x20 : 0;
                    value += (rowBuffer[index + 3] == 1) ? 0x10 : 0;
                    value += (rowBuffer[index + 4] == 1) ? 0x8 : 0;
                    value += (rowBuffer[index + 5] == 1) ? 0x4 : 0;
                    value += (rowBuffer[index + 6] == 1) ? 0x2 : 0;
                    value += (rowBuffer[index + 7] == 1) ? 0x1 : 0;
                    result[resultIndex++] = value;
                }
            }
        }

        return result;
    }
}
