/*
 * First-launch intro: pages through a few slides and, when the user taps the done button, marks
 * the first launch as over, opens the navigation drawer and finishes, so back does not return here.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import com.quamerel.cricplex.Adapters.introSlideViewPagerAdapter

class IntroSliderScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_slider)

        // One slide per drawable, shown in this order.
        val slides = intArrayOf(R.drawable.home, R.drawable.live_icon, R.drawable.play_button)
        findViewById<ViewPager>(R.id.intro_view_pager).adapter = introSlideViewPagerAdapter(this, slides)

        // The button skips or ends the intro from any slide.
        findViewById<Button>(R.id.intro_done_button).setOnClickListener {
            CommomBehav(applicationContext).saveFirstLaunch(false)
            startActivity(Intent(this@IntroSliderScreenActivity, NavigationDrawerActivity::class.java))
            finish()
        }
    }
}
