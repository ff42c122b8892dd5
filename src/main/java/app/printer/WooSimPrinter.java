/*
 * Drives a PrinterController for TemplatePrinter's receipt layout on a 42 column line. connect
 * hands the controller connectionCallback, which forwards success or failure to whatever
 * ConnectionStateCallback setCallback stored. Text is word wrapped with WordUtils and, for
 * multiline output, padded to 42 characters by the static helpers. Alignments go through
 * toPrinterMode, and sizes are passed as 1, 2 or 3. Feeds, images and disconnect sleep on the
 * calling thread, so one full receipt blocks for more than two seconds.
 */
package app.printer;

import android.graphics.Bitmap;
import android.util.Log;

import app.util.ValidUtil;
import app.util.printer.ConnectionStateCallback;
import app.util.printer.PrinterConnection;
import app.printer.bluetooth.BluetoothService;
import app.printer.woosim.PrinterController;
import org.apache.commons.lang.WordUtils;

import java.util.ArrayList;
import java.util.List;

public class WooSimPrinter implements PrinterConnection {

    public PrinterController connection;

    public ConnectionStateCallback callback;

    /**
     * Reads the callback field when each event arrives, so setCallback may run before or after
     * connect; with no callback set, events are only logged.
     */
    public BluetoothService.ConnectionCallback connectionCallback = new BluetoothService.ConnectionCallback() {

        @Override
        public void onConnected() {
            if (Log.isLoggable("WooSimSoftPinPrinter", Log.DEBUG)) {
                Log.d("WooSimSoftPinPrinter", "connected to device");
            }
            if (callback != null) {
                callback.onConnected();
            }
        }

        @Override
        public void onConnectFailed() {
            if (Log.isLoggable("WooSimSoftPinPrinter", Log.ERROR)) {
                Log.e("WooSimSoftPinPrinter", "failed to connect");
            }
            if (callback != null) {
                callback.onConnectFailed();
            }
        }
    };

    /**
     * Only creates the controller for the named device; the controller is asked to connect only in
     * connect.
     */
    public WooSimPrinter(String deviceName) {
        this.connection = new PrinterController(deviceName);
    }

    @Override
    public boolean isConnected() {
        return this.connection != null && this.connection.checkStatus();
    }

    /**
     * Calls initialize, not the controller's disconnect, then sleeps 300 ms; closing the
     * controller is left to closeConnection.
     */
    @Override
    public void disconnect() {
        connection.initialize();
        pause(300);
    }

    @Override
    public void closeConnection() {
        if (this.connection != null) {
            this.connection.disconnect();
        }
    }

    @Override
    public void printLine(String text, int alignment) {
        // Wraps at 42 columns and sends size 1. printLarge and printHeader make the same call with
        // size 3 and no wrapping, and printSmall with size 2 and wrapping.
        int printerMode = toPrinterMode(alignment, 1);
        this.connection.printText(wrapToWidth(text), printerMode, 1);
    }

    @Override
    public void printLarge(String text, int alignment) {
        int printerMode = toPrinterMode(alignment, 1);
        this.connection.printText(text, printerMode, 3);
    }

    public void printSmall(String text, int alignment) {
        int printerMode = toPrinterMode(alignment, 1);
        this.connection.printText(wrapToWidth(text), printerMode, 2);
    }

    @Override
    public void printSeparator() {
        // Prints 21 asterisks at the small size, followed by its own paper feed.
        printSmall("*********************", 3);
        feedPaper();
    }

    @Override
    public void setCallback(ConnectionStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void printHeader(String text, int alignment) {
        int printerMode = toPrinterMode(alignment, 1);
        this.connection.printText(text, printerMode, 3);
    }

    /**
     * Both arguments must be non-null. When the two sides fit in 42 columns with at least one
     * space between them, spaces fill the gap: left 10 and right 12 give tab 19, a 41 character
     * line. Longer pairs print as two lines, left with mode 1 and right with mode 2, passed raw
     * rather than through toPrinterMode.
     */
    @Override
    public void printLeftRight(String left, String right) {
        if (left.length() + right.length() + 1 > 42) {
            this.connection.printText(left, 1, 1);
            this.connection.printText(right, 2, 1);
        } else {
            int tab = 42 - left.length() - right.length() - 1;
            String spc = "";
            for (int i = 0; i < tab; i++) {
                spc = spc.concat(" ");
            }
            this.connection.printText(left + spc + right, 1, 1);
        }
    }

    @Override
    public void connect() {
        this.connection.connect(connectionCallback);
    }

    /**
     * logo must be non-null. Both sides are halved by integer division, so 385 by 120 prints as
     * 192 by 60, and a side of 1 becomes 0, which createScaledBitmap rejects. The passed bitmap is
     * recycled afterwards, so callers cannot draw or print it again.
     */
    @Override
    public void printImage(Bitmap logo, int alignment) {
        int width = logo.getWidth();
        int height = logo.getHeight();
        width = width / 2;
        height = height / 2;
        Bitmap scaled = Bitmap.createScaledBitmap(logo, width, height, false);
        connection.printImage(scaled, width, height);
        if (!logo.isRecycled()) {
            logo.recycle();
        }
        pause(100);
    }

    /**
     * Every feed sleeps 100 ms on the calling thread.
     */
    @Override
    public void feedPaper() {
        this.connection.feedPaper();
        pause(100);
    }

    /**
     * Strips carriage returns, then wraps and pads each piece to 42 characters. Each piece goes
     * through printLine at mode 1, the mode alignment 1 maps to.
     */
    @Override
    public void printMultiline(String text) {
        text = text.replaceAll("\r", "");
        List<String> pad = padWrappedLines(text);
        for (String s : pad) {
            printLine(s, toPrinterMode(1, 1));
        }
    }

    // maps an alignment to the printer's alignment mode
    public final int toPrinterMode(int alignment, final int defaultMode) {
        // 0 and 1 give 1, 2 gives 2 and 3 gives 3; any other value falls back to defaultMode.
        int mode = defaultMode;
        switch (alignment) {
            case 0:
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 3;
                break;
        }
        return mode;
    }

    /**
     * An interrupt ends the sleep early and is only logged; Thread.sleep has already cleared the
     * thread's interrupted flag by then.
     */
    public final void pause(long timeMs) {
        try {
            Thread.sleep(timeMs);
        } catch (InterruptedException e) {
            if (Log.isLoggable("WooSimSoftPinPrinter", Log.ERROR)) {
                Log.e("WooSimSoftPinPrinter", "resting", e);
            }
        }
    }

    // wraps the text to the 42 column line width
    public final String wrapToWidth(String text) {
        // wrapLongWords is false, so a single word longer than 42 stays whole on an overlong line;
        // null becomes an empty string.
        if (text != null) {
            return WordUtils.wrap(text, 42, "\n", false);
        }
        return "";
    }

    /**
     * A non-empty line shorter than 42 gets 42 - length spaces, ending 42 characters long: a
     * 30-character line gains 12. Lines of 42 or more, and empty lines, come back unchanged.
     */
    public static String padLine(String line) {
        String spc = "";
        if( !ValidUtil.isEmpty(line)) {
            int tab = 42 - line.length();
            if(tab > 0) {
                for (int i = 0; i < tab; i++) {
                    spc = spc.concat(" ");
                }
                line = line.concat(spc);
            }
        }
        return line;
    }

    /**
     * Returns one entry per wrapped line, each passed through padLine; null input yields a single
     * empty string.
     */
    public static List<String> padWrappedLines(String l) {
        List<String> list = new ArrayList<>();
        String[] items = splitToWidth(l);
        for(String item: items) {
            list.add(padLine(item));
        }
        return  list;
    }

    /**
     * String.split drops trailing empty strings, so a trailing newline adds no entry. Null gives
     * one empty string, so callers always get at least one line.
     */
    public static String[] splitToWidth(String l) {
        if(l != null) {
            l = WordUtils.wrap(l, 42, "\n", false);
            return l.split("\n");
        }
        return new String[]{""};
    }
}
