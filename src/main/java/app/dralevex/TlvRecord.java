/*
 * Decodes one BER-style tag-length-value record from a byte stream and keeps its tag, raw length
 * bytes and value. parse skips 0x00 and 0xFF padding, then calls readTag and readLength. It uses
 * mark and reset to re-read the length bytes it just consumed, then reads either a definite-length
 * value or an indefinite one that ends at two zero bytes. After returning, the stream sits at the
 * start of the next record.
 */
package app.dralevex;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class TlvRecord {
    public byte[] value;
    public byte[] lengthBytes;
    public byte[] tag;


    /**
     * The int argument is not kept; the value length is known only from the value array, which
     * stays null when null is passed.
     */
    public TlvRecord(byte[] tag, int val, byte[] _lengthBytes, byte[] value) {
        if (value != null)
            this.value = value;

        this.lengthBytes = _lengthBytes;
        this.tag = tag;

    }

    /**
     * With tagOnly true, returns right after the length bytes with a null value, so the stream is
     * left at the start of the value.
     */
    public static TlvRecord parse(ByteArrayInputStream baos, boolean tagOnly) {
        byte temp;
        int t;
        // Skip leading padding bytes (0x00 / 0xFF)
        do {
            baos.mark(0);
            t = baos.read();
            temp = (byte) t;
        } while ((t != -1) && (temp == -1 || temp == 0));
        // Rewinds to the first byte that was neither 0x00 nor 0xFF; in a byte, -1 is 0xFF.
        baos.reset();
        byte tag[] = readTag(baos);
        baos.mark(0);
        int av = baos.available();
        int len = readLength(baos);
        int av2 = baos.available();
        baos.reset();
        // The drop in available() is how many length bytes readLength consumed: for 0x82 0x01 0x00
        // it is 3. Those bytes are re-read after the reset so they can be kept raw.
        byte lengthfull[] = new byte[av - av2];
        byte value[] = null;
        baos.read(lengthfull, 0, lengthfull.length);
        int l = 0;
        l = bytesToInt(lengthfull, lengthfull.length);
        if (tagOnly == true)
            return new TlvRecord(tag, len, lengthfull, null);

        // Only a single length byte of exactly 0x80 gets here; readLength does not expand 0x80,
        // because it tests for greater than 0x80.
        if (l == 0x80) {
            baos.mark(0);
            int count = 0;
            int b = 1;
            do {
                // Read all the bytes until double zeros are encountered, then put it into byte array.
                count++;
                int value2 = baos.read();
                if (value2 < 0) break;
                // The check needs the previous byte to be zero, and b starts at 1, so a single
                // zero inside the value does not end it. For 01 02 00 00 the loop stops with count
                // 4, which gives a value length of 2.
                if (b == 0 && value2 == 0) break;
                b = value2;
            } while (true);

            Log.e("Length: 1 ", String.valueOf(count));
            len = Math.max(count - 2, 0);
            Log.e("Length: 2 ", String.valueOf(len));
            value = new byte[len];
            // Goes back to the mark set before the scan; the value is copied without the two
            // terminating zeros, and those zeros are left for the trailing padding skip.
            baos.reset();
            baos.read(value, 0, value.length);
        } else if (len >= 1) {
            // Capped at the bytes still available, so a length that runs past the end of the
            // stream gives a shorter value instead of an over-read.
            value = new byte[Math.min(len, baos.available())];
            baos.read(value, 0, value.length);
        }
        // Skip trailing padding bytes (0x00 / 0xFF)
        do {
            baos.mark(0);
            t = baos.read();
            temp = (byte) t;
        } while ((t != -1) && (temp == -1 || temp == 0));
        baos.reset();

        TlvRecord tlv = new TlvRecord(tag, len, lengthfull, value);
        return tlv;
    }

    /**
     * A first byte up to 0x80 is the length itself. Above 0x80, its low seven bits count the
     * big-endian length bytes that follow: 0x82 0x01 0x00 gives 2 bytes and a length of 256.
     */
    public static int readLength(ByteArrayInputStream is) {
        int length = is.read();
        if ((length) > 0x80) {
            int bytes = length & 0x7F;
            length = 0;
            // loop it by value of length number excluding the first bit flag
            for (int j = 0; j < bytes; j++) {
                length = length << 8;
                length = length | is.read();
            }
        }
        return length;
    }

    /**
     * When the low five bits of the first byte are all set, later tag bytes keep being read while
     * bit 8 (0x80) is set. The last byte read, which has bit 8 clear, is kept as well.
     */
    public static byte[] readTag(ByteArrayInputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte b = (byte) is.read();
        baos.write(b);
        if ((b & 0x1F) == 0x1F) {
            do {
                int n = is.read();
                if (n < 0) {
                    break;
                }
                b = (byte) n;
                baos.write(b);
            } while (isBitSet(b, 8));
        }
        return baos.toByteArray();
    }

    /**
     * Reads the bytes as big-endian, shifting by their position from the end of the whole array,
     * so {0x01, 0x00} gives 256. Callers here always pass the full array length as num.
     */
    public static int bytesToInt(byte[] content, int num) {
        int val = 0;
        for (int j = 0; j < num; j++) {
            val += (content[j] & 0xFF) << ((content.length - j - 1) * 8);
        }
        return val;
    }

    public byte[] getLengthBytes() {
        return lengthBytes;
    }

    public byte[] getTag() {
        return tag;
    }

    public byte[] getValue() {
        return value;
    }

    /**
     * Bits are numbered from 1 at the least significant end, so bit 8 tests 0x80.
     */
    public static boolean isBitSet(byte b, int bit) {
        return (b >> (bit - 1) & 1) == 1;
    }
}
