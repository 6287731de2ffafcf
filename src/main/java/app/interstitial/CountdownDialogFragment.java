/*
 * Shows a loading dialog with a ring and a seconds counter that count down from the
 * countdown_millis argument. When the countdown ends, it reports a result to the parent fragment
 * manager and closes. onStart either builds a fresh ValueAnimator or resumes one that onStop
 * paused. The animating flag is shared with the animator's listeners: it is set when the animator
 * starts and cleared by the end listener, and it decides between resuming and rebuilding.
 */
package app.interstitial;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.ThLogger;

import app.core3.LicenseStatusReceiver;

import com.google.android.material.datepicker.n_2;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import docreader.lib.common.ui.view.InterstitialRingAnimView;

import pdf.reader.editor.office.R;

public class CountdownDialogFragment extends BaseDialogFragment {
    public static final ThLogger logger = new ThLogger(CountdownDialogFragment.class.getSimpleName());

    public InterstitialRingAnimView ringView;
    public TextView countdownText;
    /**
     * Total countdown length in milliseconds. It stays 0 when no arguments are set, and then
     * onStart starts no animator.
     */
    public long countdownMillis;
    public ValueAnimator animator;
    public boolean animating = false;

    /**
     * Checked in every onStart: when true and the license check passes, the dialog reports result
     * 259 and closes without waiting for the countdown.
     */
    public boolean shouldShowAd = false;

    @Override
    public final @NonNull Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (args != null) this.countdownMillis = args.getLong("countdown_millis");

        final View view =
                View.inflate(getContext(), R.layout.dialog_interstitial_loading, null);
        this.ringView = view.findViewById(R.id.ring_anim_view);
        this.countdownText = view.findViewById(R.id.tv_countdown);

        final Button removeAdButton = view.findViewById(R.id.btn_remove_ads);
        removeAdButton.setOnClickListener(new n_2(this, 5));

        final BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(requireContext());
        builder.contentView = view;

        return builder.create();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // A true flag here means onStop paused a running animator, so the countdown continues from
        // where it stopped instead of restarting.
        if (this.animating) {
            this.animator.resume();
        } else {
            if (!this.animating) {
                if (this.animator != null) {
                    this.animator.cancel();
                    this.animator.removeAllListeners();
                    this.animator.removeAllUpdateListeners();
                    this.animator = null;
                }
                this.animating = false;

                int mSeconds;
                try {
                    // Math.toIntExact throws ArithmeticException when the value does not fit in an
                    // int, and ValueAnimator.ofInt below needs int bounds.
                    mSeconds = Math.toIntExact(this.countdownMillis);
                } catch (final Exception e) {
                    logger.error("Countdown millis overflows: " + this.countdownMillis, null);

                    final FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        dismissSafely(activity);
                    }
                    // Skips the countdown below
                    mSeconds = 0;
                }
                if (mSeconds > 0) {
                    // Example: 3000 ms shows 3000 / 1000 + 1 = 4. The same formula in the update
                    // listener shows 1 once fewer than 1000 ms remain.
                    this.countdownText.setText(String.valueOf((long) mSeconds / 1000 + 1));
                    this.ringView.sweepAngle = 360;
                    this.ringView.invalidate();

                    // Runs from the full millisecond count down to 0 over the same duration at
                    // constant speed, so each animated value equals the milliseconds left.
                    this.animator = ValueAnimator.ofInt(mSeconds, 0);
                    this.animator.setDuration(this.countdownMillis);
                    this.animator.setInterpolator(new LinearInterpolator());
                    this.animator.addUpdateListener(new CountdownUpdateListener(this, mSeconds));
                    this.animator.addListener(new LoadingAnimEndListener(this));
                    // Set together with the start so that a later onStart resumes this animator
                    // rather than building another.
                    this.animating = true;
                    this.animator.start();
                }
            }
        }

        if (this.shouldShowAd && LicenseStatusReceiver.isLicensed()) {
            sendDialogResult(259);
            if (this.isAdded() && getFragmentManager() != null) {
                dismissSafely(getActivity());
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.animator != null && this.animator.isRunning()) {
            // Pausing keeps the animator's position, so the resume in onStart continues from it.
            this.animator.pause();
        }
    }

    public final void sendDialogResult(final int result) {
        final Bundle data = new Bundle();
        data.putInt("dialog_result", result);

        final FragmentManager fragmentManager = getParentFragmentManager();
        final String key = "req_interstitial_loading";
        // Delivered at once to a started listener, otherwise kept pending
        fragmentManager.setFragmentResult(key, data);
    }
}
