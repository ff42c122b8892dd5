// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.AnonymizationMode (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

/** Which parts of a result are blanked out; the callers use only None. */
public enum AnonymizationMode {
    None
}
