/*
 * Star-button handler for MainMenuDialog. On click it hands the dialog, file path, icon, context
 * and host activity to a task run on BackgroundExecutor.executor, so that work stays off the click
 * thread.
 */
package app.bottomsheet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.common.BackgroundExecutor;

import com.ironsource.dx_2;

public final class StarClickListener implements View.OnClickListener {
    public final String path;
    public final FragmentActivity fragment;
    public final ImageView icon;
    public final MainMenuDialog owner;

    public StarClickListener(MainMenuDialog mainMenuDialog, String path, ImageView imageView, FragmentActivity fragment) {
        owner = mainMenuDialog;
        this.path = path;
        icon = imageView;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String filePath = path;
        ImageView imageView = icon;
        FragmentActivity fragment = this.fragment;
        int targetId = MainMenuDialog.KIND;
        MainMenuDialog mainMenuDialog = owner;
        // When the dialog is detached and has no context, the click does nothing.
        Context context = mainMenuDialog.getContext();
        if (context != null) {
            BackgroundExecutor.executor.execute(new dx_2(mainMenuDialog, filePath, imageView, context, fragment));
        }
    }
}
