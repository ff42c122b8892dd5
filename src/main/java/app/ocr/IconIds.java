package app.ocr;

import com.selmezo.bravodex2.R;

public final class IconIds {

  /**
   * Compile-time constants: callers inline these values, so changing one needs callers recompiled.
   */
  public static final int backArrowIcon = R.drawable.ic_ocr_back_arrow;

  public static final int closeIcon = R.drawable.ic_ocr_close;

}
