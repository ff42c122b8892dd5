package app.charset;

/**
 * Printer code page 39: Thai character code 16, whose Thai letters sit where TIS-620 puts them.
 */
public class CharsetVariant39 extends CharsetVariantBase {

    public CharsetVariant39() {
        super(39, "TIS-620");
    }
}
