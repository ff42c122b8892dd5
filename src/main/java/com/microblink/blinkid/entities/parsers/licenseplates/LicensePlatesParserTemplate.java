/*
 * Declares a license plate parser template with an inner Result type whose toString returns null.
 */
package com.microblink.blinkid.entities.parsers.licenseplates;

/**
 * Template of LicensePlatesParser.
 */
public class LicensePlatesParserTemplate {
    public LicensePlatesParserTemplate() {
        throw null;
    }

    public class Result {
        @Override
        public String toString() {
            return null;
        }

    }


}
