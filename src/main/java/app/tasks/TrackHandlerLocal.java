/*
 * A TrackHandler that sends nothing anywhere: each callback writes one debug line through a shared
 * logger, naming the call and its arguments.
 */
package app.tasks;

import android.app.Application;

import java.util.ArrayList;
import java.util.Map;

import app.common.AppLogger;
import tracking.TrackHandler;

/**
 * The track handler kept on the device: each event and ad report goes to the app's log.
 */
public final class TrackHandlerLocal implements TrackHandler {
    /**
     * Static, so every instance writes under the same LocalTrackHandler tag.
     */
    public static final AppLogger logger = new AppLogger("LocalTrackHandler");

    public final Application application;

    public TrackHandlerLocal(Application application) {
        this.application = application;
    }

    @Override
    public void init(Application application) {
        logger.debug("==> init");
    }

    @Override
    public void setUserProperties(ArrayList userProperties) {
        logger.debug("setUserProperties: " + userProperties);
    }

    @Override
    public void sendEvent(String eventId, Map<String, Object> params) {
        logger.debug("sendEvent: " + eventId + ", params: " + params);
    }

    @Override
    public void onAdClick(String adType) {
        logger.debug("onAdClick: " + adType);
    }

    @Override
    public void onAdImpression(ImpressionData data) {
        // Reads three fields of data directly, so a null impression throws NullPointerException;
        // for example network X with revenue 0.002 logs "onAdImpression: <adType>, X, 0.002".
        logger.debug("onAdImpression: " + data.adType + ", " + data.networkName + ", " + data.revenue);
    }

    @Override
    public void onBackground() {
        logger.debug("onBackground");
    }
}
