/*
 * Builds the top-stories list from the reply. It clears fragment.topStoriesList and, when status
 * is true, fills it from the data array. It then hides the progress bar and installs a new
 * TopStoriesAdapterHome on fragment.recyclerView.
 */
package com.quamerel.cricplex

import android.util.Log
import android.view.View
import com.quamerel.cricplex.Adapters.TopStoriesAdapterHome
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.ScheduleDetail
import org.json.JSONObject

class TopStoriesResponseListener(val fragment: HomeFragment) : VolleyResponseListener {
    override fun onResponse(response: Any) {
        Log.d("Live", "onResponse")
        response as JSONObject
        // The list is cleared up front, so a false status leaves it empty without touching the
        // adapter or the progress bar.
        fragment.topStoriesList.clear()
        if (response.getBoolean("status")) {
            val scheduleArray = response.getJSONArray("data")
            for (s in 0 until scheduleArray.length()) {

                val currentItem: JSONObject = scheduleArray.getJSONObject(s)

                    // ScheduleDetail is built from id, summery, heading and image, in that order.
                    // A missing key throws JSONException and skips the adapter setup below.
                    fragment.topStoriesList.add(ScheduleDetail(
                            currentItem.getString("id"),
                            currentItem.getString("summery"),
                            currentItem.getString("heading"),
                            currentItem.getString("image")
                    ))

if (s==(scheduleArray.length()-1))
    break

                }
                fragment.progressBarTopStories.visibility = View.GONE
                val adapterTopStories = TopStoriesAdapterHome(fragment.topStoriesList, fragment.context)
                // Both click listeners call openWebNewsDetail with the same fields, so a click
                // opens the story the same way whichever listener the adapter keeps.
                adapterTopStories.setOnItemClickListener(TopStoriesFirstClickListener(this))
                adapterTopStories.setOnItemClickListener(TopStoriesSecondClickListener(this))

                // A new adapter is built on every successful reply.
                fragment.recyclerView.adapter = adapterTopStories


            Log.d("recent", "time=" + (fragment.topStoriesList.size))
        }


        }







    /**
     * Errors leave the list, adapter and progress bar untouched.
     */
    override fun onError(message: String) {

    }


}
