package app.files;

import android.view.View;

import app.files2.StartToUseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an empty StartToUseEvent on the shared dispatcher, and whichever subscriber receives it
 * handles the start action.
 */
public final class HomeStartClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new StartToUseEvent());
    }
}
