/*
 * Covers entry points outside the match tabs: push messages turned into notifications, and the
 * connectivity broadcast that restarts the home stream. It also covers the RTMP player with two
 * plain screens, the premier menu's two modes, and the tournament scorecard. Each test builds its
 * own component with Robolectric against the server started before it, then checks what the user
 * would see or what the component started. The connectivity test records player states through a
 * proxy listener. It clears the receiver's class-level listener in finally, because that field
 * outlives the test.
 */
package com.quamerel.cricplex

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.messaging.RemoteMessage
import com.quamerel.cricplex.Services.InternetConnectionCheck
import com.quamerel.cricplex.Services.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class OtherStartsTest {
    /**
     * The current test's application, used for system services, broadcasts and intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        startServer()
    }

    @Test
    fun pushMessagesBecomeNotificationsWithTheDataBeforeTheNotificationPart() {
        // setupService creates the service as the system would, so onMessageReceived runs on a
        // ready instance.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Toss", "body" to "India bat first")))
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Wicket", "Rao out for 112")))
        // This message carries both a data part and a notification part. The expected set holds
        // Result, not Other, so the data part wins.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Result", "body" to "India won"), RemoteMessage.Notification("Other", "-")))
        // Titles and texts are read from the extras of every posted notification. Comparing them
        // as sets ignores the order they were posted in.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map {
            it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        }
        assertEquals(setOf("Toss" to "India bat first", "Wicket" to "Rao out for 112", "Result" to "India won"), shown.toSet())
    }

    @Test
    fun connectivityBroadcastRestartsOnlyTheStreamThatWasPlaying() {
        // The main screen's home page holds the play button used below.
        val main = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup().get()
        val home = tabPages(main).first { it is HomeFragment }
        val states = ArrayList<Int>()
        // The proxy answers every listener call with null and records only argument index 1 of
        // onPlayerStateChanged, the playback state.
        HomeFragment.player.addListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Player.EventListener::class.java)) { _, m, a ->
            if (m.name == "onPlayerStateChanged") states.add(a[1] as Int)
            null
        } as Player.EventListener)
        // Each call starts from a cleared list and idles the main looper, so the receiver and any
        // state changes run before a copy is returned.
        fun broadcast(): List<Int> {
            states.clear()
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
            return states.toList()
        }
        try {
            // Before anything plays, the broadcast causes no state change.
            assertEquals(emptyList<Int>(), broadcast())
            home.view!!.findViewById<View>(R.id.playNPouse).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // While the stream plays, the broadcast restarts it: buffering, then ready.
            assertEquals(listOf(Player.STATE_BUFFERING, Player.STATE_READY), broadcast())
            // With no active network, the broadcast leaves the player alone, as the empty list
            // shows.
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            assertEquals(emptyList<Int>(), broadcast())
        } finally {
            // The listener is held on the class, so it is cleared even when an assertion fails,
            // keeping this screen out of later tests.
            InternetConnectionCheck.connectivityReceiverListener = null
        }
    }

    @Test
    fun rtmpScreenPlaysItsStreamAndTheInfoAndLiveMatchScreensOpen() {
        val rtmpScreen = Robolectric.buildActivity(RTMPActivity::class.java).setup()
        val rtmp = rtmpScreen.get()
        // The player is read back from its view. The source's uri scheme and data source factory
        // show the stream goes through RTMP.
        val player = rtmp.findViewById<PlayerView>(R.id.simple_player).player as SimpleExoPlayer
        val source = player.mediaSource as ExtractorMediaSource
        assertEquals("rtmp", source.uri.scheme)
        assertTrue(source.dataSourceFactory is RtmpDataSourceFactory)
        // Idling lets the player reach ready with playWhenReady set.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.playWhenReady)
        assertEquals(Player.STATE_READY, player.playbackState)
        // Leaving the screen releases the player.
        rtmpScreen.pause().stop().destroy()
        assertEquals(Player.STATE_IDLE, player.playbackState)

        // These screens only need to show content: one child under the content frame is their set
        // layout.
        for (screen in listOf(CricInfoActivity::class.java, YouTubeLiveMatch::class.java)) {
            val shown = Robolectric.buildActivity(screen).setup().get()
            assertEquals(1, shown.findViewById<ViewGroup>(android.R.id.content).childCount)
        }
    }

    @Test
    fun premierMenuShowsTheAcademyOrThePremierLeagueByItsSerialId() {
        // One activity serves both modes: serial 8 opens the academy and 9 the premier league.
        fun open(serial: Int) = Robolectric.buildActivity(CricPlexPrimiumLeageMenu::class.java,
            Intent(app, CricPlexPrimiumLeageMenu::class.java).putExtra("itemSerialId", serial)).setup().get()
        val academy = open(8)
        assertEquals("CricPlex Academy", academy.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(academy.supportFragmentManager.findFragmentById(R.id.slide_frame_layout) is CricplexAcademyFragment)
        // Only the academy's info button starts the web view screen; in league mode it is gone.
        academy.findViewById<View>(R.id.info).performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(academy).nextStartedActivity.component!!.className)

        val league = open(9)
        assertEquals("CricPlex Premier League", league.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(league.supportFragmentManager.findFragmentById(R.id.slide_frame_layout) is CricplexPremierLeagueFragment)
        assertEquals(View.GONE, league.findViewById<View>(R.id.info).visibility)
    }

    @Test
    fun tournamentScorecardShowsTheInningsOfItsMatch() {
        // Scorecard for match 5002. Its two innings rows are awaited before anything is read.
        val card = Robolectric.buildActivity(ScoreCardTournamentActivity::class.java,
            Intent(app, ScoreCardTournamentActivity::class.java).putExtra("tournamentId", "5002")).setup().get()
        val innings = card.findViewById<RecyclerView>(R.id.inning_list)
        // childCount counts the rows laid out, both innings in this case.
        waitFor { innings.childCount == 2 }
        assertEquals(listOf("Chennai Super Kings Inning", "Mumbai Indians Inning"), visibleTexts(innings))
        // The result text is compared as shown, including its two leading spaces.
        assertEquals("  Mumbai Indians won by 7 wickets", card.findViewById<TextView>(R.id.wonTeam).text.toString())
        // The latest innings first.
        assertEquals("Mumbai Indians Inning", card.findViewById<TextView>(R.id.team_A).text.toString())
        // Five batting rows belong to the latest innings, which is shown first.
        assertEquals(5, card.findViewById<RecyclerView>(R.id.recyclerViewBatsman).adapter!!.itemCount)

        // Tapping the first innings row, Chennai's, switches the card to that innings: its title,
        // then seven batting rows.
        innings.getChildAt(0).findViewById<View>(R.id.inningName).performClick()
        waitFor { card.findViewById<TextView>(R.id.team_A).text.toString() == "Chennai Super Kings Inning" }
        assertEquals(7, card.findViewById<RecyclerView>(R.id.recyclerViewBatsman).adapter!!.itemCount)
    }
}
