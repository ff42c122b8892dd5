/*
 * Process-wide scan settings. ScanLauncher writes them before a scan starts and ScanResult reads
 * them after it ends.
 */
package app.ocr;

import com.tozny.crypto.android.AesCbcWithIntegrity;

public class ScanState {
    public static Boolean encrypted = true;
    public static String name = "";
    /**
     * ScanResult uses this as keepImage.
     */
    public static Boolean needWatermark = true;
    //flag for checking extra watermark condition
    public static Boolean hasCustomWatermark;
    public static String customWatermark;
    public static AesCbcWithIntegrity.SecretKeys key;
    public static int mode = 0;
}
