package app.lang;

import app.common.AppLogger;

public final class LoggerHolder {
    public static final AppLogger logger = new AppLogger("PushTrackHelper");
}
