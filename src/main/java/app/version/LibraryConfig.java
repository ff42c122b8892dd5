package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide holder of the library versions known at run time; LibraryInfoComponent reads them
 * each time it describes the libraries.
 */
public class LibraryConfig {

    private static volatile LibraryConfig instance;

    private final Set<Library> libraryVersions = new HashSet<>();

    public static LibraryConfig getInstance() {
        if (instance == null) {
            synchronized (LibraryConfig.class) {
                if (instance == null) {
                    instance = new LibraryConfig();
                }
            }
        }
        return instance;
    }

    /**
     * A copy of the versions held, so callers can iterate while others change the set.
     */
    public Set<Library> getLibraryVersions() {
        synchronized (libraryVersions) {
            return Collections.unmodifiableSet(new HashSet<>(libraryVersions));
        }
    }
}
