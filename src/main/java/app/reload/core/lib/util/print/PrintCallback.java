package app.reload.core.lib.util.print;

/**
 * Connection events of the driver-based printers (Bixolon, Generic, Mobie).
 */
public interface PrintCallback {

    void onConnected();

    void onDisconnected();

    /**
     * The driver has a message for the user.
     */
    void onToast();
}
