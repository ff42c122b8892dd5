/*
 * Holds one process-wide configuration read from an EnvironmentConfig. init replaces the static
 * instance. The constructor copies the source's sandbox flag into BackendConfig and
 * MessagingConfig and sets the static debug flag. Each getter forwards to the source. With a null
 * source the string getters return null, isSecure returns false, and the other three flags return
 * true.
 */
package app.lib;

import android.util.Log;

import app.backend.api.BackendConfig;
import app.messaging.api.MessagingConfig;

public final class AppConfig {
    /**
     * Null until init runs; each init call replaces it.
     */
    public static AppConfig instance;

    /**
     * Debug flag of the printer and codec code, as AppConstants.debugEnabled; set by the constructor.
     */
    public static boolean debug;

    public final EnvironmentConfig source;

    public AppConfig(EnvironmentConfig source) {
        this.source = source;
        // check logging enable
        if (Log.isLoggable("ConfigConstants", Log.DEBUG)) {
            Log.d("ConfigConstants", "created config=[" + source + "]");
        }

        // With a null source the two sandbox flags keep whatever values they already had.
        if (source != null) {
            BackendConfig.sandbox = source.isSandbox();
            MessagingConfig.sandbox = source.isSandbox();
        }
        // Static, so the most recently built AppConfig decides it; true only when a source exists
        // and reports sandbox.
        debug = isSecure();
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public static void init(EnvironmentConfig source) {
        instance = new AppConfig(source);
    }

    /**
     * Returns the source's app name under this getter, or null when there is no source.
     */
    public String getBaseUrl() {
        return source != null ? source.getAppName() : null;
    }

    public String getApiKey() {
        return source != null ? source.getApiKey() : null;
    }

    public String getHost() {
        return source != null ? source.getResetPinUrl() : null;
    }

    public String getEnvironment() {
        return source != null ? source.getSenderId() : null;
    }

    public String getServerUrl() {
        return source != null ? source.getApiBaseUrl() : null;
    }

    public boolean isSecure() {
        return source != null && source.isSandbox();
    }

    public boolean isLoggingEnabled() {
        return source == null || source.isLoggingEnabled();
    }

    /**
     * True without a source; otherwise it follows the source's test-mode flag.
     */
    public boolean isAnalyticsEnabled() {
        return source == null || source.isTestMode();
    }

    public boolean isFeatureEnabled() {
        return source == null || source.isVerified();
    }

}
