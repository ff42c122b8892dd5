// Stand-in for the ZQ110 printer SDK's com.zebra.printer.ZebraPrinter (a Bixolon-style Android driver; not served by any registry): a Bluetooth receipt printer that accepts the connection and records what would print.
package com.zebra.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to the printer at a Bluetooth address and reports to the caller's Handler: connection
 * state ({@link #MESSAGE_STATE_CHANGE} with arg1 {@link #STATE_CONNECTED} or {@link #STATE_NONE}),
 * the device name ({@link #MESSAGE_DEVICE_NAME}, key {@link #KEY_STRING_DEVICE_NAME}) and toasts
 * ({@link #MESSAGE_TOAST}, key {@link #KEY_STRING_TOAST}). No radio is driven: the printer at the
 * address is the remote device of the default BluetoothAdapter (Robolectric's shadow in tests), and
 * the paper it would print is kept per address: {@link #getPrintedLines(String)} gives the lines as
 * printed, {@link #getPrintedJobs(String)} each call with its alignment, attribute and size.
 */
public class ZebraPrinter {

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 8;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public static final String KEY_STRING_DEVICE_NAME = "device_name";
    public static final String KEY_STRING_TOAST = "toast";

    public static final int ALIGNMENT_LEFT = 0;
    public static final int ALIGNMENT_CENTER = 1;
    public static final int ALIGNMENT_RIGHT = 2;

    /** One call that reached the paper. kind is TEXT, BITMAP, FEED or CUT. */
    public static final class Job {
        public final String kind;
        public final String text;
        public final int alignment;
        public final int attribute;
        public final int size;

        Job(String kind, String text, int alignment, int attribute, int size) {
            this.kind = kind;
            this.text = text;
            this.alignment = alignment;
            this.attribute = attribute;
            this.size = size;
        }

        @Override
        public String toString() {
            return kind + "[" + alignment + "," + attribute + "," + size + "] " + text;
        }
    }

    private static final Map<String, List<Job>> PAPER = new HashMap<>();

    private final Context context;
    private final Handler handler;
    private String address;
    private boolean connected;

    public ZebraPrinter(Context context, Handler handler, Looper looper) {
        this.context = context;
        this.handler = handler;
    }

    /** Everything printed to the printer at this address, one call per entry. */
    public static synchronized List<Job> getPrintedJobs(String address) {
        List<Job> jobs = PAPER.get(address);
        return jobs == null ? Collections.<Job>emptyList() : new ArrayList<>(jobs);
    }

    /**
     * The paper as lines: text split at its line breaks, a feed of n lines adds n empty lines, a
     * bitmap shows as "[BITMAP wxh]" and a cut as "[CUT]".
     */
    public static synchronized List<String> getPrintedLines(String address) {
        List<String> lines = new ArrayList<>();
        for (Job job : getPrintedJobs(address)) {
            if ("TEXT".equals(job.kind)) {
                String text = job.text.endsWith("\n") ? job.text.substring(0, job.text.length() - 1) : job.text;
                Collections.addAll(lines, text.split("\n", -1));
            } else if ("FEED".equals(job.kind)) {
                for (int i = 0; i < job.size; i++) {
                    lines.add("");
                }
            } else {
                lines.add(job.text);
            }
        }
        return lines;
    }

    public static synchronized void clearPrinted() {
        PAPER.clear();
    }

    /**
     * Connects when the address is a valid Bluetooth address of the default adapter; reports the
     * state and the device name to the handler.
     */
    public void connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            connected = false;
            sendToast("Unable to connect device");
            sendState(STATE_NONE);
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        this.address = address;
        connected = true;
        sendState(STATE_CONNECTING);
        Message name = handler.obtainMessage(MESSAGE_DEVICE_NAME);
        Bundle data = new Bundle();
        data.putString(KEY_STRING_DEVICE_NAME, device.getName());
        name.setData(data);
        name.sendToTarget();
        sendState(STATE_CONNECTED);
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            sendState(STATE_NONE);
        }
    }

    public void printText(String text, int alignment, int attribute, int size, boolean getResponse) {
        record(new Job("TEXT", text == null ? "" : text, alignment, attribute, size));
    }

    public void printBitmap(Bitmap bitmap, int alignment, int width, int level, boolean getResponse) {
        if (bitmap == null) {
            return;
        }
        int height = bitmap.getWidth() == 0 ? 0 : bitmap.getHeight() * width / bitmap.getWidth();
        record(new Job("BITMAP", "[BITMAP " + width + "x" + height + "]", alignment, level, width));
    }

    public void lineFeed(int lines, boolean getResponse) {
        record(new Job("FEED", "", ALIGNMENT_LEFT, 0, lines));
    }

    /** Feeds the given lines and cuts the paper. */
    public void cutPaper(int lines, boolean getResponse) {
        lineFeed(lines, getResponse);
        record(new Job("CUT", "[CUT]", ALIGNMENT_LEFT, 0, 0));
    }

    private void record(Job job) {
        if (!connected) {
            return;
        }
        synchronized (ZebraPrinter.class) {
            List<Job> jobs = PAPER.get(address);
            if (jobs == null) {
                jobs = new ArrayList<>();
                PAPER.put(address, jobs);
            }
            jobs.add(job);
        }
    }

    private void sendState(int state) {
        handler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    private void sendToast(String text) {
        Message msg = handler.obtainMessage(MESSAGE_TOAST);
        Bundle data = new Bundle();
        data.putString(KEY_STRING_TOAST, text);
        msg.setData(data);
        msg.sendToTarget();
    }
}
