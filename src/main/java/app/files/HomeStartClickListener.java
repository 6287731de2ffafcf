package app.files;

import android.view.View;

import app.files2.UtilHolder;

import bus.EventDispatcher;

/**
 * Posts an empty UtilHolder event on the shared dispatcher, and whichever subscriber receives it
 * handles the start action.
 */
public final class HomeStartClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        EventDispatcher.getInstance().post(new UtilHolder());
    }
}
