package app.charset;

/**
 * Printer code page 34: Thai character code 11, whose Thai letters sit where TIS-620 puts them.
 */
public class CharsetVariant34 extends CharsetVariantBase {

    public CharsetVariant34() {
        super(34, "TIS-620");
    }
}
