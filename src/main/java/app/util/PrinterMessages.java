package app.util;

/**
 * Commands the card-reading printer answers: the identity probe (reply "_" ... NUL), and the
 * requests for the start/end sentinels of tracks 1 to 3 (reply 0x37 0x81 '1'..'3', start, 0x1F,
 * end, NUL).
 */
public final class PrinterMessages {

    /** GS I C: transmit the printer's model name. */
    public static final byte[] COMMAND_PROBE = {0x1d, 0x49, 0x43};

    /** Sentinel request for track 1. */
    public static final byte[] COMMAND_A = {0x1d, 0x28, 0x45, 0x02, 0x00, (byte) 0x81, 0x31};

    /** Sentinel request for track 2. */
    public static final byte[] COMMAND_B = {0x1d, 0x28, 0x45, 0x02, 0x00, (byte) 0x81, 0x32};

    /** Sentinel request for track 3. */
    public static final byte[] COMMAND_C = {0x1d, 0x28, 0x45, 0x02, 0x00, (byte) 0x81, 0x33};

    private PrinterMessages() {
    }
}
