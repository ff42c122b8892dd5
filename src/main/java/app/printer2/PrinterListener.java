package app.printer2;

/**
 * The printer link as PrinterHandler sees it: writes commands and answers for the printer's
 * identity.
 */
public interface PrinterListener {

    /** Identifies the printer in the messages sent to the UI. */
    Object getId();

    /** Model number; 220 reports its tracks in fixed frames, others through sentinels. */
    int getModel();

    boolean isValidPrinterId(String printerId);

    void onInvalidPrinterId();

    /** Writes a command and marks state as the request awaiting its reply. */
    void sendCommand(int state, byte[] command);

    /** Asks the printer for the data of the given request state. */
    void sendRequest(int state, int argument);

    void write(byte[] data, boolean waitForReply);
}
