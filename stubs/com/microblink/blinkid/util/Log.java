// Stand-in for the BlinkID SDK's com.microblink.blinkid.util.Log (vendor SDK, not served by any registry).
package com.microblink.blinkid.util;

/** Logging to android.util.Log; the tag is a string or, for an object, its class name. */
public final class Log {

    private Log() {
    }

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
    }

    public static void d(Object tag, String message) {
        android.util.Log.d(tag(tag), message);
    }

    public static void e(Object tag, Throwable error, String message) {
        android.util.Log.e(tag(tag), message, error);
    }
}
