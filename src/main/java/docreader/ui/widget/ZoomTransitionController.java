/*
 * Drives the zoomed photo preview. expand() grows the ViewPager2 from a tapped thumbnail's
 * on-screen rectangle to the container's rectangle, and collapse() shrinks it back to that same
 * start rectangle. Both share startBounds, scale and runningAnimator, and each cancels the other's
 * animation before starting its own. pageListener keeps the thumbnail strip, its highlighted path
 * and the check icon in step with the page shown, while updateList() reloads the picker adapter's
 * items and rebuilds its selection. expand() must come before collapse(), which reads the bounds
 * and scale expand() stored and returns at once unless expand() set animating.
 */
package docreader.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import common.AppLogger;
import androidx.core.content.res.ResourcesCompat;
import app.list2.ImageCandidateAdapter;
import app.list2.PhotoPickerAdapter;
import app.list2.ZoomPageAdapter;

import docreader.lib.convert.ui.view.AdjustLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import models.PhotoImage;

import pdf.reader.editor.office.R;

public final class ZoomTransitionController
{
    public final static AppLogger LOG = AppLogger.forClass(ZoomTransitionController.class);

    public final Context context;

    public ZoomTransitionController(Context context)
    {
        this.context = context;
        expanded = false;
        animating = false;
        pinned = false;
    }

    public boolean expanded;
    /**
     * Set by expand() and cleared by collapse(), so it stays true the whole time the preview is
     * open, not only while it animates.
     */
    public boolean animating;
    public boolean pinned;
    /**
     * Start scale from expand(), reused by collapse() to shrink the pager back to the thumbnail's
     * size.
     */
    public float scale;

    public PhotoPickerAdapter selectionModel;

    public Callback startListener;
    public View toolbarView;
    public ViewPager2 pager;
    public RecyclerView containerView;
    public RecyclerView thumbnailList;
    public Button actionButton;
    public AdjustLinearLayoutManager layoutManager;
    public ImageCandidateAdapter listAdapter;
    public ZoomPageAdapter itemSource;
    public ImageView checkIcon; //selection state icon
    public RelativeLayout multiSelectLayout;
    public RelativeLayout singleSelectLayout;
    public View sourceView;
    public View overlayView;

    /**
     * Container-relative pixels after expand(); startBounds is also the target of collapse().
     */
    public final Rect startBounds = new Rect();
    public final Rect endBounds = new Rect();
    public final Point offsetPoint = new Point();
    public final ArrayList items = new ArrayList<>();

    /**
     * The expand or collapse set still playing, or null; each set's listener clears it on end or
     * cancel.
     */
    public Animator runningAnimator;

    public final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback()
    {
        @Override
        public void onPageSelected(int position)
        {
            // When the adapter flags a pending update, the strip is scrolled so the page's
            // thumbnail is visible; position 0 is used if no thumbnail has that path.
            if (itemSource.pendingUpdate)
            {
                // Scroll the thumbnail list to the entry matching the shown page
                PhotoImage pageItem = itemSource.getItem(position);
                ArrayList candidates = listAdapter.items;
                int index = 0;
                for (PhotoImage item : (ArrayList<PhotoImage>) candidates)
                {
                    if (Objects.equals(item.path, pageItem.path))
                    {
                        index = candidates.indexOf(item);
                        break;
                    }
                }
                thumbnailList.scrollToPosition(index);
            }
            PhotoImage currentItem = itemSource.getItem(position);
            ArrayList candidates = listAdapter.items;
            // The same list is passed as both old and new, together with the previous and the new
            // highlighted paths, so only the highlight differs between the two states.
            DiffUtil.calculateDiff(new ImageCandidateAdapter.DiffCallback(candidates, candidates, listAdapter.selectedPath, currentItem.path))
                    .dispatchUpdatesTo(listAdapter);
            // Set only after the diff, which needs the previous path to compare against.
            listAdapter.selectedPath = currentItem.path;
            final int selectId;
            if (selectionModel.isSelected(itemSource.getItem(position)))
            {
                selectId = R.drawable.ic_vector_checkbox_selected;
            }
            else
            {
                selectId = R.drawable.ic_vector_extract_unselected;
            }
            checkIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), selectId, null));
        }
    };

    public void expand(final String path, View sourceView, boolean fromMultiselection)
    {
        // A second expand while the preview is open is ignored.
        if (animating)
        {
            return;
        }
        animating = true;
        // If there's an animation in progress, cancel it immediately and proceed.
        if (runningAnimator != null)
        {
            // cancel() runs the old set's listener, which nulls runningAnimator. The new set is
            // stored only after that, so the listener cannot clear it.
            runningAnimator.cancel();
        }
        if (fromMultiselection)
        {
            this.multiSelectLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            this.singleSelectLayout.setVisibility(View.VISIBLE);
        }
        this.toolbarView.setVisibility(View.GONE);
        this.sourceView = sourceView;
        // Calculate the starting and ending bounds for the zoomed-in image.
        sourceView.getGlobalVisibleRect(startBounds);
        // offsetPoint receives the container's global origin. Subtracting it from both rectangles
        // measures them from the container's top-left corner.
        containerView.getGlobalVisibleRect(endBounds, offsetPoint);
        // Adjust the start bounds to be the same aspect ratio as the final bounds using the
        // "center crop" technique. This prevents undesirable stretching during the animation.
        // Also calculate the start scaling factor (the end scaling factor is always 1.0).
        startBounds.offset(-offsetPoint.x, -offsetPoint.y);
        endBounds.offset(-offsetPoint.x, -offsetPoint.y);
        float startScale;
        // Worked example: an end rect of 1080×1920 (ratio 0.5625) and a start rect of 300×300
        // (ratio 1) take the else branch. There startScale = 300 / 1080 ≈ 0.278, startHeight ≈ 533
        // and deltaHeight = 116, so the start rect becomes 300×532 with the end rect's aspect.
        if ((float) endBounds.width() / endBounds.height() > (float) startBounds.width() / startBounds.height())
        {
            // Extend start bounds horizontally
            startScale = (float) startBounds.height() / endBounds.height();
            float startWidth = startScale * endBounds.width();
            int deltaWidth = (int) ((startWidth - startBounds.width()) / 2);
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        }
        else
        {
            // Extend start bounds vertically
            startScale = (float) startBounds.width() / endBounds.width();
            float startHeight = startScale * endBounds.height();
            int deltaHeight = (int) ((startHeight - startBounds.height()) / 2);
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }
        overlayView.setVisibility(View.VISIBLE);
        // Construct and run the parallel animation of the four translation and scale properties.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet
                .play(ObjectAnimator.ofFloat(pager, View.X, startBounds.left, endBounds.left))
                .with(ObjectAnimator.ofFloat(pager, View.Y, startBounds.top, endBounds.top))
                .with(ObjectAnimator.ofFloat(pager, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(pager, View.SCALE_Y, startScale, 1f));
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new ExpandAnimatorListener(this));
        animatorSet.start();
        runningAnimator = animatorSet;
        // Upon clicking the zoomed-in image, it should zoom back down to the original bounds
        // and show the thumbnail instead of the expanded image.
        scale = startScale;

        pager.setOnClickListener(view -> collapse());
        // ViewPager2's second setCurrentItem argument is smoothScroll, so false makes the pager
        // jump straight to the tapped photo's page.
        scrollToItem(path, false);
    }

    public void collapse()
    {
        // Returns unless expand() has opened the preview. Clearing the flag first lets the next
        // expand() run.
        if (!animating)
        {
            return;
        }
        animating = false;
        // If there's an animation in progress, cancel it immediately and proceed.
        if (runningAnimator != null)
        {
            runningAnimator.cancel();
        }
        this.toolbarView.setVisibility(View.VISIBLE);
        ArrayList candidates = listAdapter.items;
        // Clears the thumbnail highlight by diffing from the old selected path to an empty one.
        DiffUtil.calculateDiff(new ImageCandidateAdapter.DiffCallback(candidates, candidates, listAdapter.selectedPath, ""))
                .dispatchUpdatesTo(listAdapter);
        listAdapter.selectedPath = "";
        this.singleSelectLayout.setVisibility(View.GONE);
        this.multiSelectLayout.setVisibility(View.GONE);
        // Animate the four positioning/sizing properties in parallel, back to their
        // original values.
        AnimatorSet set = new AnimatorSet();
        // A single-value ofFloat animates from each property's current value, so a collapse that
        // interrupts expand starts from wherever the pager is.
        set
                .play(ObjectAnimator.ofFloat(pager, View.X, startBounds.left))
                .with(ObjectAnimator.ofFloat(pager, View.Y, startBounds.top))
                .with(ObjectAnimator.ofFloat(pager, View.SCALE_X, scale))
                .with(ObjectAnimator.ofFloat(pager, View.SCALE_Y, scale));
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        // Cancel and end do the same cleanup: they restore the thumbnail's alpha to 1, hide the
        // overlay and clear runningAnimator.
        set.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationCancel(Animator animation)
            {
                sourceView.setAlpha(1f);
                overlayView.setVisibility(View.GONE);
                runningAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                sourceView.setAlpha(1f);
                overlayView.setVisibility(View.GONE);
                runningAnimator = null;
            }
        });
        set.start();
        runningAnimator = set;
    }

    public void updateList(List<PhotoImage> items)
    {
        PhotoPickerAdapter adapter = selectionModel;
        // The snapshots are taken before the adapter lists are cleared, because the diff below
        // needs the previous items and selection.
        ArrayList oldItems = new ArrayList<>(adapter.items);
        ArrayList oldSelected = new ArrayList<>(adapter.selectedItems);
        adapter.selectedItems.clear();
        adapter.items.clear();
        adapter.items.addAll(items);
        // Restore selections that were requested by path before the items were loaded
        for (String path : (ArrayList<String>) adapter.pendingSelectedPaths)
        {
            for (PhotoImage item : (ArrayList<PhotoImage>) adapter.items)
            {
                if (item.path.equals(path))
                {
                    adapter.selectedItems.add(item);
                }
            }
        }
        adapter.pendingSelectedPaths.clear();
        // Keep previously selected items that are still present
        for (PhotoImage item : (ArrayList<PhotoImage>) oldSelected)
        {
            if (adapter.items.contains(item))
            {
                adapter.selectedItems.add(item);
            }
        }
        // Diffs the old and new items and selections, so the adapter is told only about the rows
        // that changed.
        DiffUtil.calculateDiff(new PhotoPickerAdapter.PhotoDiffCallback(oldItems, adapter.items, oldSelected, adapter.selectedItems))
                .dispatchUpdatesTo(adapter);
        adapter.updateImportButton();
    }

    /**
     * Moves the pager to the first item with the given path, or to position 0 if none matches.
     * preLayout is passed on to pager.setCurrentItem unchanged.
     */
    public void scrollToItem(String path, boolean preLayout)
    {
        int position = 0;
        for (PhotoImage item : (ArrayList<PhotoImage>) itemSource.items)
        {
            if (Objects.equals(item.path, path))
            {
                position = itemSource.items.indexOf(item);
                break;
            }
        }
        pager.setCurrentItem(position, preLayout);
    }

    /**
     * Empty type used for startListener; it declares no methods.
     */
    public interface Callback
    {
    }
}
