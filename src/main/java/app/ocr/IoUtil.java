/*
 * Reads whole streams into byte arrays and turns bytes into AesCbcWithIntegrity ciphertext
 * strings. BitmapUtil uses readAll to load plain or encrypted image files; it closes each stream
 * itself and then decodes the bytes.
 */
package app.ocr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.tozny.crypto.android.AesCbcWithIntegrity;

/**
 * Utility class for managing input/output streams.
 *
 */
public class IoUtil {
    // encrypts the input with the given key and returns the cipher text's string form as bytes
    public static byte[] decryptToBytes(final byte[] input, final String key)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, java.security.GeneralSecurityException {
        // The key argument must be the string form of SecretKeys; a malformed string makes this
        // throw a GeneralSecurityException.
        final AesCbcWithIntegrity.SecretKeys k = AesCbcWithIntegrity.keys(key);
        final AesCbcWithIntegrity.CipherTextIvMac cipherText = AesCbcWithIntegrity.encrypt(input, k);
        // getBytes uses the platform default charset. BitmapUtil reads such bytes back through new
        // String before parsing them as CipherTextIvMac.
        return cipherText.toString().getBytes();
    }

    /**
     * Does not close the stream; callers own it and close it in their own finally block.
     */
    public static byte[] readAll(final InputStream is) throws IOException {
        final ByteArrayOutputStream result = new ByteArrayOutputStream();
        final byte[] buffer = new byte[16384];
        int length;
        // Reads up to 16384 bytes per pass until read returns -1. An empty stream gives a
        // zero-length array.
        while ((length = is.read(buffer, 0, buffer.length)) != -1) {
            result.write(buffer, 0, length);
        }
        result.flush();
        return result.toByteArray();
    }
}
