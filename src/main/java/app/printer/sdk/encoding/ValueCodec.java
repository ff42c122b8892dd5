package app.printer.sdk.encoding;

/**
 * Memory-switch values: the printer reports a switch as eight ASCII digits '0'/'1', the first
 * digit being the highest bit.
 */
public final class ValueCodec {

    private ValueCodec() {
    }

    public static int decodeFirstParameter(byte[] digits) {
        return decodeBits(digits);
    }

    public static int decodeSecondParameter(byte[] digits) {
        return decodeBits(digits);
    }

    /**
     * Nine bytes: the switch number, then the eight bits of both parameters' settings as '0'/'1'.
     */
    public static byte[] encodeParameters(int switchNumber, int first, int second) {
        int value = (first | second) & 0xff;
        byte[] out = new byte[9];
        out[0] = (byte) switchNumber;
        for (int i = 0; i < 8; i++) {
            out[1 + i] = (byte) (((value >> (7 - i)) & 1) == 1 ? '1' : '0');
        }
        return out;
    }

    private static int decodeBits(byte[] digits) {
        int value = 0;
        for (int i = 0; i < digits.length && i < 8; i++) {
            value = (value << 1) | (digits[i] == '1' ? 1 : 0);
        }
        return value;
    }
}
