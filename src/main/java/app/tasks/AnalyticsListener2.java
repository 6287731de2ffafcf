package app.tasks;

import java.util.ArrayList;
import java.util.Map;

/**
 * An analytics back end the analytics manager fans events out to.
 */
public interface AnalyticsListener2 {

    void sendEvent(String eventId, Map<String, Object> params);

    void setUserProperties(ArrayList userProperties);

    void onAdClick(String adType);

    void onAdImpression(ImpressionData data);

    void onBackground();
}
