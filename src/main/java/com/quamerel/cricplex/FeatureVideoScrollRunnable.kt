/*
 * Runs 100 ms after FeatureVideoPageChangeListener posts it and animates the video pager back to
 * item 0, but only if the fragment is still on the last video.
 */
package com.quamerel.cricplex

class FeatureVideoScrollRunnable(private val owner: FeatureVideoPageChangeListener) : Runnable {
    override fun run() {
        if(owner.fragment.featuredMatchPositionVideo == owner.fragment.videoList.lastIndex) {

            owner.fragment.featureVideoPager.setCurrentItem(0, true)
        }
    }
}
