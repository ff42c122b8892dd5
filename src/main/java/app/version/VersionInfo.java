package app.version;

/**
 * Describes the libraries the app is built with, as one text.
 */
public interface VersionInfo {

    String describe();
}
