/*
 * Asks a subclass for the next page while a linear RecyclerView scrolls near its end. On every
 * scroll event it reads the visible, total and first-visible counts. It calls loadMoreItems only
 * when the subclass reports it is neither loading nor on its last page.
 */
package com.quamerel.cricplex.Listeners

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log

abstract class PaginationScrollListener(internal var layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()


        if (!isLoading && !isLastPage) {
            Log.d(
                "T20Leagues",
                "isLoading=" + isLoading + "isLastPage=" + isLastPage
                        + " visibleItemCount=" + visibleItemCount + "firstVisibleItemPosition=" + firstVisibleItemPosition + " totalItemCount=" + totalItemCount + "totalPageCount=" + totalPageCount + " totalIteamNo=" + totalIteamNo
            )
            // Example: 5 visible rows from position 15 among 20 items gives 20 >= 20, so it loads
            // if totalIteamNo is at least 20; an empty list yields position -1 and loads nothing.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                && firstVisibleItemPosition >= 0
                && totalItemCount <= totalIteamNo
            ) {


                loadMoreItems()
            }
        }
    }

    protected abstract fun loadMoreItems()
    abstract val totalPageCount: Int
    abstract val isLastPage: Boolean
    abstract val isLoading: Boolean
    abstract val totalIteamNo: Int

}
