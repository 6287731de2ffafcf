/*
 * Builds a user-agent string of space-separated name/version tokens. The libraries given at
 * construction are formatted once into a fixed prefix, and each getUserAgent call appends whatever
 * libraries the shared registry holds at that moment.
 */
package app.useragent;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UserAgentProvider implements UserAgentSource {
    public final String userAgentPrefix;
    public final UserAgentRegistry registry;

    public UserAgentProvider(Set<LibraryVersion> set, UserAgentRegistry userAgentRegistry) {
        this.userAgentPrefix = formatLibraries(set);
        this.registry = userAgentRegistry;
    }

    /**
     * Each entry becomes name/version, with a space between entries and none at the end, in the
     * set's iteration order: a/1 and b/2 give "a/1 b/2", and an empty set gives "". Entries are
     * cast to LibraryVersion, so any other element type throws ClassCastException.
     */
    public static String formatLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = (LibraryVersion) it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public final String getUserAgent() {
        UserAgentRegistry userAgentRegistry = this.registry;
        Set libraries;
        // Copies the registry under its own lock, so formatting runs on a snapshot that writers
        // cannot change.
        synchronized (userAgentRegistry.libraries) {
            libraries = Collections.unmodifiableSet(new LinkedHashSet<>(userAgentRegistry.libraries));
        }
        String prefix = this.userAgentPrefix;
        // With no registered libraries the prefix is returned alone; otherwise prefix "a/1" and
        // registry {c/3} give "a/1 c/3".
        if (libraries.isEmpty()) {
            return prefix;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(' ');
        Set currentLibraries;
        synchronized (userAgentRegistry.libraries) {
            currentLibraries = libraries;
        }
        sb.append(formatLibraries(currentLibraries));
        return sb.toString();
    }
}
