package app.printer.handler;

/**
 * The byte-level link that PrinterHandler drives: it writes commands, remembers the request a
 * reply is awaited for, and keeps the values the printer reported (font id, response code, the
 * two memory-switch parameters).
 */
public interface PrinterConnection {

    /** Number this connection reports its messages under. */
    int getDeviceId();

    void disconnect();

    /** Writes raw bytes; waitForReply keeps the link reading for an answer. */
    void write(byte[] data, boolean waitForReply);

    /** Writes a command and marks state as the request awaiting its reply. */
    void sendCommand(int state, byte[] command);

    /** Asks the printer for the data of the given request state. */
    void requestState(int state, int argument);

    /** Whether the model name the printer reported is one this link drives. */
    boolean isSupportedModel(String modelName);

    int getFontId();

    int getResponseCode();

    int getFirstParameter();

    void setFirstParameter(int value);

    int getSecondParameter();

    void setSecondParameter(int value);
}
