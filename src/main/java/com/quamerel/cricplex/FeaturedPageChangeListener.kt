/*
 * Keeps HomeFragment's featured-match position in step with its ViewPager and wraps to the first
 * page after a further scroll on the last one. onPageSelected records the position and clears
 * atLastPage. onPageScrollStateChanged arms the flag on the last index and, once it is armed,
 * posts FeaturedPageScrollRunnable with a 100 ms delay.
 */
package com.quamerel.cricplex

import android.support.v4.view.ViewPager
import android.util.Log

class FeaturedPageChangeListener(val fragment: HomeFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        Log.d("onPageSelected", "featuredMatchPosition=" + fragment.featuredMatchPosition + " atLastPage=" + fragment.atLastPage + "  list.lastIndex=" + fragment.list.lastIndex)
        // A further scroll on the last page wraps back to the first one
        if(fragment.featuredMatchPosition == fragment.list.lastIndex && fragment.atLastPage == true){
            fragment.viewpager.postDelayed(FeaturedPageScrollRunnable(this), 100)
        }
        // Set after the check, so arriving on the last page never wraps by itself.
        if(fragment.featuredMatchPosition == fragment.list.lastIndex)fragment.atLastPage = true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }






    override fun onPageSelected(position: Int) {
        Log.d("onPageSelected","onPageSelected")
        fragment.atLastPage = false
        fragment.featuredMatchPosition = position
    }


}
