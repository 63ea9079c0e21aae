/*
 * Tests the main screen, NavigationDrawerActivity, against the stub server. The tests cover each
 * drawer item's target and extras, the tab titles with the action-bar title that follows the
 * selected tab, the series, IPL and scoreboard images, one tab bar and one home page after
 * recreation, and the back button's drawer, double-press and exit handling. Started activities are
 * read from Robolectric's queue; each nextStartedActivity call takes the latest intent, so the
 * loops check one intent for each tap.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun server() {
        startServer()
    }

    /**
     * Unlike HomeTest, the controller is not kept, so these screens are not destroyed after the
     * test.
     */
    private fun open(): NavigationDrawerActivity =
        Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup().get()

    @Test
    fun drawerItemsOpenTheirScreens() {
        val main = open()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Each of these items starts SideMenuActivity with its own itemSerialId; 6 is not among
        // them.
        val serials = listOf(R.id.browse_series to 1, R.id.browse_team to 2, R.id.browse_player to 3, R.id.icic_ranking to 4,
            R.id.news to 5, R.id.request_song to 7, R.id.cricplex_academy to 8, R.id.cricplex_premier_league to 9)
        for ((id, serial) in serials) {
            // Runs the item's selection as a tap on it would.
            menu.performIdentifierAction(id, 0)
            val next = shadowOf(main).nextStartedActivity
            assertEquals(SideMenuActivity::class.java.name, next.component!!.className)
            assertEquals(serial, next.getIntExtra("itemSerialId", 0))
        }
        menu.performIdentifierAction(R.id.share_app, 0)
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share item sends plain text built from a fixed message followed by the store link.
        assertEquals("Download Live Cricket Scores, News & Radio Commentary Application:" +
            "https://play.google.com/store/apps/details?id=com.quamerel.cricplex", share.getStringExtra(Intent.EXTRA_TEXT))
        menu.performIdentifierAction(R.id.privacy_policy, 0)
        val privacy = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        // The privacy item opens WebViewActivity, with the title passed under the "news" key.
        assertEquals("Privacy Policy", privacy.getStringExtra("news"))
    }

    @Test
    fun mainScreenShowsVersionTabsAndOpensSeriesIplAndWorldCup() {
        val main = open()
        assertTrue(tabPages(main).any { it is HomeFragment })
        assertEquals("Version: 1.0", main.findViewById<TextView>(R.id.verison).text.toString())

        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        assertNotNull(tabs.getTabAt(0)!!.icon)
        // The first tab shows only an icon (a null title); the other three carry text.
        assertEquals(listOf(null, "Live", "Schedule", "Recent"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text?.toString() })
        // The title is a custom action-bar view that follows the selected tab; the home tab shows
        // the app's name.
        val title = main.supportActionBar!!.customView as TextView
        tabs.getTabAt(2)!!.select()
        assertEquals("Schedule", title.text.toString())
        tabs.getTabAt(0)!!.select()
        assertEquals("CricPlex", title.text.toString())

        main.findViewById<View>(R.id.wc2019).performClick()
        val series = shadowOf(main).nextStartedActivity
        assertEquals(BrowseSeriesInnerActivity::class.java.name, series.component!!.className)
        // Here cid, title and itemSerialId are all passed as strings, while the drawer and image
        // taps pass itemSerialId as an Int.
        assertEquals(listOf("113514", "Karnataka Premier League", "1"), listOf("cid", "title", "itemSerialId").map { series.getStringExtra(it) })

        // The IPL image opens IPLWCActivity with serial 2 and the scoreboard image with serial 1;
        // both must be visible.
        for ((id, serial) in listOf(R.id.ipl to 2, R.id.scoreboard to 1)) {
            val image = main.findViewById<View>(id)
            assertEquals(View.VISIBLE, image.visibility)
            image.performClick()
            val next = shadowOf(main).nextStartedActivity
            assertEquals(IPLWCActivity::class.java.name, next.component!!.className)
            assertEquals(serial, next.getIntExtra("itemSerialId", 0))
        }
    }

    @Test
    fun recreatedMainScreenShowsOneTabBarAndOneHomePage() {
        // recreate() destroys the activity and builds a new one as a configuration change does;
        // the finally block takes it down even when an assertion fails.
        val main = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup().recreate()
        try {
            settle()
            val shown = shownViews(main.get().findViewById(R.id.frame_layout))
            // Exactly one tab bar and one play button shown inside the frame layout means
            // recreation did not stack a second tab bar or a second home page.
            assertEquals(listOf(1, 1), listOf(R.id.tabs, R.id.playNPouse).map { id -> shown.count { it.id == id } })
        } finally {
            main.pause().stop().destroy()
        }
    }

    @Test
    fun backClosesTheDrawerThenExitsOnASecondPressWithinThreeSeconds() {
        val main = open()
        val looper = shadowOf(Looper.getMainLooper())
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false)
        val toasts = ShadowToast.shownToastCount()
        main.onBackPressed()
        looper.idleFor(Duration.ofSeconds(1))
        // Robolectric draws no frames, and the drawer slides shut as it is drawn.
        main.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        looper.idle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // Closing the drawer uses the back press up, so no exit toast is shown.
        assertEquals(toasts, ShadowToast.shownToastCount())

        main.onBackPressed()
        // The first press with the drawer closed only warns.
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast())
        // Three seconds pass, so the next press falls outside the window and warns again instead
        // of exiting.
        looper.idleFor(Duration.ofSeconds(3))
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // Two warnings in total; the activity is still running.
        assertEquals(toasts + 2, ShadowToast.shownToastCount())

        // The shared radio player is set to playing so the test can show that exiting pauses it.
        HomeFragment.player.playWhenReady = true
        // Two seconds after a warning lies within the window, so this press exits.
        looper.idleFor(Duration.ofSeconds(2))
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertFalse(HomeFragment.player.playWhenReady)
    }
}
