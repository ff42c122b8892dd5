package app.charset;

/**
 * Printer code page 23: Thai character code 42, the IBM/TIS-620 Thai layout.
 */
public class CharsetVariant23 extends CharsetVariantBase {

    public CharsetVariant23() {
        super(23, "x-IBM874");
    }
}
