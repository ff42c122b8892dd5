/*
 * Drives a Woosim printer over Bluetooth through one BluetoothService connection. connect must
 * succeed before output works, because sendBytes silently drops data unless the service reports
 * connected. Text, alignment, font size, images and paper feed all become command byte arrays
 * passed through sendBytes, which logs failures and never throws. A typical sequence is connect,
 * initialize, the print calls, then feedPaper and disconnect.
 */
package app.printer.woosim;

import android.graphics.Bitmap;
import android.util.Log;

import app.printer.bluetooth.AlignmentCommands;
import app.printer.bluetooth.BluetoothService;

import app.printer.command.RasterEncoder;
import app.printer.command.WoosimCommands;

public class PrinterController {

    /**
     * When true, printImage prints the stack traces of exceptions it swallows.
     */
    public static boolean debug = false;

    /**
     * Null until connect is called, and replaced on every connect.
     */
    public BluetoothService printer;
    public final String address;

    public PrinterController(String address) {
        super();
        this.address = address;
    }

    public void connect(BluetoothService.ConnectionCallback connectionCallback) {
        // Any earlier connection is closed first, so at most one service is live per controller.
        disconnect();
        printer = new BluetoothService(address, connectionCallback);
        printer.connect2();
    }

    public void disconnect() {
        if (printer != null) {
            try {
                printer.disconnect();
            } catch (Exception e) {
                if (Log.isLoggable("WoosimPrinter", Log.ERROR)) {
                    Log.e("WoosimPrinter", "stop", e);
                }
            }
        }
    }

    /**
     * Returns false when not connected or when sending fails; otherwise it returns whatever
     * sendInitCommand reports.
     */
    public boolean checkStatus() {
        if(printer != null && printer.isConnected2() == true) {
            try {
                return printer.sendInitCommand();
            } catch (Exception e) {
                if (Log.isLoggable("WoosimPrinter", Log.ERROR)) {
                    Log.e("WoosimPrinter", e.getMessage(), e);
                }
            }
        }

        return false;
    }

    /**
     * Silently does nothing if the printer is not connected.
     */
    public void initialize() {
        sendBytes(WoosimCommands.initializeCommand());
    }

    /**
     *
     * @param alignment 1 = left, 2 = center, 3 = right; anything else falls back to left
     * @return the alignment command bytes
     */
    public final byte[] getAlignmentCommand(int alignment) {
        byte[] alignmentCommand;

        switch (alignment) {
            case 1:
                alignmentCommand = AlignmentCommands.LEFT;
                break;
            case 2:
                alignmentCommand = AlignmentCommands.CENTER;
                break;
            case 3:
                alignmentCommand = AlignmentCommands.RIGHT;
                break;
            // Unknown values, including 0, fall back to left alignment and log a warning, so this
            // method never returns null.
            default:
                alignmentCommand = AlignmentCommands.LEFT;
                if (Log.isLoggable("WoosimPrinter", Log.WARN)) {
                    Log.w("WoosimPrinter", "unknown alignment=[" + alignment + "]");
                }
                break;
        }

        return alignmentCommand;
    }

    public final void setAlignment(int alignment) {
        byte[] command = getAlignmentCommand(alignment);
        if (command != null) {
            sendBytes(command);
        }
    }

    /**
     * Sizes 1, 2 and 3 send the ESC/POS GS ! character-size command with n equal to 0, 1 and 2.
     */
    public final void setFontSize(int fontSize) {
        byte[] command;

        switch (fontSize) {
            case 1:
                command = new byte[] { (byte) 0x1d, (byte) 0x21, (byte) 0x00 };
                break;
            case 2:
                command = new byte[] { (byte) 0x1d, (byte) 0x21, (byte) 0x01 };
                break;
            case 3:
                command = new byte[] { (byte) 0x1d, (byte) 0x21, (byte) 0x02 };
                break;
            // Unlike alignment, an unknown size sends nothing and the previous size stays in
            // effect.
            default:
                command = null;
                if (Log.isLoggable("WoosimPrinter", Log.WARN)) {
                    Log.w("WoosimPrinter", "unknown fontSize=[" + fontSize + "]");
                }
                break;
        }

        if (command != null) {
            sendBytes(command);
        }
    }

    public void printImage(Bitmap bitmap, int width, int height) {
        try {
            // Centres the image by splitting leftover width evenly. Example: width 200 gives (384
            // - 200) / 2 = 92; a width over 384 gives a negative margin.
            int xl = 384 - width;
            int xmargin = (xl)/2;
            byte[] raster = RasterEncoder.encode(xmargin, 0, width, height, bitmap);
            // The bitmap is recycled once encoded, so the caller must not use it after this call.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Start command, raster and end command go out in that order. Each send is attempted
            // even if the previous one failed, since sendBytes never throws.
            sendBytes(WoosimCommands.imageStartCommand());
            sendBytes(raster);
            sendBytes(WoosimCommands.imageEndCommand());
        } catch (Exception e) {
            // Errors, including encoding failures, are swallowed and logged only when debug is
            // set.
            if (debug) {e.printStackTrace();}
        }
    }

    /**
     * Null or empty text sends nothing, not even the alignment and size commands.
     */
    public void printText(String text, int alignment, int fontSize) {
        if (text != null && text.length() > 0) {
            setAlignment(alignment);
            setFontSize(fontSize);
            // getBytes uses the platform default charset, so characters the printer cannot map may
            // print wrongly.
            sendBytes(text.getBytes());
        }
    }

    /**
     * Feeds the paper.
     */
    public void feedPaper() {
        sendBytes(WoosimCommands.feedCommand());
    }

    /**
     * Sends byte array to the printer.
     *
     * @param data data to send
     */
    public final void sendBytes(byte[] data) {
        // Data sent while disconnected is dropped without any error, so callers cannot tell it was
        // lost.
        try {
            if (printer != null && printer.isConnected2()) {
                printer.sendData(data);
            }
        } catch (Exception e) {
            if (Log.isLoggable("WoosimPrinter", Log.ERROR)) { Log.e("WoosimPrinter", "sendByteArray", e); }
        }
    }
}
