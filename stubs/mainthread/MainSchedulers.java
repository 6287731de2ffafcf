// Stand-in for RxAndroid's AndroidSchedulers.mainThread() (not served).
package mainthread;

import android.os.Handler;
import android.os.Looper;

import rx.RxScheduler;

import java.util.concurrent.TimeUnit;

public final class MainSchedulers {
    public static final RxScheduler main = new RxScheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void schedule(Runnable task, long delay, TimeUnit unit) {
            handler.postDelayed(task, unit.toMillis(delay));
        }
    };
}
