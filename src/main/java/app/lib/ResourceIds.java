/*
 * Holds two fixed integer identifiers as compile-time constants for use elsewhere.
 */
package app.lib;

public final class ResourceIds {
  public static final int firstStringId = 2131820545;
  public static final int secondStringId = 2131820546;
}
