package scrolling;

import androidx.core.view.NestedScrollingChild;

/**
 * A view whose nested vertical scrolls move the bars laid out by the nested web view behaviours.
 */
public interface ScrollingChild extends NestedScrollingChild {
}
