/*
 * Opens a screen that plays one fixed RTMP stream with ExoPlayer as soon as the activity is
 * created. A bandwidth meter feeds adaptive track selection, and the track selector builds the
 * player, which is bound to the PlayerView in the layout. An RTMP data source then supplies a
 * media source that the player prepares and starts.
 */
package com.quamerel.cricplex

import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

class RTMPActivity : AppCompatActivity() {
    private lateinit var player: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rtmp)
        val bandwidthMeter = DefaultBandwidthMeter()

// create a simple exoplayer instance

        val trackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        // The adaptive factory uses the bandwidth meter's estimates to choose among track
        // qualities, when a stream offers more than one.
        val trackSelector = DefaultTrackSelector(trackSelectionFactory)

        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
// bind the surface with exoplayer surface

        val simpleExoPlayerView = findViewById<PlayerView>(R.id.simple_player)
        simpleExoPlayerView.player = player
// rtmp stream url
        val dataSourceFactory = RtmpDataSourceFactory()
        // RTMP data is read through the RTMP data source factory and then parsed by the
        // extractor-based media source.
        val videoSource = ExtractorMediaSource.Factory(
                dataSourceFactory)
                .createMediaSource(
                        Uri.parse(
                                "rtmp://203.0.113.10/live/radio"))
        player.prepare(videoSource)
        // Setting this true starts playback as soon as enough data is buffered, with no user
        // action needed.
        player.playWhenReady = true
    }

    // The stream plays until the screen is destroyed; a re-created screen builds a new player.
    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }
}
