/*
 * Serves as a base Android service that, on every bind and every start command, posts a task built
 * from itself and the incoming intent to the main-thread handler. It then returns the subclass's
 * binder or the default start result. Subclasses supply that binder through getToolbarDelegate,
 * and it exposes a ToolbarService.
 */
package app.device;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import docreader.lib.toolbar.service.ToolbarService;

/**
 * 在主线程上处理绑定和启动请求的服务基类
 */
public abstract class BaseToolbarService extends Service {

    public static final int DEFAULT_FLAGS = 0;

    public static abstract class ToolbarBinder extends Binder {

        public abstract ToolbarService getToolbarService();
    }

    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread delivered
     * the call.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 返回绑定时交给客户端的 Binder
     */
    @NonNull
    public abstract ToolbarBinder getToolbarDelegate();

    @Override
    public final IBinder onBind(Intent intent) {

        // Posted rather than run inline, so the task runs only after onBind has already returned
        // the binder.
        mainHandler.post(new com.applovin.impl.mediation.ads.c_2(25,
                this,

                intent
        ));

        return getToolbarDelegate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        mainHandler.post(new com.applovin.impl.mediation.ads.c_2(25,
                this,

                intent
        ));

        return super.onStartCommand(intent, flags, startId);
    }
}
