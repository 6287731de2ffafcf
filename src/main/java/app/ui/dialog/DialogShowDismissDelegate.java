/*
 * Shows and dismisses one dialog fragment by tag without crashing when the host is finishing or
 * has saved its state. ActivityRecord hosts go through their DialogManager: any dialog with the
 * same tag, whether shown or queued, is dismissed first. The fragment is then shown at once or
 * queued as a PendingShow, and the tag is remembered so dismissSafely can clear it later. Other
 * hosts get a plain showNow.
 */
package app.ui.dialog;

import base.ActivityRecord;
import app.activity.DialogManager;
import app.common.ThLogger;
import app.text.StringBuilders;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import java.util.Iterator;

public final class DialogShowDismissDelegate {
    public static final ThLogger log = new ThLogger("DialogShowDismissDelegate");
    public final DialogFragment dialogFragment;
    /**
     * Set by showSafely only for ActivityRecord hosts and cleared by dismissSafely after
     * dismissing that tag; null means there is nothing to clear.
     */
    public String pendingTag;

    public DialogShowDismissDelegate(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    /**
     * A null or finishing host makes this a no-op.
     */
    public final void dismissSafely(FragmentActivity hostActivity) {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            if (hostActivity instanceof ActivityRecord) {
                String str = this.pendingTag;
                if (str != null) {
                    ((ActivityRecord) hostActivity).dismissByTag(str);
                    this.pendingTag = null;
                }
            }
            // Runs for every live host, whether or not a tag was recorded; the state-loss variant
            // does not throw after the host has saved its state.
            this.dialogFragment.dismissAllowingStateLoss();
        }
    }

    public final void showSafely(FragmentActivity hostActivity, String str) {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            if (hostActivity instanceof ActivityRecord) {
                ActivityRecord activityRecord = (ActivityRecord) hostActivity;
                // Shown already, or waiting to be shown when the host resumes
                DialogManager currentManager = activityRecord.dialogManager;
                boolean hasShownOrWillShow = false;
                // Checking both the fragment manager and the queue prevents two dialogs with one
                // tag, for example when a second show comes before a queued one has run.
                if ((DialogFragment) currentManager.fragmentManager.findFragmentByTag(str) != null) {
                    hasShownOrWillShow = true;
                } else {
                    Iterator iterator = currentManager.pendingShows.iterator();
                    while (iterator.hasNext()) {
                        String pendingShowTag = ((DialogManager.PendingShow) iterator.next()).tag;
                        if (pendingShowTag != null && pendingShowTag.equals(str)) {
                            hasShownOrWillShow = true;
                            break;
                        }
                    }
                }
                if (hasShownOrWillShow) {
                    log.debug("hasShownOrWillShowWhenOnResume, dismiss first, tag:".concat(str));
                    activityRecord.dismissByTag(str);
                }
                DialogManager dialogManager = activityRecord.dialogManager;
                FragmentManager fragmentManager = dialogManager.fragmentManager;
                // Read only for the log; the branch below asks the fragment manager again.
                boolean stateSaved = fragmentManager.isStateSaved();
                LifecycleOwner owner = dialogManager.owner;
                String simpleName = owner.getClass().getSimpleName();
                Activity activity = dialogManager.activity;
                String message = "--> showDialogFragmentSafely, tag:" + str + ", StateSaved: " + stateSaved + ", Owner:"
                        + simpleName + ", activity:" + activity.getClass().getSimpleName();
                DialogManager.logger.debug(message);
                // When the state is not saved the dialog is shown right away. Otherwise a PendingShow is
                // queued on the manager.
                if (!fragmentManager.isStateSaved()) {
                    // show only commits a transaction. Executing pending transactions right after
                    // it adds the fragment at once, so a later findFragmentByTag for this tag
                    // finds it.
                    this.dialogFragment.show(fragmentManager, str);
                    // Skipped for destroyed activities; an IllegalStateException from the flush is
                    // logged rather than thrown.
                    if (!activity.isDestroyed()) {
                        try {
                            fragmentManager.executePendingTransactions();
                        } catch (IllegalStateException e) {
                            DialogManager.logger.error(null, e);
                        }
                    }
                } else {
                    DialogManager.logger.debug(StringBuilders.of("--> Delay show dialog, tag:", str, ", state saved: true, Owner:")
                            .append(owner.getClass().getSimpleName()).append(", activity:")
                            .append(activity.getClass().getSimpleName()).toString());
                    // The action holds the manager, fragment and tag; the duplicate check above
                    // searches for its PendingShow wrapper, which is keyed by the same tag.
                    androidx.emoji2.text.g_2 showAction = new androidx.emoji2.text.g_2(8, dialogManager, this.dialogFragment, str);
                    DialogManager.PendingShow pendingShow = new DialogManager.PendingShow(showAction, str);
                    dialogManager.pendingShows.add(pendingShow);
                }
                this.pendingTag = str;
                return;
            }
            // Hosts that are not an ActivityRecord get a synchronous show, with no queueing and no
            // tag recorded.
            this.dialogFragment.showNow(hostActivity.getSupportFragmentManager(), str);
        }
    }
}
