/*
 * A TrackHandler that writes each report to a supplied logger as one debug line tagged with the
 * session id given at construction. The ads flag and the session are fixed per instance; only the
 * config can change later, through setConfig.
 */
package app.tasks;

import android.app.Application;

import java.util.ArrayList;
import java.util.Map;

import app.common.AppLogger;
import tracking.TrackHandler;

/**
 * The app's own track handler: writes every event to the track logger with the session it belongs
 * to, under the config the remote config last gave it.
 */
public final class TrackHandlerManager implements TrackHandler {
    public final AppLogger logger;
    public final boolean adsDisabled;
    public final String sessionId;
    /**
     * Volatile, so a config set on one thread is seen by callbacks running on another without
     * locking.
     */
    public volatile Object config;

    public TrackHandlerManager(AppLogger logger, boolean adsDisabled, String sessionId) {
        this.logger = logger;
        this.adsDisabled = adsDisabled;
        this.sessionId = sessionId;
    }

    public final void setConfig(Object config) {
        this.config = config;
    }

    @Override
    public void init(Application application) {
        logger.debug("==> init, session: " + sessionId + ", ads disabled: " + adsDisabled);
    }

    @Override
    public void setUserProperties(ArrayList userProperties) {
        logger.debug("[" + sessionId + "] user properties: " + userProperties);
    }

    @Override
    public void sendEvent(String eventId, Map<String, Object> params) {
        // With session "s1", event "open" and params {a=1} this logs "[s1] event: open, params:
        // {a=1}".
        logger.debug("[" + sessionId + "] event: " + eventId + ", params: " + params);
    }

    @Override
    public void onAdClick(String adType) {
        logger.debug("[" + sessionId + "] ad click: " + adType);
    }

    @Override
    public void onAdImpression(ImpressionData data) {
        // Dereferences data, so a null impression throws NullPointerException.
        logger.debug("[" + sessionId + "] ad impression: " + data.adType + ", " + data.revenue + " " + data.currency);
    }

    @Override
    public void onBackground() {
        logger.debug("[" + sessionId + "] background");
    }
}
