package app.charset;

/**
 * Printer code page 0: PC437, USA and standard Europe.
 */
public class CharsetVariant0 extends CharsetVariantBase {

    public CharsetVariant0() {
        super(0, "IBM437");
    }
}
