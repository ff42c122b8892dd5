/*
 * Sits between a printer connection and a UI handler, turning connection events and raw reply
 * bytes into result messages for the UI. handleMessage relays state changes, device name, toast
 * and a few other codes to uiHandler, tagged with the connection's device id. For read events it
 * peels off 4-byte status packets through checkStatusPacket and passes the remaining bytes to
 * dispatchReceived. dispatchReceived is a state machine keyed by the int field state: chunks
 * collect in receiveBuffer until the reply expected for that state is complete, then a result goes
 * to uiHandler and state usually drops back to 0. Some replies chain a follow-up request by moving
 * state themselves (3 to 4, 11 to 13, 27 and 28 back and forth, and the model check in 22 after a
 * connect).
 */
package app.printer.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.lib.AppConfig;
import app.printer.sdk.encoding.CommandEncoder;
import app.codec.SentinelParser;
import app.printer.sdk.encoding.ValueCodec;
import app.util.ByteUtils;
import app.printer.sdk.util.FontFileReader;
import app.printer.sdk.util.PrinterCommands;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Both constructors run the same setup and differ only in the Looper the Handler is bound to.
 * handleMessage, and so dispatchReceived, run on that Looper's thread.
 */
public final class PrinterHandler extends Handler {
    // ===========================================================
    // Constants
    // ===========================================================

    public static final boolean D = AppConfig.debug;
    private static final String TAG = "PrinterHandler";

    // ===========================================================
    // Fields
    // ===========================================================

    public Context context;

    /**
     * Supplies the device id attached to most outgoing messages, and carries every follow-up write
     * and request made by the state machine.
     */
    public PrinterConnection connection;
    /**
     * Receives every result, status change and relayed event this handler produces.
     */
    public Handler uiHandler;
    /**
     * Consulted only while state is 0, to find magnetic stripe frames in the bytes received while
     * idle.
     */
    public SentinelParser magTrackReader;

    /**
     * Baseline status compared against the first status packet. A packet equal to it produces no
     * status-change message.
     */
    public final byte[] initialStatus = { 0x10, 0x00, 0x00, 0x0F };
    /**
     * Replaced by the new packet array whenever a different status packet arrives, not copied
     * into. resetState writes the baseline back into whichever array is current.
     */
    public byte[] lastStatus = new byte[4];
    /**
     * Collects bits across the two single-byte replies of states 3 and 4, goes out as arg2 when
     * state 4 completes, and is then zeroed.
     */
    public int statusFlags;
    /**
     * Eight bytes captured from the state 27 reply and spliced into the command that state 28
     * writes, so state 27 must have run first.
     */
    public byte[] modelCode;

    /**
     * 0 means idle, where only stripe data is expected. Any other value selects the reply
     * dispatchReceived waits for, and most result messages echo that number as arg1.
     */
    public int state;

    /**
     * Holds the bytes of one reply across several reads. It is cleared after a handled reply and
     * by setState, and restarted with the current chunk if it overflows its 1024 bytes.
     */
    public ByteBuffer receiveBuffer;

    // ===========================================================
    // Constructors
    // ===========================================================

    public PrinterHandler(PrinterConnection connection, Context context, Handler uiHandler) {
        // The no-argument Handler constructor binds to the calling thread's Looper.
        super();
        this.connection = connection;
        this.context = context;
        this.uiHandler = uiHandler;
        this.state = 0;
        this.magTrackReader = new SentinelParser();
        // Copies element by element so lastStatus is its own array and initialStatus is never
        // written through it.
        for (int i = 0; i < lastStatus.length; i++) {
            lastStatus[i] = initialStatus[i];
        }
        this.receiveBuffer = ByteBuffer.allocate(1024);

    }

    /**
     * Same setup as above, but bound to the given Looper, so handling can run off the calling
     * thread.
     */
    public PrinterHandler(PrinterConnection connection, Context context, Handler uiHandler, Looper loop) {
        super(loop);
        this.connection = connection;
        this.context = context;
        this.uiHandler = uiHandler;
        this.state = 0;
        this.magTrackReader = new SentinelParser();
        for (int i = 0; i < lastStatus.length; i++) {
            lastStatus[i] = initialStatus[i];
        }
        this.receiveBuffer = ByteBuffer.allocate(1024);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void handleMessage(Message msg) {
        // msg.what picks the event kind. Codes without a case are dropped silently.
        switch (msg.what) {
            case 1: // state change

                if (D) {
                    Log.d(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                }

                // When arg1 is 2, the state change is held back. The model query is sent with
                // state 22, and case 22 of dispatchReceived later reports what 1, arg1 2 to
                // uiHandler only if the model is supported; otherwise it disconnects.
                if (msg.arg1 == 2) {
                    try {
                        // Blocks this handler's thread for 100 ms before the query, so no other
                        // messages are handled meanwhile.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The 22 passed here matches the case 22 branch of dispatchReceived that
                    // parses the model reply.
                    connection.sendCommand(22, PrinterCommands.MODEL_QUERY);
                } else {
                    // Every other state value is forwarded unchanged, with the device id boxed as
                    // obj.
                    Message statusMessage = uiHandler.obtainMessage(msg.what, msg.arg1, msg.arg2,
                            Integer.valueOf(connection.getDeviceId()));
                    statusMessage.sendToTarget();
                }
                break;
            case 2: // read
                // arg1 is the count of valid bytes; readBuf may be longer, so every copy below is
                // bounded by arg1.
                if (msg.arg1 > 0) {
                    byte[] readBuf = (byte[]) msg.obj;
                    if (D) {
                        // Built only for the debug log, using the platform default charset.
                        String readMessage = new String(readBuf, 0, msg.arg1);
                        Log.d(TAG, "[" + msg.arg1 + "] MESSAGE_READ: " + ByteUtils.toHex(ByteUtils.copyRange(readBuf, 0, msg.arg1)) +
                                "\nreadMessage: " + readMessage);
                    }

                    // A leading status packet is stripped. For example, a 9-byte read that starts
                    // with status passes bytes 4 to 8 on, while a read of exactly 4 status bytes
                    // passes nothing.
                    if (checkStatusPacket(readBuf, msg.arg1)) {
                        if (msg.arg1 > 4) {
                            dispatchReceived(ByteUtils.copyRange(readBuf, 4, msg.arg1));
                        }
                    } else {
                        dispatchReceived(ByteUtils.copyRange(readBuf, 0, msg.arg1));
                    }

                }
                break;
            case 3:
                // Forwarded only when state is 21, which no branch of dispatchReceived handles.
                // Seeing it returns state to 0.
                if (state == 21) {
                    state = 0;
                    Message message = uiHandler.obtainMessage(3, 21, -1, Integer.valueOf(connection.getDeviceId()));
                    message.sendToTarget();
                }
                break;
            case 4:
                Bundle deviceData = msg.getData();
                String deviceName = deviceData.getString("device_name");
                // Obtained from this handler, but uiHandler.sendMessage sets the target to
                // uiHandler, so it is delivered there. The name is copied into a fresh Bundle.
                Message deviceMessage = obtainMessage(msg.what, Integer.valueOf(connection.getDeviceId()));
                Bundle deviceBundle = new Bundle();
                deviceBundle.putString("device_name", deviceName);
                deviceMessage.setData(deviceBundle);
                uiHandler.sendMessage(deviceMessage);
                break;
            case 5:
                Bundle toastData = msg.getData();
                String toast = toastData.getString("toast");
                // Same relay pattern as the device name: only the "toast" string is carried over,
                // in a new Bundle.
                Message toastMessage = obtainMessage(msg.what, Integer.valueOf(connection.getDeviceId()));
                Bundle toastBundle = new Bundle();
                toastBundle.putString("toast", toast);
                toastMessage.setData(toastBundle);
                uiHandler.sendMessage(toastMessage);
                break;
            case 6:
                if (D) {
                    // Assumes obj is a String; it is only logged when debugging.
                    Log.d(TAG, (String) msg.obj);
                }
                break;
            case 7:
            case 10:
            case 11:
            case 12:
                // These codes pass straight through with what and obj kept; arg1, arg2 and the
                // device id are not added.
                Message responseMessage = uiHandler.obtainMessage(msg.what, msg.obj);
                responseMessage.sendToTarget();
                break;
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void dispatchReceived(byte[] readBuf) {
        // These states work on the raw bytes instead of the receive buffer
        if (state != 3 &&
                state != 4 &&
                state != 7 &&
                state != 8 &&
                state != 25 &&
                state != 9 &&
                state != 19 &&
                state != 20) {
            // All other states accumulate chunks here, so a reply split across several reads is
            // checked as a whole. The states listed above read readBuf directly, because they take
            // a single byte or any chunk as the full reply.
            try {
                receiveBuffer.put(readBuf);
            } catch (BufferOverflowException b) {
                b.printStackTrace();
                // Drops everything gathered so far and starts again from the current chunk.
                receiveBuffer.clear();
                receiveBuffer.put(readBuf);
            }
        }

        if (D) {
            Log.d(TAG, "dispatchMessage(" + ByteUtils.toHex(readBuf) + ")");
            Log.d(TAG, "CurrentProcess: " + state + ", ReceiveBuffer: " + ByteUtils.toHex(ByteUtils.copyRange(receiveBuffer.array(), 0, receiveBuffer.position())));
        }

        Message message;
        Bundle bundle;
        // Branches that return keep receiveBuffer as it is, so the next chunk is appended and the
        // check repeats. Branches that break fall through to the clear at the end.
        switch (state) {
            case 0: // idle: magnetic stripe data may arrive
                // Re-parses the whole buffer on each chunk while idle. Without a complete frame it
                // returns, so partial stripe data keeps building up.
                if (magTrackReader.parseFrame(ByteUtils.copyRange(receiveBuffer.array(), 0, receiveBuffer.position()))) {
                    message = obtainMessage(2, 23, -1, Integer.valueOf(connection.getDeviceId()));
                    bundle = new Bundle();
                    // The three tracks go out as separate byte arrays, in message what 2, arg1 23.
                    byte[][] tracks = magTrackReader.getFrames();
                    bundle.putByteArray("msr_track1", tracks[0]);
                    bundle.putByteArray("msr_track2", tracks[1]);
                    bundle.putByteArray("msr_track3", tracks[2]);
                    message.setData(bundle);
                    uiHandler.sendMessage(message);
                } else {
                    return;
                }
                break;

            case 1:
                // Waits until the decoded, trimmed buffer text contains the marker string, then
                // reports what 8.
                if (new String(receiveBuffer.array(), 0, receiveBuffer.position()).trim().indexOf("_ACMEPRINT") < 0) {
                    return;
                }

                state = 0;
                message = uiHandler.obtainMessage(8, Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                break;
            case 3:
                // Reply chunks of any other length are ignored. Bits 0x04, 0x08, 0x20 and 0x40 of
                // the byte are kept in statusFlags, then the second query is issued with state 4.
                if (readBuf.length == 1) {
                    if ((readBuf[0] & 0x04) == 0x04) statusFlags |= 4;
                    if ((readBuf[0] & 0x08) == 0x08) statusFlags |= 8;
                    if ((readBuf[0] & 0x20) == 0x20) statusFlags |= 32;
                    if ((readBuf[0] & 0x40) == 0x40) statusFlags |= 64;

                    state = 4;
                    connection.requestState(4, 0);
                }
                return;
            case 4:
                if (readBuf.length == 1) {
                    // Adds 0x60 only when both bits are set. For example, 0x0C from state 3 and
                    // then 0x60 give statusFlags 0x6C, so arg2 is 108.
                    if ((readBuf[0] & 0x60) == 0x60) statusFlags |= 0x60;

                    state = 0;
                    message = uiHandler.obtainMessage(2, 2, statusFlags,
                            Integer.valueOf(connection.getDeviceId()));
                    message.sendToTarget();

                    // Cleared so the next two-step query starts from no flags.
                    statusFlags = 0;
                }
                return;

            case 5:
                // Waits for a reply framed as 0x5F at the start and 0x00 at the current end.
                if (receiveBuffer.get(0) != 0x5F || receiveBuffer.get(receiveBuffer.position() - 1) != 0) {
                    return;
                }

                state = 0;
                // The array has one slot per byte after the 0x5F. The loop copies up to the first
                // zero, and trim drops the unused zero slots. For example, 5F 41 42 00 gives
                // position 4, three slots, and the id "AB".
                byte[] idBytes = new byte[receiveBuffer.position() - 1];
                for (int i = 1; receiveBuffer.get(i) != 0 && i < receiveBuffer.position(); i++) {
                    idBytes[i - 1] = receiveBuffer.get(i);
                }
                String printerId = new String(idBytes).trim();

                message = uiHandler.obtainMessage(2, 5, -1, Integer.valueOf(connection.getDeviceId()));
                bundle = new Bundle();
                bundle.putString("printer_id", printerId);
                message.setData(bundle);
                uiHandler.sendMessage(message);
                break;

            case 7:
                if (readBuf.length == 1) {
                    int printerStatus;

                    // Reports 4 when bit 0x04 of the single byte is set, otherwise 0, as arg2 with
                    // arg1 7.
                    if ((readBuf[0] & 0x04) != 0x04) printerStatus = 0;
                    else printerStatus = 4;

                    state = 0;
                    message = uiHandler.obtainMessage(2, 7, printerStatus,
                            Integer.valueOf(connection.getDeviceId()));
                    message.sendToTarget();
                }
                return;
            case 8:
                if (readBuf.length == 1) {
                    byte coverStatus;

                    // Reports 64 when bit 0x40 is set, otherwise 0, as arg2 with arg1 8.
                    if ((readBuf[0] & 0x40) != 0x40) coverStatus = 0;
                    else coverStatus = 64;

                    state = 0;
                    message = uiHandler.obtainMessage(2, 8, coverStatus,
                            Integer.valueOf(connection.getDeviceId()));
                    message.sendToTarget();
                }
                return;

            case 9:
                // The first chunk of any length counts as the whole reply and goes out as
                // "direct_io" without buffering.
                byte[] readBytes = readBuf;

                state = 0;
                message = uiHandler.obtainMessage(2, 9, -1,
                        Integer.valueOf(connection.getDeviceId()));
                bundle = new Bundle();
                bundle.putByteArray("direct_io", readBytes);
                message.setData(bundle);
                uiHandler.sendMessage(message);
                return;

            case 11:
                // Waits for the 0x37 0x20 0x00 reply, then sends a framed font download command
                // followed by the font file itself.
                if (receiveBuffer.get(0) != 55 || receiveBuffer.get(1) != 32 || receiveBuffer.get(2) != 0) {
                    return;
                }

                // The capacity reserves FONT_ID_TEMPLATE.length bytes for the encoded font id that
                // initFrame supplies.
                ByteBuffer imageData = ByteBuffer.allocate(PrinterCommands.FRAME_PREFIX.length +
                        PrinterCommands.FONT_DOWNLOAD_COMMAND.length + PrinterCommands.FRAME_PREFIX.length +
                        PrinterCommands.FONT_ID_TEMPLATE.length + PrinterCommands.FONT_DOWNLOAD_TRAILER.length +
                        PrinterCommands.FRAME_SUFFIX.length);

                imageData.put(PrinterCommands.FRAME_PREFIX);
                imageData.put(PrinterCommands.FONT_DOWNLOAD_COMMAND);
                imageData.put(PrinterCommands.FRAME_PREFIX);

                byte[] initFrame = CommandEncoder.encodeCommand(connection.getFontId(), true);
                imageData.put(initFrame);
                imageData.put(PrinterCommands.FONT_DOWNLOAD_TRAILER);
                imageData.put(PrinterCommands.FRAME_SUFFIX);

                // Writes the entire backing array, so the frame length is the sum of the lengths
                // reserved above.
                connection.write(imageData.array(), false);

                String modelName = null;
                // Maps the connection's response code to the asset folder that holds the font
                // files. Codes not listed leave modelName null.
                switch (connection.getResponseCode()) {
                    case 1002:
                    case 35025:
                        modelName = "rx";
                        break;
                    case 330:
                    case 350:
                        modelName = "nec";
                        break;
                    case 310:
                    case 312:
                        modelName = "st";
                        break;
                    case 1032:
                    case 35072:
                    case 35272:
                        modelName = "nec";
                        break;
                }

                // The font id picks which file is loaded from that folder. Other ids write no font
                // data, but state 13 is still entered.
                switch (connection.getFontId()) {
                    case 124:
                        connection.write(FontFileReader.load(ByteUtils.readAsset(context, modelName + "/ks5601.bin")), false);
                        break;
                    case 125:
                        connection.write(FontFileReader.load(ByteUtils.readAsset(context, modelName + "/big5.bin")), false);
                        break;
                    case 126:
                        connection.write(FontFileReader.load(ByteUtils.readAsset(context, modelName + "/gb2312.bin")), false);
                        break;
                    case 127:
                        connection.write(FontFileReader.load(ByteUtils.readAsset(context, modelName + "/shift_jis.bin")), false);
                        break;
                }

                // Waits next for a 0x5F ... 0x00 reply, which state 13 reports as what 3, arg1 11.
                state = 13;
                connection.requestState(13, 0);
                break;
            case 13:
                if (receiveBuffer.get(0) != 0x5F || receiveBuffer.get(receiveBuffer.position() - 1) != 0) {
                    return;
                }

                state = 0;
                message = uiHandler.obtainMessage(3, 11, -1, Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                break;
            case 14:
                // Expects 0x37 0x21, then an 8-byte value at indices 2 to 9, then 0x00 at index
                // 10.
                if (receiveBuffer.get(0) != 0x37 || receiveBuffer.get(1) != 0x21 || receiveBuffer.get(10) != 0)
                    return;

                ByteBuffer rxBuffer = ByteBuffer.allocate(8);
                // Copies the eight value bytes, indices 2 to 9, for ValueCodec to decode into
                // arg2.
                rxBuffer.put(receiveBuffer.array(), 2, rxBuffer.capacity());

                message = uiHandler.obtainMessage(2, 14,
                        ValueCodec.decodeSecondParameter(rxBuffer.array()), Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                state = 0;
                break;
            case 15:
                // This state takes two replies in turn. The value reply stores the first parameter
                // and sends the follow-up command. Its break clears the buffer, so the next reply
                // is read from index 0.
                if (receiveBuffer.get(0) == 0x37 && receiveBuffer.get(1) == 0x21 && receiveBuffer.get(10) == 0) {
                    ByteBuffer csBuffer = ByteBuffer.allocate(8);
                    csBuffer.put(receiveBuffer.array(), 2, csBuffer.capacity());

                    connection.setFirstParameter(ValueCodec.decodeFirstParameter(csBuffer.array()));

                    connection.write(PrinterCommands.PARAMETER_FOLLOW_UP, false);
                } else if (receiveBuffer.position() == 3 && receiveBuffer.get(0) == 0x37 && receiveBuffer.get(1) == 0x20
                        && receiveBuffer.get(2) == 0) {
                    // Room for the prefix, a 9-byte parameter block from encodeParameters and the
                    // suffix. The block carries both stored parameters, so the second one kept on
                    // the connection is sent back unchanged.
                    ByteBuffer paramBuffer = ByteBuffer.allocate(PrinterCommands.FRAME_PREFIX.length + 9 +
                            PrinterCommands.FRAME_SUFFIX.length);
                    paramBuffer.put(PrinterCommands.FRAME_PREFIX);
                    paramBuffer.put(ValueCodec.encodeParameters(1, connection.getFirstParameter(), connection.getSecondParameter()));
                    paramBuffer.put(PrinterCommands.FRAME_SUFFIX);
                    connection.write(paramBuffer.array(), false);
                    // Only the exactly 3-byte 0x37 0x20 0x00 acknowledgement ends this state.
                    state = 0;
                } else {
                    return;
                }
                break;
            case 16:
                if (receiveBuffer.get(0) != 0x37 || receiveBuffer.get(1) != 0x21 || receiveBuffer.get(10) != 0)
                    return;

                state = 0;
                // Same 11-byte reply shape as state 14, but decoded as the first parameter and
                // reported as arg2 with arg1 16.
                ByteBuffer cjBuffer = ByteBuffer.allocate(8);
                cjBuffer.put(receiveBuffer.array(), 2, cjBuffer.capacity());

                message = uiHandler.obtainMessage(2, 16,
                        ValueCodec.decodeFirstParameter(cjBuffer.array()), Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                break;
            case 17:
                // Mirror of state 15 for the second parameter. Here the acknowledgement branch
                // does not require the buffer to hold exactly 3 bytes.
                if (receiveBuffer.get(0) == 0x37 && receiveBuffer.get(1) == 0x21 && receiveBuffer.get(10) == 0) {
                    ByteBuffer ctBuffer = ByteBuffer.allocate(8);
                    ctBuffer.put(receiveBuffer.array(), 2, ctBuffer.capacity());

                    connection.setSecondParameter(ValueCodec.decodeSecondParameter(ctBuffer.array()));
                    connection.write(PrinterCommands.PARAMETER_FOLLOW_UP, false);
                } else if (receiveBuffer.get(0) == 0x37 && receiveBuffer.get(1) == 0x20 && receiveBuffer.get(2) == 0) {
                    ByteBuffer paramBuffer = ByteBuffer.allocate(PrinterCommands.FRAME_PREFIX.length + 9 +
                            PrinterCommands.FRAME_SUFFIX.length);
                    paramBuffer.put(PrinterCommands.FRAME_PREFIX);
                    paramBuffer.put(ValueCodec.encodeParameters(1, connection.getFirstParameter(), connection.getSecondParameter()));
                    paramBuffer.put(PrinterCommands.FRAME_SUFFIX);
                    connection.write(paramBuffer.array(), false);
                    state = 0;
                } else {
                    return;
                }
                break;

            case 18:
                // Needs at least 4 bytes: 0x37, 'r', '@', a list, and a 0x00 at the current end.
                if (receiveBuffer.position() < 4 || receiveBuffer.get(0) != 0x37 || receiveBuffer.get(1) != 'r' ||
                        receiveBuffer.get(2) != '@' || receiveBuffer.get(receiveBuffer.position() - 1) != 0)
                    return;

                state = 0;
                // The single byte 6 is written back before the list is parsed.
                connection.write(new byte[]{6}, false); // ACK

                ArrayList<Integer> shortList = new ArrayList<>();
                int index = 3;
                // Reads ASCII digits in pairs up to the first zero. For example, "0512" yields 5
                // and then 12.
                while (index < receiveBuffer.position() - 1 && receiveBuffer.get(index) != 0) {
                    int ascii1 = receiveBuffer.get(index);
                    int ascii2 = receiveBuffer.get(index + 1);

                    // Each pair becomes a two-digit number, so '1' '2' gives 1 * 10 + 2 = 12.
                    shortList.add((ascii1 - '0') * 10 + (ascii2 - '0'));
                    index = index + 2;
                }

                message = uiHandler.obtainMessage(2, 18, -1,
                        Integer.valueOf(connection.getDeviceId()));

                // The key codes are sorted ascending. With an empty list the message goes out
                // without a Bundle.
                if (shortList.size() > 0) {
                    int[] arr = new int[shortList.size()];
                    for (int i = 0; i < arr.length; i++) {
                        arr[i] = shortList.get(i);
                    }

                    Arrays.sort(arr);

                    bundle = new Bundle();
                    bundle.putIntArray("nv_image_key_codes", arr);
                    message.setData(bundle);
                }

                uiHandler.sendMessage(message);
                break;
            case 19:
                // Any chunk completes this state, and its content is not inspected.
                state = 0;
                message = uiHandler.obtainMessage(3, 19, -1,
                        Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                return;
            case 20:
                state = 0;
                message = uiHandler.obtainMessage(3, 20, -1,
                        Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                return;
            case 22:
                // Reads the backing array up to the buffer position, and trim strips the trailing
                // zeros. The reply is accepted if it is framed as 0x5F ... 0x00 or if its text
                // contains "300".
                String modelResponse = new String(receiveBuffer.array(), 0, receiveBuffer.position()).trim();
                if ((receiveBuffer.get(0) != 0x5F || receiveBuffer.get(receiveBuffer.position() - 1) != 0)
                        && modelResponse.indexOf("300") < 0)
                    return;

                // isSupportedModel decides. A supported model gets the state-change message held
                // back in handleMessage; otherwise the connection is dropped.
                if (connection.isSupportedModel(modelResponse)) {
                    message = uiHandler.obtainMessage(1, 2, -1, Integer.valueOf(connection.getDeviceId()));
                    message.sendToTarget();
                } else {
                    connection.disconnect();
                }
                state = 0;
                break;
            case 24:
                // Expects four bytes: 0x5F, a flag, a value and 0x00.
                if (receiveBuffer.get(0) != 0x5F || receiveBuffer.get(3) != 0)
                    return;

                state = 0;
                // The value counts only when the flag byte is 1. For example, 5F 01 C8 00 gives
                // 200, and 5F 00 C8 00 gives 0.
                int responseValue = receiveBuffer.get(1) == 1 ? receiveBuffer.get(2) & 0xFF : 0;
                message = uiHandler.obtainMessage(2, 24, responseValue,
                        Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                break;
            case 25:
                if (readBuf.length == 1) {
                    // Reports 32 when bit 0x20 is set, otherwise 0, as arg2 with arg1 25.
                    int paperStatus = (readBuf[0] & 0x20) != 0x20 ? 0 : 32;

                    state = 0;
                    message = uiHandler.obtainMessage(2, 25, paperStatus,
                            Integer.valueOf(connection.getDeviceId()));
                    message.sendToTarget();
                }
                return;
            case 26:
                if (receiveBuffer.get(0) != 0x37 || receiveBuffer.get(1) != 0x21 || receiveBuffer.get(10) != 0)
                    return;

                state = 0;
                // The eight bytes at indices 2 to 9 are decoded into the code page name sent under
                // "code_page".
                String codePage = CommandEncoder.decodeCodePage(ByteUtils.copyRange(receiveBuffer.array(), 2, 10));
                message = uiHandler.obtainMessage(2, 26, -1, Integer.valueOf(connection.getDeviceId()));
                bundle = new Bundle();
                bundle.putString("code_page", codePage);
                message.setData(bundle);
                uiHandler.sendMessage(message);
                break;
            case 27:
                if (receiveBuffer.get(0) != 0x37 || receiveBuffer.get(1) != 0x21 || receiveBuffer.get(10) != 0)
                    return;

                // Stores the eight bytes at indices 2 to 9, then asks for state 28, which needs
                // them.
                modelCode = ByteUtils.copyRange(receiveBuffer.array(), 2, 8 + 2);

                state = 28;
                connection.requestState(28, 0);
                break;
            case 28:
                if (receiveBuffer.get(0) != 0x37 || receiveBuffer.get(1) != 0x20 || receiveBuffer.get(2) != 0)
                    return;

                // Drops the first byte of the encoded font id before it is placed between the
                // command prefix and modelCode.
                byte[] code = CommandEncoder.encodeCommand(connection.getFontId(), false);
                code = ByteUtils.copyRange(code, 1, code.length);

                ByteBuffer initFontBuffer = ByteBuffer.allocate(PrinterCommands.CODE_PAGE_COMMAND_PREFIX.length + code.length + modelCode.length +
                        PrinterCommands.CODE_PAGE_COMMAND_SUFFIX.length);

                initFontBuffer.put(PrinterCommands.CODE_PAGE_COMMAND_PREFIX);
                initFontBuffer.put(code);
                initFontBuffer.put(modelCode);
                initFontBuffer.put(PrinterCommands.CODE_PAGE_COMMAND_SUFFIX);

                // State is set back to 27 before the write, so the reply to this command is parsed
                // as a new state 27 reply.
                state = 27;
                connection.write(initFontBuffer.array(), false);
                break;

            case 29:
                // The reply must be exactly 4 bytes: 0x37 0x45, a value and 0x00.
                if (receiveBuffer.position() != 4 || receiveBuffer.get(0) != 0x37 || receiveBuffer.get(1) != 0x45 ||
                        receiveBuffer.get(receiveBuffer.position() - 1) != 0)
                    return;

                // The byte is sign-extended, so 0xFF arrives as -1 in arg2.
                int limit = (int) receiveBuffer.get(2);
                state = 0;

                message = uiHandler.obtainMessage(2, 29,
                        limit, Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                break;
            case 30:
                // Byte 1 is masked because 0x80 reads as -128 from a byte. Byte 2 is reported
                // signed.
                if (receiveBuffer.get(0) != 0x37 || (receiveBuffer.get(1) & 0xFF) != 0x80 ||
                        receiveBuffer.get(3) != 0)
                    return;

                state = 0;
                message = uiHandler.obtainMessage(2, 30,
                        (int) receiveBuffer.get(2), Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                break;
            case 31:
                // Waits until exactly two bytes have arrived.
                if (receiveBuffer.position() != 2)
                    return;

                // Little-endian 16-bit value
                int wordValue = receiveBuffer.get(0) & 0xFF | (receiveBuffer.get(1) & 0xFF) << 8;
                state = 0;
                message = uiHandler.obtainMessage(2, 31, wordValue, Integer.valueOf(connection.getDeviceId()));
                message.sendToTarget();
                break;

            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                if (D) {
                    byte sm_header1 = 2;
                    byte sm_header2 = -128;
                    byte sm_footer = -1;

                    Log.d(TAG, "SMART_CARD_RESPONSE_HEADER1: " + sm_header1 + ", SMART_CARD_RESPONSE_HEADER2: " + sm_header2 +
                            ", SMART_CARD_RESPONSE_FOOTER: " + sm_footer + "\nHeader: [" + receiveBuffer.get(0) + " ," + receiveBuffer.get(1) + "]" +
                            "\nFooter: " + receiveBuffer.get(receiveBuffer.position() - 1));
                }

                // header: 0x02 0x80
                // footer: 0xFF
                if (receiveBuffer.get(0) != 0x02 || receiveBuffer.get(1) != -128 || receiveBuffer.get(receiveBuffer.position() - 1) != -1)
                    return;

                // Response data
                int dataLength = (int) receiveBuffer.get(2) & 0xFF;
                byte[] responseData = null;

                // With a length of 0 or 1 there is no data, and obj is null.
                if (dataLength > 1) {
                    responseData = Arrays.copyOfRange(receiveBuffer.array(), 4, 4 + (dataLength - 1));
                }

                int responseCode = (int) receiveBuffer.get(3) & 0xFF;

                // arg1 takes the current state, so it must be read before state is reset below.
                // obj carries the data rather than the device id.
                message = uiHandler.obtainMessage(2, state, responseCode, responseData);
                message.sendToTarget();

                if (AppConfig.debug) {
                    Log.d(TAG, "Data length: " + dataLength + ", Response: " + responseCode + ", " +
                            "ATR/APDU/STAT: " + ByteUtils.toHex(responseData));
                }
                state = 0;
                break;
            default:
                // A state with no branch reports nothing and leaves the gathered bytes in
                // receiveBuffer.
                return;
        }

        // Clear ByteBuffer
        receiveBuffer.clear();
    }

    /**
     * A chunk counts as a status packet when it has at least 4 bytes, byte 1 has no bits other than
     * 32 and 64 set and byte 3 is 0x0F. Its first 4 bytes are consumed as status, and true is
     * returned even when nothing
     * changed, so the caller never passes those bytes on as reply data.
     */
    public final boolean checkStatusPacket(byte[] readBuf, int msgLength) {
        // The length check comes first, so indices 1 and 3 are read only from a chunk of at least
        // 4 bytes.
        if (msgLength < 4 || (readBuf[1] & ~0x60) != 0x00 || readBuf[3] != 0x0F)
            return false;

        byte[] status = ByteUtils.copyRange(readBuf, 0, 4);

        if (!Arrays.equals(status, lastStatus)) {
            int bitmask = 0;

            // Keeps this packet so the same status arriving again sends nothing.
            lastStatus = status;

            // Bits 8, 32 and 64 of byte 0 keep their values. Bits 32 and 64 of byte 1 become 2 and
            // 4, and byte 2 adds 12 only when both bits 4 and 8 are set. For example, 18 20 00 0F
            // gives 8 | 2 = 10.
            if ((status[0] & 8) == 8) {
                bitmask = bitmask | 8;
            }
            if ((status[0] & 32) == 32) {
                bitmask = bitmask | 32;
            }
            if ((status[0] & 64) == 64) {
                bitmask = bitmask | 64;
            }
            if ((status[1] & 32) == 32) {
                bitmask = bitmask | 2;
            }
            if ((status[1] & 64) == 64) {
                bitmask = bitmask | 4;
            }
            if ((status[2] & 12) == 12) {
                bitmask = bitmask | 12;
            }

            // Reported to uiHandler as what 2, arg1 6, with the mapped bits as arg2.
            Message message = uiHandler.obtainMessage(2, 6, bitmask,
                    Integer.valueOf(connection.getDeviceId()));
            message.sendToTarget();
        }

        return true;
    }

    /**
     * Resets only state and lastStatus; receiveBuffer and statusFlags keep their contents.
     */
    public void resetState() {
        state = 0;

        // Writes the baseline into the current lastStatus array, so the next status packet is
        // compared against initialStatus again.
        for (int i = 0; i < lastStatus.length; i++) {
            lastStatus[i] = initialStatus[i];
        }
    }

    /**
     * Clearing the buffer here makes each new reply start at index 0, which every framed check in
     * dispatchReceived relies on.
     */
    public void setState(int state) {
        this.state = state;
        receiveBuffer.clear();
    }
}
