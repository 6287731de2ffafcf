package app.tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The Facebook track handler's settings: which analytics event goes out under which Facebook
 * event id, taken from the remote config params each time they are ready or refreshed.
 */
public final class TrackHandlerBase {
    public final ReentrantLock lock = new ReentrantLock();
    public final HashMap<String, Object> eventMap = new HashMap<>();

    public final void register(Map<String, Object> params) {
        lock.lock();
        try {
            eventMap.clear();
            if (params != null) {
                eventMap.putAll(params);
            }
        } finally {
            lock.unlock();
        }
    }
}
