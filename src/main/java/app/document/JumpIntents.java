/*
 * Holds only a logger tagged "JumpIntents" and has no methods.
 */
package app.document;

import app.common.ThLogger;

public final class JumpIntents {
    public static final ThLogger log = new ThLogger("JumpIntents");
}
