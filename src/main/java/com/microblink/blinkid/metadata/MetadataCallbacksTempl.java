/*
 * Declares a class whose only constructor runs throw null, so creating an instance raises
 * NullPointerException.
 */
package com.microblink.blinkid.metadata;

public class MetadataCallbacksTempl {

    public MetadataCallbacksTempl() {
        throw null;
    }
}
