/*
 * Declares the accessors an environment configuration must supply: key, URLs, names and mode
 * flags.
 */
package app.lib;

public interface EnvironmentConfig {
    String getApiKey();
    boolean isTestMode();
    boolean isSandbox();
    boolean isVerified();
    String getResetPinUrl();

    String getSenderId();

    String getAppName();

    String getApiBaseUrl();

    boolean isLoggingEnabled();
}
