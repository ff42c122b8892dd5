/*
 * Extracts up to three byte fields from a message into the shared frames array, which getFrames
 * returns as is. parseFrame reads a fixed layout where the type letter in byte 1 picks which slots
 * are filled, chaining readSegment calls so each field starts where the previous one stopped.
 * parseSentinelSegments instead cuts fields out between text markers that defineSentinelPair must
 * have stored first. Each parse overwrites slots in place, so it replaces the results of earlier
 * calls.
 */
package app.codec;

import android.util.Log;

import app.lib.AppConfig;
import app.util.ByteUtils;

import java.nio.ByteBuffer;

public final class SentinelParser {
    public static final String TAG = "";
    /**
     * Slots 0..2. A slot that parseFrame does not use is set to null, and the unfilled tail bytes
     * of a slot it does fill stay zero.
     */
    public byte[][] frames;
    /**
     * Marker pairs for slots 0..2, set by defineSentinelPair. parseSentinelSegments skips a slot
     * unless both its start and end marker are non-null.
     */
    public String[] startMarkers;
    public String[] endMarkers;
    public static boolean DEBUG = AppConfig.debug;

    public SentinelParser() {
        this.frames = new byte[3][];
        this.startMarkers = new String[3];
        this.endMarkers = new String[3];
    }

    /**
     * Copies bytes from data into segment, stopping at 0x1C (singleByte) or at the
     * 0x03 0x0D 0x0A trailer. Returns the index after the 0x1C separator, or the
     * index of the trailer.
     */
    public final int readSegment(byte[] segment, byte[] data, int startIdx, boolean singleByte) {
        // Copies at most segment.length bytes. In single-byte mode the result skips one extra
        // byte: with 'x','y',0x1C at 6..8 and startIdx 6, two bytes are copied and 9 is returned.
        // It skips that byte even when copying stopped because segment filled or data ended.
        int i;
        if (singleByte) {
            i = startIdx;
            while (i - startIdx < segment.length && i < data.length && data[i] != 28) {
                segment[i - startIdx] = data[i];
                int i2 = i + 1;
                i = i2;
            }
            return i + 1;
        }
        i = startIdx;
        // The i + 2 >= data.length test lets the last two bytes be copied without reading past the
        // array. The result is the index of the 0x03 byte, or the index where copying stopped.
        while (i - startIdx < segment.length && i < data.length
                && (i + 2 >= data.length || data[i] != 3 || data[i + 1] != 13 || data[i + 2] != 10)) {
            segment[i - startIdx] = data[i];
            int i3 = i + 1;
            i = i3;
        }
        return i;
    }

    public byte[][] getFrames() {
        return this.frames;
    }

    public boolean parseFrame(byte[] rawData) {
        // A message is accepted when it is longer than 8 bytes, starts with 0x02, a type letter
        // 'A'..'F', then "11" and 0x1C, and ends with 0x03 0x0D 0x0A. Otherwise it is still
        // accepted if the ByteUtils.indexOf call returns a positive value.
        if ((rawData.length <= 8 || rawData[0] != 2 || rawData[1] < 'A' || rawData[1] > 'F' || rawData[2] != 49 || rawData[3] != 49 || rawData[4] != 28 || rawData[rawData.length - 3] != 3 || rawData[rawData.length - 2] != 13 || rawData[rawData.length - 1] != 10) && ByteUtils.indexOf(rawData, new byte[0]) <= 0) {
            return false;
        }
        // Slot sizes are 76, 37 and 104 bytes. A lone field starts at index 5, right after the
        // 0x1C header byte. Chained types start at 6, end each leading field at a 0x1C, and end
        // the last field at the trailer. Any other letter leaves frames as they were but still
        // returns true.
        switch (rawData[1]) {
            case 'A':
                this.frames[0] = new byte[76];
                this.frames[1] = null;
                this.frames[2] = null;
                readSegment(this.frames[0], rawData, 5, false);
                break;
            case 'B':
                this.frames[0] = null;
                this.frames[1] = new byte[37];
                this.frames[2] = null;
                readSegment(this.frames[1], rawData, 5, false);
                break;
            case 'C':
                this.frames[0] = new byte[76];
                this.frames[1] = new byte[37];
                this.frames[2] = null;
                readSegment(this.frames[1], rawData, readSegment(this.frames[0], rawData, 6, true), false);
                break;
            case 'D':
                this.frames[0] = null;
                this.frames[1] = null;
                this.frames[2] = new byte[104];
                readSegment(this.frames[2], rawData, 5, false);
                break;
            case 'E':
                this.frames[0] = null;
                this.frames[1] = new byte[37];
                this.frames[2] = new byte[104];
                readSegment(this.frames[2], rawData, readSegment(this.frames[1], rawData, 6, true), false);
                break;
            case 'F':
                this.frames[0] = new byte[76];
                this.frames[1] = new byte[37];
                this.frames[2] = new byte[104];
                readSegment(this.frames[2], rawData, readSegment(this.frames[1], rawData, readSegment(this.frames[0], rawData, 6, true), true), false);
                break;
            default:
                break;
        }
        return true;
    }

    public boolean parseSentinelSegments(byte[] allBytes) {
        if (DEBUG) {
            Log.d(TAG, "handleMultiByteSentinelMode(" + ByteUtils.bytesToString(allBytes) + ")");
        }
        // Each slot's search starts after the previous matched field, so the markers must appear
        // in slot order. The result reflects only the last slot that has both markers, and a slot
        // that does not match keeps its old frames entry.
        boolean returnValue = false;
        int searchFrom = 0;
        byte[][] backup = new byte[3][];

        for (int seg = 0; seg < 3; ++seg) {
            if (this.startMarkers[seg] != null && this.endMarkers[seg] != null) {
                byte[] startBytes = this.startMarkers[seg].getBytes();
                byte[] endBytes = this.endMarkers[seg].getBytes();
                // The end pattern is the whole backing array, two bytes longer than endBytes, and
                // searchFrom later skips all of it through capacity.
                ByteBuffer bb = ByteBuffer.allocate(endBytes.length + 1 + 1);
                bb.put(endBytes).put(new byte[]{});
                int startIdx = this.indexOfSequence(allBytes, searchFrom, allBytes.length, startBytes);
                // An absent start marker gives -1, which is below searchFrom, so the slot is
                // skipped.
                if (startIdx < searchFrom) continue;
                int endIdx = this.indexOfSequence(allBytes, searchFrom, allBytes.length, bb.array());
                if (endIdx > 0) {
                    backup[seg] = ByteUtils.copyRange(allBytes, startIdx + startBytes.length, endIdx);
                    this.frames[seg] = backup[seg];
                    searchFrom = endIdx + bb.capacity();
                    returnValue = true;
                    continue;
                }
                returnValue = false;
            }
        }

        return returnValue;
    }

    public final int indexOfByte(byte[] allBytes, int start, int end, byte target) {
        int i = start;

        while (i < end) {
            if (allBytes[i] == target) {
                return i;
            }
            ++i;
        }

        return -1;
    }

    /**
     * A match must fit wholly before end. Searching {3,4} in {1,3,4} from 0 with end 3 returns 1;
     * with end 2 it returns -1.
     */
    public final int indexOfSequence(byte[] allBytes, int start, int end, byte[] target) {
        int i = start;
        while (i < end) {
            int j = 0;
            for (int k = 0; k < target.length; ++k) {
                if (i + k >= end || target[k] != allBytes[i + k]) break;
                ++j;
            }

            if (j == target.length) {
                return i;
            }
            ++i;
        }

        return -1;
    }

    /**
     * Define sentinel character–based start/end markers for a given mode index.
     *
     * @param command   Full configuration sequence for this sentinel.
     * @param modeIndex Index of the mode (1..3) to store the markers.
     */
    public void defineSentinelPair(byte[] command, int modeIndex) {
        if (DEBUG) {
            Log.d(TAG, "setSentinelCharacter(" + ByteUtils.bytesToString(command) + ", " + modeIndex + ")");
        }

        // Find position of the 0x1F separator
        int sentinelPos = indexOfByte(command, 0, command.length, (byte) 0x1F);
        if (DEBUG) {
            Log.d(TAG, "[" + sentinelPos + "] linearSearch()");
        }

        // modeIndex is 1-based; arrays are 0-based
        int arrayIdx = modeIndex - 1;
        if (arrayIdx < 0 || arrayIdx >= startMarkers.length || arrayIdx >= endMarkers.length) {
            return;
        }
        // The 0x1F separator must be at index 3 or later and must not be the last byte; a missing
        // separator gives -1, which also returns here. For a 10-byte command with 0x1F at 5, the
        // start marker is bytes 3..4 and the end marker is bytes 6..8. Both markers are decoded
        // with the platform default charset.
        if (sentinelPos < 3 || sentinelPos + 1 > command.length - 1) {
            return;
        }

        // Extract the start marker (all bytes between header and sentinelPos)
        startMarkers[arrayIdx] = new String(command, 3, sentinelPos - 3);

        // Extract the end marker (bytes between sentinelPos+1 and one byte before last)
        endMarkers[arrayIdx] = new String(command, sentinelPos + 1, (command.length - 1) - (sentinelPos + 1));
    }
}
