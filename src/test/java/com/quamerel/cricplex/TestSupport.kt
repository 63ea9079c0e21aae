package com.quamerel.cricplex

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dataserver.DataServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Timer
import java.util.TimerTask

/** One stub data server for the test run, on a free port that the ConnectionURL setting points at. */
object TestServer {
    val server: DataServer by lazy {
        DataServer.start(0, null).also { System.setProperty("cricplex.server", it.url()) }
    }
}

/**
 * Starts the stub data server once, and gives this test's device the ANDROID_ID that a phone has and
 * Robolectric's lacks (ScheduleFragment reads it through CommomBehav.getDeviceId).
 */
fun startServer(): DataServer {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    return TestServer.server
}

/** Serves data.json changed by [edit] for the length of [block], then points the app back at the shared server. */
fun withServer(edit: (JSONObject) -> Unit, block: () -> Unit) {
    val data = JSONObject(DataServer.DEFAULT_DATA.readText()).also(edit)
    val file = File.createTempFile("data", ".json").apply { writeText(data.toString()); deleteOnExit() }
    val server = DataServer.start(0, file)
    System.setProperty("cricplex.server", server.url())
    try { block() } finally { System.setProperty("cricplex.server", startServer().url()); server.stop() }
}

/** The pages of the main screen's tabs, which its tab fragment holds. */
fun tabPages(main: NavigationDrawerActivity): List<Fragment> =
    main.supportFragmentManager.findFragmentByTag("TabLayoutFragment")!!.childFragmentManager.fragments

/** Points the app at a port where nothing listens for the length of [block], so that its requests fail. */
fun <T> withoutServer(block: () -> T): T {
    System.setProperty("cricplex.server", "http://127.0.0.1:1/")
    try { return block() } finally { System.setProperty("cricplex.server", startServer().url()) }
}

/** Whether [timer] was cancelled: a cancelled Timer takes no more tasks. */
fun cancelled(timer: Timer?) = try { timer!!.schedule(object : TimerTask() { override fun run() {} }, 0); false } catch (e: IllegalStateException) { true }

/** Runs the main looper until [condition] holds; Volley answers arrive from its own threads. */
fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("not reached in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** Lets the main looper run a few frames, so that lists lay out the rows they were given. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** The shown views under [root], in layout order. */
fun shownViews(root: View): List<View> =
    if (!root.isShown) emptyList()
    else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownViews(g.getChildAt(it)) } } ?: emptyList())

/** The texts a user sees under [root], in layout order. */
fun visibleTexts(root: View): List<String> =
    shownViews(root).filter { it is TextView && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

/** The shown texts of the views with these ids under [root], in layout order. */
fun texts(root: View, vararg ids: Int): List<String> {
    settle()
    return shownViews(root).filter { it is TextView && it.id in ids }.map { (it as TextView).text.toString() }
}

/** Taps the row that shows [text]. */
fun tap(root: View, text: String) {
    settle()
    var v = shownViews(root).first { it is TextView && it.text.toString() == text }
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

/**
 * Checks that [intent] opens the match centre with the extras its callers put: the Strings matchId,
 * teamIdA, teamIdB, shortName1, shortName2, cId, matchStatus and the Ints commentary, playingTeamIdA,
 * playingTeamIdB, letestInningNo.
 */
fun assertOpensMatchCentre(intent: Intent, strings: List<String>, ints: List<Int>) {
    assertEquals(LiveScoreCardActivity::class.java.name, intent.component!!.className)
    assertEquals(strings, listOf("matchId", "teamIdA", "teamIdB", "shortName1", "shortName2", "cId", "matchStatus").map { intent.getStringExtra(it) })
    assertEquals(ints, listOf("commentary", "playingTeamIdA", "playingTeamIdB", "letestInningNo").map { intent.getIntExtra(it, -1) })
}
