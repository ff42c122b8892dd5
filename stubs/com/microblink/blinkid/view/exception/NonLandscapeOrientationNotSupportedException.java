// Stand-in for the BlinkID SDK's com.microblink.blinkid.view.exception.NonLandscapeOrientationNotSupportedException (vendor SDK, not served by any registry).
package com.microblink.blinkid.view.exception;

/** Thrown when a view that can work only in landscape is used in another orientation. */
public class NonLandscapeOrientationNotSupportedException extends RuntimeException {
    public NonLandscapeOrientationNotSupportedException(String message) {
        super(message);
    }
}
