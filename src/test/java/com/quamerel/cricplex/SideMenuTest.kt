/*
 * Drives each drawer screen of SideMenuActivity under Robolectric against the stub data server:
 * teams, players, rankings, news, the academy form and the premier-league form. Each test opens a
 * screen through sideMenu with an item id, then polls with waitFor, because Volley answers arrive
 * on their own threads and reach the views only when the main looper runs. Checks read what a user
 * would see through texts and shownViews. withoutServer points requests at a dead port for a block
 * and restores the shared server afterwards. Rotation cases re-create the activity and check that
 * pages come back once.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.android.volley.NetworkDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SideMenuTest {
    /**
     * Runs before each test so that the cricplex.server property names the shared stub server and
     * the device has an ANDROID_ID. The server itself is started only once for the whole run.
     */
    @Before fun server() { startServer() }

    /** SideMenuActivity as the drawer starts it, or then re-created as on a rotation, and the screen it shows. */
    private inline fun <reified F : Fragment> sideMenu(itemSerialId: Int, recreate: Boolean = false): Pair<SideMenuActivity, F> {
        // The itemSerialId extra picks the screen; the tests use 2 teams, 3 players, 4 rankings, 5
        // news, 8 academy and 9 premier league.
        val intent = Intent(RuntimeEnvironment.getApplication(), SideMenuActivity::class.java).putExtra("itemSerialId", itemSerialId)
        val controller = Robolectric.buildActivity(SideMenuActivity::class.java, intent).setup()
        // recreate() swaps in a new activity instance, so get() must come after it for the
        // fragment lookup to use the re-created fragment manager.
        val activity = (if (recreate) controller.recreate() else controller).get()
        // F is reified, so the cast is checked here and fails at once if the item id opened a
        // different screen.
        return activity to activity.supportFragmentManager.findFragmentByTag("SlideFrameLayout") as F
    }

    /**
     * Each id must name an EditText under root; a missing one makes findViewById return null and
     * setText throw.
     */
    private fun fill(root: View, vararg fields: Pair<Int, String>) {
        for ((id, text) in fields) root.findViewById<EditText>(id).setText(text)
    }

    @Test
    fun teamsListInternationalWomenAndT20LeagueTeamsPagedAndSearchedFromThreeLetters() {
        val (activity, teams) = sideMenu<BrowseTeamFragment>(2)
        assertEquals("Browse Team", activity.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertEquals(listOf("International", "Women", "T20 Leagues"), (0..2).map { teams.tabs.getTabAt(it)!!.text.toString() })
        val international = teams.pageAdapter.getItem(0) as InternationalBrowseTeam
        // The list fills from a Volley answer, so its count is polled rather than read straight
        // after setup.
        waitFor { international.adapter.itemCount == 6 }
        assertEquals(listOf("India", "Australia", "England", "Pakistan", "New Zealand", "South Africa"), texts(international.view!!, R.id.title))
        teams.viewPager.currentItem = 1
        val women = teams.pageAdapter.getItem(1) as WomanBrowseTeam
        waitFor { women.adapter.itemCount == 3 }
        assertEquals(listOf("India Women", "Australia Women", "England Women"), texts(women.view!!, R.id.title))

        teams.viewPager.currentItem = 2
        val leagues = teams.pageAdapter.getItem(2) as BrowseTeamT20Leagues
        waitFor { leagues.adapter.itemCount == 11 } // the first ten and the loading row
        assertEquals(listOf("Mumbai Indians", "Chennai Super Kings"), texts(leagues.recyclerView, R.id.title).take(2))
        // Two letters start no search: the check on searchTeamAdapter being 0 further down relies
        // on this query staying below three letters.
        leagues.searchView.setQuery("Sy", false)
        // A next page that fails is asked for again on the next scroll.
        val toasts = ShadowToast.shownToastCount()
        // Scrolling to the end with no server asks for the next page, which fails and shows a
        // toast, so the toast count growing past its earlier value marks the failure.
        withoutServer {
            leagues.recyclerView.scrollBy(0, 10000)
            waitFor { ShadowToast.shownToastCount() > toasts }
        }
        // Scrolling back up and down again lets the list ask for the same page once more; a count
        // of 12 shows that the retried page was appended.
        leagues.recyclerView.scrollBy(0, -100)
        leagues.recyclerView.scrollBy(0, 10000)
        waitFor { leagues.adapter.itemCount == 12 }
        // A second scroll lays out the new rows, so the last shown title comes from the appended
        // page.
        leagues.recyclerView.scrollBy(0, 10000)
        assertEquals("Sydney Thunder", texts(leagues.recyclerView, R.id.title).last())
        assertEquals(0, leagues.searchTeamAdapter.itemCount)
        leagues.searchView.setQuery("Syd", false)
        waitFor { leagues.searchTeamAdapter.itemCount > 0 }
        assertEquals(listOf("Sydney Sixers", "Sydney Thunder"), texts(leagues.searchRecyclerView, R.id.title))
        // The adapter's own Filter narrows the "Syd" results, two titles, down to the one that
        // matches "six".
        leagues.searchTeamAdapter.filter.filter("six")
        waitFor { leagues.searchTeamAdapter.itemCount == 1 }
        assertEquals(listOf("Sydney Sixers"), texts(leagues.searchRecyclerView, R.id.title))
        leagues.searchView.setQuery("", false)
        waitFor { leagues.searchTeamAdapter.itemCount == 0 }

        // Back on pages that the pager had let go, each list is shown once and from its first page.
        teams.viewPager.currentItem = 0
        // Waiting for the loader first ensures that any second load has finished, so a count of 6
        // rather than 12 shows that the rows were not added twice.
        waitFor { international.progressBarLoader.visibility == View.GONE }
        assertEquals(6, international.adapter.itemCount)
        teams.viewPager.currentItem = 2
        // A count of 11 again, ten rows plus the loading row, with Mumbai Indians first, shows
        // that paging restarted at page one and did not continue after the second page.
        waitFor { leagues.adapter.itemCount == 11 }
        assertEquals(listOf("Mumbai Indians", "Chennai Super Kings"), texts(leagues.recyclerView, R.id.title).take(2))
    }

    @Test
    fun playersListAndSearchFromThreeLettersAndATapOpensTheProfile() {
        val (activity, players) = sideMenu<BrowsePlayerFragment>(3)
        // "pr" has two letters, so only the main player list loads its ten rows and the search
        // adapter stays empty.
        players.searchView.setQuery("pr", false)
        waitFor { players.playerAdapter.itemCount == 10 }
        // Names and countries alternate because texts keeps layout order across both ids in each
        // row.
        assertEquals(listOf("Arjun Rao", "India", "Vikram Sethi", "India"), texts(players.playerRecyclerView, R.id.playerName, R.id.countryName).take(4))
        assertEquals(0, players.searchPlayerAdapter.itemCount)
        players.searchView.setQuery("pri", false)
        waitFor { players.searchPlayerAdapter.itemCount > 0 }
        assertEquals(listOf("Nathan Price", "Priya Sharma"), texts(players.searchRecyclerView, R.id.textName))
        players.searchPlayerAdapter.filter.filter("priy")
        waitFor { players.searchPlayerAdapter.itemCount == 1 }
        assertEquals(listOf("Priya Sharma"), texts(players.searchRecyclerView, R.id.textName))
        players.searchView.setQuery("", false)
        waitFor { players.searchPlayerAdapter.itemCount == 0 }

        // tap finds the shown title and walks up to the first ancestor that has a click listener,
        // which is the row.
        tap(players.playerRecyclerView, "Arjun Rao")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SupportTabActivity::class.java.name, intent.component!!.className)
        // The extra keys are read as the activity writes them, "playlerName" included.
        assertEquals(listOf("1001", "Arjun Rao"), listOf(intent.getStringExtra("pid"), intent.getStringExtra("playlerName")))
        // The started intent is replayed into a new activity, as the system would do when acting
        // on it.
        val profile = Robolectric.buildActivity(SupportTabActivity::class.java, intent).setup().get()
        assertEquals("Arjun Rao", profile.findViewById<Toolbar>(R.id.toolbar).title.toString())
        val detail = profile.supportFragmentManager.findFragmentByTag("SupportFrameLayout") as BrowsePlayerInnerDetailFragment
        // The three tabs appear only after the profile answer arrives, so the adapter count is
        // polled.
        waitFor { detail.pageAdapter.count == 3 }
        assertEquals(listOf("Info", "Batting", "Bowling"), (0..2).map { detail.tabs.getTabAt(it)!!.text.toString() })
        // Selecting the tab first makes the pager create that page, so view!! is not null when it
        // is read.
        val page = { i: Int -> detail.viewPager.currentItem = i; detail.pageAdapter.getItem(i).view!! }
        assertEquals(listOf("Arjun Rao", "14-06-1990", "India", "Batsman", "9", "Right Hand Bat", "Right-arm offbreak"),
            texts(page(0), R.id.player_name, R.id.born, R.id.country_name, R.id.role, R.id.player_rating, R.id.batting_style, R.id.bowling_style))
        // Formats with no figures show "-", here T20I matches and runs.
        assertEquals(listOf("61", "182", "78", "-", "4480", "8412", "2510", "-"),
            texts(page(1), R.id.test_matches, R.id.odi_matches, R.id.t20_matches, R.id.t20i_matches, R.id.test_runs, R.id.odi_runs, R.id.t20_runs, R.id.t20i_runs))
        assertEquals(listOf("0", "2", "1", "-"), texts(page(2), R.id.test_wickets, R.id.odi_wickets, R.id.t20_wickets, R.id.t20i_wickets))

        // Re-created as on a rotation, the profile shows one set of tabs and its pages again.
        val again = Robolectric.buildActivity(SupportTabActivity::class.java, intent).setup().recreate().get()
        val frame = again.findViewById<View>(R.id.support_tab_frame_layout)
        waitFor { texts(frame, R.id.player_name) == listOf("Arjun Rao") }
        // Exactly one shown TabLayout after re-creation shows that the tabs were not added a
        // second time.
        assertEquals(1, shownViews(frame).count { it.id == R.id.tabs })
    }

    @Test
    fun teamsScreenRecreatedAsOnARotationShowsItsPages() {
        // Same as the first test's start, but the fragment comes from the re-created activity.
        val (_, teams) = sideMenu<BrowseTeamFragment>(2, recreate = true)
        val international = teams.pageAdapter.getItem(0) as InternationalBrowseTeam
        waitFor { international.adapter.itemCount == 6 }
        assertEquals("India", texts(international.view!!, R.id.title)[0])
    }

    // A request that fails hides the loader of each list and of the player's profile.
    @Test
    fun aFailedRequestHidesTheLoaders() = withoutServer {
        val (_, teams) = sideMenu<BrowseTeamFragment>(2)
        val international = teams.pageAdapter.getItem(0) as InternationalBrowseTeam
        val women = teams.pageAdapter.getItem(1) as WomanBrowseTeam
        waitFor { international.progressBarLoader.visibility == View.GONE && women.progressBarLoader.visibility == View.GONE }
        teams.viewPager.currentItem = 2
        // The league page is checked through its main_progress view, looked up by id in the page's
        // view.
        val leagues = teams.pageAdapter.getItem(2).view!!.findViewById<View>(R.id.main_progress)
        waitFor { leagues.visibility == View.GONE }
        val (_, players) = sideMenu<BrowsePlayerFragment>(3)
        waitFor { players.progressBarLoader.visibility == View.GONE }
        // Only pid is put, which is enough to start the profile request that will fail.
        val intent = Intent(RuntimeEnvironment.getApplication(), SupportTabActivity::class.java).putExtra("itemSerialId", 3).putExtra("pid", "1001")
        val profile = Robolectric.buildActivity(SupportTabActivity::class.java, intent).setup().get()
        val detail = profile.supportFragmentManager.findFragmentByTag("SupportFrameLayout") as BrowsePlayerInnerDetailFragment
        waitFor { detail.progressBarLoader.visibility == View.GONE }
    }

    @Test
    fun rankingsShowBatsmenBowlersAllRoundersAndTeamsForEachFormat() {
        val (_, rankings) = sideMenu<RankingFragment>(4)
        // The four ranking tabs are added only after the rankings answer arrives.
        waitFor { rankings.pageAdapter.count == 4 }
        assertEquals(listOf("Batsmen", "Bowlers", "All-rounders", "Team"), (0..3).map { rankings.tabs.getTabAt(it)!!.text.toString() })
        val expected = listOf(
            listOf("1 Arjun Rao IND 868 2 Liam Carter AUS 842 3 George Pembroke ENG 815", "1 Liam Carter AUS 901 2 Arjun Rao IND 877",
                "1 Vikram Sethi IND 812 2 George Pembroke ENG 790"),
            listOf("1 Imran Qureshi IND 722 2 Nathan Price AUS 705", "1 Nathan Price AUS 830 2 Imran Qureshi IND 798",
                "1 Toby Marsh ENG 688 2 Harsh Chauhan IND 671"),
            listOf("1 Oliver Hartley ENG 356 2 Sameer Kulkarni IND 301", "1 Tom Brennan AUS 402 2 Oliver Hartley ENG 388",
                "1 Oliver Hartley ENG 298 2 Aditya Menon IND 265"),
            listOf("1 India 6321 121 2 England 6101 119 3 Australia 5590 108", "1 India 3631 116 2 Australia 3199 108",
                "1 England 6847 263 2 India 6592 260"))
        for (i in 0..3) {
            rankings.viewPager.currentItem = i
            // settle lets the newly selected page lay out its rows before they are read.
            settle()
            val page = rankings.pageAdapter.getItem(i).view!!
            // withIndex pairs each format with its column in expected: 0 ODI, 1 Test, 2 T20.
            for ((f, format) in listOf(R.id.odi, R.id.test, R.id.t20).withIndex()) {
                page.findViewById<TextView>(format).performClick()
                // The shown cells of every row are joined in layout order; for example, Batsmen
                // under ODI gives "1 Arjun Rao IND 868 2 Liam Carter AUS 842 3 George Pembroke ENG
                // 815".
                assertEquals(expected[i][f], texts(page, R.id.rank, R.id.player_name, R.id.country_name, R.id.rating, R.id.points).joinToString(" "))
            }
        }
        // Pages the pager let go of come back with their ODI rows, each once.
        for (i in listOf(2, 1, 0, 1)) { rankings.viewPager.currentItem = i; settle() }
        // Each re-created page is expected to show column 0, the ODI rows, whatever format was
        // clicked before it was let go.
        assertEquals(expected.take(3).map { it[0] },
            (0..2).map { texts(rankings.pageAdapter.getItem(it).view!!, R.id.rank, R.id.player_name, R.id.country_name, R.id.rating, R.id.points).joinToString(" ") })
        for (i in listOf(2, 3)) { rankings.viewPager.currentItem = i; settle() }
        assertEquals(expected[3][0], texts(rankings.pageAdapter.getItem(3).view!!, R.id.rank, R.id.player_name, R.id.country_name, R.id.rating, R.id.points).joinToString(" "))
    }

    // After a rotation the rankings show their pages again; a failed load hides the loader.
    @Test
    fun rankingsShowTheirPagesAfterARotationAndAFailedLoadHidesTheLoader() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SideMenuActivity::class.java).putExtra("itemSerialId", 4)
        val controller = Robolectric.buildActivity(SideMenuActivity::class.java, intent).setup()
        // The first load must finish before re-creation, so that the check afterwards is about the
        // new instance showing its pages.
        waitFor { (controller.get().supportFragmentManager.findFragmentByTag("SlideFrameLayout") as RankingFragment).pageAdapter.count == 4 }
        val rankings = controller.recreate().get().supportFragmentManager.findFragmentByTag("SlideFrameLayout") as RankingFragment
        waitFor { rankings.pageAdapter.count == 4 }
        assertEquals("1 Arjun Rao IND 868 2 Liam Carter AUS 842 3 George Pembroke ENG 815",
            texts(rankings.pageAdapter.getItem(0).view!!, R.id.rank, R.id.player_name, R.id.country_name, R.id.rating, R.id.points).joinToString(" "))

        withoutServer {
            // A fresh rankings screen opened with no server must still hide its loader once the
            // request fails.
            val (_, failed) = sideMenu<RankingFragment>(4)
            waitFor { failed.progressBarLoader.visibility == View.GONE }
        }
    }

    @Test
    fun newsListsTheFeedAndATapOpensTheArticle() {
        val (activity, news) = sideMenu<NewsFragment>(5)
        assertEquals("News", activity.findViewById<Toolbar>(R.id.toolbar).title.toString())
        // The feed answer holds two items, so a count of 2 means the list is complete.
        waitFor { news.adapter.itemCount == 2 }
        assertEquals(listOf("Women's series dates announced", "New coach for the academy"), texts(news.recyclerView, R.id.title))
        tap(news.recyclerView, "New coach for the academy")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The opened link ends in the item's id and its title as it stands, spaces included.
        assertEquals("https://www.news-portal.example/cricket-news/206/New coach for the academy", intent.data.toString())
    }

    @Test
    fun academyFormTakesACountryFromTheListIsPostedAndClearedAndInfoOpensTheAcademyPage() {
        val (activity, academy) = sideMenu<CricplexAcademyFragment>(8)
        val form = academy.view!!
        // The country list comes from the server, so the form waits for its 12 entries before a
        // country can be checked.
        waitFor { academy.country.adapter?.count == 12 }
        // "Narnia" is not among the fetched countries, so the first send is expected to be
        // refused.
        fill(form, R.id.name to "Asha Rao", R.id.email to "asha@example.com", R.id.phone to "9876543210",
            R.id.country to "Narnia", R.id.city to "Pune", R.id.msg to "Trials for under-16?")
        val server = startServer()
        // The server is shared across tests, so posted forms are counted from this point rather
        // than from zero.
        val sent = server.forms.size
        form.findViewById<Button>(R.id.send).performClick()
        // The refusal shows a toast, and the form count checked further down shows that nothing
        // was posted for it.
        assertEquals("Country is not valid.", ShadowToast.getTextOfLatestToast())
        form.findViewById<AutoCompleteTextView>(R.id.country).setText("India")
        form.findViewById<Button>(R.id.send).performClick()
        // The name field being cleared marks that the post has come back.
        waitFor { form.findViewById<EditText>(R.id.name).text.isEmpty() }
        assertEquals(sent + 1, server.forms.size)
        assertEquals(mapOf("form" to "academy", "name" to "Asha Rao", "email" to "asha@example.com", "phone" to "9876543210",
            "country" to "India", "city" to "Pune", "message" to "Trials for under-16?"), server.forms.last())
        assertEquals(listOf("", "", "", "", "", ""), listOf(R.id.name, R.id.email, R.id.phone, R.id.country, R.id.city, R.id.msg)
            .map { form.findViewById<EditText>(it).text.toString() })
        assertEquals("Thank you, we will get back to you soon.", ShadowToast.getTextOfLatestToast())

        val info = activity.findViewById<View>(R.id.info)
        assertTrue(info.isShown)
        info.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("Info", intent.getStringExtra("news"))
    }

    @Test
    fun academyWithoutItsServerHidesTheLoaderFetchesTheCountriesAgainOnSendAndStopsItsQueues() {
        // Counts the live Volley NetworkDispatcher threads, so that queues left running show up as
        // extra threads.
        val dispatchers = { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher } }
        val before = dispatchers()
        val academy = withoutServer {
            sideMenu<CricplexAcademyFragment>(8).second.also {
                // The exact toast text, leading space included, marks that the country request
                // failed.
                waitFor { ShadowToast.getTextOfLatestToast() == " Something went wrong .Please try again." }
            }
        }
        val form = academy.view!!
        fill(form, R.id.name to "Asha Rao", R.id.email to "asha@example.com", R.id.phone to "9876543210",
            R.id.country to "India", R.id.city to "Pune", R.id.msg to "Trials for under-16?")
        val send = form.findViewById<Button>(R.id.send)
        // Sending with the server back asks for the country list again, so the form waits for the
        // 12 entries.
        send.performClick()
        waitFor { academy.country.adapter?.count == 12 }
        withoutServer {
            // This send fails against the dead port; the loader must still be hidden afterwards.
            send.performClick()
            waitFor { academy.progressBarLoader.visibility == View.GONE }
        }
        // A failed post leaves the fields as they were, unlike a successful one, which clears
        // them.
        assertEquals("Trials for under-16?", form.findViewById<EditText>(R.id.msg).text.toString())
        // Dropping back to the starting thread count shows that the screen's request queues were
        // stopped.
        waitFor { dispatchers() <= before }
    }

    @Test
    fun premierLeagueFormIsPostedAndCleared() {
        val (_, league) = sideMenu<CricplexPremierLeagueFragment>(9)
        val form = league.view!!
        // This form has no country field, so nothing is checked against a list before it is
        // posted.
        fill(form, R.id.name to "Ravi Kumar", R.id.email to "ravi@example.com", R.id.phone to "9123456780", R.id.msg to "Team of 15")
        val server = startServer()
        val sent = server.forms.size
        form.findViewById<Button>(R.id.send).performClick()
        waitFor { form.findViewById<EditText>(R.id.name).text.isEmpty() }
        // One more stored form, with the fields below, shows that exactly one post was made.
        assertEquals(sent + 1, server.forms.size)
        assertEquals(mapOf("form" to "premier-league", "name" to "Ravi Kumar", "email" to "ravi@example.com", "phone" to "9123456780",
            "message" to "Team of 15"), server.forms.last())
        assertEquals(listOf("", "", "", ""), listOf(R.id.name, R.id.email, R.id.phone, R.id.msg).map { form.findViewById<EditText>(it).text.toString() })
    }
}
