/*
 * Converts a string to bytes in an encoding picked by a numeric code. Codes with a matching case
 * build a new CharsetVariant instance, which is a java.nio Charset since String.getBytes accepts
 * it, and encode through it. Any other code falls back to the device locale: a chain of language
 * checks picks a named encoding, or else the platform default charset is used. Both paths log
 * character and byte counts when debugging is on.
 */
package app.codec;

import android.util.Log;

import app.lib.AppConfig;
import app.charset.CharsetVariant0;
import app.charset.CharsetVariant1;
import app.charset.CharsetVariant16;
import app.charset.CharsetVariant17;
import app.charset.CharsetVariant18;
import app.charset.CharsetVariant19;
import app.charset.CharsetVariant2;
import app.charset.CharsetVariant21;
import app.charset.CharsetVariant22;
import app.charset.CharsetVariant23;
import app.charset.CharsetVariant24;
import app.charset.CharsetVariant25;
import app.charset.CharsetVariant26;
import app.charset.CharsetVariant27;
import app.charset.CharsetVariant28;
import app.charset.CharsetVariant29;
import app.charset.CharsetVariant3;
import app.charset.CharsetVariant30;
import app.charset.CharsetVariant31;
import app.charset.CharsetVariant33;
import app.charset.CharsetVariant34;
import app.charset.CharsetVariant35;
import app.charset.CharsetVariant36;
import app.charset.CharsetVariant37;
import app.charset.CharsetVariant38;
import app.charset.CharsetVariant39;
import app.charset.CharsetVariant4;
import app.charset.CharsetVariant40;
import app.charset.CharsetVariant41;
import app.charset.CharsetVariant42;
import app.charset.CharsetVariant47;
import app.charset.CharsetVariant48;
import app.charset.CharsetVariant5;
import app.charset.CharsetVariantBase;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class TextEncoder {
    public static final String TAG = "";
    /**
     * Read once when the class loads, so changing AppConfig.debug later has no effect here.
     */
    public static final boolean debugEnabled = AppConfig.debug;

    /**
     * Returns a fresh array on each call and builds the charset object anew each time. unicodeText
     * must be non-null, because getBytes is called on it before any null test.
     */
    public static byte[] encodeText(String unicodeText, int charsetCode) {
        CharsetVariantBase byteToCharMap;
        byte[] wireBytes;
        // Accepted codes are 0..5, 16..19, 21..31, 33..42, 47 and 48. Gaps such as 6, 20 or 32,
        // and negative codes, take the default branch. The cases only choose the charset; encoding
        // happens once after the switch.
        switch (charsetCode) {
            case 0:
                byteToCharMap = new CharsetVariant0();
                break;
            case 1:
                byteToCharMap = new CharsetVariant1();
                break;
            case 2:
                byteToCharMap = new CharsetVariant2();
                break;
            case 3:
                byteToCharMap = new CharsetVariant3();
                break;
            case 4:
                byteToCharMap = new CharsetVariant4();
                break;
            case 5:
                byteToCharMap = new CharsetVariant5();
                break;
            case 16:
                byteToCharMap = new CharsetVariant16();
                break;
            case 17:
                byteToCharMap = new CharsetVariant17();
                break;
            case 18:
                byteToCharMap = new CharsetVariant18();
                break;
            case 19:
                byteToCharMap = new CharsetVariant19();
                break;
            case 21:
                byteToCharMap = new CharsetVariant21();
                break;
            case 22:
                byteToCharMap = new CharsetVariant22();
                break;
            case 23:
                byteToCharMap = new CharsetVariant23();
                break;
            case 24:
                byteToCharMap = new CharsetVariant24();
                break;
            case 25:
                byteToCharMap = new CharsetVariant25();
                break;
            case 26:
                byteToCharMap = new CharsetVariant26();
                break;
            case 27:
                byteToCharMap = new CharsetVariant27();
                break;
            case 28:
                byteToCharMap = new CharsetVariant28();
                break;
            case 29:
                byteToCharMap = new CharsetVariant29();
                break;
            case 30:
                byteToCharMap = new CharsetVariant30();
                break;
            case 31:
                byteToCharMap = new CharsetVariant31();
                break;
            case 33:
                byteToCharMap = new CharsetVariant33();
                break;
            case 34:
                byteToCharMap = new CharsetVariant34();
                break;
            case 35:
                byteToCharMap = new CharsetVariant35();
                break;
            case 36:
                byteToCharMap = new CharsetVariant36();
                break;
            case 37:
                byteToCharMap = new CharsetVariant37();
                break;
            case 38:
                byteToCharMap = new CharsetVariant38();
                break;
            case 39:
                byteToCharMap = new CharsetVariant39();
                break;
            case 40:
                byteToCharMap = new CharsetVariant40();
                break;
            case 41:
                byteToCharMap = new CharsetVariant41();
                break;
            case 42:
                byteToCharMap = new CharsetVariant42();
                break;
            case 47:
                byteToCharMap = new CharsetVariant47();
                break;
            case 48:
                byteToCharMap = new CharsetVariant48();
                break;
            // This branch returns from inside the switch, so the shared getBytes call after the
            // switch runs only for the listed codes.
            default:
                // No explicit code page: pick an encoding from the device locale
                Locale deviceLocale = Locale.getDefault();
                String deviceLanguage = deviceLocale.getLanguage();
                String deviceCountry = deviceLocale.getCountry();
                if (debugEnabled) {
                    Log.d(TAG, "Default Locale: " + deviceLocale + ", Language: " + deviceLanguage + ", Country: " + deviceCountry);
                }
                
                // Named encodings go through getBytes(String), which throws
                // UnsupportedEncodingException when the runtime lacks that encoding. The catch
                // then falls back to the platform default charset, so an unknown encoding name
                // still yields bytes.
                try {
                    if (deviceLanguage.equals(new Locale("").getLanguage())) {
                        wireBytes = unicodeText.getBytes("");
                        if (debugEnabled) {
                            Log.d(TAG, "" + new String(wireBytes, ""));
                        }
                    } else if (deviceLanguage.equals(new Locale("").getLanguage())) {
                        // SHIFT_JIS takes one byte for ASCII characters and two for most kanji, so
                        // the byte length can exceed the text length.
                        wireBytes = unicodeText.getBytes("SHIFT_JIS");
                        if (debugEnabled) {
                            Log.d(TAG, "SHIFT_JIS: " + new String(wireBytes, "SHIFT_JIS"));
                        }
                    } else if (deviceLanguage.equals(new Locale("").getLanguage())) {
                        if (deviceCountry.equals("")) {
                            wireBytes = unicodeText.getBytes("");
                            if (debugEnabled) {
                                Log.d(TAG, "" + new String(wireBytes, ""));
                            }
                        } else {
                            wireBytes = unicodeText.getBytes("");
                            if (debugEnabled) {
                                Log.d(TAG, "" + new String(wireBytes, ""));
                            }
                        }
                    } else {
                        // No language check matched, so the platform default charset encodes the
                        // text.
                        wireBytes = unicodeText.getBytes();
                    }
                } catch (UnsupportedEncodingException exc) {
                    // Prints the stack trace and retries with the platform default charset instead
                    // of failing the call.
                    exc.printStackTrace();
                    wireBytes = unicodeText.getBytes();
                }
                
                // Debug output compares the char count with the byte count; for example, two kanji
                // in SHIFT_JIS give a text length of 2 and 4 bytes.
                if (unicodeText != null && debugEnabled) {
                    Log.d(TAG, "Text length: " + unicodeText.length() + ", Bytes Length: " + wireBytes.length);
                }
                return wireBytes;
        }
        
        // String.getBytes(Charset) replaces characters the charset cannot map with its replacement
        // bytes instead of throwing, so unmappable input still yields output.
        wireBytes = unicodeText.getBytes(byteToCharMap);
        
        if (unicodeText != null && debugEnabled) {
            Log.d(TAG, "Text length: " + unicodeText.length() + ", Bytes Length: " + wireBytes.length);
        }
        return wireBytes;
    }
}
