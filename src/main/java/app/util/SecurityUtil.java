package app.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import app.util.codec.PinCodec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The Security Utils.
 */
public final class SecurityUtil {

    // The hex digits.
    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    // Constant vector used by the encrypt & decrypt.
    public static final byte[] iv = "xCmb7hJL".getBytes();

    /**
     * <p>
     * Decrypt the given data using DESede (Data Encryption Standard):
     * </p>
     * <ol>
     * <li>Key Size 24 - The algorithm takes a 192-bit key from an input, of
     * which 8 bits (one byte) of it each are used as parity bits, resulting in
     * a 168-bit key, or 3 keys of 56 bits used in the algorithm</li>
     * </ol>
     *
     * @param data the data to be decrypted.
     * @param key  the DESede-specific algorithm key.
     * @return the decrypted data.
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static byte[] decryptDesEde(byte[] data, byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException {

        DESedeKeySpec desEdeKeySpec = new DESedeKeySpec(key);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = secretKeyFactory.generateSecret(desEdeKeySpec);

        return doCipher(data, Cipher.DECRYPT_MODE, secretKey);
    }

    /**
     * <p>
     * Decrypt the given data using DESede (Data Encryption Standard):
     * </p>
     * <ol>
     * <li>Key Size 24 - The algorithm takes a 192-bit key from an input, of
     * which 8 bits (one byte) of it each are used as parity bits, resulting in
     * a 168-bit key, or 3 keys of 56 bits used in the algorithm</li>
     * </ol>
     *
     * @param data the base64 encoded data to be decrypted.
     * @param key  the DESede-specific algorithm key.
     * @return the decrypted data.
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static byte[] decryptBase64DesEde(String data, byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException {

        byte[] dataByte = Base64.decode(data, Base64.DEFAULT);

        return decryptDesEde(dataByte, key);
    }


    /**
     * <p>
     * Encrypt the given data using DESede (Data Encryption Standard):
     * </p>
     * <ol>
     * <li>Key Size 24 - The algorithm takes a 192-bit key from an input, of
     * which 8 bits (one byte) of it each are used as parity bits, resulting in
     * a 168-bit key, or 3 keys of 56 bits used in the algorithm</li>
     * </ol>
     *
     * @param data the data to be encrypted.
     * @param key  the DESede-specific algorithm key.
     * @return the encrypted data.
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static byte[] encryptDesEde(byte[] data, byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException {

        DESedeKeySpec desEdeKeySpec = new DESedeKeySpec(key);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = secretKeyFactory.generateSecret(desEdeKeySpec);

        return doCipher(data, Cipher.ENCRYPT_MODE, secretKey);
    }

    /**
     * <p>
     * Encrypt the given data using DESede (Data Encryption Standard):
     * </p>
     * <ol>
     * <li>Key Size 24 - The algorithm takes a 192-bit key from an input, of
     * which 8 bits (one byte) of it each are used as parity bits, resulting in
     * a 168-bit key, or 3 keys of 56 bits used in the algorithm</li>
     * </ol>
     *
     * @param data the data to be encrypted.
     * @param key  the DESede-specific algorithm key.
     * @return the base64 encoded encrypted data.
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static byte[] encryptBase64DesEde(byte[] data, byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException {

        byte[] encryptedData = SecurityUtil.encryptDesEde(data, key);

        return Base64.encode(encryptedData, Base64.DEFAULT);
    }

    public static byte[] doCipher(byte[] input, int mode, SecretKey key) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(mode, key, ivSpec);
            result = cipher.doFinal(input);
        } catch (Exception e) {
            if (Log.isLoggable("SecurityUtil", Log.ERROR)) {
                Log.e("SecurityUtil", "Exception occured");
            }
        }
        return result;
    }


    /**
     * Retrieve the SHA256 hex string from given string value.
     *
     * @param value the string value to be sha256.
     * @return the SHA256 hex string.
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static String sha256Hex(String value)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {

        MessageDigest sha = MessageDigest.getInstance("SHA256");

        sha.update(value.getBytes("UTF-8"));

        byte[] msgDigestBytes = sha.digest();
        StringBuffer stringBuffer = new StringBuffer(msgDigestBytes.length * 2);

        for (int i = 0; i < msgDigestBytes.length; i++) {
            stringBuffer.append(HEX_CHARS[(msgDigestBytes[i] & 0xFF) / 0x10 & 0x0F]);
            stringBuffer.append(HEX_CHARS[(msgDigestBytes[i] & 0xFF) % 0x10]);
        }

        return stringBuffer.toString();

    }

    public static String sha1Hex(String value) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {

        MessageDigest sha = MessageDigest.getInstance("SHA");

        sha.update(value.getBytes("UTF-8"));

        byte[] msgDigestBytes = sha.digest();
        StringBuffer stringBuffer = new StringBuffer(msgDigestBytes.length * 2);

        for (int i = 0; i < msgDigestBytes.length; i++) {
            stringBuffer.append(HEX_CHARS[(msgDigestBytes[i] & 0xFF) / 0x10 & 0x0F]);
            stringBuffer.append(HEX_CHARS[(msgDigestBytes[i] & 0xFF) % 0x10]);
        }

        return stringBuffer.toString();

    }


    public static String doubleSha1Hex(String password, String salt, String cookie) {
        String shaPwd = null;
        try {
            String pwd = password + sha1Hex(salt + cookie).toLowerCase();
            shaPwd = SecurityUtil.sha1Hex(pwd);
        } catch (Exception e) {
            if (Log.isLoggable("SecurityUtil", Log.ERROR)) {
                Log.e("SecurityUtil", "Exception on hashing");
            }
        }
        return shaPwd;
    }

    /**
     * Lowercase SHA256 hex string of the two given strings concatenated.
     *
     * @param one   the first part.
     * @param other the second part.
     * @return the lowercase hex string, or null on failure.
     */
    public static String sha256OfConcat(String one, String other) {
        String sha = null;
        try {
            sha = sha256Hex(one + other).toLowerCase();
        } catch (Exception e) {
            if (Log.isLoggable("SecurityUtil", Log.ERROR)) {
                Log.e("SecurityUtil", "Exception on hashing");
            }
        }
        return sha;
    }

    /**
     * <p>
     * For decrypted a pin code as raw string
     * </p>
     *
     * @param encPinCode
     * @param cipherKey
     */
    public static String decryptPin(String encPinCode, String cipherKey) {

        String pin = null;
        try {

            byte[] tripleDesKey = cipherKey.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] digestOfPassword = md.digest(tripleDesKey);
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
            for (int j = 0, k = 16; j < 8; ) {
                keyBytes[k++] = keyBytes[j++];
            }

            DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey key = keyFactory.generateSecret(keySpec);

            IvParameterSpec ivSpec = new IvParameterSpec(PinCodec.getIv());

            byte[] encryptedPin = PinCodec.decode(encPinCode);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            byte[] result = cipher.doFinal(Base64.decode(new String(encryptedPin).getBytes("UTF-8"), Base64.DEFAULT));
            pin = new String(result, "UTF-8");
        } catch (Exception e) {
            if (Log.isLoggable("SecurityUtil", Log.ERROR)) {
                Log.e("SecurityUtil", "Exception on read pin");
            }
        }
        return pin;
    }

    /**
     * <p>
     * For encrypted a raw string
     * </p>
     * <p/>
     * <p>
     * Use Java default padding method PKCS5Padding, instead of ANSI ZERO BYTE
     * PADDING method
     * </p>
     *
     * @param pin
     * @param cipherKey
     * @return
     */
    public static String encryptPin(String pin, String cipherKey) {

        String encPin = null;

        try {

            byte[] tripleDesKey = cipherKey.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] digestOfPassword = md.digest(tripleDesKey);
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
            for (int j = 0, k = 16; j < 8; ) {
                keyBytes[k++] = keyBytes[j++];
            }

            DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey key = keyFactory.generateSecret(keySpec);

            IvParameterSpec ivSpec = new IvParameterSpec(PinCodec.getIv());

            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            byte[] plainTextBytes = cipher.doFinal(pin.getBytes("UTF-8"));
            byte[] base64Bytes = Base64.encode(plainTextBytes, Base64.DEFAULT);

            encPin = PinCodec.encode(base64Bytes);

        } catch (Exception e) {
            if (Log.isLoggable("SecurityUtil", Log.ERROR)) {
                Log.e("SecurityUtil", "Exception on write pin");
            }
        }

        return encPin;

    }


}
