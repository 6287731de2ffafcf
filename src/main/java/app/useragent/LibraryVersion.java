/*
 * Describes a library by name and version; LibraryVersionValue implements it with value equality.
 */
package app.useragent;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
