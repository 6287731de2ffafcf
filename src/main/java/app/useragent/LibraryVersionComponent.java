/*
 * A component factory that produces a LibraryVersion when the component is created. instantiate
 * fetches the Context from the container, asks the provider for a version name and pairs it with
 * the fixed library name.
 */
package app.useragent;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionNameProvider versionNameProvider;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionNameProvider versionNameProvider) {
        this.libraryName = libraryName;
        this.versionNameProvider = versionNameProvider;
    }

    @Override
    public final Object instantiate(ComponentContainer componentContainer) {
        // A null version name from the provider makes LibraryVersionValue throw
        // NullPointerException at instantiation.
        return new LibraryVersionValue(this.libraryName, this.versionNameProvider.getVersionName(componentContainer.get(Context.class)));
    }
}
