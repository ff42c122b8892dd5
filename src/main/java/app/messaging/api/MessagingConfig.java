package app.messaging.api;

/**
 * Push messaging settings. AppConfig sets sandbox from the environment config.
 */
public final class MessagingConfig {
    public static boolean sandbox;
}
