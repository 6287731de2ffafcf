package subscriber;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;

/**
 * One subscriber class and its handler methods; superclasses are checked too.
 */
public class BasicSubscriberInfo extends SimpleSubscriberInfo implements SubscriberInfo {
    public final Class<?> subscriberClass;

    public BasicSubscriberInfo(Class<?> subscriberClass, SubscriberMethod[] methods) {
        super(subscriberClass, true, methods);
        this.subscriberClass = subscriberClass;
    }
}
