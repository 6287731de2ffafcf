/*
 * Shows an update dialog in its own activity. onCreate takes the LatestVersionInfo passed in the
 * intent and hands it to UpdateDialogFragment as an argument. The fragment finishes the activity
 * whenever it is dismissed.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.activity.InitActivity;
import app.presenter.Presenter;
import app.ui.ActionClickListener;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

public class UpdateDialogActivity extends InitActivity<Presenter> {

    public static class UpdateDialogFragment extends BaseDialogFragment {
        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            final Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, so the finish is skipped in
            // that case.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LinearLayout view = new LinearLayout(this);
        view.setOnClickListener(new ActionClickListener(this, 0));

        setContentView(view);

        // The incoming extra key is "version_info", while the fragment gets its copy under
        // "versionInfo"; callers and the fragment must each use their own key.
        final LatestVersionInfo versionInfo = getIntent().getParcelableExtra("version_info");

        final UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("versionInfo", versionInfo);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }
}
