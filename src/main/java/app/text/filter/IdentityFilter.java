/*
 * String filter with one shared instance; its single method runs the input through StringChecks
 * and returns that same reference.
 */
package app.text.filter;

import com.microblink.blinkid.secured.lIllIlIlIl;

public final class IdentityFilter implements lIllIlIlIl {

    public static final IdentityFilter instance = new IdentityFilter();

    // returns the input unchanged
    @Override
    public final String llIIlIlIIl(String source) {
        String s = source;
        StringChecks.validateAndReturn(s);
        return s;
    }

}
