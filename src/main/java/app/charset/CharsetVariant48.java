package app.charset;

/**
 * Printer code page 48: WPC1254, Turkish (as in the ESC/POS table).
 */
public class CharsetVariant48 extends CharsetVariantBase {

    public CharsetVariant48() {
        super(48, "windows-1254");
    }
}
