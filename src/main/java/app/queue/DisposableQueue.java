/*
 * A size-reporting queue that is also Disposable, adding no members.
 */
package app.queue;

import disposal.Disposable;

public interface DisposableQueue<T> extends SizedQueue<T>, Disposable {
}
