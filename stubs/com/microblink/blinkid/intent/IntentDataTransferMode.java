// Stand-in for the BlinkID SDK's com.microblink.blinkid.intent.IntentDataTransferMode (vendor SDK, not served by any registry).
package com.microblink.blinkid.intent;

/** How recognizer bundles travel in intents; the stand-in keeps them in process memory under an id in every mode. */
public enum IntentDataTransferMode {
    PERSISTED_OPTIMISED
}
