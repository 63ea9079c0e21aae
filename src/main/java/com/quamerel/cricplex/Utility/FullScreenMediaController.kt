/*
 * Adds a toggle icon to the standard MediaController that flips between a maximize and a minimize
 * state. Each new state is reported to a MaxMinVideo callback. The icon is created when the
 * controller is anchored, and setMaxMinButton must be called before the first tap, otherwise
 * reading the lateinit field throws.
 */
package com.quamerel.cricplex.Utility

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController

import com.quamerel.cricplex.MaxMinVideo
import com.quamerel.cricplex.R

class FullScreenMediaController(context: Context) : MediaController(context) {
    private var fullScreen: ImageView? = null
    /**
     * Starts false to match the maximize icon shown first; the click handler always flips the flag
     * and the icon together.
     */
    private var isMaximize = false
    lateinit var  maxMinVideo:MaxMinVideo
    override fun setAnchorView(view: View) {
        super.setAnchorView(view)
        // Image button to control the screen mode : FULLSCREEN or ORIGINAL
        // Adding it to the Media Controller framework
        fullScreen = ImageView(context)

        val frameParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        frameParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        // This is where the icon appears
        frameParams.rightMargin = 80

        addView(fullScreen, frameParams)

        fullScreen!!.setImageResource(R.drawable.maximize)

        fullScreen!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                Log.d("fullScreenInd","fullScreenInd")
                if (isMaximize) {
                    isMaximize = false
                    fullScreen!!.setImageResource(R.drawable.maximize)
                } else {
                    isMaximize =true
                    fullScreen!!.setImageResource(R.drawable.minimize)
                }
                // Receives the state after the flip, so true means the user just asked for the
                // maximized view.
                maxMinVideo.onclickButtion(isMaximize)

            }
        })
    }

    fun setMaxMinButton(maxMinVideo: MaxMinVideo){
        this.maxMinVideo = maxMinVideo
    }

}
