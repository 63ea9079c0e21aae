/*
 * Fetches one player's stats with a single GET request, turns the JSON reply into BrowsePlayer
 * values, and shows them on three tabbed pages: info, batting and bowling. The player id goes from
 * newInstance through the arguments Bundle to onCreate, and onCreateView binds the views before
 * loadInfo sends the request. The response callback writes the profile and up to eight per-format
 * results into fields. sendDataToFragment then packs those fields into page arguments and attaches
 * the pages to the ViewPager. The views and adapter must be bound before the callback runs,
 * because it uses them to hide the loader and build the tabs.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import com.quamerel.cricplex.Adapters.PageAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.BrowsePlayer
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONException
import org.json.JSONObject

/**
 * The BrowsePlayer fields carry data from the network callback to sendDataToFragment, which reads
 * them once parsing ends.
 */
class BrowsePlayerInnerDetailFragment : Fragment() {
    /**
     * Created anew in each onCreateView and given pages only after an ok response, so until then
     * the ViewPager has no adapter.
     */
    lateinit var pageAdapter: PageAdapter
    /**
     * Visible from inflation until onError or an ok response hides it; a reply with any other
     * status leaves it showing.
     */
    lateinit var progressBarLoader: ProgressBar
    lateinit var tabs: TabLayout
    lateinit var viewPager: ViewPager
    /**
     * Put into the shared Bundle under the key playerInfoDetail for the info page.
     */
    var playerInfoDetail = BrowsePlayer()
    /**
     * Filled in onCreate from the itemSerialId argument, or 0 when that argument is absent.
     */
    private var itemSerialId: Int? = 0
    /**
     * The path segment of the stats request; it stays null when no pid argument was given, and
     * string concatenation then writes the text null into the URL.
     */
    private var pId: String? = null
    var matchId: String? = null

    /**
     * Each format, like playerInfoDetail above, starts as an empty BrowsePlayer and is replaced only
     * if the response holds it, so the pages always get a non-null value per key.
     */
    var testBatting = BrowsePlayer()
    var odiBatting = BrowsePlayer()
    var t20Batting = BrowsePlayer()
    var t20iBatting = BrowsePlayer()

    /**
     * Filled from the bowling object, which is read only after every batting format has parsed, so
     * a batting failure leaves all four bowling fields at their defaults.
     */
    var testBowling = BrowsePlayer()
    var odiBowling = BrowsePlayer()
    var t20Bowling = BrowsePlayer()
    var t20IBowling = BrowsePlayer()

    companion object {
        // Stores the values under itemSerialId and pid, the same keys onCreate reads back; apply
        // runs on the new fragment before it is returned.
        fun newInstance(itemSerialId: Int, pId: String) =
                BrowsePlayerInnerDetailFragment().apply {
                    val arguments = Bundle()
                    arguments.putInt("itemSerialId", itemSerialId)
                    arguments.putString("pid", pId)
                    this.arguments = arguments
                }

        val PAGE_NUM = "PAGE_NUM"
    }

    /**
     * Runs before onCreateView, so pId is set by the time loadInfo builds the URL.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment made without newInstance has no arguments and keeps the defaults: pId null
        // and itemSerialId 0.
        if (arguments != null) {
            matchId = arguments!!.getString("matchId", null)
            itemSerialId = arguments!!.getInt("itemSerialId", 0)
            pId = arguments!!.getString("pid", null)
        }
    }

    /**
     * Each call builds a fresh adapter and sends a new request, so rebuilding the view fetches the
     * stats again.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_tab_layout, container, false)
        // The pages belong to this fragment's child manager.
        pageAdapter = PageAdapter(childFragmentManager)
        viewPager = view.findViewById(R.id.view_pager)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        tabs = view.findViewById(R.id.tabs)
        // Fixed mode with fill gravity gives the three tabs equal widths across the bar, and the
        // minimum width of the bar is cleared to 0.
        tabs.minimumWidth = 0
        tabs.setTabMode(TabLayout.MODE_FIXED)
        tabs.setTabGravity(TabLayout.GRAVITY_FILL)
        // Called last because the response callback uses progressBarLoader, viewPager, tabs and
        // pageAdapter, which are lateinit and would throw if read before the assignments above.
        loadInfo()
        return view
    }

    /**
     * Returns nothing; all results land in the fields, and the tabs are built from inside the
     * response callback.
     */
    private fun loadInfo() {
        // Without a context no request is sent, and the loader stays visible.
        if (context != null) {
            Log.d("browseplayer","pid="+pId)
            // The token is masked so it never ends up in the log
            Log.d("browseplayer","url="+ConnectionURL.PLAYER_INNER_DETAIL + pId + "/stats?token=***" + "&per_page=10&&paged=1")
            // For a pid of 123 the URL is the base address, then 123/stats?token= followed by the
            // token, then &per_page=10&&paged=1.
            WebCommunication(context!!).commonServiceForGet(
                    ConnectionURL.PLAYER_INNER_DETAIL + pId + "/stats?token=" + ConnectionURL.TOKEN + "&per_page=10&&paged=1", null,
                    object :
                            VolleyResponseListener {
                        // Failures are logged and hide the loader; no tabs are built.
                        override fun onError(message: String) {
                            Log.d("ErrorResponse", "errorResponse=" + message)
                            progressBarLoader.visibility = View.GONE
                        }

                        // Parses in a fixed order: player, then batting test, odi, t20 and t20i,
                        // then bowling in the same order. The first JSONException stops parsing,
                        // so values parsed before it are kept and everything after it keeps its
                        // default.
                        override fun onResponse(response: Any) {
                            // Drops a reply that arrives after the fragment is detached;
                            // sendDataToFragment calls getString on the fragment, which needs it
                            // to be attached.
                            if (!isAdded) return
                            Log.d("Live", "onResponse")
                            // Assumes the listener passes a JSONObject; any other type throws
                            // ClassCastException here.
                            var r = response as JSONObject

                            // status is read outside the try, so a reply without it is not handled
                            // by the catch below. Any status other than ok builds no tabs and
                            // leaves the loader showing.
                            if (r.getString("status") == "ok") {
                                try {
                                    // This local shadows the response parameter for the rest of
                                    // the try block.
                                    var response = r.getJSONObject("response")

                                    // player, batting and bowling are read without has checks, so
                                    // a reply missing any of them throws and jumps to the catch.
                                    var playerObj = response.getJSONObject("player")
                                    var pid = playerObj.getString("pid")
                                    var title = playerObj.getString("title")
                                    var birthdate = playerObj.getString("birthdate")
                                    var nationality = playerObj.getString("nationality")
                                    var playingRole = playerObj.getString("playing_role")
                                    var battingStyle = playerObj.getString("batting_style")
                                    var bowlingStyle = playerObj.getString("bowling_style")
                                    var fantasyPlayerRating = playerObj.getString("fantasy_player_rating")
                                    var birthPlace = playerObj.getString("birthplace")
                                    // playerInfoDetail is set only here. If parsing fails before
                                    // this point, the info page shows the empty default.
                                    playerInfoDetail = BrowsePlayer(
                                            pid,
                                            title,
                                            birthdate,
                                            nationality,
                                            playingRole,
                                            battingStyle,
                                            bowlingStyle,
                                            fantasyPlayerRating,
                                            birthPlace
                                    )

                                    var battingObj = response.getJSONObject("batting")
                                    // A format absent from the reply keeps its empty default
                                    // instead of throwing; only the keys inside a format that is
                                    // present are required.
                                    if (battingObj.has("test")) {
                                        var testObj = battingObj.getJSONObject("test")

                                        // Android's JSONObject.getString turns numbers into text,
                                        // so counts and averages reach BrowsePlayer as strings.
                                        var matches = testObj.getString("matches")
                                        var innings = testObj.getString("innings")
                                        var notout = testObj.getString("notout")
                                        var runs = testObj.getString("runs")
                                        var balls = testObj.getString("balls")
                                        var highest = testObj.getString("highest")
                                        var run50 = testObj.getString("run50")
                                        var run100 = testObj.getString("run100")
                                        var run4 = testObj.getString("run4")
                                        var run6 = testObj.getString("run6")
                                        var average = testObj.getString("average")
                                        var strike = testObj.getString("strike")
                                        var catches = testObj.getString("catches")
                                        var stumpings = testObj.getString("stumpings")
                                        var stumpings1 = testObj.getString("stumpings")

                                        // The field is assigned only after every key of the format
                                        // has been read, so a missing key leaves it at its default
                                        // rather than half filled.
                                        testBatting = BrowsePlayer(
                                                matches, innings,
                                                notout, runs,
                                                balls, highest,
                                                run50, run100,
                                                run4, run6,
                                                average, strike,
                                                catches, stumpings,
                                                stumpings1)
                                    }
                                    // Example: if the odi object lacks run50, testBatting is
                                    // already set. odiBatting, t20Batting, t20iBatting and all
                                    // four bowling fields keep their defaults, and a toast is
                                    // shown.
                                    if (battingObj.has("odi")) {
                                        var odiObj = battingObj.getJSONObject("odi")

                                        var matches = odiObj.getString("matches")
                                        var innings = odiObj.getString("innings")
                                        var notout = odiObj.getString("notout")
                                        var runs = odiObj.getString("runs")
                                        var balls = odiObj.getString("balls")
                                        var highest = odiObj.getString("highest")
                                        var run50 = odiObj.getString("run50")
                                        var run100 = odiObj.getString("run100")
                                        var run4 = odiObj.getString("run4")
                                        var run6 = odiObj.getString("run6")
                                        var average = odiObj.getString("average")
                                        var strike = odiObj.getString("strike")
                                        var catches = odiObj.getString("catches")
                                        var stumpings = odiObj.getString("stumpings")
                                        var stumpings1 = odiObj.getString("stumpings")

                                        odiBatting = BrowsePlayer(
                                                matches, innings,
                                                notout, runs,
                                                balls, highest,
                                                run50, run100,
                                                run4, run6,
                                                average, strike,
                                                catches, stumpings,
                                                stumpings1)
                                    }

                                    if (battingObj.has("t20")) {
                                        var t20Obj = battingObj.getJSONObject("t20")

                                        var matches = t20Obj.getString("matches")
                                        var innings = t20Obj.getString("innings")
                                        var notout = t20Obj.getString("notout")
                                        var runs = t20Obj.getString("runs")
                                        var balls = t20Obj.getString("balls")
                                        var highest = t20Obj.getString("highest")
                                        var run50 = t20Obj.getString("run50")
                                        var run100 = t20Obj.getString("run100")
                                        var run4 = t20Obj.getString("run4")
                                        var run6 = t20Obj.getString("run6")
                                        var average = t20Obj.getString("average")
                                        var strike = t20Obj.getString("strike")
                                        var catches = t20Obj.getString("catches")
                                        var stumpings = t20Obj.getString("stumpings")
                                        var stumpings1 = t20Obj.getString("stumpings")

                                        t20Batting = BrowsePlayer(
                                                matches, innings,
                                                notout, runs,
                                                balls, highest,
                                                run50, run100,
                                                run4, run6,
                                                average, strike,
                                                catches, stumpings,
                                                stumpings1)
                                    }
                                    // t20 and t20i are checked as separate keys, so a reply can
                                    // hold either one without the other.
                                    if (battingObj.has("t20i")) {
                                        var t20iObj = battingObj.getJSONObject("t20i")

                                        var matches = t20iObj.getString("matches")
                                        var innings = t20iObj.getString("innings")
                                        var notout = t20iObj.getString("notout")
                                        var runs = t20iObj.getString("runs")
                                        var balls = t20iObj.getString("balls")
                                        var highest = t20iObj.getString("highest")
                                        var run50 = t20iObj.getString("run50")
                                        var run100 = t20iObj.getString("run100")
                                        var run4 = t20iObj.getString("run4")
                                        var run6 = t20iObj.getString("run6")
                                        var average = t20iObj.getString("average")
                                        var strike = t20iObj.getString("strike")
                                        var catches = t20iObj.getString("catches")
                                        var stumpings = t20iObj.getString("stumpings")
                                        var stumpings1 = t20iObj.getString("stumpings")
                                        t20iBatting = BrowsePlayer(
                                                matches, innings,
                                                notout, runs,
                                                balls, highest,
                                                run50, run100,
                                                run4, run6,
                                                average, strike,
                                                catches, stumpings,
                                                stumpings1)
                                    }

                                    // For Bowling
                                    var bowlingObj = response.getJSONObject("bowling")
                                    // Bowling formats are checked in the same order, and with the
                                    // same has guards, as the batting formats.
                                    if (bowlingObj.has("test")) {
                                        var testObj = bowlingObj.getJSONObject("test")

                                        // Bowling reads fourteen keys, a different set from
                                        // batting, and passes them to a different BrowsePlayer
                                        // constructor.
                                        var matches = testObj.getString("matches")
                                        var innings = testObj.getString("innings")
                                        var balls = testObj.getString("balls")
                                        var overs = testObj.getString("overs")
                                        var runs = testObj.getString("runs")
                                        var wickets = testObj.getString("wickets")
                                        var bestinning = testObj.getString("bestinning")
                                        var bestmatch = testObj.getString("bestmatch")
                                        var econ = testObj.getString("econ")
                                        var average = testObj.getString("average")
                                        var strike = testObj.getString("strike")
                                        var wicket4i = testObj.getString("wicket4i")
                                        var wicket5i = testObj.getString("wicket5i")
                                        var wicket10m = testObj.getString("wicket10m")

                                        testBowling = BrowsePlayer(
                                                matches, innings,
                                                balls, overs,
                                                runs, wickets,
                                                bestinning, bestmatch,
                                                econ, average,
                                                strike, wicket4i,
                                                wicket5i, wicket10m
                                        )
                                    }

                                    if (bowlingObj.has("odi")) {
                                        var odiObj = bowlingObj.getJSONObject("odi")
                                        var matches = odiObj.getString("matches")
                                        var innings = odiObj.getString("innings")
                                        var balls = odiObj.getString("balls")
                                        var overs = odiObj.getString("overs")
                                        var runs = odiObj.getString("runs")
                                        var wickets = odiObj.getString("wickets")
                                        var bestinning = odiObj.getString("bestinning")
                                        var bestmatch = odiObj.getString("bestmatch")
                                        var econ = odiObj.getString("econ")
                                        var average = odiObj.getString("average")
                                        var strike = odiObj.getString("strike")
                                        var wicket4i = odiObj.getString("wicket4i")
                                        var wicket5i = odiObj.getString("wicket5i")
                                        var wicket10m = odiObj.getString("wicket10m")

                                        odiBowling = BrowsePlayer(
                                                matches, innings,
                                                balls, overs,
                                                runs, wickets,
                                                bestinning, bestmatch,
                                                econ, average,
                                                strike, wicket4i,
                                                wicket5i, wicket10m
                                        )
                                    }

                                    if (bowlingObj.has("t20")) {
                                        var t20Obj = bowlingObj.getJSONObject("t20")
                                        var matches = t20Obj.getString("matches")
                                        var innings = t20Obj.getString("innings")
                                        var balls = t20Obj.getString("balls")
                                        var overs = t20Obj.getString("overs")
                                        var runs = t20Obj.getString("runs")
                                        var wickets = t20Obj.getString("wickets")
                                        var bestinning = t20Obj.getString("bestinning")
                                        var bestmatch = t20Obj.getString("bestmatch")
                                        var econ = t20Obj.getString("econ")
                                        var average = t20Obj.getString("average")
                                        var strike = t20Obj.getString("strike")
                                        var wicket4i = t20Obj.getString("wicket4i")
                                        var wicket5i = t20Obj.getString("wicket5i")
                                        var wicket10m = t20Obj.getString("wicket10m")

                                        t20Bowling = BrowsePlayer(
                                                matches, innings,
                                                balls, overs,
                                                runs, wickets,
                                                bestinning, bestmatch,
                                                econ, average,
                                                strike, wicket4i,
                                                wicket5i, wicket10m
                                        )
                                    }

                                    if (bowlingObj.has("t20i")) {
                                        var t20iObj = bowlingObj.getJSONObject("t20i")
                                        var matches = t20iObj.getString("matches")
                                        var innings = t20iObj.getString("innings")
                                        var balls = t20iObj.getString("balls")
                                        var overs = t20iObj.getString("overs")
                                        var runs = t20iObj.getString("runs")
                                        var wickets = t20iObj.getString("wickets")
                                        var bestinning = t20iObj.getString("bestinning")
                                        var bestmatch = t20iObj.getString("bestmatch")
                                        var econ = t20iObj.getString("econ")
                                        var average = t20iObj.getString("average")
                                        var strike = t20iObj.getString("strike")
                                        var wicket4i = t20iObj.getString("wicket4i")
                                        var wicket5i = t20iObj.getString("wicket5i")
                                        var wicket10m = t20iObj.getString("wicket10m")

                                        t20IBowling = BrowsePlayer(
                                                matches, innings,
                                                balls, overs,
                                                runs, wickets,
                                                bestinning, bestmatch,
                                                econ, average,
                                                strike, wicket4i,
                                                wicket5i, wicket10m
                                        )
                                    }

                                } catch (e: JSONException) {
                                    // The isAdded check above means the fragment still has a
                                    // context for this toast. Parsing stops at the exception, but
                                    // the lines after the catch still run.
                                    Toast.makeText(
                                            this@BrowsePlayerInnerDetailFragment.context,
                                            "Some Detail is not Available.",
                                            Toast.LENGTH_LONG
                                    ).show()
                                }
                                // Runs for an ok status whether or not parsing threw, so the tabs
                                // are built even when some fields hold only defaults.
                                progressBarLoader.visibility = View.GONE
                                // playerInfoDetail holds the player only when the "player" block
                                // parsed fully.
                                sendDataToFragment()
                            }
                        }
                    })

        }
    }

    /**
     * Reads the fields at call time, so it has to follow parsing; in this code it runs once for
     * each ok reply.
     */
    private fun sendDataToFragment() {
        var battingDetail: BattingBrowsePlayerDetail
        var info: InfoBrowsePlayerDetail
        var bowlingDetail: BowlingBrowsePlayerDetail
        // One bundle is shared by all three pages
        var bundle = Bundle()
        // The info page is given this Bundle here, but the puts below go into the same Bundle
        // object.
        bundle.putParcelable("playerInfoDetail", playerInfoDetail)
        // Assigning arguments after newInstance replaces any Bundle that newInstance attached.
        info = InfoBrowsePlayerDetail.newInstance(0)
        info.arguments = bundle

        // These keys must match the ones the batting page reads. Each value is a BrowsePlayer,
        // which putParcelable requires to be Parcelable.
        bundle.putParcelable("testBatting", testBatting)
        bundle.putParcelable("odiBatting", odiBatting)
        bundle.putParcelable("t20Batting", t20Batting)
        bundle.putParcelable("t20iBatting", t20iBatting)
        battingDetail = BattingBrowsePlayerDetail.newInstance(1)
        battingDetail.arguments = bundle

        // Added after the batting keys, so from here on the Bundle holds all nine entries.
        bundle.putParcelable("testBowling", testBowling)
        bundle.putParcelable("odiBowling", odiBowling)
        bundle.putParcelable("t20Bowling", t20Bowling)
        // The key is t20IBowling with a capital I, unlike t20iBatting, and the page must read it
        // with that exact spelling.
        bundle.putParcelable("t20IBowling", t20IBowling)
        bowlingDetail = BowlingBrowsePlayerDetail.newInstance(2)
        bowlingDetail.arguments = bundle

        // Pages are added as info, batting, then bowling. Their titles come from string resources,
        // which again need the fragment to be attached.
        pageAdapter.add(info, this.getString(R.string.info))
        pageAdapter.add(battingDetail, this.getString(R.string.batting))
        pageAdapter.add(bowlingDetail, this.getString(R.string.bowling))
        // setAdapter is called only here, after all three pages are added.
        viewPager.setAdapter(pageAdapter)
        // Builds the tabs from the ViewPager's adapter and its page titles, and keeps tab and page
        // selection in step.
        tabs.setupWithViewPager(viewPager)

    }

}
