package app.ocr;

import com.selmezo.bravodex2.R;

public final class LayoutIds {

  /**
   * Compile-time constants: callers inline these values, so changing one needs callers recompiled.
   */
  public static final int scanLayout = R.layout.ocr_scan;
  public static final int resultLayout = R.layout.ocr_result;

  public static final int dialogLayout = R.layout.ocr_dialog;

}
