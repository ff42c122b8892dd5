/*
 * Caches the API key from the AppConfig singleton once, at class initialization.
 */
package app.lib;

public final class ConfigValues {
    public static final String primaryValue = AppConfig.getInstance().getApiKey();
}
