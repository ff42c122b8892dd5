package app.charset;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A printer code page as a {@link Charset}, so text can be turned into the bytes the printer
 * prints with String.getBytes. Each variant names the printer's code page number and hands the
 * coding on to the JDK charset that is that code page. A runtime that lacks the charset codes the
 * text as US-ASCII, so the plain characters still print.
 */
public abstract class CharsetVariantBase extends Charset {

    public final int codePage;
    public final Charset target;

    protected CharsetVariantBase(int codePage, String charsetName) {
        super("x-printer-cp" + codePage, null);
        this.codePage = codePage;
        this.target = Charset.isSupported(charsetName) ? Charset.forName(charsetName) : StandardCharsets.US_ASCII;
    }

    @Override
    public boolean contains(Charset cs) {
        return cs == this || target.contains(cs instanceof CharsetVariantBase ? ((CharsetVariantBase) cs).target : cs);
    }

    @Override
    public CharsetDecoder newDecoder() {
        return target.newDecoder();
    }

    @Override
    public CharsetEncoder newEncoder() {
        return target.newEncoder();
    }
}
