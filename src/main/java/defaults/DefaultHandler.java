/*
 * Empty implementation of RegisteredHandler that adds no members of its own.
 */
package defaults;

import registry.RegisteredHandler;

public final class DefaultHandler implements RegisteredHandler {
}
