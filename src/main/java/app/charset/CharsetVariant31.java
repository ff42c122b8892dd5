package app.charset;

/**
 * Printer code page 31: Thai character code 14, whose Thai letters sit where TIS-620 puts them.
 */
public class CharsetVariant31 extends CharsetVariantBase {

    public CharsetVariant31() {
        super(31, "TIS-620");
    }
}
