/*
 * Answers a swipe-to-refresh gesture by posting a HomeRefreshRunnable, which reads this listener's
 * fragment and layout fields.
 */
package com.quamerel.cricplex

import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout

/**
 * Listener for swipe to refresh action
 */
internal class HomeRefreshListener constructor(val fragment: HomeFragment, val swipeRefreshLayout: SwipeRefreshLayout) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Reloads the top stories one second after the swipe, then stops the refresh indicator.
     */
    override fun onRefresh() {
        val looperDelay: Long = 1000
        // Handler() binds to the calling thread's looper, so the runnable later runs on that same
        // thread.
        Handler().postDelayed(HomeRefreshRunnable(this), looperDelay)
    }
}
