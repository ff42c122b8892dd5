/*
 * Collects app and device facts for the rest of the program: the installed package's version name
 * and code, build strings, screen size in pixels, a cell tower key, ANDROID_ID and subscriber ID,
 * plus a dotted version comparison. The methods are independent static calls with no shared state
 * beyond the log tag. Most wrap their platform calls in a try block and fall back to a sentinel
 * (empty string, -1 or null) instead of throwing. getDeviceId, isVersionGreaterOrEqual and some
 * paths of getCellId can still throw to the caller.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class AppUtil {
    /**
     * Tag for every log line here; errors are only written when Log.isLoggable allows ERROR for
     * this tag.
     */
    private static final String LOG_TAG = "AppUtil";

    /*
     * @return versionName of this app or empty String if unknown
     */
    public static String getAppVersion(Context context) {
        String version = "";
        try {
            if (context != null) {
                PackageManager manager = context.getPackageManager();
                // Flags 0 asks for the basic PackageInfo, which already holds versionName and
                // versionCode; a package that can't be found raises NameNotFoundException, caught
                // below.
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "getAppVersion", e);
            }
        }
        return version;
    }

    /*
     * @return Integer versionCode of this app or -1 if unknown
     */
    public static int getAppVersionCode(Context context) {
        int version = -1;
        try {
            if (context != null) {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                version = info.versionCode;
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "getAppVersionCode", e);
            }
        }
        return version;
    }

    /*
     * @return String device model
     */
    public static String getDeviceModel() {
        String deviceModel = null;
        try {
            // Build fields are static strings, so this joins manufacturer and model with a single
            // space; the catch only keeps the null-on-failure contract.
            deviceModel = Build.MANUFACTURER + ' ' + Build.MODEL;
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "getOsName", e);
            }
        }
        return deviceModel;
    }

    /*
     * @return String name of the OS Version running this app on, e.g. JELLY_BEAN_MR2 or null if unknown
     */
    public static String getSdkVersionName() {
        String osVersionName = null;
        try {
            // Reads each public constant of Build.VERSION_CODES reflectively and keeps the name of
            // the first one whose int value equals the running SDK_INT.
            Class<?> thisClass = Build.VERSION_CODES.class;
            Field[] fields = thisClass.getFields();
            for (Field field: fields) {
                String fieldName = field.getName();

                // -1 marks a field that couldn't be read as an int, so it can't match SDK_INT.
                int fieldValue = -1;
                try {
                    //since its a static field we don't need an instance of Build.VERSION_CODES class
                    fieldValue = field.getInt(new Object());
                } catch (IllegalArgumentException e) {
                    if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                        Log.e(LOG_TAG, "fieldValue=[" + fieldValue + "]", e);
                    }
                }

                // When several constants share a value, whichever getFields lists first wins; with
                // no match the loop ends and null is returned.
                if(fieldValue == Build.VERSION.SDK_INT){
                    osVersionName = fieldName;
                    break;
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "getOsName", e);
            }
        }
        return osVersionName;
    }

    /* @return String version of the OS, e.g. 4.3 or null if unknown */
    public static String getOsVersion() {
        String osVersion = null;
        try {
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "getOsName", e);
            }
        }
        return osVersion;
    }

    /*
     * @return screen height in pixels or -1 if unknown
     */
    public static int getScreenHeight(Context context) {
        // -1 stays for a null context or any failure reading the display, so callers must check
        // for it before using the value as a size.
        int height = -1;
        try {
            if (context != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager wm          = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                height = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "getScreenHeight", e);
            }
        }
        return height;
    }

    /*
     * @return screen width in pixels or -1 if unknown
     */
    public static int getScreenWidth(Context context) {
        int width = -1;
        try {
            if (context != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager wm          = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                width = displayMetrics.widthPixels;
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "getScreenHeight", e);
            }
        }
        return width;
    }

    /**
     * Builds a key "cid-lac-mcc-mnc" from the current GSM cell location and the network operator
     * code. It returns the fixed text "fake-cell-id" when the telephony service, the location or
     * the operator code is missing, or when a null or cast error is caught; a null context is
     * caught that way too.
     */
    public static String getCellId(Context context) {
        final String faceCellId = "fake-cell-id";
        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                // Only NullPointerException and ClassCastException are handled in this method; any
                // other exception reaches the caller.
                GsmCellLocation location = (GsmCellLocation) tel.getCellLocation();

                if (location != null) {
                    String networkOperator = tel.getNetworkOperator();

                    if (networkOperator != null && !ValidUtil.isEmpty(networkOperator)) {
                        int mcc = 0;
                        int mnc = 0;
                        try {
                            // The operator code is split after its first three characters, e.g.
                            // "310260" gives mcc 310 and mnc 260. If a parse fails, that value
                            // stays 0 and the key is still built, e.g. "310ab" gives mcc 310 and
                            // mnc 0.
                            mcc = Integer.parseInt(networkOperator.substring(0, 3));
                            mnc = Integer.parseInt(networkOperator.substring(3));
                        } catch (NumberFormatException e) {
                            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                                Log.e(LOG_TAG, "Invalid MCC & MNC=[" + networkOperator + "]");
                            }
                        }

                        // Cell ID and LAC come first, so a result reads like "1234-56-310-260".
                        return location.getCid() + "-" + location.getLac() + "-" + mcc + "-" + mnc;
                    }
                }
            }
        } catch (NullPointerException | ClassCastException e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "getPhoneCellLacId", e);
            }
        }
        return faceCellId;
    }

    /**
     * The device's ANDROID_ID, as the device login sends it.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // There is no exception handling here: a null context throws, and the result is null when
        // the setting is absent.
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("HardwareIds")
    public static String getSimImsi(Context context) {
        // The empty string is returned when the telephony service is missing or any exception is
        // thrown, while a null from getSubscriberId is passed through as null.
        String simImsiId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simImsiId = tm.getSubscriberId();
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "getSimImsi", e);
            }
        }
        return simImsiId;
    }

    /**
     * Compares dotted versions part by part from the left and returns true when expectedVersion is
     * greater than or equal to actualVersion, stopping at the first part that differs. Missing
     * parts and parts that aren't integers count as 0, so "2.1" against "2.1.0" is equal and true,
     * and an empty actualVersion compares as all zeros. A null expectedVersion throws
     * NullPointerException.
     */
    public static boolean isVersionGreaterOrEqual(String expectedVersion, String actualVersion) {
        String[] expectedVersionParts = expectedVersion.split("\\.");
        String[] actualVersionParts = ValidUtil.isEmpty(actualVersion) ? new String[0] : actualVersion.split("\\.");

        int maxLength = Math.max(expectedVersionParts.length, actualVersionParts.length);

        boolean result = true;

        for (int i = 0; i < maxLength; i++) {
            int expectedVersionPart = 0;
            int actualVersionPart = 0;

            try {
                expectedVersionPart = i <= expectedVersionParts.length - 1 ? Integer.parseInt(expectedVersionParts[i]) : 0;
            } catch (NumberFormatException e) {
                // ignore
            }

            try {
                actualVersionPart = i <= actualVersionParts.length - 1 ? Integer.parseInt(actualVersionParts[i]) : 0;
            } catch (NumberFormatException e) {
                // ignore
            }

            // Worked example: expected "2.1" and actual "2.3" match at part 0, then 1 < 3 at part
            // 1 sets false and breaks. Expected "2.1" and actual "1.9" differ at part 0 (2 > 1),
            // so the loop breaks with result still true.
            if (expectedVersionPart < actualVersionPart) {
                result = false;
            }

            if (expectedVersionPart != actualVersionPart) { // just check only highest priority version first
                break;
            }
        }

        return result;
    }
}
