package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a spinner and a message, shown while work runs. Its host may tell whether the
 * task of a file is still running and give the listener of that task.
 */
public class ProgressDialogFragment extends ThinkDialogFragment {

    /**
     * The activity hosting progress dialogs.
     */
    public interface Host {
        boolean isTaskRunning(String filePath);

        Listener getListener(String filePath);
    }

    /**
     * Listens to one progress dialog's task.
     */
    public interface Listener {
    }

    /**
     * What the dialog shows.
     */
    public static class Params {
        public String message;
        public boolean cancelable;
    }

    public static class Builder {
        public final Context context;
        public final Params params = new Params();

        public Builder(Context context) {
            this.context = context;
        }

        public final ProgressDialogFragment build() {
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", params.message);
            args.putBoolean("cancelable", params.cancelable);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(args != null ? args.getString("message") : null);
        layout.addView(messageView);
        boolean cancelable = args != null && args.getBoolean("cancelable");
        setCancelable(cancelable);
        return new AlertDialog.Builder(context).setView(layout).create();
    }
}
