package app.charset;

/**
 * Printer code page 19: PC858, multilingual with the euro sign.
 */
public class CharsetVariant19 extends CharsetVariantBase {

    public CharsetVariant19() {
        super(19, "IBM00858");
    }
}
