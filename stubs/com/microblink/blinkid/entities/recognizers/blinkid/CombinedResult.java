// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.CombinedResult (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid;

/** The merged result of a multi-side scan; the tree calls no members on it. */
public interface CombinedResult {
}
