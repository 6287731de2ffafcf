/*
 * Wraps a continuation as an OutcomeReceiver, so at most one outcome resumes it.
 */
package app.compat

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation

@Suppress("NOTHING_TO_INLINE")
inline fun <R, E : Throwable> asOutcomeReceiver(continuation: Continuation<R>): OutcomeReceiver<R, E> =
    ContinuationOutcomeReceiver(continuation)
