package app.util.codec;

import java.nio.charset.StandardCharsets;

import app.util.SecurityUtil;

/**
 * Wire form of a soft PIN for SecurityUtil's triple-DES pin cipher: the Base64 text of the cipher bytes
 * travels as is, under SecurityUtil's CBC initial vector.
 */
public final class PinCodec {
    private PinCodec() {
    }

    public static byte[] getIv() {
        return SecurityUtil.iv;
    }

    public static String encode(byte[] base64Bytes) {
        return new String(base64Bytes, StandardCharsets.UTF_8);
    }

    public static byte[] decode(String encoded) {
        return encoded.getBytes(StandardCharsets.UTF_8);
    }
}
