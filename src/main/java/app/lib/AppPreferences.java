/*
 * Wraps one private SharedPreferences file and namespaces keys as keyPrefix + "." + key. Values
 * are written as strings through putString, and the typed getters parse that string back. Read and
 * write errors are caught and logged, never thrown. The bulk operations match raw keys with
 * startsWith(keyPrefix) and no dot, so prefix "ab" also matches keys stored under "abc".
 */
package app.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.util.ValidUtil;

import java.util.Map;

import org.json.JSONObject;

public class AppPreferences {
    public final SharedPreferences prefs;

    /**
     * concatenate key with prefixKey
     */
    public String keyPrefix;

    public AppPreferences(Context context, String keyPrefix) {
        // Uses AppConstants.serverUrl as the preferences file name.
        this(context, AppConstants.serverUrl, keyPrefix);
    }

    /**
     * Constructor
     */
    public AppPreferences(final Context context, final String preferenceName,
                          final String prefixKey) {
        this.prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.keyPrefix = prefixKey;
    }

    /**
     * For example, keyPrefix "login" and key "user" give "login.user". keyPrefix is public and
     * mutable, and a change redirects every later read and write.
     */
    public final String prefixedKey(String key) {
        return keyPrefix + "." + key;
    }

    /**
     * parseBoolean never throws. "TRUE" gives true, while any other non-empty text such as "yes"
     * gives false rather than defaultValue; only a missing or empty value returns the default.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String val = getStringOrDefault(key, "");
        boolean valRet = defaultValue;
        try {
            if (!ValidUtil.isEmpty(val)) {
                valRet = Boolean.parseBoolean(val);
            }
        } catch (NumberFormatException ex) {
            if (Log.isLoggable("AppSharePreference", Log.ERROR)) {
                Log.e("AppSharePreference", "key=[" + key + "], value=[" + val + "]", ex);
            }
        }

        return valRet;
    }

    public int getInt(String key, int defaultValue) {
        String val = getStringOrDefault(key, "");
        int valRet = defaultValue;
        try {
            if (!ValidUtil.isEmpty(val)) {
                // "12" gives 12, while "abc" or an out-of-range "3000000000" throws
                // NumberFormatException, which is logged, and the default is returned.
                valRet = Integer.parseInt(val);
            }
        } catch (NumberFormatException ex) {
            if (Log.isLoggable("AppSharePreference", Log.ERROR)) {
                Log.e("AppSharePreference", "key=[" + key + "], value=[" + val + "]", ex);
            }
        }

        return valRet;
    }

    public long getLong(String key, long defaultValue) {
        String val = getStringOrDefault(key, "");
        long valRet = defaultValue;
        try {
            if (!ValidUtil.isEmpty(val)) {
                valRet = Long.parseLong(val);
            }
        } catch (NumberFormatException ex) {
            if (Log.isLoggable("AppSharePreference", Log.ERROR)) {
                Log.e("AppSharePreference", "key=[" + key + "], value=[" + val + "]", ex);
            }
        }

        return valRet;
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        String value = defaultValue;
        try {
            String ownKey = prefixedKey(key);
            // SharedPreferences throws ClassCastException if the key holds a non-String value; it
            // is caught here, and defaultValue is returned.
            value = prefs.getString(ownKey, defaultValue);
        } catch (Exception e) {
            if (Log.isLoggable("AppSharePreference", Log.ERROR)) {
                Log.e("AppSharePreference", "key=[" + key + "]", e);
            }
        }
        return value;
    }

    /**
     * Removes nothing. It returns false at the first key starting with keyPrefix; otherwise it
     * applies an empty edit and returns true, which it also returns after an exception.
     */
    public boolean clearOwnPrefixChecked() {
        try {
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                String key = entry.getKey();
                if (key.startsWith(keyPrefix)) {
                    return false;
                }
            }
            editor.apply();
        } catch (Exception e) {
            if (Log.isLoggable("AppSharePreference", Log.ERROR)) {
                Log.e("AppSharePreference", "removeAllOwnPrefix", e);
            }
        }

        return true;
    }

    public String dumpAsJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                String key = entry.getKey();
                if (key.startsWith(keyPrefix)) {
                    // Keys keep their full prefixed form in the JSON; null is returned on any
                    // exception.
                    jsonObject.put(key, entry.getValue());
                }
            }

            return jsonObject.toString();
        } catch (Exception ex) {
            if (Log.isLoggable("AppSharePreference", Log.ERROR)) {
                Log.e("AppSharePreference", "exception on print all key values", ex);
            }
        }

        return null;
    }

    public void removeKey(String key) {

        String ownKey = null;
        try {
            ownKey = prefixedKey(key);
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            editor.remove(ownKey);
            editor.apply();
        } catch (Exception e) {
            if (Log.isLoggable("AppSharePreference", Log.ERROR)) {
                Log.e("AppSharePreference", "key=[" + key + "], ownKey=[" + ownKey + "]", e);
            }
        }
    }

    /**
     * All matching keys are removed in one editor and applied once, in memory at once and on disk
     * asynchronously.
     */
    public void removeAllOwnPrefix() {
        try {
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                String key = entry.getKey();
                if (key.startsWith(keyPrefix)) {
                    if (Log.isLoggable("AppSharePreference", Log.DEBUG)) {
                        Log.d("AppSharePreference", "removing key [" + entry.getKey() + "]");
                    }
                    editor.remove(entry.getKey());
                }
            }
            editor.apply();
        } catch (Exception e) {
            if (Log.isLoggable("AppSharePreference", Log.ERROR)) {
                Log.e("AppSharePreference", "removeAllOwnPrefix", e);
            }
        }
    }

    public void putString(String key, String value) {
        try {
            String ownKey = prefixedKey(key);
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            editor.putString(ownKey, value);
            editor.apply();
        } catch (Exception e) {
            if (Log.isLoggable("AppSharePreference", Log.ERROR)) {
                Log.e("AppSharePreference", "key=[" + key + "], value=[" + value + "]", e);
            }
        }
    }
}
