/*
 * Robolectric tests for the home tab of NavigationDrawerActivity, run against a stub data server
 * that is started before each test. They cover the match pager's order and size, the radio player
 * and its audio focus handling, the YouTube clip, top stories with pull-to-refresh, featured
 * videos, the polling timers across lifecycle changes, the first-run contact form and the
 * remote-config update dialog. Activities are opened through open(), which records each controller
 * in opened so that close() can take every one down after the test. Most expected values come from
 * the server's fixed data, such as match ids 5001 to 5004, five stories and two featured videos.
 * Loads finish asynchronously, so the tests wait on conditions rather than asserting straight
 * after a call.
 */
package com.quamerel.cricplex

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import com.google.android.exoplayer2.Player
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quamerel.cricplex.Models.FeaturedVideoDetail
import com.quamerel.cricplex.Utility.PreferancesSavedData
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The home tab (HomeFragment, the first page of NavigationDrawerActivity's tabs), against the stub data server. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Every controller that open() built, in order; close() pauses, stops and destroys each one,
     * so a test that takes a screen down itself must remove it from this list first.
     */
    private val opened = ArrayList<ActivityController<NavigationDrawerActivity>>()
    /**
     * The Robolectric application, used for system services, saved preferences and intents that
     * are built by hand.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // The same call is made again later in some tests to reach the server's base url and the
        // forms posted to it.
        startServer()
    }

    @After
    fun close() {
        // Stopping cancels the home page's polling timers, so none fires into a later test.
        opened.forEach { it.pause().stop().destroy() }
        // The update test sets remote values; resetting here keeps them from reaching the tests
        // that run after it.
        FirebaseRemoteConfig.reset()
    }

    /**
     * setup() takes the activity through create, start and resume, so the tab pages exist as soon
     * as this returns.
     */
    private fun open(): NavigationDrawerActivity =
        Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup().also { opened.add(it) }.get()

    /**
     * single() fails when there are no home pages or more than one, so a home page added twice
     * would break every test that uses this.
     */
    private fun home(main: NavigationDrawerActivity) =
        tabPages(main).filterIsInstance<HomeFragment>().single()

    /** Opens the main screen and waits until the home page's match pager, videos and top stories have arrived. */
    private fun openHome(): HomeFragment {
        // Four pager items are the stub server's two live matches plus its two recent ones (see
        // the ids checked at the start of the first test).
        val home = home(open())
        waitFor { home.list.size == 4 && home.videoList.isNotEmpty() && home.topStoriesList.isNotEmpty() }
        return home
    }

    /**
     * Only the page views the pager has attached are returned, not one view for each adapter item,
     * so a search among them finds only the pages that are laid out.
     */
    private fun pages(pager: ViewPager) = (0 until pager.childCount).map { pager.getChildAt(it) }

    /**
     * single() fails if no shown dialog has a name field or if two do; the first-run test relies
     * on this to prove that a second start showed no new form.
     */
    private fun contactForm() = ShadowDialog.getShownDialogs().single { it.findViewById<View>(R.id.name) != null }

    @Test
    fun homeTabFillsFromTheServerAndAMatchTapOpensItsScoreCard() {
        val home = openHome()
        val root = home.view!!
        // The three loaders must all be hidden once their data has arrived.
        listOf(R.id.progressBarMatches, R.id.progressBarVideos, R.id.progressBarTopStories).forEach {
            assertEquals(View.GONE, root.findViewById<ProgressBar>(it).visibility)
        }
        // Live matches first (the international one before the league one), then the recent ones.
        val ids = home.list.map { it.matchId }
        assertEquals(listOf("5003", "5004"), ids.take(2))
        // The order of the recent matches is not checked, so they are compared as a set.
        assertEquals(setOf("5001", "5002"), ids.drop(2).toSet())
        val pager = root.findViewById<ViewPager>(R.id.pager)
        // Four pages: two live matches followed by two recent ones.
        assertEquals(4, pager.adapter!!.count)

        // The England card is found by its text rather than its position, because only attached
        // pages are searched.
        pages(pager).first { it.findViewById<TextView>(R.id.country1).text == "England" }
            .findViewById<View>(R.id.root_layout).performClick()
        // England batted first (a finished innings), Australia are batting (a '*' in its score).
        assertOpensMatchCentre(shadowOf(home.activity).nextStartedActivity,
            listOf("5003", "103", "102", "ENG", "AUS", "3001", "Live"), listOf(1, 2, 1, 2))
    }

    /**
     * Builds a minimal live-feed item in which only the id and the competition category differ, so
     * the order the pager produces depends on the category alone; team A's score carries a '*',
     * while team B has no score.
     */
    private fun liveMatch(id: String, category: String) = JSONObject(
        """{"match_id":"$id","subtitle":"1st Match","date_start":"2019-06-01 09:30:00","status_note":"","latest_inning_number":"1",
        "format_str":"ODI","commentary":0,"status_str":"Live","competition":{"cid":"1","title":"Cup","category":"$category"},
        "teama":{"team_id":"1","name":"A","short_name":"A","logo_url":"","scores_full":"10/0* (1 ov)"},
        "teamb":{"team_id":"2","name":"B","short_name":"B","logo_url":""}}""")

    @Test
    fun pagerPutsInternationalAndWomenMatchesFirstAndTakesAtMostFiveLive() {
        val home = openHome()
        // No further polling, so the pager keeps the answer given here.
        home.swipeTimerLoadInfo!!.cancel()
        // Seven live items in mixed order: three international, one women's and three domestic.
        val items = listOf("d1" to "domestic", "i1" to "international", "d2" to "domestic", "w1" to "women",
            "i2" to "international", "d3" to "domestic", "i3" to "international").map { liveMatch(it.first, it.second) }
        val answer = JSONObject().put("status", "ok").put("response", JSONObject().put("items", JSONArray(items)))
        // The answer is handed straight to the listener that a live poll uses, with a main-looper
        // handler, so no network is involved.
        LiveDataResponseListener(LiveDataUpdateRunnable(home, Handler(Looper.getMainLooper()))).onResponse(answer)

        // The live answer reloads the recent matches (two), which rebuilds the pager: five live, then the recent ones.
        waitFor { home.list.size == 7 }
        // International and women's matches keep their feed order (i1, w1, i2, i3) and fill four
        // slots; the fifth goes to the first domestic one, d1, and d2 and d3 are dropped.
        assertEquals(listOf("i1", "w1", "i2", "i3", "d1"), home.list.take(5).map { it.matchId })
        // 7 pages = 5 live + 2 recent.
        assertEquals(7, home.view!!.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }

    @Test
    fun radioButtonTogglesThePlayerAndAudioFocusPausesAndResumesIt() {
        val home = home(open())
        val button = home.view!!.findViewById<ImageView>(R.id.playNPouse)
        // The resource the button's image was created from, which shows whether the play or the
        // pause picture is displayed.
        fun icon() = shadowOf(button.drawable).createdFromResId
        // The player is read from HomeFragment's class rather than from this fragment, so it is
        // shared, and MainScreenTest drives the same object.
        val player = HomeFragment.player
        assertFalse(player.playWhenReady)

        button.performClick()
        assertTrue(player.playWhenReady)
        assertEquals(R.drawable.pause, icon())

        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Robolectric's audio manager records the last focus request; its listener is the
        // fragment's own focus handler, which is called directly here to simulate focus loss and
        // gain.
        val focus = shadowOf(audio).lastAudioFocusRequest.audioFocusRequest.onAudioFocusChangeListener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(player.playWhenReady)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(player.playWhenReady)

        button.performClick()
        assertFalse(player.playWhenReady)
        assertEquals(R.drawable.play_button, icon())
        // A regained focus after the user paused does not start playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertFalse(player.playWhenReady)

        // Leaving the screen, as a rotation does before the new view makes its own player, releases it.
        opened.removeAt(0).pause().stop().destroy()
        // The idle state after the screen is destroyed shows that the player was stopped when the
        // screen was left.
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    @Test
    fun clipFromAppVideosIsLoadedIntoTheYouTubeView() {
        val home = home(open())
        // The clip's id arrives asynchronously from the stub server, so the test waits until the
        // YouTube view's player has one.
        waitFor { home.youTubePlayerView.youTubePlayer?.videoId != null }
        assertEquals("Xk3LmQ9vT2a", home.youTubePlayerView.youTubePlayer!!.videoId)
    }

    @Test
    fun topStoriesShowTheNewsRefreshOnPullAndATapOpensTheArticle() {
        val home = openHome()
        val recycler = home.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Runs the main-looper tasks due within 100 ms so that the rows are laid out and a view
        // holder exists at position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(5, recycler.adapter!!.itemCount)
        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(visibleTexts(first).contains("Chennai off to a quick start"))

        // Tapping a story opens its link in an outside viewer through ACTION_VIEW rather than in
        // an activity of the app.
        first.findViewById<View>(R.id.newsDetail).performClick()
        val article = shadowOf(home.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, article.action)
        assertEquals("https://www.sportsapp.example/cricket-news/204/sportsapp", article.dataString)

        val swipe = home.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // A pull gesture cannot be performed here, so the layout's private listener is read by
        // reflection and called directly.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener
        // The refresh installs a new adapter, so the old one is kept to tell when the reload has
        // finished.
        val before = recycler.adapter
        // Set to true first, so the final check proves that the fragment turned refreshing off
        // after the reload.
        swipe.isRefreshing = true
        pull.onRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { recycler.adapter !== before }
        assertEquals(5, recycler.adapter!!.itemCount)
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun featuredVideoTapPlaysThatVideo() {
        val home = openHome()
        val pager = home.view!!.findViewById<ViewPager>(R.id.featured_video_pager)
        // The stub server supplies two featured videos.
        assertEquals(2, pager.adapter!!.count)

        // The first child is the page shown (position 0).
        pager.getChildAt(0).findViewById<View>(R.id.root_layout).performClick()
        val play = shadowOf(home.activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, play.component!!.className)
        // The key "feturedVideo" is read exactly as the activity spells it.
        assertEquals(0, play.getIntExtra("position", -1))
        assertTrue(play.getBooleanExtra("feturedVideo", false))
        val videos = play.getParcelableArrayListExtra<FeaturedVideoDetail>("videoList")!!
        // Each videoUrl is the server's base url followed by a path, so the prefix is stripped
        // before comparing.
        assertEquals(listOf("media/v1.mp4", "media/v2.mp4"), videos.map { it.videoUrl.substringAfter(startServer().url()) })

        // Starting the player with the intent from the tap loads the video at the passed position
        // (0) into its VideoView.
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, play).setup().get()
        assertEquals(videos[0].videoUrl, shadowOf(player.findViewById<VideoView>(R.id.videoView1)).videoURIString)

        // Opened outside the featured pager at the second of three videos, it goes on with the third.
        val three = ArrayList(listOf("a", "b", "c").map { FeaturedVideoDetail("", "https://videos.example/$it.mp4") })
        val list = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent(app, VideoPlayerActivity::class.java)
            .putExtra("position", 1).putExtra("feturedVideo", false).putParcelableArrayListExtra("videoList", three)).setup().get()
        val view = shadowOf(list.findViewById<VideoView>(R.id.videoView1))
        // The completion listener is called directly with a fresh MediaPlayer to simulate the end
        // of playback; starting at position 1 of three, the activity moves to position 2, which is
        // c.
        view.onCompletionListener.onCompletion(MediaPlayer())
        assertEquals("https://videos.example/c.mp4", view.videoURIString)
    }

    @Test
    fun pollingTimersFollowTheScreenLifecycle() {
        val home = home(open())
        val screen = opened.last()
        // Waiting for the first clip's player means the later instance check compares against a
        // finished load.
        waitFor { home.youTubePlayerView.youTubePlayer != null }
        // A resume without a stop (a dialog activity on top) replaces the live-data timer.
        val live = home.swipeTimerLoadInfo
        screen.pause().resume()
        // After a pause and resume, the live-data timer held before must be cancelled, since a new
        // one has replaced it.
        assertTrue(cancelled(live))
        // Back after a stop, the live clip's video id is fetched again.
        val clip = home.youTubePlayerView.youTubePlayer
        screen.pause().stop().restart().resume()
        // A new player object shows that the clip's id was fetched again after the restart.
        waitFor { home.youTubePlayerView.youTubePlayer !== clip }
    }

    @Test
    fun contactFormOnFirstRunIsPostedAndNotShownOnceSaved() {
        // No saved value means this is a first run, so the home page shows the form.
        assertNull(PreferancesSavedData.getdata(app))
        openHome()
        val form = contactForm()
        form.findViewById<EditText>(R.id.name).setText("Meera Iyer")
        form.findViewById<EditText>(R.id.email_id).setText("meera@example.org")
        form.findViewById<EditText>(R.id.mobile_number).setText("9800012345")
        // With a name and an email given, OK closes the dialog and posts the form.
        form.findViewById<Button>(R.id.ok).performClick()
        assertFalse(form.isShowing)

        // The saved flag becomes "yes" only after the post has completed.
        waitFor { PreferancesSavedData.getdata(app) == "yes" }
        // The stub server records every form posted to it; one must carry the contact type and all
        // three fields exactly as typed.
        assertTrue(startServer().forms.any {
            it["form"] == "contact" && it["name"] == "Meera Iyer" && it["email"] == "meera@example.org" && it["mobile"] == "9800012345"
        })

        openHome()
        // The only matching dialog is still the first one, so the second start showed no form.
        assertEquals(form, contactForm())
    }

    @Test
    fun contactFormIsRefusedWhenNameOrEmailIsEmpty() {
        home(open())
        val form = contactForm()
        // Three cases: no name, no email, and neither; each must give exactly one new toast and
        // leave the form open.
        for ((name, email) in listOf("" to "meera@example.org", "Meera Iyer" to "", "" to "")) {
            val toasts = ShadowToast.shownToastCount()
            form.findViewById<EditText>(R.id.name).setText(name)
            form.findViewById<EditText>(R.id.email_id).setText(email)
            form.findViewById<EditText>(R.id.mobile_number).setText("9800012345")
            form.findViewById<Button>(R.id.ok).performClick()
            assertEquals(toasts + 1, ShadowToast.shownToastCount())
            assertEquals("Name and Email id is mandatory", ShadowToast.getTextOfLatestToast())
            assertTrue(form.isShowing)
        }
        // A refused form saves nothing, so the form will still be offered on the next start.
        assertNull(PreferancesSavedData.getdata(app))
    }

    @Test
    fun updateOfferedOnTheNextStartOnceNewerRemoteValuesAreActive() {
        // These take effect only once they have been fetched and activated.
        FirebaseRemoteConfig.setRemoteValue("isVisible", "true")
        FirebaseRemoteConfig.setRemoteValue("version", "2.0")
        FirebaseRemoteConfig.setRemoteValue("update_url", "market://details?id=com.quamerel.cricplex")
        fun updateDialogs() = ShadowDialog.getShownDialogs()
            .filter { it.isShowing && visibleTexts(it.window!!.decorView).contains("New version available") }

        // The first start fetches and activates the values; its own check ran on the defaults.
        open()
        // Idling runs the fetch and activate callbacks that the first start began.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(updateDialogs().isEmpty())

        // The second start checks the activated values; version 2.0 is above the 1.0 the main
        // screen shows as its own version, so exactly one update dialog appears.
        val main = open()
        val update = updateDialogs().single() as AlertDialog
        // The positive button opens the update_url value with ACTION_VIEW.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.quamerel.cricplex", store.dataString)
    }
}
