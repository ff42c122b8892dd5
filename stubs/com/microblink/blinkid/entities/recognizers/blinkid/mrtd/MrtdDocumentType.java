// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrtdDocumentType (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.mrtd;

/** Machine-readable travel document types the callers name, and UNKNOWN. */
public enum MrtdDocumentType {
    MRTD_TYPE_UNKNOWN,
    MRTD_TYPE_PASSPORT,
    MRTD_TYPE_MYS_PASS_IMM13P
}
