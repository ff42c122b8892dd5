package app.charset;

/**
 * Printer code page 27: Farsi (PC1098).
 */
public class CharsetVariant27 extends CharsetVariantBase {

    public CharsetVariant27() {
        super(27, "x-IBM1098");
    }
}
