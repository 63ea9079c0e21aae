/*
 * Drives the main screen's live, schedule and recent tabs and two request-failure paths against a
 * local data server. Each test checks a list's shown rows, its empty and error states, and the
 * intent a tapped row starts. MatchScreens holds the shared state: every screen opened through
 * start is kept in started, so close can tear down whatever a test left running, and controller
 * hands those same controllers back for lifecycle steps. Tests reach a tab through tab, wait for
 * its list with waitFor, then read rows through row and rowTexts, which scroll each position into
 * view before reading it. Data edits go through withServer and outages through withoutServer,
 * scoped to the block each is given.
 */
package com.quamerel.cricplex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** What the match screens' tests share: the data server, the screens they start, their lists' rows. */
abstract class MatchScreens {
    /**
     * Controllers in the order their screens were started. close walks only this list, so a screen
     * built any other way is not torn down by it.
     */
    private val started = ArrayList<ActivityController<*>>()

    @Before fun server() { startServer() }

    // Destroying the screens stops their pages' polling timers.
    @After fun close() = started.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    /**
     * setup() takes the screen through create, start, post-create, resume and visible, so its
     * views exist on return. The controller is recorded before the activity is handed back.
     */
    fun <A : Activity> start(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().also { started.add(it) }.get()

    /** The controller of a screen [start]ed here, to stop, restart or destroy it as the user would. */
    fun controller(a: Activity) = started.single { it.get() === a }

    /** The row at [position] of a list, scrolled to as the user would. */
    fun row(list: RecyclerView, position: Int): View {
        // Scrolling first makes the list bind a holder for a row that was off screen, and settle
        // lets that layout run. If the holder is still missing, the !! below fails the test.
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The shown texts of every row of a list, row by row. */
    fun rowTexts(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { visibleTexts(row(list, it)) }
}

@RunWith(RobolectricTestRunner::class)
class MatchTabsTest : MatchScreens() {
    /** The main screen with [tab] (1 live, 2 schedule, 3 recent) chosen, and that tab's fragment. */
    private inline fun <reified F : Fragment> tab(tab: Int): Pair<NavigationDrawerActivity, F> {
        val main = start(NavigationDrawerActivity::class.java)
        // TabLayout positions count from zero, so the 1, 2 and 3 passed in are the second to
        // fourth tabs.
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        // single() fails the test unless the pager holds exactly one fragment of type F.
        return main to tabPages(main).filterIsInstance<F>().single()
    }

    private fun View.list(id: Int) = findViewById<RecyclerView>(id)

    @Test
    fun liveTabListsTheLiveMatchesAndATapOpensTheMatchCentre() {
        val (main, live) = tab<LiveFragment>(1)
        val list = live.view!!.list(R.id.recycler)
        // The fixture has two live matches. Waiting for both rows keeps the reads below from
        // racing the first poll.
        waitFor { list.adapter!!.itemCount == 2 }
        val rows = rowTexts(list)
        assertTrue(rows[0].containsAll(listOf("ICC Cricket World Cup 2019", "ENG", "AUS", "292/5 (50 ov)", "138/1* (25.2 ov)")))
        assertTrue(rows[1].containsAll(listOf("Indian Premier League 2019", "CSK", "MI", "73/1* (8 ov)")))
        // With rows shown, the no-live-matches message must stay hidden.
        assertEquals(View.GONE, live.liveMsg.visibility)

        // The click goes to the first row's root_layout. The expected extras are the ids, short
        // names and status of the ENG v AUS match.
        row(list, 0).findViewById<View>(R.id.root_layout).performClick()
        assertOpensMatchCentre(shadowOf(main).nextStartedActivity,
            listOf("5003", "103", "102", "ENG", "AUS", "3001", "Live"), listOf(1, 2, 1, 2))
    }

    @Test
    fun liveTabWithoutLiveMatchesShowsItsMessage() = withServer({ data ->
        val matches = data.getJSONArray("matches")
        // Walking indices from the end keeps each removal from shifting matches not yet checked,
        // so even neighbouring live matches are all removed.
        for (i in matches.length() - 1 downTo 0) if (matches.getJSONObject(i).getString("status") == "live") matches.remove(i)
    }) {
        val (_, live) = tab<LiveFragment>(1)
        // The loader going away marks the end of the empty load; only then are the empty list and
        // the message checked.
        waitFor { live.progressBarLoader.visibility == View.GONE }
        assertEquals(0, live.view!!.list(R.id.recycler).adapter!!.itemCount)
        assertEquals(View.VISIBLE, live.liveMsg.visibility)
        assertTrue(visibleTexts(live.view!!).contains("No live matches right now."))
    }

    // A poll answered with an error keeps the rows shown; coming back to the app polls again.
    @Test
    fun liveTabKeepsItsRowsOnAnErrorAnswerAndPollsAgainWhenTheUserComesBack() {
        val (main, live) = tab<LiveFragment>(1)
        val list = live.view!!.list(R.id.recycler)
        waitFor { list.adapter!!.itemCount == 2 }
        // Reads the matches array as a list of its objects, so edits made through it change the
        // server data in place.
        val matches = { data: JSONObject -> data.getJSONArray("matches").let { m -> (0 until m.length()).map { m.getJSONObject(it) } } }
        // A live match without a venue makes the server answer the live list with an error.
        withServer({ data -> matches(data).filter { it.getString("status") == "live" }.forEach { it.remove("venue") } }) {
            // Hiding and re-showing the fragment makes it poll again, this time against data whose
            // live matches have no venue.
            live.userVisibleHint = false
            live.userVisibleHint = true
            // An error answer brings no change to wait for, so the test waits two seconds of wall
            // time before checking that both rows are still there.
            val asked = System.currentTimeMillis()
            waitFor { System.currentTimeMillis() - asked > 2000 }
            assertEquals(2, list.adapter!!.itemCount)
        }
        // Pausing and stopping the main screen is the user leaving the app; settle lets that
        // finish before the data changes.
        controller(main).pause().stop()
        settle()
        // Dropping match 5004 leaves one live match, so a one-row list after resume can only come
        // from a fresh poll.
        withServer({ data -> data.getJSONArray("matches").remove(matches(data).indexOfFirst { it.getString("id") == "5004" }) }) {
            controller(main).restart().resume()
            waitFor { list.adapter!!.itemCount == 1 }
        }
    }

    @Test
    fun scheduleTabListsTheUpcomingMatches() {
        val (_, schedule) = tab<ScheduleFragment>(2)
        // The test treats a set adapter as the schedule's load being done.
        waitFor { schedule.recyclerView.adapter != null }
        val rows = rowTexts(schedule.recyclerView)
        assertEquals(2, rows.size)
        assertTrue(rows[0].containsAll(listOf("ICC Cricket World Cup 2019", "IND", "ENG", "ODI")))
        assertTrue(rows[1].containsAll(listOf("Australia Women tour of India 2019", "INDW", "AUSW")))
    }

    // A failed load hides the loader, and the tab loads when it is shown again.
    @Test
    fun scheduleThatFailedToLoadLoadsWhenShownAgain() {
        // The schedule fragment is taken before its tab is chosen, so the same instance is checked
        // through the failed load and the later one.
        val main = start(NavigationDrawerActivity::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        val schedule = tabPages(main).filterIsInstance<ScheduleFragment>().single()
        withoutServer {
            tabs.getTabAt(2)!!.select()
            waitFor { schedule.progressBarLoader.visibility == View.GONE }
        }
        // Moving to the live tab and back shows the schedule again, and it must load now that the
        // server answers.
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(2)!!.select()
        waitFor { schedule.recyclerView.adapter != null }
        assertEquals(2, schedule.recyclerView.adapter!!.itemCount)
    }

    // International and women's matches first, then the others, twenty at most.
    @Test
    fun scheduleShowsTwentyMatchesInternationalAndWomenFirst() = withServer({ data ->
        val matches = data.getJSONArray("matches")
        // Each copy keeps the fields of upcoming match 4 but takes a new id from 6001 to 6021. The
        // first eighteen go to competition 3002 and the last three to 3001.
        val upcoming = matches.getJSONObject(4)
        for (i in 1..21) matches.put(JSONObject(upcoming.toString()).put("id", "${6000 + i}").put("cid", if (i <= 18) "3002" else "3001")
            .put("a", "121").put("b", "122").put("day", 1))
    }) {
        val (_, schedule) = tab<ScheduleFragment>(2)
        waitFor { schedule.recyclerView.adapter != null }
        // With the fixture's two upcoming matches there are 23 candidates. The three new 3001
        // copies join the World Cup match and the women's tour at the top, five rows in all. That
        // leaves room for only 15 of the 18 copies under 3002 within the 20 shown.
        assertEquals(20, schedule.recyclerView.adapter!!.itemCount)
        // Each title is read through row, so every position is scrolled into view before it is
        // read.
        val titles = (0 until 20).map { row(schedule.recyclerView, it).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(listOf("ICC Cricket World Cup 2019", "ICC Cricket World Cup 2019", "ICC Cricket World Cup 2019",
            "ICC Cricket World Cup 2019", "Australia Women tour of India 2019"), titles.take(5))
        assertEquals(List(15) { "Indian Premier League 2019" }, titles.drop(5))
    }

    @Test
    fun recentTabRefreshesByPullingAndATapOpensTheMatchCentre() {
        // lateinit, because the tab is opened inside the withServer block and used after it.
        lateinit var main: NavigationDrawerActivity
        lateinit var recent: RecentMatchesFragment
        // An empty matches array makes the first load show no recent rows. The pull below runs
        // with the full data back.
        withServer({ it.put("matches", org.json.JSONArray()) }) {
            tab<RecentMatchesFragment>(3).let { main = it.first; recent = it.second }
            waitFor { recent.progressBarLoader.visibility == View.GONE }
        }
        val list = recent.view!!.list(R.id.recent_match)
        assertEquals(0, list.adapter!!.itemCount)

        // Only the pull asks for the data again, so two rows after it show the refresh loaded.
        pull(recent.view!!.findViewById(R.id.swipeContainer))
        waitFor { list.adapter!!.itemCount == 2 }
        val rows = rowTexts(list)
        assertTrue(rows[0].containsAll(listOf("Indian Premier League 2019", "MI", "CSK")))
        assertTrue(rows[1].containsAll(listOf("ICC Cricket World Cup 2019", "IND", "AUS", "India won by 34 runs")))

        // Row 1 is the completed World Cup match between IND and AUS, whose extras are checked
        // below.
        row(list, 1).findViewById<View>(R.id.root_layout).performClick()
        assertOpensMatchCentre(shadowOf(main).nextStartedActivity,
            listOf("5001", "101", "102", "IND", "AUS", "3001", "Completed"), listOf(1, 2, 2, 2))
    }

    /** A finger drawn down the list, as the user pulls to refresh. */
    private fun pull(swipe: SwipeRefreshLayout) {
        // All four events use one timestamp as both down and event time. x stays at 100 while y
        // runs from 10 to 400, far enough that the layout is refreshing on release, as asserted
        // next.
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f))
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        assertTrue(swipe.isRefreshing)
        // Robolectric draws no frames, so the spinner's animation is ended here as its last frame would.
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.single { it.javaClass.simpleName == "CircleImageView" }
        // getDeclaredMethod finds onAnimationEnd on the spinner's own class, and setting it
        // accessible lets the test call it though it is not public.
        spinner.javaClass.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        // A second of main-looper time runs what the animation's end posts. After it, the layout
        // must no longer be refreshing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertFalse(swipe.isRefreshing)
    }

    // Issue 6: a request that fails reaches its caller's onError, here the premier league form's, which
    // hides the loader and keeps what was typed.
    @Test
    fun aFailedRequestEndsInTheCallersOnError() {
        // The returned server is kept so the forms it has received can be counted.
        val server = startServer()
        // Serial id 9 opens the premier league form. The decor view is the root from which the
        // form's fields are looked up.
        val form = start(SideMenuActivity::class.java, Intent().putExtra("itemSerialId", 9)).window.decorView
        for ((id, text) in listOf(R.id.name to "Ravi", R.id.email to "ravi@example.com", R.id.phone to "9876543210", R.id.msg to "Trials?"))
            form.findViewById<EditText>(id).setText(text)
        val loader = form.findViewById<ProgressBar>(R.id.progressBarLoader)
        // The count before sending. It is the same after the failed send, which shows no form
        // reached the server.
        val sent = server.forms.size
        withoutServer {
            form.findViewById<Button>(R.id.send).performClick()
            // The loader shows at once on send, before the failed answer comes back.
            assertEquals(View.VISIBLE, loader.visibility)
            waitFor { loader.visibility == View.GONE }
        }
        assertEquals("Ravi", form.findViewById<EditText>(R.id.name).text.toString())
        assertEquals(sent, server.forms.size)
    }
}
