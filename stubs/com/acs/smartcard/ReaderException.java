// Stand-in for the ACS USB smart-card reader SDK's com.acs.smartcard.ReaderException (not served by any registry).
package com.acs.smartcard;

/** Thrown by {@link Reader} when a reader operation cannot be done (no reader open, no card, bad slot). */
public class ReaderException extends Exception {

    public ReaderException(String message) {
        super(message);
    }
}
