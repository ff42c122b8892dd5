// Stand-in for the ZQ110 printer SDK's com.zebra.printer.ZebraPrinter (a Bixolon-style Android driver; not served by any registry): a Bluetooth receipt printer that accepts the connection and records what would print.
package com.zebra.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bixolon.printer.BixolonPrinter;

/** The same Bixolon-style API: it connects and records what would print as the Bixolon stand-in does. */
public class ZebraPrinter extends BixolonPrinter {
    public ZebraPrinter(Context context, Handler handler, Looper looper) {
        super(context, handler, looper);
    }
}
