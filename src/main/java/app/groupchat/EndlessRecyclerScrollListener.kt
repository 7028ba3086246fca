package app.groupchat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A scroll listener for RecyclerView that asks for more items when the first visible item
 * comes within a few positions of the start of the list.
 */
abstract class EndlessRecyclerScrollListener(private val mLayoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {


    /**
     * previousTotal is the item count when the last load finished. loading stays true from
     * onLoadMore until the count grows past it.
     */
    private var previousTotal = 0
    private var loading = true
    private var scrollingDown = false

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = mLayoutManager.itemCount
        val firstVisibleItemPosition: Int = mLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition: Int = mLayoutManager.findLastVisibleItemPosition()
        val minimumVisibleItemsThreshold = 5

        // Lowering the baseline after removals lets the next growth count as a finished load. An
        // empty list counts as loading, so no load is requested until items appear.
        if (totalItemCount < previousTotal) {
            // The total number of items has decreased
            previousTotal = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }

        if (loading && totalItemCount > previousTotal) {
            // The total number of items has changed
            // It means we have finished loading
            loading = false
            previousTotal = totalItemCount
        }

        // Check whether the last item is visible or not
        scrollingDown = lastVisibleItemPosition != totalItemCount - 1
        // One of these fires on every scroll event, whatever dy is.
        if (scrollingDown) {
            onScrollDown()
        } else {
            onScrollUp()
        }

        // For example, with 40 items a load is requested when the first visible position is 0 to 4
        // and the last visible position is below 35. Negative positions are excluded.
        if (!loading
            && firstVisibleItemPosition < minimumVisibleItemsThreshold
            && firstVisibleItemPosition >= 0
            && lastVisibleItemPosition < totalItemCount - minimumVisibleItemsThreshold
        ) {
            // We are close to the start of the list.
            onLoadMore(totalItemCount)
            loading = true
        }
    }

    /**
     * Callback method to be invoked when the RecyclerView has been scrolled and the last item
     * is not visible.
     */
    protected abstract fun onScrollDown()

    /**
     * Callback method to be invoked when the RecyclerView has been scrolled and the last item
     * is visible.
     */
    protected abstract fun onScrollUp()

    /**
     * Callback method to be invoked when the RecyclerView has been scrolled and the first visible
     * item is within the threshold of the start of the list.
     */
    protected abstract fun onLoadMore(totalItemCount: Int)
}
