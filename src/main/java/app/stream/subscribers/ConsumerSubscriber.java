package app.stream.subscribers;

import app.common.AppLogger;
import app.function.ThrowingConsumer;
import app.stream.core.StreamObserver;

/**
 * Hands each item to a consumer; an exception from the consumer is logged and the stream goes on.
 */
public final class ConsumerSubscriber<T> implements StreamObserver<T> {
    private static final AppLogger LOG = new AppLogger("ConsumerSubscriber");
    private final ThrowingConsumer<T> consumer;

    public ConsumerSubscriber(ThrowingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onNext(T item) {
        try {
            consumer.accept(item);
        } catch (Exception e) {
            LOG.error("consumer failed", e);
        }
    }
}
