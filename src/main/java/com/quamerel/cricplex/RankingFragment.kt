/*
 * Downloads cricket ranking data over a web request and shows it in four swipeable tabs: batsmen,
 * bowlers, all-rounders and teams. The flow runs from onCreate, which reads itemSerialId from the
 * arguments, to onCreateView, which binds the views, creates the adapter and starts loadInfo. A
 * successful response fills twelve lists, one for each category and format. sendDataToFragment
 * then packs those lists into arguments for the four page fragments and attaches them to the
 * pager. getDateComparison is a separate helper that compares a date string with today's date.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.PageAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.Rankings
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import org.json.JSONObject

/**
 * Holds the views bound in onCreateView and the twelve ranking lists. The lists are filled by the
 * network callback and then read by sendDataToFragment.
 */
class RankingFragment : Fragment() {
    lateinit var progressBarLoader: ProgressBar
    lateinit var viewPager: ViewPager
    lateinit var tabs: TabLayout
    lateinit var pageAdapter: PageAdapter
    /**
     * Stays 0 when the fragment is created without arguments. It is forwarded to every tab in the
     * shared bundle.
     */
    var itemSerialId: Int = 0
    /**
     * The list objects themselves are never replaced, only cleared and refilled, so the references
     * handed to the tabs stay the same.
     */
    var odiBatsmenList = ArrayList<Rankings>()
    var testsBatsmenList = ArrayList<Rankings>()
    var t20sBatsmenList = ArrayList<Rankings>()

    var odiBowlerList = ArrayList<Rankings>()
    var testBowlerList = ArrayList<Rankings>()
    var t20sBowlerList = ArrayList<Rankings>()

    var odiAllrounderaList = ArrayList<Rankings>()
    var testAllrounderaList = ArrayList<Rankings>()
    var t20sAllrounderaList = ArrayList<Rankings>()

    /**
     * For team entries, the second Rankings field holds the team's points rather than a player
     * name.
     */
    var odiTeamList = ArrayList<Rankings>()
    var testTeamList = ArrayList<Rankings>()
    var t20sTeamList = ArrayList<Rankings>()

    companion object {
        val PAGE_NUM = "PAGE_NUM"
        // The key "itemSerialId" must match the key read back in onCreate, or the id silently
        // falls back to 0.
        fun newInstance(itemSerialId: Int): RankingFragment {
            val rankingFragment = RankingFragment()
            val args = Bundle()
            args.putInt("itemSerialId", itemSerialId)
            rankingFragment.arguments = args
            return rankingFragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar!!.title = getString(R.string.icc_ranking)
        }
        // Arguments are null only when the fragment was built without newInstance.
        if (arguments != null) {
            itemSerialId = arguments!!.getInt("itemSerialId")
            Log.d("browseSeries", "itemSerialId=$itemSerialId")
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_tab_layout, container, false)

        // The adapter uses this fragment's own fragment manager, so the page fragments belong to
        // this fragment and go with it.
        pageAdapter= PageAdapter(childFragmentManager)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        viewPager = view.findViewById(R.id.view_pager)
        tabs = view.findViewById(R.id.tabs)
        tabs.minimumWidth=0;


        // Runs only after every lateinit view and the adapter are assigned, because the response
        // callback touches progressBarLoader, pageAdapter, viewPager and tabs.
        loadInfo()
        return view
    }

    /**
     * Called only from a successful response, after all twelve lists are filled. It builds a new
     * set of pages for the adapter created in the current onCreateView.
     */
    private fun sendDataToFragment() {
        // One bundle is shared by all tabs, so each later tab also carries the earlier lists
        var bundle = Bundle()
        bundle.putInt("itemSerialId", itemSerialId)
        bundle.putParcelableArrayList("odiBatsmenList",this.odiBatsmenList)
        bundle.putParcelableArrayList("testsBatsmenList",this.testsBatsmenList)
        bundle.putParcelableArrayList("t20sBatsmenList",this.t20sBatsmenList)
        // Assigning arguments right after newInstance replaces whatever bundle newInstance set.
        // The tab therefore reads itemSerialId and the lists only from this bundle.
        var rankingBatsmanFragment= RankingBatsmanFragment.newInstance(0)
        rankingBatsmanFragment.arguments  =bundle


        bundle.putParcelableArrayList("odiBowlerList",this.odiBowlerList)
        bundle.putParcelableArrayList("testBowlerList",this.testBowlerList)
        bundle.putParcelableArrayList("t20sBowlerList",this.t20sBowlerList)
        var rankingBowlerFragment=RankingBowlerFragment.newInstance(1)
        rankingBowlerFragment.arguments=bundle


        bundle.putParcelableArrayList("odiAllrounderaList",this.odiAllrounderaList)
        bundle.putParcelableArrayList("testAllrounderaList",this.testAllrounderaList)
        bundle.putParcelableArrayList("t20sAllrounderaList",this.t20sAllrounderaList)
        var rankingAllrounderFragment=RankingAllrounderFragment.newInstance(2)
        rankingAllrounderFragment.arguments  =bundle

        bundle.putParcelableArrayList("odiTeamList",this.odiTeamList)
        bundle.putParcelableArrayList("testTeamList",this.testTeamList)
        bundle.putParcelableArrayList("t20sTeamList",this.t20sTeamList)
        var teamsFragment=RankingTeamsFragment.newInstance(3)
        teamsFragment.arguments=bundle


        // Pages are added in the same order as the indices 0 to 3 passed to each newInstance, so
        // tab position and index line up.
        pageAdapter.add(rankingBatsmanFragment, getString(R.string.batsmen))
        pageAdapter.add(rankingBowlerFragment, getString(R.string.bowlers))
        pageAdapter.add(rankingAllrounderFragment, getString(R.string.allrounder))
        pageAdapter.add(teamsFragment, getString(R.string.team))
        // The adapter must be set before setupWithViewPager, which creates one tab per adapter
        // page and uses each added title as the tab label.
        viewPager.adapter = pageAdapter
        tabs.setupWithViewPager(viewPager)
    }

    /**
     * Starts one GET request for the rankings. If the fragment has no context, no request is made
     * and the progress bar stays visible.
     */
    private fun loadInfo() {
        var context = context
        if (context != null) {
            val httpRequest = WebCommunication(context)
            val url = ConnectionURL.RANKINGS;
            Log.d("InternationalBrowse", "url=" + url)
            httpRequest.commonServiceForGet(url, null, object : VolleyResponseListener {
                // On failure the progress bar is hidden and no tabs appear.
                override fun onError(message: String) {
                    progressBarLoader.visibility = View.GONE
                }

                override fun onResponse(response: Any) {
                    // The response can arrive after the fragment has been removed. Without this
                    // guard, getString in sendDataToFragment would throw IllegalStateException on
                    // a detached fragment.
                    if (!isAdded) return
                    Log.d("Live", "onResponse")
                    // A response that is not a JSONObject throws ClassCastException here. A
                    // missing "status" key throws JSONException. Any status other than "ok" does
                    // nothing, which leaves the loader showing and no tabs.
                    val responseObject = response as JSONObject
                    val status = responseObject.getString("status")
                    if (status == "ok") {
                        // Emptied first, as every view creation loads again.
                        for (list in listOf(odiBatsmenList, testsBatsmenList, t20sBatsmenList, odiBowlerList, testBowlerList, t20sBowlerList,
                                odiAllrounderaList, testAllrounderaList, t20sAllrounderaList, odiTeamList, testTeamList, t20sTeamList)) list.clear()
                        // All categories sit under response.ranks. Each category object must
                        // contain "odis", "tests" and "t20s" arrays, or getJSONArray throws before
                        // any tab is built.
                        var jsonRankings = responseObject.getJSONObject("response").getJSONObject("ranks")
                        //Batsemen
                        val batemen = jsonRankings.getJSONObject("batsmen")
                        val odisBatsmen = batemen.getJSONArray("odis")
                        // The range 0..length-1 is empty when the array is empty, so no entries
                        // are added. For a length of 3, i takes the values 0, 1 and 2.
                        for (i in 0..odisBatsmen.length() - 1) {
                            val singleBatsmen = odisBatsmen.getJSONObject(i)
                            // Each entry needs the string keys rank, player, team and rating. One
                            // missing key throws JSONException out of onResponse, and the later
                            // lists and the tabs are never built.
                            odiBatsmenList.add(Rankings(singleBatsmen.getString("rank"), singleBatsmen.getString("player"), singleBatsmen.getString("team"), singleBatsmen.getString("rating")))

                        }
                        val testsBatsmen = batemen.getJSONArray("tests")
                        for (i in 0..testsBatsmen.length() - 1) {
                            val singleBatsmen = testsBatsmen.getJSONObject(i)
                            testsBatsmenList.add(Rankings(singleBatsmen.getString("rank"), singleBatsmen.getString("player"), singleBatsmen.getString("team"), singleBatsmen.getString("rating")))

                        }
                        val t20sBatsmen = batemen.getJSONArray("t20s")
                        for (i in 0..t20sBatsmen.length() - 1) {
                            val singleBatsmen = t20sBatsmen.getJSONObject(i)
                            t20sBatsmenList.add(Rankings(singleBatsmen.getString("rank"), singleBatsmen.getString("player"), singleBatsmen.getString("team"), singleBatsmen.getString("rating")))

                        }

                        //Bowlers
                        val bowler = jsonRankings.getJSONObject("bowlers")
                        // Bowlers are parsed with the same three-format pattern and the same four
                        // keys as batsmen.
                        val odisBowler = bowler.getJSONArray("odis")
                        for (i in 0..odisBowler.length() - 1) {
                            val singleBowler = odisBowler.getJSONObject(i)
                            odiBowlerList.add(Rankings(singleBowler.getString("rank"), singleBowler.getString("player"), singleBowler.getString("team"), singleBowler.getString("rating")))

                        }
                        val testsBowler = bowler.getJSONArray("tests")
                        for (i in 0..testsBowler.length() - 1) {
                            val singleBowler = testsBowler.getJSONObject(i)
                            testBowlerList.add(Rankings(singleBowler.getString("rank"), singleBowler.getString("player"), singleBowler.getString("team"), singleBowler.getString("rating")))

                        }
                        val t20sBowler = bowler.getJSONArray("t20s")
                            for (i in 0..t20sBowler.length() - 1) {
                                val singleBowler = t20sBowler.getJSONObject(i)
                                t20sBowlerList.add(Rankings(singleBowler.getString("rank"), singleBowler.getString("player"), singleBowler.getString("team"), singleBowler.getString("rating")))

                            }

                        //Allrounder
                        val allRounder = jsonRankings.getJSONObject("all-rounders")
                        // The JSON key for this category is "all-rounders" with a hyphen, unlike
                        // the camel-case field names.
                        val odisAllrounder = allRounder.getJSONArray("odis")
                        for (i in 0..odisAllrounder.length() - 1) {
                            val singleallrounder = odisAllrounder.getJSONObject(i)
                            odiAllrounderaList.add(Rankings(singleallrounder.getString("rank"), singleallrounder.getString("player"), singleallrounder.getString("team"), singleallrounder.getString("rating")))

                        }
                        val testsAllrounder = allRounder.getJSONArray("tests")
                        for (i in 0..testsAllrounder.length() - 1) {
                            val singleallrounder = testsAllrounder.getJSONObject(i)
                            testAllrounderaList.add(Rankings(singleallrounder.getString("rank"), singleallrounder.getString("player"), singleallrounder.getString("team"), singleallrounder.getString("rating")))

                        }
                        val t20sAllrounder = allRounder.getJSONArray("t20s")
                        for (i in 0..t20sAllrounder.length() - 1) {
                            val singleallrounder = t20sAllrounder.getJSONObject(i)
                            t20sAllrounderaList.add(Rankings(singleallrounder.getString("rank"), singleallrounder.getString("player"), singleallrounder.getString("team"), singleallrounder.getString("rating")))

                            }

                        //Teams
                        val teams = jsonRankings.getJSONObject("teams")
                        val odisTeams = teams.getJSONArray("odis")
                        for (i in 0..odisTeams.length() - 1) {
                            val singleTeams = odisTeams.getJSONObject(i)
                            // Team entries are read with "points" in place of "player". A team
                            // entry without "points" throws just as a player entry without
                            // "player" would.
                            odiTeamList.add(Rankings(singleTeams.getString("rank"), singleTeams.getString("points"), singleTeams.getString("team"), singleTeams.getString("rating")))

                        }
                        val testsTeams = teams.getJSONArray("tests")
                        for (i in 0..testsTeams.length() - 1) {
                            val singleTeams = testsTeams.getJSONObject(i)
                            testTeamList.add(Rankings(singleTeams.getString("rank"), singleTeams.getString("points"), singleTeams.getString("team"), singleTeams.getString("rating")))

                        }
                        val t20sTeams = teams.getJSONArray("t20s")
                        for (i in 0..t20sTeams.length() - 1) {
                            val singleTeams = t20sTeams.getJSONObject(i)
                            t20sTeamList.add(Rankings(singleTeams.getString("rank"), singleTeams.getString("points"), singleTeams.getString("team"), singleTeams.getString("rating")))

                        }

                        // The loader is hidden only on this successful path. Hiding it before
                        // building the tabs means the pager appears in its place.
                        progressBarLoader.visibility=View.GONE
                        sendDataToFragment()
                    }
                }

            })

        }


    }

    /**
     * Formats today as yyyy-MM-dd and parses that text back, which drops the time of day. Both
     * dates then fall at midnight and compare by calendar day only. parse throws ParseException
     * when endDate does not match the pattern.
     */
    @Throws(ParseException::class)
    fun getDateComparison(endDate: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val todayDate = sdf.format(Calendar.getInstance().time)
        Log.d("todateDate","todayDate="+todayDate)
        val d1 = sdf.parse(todayDate)
        val d2 = sdf.parse(endDate)
        // Returns true when endDate is today or later. An endDate equal to today gives compareTo 0
        // and returns true, while the day before today gives a negative result and returns false.
        return if (d2.compareTo(d1) >= 0) {
            true

        } else {
            false
        }
    }
}
