/*
 * Declares an IBAN parser template with an inner Result type whose toString returns null.
 */
package com.microblink.blinkid.entities.parsers.iban;

/**
 * Template of IbanParser.
 */
public class IbanParserTemplate {
    public IbanParserTemplate() {
        throw null;
    }

    public class Result {
        @Override
        public String toString() {
            return null;
        }
    }
}
