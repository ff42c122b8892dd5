package app.lib;

/**
 * Read-only view: the interface declares only getters and no setters.
 */
public interface EnvironmentConfig {
    String getApiKey();
    boolean isTestMode();
    boolean isSandbox();
    boolean isVerified();
    String getEnvironmentLabel();

    String getVersionName();

    String getClientSecret();

    String getServerRegion();

    boolean isChannelEnabled();
}
