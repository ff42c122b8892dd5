// Stand-in for the date result of the BlinkID SDK's recognizers (vendor SDK, not served by any registry); callers only chain to it.
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

/** A date as printed on the document. */
public class DateResult {

    private final String originalDateString;

    public DateResult(String originalDateString) {
        this.originalDateString = originalDateString;
    }

    public String getOriginalDateString() {
        return originalDateString;
    }

    @Override
    public String toString() {
        return originalDateString;
    }
}
