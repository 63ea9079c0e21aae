/*
 * Animates the featured pager back to item 0 without rechecking the current position first.
 */
package com.quamerel.cricplex

class FeaturedPageScrollRunnable(private val owner: FeaturedPageChangeListener) : Runnable {
    override fun run() {
        owner.fragment.viewpager.setCurrentItem(0,true)
    }
}
