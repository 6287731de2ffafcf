// The code's name for RxJava3's LambdaObserver: passes each value to a consumer.
package rxobserver;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.function.Consumer;

public class ConsumerObserver<T> extends DisposableObserver<T> {
    private final Consumer<? super T> consumer;

    public ConsumerObserver(Consumer<? super T> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onNext(T value) {
        // A throwing consumer isn't caught here, unlike LambdaObserver, which disposes and calls
        // onError.
        consumer.accept(value);
    }

    @Override
    public void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    @Override
    public void onComplete() {
    }
}
