/*
 * Shares one mutable set of LibraryVersion entries; readers lock on the set itself.
 */
package app.useragent;

import java.util.HashSet;

public final class UserAgentRegistry {
    public static volatile UserAgentRegistry instance;
    public final HashSet libraries = new HashSet();
}
