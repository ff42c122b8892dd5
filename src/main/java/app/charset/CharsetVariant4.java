package app.charset;

/**
 * Printer code page 4: PC863, Canadian French.
 */
public class CharsetVariant4 extends CharsetVariantBase {

    public CharsetVariant4() {
        super(4, "IBM863");
    }
}
