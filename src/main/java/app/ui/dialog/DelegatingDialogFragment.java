/*
 * Bottom-sheet dialog fragments whose show calls go through a DialogShowDismissDelegate, which
 * skips finishing hosts and shows or queues by tag. The outer class also builds a DialogManager
 * for its child fragments when attached.
 */
package app.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.activity.DialogManager;

public class DelegatingDialogFragment extends BaseBottomSheetDialogFragment {
    public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

    public final void showSafely(FragmentActivity activity, String tag) {
        delegate.showSafely(activity, tag);
    }

    public final void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The DialogManager is built from the child fragment manager, this fragment and the host
        // activity; this class keeps no reference to it.
        new DialogManager(getChildFragmentManager(), this, getActivity());
    }

    public static class HostDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends BaseBottomSheetDialogFragment {
        public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

        public final void showSafely(FragmentActivity activity, String tag) {
            delegate.showSafely(activity, tag);
        }

        public final void showDialog(FragmentActivity activity, String tag) {
            showSafely(activity, tag);
        }
    }

}
