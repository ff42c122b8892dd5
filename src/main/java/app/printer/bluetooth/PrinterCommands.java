package app.printer.bluetooth;

/**
 * ESC/POS commands sent by the Bluetooth printer drivers.
 */
public final class PrinterCommands {

    /** ESC @: clears the print buffer and resets the printer's modes. */
    public static final byte[] INIT_COMMAND = {0x1b, 0x40};

    /** LF: prints the buffer and feeds one line. */
    public static final byte[] LINE_FEED = {0x0a};

    /** ESC ! n: print mode; 0 normal font A, 1 font B (small). */
    public static final byte[] FONT_NORMAL = {0x1b, 0x21, 0x00};
    public static final byte[] FONT_SMALL = {0x1b, 0x21, 0x01};

    /** GS ! n: character size; 0x11 doubles width and height. */
    public static final byte[] SIZE_NORMAL = {0x1d, 0x21, 0x00};
    public static final byte[] SIZE_DOUBLE = {0x1d, 0x21, 0x11};

    private PrinterCommands() {
    }
}
