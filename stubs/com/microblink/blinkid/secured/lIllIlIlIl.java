// Stand-in for an obfuscated interface inside the BlinkID SDK, com.microblink.blinkid.secured.lIllIlIlIl (vendor SDK, not served by any registry); the vendor's own name is kept.
package com.microblink.blinkid.secured;

/** A text filter: maps a string to a string. */
public interface lIllIlIlIl {
    String llIIlIlIIl(String source);
}
