/*
 * Implements PrinterConnection on a driver object and prints the same 42 column receipt as
 * WooSimPrinter. connect builds the driver with handler. handler turns the driver's state messages
 * into the connected flag, which isConnected reports, and into ConnectionStateCallback events.
 * Text goes out through the driver's five argument printText, with fixed size values per method,
 * and static helpers wrap and pad lines to 42 characters. Unlike WooSimPrinter, feeds do not
 * sleep, and disconnect only waits.
 */
package app.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.util.ValidUtil;
import app.util.printer.ConnectionStateCallback;
import app.util.printer.PrinterConnection;
import org.apache.commons.lang.WordUtils;

import java.util.ArrayList;
import java.util.List;

public class ZebraPrinter implements PrinterConnection {

    /**
     * Null until connect runs; each connect replaces it with a new driver.
     */
    public com.zebra.printer.ZebraPrinter connection;

    public ConnectionStateCallback callback;

    public Context context;

    /**
     * Written only by handler and closeConnection; state 8 reports onConnectionLost but leaves
     * this flag unchanged.
     */
    public boolean connected = false;

    public String deviceAddress;

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread that has one, such as the main thread. Only messages
     * whose what is 1 change state. Debug logging reads the device_name and toast entries of the
     * message data, and returning true marks each message handled.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (Log.isLoggable("ZebraSoftPinPrinter", Log.DEBUG)) {
                Log.d("ZebraSoftPinPrinter", "==>" + msg.what + ", " + msg.arg1);
                if (msg.getData() != null) {
                    Log.d("ZebraSoftPinPrinter", "KEY_STRING_DEVICE_NAME==>" + msg.getData().getString("device_name"));
                    Log.d("ZebraSoftPinPrinter", "KEY_STRING_TOAST==>" + msg.getData().getString("toast"));
                }
            }
            if (msg.what == 1) {
                // arg1 carries the connection state
                switch (msg.arg1) {
                    // 2 sets the flag and reports onConnected, 8 reports onConnectionLost, and 0
                    // and 64 clear the flag and report onConnectFailed; other values are ignored.
                    case 2:
                        connected = true;
                        if (callback != null) {
                            callback.onConnected();
                        }
                        break;
                    case 8:
                        if (callback != null) {
                            callback.onConnectionLost();
                        }
                        break;
                    case 0:
                    case 64:
                        connected = false;
                        if (callback != null) {
                            callback.onConnectFailed();
                        }
                        break;
                }
            }
            return true;
        }
    });

    /**
     * Stores the address and context only; no driver exists until connect.
     */
    public ZebraPrinter(Context context, String addr) {
        this.deviceAddress = addr;
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Only sleeps 300 ms; the driver itself is disconnected in closeConnection.
     */
    @Override
    public void disconnect() {
        pause(300);
    }

    /**
     * Needs connect to have run, because connection is null before that. Also clears the connected
     * flag directly instead of waiting for a handler message.
     */
    @Override
    public void closeConnection() {
        connection.disconnect();
        connected = false;
    }

    /**
     * Sends text unwrapped with size 2, while printText wraps at 42 and uses 0. printLarge and
     * printHeader pass 16 and 32 as the fourth argument.
     */
    @Override
    public void printLine(String text, int alignment) {
        int printerMode = toPrinterMode(alignment, 0);
        int size = 2;
        this.connection.printText(text, printerMode, size, 0, false);
    }

    @Override
    public void printLarge(String text, int alignment) {
        int printerMode = toPrinterMode(alignment, 0);
        this.connection.printText(text, printerMode, 0, 16, false);
    }

    public void printText(String text, int alignment) {
        int printerMode = toPrinterMode(alignment, 0);
        text = wrapToWidth(text);
        this.connection.printText(text, printerMode, 0, 0, false);
    }

    @Override
    public void printSeparator() {
        // Prints 31 asterisks, wrapped and at alignment 3, then a feed.
        printText("*******************************", 3);
        feedPaper();
    }

    @Override
    public void setCallback(ConnectionStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void printHeader(String text, int alignment) {
        int printerMode = toPrinterMode(alignment, 0);
        this.connection.printText(text, printerMode, 0, 32, false);
    }

    /**
     * Both arguments must be non-null. Fitting pairs come out exactly 42 characters because spc
     * starts with one space: left 10 and right 12 give tab 19, then 20 spaces. That line goes out
     * at mode 1, the value alignment 3 maps to. Longer pairs print each side's wrapped, padded
     * lines, the left side at mode 0 and the right at mode 2.
     */
    @Override
    public void printLeftRight(String left, String right) {
        int size = 2;
        if (left.length() + right.length() + 1 > 42) {
            List<String> lefts = padWrappedLines(left);
            for (String lline : lefts) {
                this.connection.printText(lline, 0, size, 0, false);
            }
            List<String> rights = padWrappedLines(right);
            for (String rline : rights) {
                this.connection.printText(rline, 2, size, 0, false);
            }
        } else {
            int tab = 42 - left.length() - right.length() - 1;
            String spc = " ";
            for (int i = 0; i < tab; i++) {
                spc = spc.concat(" ");
            }
            this.connection.printText(left + spc + right, 1, size, 0, false);
        }
    }

    /**
     * Each call builds a new driver bound to this handler and the main looper. All print calls and
     * closeConnection depend on it.
     */
    @Override
    public void connect() {
        this.connection = new com.zebra.printer.ZebraPrinter(context, handler, context.getMainLooper());
        connection.connect(deviceAddress);
    }

    /**
     * Uses default mode 1 here, not 0 as the text methods do; 260 and 50 are passed through as
     * given. Unlike WooSimPrinter, the bitmap is not recycled.
     */
    @Override
    public void printImage(Bitmap bitmap, int alignment) {
        int printerMode = toPrinterMode(alignment, 1);
        connection.printBitmap(bitmap, printerMode, 260, 50, false);
        pause(100);
    }

    /**
     * Sends one line feed with no pause.
     */
    @Override
    public void feedPaper() {
        connection.lineFeed(1, false);
    }

    /**
     * Each wrapped, padded line gets a newline and goes out at mode 1 and size 2; carriage returns
     * are not stripped here.
     */
    @Override
    public void printMultiline(String s) {
        List<String> pad = padWrappedLines(s);
        for (String ss : pad) {
            connection.printText(ss + "\n", 1, 2, 0, false);
        }
    }

    // maps an alignment to the printer's alignment mode
    public final int toPrinterMode(int alignment, final int defaultMode) {
        // 0 and 1 give 0, 2 gives 2 and 3 gives 1; anything else returns defaultMode.
        int mode = defaultMode;
        switch (alignment) {
            case 0:
            case 1:
                mode = 0;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 1;
                break;
        }
        return mode;
    }

    /**
     * An interrupt ends the sleep early and is only logged, with the thread's interrupted flag
     * already cleared.
     */
    public final void pause(long timeMs) {
        try {
            Thread.sleep(timeMs);
        } catch (InterruptedException e) {
            if (Log.isLoggable("ZebraSoftPinPrinter", Log.ERROR)) {
                Log.e("ZebraSoftPinPrinter", "resting", e);
            }
        }
    }

    // wraps the text to the 42 column line width
    public final String wrapToWidth(String l) {
        // wrapLongWords false keeps an overlong word whole; null yields an empty string.
        if(l != null) {
            l = WordUtils.wrap(l, 42, "\n", false);
            return l;
        }
        return "";
    }

    /**
     * spc begins as one space and gains 41 minus the length more, so a non-empty line ends 42
     * long: a 30 character line gets 11 plus 1, 12 spaces. A 41 character line gets tab 0 and
     * stays 41; longer and empty lines come back unchanged.
     */
    public static String padLine(String line) {
        String spc = " ";
        if( !ValidUtil.isEmpty(line)) {
            int tab = 42 - line.length() - 1;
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
     * Returns one padded entry per wrapped line; null gives a single empty string.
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
     * Trailing empty strings are dropped by split, and null gives one empty string, so callers
     * always get at least one line.
     */
    public static String[] splitToWidth(String l) {
        if(l != null) {
            l = WordUtils.wrap(l, 42, "\n", false);
            return l.split("\n");
        }
        return new String[]{""};
    }
}
