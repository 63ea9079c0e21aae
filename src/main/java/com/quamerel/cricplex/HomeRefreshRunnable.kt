/*
 * Reloads the fragment's top stories, then clears the refresh indicator on the listener's layout.
 */
package com.quamerel.cricplex

internal class HomeRefreshRunnable constructor(private val listener: HomeRefreshListener) : Runnable {
    override fun run() {
        listener.fragment.loadTopStories()
        listener.swipeRefreshLayout.isRefreshing = false
    }
}
