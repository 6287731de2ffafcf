/*
 * Answers progress-dialog host queries for a tab screen: whether a load task for a file path is
 * still running, and which listener is registered for that path in progressDialogs.
 */
package app.activity;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.nordetix.LoadTaskRegistry;
import app.nordetix.TaskState;

public abstract class DialogActivity extends TabActivity implements ProgressDialogFragment.Host
{
    public final HashMap<String, ProgressDialogFragment.Listener> progressDialogs = new HashMap<> ();
    
    @Override
    public final boolean isTaskRunning (String filePath)
    {
        Reference<?> reference = (WeakReference<?>) LoadTaskRegistry.getInstance ().tasks.get (filePath);
        TaskState taskState;
        // False when no entry exists, when the weak referent has been collected, or when the task
        // reports it is not running.
        return reference != null && (taskState = (TaskState) reference.get ()) != null && taskState.isRunning ();
    }

    @Override
    public final ProgressDialogFragment.Listener getListener (String filePath)
    {
        return progressDialogs.get (filePath);
    }
}
