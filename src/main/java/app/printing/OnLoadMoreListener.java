/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package app.printing;

public interface OnLoadMoreListener {
	public void onLoadMore();
}
