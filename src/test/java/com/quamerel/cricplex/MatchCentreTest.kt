/*
 * Tests the match centre, LiveScoreCardActivity, against the stub server, using the start, row and
 * wait helpers of MatchScreens. A live match (5003, England v Australia) and a completed one
 * (5001, India v Australia) are opened with the extras the match lists pass, and each tab is then
 * driven: commentary, scorecard, info with squads, stats with their per-format pages, and the
 * points table. Several tests stop the server or change its data for a block to check how a page
 * recovers from a failed load or handles a short squad. Timers are checked for cancellation after
 * the screen is destroyed.
 */
package com.quamerel.cricplex

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MatchCentreTest : MatchScreens() {
    /** The match centre with the extras the live and recent tabs put for England v Australia (live) or India v Australia. */
    private fun matchCentre(live: Boolean, cId: String = "3001") = start(LiveScoreCardActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LiveScoreCardActivity::class.java)
            .putExtra("commentary", 1).putExtra("matchId", if (live) "5003" else "5001")
            .putExtra("teamIdA", if (live) "103" else "101").putExtra("teamIdB", "102")
            .putExtra("shortName1", if (live) "ENG" else "IND").putExtra("shortName2", "AUS")
            .putExtra("playingTeamIdA", 2).putExtra("playingTeamIdB", if (live) 1 else 2)
            .putExtra("letestInningNo", 2).putExtra("cId", cId).putExtra("matchStatus", if (live) "Live" else "Completed"))

    /**
     * Selects the tab, then expects exactly one attached fragment of type F; single() fails when a
     * page of that type is attached twice.
     */
    private inline fun <reified F : Fragment> Activity.page(tab: Int): F {
        findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        return (this as LiveScoreCardActivity).supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    private fun Fragment.text(id: Int) = view!!.findViewById<TextView>(id).text.toString()

    private fun Fragment.list(id: Int) = view!!.findViewById<RecyclerView>(id)

    @Test
    fun liveMatchShowsScoreBatsmenBowlersAndTheCurrentInningsCommentary() {
        val centre = matchCentre(live = true)
        // Only the first four titles are compared, because a fifth, Points Table, is added only
        // after the standings have arrived.
        assertEquals(listOf("Live", "Scorecard", "Info", "Stats"), tabTitles(centre).take(4))
        val live = centre.page<LiveScoreCommentryFragment>(0)
        // Waits for nine commentary rows and a filled batsman name, so both of the page's loads
        // have finished.
        waitFor { live.list(R.id.liveCommentaryList).adapter!!.itemCount == 9 && live.text(R.id.batsman1).isNotEmpty() }
        assertEquals("138/1 (25.2)", live.text(R.id.score_full))
        assertEquals(listOf("Josh Whitfield", "47", "Mitchell Hayes", "31", "Will Farrant", "5.2", "Dan Keating"),
            listOf(R.id.batsman1, R.id.run1, R.id.batsman2, R.id.run2, R.id.bowler1, R.id.overs1, R.id.bowler2).map { live.text(it) })
        assertEquals("Australia need 155 runs from 148 balls", live.text(R.id.status_note))
        // The newest ball of the second innings first.
        assertTrue(visibleTexts(row(live.list(R.id.liveCommentaryList), 0)).contains("Will Farrant to Mitchell Hayes, 1 run, tucked to fine leg"))

        // Leaving the screen while this page is shown stops both of its timers.
        controller(centre).pause().stop().destroy()
        // The live page runs two timers, and destroying the screen while it is shown must cancel
        // both.
        assertTrue(cancelled(live.swipeTimerLoadInfo) && cancelled(live.swipeTimerLoadInfo1))
    }

    // A pager marks its first page visible before the page is attached. Each page loads once it is
    // shown with its view; one opened before any innings was known (0) shows the latest innings.
    @Test
    fun pagesMarkedVisibleBeforeTheyAreAttachedLoadWhenShownAndStopPollingWhenLeft() {
        // The host is started without extras; the pages under test are added by hand.
        val host = start(LiveScoreCardActivity::class.java)
        val info = InfoFragment.newInstance(2, "5003")
        val recent = RecentScoreCardFragment.newInstance(1, "5001", "IND", "AUS", "101", "102", 2, 2, 2)
        val card1 = LiveScoreCardFragment.newInstance(1, "5003", "ENG", "AUS", "103", "102", 2, 1, 0, "Live")
        val card2 = ScoreCardFragment2.newInstance(1, "5003", "ENG", "AUS", "103", "102", 2, 1, 0, "Live")
        for (page in listOf(info, recent, card1, card2)) {
            // Marked visible before it is attached, as a pager does; the later false/true pair
            // marks it visible again once its view exists.
            page.userVisibleHint = true
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            page.userVisibleHint = false
            page.userVisibleHint = true
        }
        // All three scorecards show Australia's innings, the latest one, and the info page shows
        // the first team's name.
        waitFor { info.text(R.id.team1_name) == "England" && listOf(recent, card1, card2).all { it.text(R.id.team_A) == "Australia Inning" } }

        controller(host).pause().stop().destroy()
        // The innings timers of both live scorecards stop with the screen.
        assertTrue(cancelled(card1.swipeTimerLoadInning) && cancelled(card2.swipeTimerLoadInning))
    }

    @Test
    fun completedMatchShowsItsCommentaryAndResult() {
        // Tab 0 of a completed match is the recent commentary page rather than the live one.
        val recent = matchCentre(live = false).page<RecentScoreCommentryFragment>(0)
        waitFor { recent.list(R.id.liveCommentaryList).adapter!!.itemCount == 3 && recent.text(R.id.status_note).isNotEmpty() }
        assertEquals("India won by 34 runs", recent.text(R.id.status_note))
        assertTrue(visibleTexts(row(recent.list(R.id.liveCommentaryList), 0)).contains("c Dev Nair b Pranav Joshi, Pranav Joshi to Adam Sinclair, OUT! Edged and taken by Dev Nair"))
    }

    @Test
    fun liveScorecardShowsTheInningsTapped() {
        val card = matchCentre(live = true).page<LiveScoreCardFragment>(1)
        waitFor { card.text(R.id.team_A).isNotEmpty() }
        val innings = card.list(R.id.inning_list)
        // Both innings are listed in batting order, one row each.
        assertEquals(listOf(listOf("England Inning"), listOf("Australia Inning")), rowTexts(innings))
        // The live innings comes first, with its last over.
        assertEquals("Australia Inning", card.text(R.id.team_A))
        waitFor { card.text(R.id.over_detail).isNotEmpty() }
        assertEquals("  1  1", card.text(R.id.over_detail))
        // The last-over strip shows for an innings still in play and is hidden for a finished one
        // (see the later check).
        assertEquals(View.VISIBLE, card.overLinearLayout.visibility)

        // Tapping the first innings row reloads the card with England's innings.
        row(innings, 0).findViewById<View>(R.id.inningName).performClick()
        waitFor { card.text(R.id.team_A) == "England Inning" }
        assertEquals("292/5 (50 ov)", card.text(R.id.score_full))
        // Extras are shown as the total followed by the parts in parentheses.
        assertEquals("14(b 2,lb 3,w 8,nb 1,p 0)", card.text(R.id.extras))
        assertEquals(listOf("George Pembroke", "Harry Ashdown", "Alfie Brooks", "Charlie Wren", "Oliver Hartley", "Freddie Lang", "James Colby"),
            rowTexts(card.list(R.id.recyclerViewBatsman)).map { it[0] })
        assertEquals("Nathan Price", visibleTexts(row(card.list(R.id.recyclerViewBowler), 0))[0])
        assertEquals(View.GONE, card.overLinearLayout.visibility)
    }

    @Test
    fun completedScorecardShowsTheInningsTapped() {
        val card = matchCentre(live = false).page<RecentScoreCardFragment>(1)
        waitFor { card.text(R.id.team_A).isNotEmpty() }
        assertEquals("Australia Inning", card.text(R.id.team_A))
        // The completed card adds a man-of-the-match line.
        assertTrue(card.text(R.id.manOfTheMatch).contains("Arjun Rao"))
        val innings = card.list(R.id.inning_list)
        assertEquals(listOf(listOf("India Inning"), listOf("Australia Inning")), rowTexts(innings))

        row(innings, 0).findViewById<View>(R.id.inningName).performClick()
        waitFor { card.text(R.id.team_A) == "India Inning" }
        assertEquals("301/5 (50 ov)", card.text(R.id.score_full))
        assertEquals("12(b 1,lb 4,w 6,nb 1,p 0)", card.text(R.id.extras))
        assertEquals("Arjun Rao", visibleTexts(row(card.list(R.id.recyclerViewBatsman), 0))[0])
        assertEquals("Jack Morrow", visibleTexts(row(card.list(R.id.recyclerViewBowler), 0))[0])
        // A completed match shows no last-over strip for any innings.
        assertEquals(View.GONE, card.overLinearLayout.visibility)
    }

    @Test
    fun infoShowsTheMatchAndATeamTapItsPlayingEleven() {
        val centre = matchCentre(live = true)
        val info = centre.page<InfoFragment>(2)
        waitFor { info.text(R.id.team1_name) == "England" }
        assertEquals(listOf("England vs Australia,18th Match", "Lord's", "Martin Dale, Ravi Shenoy", "Simon Greaves", "Australia"),
            listOf(R.id.title, R.id.venue, R.id.umpire, R.id.match_refereee, R.id.team2_name).map { info.text(it) })

        // Tapping the second team's name opens the squad page with the match id and the team key
        // "teamb".
        info.view!!.findViewById<View>(R.id.team2_name).performClick()
        val intent = shadowOf(centre).nextStartedActivity
        assertEquals(InfoSquadsPlayerDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf("5003", "teamb"), listOf(intent.getStringExtra("matchId"), intent.getStringExtra("team")))

        val squad = start(InfoSquadsPlayerDetailActivity::class.java, intent)
        // A full squad lists eleven players.
        waitFor { squad.recyclerView.adapter!!.itemCount == 11 }
        assertTrue(rowTexts(squad.recyclerView).map { it[0] }.containsAll(listOf("Liam Carter", "Nathan Price")))

        // A squad of fewer than eleven lists them all.
        withServer({ data ->
            val teams = data.getJSONArray("teams")
            // Finds team 102 in the server's data and edits its player list in place for this
            // block.
            val players = (0 until teams.length()).map { teams.getJSONObject(it) }.single { it.getString("id") == "102" }.getJSONArray("players")
            // Removes the entry at index 9 until nine remain, so the players from index 9 onward
            // are dropped.
            while (players.length() > 9) players.remove(9)
        }) {
            val nine = start(InfoSquadsPlayerDetailActivity::class.java, intent)
            waitFor { nine.progressBarLoader.visibility == View.GONE }
            assertEquals(9, nine.recyclerView.adapter!!.itemCount)
        }
    }

    // Issue 10: the Maidens entry shows the bowlers' maidens under "Mdns", not their five-wicket hauls.
    @Test
    fun statsListTheTypesAndATapOpensAPagePerFormat() {
        val centre = matchCentre(live = true)
        val stats = centre.page<StatsFragment>(3)
        // Waiting for eleven bowling types means the stats have loaded.
        waitFor { stats.bowlingRecyclerView.adapter!!.itemCount == 11 }
        assertEquals(listOf("Most Runs", "Highest Individual Score"), rowTexts(stats.battingRecyclerView).take(2).map { it[0] })
        val bowling = rowTexts(stats.bowlingRecyclerView).map { it[0] }
        assertEquals("Top Wicket Takers", bowling[0])
        // The row is found by its text, not its position, so the order of the other types does not
        // matter.
        row(stats.bowlingRecyclerView, bowling.indexOf("Maidens")).performClick()
        val intent = shadowOf(centre).nextStartedActivity
        assertEquals(StatsTabActivity::class.java.name, intent.component!!.className)
        // Only formats the match's stats offer are passed, here ODI alone.
        assertEquals(listOf("odi"), intent.getStringArrayListExtra("formatsList"))
        assertEquals("bowling_maidens", intent.getStringExtra("keyName"))

        val tabs = start(StatsTabActivity::class.java, intent)
        // One tab for each format passed.
        assertEquals(listOf("odi"), tabTitles(tabs))
        val page = tabs.supportFragmentManager.fragments.filterIsInstance<StatsInnerDetailFragment>().single()
        waitFor { page.recyclerView.adapter!!.itemCount > 0 }
        assertEquals(listOf("Bowler", "M", "O", "W", "Mdns"), listOf(R.id.batsman, R.id.matches, R.id.inning, R.id.run, R.id.avrg).map { page.text(it) })
        // The last column of the first row holds the maidens value, matching the Mdns header.
        assertEquals(listOf("Nathan Price", "2", "20", "4", "2"), visibleTexts(row(page.recyclerView, 0)))

        // With four formats the pager lets the first page go; shown again, it hides its loader when the load
        // fails and lists its rows once.
        val four = start(StatsTabActivity::class.java, intent.putStringArrayListExtra("formatsList", arrayListOf("odi", "t20", "test", "t20i")))
        // The adapter's fragment for page 0 is kept, so it can be checked after the pager has
        // moved away from it.
        val first = four.pageAdapter.getItem(0) as StatsInnerDetailFragment
        waitFor { first.progressBarLoader.visibility == View.GONE }
        // The row count after the first successful load, compared at the end.
        val rows = first.recyclerView.adapter!!.itemCount
        val pager = four.findViewById<ViewPager>(R.id.view_pager)
        // Moves the pager through pages 1, 2, 3 and back to 2, settling after each move, then
        // waits until the first page's loader is hidden.
        val showAgain = {
            for (i in listOf(1, 2, 3, 2)) { pager.currentItem = i; settle() }
            waitFor { first.progressBarLoader.visibility == View.GONE }
        }
        // Once with the server down, so the load fails; then again with it up.
        withoutServer(showAgain)
        showAgain()
        // The same count as before shows that the rows were not added a second time.
        assertEquals(rows, first.recyclerView.adapter!!.itemCount)
    }

    // A failed load hides the loader, and the tab loads when it is shown again.
    @Test
    fun statsAndPointsTableThatFailedToLoadLoadWhenShownAgain() {
        val centre = matchCentre(live = true)
        // Waits for all five tabs, so the points table exists before the server is stopped.
        waitFor { tabTitles(centre).size == 5 }
        // With no server, both loads fail, and each page must still hide its loader.
        withoutServer {
            val stats = centre.page<StatsFragment>(3)
            waitFor { stats.progressBarLoader.visibility == View.GONE }
            val table = centre.page<PointTableFragment>(4)
            waitFor { table.progressBarLoader.visibility == View.GONE }
        }
        // Moving to tab 0 leaves both pages; selecting them again makes each one load, now
        // successfully.
        centre.page<LiveScoreCommentryFragment>(0)
        val stats = centre.page<StatsFragment>(3)
        waitFor { stats.bowlingRecyclerView.adapter!!.itemCount == 11 }
        val table = centre.page<PointTableFragment>(4)
        waitFor { table.recyclerViewGui.adapter!!.itemCount > 0 }
    }

    @Test
    fun pointsTableTabOnlyWhenTheCompetitionHasStandings() {
        val withStandings = matchCentre(live = true)
        waitFor { tabTitles(withStandings).size == 5 }
        assertEquals("Points Table", tabTitles(withStandings)[4])
        val table = withStandings.page<PointTableFragment>(4)
        waitFor { table.recyclerViewGui.adapter!!.itemCount > 0 }
        val rows = rowTexts(table.recyclerViewGui)
        assertEquals("League Stage", rows[0][0])
        // The first standings row holds the stage title and, among its cells, the team short name
        // and its figures as given by the server.
        assertTrue(rows[0].containsAll(listOf("IND", "1", "2", "+0.589")))

        // No standings: the server knows no such competition.
        val without = matchCentre(live = true, cId = "9999")
        // Its stats, asked for after the standings, have been answered (no stats: a message).
        val stats = without.page<StatsFragment>(3)
        // The stats page, requested after the standings, shows its no-data message, so the
        // standings answer has also come back by now.
        waitFor { stats.defaultMsg.visibility == View.VISIBLE }
        // Without standings, no Points Table tab is added.
        assertEquals(4, tabTitles(without).size)
    }

    private fun tabTitles(a: Activity): List<String> {
        // Settles first, so tabs that are added after a load are counted.
        settle()
        val tabs = a.findViewById<TabLayout>(R.id.tabs)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }
}
