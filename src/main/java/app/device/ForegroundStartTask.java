/*
 * Runs as the start callback of ForegroundServiceHelper. If the start fails, it reports false to
 * the ForegroundCallback right away. On success it strips the start token from the intent and
 * binds to the service with a ServiceConnector, whose own start callback reports true or false. An
 * exception from bindService is logged and reported as false, so each path ends in one onResult
 * call from this class.
 */
package app.device;

import android.content.Context;
import android.content.Intent;

/**
 * 启动回调成功后绑定服务，并把绑定结果交给回调
 */
public final class ForegroundStartTask implements ForegroundServiceHelper.ServiceConnector.StartCallback {

    public final ForegroundServiceHelper.ForegroundCallback callback;
    public final Intent intent;
    public final ForegroundServiceHelper owner;
    public final boolean startForeground;

    public ForegroundStartTask(Intent intent, ForegroundServiceHelper.ForegroundCallback callback, ForegroundServiceHelper foregroundServiceHelper, boolean startForeground) {
        this.owner = foregroundServiceHelper;
        this.intent = intent;
        this.startForeground = startForeground;
        this.callback = callback;
    }

    @Override
    public final void onStartFailed() {
        callback.onResult(false);
    }

    @Override
    public final void onStartSucceeded() {
        Intent intent = this.intent;
        // The token extra is removed from the shared intent, so the intent used for binding no
        // longer carries it.
        intent.removeExtra("fgs:start_token");

        ForegroundServiceHelper.log.debug("==> doStartForegroundService, enter bind service action");

        try {
            Context context = owner.context;
            // The flag 1 is Context.BIND_AUTO_CREATE. The boolean returned by bindService is not
            // inspected, so the outcome reaches the callback only through the connector's
            // callbacks.
            context.bindService(intent, new ForegroundServiceHelper.ServiceConnector(context, intent, startForeground, new ForegroundServiceHelper.ServiceConnector.StartCallback() {
                @Override
                public final void onStartFailed() {
                    callback.onResult(false);
                }

                @Override
                public final void onStartSucceeded() {
                    callback.onResult(true);
                }
            }), 1);
        } catch (Exception exception) {
            ForegroundServiceHelper.log.error(null, exception);
            callback.onResult(false);
        }
    }
}
