/*
 * Value type pairing a library name with a version string; create returns a LibraryVersion, whose
 * constructor rejects nulls.
 */
package app.version;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Library {

    public abstract String getLibraryName();
    public abstract String getVersion();

    public static Library create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }
}
