/*
 * Once the player has initialised, waits for it to be ready, then loads the given video from 0
 * seconds and pauses it at once.
 */
package com.quamerel.cricplex

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener

class YouTubeInitListener(private val videoId: String) : YouTubePlayerInitListener {
    override fun onInitSuccess(youTubePlayer: YouTubePlayer) {
       youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {

           override fun onReady() {

               // loadVideo would start playback, so the pause that follows leaves the video loaded
               // but not playing until the user starts it.
               youTubePlayer.loadVideo(videoId, 0f)
                youTubePlayer.pause()

           }
       })
    }
}
