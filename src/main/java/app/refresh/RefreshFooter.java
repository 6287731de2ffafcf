/*
 * A refresh component that adds a no-more-data toggle returning a boolean.
 */
package app.refresh;

public interface RefreshFooter extends RefreshComponent {
	boolean setNoMoreData(boolean noMoreData);
}
