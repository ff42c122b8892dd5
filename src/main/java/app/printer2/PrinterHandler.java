/*
 * Bridges a printer connection and a UI handler: read messages pass through handleMessage, which
 * strips a leading 4-byte status header with handleStatusHeader and hands the rest to
 * processReceived. processReceived reads each chunk according to `state`, the command whose reply
 * is awaited, and collects multi-chunk replies in receiveBuffer until a complete frame is seen.
 * Results go to uiHandler as messages tagged with listener.getId(). setState must be called before
 * a command's reply arrives, because it clears the buffer so frame checks can read from index 0. A
 * connection reaching arg1 2 starts a probe whose reply (state 13, then 17 to 19 for non-220
 * models) loads sentinel pairs into the parser before the UI is told the printer is connected.
 */
package app.printer2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import app.lib.AppConfig;
import app.codec.SentinelParser;
import app.util.ByteUtils;
import app.util.PrinterMessages;

public final class PrinterHandler extends Handler {

    public static final boolean debug = AppConfig.debug;
    public PrinterListener listener;
    public Handler uiHandler;
    /**
     * Selects how processReceived reads the next chunk; in state 0 no command reply is pending,
     * and buffered bytes are tried as card track data.
     */
    public int state;
    public SentinelParser parser;
    /**
     * Collects status bits across states 3 and 4, and is zeroed once state 4 reports them.
     */
    public int flags;
    /**
     * Baseline that lastHeader is reset to, so a first real header equal to it is never reported.
     */
    public final byte[] defaultHeader = {0x10, 0, 0, 0x0F};
    /**
     * Last status header seen; handleStatusHeader reports only headers that differ from it.
     */
    public byte[] lastHeader = new byte[4];
    /**
     * Holds reply bytes from index 0 up to position; cleared by setState, by a completed reply, or
     * when a chunk would overflow it.
     */
    public ByteBuffer receiveBuffer;

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so this must run on
     * a thread that has one.
     */
    public PrinterHandler(PrinterListener listener, Context context, Handler uiHandler) {

        this.listener = listener;
        this.uiHandler = uiHandler;
        state = 0;
        parser = new SentinelParser();
        // start from the default status header
        for (int i = 0; i < lastHeader.length; i++) {
            // Copying element by element keeps defaultHeader a separate array from lastHeader, so
            // writes in reset never change the baseline.
            lastHeader[i] = defaultHeader[i];
        }
        receiveBuffer = ByteBuffer.allocate(1024);
    }

    /**
     * Same setup as the other constructor, but messages are handled on the given looper.
     */
    public PrinterHandler(PrinterListener listener, Context context, Handler uiHandler, Looper looper) {
        super(looper);
        this.listener = listener;
        this.uiHandler = uiHandler;
        state = 0;
        parser = new SentinelParser();
        // start from the default status header
        for (int i = 0; i < lastHeader.length; i++) {
            lastHeader[i] = defaultHeader[i];
        }
        receiveBuffer = ByteBuffer.allocate(1024);
    }

    /**
     * 송신 명령에 대한 응답 처리 (현재 처리 상태에 따라)
     *
     * @param buffer received bytes
     */
    public void processReceived(byte[] buffer) {

        // In these states each chunk is read on its own, so the buffer is left untouched.
        if (state == 1 || state == 3 || state == 4
                || state == 7 || state == 10
                || state == 11)
            ; // responses in these states are not buffered
        else {
            // drop a pending response that can no longer fit
            if (buffer.length > receiveBuffer.remaining())
                receiveBuffer.clear();
            // If a chunk is larger than the whole buffer, only its tail is kept; e.g. a 1500-byte
            // chunk after a clear gives length 1024 taken from offset 476.
            int length = Math.min(buffer.length, receiveBuffer.capacity());
            receiveBuffer.put(buffer, buffer.length - length, length);
        }

        if (debug) {
            Log.d("PrinterHandler", "dispatchMessage(" + ByteUtils.toHex(buffer) + ")");
            Log.d("PrinterHandler", "CurrentProcess: " + state + ", ReceiveBuffer: " + ByteUtils.toHex(ByteUtils.copyRange(receiveBuffer.array(), 0, receiveBuffer.position())));
        }
        // Cases that break fall through to the clear at the end; cases that return keep the buffer
        // so later chunks can complete the reply.
        switch (state) {
            // Forwards the raw chunk under "direct_io" as what 2, arg1 7.
            case 7:
                state = 0;
                Message msg7 = uiHandler.obtainMessage(2, 7, -1, listener.getId());
                Bundle msg7data = new Bundle();
                msg7data.putByteArray("direct_io", buffer);
                msg7.setData(msg7data);
                uiHandler.sendMessage(msg7);
                return;
            case 1:
                // Decoded with the platform default charset; until the trimmed text matches, state
                // stays 1 and later chunks are tested again.
                String pIdData1 = new String(buffer);
                if (pIdData1.trim().equals("_Zebra Technologies")) {
                    state = 0;
                    uiHandler.obtainMessage(8, listener.getId()).sendToTarget();
                }
                return;
            case 3:
                // Expects a one-byte status reply; longer chunks are ignored and the state stays
                // 3. The bits are kept and request 4 asks for the second status byte.
                if (buffer.length == 1) {
                    if ((buffer[0] & 0x04) == 0x04) flags |= 0x04;
                    if ((buffer[0] & 0x08) == 0x08) flags |= 0x08;
                    if ((buffer[0] & 0x20) == 0x20) flags |= 0x20;
                    if ((buffer[0] & 0x40) == 0x40) flags |= 0x40;

                    state = 4;
                    listener.sendRequest(4, 0);
                }
                return;
            case 4:
                if (buffer.length == 1) {
                    // 0x60 is added only when both bits are set; the collected flags travel in
                    // arg2 and are then zeroed for the next query.
                    if ((buffer[0] & 0x60) == 0x60) flags |= 0x60;
                    state = 0;
                    uiHandler.obtainMessage(2, 2, flags, listener.getId()).sendToTarget();
                    flags = 0;
                }
                return;
            case 0: {
                // The whole buffer is parsed each time; on failure the bytes stay buffered, so a
                // frame split across chunks can still parse once its last chunk arrives.
                byte[] received = ByteUtils.copyRange(receiveBuffer.array(), 0, receiveBuffer.position());
                boolean parsed;
                if (listener.getModel() == 220) {
                    parsed = parser.parseFrame(received);
                } else {
                    parsed = parser.parseSentinelSegments(received);
                }
                if (debug) Log.i("PrinterHandler", "MSR data: " + parsed);
                if (parsed) {
                    // Obtained from this handler, but uiHandler.sendMessage retargets it to
                    // uiHandler.
                    Message msgg = this.obtainMessage(2, 14, -1, listener.getId());
                    Bundle msggd = new Bundle();
                    byte[][] t = parser.getFrames();
                    msggd.putByteArray("msr_track1", t[0]);
                    msggd.putByteArray("msr_track2", t[1]);
                    msggd.putByteArray("msr_track3", t[2]);

                    msgg.setData(msggd);
                    uiHandler.sendMessage(msgg);
                    break;
                }
                return;
            }
            case 5: {
                String pId;
                // A complete reply starts with 0x5f and ends with a 0 byte; anything else returns
                // and keeps buffering.
                if (receiveBuffer.get(0) == 0x5f && receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
                    state = 0;
                    // Sized one short of the frame; bytes left unfilled stay 0 and are removed by
                    // trim. E.g. 0x5f,'A','B',0 gives position 4, a 3-byte array and "AB".
                    byte[] pIdData2 = new byte[receiveBuffer.position() - 1];
                    for (int i = 1; receiveBuffer.get(i) != 0 && i < receiveBuffer.position(); i++) {
                        pIdData2[i - 1] = receiveBuffer.get(i);
                    }
                    pId = new String(pIdData2).trim();
                } else return;
                Message msg5 = uiHandler.obtainMessage(2, 5, -1, listener.getId());
                Bundle msgData1 = new Bundle();
                msgData1.putString("printer_id", pId);
                msg5.setData(msgData1);
                uiHandler.sendMessage(msg5);
            }
            break;

            case 9: {
                // '7r@' followed by two-digit key codes, terminated by 0
                if (receiveBuffer.position() < 4) return;
                // An incomplete or mismatched frame returns with its bytes kept for the next
                // chunk.
                if (receiveBuffer.get(0) != 0x37 || receiveBuffer.get(1) != 0x72 || receiveBuffer.get(2) != 0x40 || receiveBuffer.get(receiveBuffer.position() - 1) != 0)
                    return;
                state = 0;
                // Acknowledges the frame with a single 0x06 byte before decoding it.
                listener.write(new byte[] {0x06}, false);
                ArrayList<Integer> keyCodes = new ArrayList<>();
                int i = 3; // skip the '7r@' prefix
                // Reads ASCII digit pairs as 0..99 up to the 0 terminator; e.g. "7r@0512" plus 0
                // has position 8 and yields 5 (i=3) and 12 (i=5), then stops at i=7.
                while (!(i >= receiveBuffer.position() - 1 || receiveBuffer.get(i) == 0)) {
                    keyCodes.add((receiveBuffer.get(i    )-0x30)*10 +
                                 (receiveBuffer.get(i + 1)-0x30));
                    i += 2;
                }
                Message msg9 = uiHandler.obtainMessage(2, 9, -1, listener.getId());
                // With no key codes the message is sent with no data bundle.
                if (keyCodes.size() > 0) {
                    int[] extra9 = new int[keyCodes.size()];
                    for (int j = 0; j < extra9.length; j++) {
                        extra9[j] = keyCodes.get(j);
                    }
                    Arrays.sort(extra9);
                    Bundle data9 = new Bundle();
                    data9.putIntArray("nv_image_key_codes", extra9);
                    msg9.setData(data9);
                }
                uiHandler.sendMessage(msg9);
            }
            break;
            case 13: {
                // The ID string is built from the backing array up to `position`.
                String printerId = new String(receiveBuffer.array(), 0, receiveBuffer.position()).trim();
                if (receiveBuffer.get(0) != 0x5f || receiveBuffer.get(receiveBuffer.position() - 1) != 0)
                    return;
                // A valid id on model 220 reports connected (what 1, arg1 2) at once; other models
                // first fetch three sentinel definitions through states 17 to 19.
                if (listener.isValidPrinterId(printerId)) {
                    if (listener.getModel() == 220) {
                        state = 0;
                        uiHandler.obtainMessage(1, 2, -1, listener.getId()).sendToTarget();
                    } else {
                        state = 17;
                        listener.write(PrinterMessages.COMMAND_A, false);
                    }
                } else {
                    state = 0;
                    listener.onInvalidPrinterId();
                }
            }
            break;
            case 15: {
                // Needs exactly a 4-byte frame. The third byte becomes arg2 as a signed byte, so
                // codes of 0x80 and above arrive negative.
                if (!(receiveBuffer.position() == 4
                        && receiveBuffer.get(0) == 0x37
                        && receiveBuffer.get(1) == 0x45
                        && receiveBuffer.get(3) == 0)) return;
                byte errorCode = receiveBuffer.get(2);
                state = 0;
                Message msge = uiHandler.obtainMessage(2, 15, errorCode, listener.getId());
                msge.sendToTarget();
            }
            break;
            case 16: {
                // Byte 1 is masked because 0x80 is negative as a Java byte and would never equal
                // the int literal otherwise.
                if (!(receiveBuffer.get(0) == 0x37
                        && ((receiveBuffer.get(1)) & 0xFF) == 0x80
                        && receiveBuffer.get(3) == 0)) return;
                state = 0;
                uiHandler.obtainMessage(2, 16, receiveBuffer.get(2), listener.getId()).sendToTarget();
            }
            break;
            case 17: {
                byte[] data17;
                // States 17, 18 and 19 expect 0x37, 0x81, then '1', '2' or '3' and a 0 terminator.
                // Each stores the frame as sentinel pair 1, 2 or 3, clears the buffer itself and
                // sends the next command.
                if (receiveBuffer.get(0) == 0x37 && ((int)(receiveBuffer.get(1)) & 0xFF) == 0x81
                        && receiveBuffer.get(2) == 0x31
                        && receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
                    data17 = ByteUtils.copyRange(receiveBuffer.array(), 0, receiveBuffer.position());
                    parser.defineSentinelPair(data17, 1);
                    state = 18;
                    receiveBuffer.clear();
                    listener.write(PrinterMessages.COMMAND_B, false);
                }
                return;
            }
            case 18:
                byte[] data18;
                if (receiveBuffer.get(0) == 0x37
                        && ((int)(receiveBuffer.get(1)) & 0xFF) == 0x81
                        && receiveBuffer.get(2) == 0x32
                        && receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
                    data18 = ByteUtils.copyRange(receiveBuffer.array(), 0, receiveBuffer.position());
                    parser.defineSentinelPair(data18, 2);
                    state = 19;
                    receiveBuffer.clear();
                    listener.write(PrinterMessages.COMMAND_C, false);
                }
                return;
            case 19:
                byte[] data20;
                if (receiveBuffer.get(0) == 0x37
                        && ((int)(receiveBuffer.get(1)) & 0xFF) == 0x81
                        && receiveBuffer.get(2) == 0x33
                        && receiveBuffer.get(receiveBuffer.position() - 1) == 0) {
                    data20 = ByteUtils.copyRange(receiveBuffer.array(), 0, receiveBuffer.position());
                    parser.defineSentinelPair(data20, 3);
                    // The last pair completes setup, so connected is reported with the same what
                    // 1, arg1 2 used for model 220.
                    state = 0;
                    receiveBuffer.clear();
                    uiHandler.obtainMessage(1, 2, -1, listener.getId()).sendToTarget();
                }
                return;
            case 10:
                // Any chunk completes states 10 and 11; the state number is reported in arg1 under
                // what 3.
                state = 0;
                uiHandler.obtainMessage(3, 10, -1, listener.getId()).sendToTarget();
                return;
            case 11:
                state = 0;
                uiHandler.obtainMessage(3, 11, -1, listener.getId()).sendToTarget();
                return;
            default:
                // Any other state ignores the chunk but keeps it buffered.
                return;
        }
        // Reached only after a completed reply in states 0, 5, 9, 13, 15 or 16.
        receiveBuffer.clear();
    }

    /**
     * A chunk counts as a header when it has at least 4 bytes, byte 1 is 0 and byte 3 is 0x0F. It
     * returns true even when the header is unchanged, so the caller still strips those bytes.
     */
    public final boolean handleStatusHeader(byte[] buffer, int readCount) {
        if (readCount >= 4 && buffer[1] == 0 && buffer[3] == 0x0F) {
            // report the status only when the header changed
            byte[] header = ByteUtils.copyRange(buffer, 0, 4);
            if (Arrays.equals(header, lastHeader)) return true;
            else lastHeader = header;

            int flag = 0;
            if ((lastHeader[0] & 0x08) == 0x08) flag |= 0x08;
            if ((lastHeader[0] & 0x20) == 0x20) flag |= 0x20;
            if ((lastHeader[0] & 0x40) == 0x40) flag |= 0x40;
            if ((lastHeader[1] & 0x20) == 0x20) flag |= 0x02;
            if ((lastHeader[1] & 0x40) == 0x40) flag |= 0x04;
            // Both bits must be set; e.g. header 0x28,0,0x0C,0x0F gives 0x08|0x20|0x0C = 0x2C,
            // sent as arg2 of what 2, arg1 6.
            if ((lastHeader[2] & 0x0C) == 0x0C) flag |= 0x0C;

            uiHandler.obtainMessage(2, 6, flag, listener.getId()).sendToTarget();

            return true;
        } else
            return false;
    }

    /**
     * Unlike setState, this keeps receiveBuffer's contents. Restoring the baseline means the next
     * header that differs from it is reported again.
     */
    public void reset() {
        state = 0;
        for (int i = 0; i < lastHeader.length; i++) {
            lastHeader[i] = defaultHeader[i];
        }
    }
    /**
     * Clearing here is what lets the frame checks in processReceived read the reply from absolute
     * index 0.
     */
    public void setState(int state) {
        this.state = state;
        receiveBuffer.clear();
    }

    /**
     * Handles messages from the connection and forwards them to the UI handler.
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (debug) Log.d("PrinterHandler", "MESSAGE_STATE_CHANGE: " + msg.arg1);
                // On arg1 2 the change is not forwarded; the UI hears of the connection only when
                // the probe reply is handled. The 100 ms sleep blocks this handler's thread before
                // the probe is sent under code 13, the state whose branch checks its reply.
                if (msg.arg1 == 2) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    listener.sendCommand(13, PrinterMessages.COMMAND_PROBE);
                    return;
                } else {
                    this.uiHandler.obtainMessage(msg.what, msg.arg1, msg.arg2, listener.getId()).sendToTarget();
                }
                break;

            case 2:
                // arg1 is the number of valid bytes, which may be fewer than the length of the
                // array in obj.
                if (msg.arg1 > 0) {
                    byte[] readBuf = (byte[]) msg.obj;
                    if (debug) {
                        String readMessage = new String(readBuf, 0, msg.arg1);
                        Log.d("PrinterHandler",
                                "[" + msg.arg1 + "] MESSAGE_READ: "
                                        + ByteUtils.toHex(ByteUtils.copyRange(readBuf, 0, msg.arg1))
                                        + "\nreadMessage: " + readMessage);
                    }
                    // the first 4 bytes may be a status header
                    boolean isStatusBytes = handleStatusHeader(readBuf, msg.arg1);
                    // A chunk of exactly 4 header bytes is consumed entirely and nothing reaches
                    // processReceived.
                    if (isStatusBytes) {
                        if (msg.arg1 > 4)
                            processReceived(ByteUtils.copyRange(readBuf, 4, msg.arg1));
                    } else {
                        processReceived(ByteUtils.copyRange(readBuf, 0, msg.arg1));
                    }
                }
                break;

            case 4:
                // forward the connected device's name
                String mDeviceName = msg.getData().getString("device_name");
                // Re-wrapped so the UI receives the listener id as obj along with the device name.
                Message msg4 = this.obtainMessage(4, listener.getId());

                Bundle bDeviceName = new Bundle();
                bDeviceName.putString("device_name", mDeviceName);
                msg4.setData(bDeviceName);

                this.uiHandler.sendMessage(msg4);
                return;

            case 3:
                // A what 3 message only completes state 12; in other states it is dropped.
                if (state == 12) {
                    state = 0;
                    this.uiHandler.obtainMessage(3, 12, -1, listener.getId()).sendToTarget();
                }
                return;

            case 5:
                // forward a toast message
                String toastMessage = msg.getData().getString("toast");
                // Re-wrapped like the device name, with the listener id as obj.
                Message msg6 = this.obtainMessage(5, listener.getId());
                Bundle bToast = new Bundle();
                bToast.putString("toast", toastMessage);
                msg6.setData(bToast);
                this.uiHandler.sendMessage(msg6);
                return;
            case 6:
                // obj carries a log string from the connection.
                if (debug)
                    Log.d("PrinterHandler", (String) msg.obj);
                return;
            case 7:
            case 10:
            case 12:
                // Forwarded with obj unchanged and arg1 and arg2 left at 0, so these messages do
                // not carry the listener id.
                Message msg10 = uiHandler.obtainMessage(msg.what, msg.obj);
                msg10.sendToTarget();
        }
    }
}
