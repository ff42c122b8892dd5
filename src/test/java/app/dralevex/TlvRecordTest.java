/*
 * Checks that TlvRecord reads BER-TLV records one at a time from a stream. The tests cover tags of
 * one or two bytes, short and long-form lengths, padding bytes between records, and a tag-only
 * mode that stops after the length.
 */
package app.dralevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The card reader job walks the card's start-up (SELECT / GET RESPONSE) replies as TLV records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TlvRecordTest {

    @Test
    public void parsesConsecutiveRecordsSkippingPadding() {
        // 5F 24 is a two-byte tag because the low five bits of 5F are all set. The 00 and FF bytes
        // between records are padding. 81 02 is a long-form length with one length byte, giving 2.
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[]{
                0x5F, 0x24, 0x03, 'A', 'L', 'I', 0x00, (byte) 0xFF,
                0x01, (byte) 0x81, 0x02, 'X', 'Y'});
        TlvRecord first = TlvRecord.parse(in, false);
        assertArrayEquals(new byte[]{0x5F, 0x24}, first.getTag());
        assertEquals("ALI", new String(first.getValue()));
        TlvRecord second = TlvRecord.parse(in, false);
        assertArrayEquals(new byte[]{0x01}, second.getTag());
        assertEquals("XY", new String(second.getValue()));
        // Nothing is left in the stream, so the padding was read through rather than left behind.
        assertEquals(0, in.available());
    }

    @Test
    public void longFormLengthAndTagOnly() {
        byte[] data = new byte[3 + 2 + 300];
        data[0] = 0x02; data[1] = (byte) 0x82; data[2] = 0x01; data[3] = 0x2C;
        // 82 means two length bytes follow, and 0x012C is 300.
        assertEquals(300, TlvRecord.readLength(new ByteArrayInputStream(data, 1, 3)));
        // With true, parse stops after the length: the value stays null and the raw length bytes
        // are kept.
        TlvRecord tagOnly = TlvRecord.parse(new ByteArrayInputStream(data), true);
        assertNull(tagOnly.getValue());
        assertArrayEquals(new byte[]{(byte) 0x82, 0x01, 0x2C}, tagOnly.getLengthBytes());
    }
}
