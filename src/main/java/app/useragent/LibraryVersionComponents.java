/*
 * Builds LibraryVersion components in two ways: create wraps a fixed name and version in an
 * instance factory, and createWithProvider declares a required Context dependency and defers the
 * version lookup to LibraryVersionComponent until instantiation.
 */
package app.useragent;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.InstanceFactory;

public final class LibraryVersionComponents {

    /**
     * Computes the version string from a Context each time the component is instantiated.
     */
    public interface VersionNameProvider<T> {
        String getVersionName(Context context);
    }

    public static Component<?> create(String libraryName, String version) {
        // A null name or version fails here, when the component is built, rather than later.
        LibraryVersionValue libraryVersion = new LibraryVersionValue(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(libraryVersion);
        return builder.build();
    }

    public static Component<?> createWithProvider(String libraryName, VersionNameProvider<Context> versionNameProvider) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.add(Dependency.required(Context.class));
        builder.factory = new LibraryVersionComponent(libraryName, versionNameProvider);
        return builder.build();
    }
}
