package app.util.printer;

import android.graphics.Bitmap;

/**
 * A receipt printer link as used by TemplatePrinter: connect, print lines and images, feed,
 * disconnect. Alignment codes are 0/1 left, 2 centre (or right, per printer), 3 the printer's
 * third mode; each implementation maps them to its own modes.
 */
public interface PrinterConnection {

    void connect();

    /**
     * Ends the print job; closeConnection releases the link.
     */
    void disconnect();

    void closeConnection();

    boolean isConnected();

    void feedPaper();

    void printHeader(String text, int alignment);

    void printImage(Bitmap bitmap, int alignment);

    void printLarge(String text, int alignment);

    void printLeftRight(String left, String right);

    void printLine(String text, int alignment);

    void printMultiline(String text);

    void printSeparator();

    void setCallback(ConnectionStateCallback callback);

    /**
     * Whether a print can go out now, i.e. the printer is still connected.
     */
    default boolean print() {
        return isConnected();
    }
}
