/*
 * Combines a size-reporting queue with the Resource contract, adding no members.
 */
package app.queue;

import resource.Resource;

public interface CompositeQueue<T> extends SizedQueue<T>, Resource {
}
