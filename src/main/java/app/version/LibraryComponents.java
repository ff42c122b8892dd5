package app.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryComponents {

    /**
     * Constructs a simple component for the given library.
     */
    public static Component<?> libraryComponent(String libraryName, String version) {
        return Component.intoSet(Library.create(libraryName, version), Library.class);
    }

    /**
     * Constructs a component for a library whose version depends on the given application context.
     */
    public static Component<?> contextLibraryComponent(String libraryName, VersionExtractor<Context> versionExtractor) {
        Component.Builder builder = Component.intoSetBuilder(Library.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> {
            // The Context is read when the component is created, not when it is registered.
            Context ctx = container.get(Context.class);
            // A null version from the extractor makes Library.create throw NullPointerException.
            String version = versionExtractor.extract(ctx);
            return Library.create(libraryName, version);
        });
        return builder.build();
    }

    /**
     * Extracts version strings from some context.
     *
     * @param <T> the context type to extract the version string from.
     */
    public interface VersionExtractor<T> {
        /**
         * Returns the version string of a given context.
         */
        String extract(T t);
    }
}
