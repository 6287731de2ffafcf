package subscriber;

/**
 * The app's name for EventBus's subscriber info.
 */
public interface SubscriberInfo extends org.greenrobot.eventbus.meta.SubscriberInfo {
}
