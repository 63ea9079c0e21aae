/*
 * Plays one entry of a parcelled video list full-screen in a VideoView and keeps a loading spinner
 * in step with buffering. onCreate reads the intent extras and sets up a FullScreenMediaController
 * whose maximize/minimize callback switches orientation and the back button, then starts the
 * chosen video. Completion, prepared and info listeners decide what plays next and when the
 * spinner shows. With the "feturedVideo" flag false, finished videos advance through the list;
 * with it true, the prepared player loops instead. onPause stores the play state and position, and
 * onResume restores them.
 */
package com.quamerel.cricplex

import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView
import com.quamerel.cricplex.Models.FeaturedVideoDetail
import com.quamerel.cricplex.Utility.FullScreenMediaController

class VideoPlayerActivity : AppCompatActivity() {


    lateinit var progressBarLoader: ProgressBar
    /**
     * Written in onPause and read in onResume, so playback restarts only if it was running when
     * the activity paused.
     */
    var videoPlaying: Boolean = false
    lateinit var videoView: VideoView
    /**
     * onCreate declares a local of the same name, and that local, not this field, picks the
     * starting video.
     */
    var position: Int = 0
    /**
     * Milliseconds into the current video, taken in onPause and sought to in onResume.
     */
    var stopPosition: Int = 0

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getSupportActionBar() != null)
            getSupportActionBar()!!.hide()

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_video_player)

        val videoList = ArrayList<FeaturedVideoDetail>()
        var position = 0
        var feturedVideo = false

        val bundle = intent.extras
        if (bundle != null) {
            position = bundle.getInt("position", 0)
            feturedVideo = bundle.getBoolean("feturedVideo")
            // When extras are present they must include "videoList", since the !! assertion throws
            // if the list is missing.
            videoList.addAll(bundle.getParcelableArrayList<FeaturedVideoDetail>("videoList")!!)
        }
        Log.d("videoView", "position=" + position + "feturedVideo=" + feturedVideo + " list=" + videoList.size)

        videoView = findViewById(R.id.videoView1)

        val backButton = findViewById<ImageView>(R.id.backButton)
        progressBarLoader = findViewById(R.id.progressBarLoader)

        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })


        val fullMediaController = FullScreenMediaController(this)
        fullMediaController.setMaxMinButton(object : MaxMinVideo {
            // A true value locks landscape and hides the back button, and a false value returns to
            // portrait and shows it again.
            override fun onclickButtion(isMaximize: Boolean) {
                if (isMaximize) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    backButton.setVisibility(View.GONE)
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    backButton.setVisibility(View.VISIBLE)
                }
            }
        })
        fullMediaController.setAnchorView(videoView)

        // position must be a valid index into videoList, or get throws; this includes an empty
        // list when no extras arrived.
        val uri = Uri.parse(videoList.get(position).videoUrl)
        videoView.setMediaController(fullMediaController)
        videoView.setVideoURI(uri)
        videoView.start()

        // Index of the next video to auto-play once the current one completes
        var count = position + 1
        videoView.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer) {

                // With three videos started at index 0, count starts at 1: the first completion
                // plays index 1 and sets count to 2, the second plays index 2 and sets it to 3, and
                // the third fails the check and resets count to 0, so playback stops.
                if (!feturedVideo && count < videoList.size) {
                    val uri = Uri.parse(videoList.get(count).videoUrl)
                    videoView.setVideoURI(uri)
                    videoView.start()
                    count++
                } else {
                    count = 0
                }

            }
        })

        videoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                if (feturedVideo)
                    // Featured videos repeat on the same player instead of moving on through the
                    // list.
                    mp.isLooping = true

                // Hides the spinner once the video is ready; only MEDIA_INFO_BUFFERING_START shows
                // it again.
                progressBarLoader.setVisibility(View.GONE)
                Log.d("setOnPreparedListener", "playing=" + mp.isPlaying)
            }
        })

        videoView.setOnInfoListener( object : MediaPlayer.OnInfoListener{
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                Log.d("VideoPlayerAcitivity","what" + what)
                // Returning true marks the buffering and rendering events as handled, and every
                // other code returns false.
                when (what){
                    MediaPlayer.MEDIA_INFO_BUFFERING_START ->{
                        Log.d("VideoPlayerAcitivity","onInfoMEDIA_INFO_BUFFERING_START" + what)
                        progressBarLoader.setVisibility(View.VISIBLE)
                        return true
                    }
                  MediaPlayer.MEDIA_INFO_BUFFERING_END ->{
                      progressBarLoader.setVisibility(View.GONE)
                      Log.d("VideoPlayerAcitivity","MEDIA_INFO_BUFFERING_END" + what)

                      return true
                  }
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START->{
                        progressBarLoader.setVisibility(View.GONE)
                        Log.d("VideoPlayerAcitivity","MEDIA_INFO_VIDEO_RENDERING_START" + what)
                        return true
                    }
                    else ->
                        return false
                }
            }
        })
    }

    protected override fun onPause() {
        super.onPause()
        // The play state is read before pausing, because after pause() isPlaying would always be
        // false.
        videoPlaying = videoView.isPlaying()
        if (videoView != null) {
            stopPosition = videoView.getCurrentPosition()
            videoView.pause()
        }

        Log.d("VideoPlayerAcitivity","onPause")
    }


    protected override fun onResume() {
        super.onResume()
        Log.d("VideoPlayerAcitivity","onResume")

        if (videoView != null) {
            // Seeking before any restart returns to the paused point, and a video that was not
            // playing stays paused there.
            videoView.seekTo(stopPosition)
            if (videoPlaying)
                videoView.start()

        }

    }


}
