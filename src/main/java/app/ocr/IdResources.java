package app.ocr;

import com.selmezo.bravodex2.R;

/**
 * View ids of the document scan layouts (LayoutIds.resultLayout and LayoutIds.dialogLayout).
 */
public final class IdResources {
    public static final int recognizerView = R.id.recognizerView;
    public static final int permissionContainer = R.id.permissionContainer;
    public static final int cancelButton = R.id.cancelButton;
    public static final int torchButton = R.id.torchButton;
    public static final int messageView = R.id.messageView;
}
