package com.quamerel.cricplex

import android.app.Activity
import android.os.Looper
import android.support.design.widget.TabLayout
import android.widget.Button
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command, not part of the test run: launches SplashScreenActivity as the
 * launcher does, against the stub data server, and prints the screen it ends on after the splash's
 * 3 seconds. The app's preference files are kept in target/start-prefs between runs, so the first
 * launch ends on the intro slider, whose done button is then tapped as the user would, and later
 * launches end on the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        startServer()
        val app = RuntimeEnvironment.getApplication()
        val saved = File("target/start-prefs")
        val prefs = File(app.dataDir, "shared_prefs")
        saved.listFiles()?.forEach { it.copyTo(File(prefs, it.name), true) }

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().get()
        // Gives the screen's requests to the stub data server time to come back.
        val settle = System.currentTimeMillis() + 4000
        waitFor { System.currentTimeMillis() > settle }

        println("Screen: " + screenClass.simpleName + (if (splash.isFinishing) " (the splash has finished)" else ""))
        visibleTexts(screen.window.decorView).forEach { println("  " + it) }
        screen.findViewById<TabLayout>(R.id.tabs)?.let { tabs ->
            println("Tabs: " + (0 until tabs.tabCount).joinToString { tabs.getTabAt(it)!!.text ?: "(home icon)" })
        }
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("Dialog: " + visibleTexts(dialog.window!!.decorView).joinToString(" | "))
        }
        if (screen is IntroSliderScreenActivity) {
            screen.findViewById<Button>(R.id.intro_done_button).performClick()
            println("The intro's done button was tapped; the next launch opens the main screen.")
        }
        saved.mkdirs()
        prefs.listFiles()?.forEach { it.copyTo(File(saved, it.name), true) }
    }
}
