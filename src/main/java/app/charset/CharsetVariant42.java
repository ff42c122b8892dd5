package app.charset;

/**
 * Printer code page 42: Khmer; no JDK charset has the printer's Khmer half, so only the ASCII half is coded.
 */
public class CharsetVariant42 extends CharsetVariantBase {

    public CharsetVariant42() {
        super(42, "US-ASCII");
    }
}
