/*
 * On receiving its broadcast, tries again to start ToolbarService through ForegroundServiceHelper,
 * using the context held by the DialogHost singleton, and only when t_2.c accepts that context.
 */
package docreader.lib.toolbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.t_2;

import callbacks.ServiceStartCallback;

import dialog.DialogHost;

import app.device.ForegroundServiceHelper;

import docreader.lib.toolbar.service.ToolbarService;

public class RetryStartToolbarReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context receiverContext, Intent intent) {
        DialogHost dialogHost = DialogHost.getInstance(receiverContext);
        Context context = dialogHost.context;
        if (t_2.c(context)) {
            Intent serviceIntent = new Intent(context, ToolbarService.class);
            ForegroundServiceHelper.getInstance(context).startService(serviceIntent, false, new ServiceStartCallback(18));
        }
    }
}
