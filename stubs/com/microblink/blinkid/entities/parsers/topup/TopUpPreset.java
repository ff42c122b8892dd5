// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.parsers.topup.TopUpPreset (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.parsers.topup;

/** Top-up code presets, passed to native code by ordinal; the tree names none, so the stand-in has none. */
public enum TopUpPreset {
}
