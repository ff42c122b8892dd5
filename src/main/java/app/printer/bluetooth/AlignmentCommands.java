package app.printer.bluetooth;

/**
 * ESC a n: justification of the following lines (0 left, 1 centre, 2 right).
 */
public final class AlignmentCommands {

    public static final byte[] LEFT = {0x1b, 0x61, 0x00};
    public static final byte[] CENTER = {0x1b, 0x61, 0x01};
    public static final byte[] RIGHT = {0x1b, 0x61, 0x02};

    private AlignmentCommands() {
    }
}
