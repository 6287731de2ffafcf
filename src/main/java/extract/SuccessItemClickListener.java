/*
 * Responds to a tap on an image in ExtractSuccessActivity by syncing the candidate list's
 * selection to that image. It then either closes the preview through exitSelectionMode or zooms
 * the pager from the tapped view's bounds to the container's bounds. It shares activity fields:
 * selectionMode as the open flag, currentAnimator for a running zoom, startRect, tmpRect1 and
 * tmpPoint as reused buffers, and scaleFactor, which keeps the start scale.
 */
package extract;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.DiffUtil;

import docreader.lib.extract.ui.activity.ExtractSuccessActivity;

import app.extract.ImageGridAdapter;
import app.extract.ImageListAdapter;
import app.ui.ActionClickListener;

import pdf.reader.editor.office.R;

/**
 * Selects the tapped image in the image list and zooms it from the tapped
 * view into the full-size preview, or hides the preview if it is shown.
 */
public final class SuccessItemClickListener
        implements ImageGridAdapter.ImageSelectionListener {

    public final ExtractSuccessActivity activity;

    public SuccessItemClickListener(ExtractSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void expandItem(View view, String item) {
        // The title is refreshed from the pager's current position before the selection changes.
        ExtractSuccessActivity.updateTitle(activity, activity.pager.getCurrentItem());
        ImageListAdapter adapter = activity.candidateAdapter;
        // Old and new items and checked lists are the same objects here; only the selected value
        // differs, adapter.selected before and item after.
        DiffUtil.calculateDiff(
                new ImageListAdapter.ImageDiffCallback(adapter.items, adapter.items, adapter.checked, adapter.checked,
                        adapter.selected, item))
                .dispatchUpdatesTo(adapter);
        // This is assigned after the diff is dispatched, because the diff needs the previous
        // selection as its old value.
        adapter.selected = item;
        // The contains check keeps scrollToPosition from running for an item the list does not
        // hold.
        if (activity.candidateAdapter.items.contains(item)) {
            int idx = activity.candidateAdapter.indexOfItem(item);
            activity.candidateRecycler.scrollToPosition(idx);
        }

        // selectionMode true means the preview is open, so this tap closes it; otherwise the
        // branch below opens it and sets the flag.
        if (activity.selectionMode) {
            activity.exitSelectionMode();
        } else {
            activity.selectionMode = true;
            // A running zoom is cancelled first. Its listener nulls currentAnimator, and the new
            // set is stored below.
            Animator animator = activity.currentAnimator;
            if (animator != null) {
                animator.cancel();
            }
            // The preview is made visible before bounds are measured, so the container has a
            // visible rectangle to read.
            activity.previewView.setVisibility(View.VISIBLE);
            activity.contentView = view;
            Rect startBounds = activity.startRect;
            // This fills startRect with the tapped view's visible bounds in window coordinates.
            view.getGlobalVisibleRect(startBounds);
            View container = activity.findViewById(R.id.cl_container);
            Point globalOffset = activity.tmpPoint;
            // tmpRect1 receives the container's visible bounds and tmpPoint its global offset.
            container.getGlobalVisibleRect(activity.tmpRect1, globalOffset);
            // Both rectangles are shifted by the container's offset, so they are relative to the
            // container, like the pager's X and Y.
            startBounds.offset(-globalOffset.x, -globalOffset.y);
            Rect finalBounds = activity.tmpRect1;
            finalBounds.offset(-globalOffset.x, -globalOffset.y);
            // Widen the start bounds to the final aspect ratio and compute the start scale.
            float startScale;
            // Example with final bounds 1000x2000 (ratio 0.5) and start bounds 200x200 (ratio
            // 1.0): the else branch runs, startScale is 200/1000 = 0.2, deltaHeight is (2000*0.2 -
            // 200)/2 = 100, and the start rect grows to 200x400, matching the final ratio.
            if (((float) finalBounds.width()) / ((float) finalBounds.height())
                    > ((float) startBounds.width()) / ((float) startBounds.height())) {
                // Example with final bounds 2000x1000 and start bounds 200x200: startScale is
                // 200/1000 = 0.2, and deltaWidth is (400 - 200)/2 = 100 on each side.
                startScale = ((float) startBounds.height()) / ((float) finalBounds.height());
                float deltaWidth = (((float) finalBounds.width()) * startScale - (float) startBounds.width()) / 2.0f;
                startBounds.left -= (int) deltaWidth;
                startBounds.right += (int) deltaWidth;
            } else {
                startScale = ((float) startBounds.width()) / ((float) finalBounds.width());
                float deltaHeight = (((float) finalBounds.height()) * startScale - (float) startBounds.height()) / 2.0f;
                startBounds.top -= (int) deltaHeight;
                startBounds.bottom += (int) deltaHeight;
            }
            activity.checkboxContainer.setVisibility(View.VISIBLE);
            AnimatorSet set = new AnimatorSet();
            // All four animators run together, moving the pager from the widened start bounds to
            // the final bounds while scaling from startScale to 1.
            set.play(ObjectAnimator.ofFloat(activity.pager, View.X,
                            new float[]{(float) startBounds.left, (float) finalBounds.left}))
                    .with(ObjectAnimator.ofFloat(activity.pager, View.Y,
                            new float[]{(float) startBounds.top, (float) finalBounds.top}))
                    .with(ObjectAnimator.ofFloat(activity.pager, View.SCALE_X,
                            new float[]{startScale, 1.0f}))
                    .with(ObjectAnimator.ofFloat(activity.pager, View.SCALE_Y,
                            new float[]{startScale, 1.0f}));
            set.setDuration(200L);
            set.setInterpolator(new DecelerateInterpolator());
            // The listener nulls currentAnimator on end or cancel.
            set.addListener(new SuccessAnimationListener(activity));
            set.start();
            // The set is stored after it starts, so the next tap can cancel it.
            activity.currentAnimator = set;
            // The start scale computed above is kept on the activity with the start bounds left in
            // startRect.
            activity.scaleFactor = startScale;
            activity.pager.setOnClickListener(new ActionClickListener(activity, 12));
            activity.scrollToItem(item, false);
        }
    }
}
