package app.version;

import android.content.Context;

import d.e.b.k.n;
import d.e.b.k.u;

public class LibraryComponents {

    /**
     * Constructs a simple component for the given library.
     */
    public static n<?> libraryComponent(String libraryName, String version) {
        return n.g(Library.create(libraryName, version), Library.class);
    }

    /**
     * Constructs a component for a library whose version depends on the given application context.
     */
    public static n<?> contextLibraryComponent(String libraryName, VersionExtractor<Context> versionExtractor) {
        n.b_2 builder = n.h(Library.class);
        builder.b(u.i(Context.class));
        builder.e(container -> {
            // The Context is read when the component is created, not when it is registered.
            Context ctx = container.a(Context.class);
            // A null version from the extractor makes Library.create throw NullPointerException.
            String version = versionExtractor.extract(ctx);
            return Library.create(libraryName, version);
        });
        return builder.c();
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
