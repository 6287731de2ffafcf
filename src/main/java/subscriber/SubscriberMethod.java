package subscriber;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * A handler method named by its name and event type; never sticky.
 */
public class SubscriberMethod extends SubscriberMethodInfo {
    public SubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode, int priority) {
        super(methodName, eventType, threadMode, priority, false);
    }
}
