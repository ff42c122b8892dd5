package app.printer.sdk.util;

/**
 * Command pieces PrinterHandler frames its requests with: font download, code page selection and
 * the memory-switch exchange (replies 0x37 0x20 0x00 and 0x37 0x21 + 8 switch digits + NUL).
 */
public final class PrinterCommands {

    /** Opens a framed command. */
    public static final byte[] FRAME_PREFIX = {0x02};

    /** Closes a framed command. */
    public static final byte[] FRAME_SUFFIX = {0x03};

    /** GS I C: transmit the model name (reply "_" name NUL). */
    public static final byte[] MODEL_QUERY = {0x1d, 0x49, 0x43};

    /** Starts a font download. */
    public static final byte[] FONT_DOWNLOAD_COMMAND = {0x1b, 0x26};

    /** 'F', three font id digits, the download flag; see CommandEncoder.encodeCommand. */
    public static final byte[] FONT_ID_TEMPLATE = {'F', '0', '0', '0', 0};

    /** Ends a font download header. */
    public static final byte[] FONT_DOWNLOAD_TRAILER = {0x00};

    /** Asks for the next memory-switch block. */
    public static final byte[] PARAMETER_FOLLOW_UP = {0x1d, 0x28, 0x45, 0x02, 0x00, 0x04, 0x02};

    /** Selects the code page of a font: prefix, font id digits and flag, model code, suffix. */
    public static final byte[] CODE_PAGE_COMMAND_PREFIX = {0x1d, 0x28, 0x45, 0x05};

    public static final byte[] CODE_PAGE_COMMAND_SUFFIX = {0x00};

    private PrinterCommands() {
    }
}
