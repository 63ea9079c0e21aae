/*
 * Checks the series browser opened from the side menu, the series detail with its schedule and
 * squads, a team's squad, and the IPL and World Cup screens, each read through its pager pages.
 * The fixture dates series by day offsets from today. month turns the same offsets into headers
 * from today's UTC date, so the expectations hold on any run date. Tests start screens through
 * start or seriesScreen, wait for the pager to hold its pages, move it with tab or show, and read
 * row texts in order with texts. Failing paths run inside withoutServer and end on the loader
 * being hidden.
 */
package com.quamerel.cricplex

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import com.quamerel.cricplex.Adapters.BrowseSeriesMonthListAdapter
import com.quamerel.cricplex.Models.BrowseSeriesDetail
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.Month
import java.time.ZoneOffset

// A tall screen, so that every row of the lists is laid out.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class SeriesTest {
    /**
     * The current test's application, used to build intents and adapter views.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun server() { startServer() }

    /**
     * Int extras are put as ints and all others are cast to String, so any other value type throws
     * ClassCastException.
     */
    private fun <A : Activity> start(type: Class<A>, vararg extras: Pair<String, Any>): A {
        val intent = Intent(app, type)
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as String)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The month header of the day [days] from today, as the server dates it. */
    private fun month(days: Long) = LocalDate.now(ZoneOffset.UTC).plusDays(days).let { "${it.month.name} ${it.year}" }

    /** The series screen, or that screen re-created as on a rotation. */
    private fun seriesScreen(recreate: Boolean = false): Pair<SideMenuActivity, BrowseSeriesFragment> {
        // Serial id 1 opens the series browser inside the side menu screen.
        val controller = Robolectric.buildActivity(SideMenuActivity::class.java, Intent(app, SideMenuActivity::class.java).putExtra("itemSerialId", 1)).setup()
        // recreate() destroys the screen and builds a new one from its saved state. get() then
        // returns the new activity, so the fragment is looked up on it.
        val activity = (if (recreate) controller.recreate() else controller).get()
        val series = activity.supportFragmentManager.findFragmentByTag("SlideFrameLayout") as BrowseSeriesFragment
        // Three pages, one per tab, mark the seasons as loaded.
        waitFor { series.pageAdapter.count == 3 }
        return activity to series
    }

    private fun BrowseSeriesFragment.tab(i: Int): View {
        // Setting the item and then settling lets the page be created and laid out before its view
        // is read.
        viewPager.currentItem = i
        settle()
        return pageAdapter.getItem(i).view!!
    }

    @Test
    fun seriesTabsGroupByMonthAndATapOpensTheSeries() {
        val (activity, series) = seriesScreen()
        assertEquals("Browse Series", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("International", "T20 Leagues", "Women"), (0..2).map { series.tabs.getTabAt(it)!!.text.toString() })
        // Headers and titles are read in shown order, so each header comes just before its month's
        // series. Positive offsets such as 62 and 34 are months still ahead.
        assertEquals(listOf(month(-60), "India tour of Australia 2018-19", month(-20), "ICC Cricket World Cup 2019"),
            texts(series.tab(0), R.id.monthName, R.id.title))
        assertEquals(listOf(month(-40), "Big Bash League 2018-19", month(-5), "Indian Premier League 2019", month(62), "Karnataka Premier League 2019"),
            texts(series.tab(1), R.id.monthName, R.id.title))
        assertEquals(listOf(month(-45), "Women's T20 Tri-Series 2018-19", month(34), "Australia Women tour of India 2019"),
            texts(series.tab(2), R.id.monthName, R.id.title))

        // Tapping the World Cup row starts the series detail with competition 3001, its title and
        // serial id 1.
        tap(series.tab(0), "ICC Cricket World Cup 2019")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BrowseSeriesInnerActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf("3001", "ICC Cricket World Cup 2019"), listOf(intent.getStringExtra("cid"), intent.getStringExtra("title")))
        assertEquals(1, intent.getIntExtra("itemSerialId", 0))
    }

    // Two series of one month share its header, a series that has ended is left out, and every month has its name.
    @Test
    fun seriesOfAMonthShareItsHeaderEndedSeriesAreLeftOutAndEachMonthIsNamed() {
        // The new series must fall in the month of day -45. If that day is not the 1st, day -46
        // shares its month. If it is the 1st, day -46 falls in the month before, so day -44 is
        // used.
        val asiaCup = if (LocalDate.now(ZoneOffset.UTC).minusDays(45).dayOfMonth > 1) -46L else -44L // another day of the month of day -45
        withServer({ data ->
            val comps = data.getJSONArray("competitions")
            // A copy of competition 5 with a new id and title that ends 20 days ahead, so it is
            // current and joins the women's tab.
            comps.put(JSONObject(comps.getJSONObject(5).toString()).put("id", "3007").put("title", "Women's Asia Cup 2018-19").put("start", asiaCup).put("end", 20))
            // A copy of competition 0 that ended two days ago. The unchanged international list
            // below shows it is left out.
            comps.put(JSONObject(comps.getJSONObject(0).toString()).put("id", "3008").put("title", "Ended Cup 2019").put("start", -30).put("end", -2))
        }) {
            val (_, series) = seriesScreen()
            assertEquals(listOf(month(-60), "India tour of Australia 2018-19", month(-20), "ICC Cricket World Cup 2019"),
                texts(series.tab(0), R.id.monthName, R.id.title))
            // Both women's series share one header. Sorting them by start day gives the order they
            // must appear in under it.
            val sameMonth = listOf("Women's T20 Tri-Series 2018-19" to -45L, "Women's Asia Cup 2018-19" to asiaCup).sortedBy { it.second }.map { it.first }
            assertEquals(listOf(month(-45)) + sameMonth + listOf(month(34), "Australia Women tour of India 2019"),
                texts(series.tab(2), R.id.monthName, R.id.title))
        }

        val months = LinkedHashMap<String, ArrayList<BrowseSeriesDetail>>()
        // Twelve months keyed 2019-01 to 2019-12, each with one series, are fed to the adapter
        // directly.
        for (m in 1..12) "2019-%02d".format(m).let { months[it] = arrayListOf(BrowseSeriesDetail("1", "$it-01", "$it-09", "S")) }
        val adapter = BrowseSeriesMonthListAdapter(app, months)
        // Each position is bound to a fresh holder whose parent is a FrameLayout; only the header
        // text is read.
        val headers = (0..11).map { p -> adapter.onCreateViewHolder(FrameLayout(app), 0).also { adapter.onBindViewHolder(it, p) }.monthName.text.toString() }
        // The headers must run from December back to January, each named by month and year, none
        // left blank.
        assertEquals(Month.values().reversed().map { "$it 2019" }, headers)
    }

    @Test
    fun seriesScreenRecreatedAsOnARotationShowsItsTabs() {
        // A recreated screen must still fill its tabs; the T20 tab is read as the check.
        val (_, series) = seriesScreen(recreate = true)
        assertEquals(listOf(month(-40), "Big Bash League 2018-19", month(-5), "Indian Premier League 2019", month(62), "Karnataka Premier League 2019"),
            texts(series.tab(1), R.id.monthName, R.id.title))
    }

    // A failed request of the first season, or of the second, hides the loader.
    @Test
    fun aFailedSeasonRequestHidesTheLoader() {
        // When firstFails is true, the screen is created with no server, so the first season
        // request fails. When it is false, the first season loads and the second request fails.
        for (firstFails in listOf(true, false)) {
            // Started, so the first season is asked for; the second is asked for once it is in.
            val open = { Robolectric.buildActivity(SideMenuActivity::class.java, Intent(app, SideMenuActivity::class.java).putExtra("itemSerialId", 1)).create().start().get() }
            // withoutServer hands back the block's value, here the started activity.
            val activity = if (firstFails) withoutServer(open) else open()
            withoutServer {
                val series = activity.supportFragmentManager.findFragmentByTag("SlideFrameLayout") as BrowseSeriesFragment
                // Either failure must hide the loader and leave the pager with no pages.
                waitFor { series.progressBarLoader.visibility == View.GONE }
                assertEquals(0, series.pageAdapter.count)
            }
        }
    }

    @Test
    fun seriesDetailShowsItsScheduleAndSquads() {
        val activity = start(BrowseSeriesInnerActivity::class.java, "cid" to "3001", "title" to "ICC Cricket World Cup 2019", "itemSerialId" to 1)
        assertEquals("ICC Cricket World Cup 2019", activity.mToolbar.title)
        assertEquals(listOf("Schedule", "Squads"), (0..1).map { activity.tabs.getTabAt(it)!!.text.toString() })
        val schedule = activity.pageAdapter.getItem(0) as BrowseSeriesInnerDetailFragment
        // Three World Cup matches. Short names are read row by row, team 1 then team 2, hence the
        // pairs below.
        waitFor { schedule.adapter.itemCount == 3 }
        assertEquals(listOf("14th Match", "18th Match", "22nd Match"), texts(schedule.view!!, R.id.subtitle))
        assertEquals(listOf("IND", "AUS", "ENG", "AUS", "IND", "ENG"), texts(schedule.view!!, R.id.country_sort_name1, R.id.country_sort_name2))
        assertEquals("India won by 34 runs", texts(schedule.view!!, R.id.status_note)[0])

        // Tapping the first match opens the match centre with match 5001's extras.
        tap(schedule.view!!, "14th Match")
        assertOpensMatchCentre(shadowOf(activity).nextStartedActivity,
            listOf("5001", "101", "102", "IND", "AUS", "3001", "Completed"), listOf(1, 2, 2, 2))

        // The squads page loads once the pager moves to it.
        activity.viewPager.currentItem = 1
        val squads = activity.pageAdapter.getItem(1) as SquadsLeagueFragment
        waitFor { squads.adapter.itemCount == 6 }
        assertEquals(listOf("India", "Australia", "England", "Pakistan", "New Zealand", "South Africa"), texts(squads.view!!, R.id.text))
        tap(squads.view!!, "India")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SquadsPlayerDetailActivity::class.java.name, intent.component!!.className)
        // The squad screen gets team id 101 and competition id 3001.
        assertEquals(listOf("101", "3001"), listOf(intent.getStringExtra("teamId"), intent.getStringExtra("cId")))
    }

    // Issue 10: each row's role line is the text of the player's role code.
    @Test
    fun teamSquadGroupsPlayersByRoleAndAPlayerOpensTheProfile() {
        val activity = start(SquadsPlayerDetailActivity::class.java, "teamId" to "101", "cId" to "3001")
        // Four role groups. Each group's header is followed by its players, a name line then a
        // role line for each.
        waitFor { activity.adapter.itemCount == 4 }
        assertEquals(listOf("BOWLER", "Imran Qureshi", "Bowler", "Nikhil Yadav", "Bowler", "Pranav Joshi", "Bowler", "Harsh Chauhan", "Bowler",
            "ALLROUNDER", "Sameer Kulkarni", "Allrounder", "Aditya Menon", "Allrounder", "WICKETKEEPER BATSMEN", "Dev Nair", "WK & Batsman",
            "BATSMEN", "Arjun Rao", "Batsman", "Vikram Sethi", "Batsman", "Karan Malhotra", "Batsman", "Rahul Bhatt", "Batsman"),
            texts(activity.recyclerView, R.id.header, R.id.playerName, R.id.playerSpecification))

        // Opening a player passes serial 3 and player id 1004 to the support tab screen.
        tap(activity.recyclerView, "Dev Nair")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SupportTabActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra("itemSerialId", 0))
        assertEquals("1004", intent.getStringExtra("pid"))

        // A failed load hides the loader.
        withoutServer {
            val failed = start(SquadsPlayerDetailActivity::class.java, "teamId" to "101", "cId" to "3001")
            waitFor { failed.progressBarLoader.visibility == View.GONE }
        }
    }

    @Test
    fun iplAndWorldCupScreensShowTheScheduleNewsAndSquadsOfTheirCompetition() {
        // Each case is a five-item list destructured into its components. Its items are therefore
        // typed Any and cast where used.
        for ((serial, title, matches, news, teams) in listOf(
            listOf(1, "ICC Cricket World Cup 2019", listOf("14th Match", "18th Match", "22nd Match"),
                listOf("England post 292 at Lord's", "India beat Australia by 34 runs"), listOf("India", "Australia")),
            listOf(2, "Indian Premier League 2019", listOf("9th Match", "12th Match"),
                listOf("Chennai off to a quick start", "Mumbai chase 168 with 14 balls to spare"), listOf("Mumbai Indians", "Chennai Super Kings")))) {
            // serial is typed Any here, so it is cast for the Int overload of start.
            val activity = start(IPLWCActivity::class.java, "itemSerialId" to serial as Int)
            waitFor { activity.pageAdapter.count == 3 }
            assertEquals(title, activity.mToolbar.title)
            assertEquals(listOf("Schedule", "News", "Squads"), (0..2).map { activity.tabs.getTabAt(it)!!.text.toString() })
            val schedule = activity.pageAdapter.getItem(0) as BrowseSeriesInnerDetailFragment
            waitFor { schedule.adapter.itemCount == (matches as List<*>).size }
            assertEquals(matches, texts(schedule.view!!, R.id.subtitle))
            val newsPage = activity.pageAdapter.getItem(1) as NewsFragment
            waitFor { newsPage.adapter.itemCount == 2 }
            assertEquals(news, texts(newsPage.view!!, R.id.title))
            activity.viewPager.currentItem = 2
            val squads = activity.pageAdapter.getItem(2) as SquadsLeagueFragment
            // The World Cup has six squads and the IPL eight; only the first two names are
            // compared.
            waitFor { squads.adapter.itemCount == (if (serial == 1) 6 else 8) }
            assertEquals(teams, texts(squads.view!!, R.id.text).take(2))
        }
    }

    // The squads page, let go by the pager and shown again, hides its loader when the load fails and lists each team once.
    @Test
    fun iplSquadsShownAgainListEachTeamOnceAndAFailedLoadHidesTheLoader() {
        val activity = start(IPLWCActivity::class.java, "itemSerialId" to 1)
        waitFor { activity.pageAdapter.count == 3 }
        val squads = activity.pageAdapter.getItem(2) as SquadsLeagueFragment
        // show moves the pager and settles, so the page's view is made or let go before the next
        // step.
        val show = { page: Int -> activity.viewPager.currentItem = page; settle() }
        show(2)
        waitFor { squads.adapter.itemCount == 6 }
        // With the pager's default limit of one page either side, page 0 leaves page 2 out of
        // range, so showing it again reloads it.
        show(0)
        withoutServer {
            show(2)
            waitFor { squads.progressBarLoader.visibility == View.GONE }
        }
        show(0)
        // The second return with the server up must load without stacking onto the old rows: six,
        // not twelve.
        show(2)
        waitFor { squads.progressBarLoader.visibility == View.GONE }
        assertEquals(6, squads.adapter.itemCount)
    }
}
