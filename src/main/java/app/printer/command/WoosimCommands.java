package app.printer.command;

/**
 * Command bytes the WooSim controller sends around its text and page-mode images.
 */
public final class WoosimCommands {

    private WoosimCommands() {
    }

    /** ESC @: reset the printer. */
    public static byte[] initializeCommand() {
        return new byte[]{0x1b, 0x40};
    }

    /** LF: print the line buffer and feed one line. */
    public static byte[] feedCommand() {
        return new byte[]{0x0a};
    }

    /** ESC L: enter page mode, where the raster from RasterEncoder is laid out. */
    public static byte[] imageStartCommand() {
        return new byte[]{0x1b, 0x4c};
    }

    /** FF: print the page and return to standard mode. */
    public static byte[] imageEndCommand() {
        return new byte[]{0x0c};
    }
}
