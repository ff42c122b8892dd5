// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.RecognitionModeFilter (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

/** Six on/off switches, in the order the callers pass them, for the recognition modes a recognizer may use. */
public class RecognitionModeFilter {

    private final boolean[] enabled;

    public RecognitionModeFilter(boolean mode1, boolean mode2, boolean mode3, boolean mode4, boolean mode5, boolean mode6) {
        enabled = new boolean[]{mode1, mode2, mode3, mode4, mode5, mode6};
    }

    /** Whether the mode at index 0..5 is enabled. */
    public boolean isEnabled(int index) {
        return enabled[index];
    }
}
