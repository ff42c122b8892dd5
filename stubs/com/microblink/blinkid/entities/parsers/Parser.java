// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.parsers.Parser (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.parsers;

import com.microblink.blinkid.entities.Entity;

/** An entity that parses text read by a recognizer. */
public abstract class Parser<T extends Parser.Result> extends Entity<T> {

    protected Parser(T result) {
        super(result);
    }

    /** A parser's result. */
    public abstract static class Result extends Entity.Result {
    }
}
