/*
 * Holds fixed integer resource IDs for the scan, result and dialog layouts.
 */
package app.ocr;

public final class LayoutIds {

  public static final int scanLayout = 2131558430;
  public static final int resultLayout = 2131558432;

  public static final int dialogLayout = 2131558436;

}
