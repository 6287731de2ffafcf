/*
 * Mutable key and value pair; each SessionInfoHolder object creates its own, non-static
 * SessionInfo.
 */
package app.common;

public final class SessionInfo {

    public String key;
    public String value;

    public static final class SessionInfoHolder {
        public final SessionInfo INSTANCE = new SessionInfo();
    }
}
