/*
 * Declares an email parser template with an inner Result type whose toString returns null.
 */
package com.microblink.blinkid.entities.parsers.email;

/**
 * Template of EmailParser.
 */
public class EmailParserTemplate {
    public EmailParserTemplate() {
        throw null;
    }

    public class Result {
        @Override
        public String toString() {
            return null;
        }
    }
}
