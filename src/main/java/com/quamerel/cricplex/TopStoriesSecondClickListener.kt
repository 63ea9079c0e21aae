/*
 * Casts the clicked item to ScheduleDetail and opens its newsId and heading through
 * HomeFragment.openWebNewsDetail. It behaves the same as TopStoriesFirstClickListener.
 */
package com.quamerel.cricplex

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.ScheduleDetail

class TopStoriesSecondClickListener(private val owner: TopStoriesResponseListener) : OnItemClickListener {
    override fun onClick(data: Any, position: Int) {
        data as ScheduleDetail
        owner.fragment.openWebNewsDetail(data.newsId,data.heading)
    }
}
