/*
 * Handles dialog clicks for several screens, with the type given at construction choosing both the
 * action and how target is cast. Type 0 does nothing, 1 cancels a JavaScript result, 2 rewrites
 * the stored install time, and any other type edits the stored launch count. Types 2 and above
 * pick their change from the clicked index and then refresh the owning activity's info list.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import docreader.lib.main.ui.activity.developer.DeveloperActivity;
import docreader.lib.main.ui.activity.developer.MiscInfoDebugActivity;

import app.common.PreferenceStore;
import prefs.AppPreferences;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Must agree with the target's class, because each branch casts target without a check.
     */
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        PreferenceStore prefs = AppPreferences.store;

        switch (type) {
            case 0:
                // Nothing to do
                break;

            case 1:
                ((JsResult) target).cancel();
                break;

            case 2:
                // Changes the stored install time
                DeveloperActivity.ChangeInstallTimeDialog dialog2 = (DeveloperActivity.ChangeInstallTimeDialog) target;
                // Only indexes 0 and 1 act; any other index leaves the preference untouched.
                switch (which) {
                    case 0:
                        // 2000-01-01 00:00:00 UTC
                        prefs.putLong(dialog2.getActivity(),
                                "install_time", 946684800000L);
                        // The list is rebuilt only while the dialog still has an activity.
                        if (dialog2.getActivity() != null) {
                            ((DeveloperActivity) dialog2.getActivity())
                                    .buildInfoItems();
                        }
                        break;
                    case 1:
                        // Current time
                        prefs.putLong(dialog2.getActivity(),
                                "install_time", System.currentTimeMillis());
                        if (dialog2.getActivity() != null) {
                            ((DeveloperActivity) dialog2.getActivity())
                                    .buildInfoItems();
                        }
                        break;
                }
                break;

            default:
                // Changes the stored launch count
                MiscInfoDebugActivity.LaunchCountDialog dialog3 = (MiscInfoDebugActivity.LaunchCountDialog) target;
                switch (which) {
                    case 0:
                        // Reset launch count to 0
                        prefs.putInt(dialog3.getActivity(),
                                0, "launch_times");
                        ((MiscInfoDebugActivity) dialog3.getActivity())
                                .populateInfoList();
                        break;
                    case 1:
                        // Increment launch count by 1
                        int count = prefs.getInt(dialog3.getActivity(),
                                0, "launch_times");
                        // Read then write, so a stored count of 4 becomes 5.
                        prefs.putInt(dialog3.getActivity(),
                                count + 1, "launch_times");
                        ((MiscInfoDebugActivity) dialog3.getActivity())
                                .populateInfoList();
                        break;
                }
                break;
        }
    }
}
