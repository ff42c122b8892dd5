// Stand-in for the BlinkID SDK's com.microblink.blinkid.util.Log (vendor SDK, not served by any registry).
package com.microblink.blinkid.util;

/** Logging to android.util.Log; the tag is a string or, for an object, its class name. */
public final class Log {

    private Log() {
    }

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
    }

    /** Each "{}" in the message is replaced by the next argument. */
    private static String format(String message, Object... args) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int arg = 0;
        int at;
        while ((at = message.indexOf("{}", from)) >= 0 && arg < args.length) {
            sb.append(message, from, at).append(args[arg++]);
            from = at + 2;
        }
        return sb.append(message.substring(from)).toString();
    }

    public static void d(Object tag, String message, Object... args) {
        android.util.Log.d(tag(tag), format(message, args));
    }

    public static void i(Object tag, String message, Object... args) {
        android.util.Log.i(tag(tag), format(message, args));
    }

    public static void w(Object tag, String message, Object... args) {
        android.util.Log.w(tag(tag), format(message, args));
    }

    public static void e(Object tag, Throwable error, String message) {
        android.util.Log.e(tag(tag), message, error);
    }
}
