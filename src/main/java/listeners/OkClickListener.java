package listeners;

import android.content.DialogInterface;

/**
 * The OK button of a dialog whose real click handling is set once the dialog shows (the fake
 * region dialog of the developer screen); until then a click does nothing.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
