/*
 * Translates date formats between DateFormat enum values and the int ordinals that native code
 * stores: getDateFormats maps each returned ordinal back to its constant, and setDateFormats does
 * the reverse before passing the array to native code.
 */
package com.microblink.blinkid.entities.parsers.date;

/**
 * Template for the date parser; date formats are kept in native code as enum ordinals.
 */
public class DateParserTemplate {

    public DateParserTemplate() {
        throw null;
    }

    private static native int[] dateFormatsNativeGet(long nativeContext);
    private static native void dateFormatsNativeSet(long nativeContext, int[] dateFormats);

    public DateFormat[] getDateFormats() {
        final int[] ordinals = dateFormatsNativeGet(0L);
        DateFormat[] dfs = new DateFormat[ordinals.length];
        for (int i = 0; i < ordinals.length; ++i) {
            // Each ordinal indexes DateFormat.values() and keeps its order, so {2, 0} yields
            // {values()[2], values()[0]}, while an ordinal outside that range throws
            // ArrayIndexOutOfBoundsException.
            dfs[i] = DateFormat.values()[ordinals[i]];
        }
        return dfs;
    }

    public void setDateFormats(DateFormat[] dateFormats) {
        // Null is treated as an empty list, so native code receives a zero-length array rather
        // than null.
        if (dateFormats == null) {
            dateFormats = new DateFormat[0];
        }
        int[] ordinals = new int[dateFormats.length];
        for (int i = 0; i < ordinals.length; ++i) {
            ordinals[i] = dateFormats[i].ordinal();
        }
        dateFormatsNativeSet(0L, ordinals);
    }

    /**
     * Result for the date parser.
     */
    public class Result {

        @Override
        public String toString() {
            throw null;
        }
    }
}
