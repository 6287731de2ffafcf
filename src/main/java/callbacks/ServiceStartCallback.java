package callbacks;

import app.common.AppLogger;
import app.device.ForegroundServiceHelper;

/**
 * The result of starting the toolbar service; kind says who started it: 18 the retry receiver,
 * 19 the toolbar setting switch, 25 the main screen. The outcome is only logged.
 */
public final class ServiceStartCallback implements ForegroundServiceHelper.ForegroundCallback {
    public static final AppLogger LOG = new AppLogger("ServiceStartCallback");
    public final int kind;

    public ServiceStartCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success) {
        switch (kind) {
            case 18:
                LOG.debug("Retry start toolbar service, success: " + success);
                break;
            case 19:
                LOG.debug("Start toolbar service from setting, success: " + success);
                break;
            default:
                LOG.debug("Start toolbar service, success: " + success);
                break;
        }
    }
}
