package app.codec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Random;

public final class FrameBuilder {

    public static final byte[] HEADER_PREFIX = new byte[]{0x1B, (byte)0x1D};
    public static final byte[] HEADER_SUFFIX = new byte[]{0x1C, 0x7A};
    public static byte[] PAD_BODY = new byte[]{};

    public static byte[] PAD_CASE_DEFAULT = {};
    public static byte[] PAD_CASE_1 = {};
    public static byte[] PAD_CASE_2 = {};
    public static byte[] PAD_CASE_3 = {};
    public static byte[] PAD_CASE_4 = {};

    public static int randomInRange(int min, int max) {
        final int MAX_RAND = 0x7FFF;
        int rnd = new Random().nextInt(MAX_RAND);
        if (rnd < 0) rnd = -rnd;
        return rnd % (max - min + 1) + min;
    }

    public static byte[] buildFrame() {
        // Random int in [0..300], then mod 100, until it lies in [81..99]
        int lastRandom;
        do {
            lastRandom = randomInRange(0, 300) % 100;
        } while (lastRandom < 81 || lastRandom >= 100);

        int total;
        int validRandom;
        while (true) {
            // Random int in [0..300], then mod 30 (accepted range [1..29])
            total = randomInRange(0, 300) % 30;
            if (total > 0 && total < 30) {
                validRandom = lastRandom % total;
                if (validRandom != 0) break;
            }
        }

        int figBy5 = validRandom / 5;
        int figByDiv5 = validRandom % 5;
        int gap = figBy5 + figByDiv5;
        if (gap < 10) gap = 20 - gap;
        ByteBuffer bb = ByteBuffer.allocate(128);

        // Write header prefix [0x1B,0x1D]
        bb.put(HEADER_PREFIX);

        // Low byte of lastRandom
        bb.put((byte)(lastRandom & 0xFF));

        // Write header suffix [0x1C,0x7A]
        bb.put(HEADER_SUFFIX);

        // Low byte of total
        bb.put((byte)(total & 0xFF));

        // Write (figByDiv5 + 2) bytes from the head of PAD_BODY
        bb.put(PAD_BODY, 0, figByDiv5 + 2);

        // Special-case payload based on figByDiv5
        switch (figByDiv5) {
            case 0:
                bb.put(PAD_CASE_DEFAULT);
                break;
            case 1:
                bb.put(PAD_CASE_1);
                break;
            case 2:
                bb.put(PAD_CASE_2);
                break;
            case 3:
                bb.put(PAD_CASE_3);
                break;
            case 4:
                bb.put(PAD_CASE_4);
                break;
            default:
                bb.put(PAD_CASE_DEFAULT);
                break;
        }

        // Write (gap - (figByDiv5 + 5)) bytes from PAD_BODY starting at (figByDiv5 + 2)
        bb.put(PAD_BODY, figByDiv5 + 2, gap - (figByDiv5 + 5));
        int length = bb.position();
        ((Buffer) bb).position(0);
        byte[] output = new byte[length];
        bb.get(output, 0, length);
        return output;
    }
}
