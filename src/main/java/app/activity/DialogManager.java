package app.activity;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;

import app.common.AppLogger;

/**
 * Shows dialog fragments safely for an owner: a show asked for while the owner's state is saved
 * is queued as a PendingShow and run when the owner resumes.
 */
public final class DialogManager implements DefaultLifecycleObserver {

    public static final AppLogger logger = new AppLogger("DialogManager");

    public final FragmentManager fragmentManager;
    public final LifecycleOwner owner;
    public final Activity activity;
    public final ArrayList<PendingShow> pendingShows = new ArrayList<>();

    public DialogManager(FragmentManager fragmentManager, LifecycleOwner owner, Activity activity) {
        this.fragmentManager = fragmentManager;
        this.owner = owner;
        this.activity = activity;
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        ArrayList<PendingShow> shows = new ArrayList<>(pendingShows);
        pendingShows.clear();
        for (PendingShow show : shows) {
            show.action.run();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        pendingShows.clear();
        owner.getLifecycle().removeObserver(this);
    }

    // Drops a queued show with this tag and dismisses a shown dialog with this tag.
    public void dismiss(String tag) {
        Iterator<PendingShow> iterator = pendingShows.iterator();
        while (iterator.hasNext()) {
            if (tag.equals(iterator.next().tag)) {
                iterator.remove();
            }
        }
        if (fragmentManager.findFragmentByTag(tag) instanceof DialogFragment) {
            ((DialogFragment) fragmentManager.findFragmentByTag(tag)).dismissAllowingStateLoss();
        }
    }

    /**
     * A show waiting for the owner to resume.
     */
    public static final class PendingShow {
        public final Runnable action;
        public final String tag;

        public PendingShow(Runnable action, String tag) {
            this.action = action;
            this.tag = tag;
        }
    }
}
