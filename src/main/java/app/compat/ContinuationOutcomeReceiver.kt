/*
 * Adapts a callback-style OutcomeReceiver to a coroutine Continuation, resuming it with the result
 * or the error; the inherited atomic flag lets only the first outcome resume it.
 */
package app.compat

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationOutcomeReceiver<R, E : Throwable>(
    @JvmField val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {
    override fun onError(error: E) {
        // compareAndSet lets only the first callback through; any later onResult or onError is
        // dropped, because resuming a continuation twice throws IllegalStateException.
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun onResult(result: R & Any) {
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }
}
