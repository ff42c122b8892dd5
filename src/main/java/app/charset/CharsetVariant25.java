package app.charset;

/**
 * Printer code page 25: WPC1254, Turkish.
 */
public class CharsetVariant25 extends CharsetVariantBase {

    public CharsetVariant25() {
        super(25, "windows-1254");
    }
}
