/*
 * Provides two static helpers taking a receiver as their first argument. cancelChannel cancels a
 * channel, converting any failure cause into a CancellationException first. handleVolumeChange
 * tries a direct update of a volume settings change and only on a Failed result falls back to a
 * BlockingSend run through CoroutineRunner.
 */
package app.util.coroutines;

import com.unity3d.ads.core.data.datasource.VolumeSettingsChange;

import java.util.concurrent.CancellationException;

import concurrency.CoroutineRunner;
import concurrency.ExceptionFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import core.Unit;

public final class ChannelUtilsKt {

    public static final void cancelChannel(@NotNull final Channel<?> $this$cancelConsumed, @Nullable final Throwable cause) {
        CancellationException exception;
        // A null cause cancels with null; a cause that is already a CancellationException is
        // passed through, and any other cause is wrapped with the original attached.
        if (cause == null) {
            exception = null;
        } else {
            exception = cause instanceof CancellationException ? (CancellationException) cause : null;
            if (exception == null) {
                exception = ExceptionFactory.create("Channel was consumed, consumer had failed", cause);
            }
        }
        $this$cancelConsumed.cancel(exception);
    }

    // Tries the direct update first and hands it to CoroutineRunner only when that reports failure.
    public static final void handleVolumeChange(@NotNull final VolumeSettingsHandler $this$handleVolumeChange, final VolumeSettingsChange change) {
        final Object onChange = $this$handleVolumeChange.update(change);
        if (!(onChange instanceof SendResult.Failed)) {
            final Unit onChanges = Unit.INSTANCE;
            return;
        }
        // Reached only after the direct update returned SendResult.Failed.
        final Object result = ((SendResult) CoroutineRunner.run(new BlockingSend($this$handleVolumeChange, change, null))).value;
    }
}
