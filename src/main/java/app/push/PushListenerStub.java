/*
 * Implements PushListener without adding or overriding any members.
 */
package app.push;

import pushkit.PushListener;

public final class PushListenerStub implements PushListener {}
