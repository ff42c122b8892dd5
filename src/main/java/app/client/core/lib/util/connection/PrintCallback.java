package app.client.core.lib.util.connection;

import app.util.printer.ConnectionStateCallback;

/**
 * Connection state callback as the driver test print names it: the printer is ready once
 * connected, and a lost link cancels the test print.
 */
public interface PrintCallback extends ConnectionStateCallback {

    void onPrinterReady();

    void onCancelled();

    @Override
    default void onConnected() {
        onPrinterReady();
    }

    @Override
    default void onConnectionLost() {
        onCancelled();
    }
}
