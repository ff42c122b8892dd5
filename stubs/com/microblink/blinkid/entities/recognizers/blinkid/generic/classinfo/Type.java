// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.Type (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo;

/** Document types the callers name, and NONE for not known. */
public enum Type {
    NONE,
    DraleVex,
    MyKAS,
    MyPR,
    MyTentera,
    iKAD,
    TEMPORARY_RESIDENCE_PERMIT
}
