/*
 * Handles the app-videos reply: when status reads "true", the data field is passed as a video id
 * to HomeFragment.initYouTubePlayerView.
 */
package com.quamerel.cricplex

import android.util.Log
import com.quamerel.cricplex.Interface.VolleyResponseListener
import org.json.JSONObject

class LiveVideoResponseListener(private val owner: LiveVideoUpdateRunnable) : VolleyResponseListener {
    override fun onResponse(response: Any) {
        Log.d("Live","onResponse")
        response as JSONObject
        // Any other status, and every error, leaves the player as it was.
        if (response.getString("status") == "true") {
                val videoId=response.getString("data")
            owner.fragment.initYouTubePlayerView(videoId)


            }

        }


    override fun onError(message: String) {

    }


}
