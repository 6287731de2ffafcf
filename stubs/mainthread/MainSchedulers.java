// The code's name for RxAndroid's AndroidSchedulers.mainThread().
package mainthread;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rx.RxScheduler;

public final class MainSchedulers {
    public static final RxScheduler main = new RxScheduler(AndroidSchedulers.mainThread());
}
