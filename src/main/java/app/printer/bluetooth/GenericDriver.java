package app.printer.bluetooth;

import android.graphics.Bitmap;

import app.printer.command.RasterEncoder;

import java.io.ByteArrayOutputStream;

/**
 * ESC/POS driver for Bluetooth printers reached over a BluetoothService (serial port profile).
 * Alignment codes: 1 left, 2 right, 3 centre. Text styles: 1 normal, 2 small font, 3 double size.
 * Every text ends its line; output is dropped while not connected.
 */
public class GenericDriver {

    public final String address;
    public BluetoothService service;

    public GenericDriver(String address) {
        this.address = address;
    }

    /**
     * Opens a new link; the result arrives through the callback.
     */
    public void connect(BluetoothService.ConnectionCallback callback) {
        service = new BluetoothService(address, callback);
        service.connect2();
    }

    public void disconnect() {
        if (service != null) {
            service.disconnect();
        }
    }

    public boolean isConnected() {
        return service != null && service.isConnected2();
    }

    public void printText(String text, int alignment, int style) {
        if (text == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, alignmentCommand(alignment));
        write(out, style == 2 ? PrinterCommands.FONT_SMALL : PrinterCommands.FONT_NORMAL);
        write(out, style == 3 ? PrinterCommands.SIZE_DOUBLE : PrinterCommands.SIZE_NORMAL);
        write(out, text.getBytes());
        if (!text.endsWith("\n")) {
            write(out, PrinterCommands.LINE_FEED);
        }
        send(out.toByteArray());
    }

    /**
     * Scales the image to the given width in dots, keeping its proportions, and prints it at the
     * given alignment.
     */
    public void printImage(Bitmap bitmap, int width, int alignment) {
        if (bitmap == null || bitmap.getWidth() == 0 || width <= 0) {
            return;
        }
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, alignmentCommand(alignment));
        write(out, RasterEncoder.rasterBitImage(width, height, scaled));
        write(out, PrinterCommands.LINE_FEED);
        send(out.toByteArray());
    }

    /**
     * Advances the paper by one line, so the slip can be torn off after the last one; these
     * mobile printers have no cutter.
     */
    public void cutPaper() {
        send(PrinterCommands.LINE_FEED);
    }

    public final byte[] alignmentCommand(int alignment) {
        switch (alignment) {
            case 2:
                return AlignmentCommands.RIGHT;
            case 3:
                return AlignmentCommands.CENTER;
            default:
                return AlignmentCommands.LEFT;
        }
    }

    public final void send(byte[] data) {
        if (isConnected()) {
            service.sendData(data);
        }
    }

    private static void write(ByteArrayOutputStream out, byte[] data) {
        out.write(data, 0, data.length);
    }
}
