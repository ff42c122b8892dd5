/*
 * Publishes two fixed arrays of integer attribute ids as constants for other code to read; the
 * class itself holds them and has no behavior.
 */
package app.ui.attrs;

public final class StyleableAttrs {
  public static final int[] attrIdsMain = new int[]{2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695};

  public static final int[] attrIdsSecondary = new int[]{16842901, 16842904, 16842923, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590};

}
