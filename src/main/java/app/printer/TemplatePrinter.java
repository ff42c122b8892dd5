/*
 * Lays out a receipt on any PrinterConnection by reading a PinTemplate field by field, then shuts
 * the printer down. print is the entry point: it runs printBody only when the printer reports
 * connected. Its finally block calls finish on every path, and finish disconnects, closes and
 * reports onFinished. The connection must therefore already be open before print, and it is closed
 * afterwards whatever the outcome.
 */
package app.printer;

import android.graphics.Bitmap;
import android.util.Log;

import app.util.printer.PrinterConnection;

import java.io.IOException;

/**
 * Prints a soft pin receipt from a {@link PinTemplate} using a {@link PrinterConnection}.
 */
public class TemplatePrinter {

    public final PinTemplate template;
    public final PrinterConnection printer;

    public TemplatePrinter(PinTemplate template, PrinterConnection printer) {
        this.template = template;
        this.printer = printer;
    }

    /**
     * Calls disconnect before closeConnection; with WooSimPrinter that order resets the controller
     * and waits 300 ms before the link is closed. onFinished is reported even when printing
     * failed.
     */
    public final void finish(PrintCallback callback) {
        if (printer != null) {
            printer.disconnect();
            printer.closeConnection();
        }

        if (callback != null) {
            callback.onFinished();
        }
    }

    public PinTemplate getTemplate() {
        return template;
    }

    /**
     * Callback order by case: connected and printed gives onFinished only, because the return
     * inside try still runs finally. Not connected gives onFinished then onError. An IOException
     * is logged, then onFinished and onError follow. Other exceptions propagate after finish has
     * run.
     */
    public void print(PrintCallback callback) {
        try {
            if (printer != null && printer.isConnected()) {
                printBody();
                return;
            }
        } catch (IOException e) {
            if (Log.isLoggable("SoftPinPrintingTemplate", Log.ERROR)) {
                Log.e("SoftPinPrintingTemplate", "error on printing", e);
            }
        } finally {
            finish(callback);
        }

        // reached when the printer is not connected or printing failed
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Prints top to bottom: outlet name and address, date and time, separator, logo, optional
     * DUPLICATE and TESTING banners, pin, expiry, total, GST message, separator, serial and
     * transaction numbers, a SALE line, then the instruction text. Every aligned call passes 3. A
     * null printer prints nothing, and any IOException goes to the caller.
     */
    public final void printBody() throws IOException {
        if (printer != null) {
            printer.printLine("*** " + template.getDealerOutletName() + " ***", 3);
            printer.feedPaper();
            printer.printLine(template.getDealerOutletAddress(), 3);
            printer.feedPaper();
            printer.printLeftRight("DATE:", template.getTopUpDate());
            printer.feedPaper();
            printer.printLeftRight("TIME:", template.getTopUpTime());
            printer.feedPaper();
            printer.printSeparator();
            printer.printImage(template.getLogo(), 3);
            printer.feedPaper();
            printer.feedPaper();
            printer.feedPaper();

            if (template.isDuplicate()) {
                printer.printHeader("** DUPLICATE **", 3);
                printer.feedPaper();
                printer.feedPaper();
            }

            if (template.isTesting()) {
                printer.printHeader("** TESTING **", 3);
                printer.feedPaper();
                printer.feedPaper();
            }

            printer.printLine("PIN: " + template.getSoftPin(), 3);
            printer.feedPaper();
            printer.feedPaper();
            printer.printLeftRight("EXPIRES:", template.getSoftPinExpiryDate());
            printer.feedPaper();
            printer.feedPaper();
            printer.printLarge(template.getTotalDue(), 3);
            printer.feedPaper();

            printer.printLine(template.getGstMessage(), 3);
            printer.feedPaper();
            printer.printSeparator();
            printer.printLeftRight("SERIAL NO.", template.getSerialNo());
            printer.feedPaper();
            printer.printLeftRight("TRANSACTION NO.", template.getTransactionNo());
            printer.feedPaper();

            // The right side is empty, so the line is SALE followed by filler spaces from
            // printLeftRight.
            printer.printLeftRight("SALE", "");
            printer.feedPaper();
            printer.feedPaper();
            printLines(template.getInstruction());
            printer.feedPaper();
            printer.feedPaper();
            printer.feedPaper();
        }
    }

    public void setLogo(Bitmap logo) {
        if (template != null) {
            template.setLogo(logo);
        }
    }

    /**
     * Splits on newlines and sends each piece, with its newline restored, through printMultiline
     * so the printer wraps and pads it. Null prints nothing, while an empty string still sends one
     * lone newline.
     */
    public final void printLines(String s) {
        if (s != null) {
            String[] split = s.split("\n");
            for (String line : split) {
                // this will handle print line from instruction
                if (printer != null) {
                    printer.printMultiline(line + "\n");
                }
            }
        }
    }

    public interface PrintCallback {
        void onError();
        void onFinished();
    }

}
