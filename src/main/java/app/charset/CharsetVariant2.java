package app.charset;

/**
 * Printer code page 2: PC850, multilingual.
 */
public class CharsetVariant2 extends CharsetVariantBase {

    public CharsetVariant2() {
        super(2, "IBM850");
    }
}
