/*
 * Tests the start-up routing of the splash screen: after three seconds a first launch goes to the
 * intro slider, and a later launch goes straight to the main screen. The intro's done button saves
 * the first-launch flag as false and then opens the main screen, while a back press during the
 * splash leaves no screen started. The first-launch flag lives in CommomBehav's shared
 * preferences, which one test sets directly before launching.
 */
package com.quamerel.cricplex

import android.os.Looper
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private fun launch(): Pair<SplashScreenActivity, String> {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Nothing may start before the splash delay has passed.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        // Running three seconds of main-looper time lets the delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return splash to shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun firstLaunchShowsTheIntroWhoseEndOpensTheMainScreen() {
        val (splash, next) = launch()
        assertEquals(IntroSliderScreenActivity::class.java.name, next)
        assertTrue(splash.isFinishing)

        val intro = Robolectric.buildActivity(IntroSliderScreenActivity::class.java).setup().get()
        intro.findViewById<Button>(R.id.intro_done_button).performClick()
        // The done button stores isFirstLaunch as false, so the next launch skips the intro.
        assertFalse(CommomBehav(intro).getSharedPref()!!.getBoolean("isFirstLaunch", true))
        assertEquals(NavigationDrawerActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun laterLaunchOpensTheMainScreen() {
        // Saving the flag as a finished intro would, so the splash routes past the intro.
        CommomBehav(RuntimeEnvironment.getApplication()).saveFirstLaunch(false)
        val (splash, next) = launch()
        assertEquals(NavigationDrawerActivity::class.java.name, next)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun backDuringTheSplashOpensNoScreen() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Back is pressed before the delay elapses; three seconds later still no activity has been
        // started.
        splash.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}
