package app.charset;

/**
 * Printer code page 35: Thai character code 18, whose Thai letters sit where TIS-620 puts them.
 */
public class CharsetVariant35 extends CharsetVariantBase {

    public CharsetVariant35() {
        super(35, "TIS-620");
    }
}
