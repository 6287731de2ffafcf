/*
 * Listens for changes to the external media-store files table and passes them on after a pause.
 * Each callback with a non-null URI is pushed into the changes source, which is debounced. Results
 * are handled on the background scheduler by a consumer built over this observer.
 */
package app.document;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import app.checks.Checks;
import app.common.ThLogger;
import app.stream.core.DataStream;
import app.stream.core.StreamScheduler;
import app.stream.operators.DebouncedStream;
import app.stream.operators.ObserveOnStream;
import app.stream.schedulers.SchedulerPool;
import app.stream.source.PublishSource;
import app.stream.subscribers.ConsumerSubscriber;

import java.util.concurrent.TimeUnit;

public final class MediaStoreObserver extends ContentObserver {
    public static final ThLogger log = ThLogger.forClass(MediaStoreObserver.class);
    public final Context context;
    /**
     * The source that onChange feeds; the constructor's stream drains it.
     */
    public final PublishSource<Uri> changes = new PublishSource<>();
    public ObserverCallback listener;

    public MediaStoreObserver(Context context) {
        // Changes arrive on the main looper, whichever thread builds the observer.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        // Changes are batched over 500 ms before being delivered on the scheduler.
        DebouncedStream debounced = this.changes.toStream(5).debounce(500L, TimeUnit.MILLISECONDS);
        // A null scheduler or a buffer size that is not positive fails the constructor before the
        // observer is registered.
        StreamScheduler scheduler = SchedulerPool.background;
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        int bufferSize = DataStream.bufferSize;
        Checks.verifyPositive(bufferSize, "bufferSize");
        DataStream stream = new ObserveOnStream<>(debounced, scheduler, bufferSize);
        cn.hutool.core.lang.k_2 onChanges = new cn.hutool.core.lang.k_2(this, 22);
        stream.subscribe(new ConsumerSubscriber<>(onChanges));
        // Registration comes last, after the stream is subscribed. With the descendants flag set
        // to true, changes to any row under the files URI are reported.
        context.getContentResolver().registerContentObserver(MediaStore.Files.getContentUri("external"), true, this);
    }

    @Override
    public final void onChange(boolean z, @Nullable Uri uri, int i) {
        // The three-argument onChange of ContentObserver exists from API 30, so older releases
        // fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= 30) {
            super.onChange(z, uri, i);
        } else {
            super.onChange(z, uri);
        }
        ThLogger thLogger = log;
        thLogger.debug("==> selfChange: " + z + ", uri: " + uri + " , flags = " + i);
        // Callbacks without a URI are logged and then dropped, so they never reach the debounced
        // stream.
        if (uri == null) {
            return;
        }
        this.changes.onNext(uri);
    }

    public interface ObserverCallback {}
}
