package app.charset;

/**
 * Printer code page 47: WPC1253, Greek (as in the ESC/POS table).
 */
public class CharsetVariant47 extends CharsetVariantBase {

    public CharsetVariant47() {
        super(47, "windows-1253");
    }
}
