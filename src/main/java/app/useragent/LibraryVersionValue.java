/*
 * Immutable LibraryVersion that holds a non-null name and version and compares by value against
 * any LibraryVersion implementation.
 */
package app.useragent;

import androidx.fragment.app.q0_2;

public final class LibraryVersionValue extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        // The name is checked first, so passing both as null reports "Null libraryName".
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Compares through the getters, so any LibraryVersion with the same name and version
        // counts as equal.
        if (object instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) object;
            return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both field hashes, so objects equal by name and version always hash alike.
        return this.version.hashCode() ^ ((this.libraryName.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        // Passes a builder holding the name and a version label to q0_2.o, along with the version
        // and the closing brace.
        return q0_2.o(new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}");
    }
}
