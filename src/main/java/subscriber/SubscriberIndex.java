package subscriber;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The app's name for EventBus's subscriber index.
 */
public interface SubscriberIndex extends SubscriberInfoIndex {
}
