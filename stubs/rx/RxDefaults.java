// The code's name for RxJava3's Flowable.bufferSize() default; hands on to RxJava.
package rx;

import io.reactivex.rxjava3.core.Flowable;

public final class RxDefaults {
    public static final int bufferSize = Flowable.bufferSize();
}
