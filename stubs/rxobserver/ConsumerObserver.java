// Stand-in for RxJava3's LambdaObserver (not served): passes each value to a consumer.
package rxobserver;

import java.util.function.Consumer;

public class ConsumerObserver<T> {
    private final Consumer<? super T> consumer;

    public ConsumerObserver(Consumer<? super T> consumer) {
        this.consumer = consumer;
    }

    public void onNext(T value) {
        consumer.accept(value);
    }
}
