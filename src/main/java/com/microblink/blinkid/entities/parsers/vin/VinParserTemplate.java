/*
 * Declares a VIN parser template type that holds an inner Result type.
 */
package com.microblink.blinkid.entities.parsers.vin;

public class VinParserTemplate {

    public VinParserTemplate() {
        throw null;
    }

    public class Result {
        @Override
        public String toString() {
            return null;
        }
    }
}
