package app.dispatch;

import docreader.lib.reader.activity.OfficeViewerActivity;

import mvp.BaseView;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final BaseView target;
    public final int value;

    public ActionRunnable(BaseView target, int value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // The value goes to the office viewer's main control. The target must match the cast, or
        // run throws ClassCastException.
        switch (this.action) {
            default:
                OfficeViewerActivity view2 = (OfficeViewerActivity) this.target;
                view2.mainControl.actionEvent(1342177282, this.value);
                break;
        }
    }
}
