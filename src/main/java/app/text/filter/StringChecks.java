/*
 * Static string helpers; both return their argument as given, null included.
 */
package app.text.filter;

public final class StringChecks {

    public static String identity(String s) {
        return s;
    }

    public static String validateAndReturn(String s) {
        identity(s);
        return s;
    }

}
