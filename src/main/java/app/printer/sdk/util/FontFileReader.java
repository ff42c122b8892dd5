package app.printer.sdk.util;

/**
 * Reads a downloadable font file (ks5601, big5, gb2312, shift_jis) into the bytes sent to the
 * printer.
 */
public final class FontFileReader {

    private FontFileReader() {
    }

    /**
     * The font file is stored as the printer receives it; a missing file gives nothing to send.
     */
    public static byte[] load(byte[] fontFile) {
        if (fontFile == null) {
            return new byte[0];
        }
        byte[] copy = new byte[fontFile.length];
        System.arraycopy(fontFile, 0, copy, 0, fontFile.length);
        return copy;
    }
}
