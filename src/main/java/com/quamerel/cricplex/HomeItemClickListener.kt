/*
 * Handles an item click by casting the clicked item to FeaturedVideoDetail, throwing
 * ClassCastException for any other type, and opening that video in the player.
 */
package com.quamerel.cricplex

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.FeaturedVideoDetail

internal class HomeItemClickListener(val fragment: HomeFragment) : OnItemClickListener {
    override fun onClick(data: Any, position: Int) {
        data as FeaturedVideoDetail
        fragment.openFeaturedVideo(position, true)
    }
}
