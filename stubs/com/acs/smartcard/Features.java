// Stand-in for the ACS USB smart-card reader SDK's com.acs.smartcard.Features (not served by any registry).
package com.acs.smartcard;

import java.util.HashMap;
import java.util.Map;

/** Holds the feature control codes a reader reported; the caller clears it after a reader opens. */
public class Features {

    private final Map<Integer, Integer> controlCodes = new HashMap<>();

    public void clear() {
        controlCodes.clear();
    }
}
