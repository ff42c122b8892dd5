package app.util.printer;

/**
 * Connection state reported by a {@link PrinterConnection} after connect().
 */
public interface ConnectionStateCallback {

    void onConnected();

    void onConnectFailed();

    void onConnectionLost();
}
