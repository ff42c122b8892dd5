package app.reload.core.lib.util.print;

import android.graphics.Bitmap;

import app.util.printer.ConnectionStateCallback;

/**
 * The driver-based printers' API (Bixolon, Generic, Mobie). It is an
 * {@link app.util.printer.PrinterConnection} too, so TemplatePrinter prints through it: the
 * template calls are carried over to this API's own calls below.
 */
public interface PrinterConnection extends app.util.printer.PrinterConnection {

    void cutPaper();

    void feed();

    void printBlock(String block);

    void printDivider();

    void printDoubleSize(String text, int alignment);

    void printImage(Bitmap bitmap, int alignment);

    void printInverse(String text, int alignment);

    void printKeyValue(String left, String right);

    void printLine(String text, int alignment);

    void setListener(PrintCallback listener);

    /**
     * disconnect releases these printers' link, so closing only disconnects a link still open.
     */
    @Override
    default void closeConnection() {
        if (isConnected()) {
            disconnect();
        }
    }

    /**
     * In this API cutPaper ends the line with a one-line feed, the way printDivider uses it; feed
     * finishes the whole slip.
     */
    @Override
    default void feedPaper() {
        cutPaper();
    }

    @Override
    default void printHeader(String text, int alignment) {
        printDoubleSize(text, alignment);
    }

    @Override
    default void printLarge(String text, int alignment) {
        printInverse(text, alignment);
    }

    @Override
    default void printLeftRight(String left, String right) {
        printKeyValue(left, right);
    }

    @Override
    default void printMultiline(String text) {
        printBlock(text);
    }

    @Override
    default void printSeparator() {
        printDivider();
    }

    /**
     * A disconnect before any connect is a failed connect; after one it is a lost link.
     */
    @Override
    default void setCallback(final ConnectionStateCallback callback) {
        setListener(callback == null ? null : new PrintCallback() {
            private boolean connected;

            @Override
            public void onConnected() {
                connected = true;
                callback.onConnected();
            }

            @Override
            public void onDisconnected() {
                if (connected) {
                    connected = false;
                    callback.onConnectionLost();
                } else {
                    callback.onConnectFailed();
                }
            }

            @Override
            public void onToast() {
            }
        });
    }
}
