package tracking;

import android.app.Application;

import java.util.ArrayList;

import app.tasks.AnalyticsListener2;

/**
 * An analytics back end the AnalyticsManager sends events and user properties to, set up once
 * with the application.
 */
public interface TrackHandler extends AnalyticsListener2 {

    void init(Application application);

    void setUserProperties(ArrayList userProperties);
}
