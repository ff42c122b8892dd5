package app.util.printer;

/**
 * Connection state callback as the printer sheet names it: a failed connect is onConnectionFailed,
 * a lost link is onDisconnected.
 */
public interface PrintCallback extends ConnectionStateCallback {

    void onConnectionFailed();

    void onDisconnected();

    @Override
    default void onConnectFailed() {
        onConnectionFailed();
    }

    @Override
    default void onConnectionLost() {
        onDisconnected();
    }
}
