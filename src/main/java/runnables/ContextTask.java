package runnables;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.t_2;

import callbacks.ServiceStartCallback;
import app.device.ForegroundServiceHelper;
import docreader.lib.toolbar.service.ToolbarService;

/**
 * Background work that needs only a context; the case id says which.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // A keep-alive push: the notification toolbar's service is started again when the
                // toolbar is switched on, as the main screen does.
                if (t_2.c(context)) {
                    Intent intent = new Intent(context, ToolbarService.class);
                    ForegroundServiceHelper.getInstance(context).startService(intent, false, new ServiceStartCallback(25));
                }
                break;
            default:
                break;
        }
    }
}
