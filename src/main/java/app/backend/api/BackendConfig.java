package app.backend.api;

/**
 * Backend settings shared by the API clients. AppConfig sets sandbox from the environment config.
 */
public final class BackendConfig {
    public static boolean sandbox;
}
