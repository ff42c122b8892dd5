/*
 * Passes top-up parser settings to static native setters: a prefix with its USSD code length, or a
 * preset.
 */
package com.microblink.blinkid.entities.parsers.topup;

public class TopUpParserTemplate {

    public TopUpParserTemplate() {
        throw null;
    }

    private static native void prefixAndUssdCodeLengthNativeSet(long nativeContext, String prefix, int ussdCodeLength);

    private static native void topUpPresetNativeSet(long nativeContext, int preset);

    public void setPrefixAndUssdCodeLength(String prefix, int ussdCodeLength) {
        prefixAndUssdCodeLengthNativeSet(0, prefix, ussdCodeLength);
    }

    public void setTopUpPreset(TopUpPreset topUpPreset) {
        // The preset reaches native code as its ordinal, so reordering TopUpPreset constants
        // changes what each one sends.
        topUpPresetNativeSet(0, topUpPreset.ordinal());
    }

    public class Result {
        @Override
        public String toString() {
            return null;
        }
    }
}
