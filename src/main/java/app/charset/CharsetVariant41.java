package app.charset;

/**
 * Printer code page 41: WPC1258, Vietnamese.
 */
public class CharsetVariant41 extends CharsetVariantBase {

    public CharsetVariant41() {
        super(41, "windows-1258");
    }
}
