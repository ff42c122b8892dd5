/*
 * Process-wide label naming the current scan, set by ScanLauncher.
 */
package app.ocr;

public class ScanTypeHolder {
    public static String scanType = "";
}
