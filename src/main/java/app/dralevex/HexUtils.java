package app.dralevex;

/**
 * Hex text to bytes and back for the card reader's commands and responses. Hex is written in
 * upper case without separators, e.g. "9000".
 */
public final class HexUtils {

    private HexUtils() {
    }

    /**
     * Two hex digits for one byte: (byte) 0x90 gives "90".
     */
    public static String byteToHex(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /**
     * Hex of the first length bytes, with no separators.
     */
    public static String bytesToHex(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Bytes of a hex string of even length, either case: "00C0000005" gives 00 C0 00 00 05.
     * A non-hex digit or an odd length throws IllegalArgumentException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * Same as hexToBytes.
     */
    public static byte[] hexDecode(String hex) {
        return hexToBytes(hex);
    }

    /**
     * Same as hexToBytes.
     */
    public static byte[] toBytes(String hex) {
        return hexToBytes(hex);
    }
}
