// Stand-in for the ACS USB smart-card reader SDK's com.acs.smartcard.Reader (not served by any registry): a one-slot reader device that answers APDUs from a card set up by the caller.
package com.acs.smartcard;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A single-slot USB reader. It supports any USB device that has a smart-card (CCID) interface.
 * No hardware is driven (the USB manager is kept but not used): the card in the slot is a
 * {@link Card} that the caller builds and inserts with {@link #insertCard}, and the reader reports
 * the insertion and removal through the state listener while it is open.
 */
public class Reader {

    /** Slot states passed to {@link OnStateChangeListener}. */
    public static final int CARD_UNKNOWN = 0;
    public static final int CARD_ABSENT = 1;
    public static final int CARD_PRESENT = 2;

    /** Protocol bits for {@link #setProtocol}. */
    public static final int PROTOCOL_T0 = 1;
    public static final int PROTOCOL_T1 = 2;

    public interface OnStateChangeListener {
        void onStateChange(int slotNum, int prevState, int currState);
    }

    private final UsbManager manager;
    private OnStateChangeListener listener;
    private UsbDevice device;
    private boolean opened;
    private Card card;
    private boolean powered;

    public Reader(UsbManager manager) {
        this.manager = manager;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /** True for a device with a smart-card class interface. */
    public boolean isSupported(UsbDevice device) {
        if (device == null) {
            return false;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CSCID) {
                return true;
            }
        }
        return false;
    }

    public void open(UsbDevice device) {
        if (!isSupported(device)) {
            throw new IllegalArgumentException("The device is not supported.");
        }
        this.device = device;
        opened = true;
        powered = false;
    }

    public boolean isOpened() {
        return opened;
    }

    public UsbDevice getDevice() {
        return device;
    }

    public String getReaderName() {
        if (!opened) {
            return null;
        }
        String name = device.getProductName();
        return name != null ? name : device.getDeviceName();
    }

    public int getNumSlots() {
        return opened ? 1 : 0;
    }

    public void close() {
        opened = false;
        powered = false;
        device = null;
    }

    /** Puts a card in the slot; an open reader reports absent to present. */
    public void insertCard(Card card) {
        int prev = this.card != null ? CARD_PRESENT : CARD_ABSENT;
        this.card = card;
        powered = false;
        notifyState(prev, card != null ? CARD_PRESENT : CARD_ABSENT);
    }

    /** Takes the card out; an open reader reports present to absent. */
    public void removeCard() {
        int prev = card != null ? CARD_PRESENT : CARD_ABSENT;
        card = null;
        powered = false;
        notifyState(prev, CARD_ABSENT);
    }

    private void notifyState(int prev, int curr) {
        if (opened && listener != null) {
            listener.onStateChange(0, prev, curr);
        }
    }

    private void checkCard(int slotNum) throws ReaderException {
        if (!opened) {
            throw new ReaderException("The reader is not opened.");
        }
        if (slotNum != 0) {
            throw new ReaderException("Slot " + slotNum + " does not exist.");
        }
        if (card == null) {
            throw new ReaderException("The card is absent.");
        }
    }

    /** Resets the card and returns its answer to reset. */
    public byte[] power(int slotNum, int action) throws ReaderException {
        checkCard(slotNum);
        card.reset();
        powered = true;
        return card.atr.clone();
    }

    /** Chooses one of the preferred protocols that the card offers and returns it. */
    public int setProtocol(int slotNum, int preferredProtocols) throws ReaderException {
        checkCard(slotNum);
        if (!powered) {
            throw new ReaderException("The card is not powered.");
        }
        int common = preferredProtocols & card.protocols;
        if (common == 0) {
            throw new ReaderException("The card offers none of the preferred protocols.");
        }
        return Integer.lowestOneBit(common);
    }

    /** Sends a command APDU to the card and copies its response into recvBuffer; returns the response length. */
    public int transmit(int slotNum, byte[] sendBuffer, int sendBufferLength, byte[] recvBuffer,
                        int recvBufferLength) throws ReaderException {
        checkCard(slotNum);
        if (!powered) {
            throw new ReaderException("The card is not powered.");
        }
        byte[] response = card.process(Arrays.copyOf(sendBuffer, sendBufferLength));
        if (response.length > recvBufferLength) {
            throw new ReaderException("The receive buffer is too small.");
        }
        System.arraycopy(response, 0, recvBuffer, 0, response.length);
        return response.length;
    }

    /**
     * A card with one application, selected by its AID, holding files of bytes (for example TLV
     * records) under 4-byte file ids. It answers the ISO SELECT and GET RESPONSE commands, and the
     * proprietary length (C8 32), file-and-offset (CC 00) and read (CC 06) commands, with ISO 7816-4
     * status words.
     */
    public static class Card {
        final byte[] atr;
        final byte[] aid;
        final int protocols;
        private byte[] selectResponse = new byte[0];
        private final Map<String, byte[]> files = new HashMap<>();

        private boolean selected;
        private byte[] pending;
        private byte[] file;
        private int offset;

        public Card(byte[] atr, byte[] aid, int protocols) {
            this.atr = atr;
            this.aid = aid;
            this.protocols = protocols;
        }

        /** Data returned by GET RESPONSE after the application is selected. */
        public Card setSelectResponse(byte[] data) {
            selectResponse = data;
            return this;
        }

        public Card putFile(byte[] fileId, byte[] content) {
            files.put(Arrays.toString(fileId), content);
            return this;
        }

        void reset() {
            selected = false;
            pending = null;
            file = null;
            offset = 0;
        }

        byte[] process(byte[] apdu) {
            if (apdu.length < 4) {
                return sw(0x6700);
            }
            int cla = apdu[0] & 0xFF;
            int ins = apdu[1] & 0xFF;
            if (cla == 0x00 && ins == 0xA4) {
                return select(apdu);
            }
            if (cla == 0x00 && ins == 0xC0) {
                return getResponse(apdu);
            }
            if (cla == 0xC8 || cla == 0xCC) {
                if (!selected) {
                    return sw(0x6985);
                }
                if (cla == 0xC8 && ins == 0x32) {
                    return data(apdu) == null ? sw(0x6700) : sw(0x9000);
                }
                if (cla == 0xCC && ins == 0x00) {
                    return selectFile(apdu);
                }
                if (cla == 0xCC && ins == 0x06) {
                    return read(apdu);
                }
                return sw(0x6D00);
            }
            return cla == 0x00 ? sw(0x6D00) : sw(0x6E00);
        }

        private static byte[] data(byte[] apdu) {
            if (apdu.length < 5) {
                return null;
            }
            int lc = apdu[4] & 0xFF;
            if (apdu.length < 5 + lc) {
                return null;
            }
            return Arrays.copyOfRange(apdu, 5, 5 + lc);
        }

        private byte[] select(byte[] apdu) {
            byte[] name = data(apdu);
            if (name == null) {
                return sw(0x6700);
            }
            if ((apdu[2] & 0xFF) != 0x04 || !Arrays.equals(name, aid)) {
                return sw(0x6A82);
            }
            selected = true;
            file = null;
            if (selectResponse.length == 0) {
                pending = null;
                return sw(0x9000);
            }
            pending = selectResponse;
            return sw(0x6100 | (selectResponse.length & 0xFF));
        }

        private byte[] getResponse(byte[] apdu) {
            if (pending == null) {
                return sw(0x6985);
            }
            int le = apdu.length > 4 ? apdu[4] & 0xFF : 0;
            if (le == 0) {
                le = 256;
            }
            if (le != pending.length) {
                return sw(0x6C00 | (pending.length & 0xFF));
            }
            byte[] out = pending;
            pending = null;
            return withSw(out, 0x9000);
        }

        /** Data: 4-byte file id, 2-byte offset and 2-byte length, both low byte first. */
        private byte[] selectFile(byte[] apdu) {
            byte[] d = data(apdu);
            if (d == null || d.length != 8) {
                return sw(0x6700);
            }
            byte[] content = files.get(Arrays.toString(Arrays.copyOf(d, 4)));
            if (content == null) {
                file = null;
                return sw(0x6A82);
            }
            file = content;
            offset = (d[4] & 0xFF) | ((d[5] & 0xFF) << 8);
            return sw(0x9000);
        }

        /** Reads up to Le bytes of the current file from the current offset. */
        private byte[] read(byte[] apdu) {
            if (file == null) {
                return sw(0x6986);
            }
            if (offset >= file.length) {
                return sw(0x6B00);
            }
            int le = apdu.length > 4 ? apdu[4] & 0xFF : 0;
            if (le == 0) {
                le = 256;
            }
            int n = Math.min(le, file.length - offset);
            byte[] out = Arrays.copyOfRange(file, offset, offset + n);
            return withSw(out, n < le ? 0x6282 : 0x9000);
        }

        private static byte[] sw(int sw) {
            return new byte[]{(byte) (sw >> 8), (byte) sw};
        }

        private static byte[] withSw(byte[] data, int sw) {
            byte[] out = Arrays.copyOf(data, data.length + 2);
            out[data.length] = (byte) (sw >> 8);
            out[data.length + 1] = (byte) sw;
            return out;
        }
    }
}
