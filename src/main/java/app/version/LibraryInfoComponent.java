/*
 * Builds one text line naming libraries as name/version pairs separated by spaces. The registered
 * component requires the set of all Library entries and joins them once, at creation, into
 * libraryInfo. describe adds the versions held by LibraryConfig at each call, so that part can
 * change after construction.
 */
package app.version;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryInfoComponent implements VersionInfo {

    public final LibraryConfig versionProvider;
    public final String libraryInfo;

    public LibraryInfoComponent(Set<Library> libraries, LibraryConfig config) {
        libraryInfo = joinLibraries(libraries);
        versionProvider = config;
    }

    public static Component<VersionInfo> getComponents() {
        Component.Builder builder = Component.builder(VersionInfo.class);
        builder.add(Dependency.setOf(Library.class));
        builder.factory(container -> new LibraryInfoComponent(container.setOf(Library.class), LibraryConfig.getInstance()));
        return builder.build();
    }

    /**
     * Example: a set holding core 1.0 and ui 2.1 gives "core/1.0 ui/2.1" in the set's iteration
     * order. A space goes only between pairs, and an empty set gives an empty string.
     */
    public static String joinLibraries(Set<Library> libraries) {
        StringBuilder builder = new StringBuilder();
        Iterator<Library> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            Library library = iterator.next();
            builder.append(library.getLibraryName());
            builder.append('/');
            builder.append(library.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String describe() {
        // An empty config list adds nothing, so no trailing space appears.
        return versionProvider.getLibraryVersions().isEmpty() ? libraryInfo : libraryInfo + ' ' + joinLibraries(versionProvider.getLibraryVersions());
    }
}
