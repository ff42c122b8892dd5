/*
 * Holds fixed integer resource IDs for the back-arrow and close icons.
 */
package app.ocr;

public final class IconIds {

  public static final int backArrowIcon = 2131231047;

  public static final int closeIcon = 2131231048;

}
