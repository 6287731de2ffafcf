/*
 * Links a scrollable content view to pull gestures. It reports whether the content can scroll each
 * way, finds the scrollable child under a touch point and shifts header, footer or root views by a
 * pull offset. As an animator listener it also scrolls the content in step with an animated value.
 * prepareScroll must run first to store the starting value; each update then scrolls by the change
 * since the last one.
 */
package app.ui.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.callback.ScrollCallback;
import app.component.ScrollChecker;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public final class ScrollLinkage implements ScrollCallback, ValueAnimator.AnimatorUpdateListener {
    public final View rootView;
    public ScrollChecker scrollChecker = new ScrollChecker();
    public View headerView;
    public View footerView;
    public View scrollView;
    public View contentView;
    public int pendingOffset = 0;
    public boolean downEnabled = true;
    public boolean upEnabled = true;

    /**
     * All three views start as the given view; headerView and footerView stay null until they are
     * set.
     */
    public ScrollLinkage(@NonNull View view) {
        this.scrollView = view;
        this.rootView = view;
        this.contentView = view;
    }

    public static View findScrollChild(View view, PointF touchPoint, View fallback) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF childOffset = new PointF();
            // Children are tested from last to first, so the child drawn on top wins where views
            // overlap.
            while (childCount > 0) {
                childCount--;
                View childAt = viewGroup.getChildAt(childCount);
                if (SmartUtil.isTransformedTouchPointInView(viewGroup, childAt, touchPoint.x, touchPoint.y, childOffset)) {
                    if ((childAt instanceof ViewPager) || !SmartUtil.isContentView(childAt)) {
                        // The point is moved into the child's coordinates for the recursive search
                        // and moved back afterwards, so the caller's PointF ends unchanged.
                        touchPoint.offset(childOffset.x, childOffset.y);
                        childAt = findScrollChild(childAt, touchPoint, fallback);
                        touchPoint.offset(-childOffset.x, -childOffset.y);
                    }
                    return childAt;
                }
            }
        }
        // Reached when the view is not a group or no child contains the point, so a recursive
        // search can also end at the fallback.
        return fallback;
    }

    public final boolean canScrollUp() {
        if (this.upEnabled) {
            return this.scrollChecker.canScrollUp(this.contentView);
        }
        return false;
    }

    public final boolean canScrollDown() {
        if (this.downEnabled) {
            return this.scrollChecker.canScrollDown(this.contentView);
        }
        return false;
    }

    // Moves the views with the given ids when present, otherwise the root view
    public final void translateHeaderFooter(int offset, int headerId, int footerId) {
        View footer;
        View header;
        boolean translated = false;
        if (headerId != -1 && (header = this.rootView.findViewById(headerId)) != null) {
            // A positive offset moves the header down and a negative one moves the footer up. For
            // example, offset 30 with the header found gives header 30, the footer reset to 0 and
            // the root at 0.
            if (offset > 0) {
                header.setTranslationY(offset);
                translated = true;
            } else if (header.getTranslationY() > 0.0f) {
                header.setTranslationY(0.0f);
            }
        }
        if (footerId != -1 && (footer = this.rootView.findViewById(footerId)) != null) {
            if (offset < 0) {
                footer.setTranslationY(offset);
                translated = true;
            } else if (footer.getTranslationY() < 0.0f) {
                footer.setTranslationY(0.0f);
            }
        }
        // For example, with both ids -1 and offset -20, the root moves to -20; once any view with
        // the given ids has moved, the root is reset to 0.
        if (!translated) {
            this.rootView.setTranslationY(offset);
        } else {
            this.rootView.setTranslationY(0.0f);
        }
        View header2 = this.headerView;
        if (header2 != null) {
            header2.setTranslationY(Math.max(0, offset));
        }
        View footer2 = this.footerView;
        if (footer2 != null) {
            footer2.setTranslationY(Math.min(0, offset));
        }
    }

    public final ScrollLinkage prepareScroll(int offset) {
        View view = this.scrollView;
        // A negative offset needs room to scroll down (direction 1) and a positive one needs room
        // to scroll up. Otherwise null is returned and no baseline is stored.
        if (view != null && offset != 0 && ((offset < 0 && view.canScrollVertically(1)) || (offset > 0 && this.scrollView.canScrollVertically(-1)))) {
            this.pendingOffset = offset;
            return this;
        }
        return null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        try {
            // The change is scaled by the view's scaleY. For example, with baseline 0 and scale 1,
            // a value of 40 scrolls by 40, and a following value of 70 scrolls by 30.
            int scaleY = (int) ((intValue - this.pendingOffset) * this.scrollView.getScaleY());
            View view = this.scrollView;
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(scaleY);
            } else {
                view.scrollBy(0, scaleY);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The baseline is updated even when scrolling threw, so a failed step is skipped rather
        // than repeated.
        this.pendingOffset = intValue;
    }
}
