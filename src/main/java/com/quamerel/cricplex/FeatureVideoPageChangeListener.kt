/*
 * Keeps HomeFragment's featured-video position in step with its ViewPager and wraps back to the
 * first video once the user scrolls again on the last one. onPageSelected stores the position and
 * clears atLastVideo. onPageScrollStateChanged checks the flag on the last index and then sets it.
 * When the flag was already set, it posts a FeatureVideoScrollRunnable to run 100 ms later.
 */
package com.quamerel.cricplex

import android.support.v4.view.ViewPager
import android.util.Log

class FeatureVideoPageChangeListener(val fragment:HomeFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        Log.d("onPageSelected", "featuredMatchPosition=" + fragment.featuredMatchPosition + " atLastPage=" + fragment.atLastPage + "  list.lastIndex=" + fragment.list.lastIndex)
        // A further scroll on the last video wraps back to the first one
        if(fragment.featuredMatchPositionVideo == fragment.videoList.lastIndex && fragment.atLastVideo == true){
            fragment.featureVideoPager.postDelayed(
                    FeatureVideoScrollRunnable(this), 100)
        }
        // The flag is set after the check, so the first state change on the last video only arms
        // the wrap. A later state change while still there posts it.
        if(fragment.featuredMatchPositionVideo == fragment.videoList.lastIndex) fragment.atLastVideo = true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }






    override fun onPageSelected(position: Int) {
        Log.d("onPageSelected","onPageSelected")
        fragment.atLastVideo = false
        fragment.featuredMatchPositionVideo = position
    }


}
