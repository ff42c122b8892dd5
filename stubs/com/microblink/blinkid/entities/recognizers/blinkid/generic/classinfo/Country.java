// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Country (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo;

/** Document countries the callers name, and NONE for not known. */
public enum Country {
    NONE,
    MALAYSIA
}
