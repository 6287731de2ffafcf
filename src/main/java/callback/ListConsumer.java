package callback;

import java.util.List;

/**
 * Receives a list result.
 */
public interface ListConsumer {
    void accept(List items);
}
