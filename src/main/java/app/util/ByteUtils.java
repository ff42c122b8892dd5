package app.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Byte array helpers for the printer protocol code.
 */
public final class ByteUtils {

    private static final String TAG = "ByteUtils";

    private ByteUtils() {
    }

    /**
     * Bytes from index from (inclusive) to to (exclusive); the range is clipped to the array.
     */
    public static byte[] copyRange(byte[] data, int from, int to) {
        from = Math.max(0, from);
        to = Math.min(data.length, to);
        if (to <= from) {
            return new byte[0];
        }
        byte[] range = new byte[to - from];
        System.arraycopy(data, from, range, 0, range.length);
        return range;
    }

    /**
     * Index of the first occurrence of target in data, or -1; an empty target is found at 0.
     */
    public static int indexOf(byte[] data, byte[] target) {
        outer:
        for (int i = 0; i + target.length <= data.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Upper-case hex pairs separated by spaces, e.g. "1B 40".
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }

    /**
     * Printable ASCII as is, every other byte as &lt;XX&gt; in hex.
     */
    public static String bytesToString(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (b >= 0x20 && b < 0x7f) {
                sb.append((char) b);
            } else {
                sb.append('<').append(String.format("%02X", b & 0xff)).append('>');
            }
        }
        return sb.toString();
    }

    /**
     * The whole asset file, or an empty array when it cannot be read.
     */
    public static byte[] readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "readAsset " + name, e);
            }
            return new byte[0];
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
