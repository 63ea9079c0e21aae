/*
 * Shows a list of recent cricket matches and opens a live scorecard for a chosen match.
 * onCreateView builds the RecyclerView over the shared list and wires swipe-to-refresh, while
 * setUserVisibleHint starts the first fetch. loadRecent rebuilds that list from the JSON response,
 * notifies the adapter and hides the loader. Because adapter and progressBarLoader are set only in
 * onCreateView and the response handler reads both, a response must not arrive before the view is
 * created. openLiveScoreCard turns one row into Intent extras for LiveScoreCardActivity.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.quamerel.cricplex.Adapters.RecentMatchAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.text.SimpleDateFormat
import java.util.ArrayList

import org.json.JSONObject

class RecentMatchesFragment : Fragment() {

    /**
     * Wraps the same list instance that loadRecent edits in place, so notifyDataSetChanged is
     * enough to show a rebuilt list.
     */
    lateinit var adapter: RecentMatchAdapter
    lateinit var progressBarLoader: ProgressBar
    /**
     * Set to true after the first visible load, and nothing here sets it back, so later visibility
     * changes do not reload; swipe-to-refresh is the only other path that calls loadRecent.
     */
    var hasLoadedOnce= false;
    /**
     * Shared by the adapter and loadRecent. It is cleared and refilled on each successful response
     * rather than replaced, so the adapter's reference stays valid.
     */
    val list = ArrayList<ScheduleDetail>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val v = inflater.inflate(R.layout.fragment_recent_matches, container, false)
        val mSwipeRefreshLayout = v.findViewById(R.id.swipeContainer) as SwipeRefreshLayout
        progressBarLoader=v.findViewById<View>(R.id.progressBarLoader) as ProgressBar
        val rv = v.findViewById(R.id.recent_match) as RecyclerView
        // Passes the list field itself rather than a copy, so later edits in loadRecent reach the
        // adapter.
        adapter = RecentMatchAdapter(list, context,this)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(context)

        mSwipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Waits 1000 ms and then starts the request. The spinner is cleared right after
                // the request is sent, not when the response arrives, so the list can update after
                // the spinner has gone.
                Handler().postDelayed({
                    loadRecent()
                    mSwipeRefreshLayout.isRefreshing = false
                }, 1000)
            }
        })


        return v
    }



    companion object {
        /**
         * Stores page in the arguments Bundle under PAGE_NUM, so the value survives fragment
         * recreation.
         */
        fun newInstance(page: Int): RecentMatchesFragment {
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            val fragment = RecentMatchesFragment()
            fragment.arguments = args
            return fragment
        }

        val PAGE_NUM = "PAGE_NUM"
    }



    /**
     * The super call runs first so the fragment's visibility state is recorded before deciding
     * whether to load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        Log.d("isVisibleToUser","info set isVisibleToUser="+isVisibleToUser+"isResumed="+isResumed+"context="+context);

        // Load the matches only the first time the page becomes visible
        if (isVisibleToUser && !hasLoadedOnce) {

            loadRecent()
            hasLoadedOnce= true;

            Log.d("isVisibleToUser","info LoadedOnce");
        }
    }




    /**
     * Sends a GET to RECENT_MATCH_API and handles everything in the callback. If the status is
     * anything other than "ok", or onError fires, the list, adapter and loader stay as they were.
     */
    internal fun loadRecent() {
        val webCommunication = WebCommunication(context)
        webCommunication.commonServiceForGet(ConnectionURL.RECENT_MATCH_API!!, null, object : VolleyResponseListener {
            override fun onError(message: String) {

            }

            override fun onResponse(response: Any) {
                var data = response as JSONObject
                if (data.getString("status") == "ok") {
                    // Clearing before parsing makes each refresh replace the contents instead of
                    // appending duplicates.
                    list.clear()
                    val responseObject = data.getJSONObject("response")
                    val itemsArray = responseObject.getJSONArray("items")
                    // Holds the items that fail the filter below, kept apart so they can be
                    // appended after the preferred ones.
                    var newList = ArrayList<ScheduleDetail>()

                    // The pattern keeps only the day, so times of day are ignored when comparing
                    // dates below; both date strings must begin in yyyy-MM-dd form or parse
                    // throws.
                    val sdfo=SimpleDateFormat("yyyy-MM-dd")
                    var twoDayBeforeDate = CommomBehav(context).getBeforeTowDays()

                    // For an empty items array this range is empty, so the list ends up empty and
                    // the adapter is still notified.
                    for (i in 0..itemsArray.length() - 1) {
                        val jo_inside = itemsArray.getJSONObject(i)
                        val teamA = jo_inside.getJSONObject("teama")
                        val teamB = jo_inside.getJSONObject("teamb")
                        val competitionObject = jo_inside.getJSONObject("competition")

                        Log.d("recent","time="+jo_inside.getString("timestamp_start"))
                        Log.d("twoDayBeforeDate","twoDayBeforeDate="+twoDayBeforeDate + " sdfo.parse(twoDayBeforeDate)="
                                + sdfo.parse(twoDayBeforeDate).toString()
                                + "dateStart=" + CommomBehav(context).getGmtToIstDate(jo_inside.getString("date_start"))
                                + " sdf=" + sdfo.parse(CommomBehav(context).getGmtToIstDate(jo_inside.getString("date_start"))).toString()
                                + "check=" + sdfo.parse(twoDayBeforeDate).before(sdfo.parse(CommomBehav(context).getGmtToIstDate(jo_inside.getString("date_start")))) )

                        // Items start on the list only when their date_start (converted by
                        // getGmtToIstDate and parsed as yyyy-MM-dd) falls strictly after the
                        // two-days-before date and the competition category is "international" or
                        // "women". Everything else goes to newList and is appended after them, so
                        // no item is dropped, only reordered. Because both sides are day-only
                        // dates, a match on the boundary day itself counts as not after and lands
                        // in the lower group.
                        if (sdfo.parse(twoDayBeforeDate).before(sdfo.parse(CommomBehav(context).getGmtToIstDate(jo_inside.getString("date_start")))) &&
                                ("international" == competitionObject.getString("category") ||
                                        "women" == competitionObject.getString("category"))) { // International Match Filter

                            // Both branches build the same ScheduleDetail from the same fields and
                            // differ only in the target list. A missing key makes getString or
                            // getInt throw JSONException, which ends the loop.
                            list.add(ScheduleDetail(
                                    jo_inside.getString("match_id"),
                                    competitionObject.getString("title"),
                                    jo_inside.getString("subtitle"),
                                    CommomBehav(context).getGmtToIst(jo_inside.getString("date_start")), // time
                                    teamA.getString("short_name"), // shortTeam One Name
                                    teamA.getString("logo_url"), // teampOneImage
                                    teamA.getString("scores_full"), // scoreTeamOne
                                    teamB.getString("short_name"), // shortTeamTwoName
                                    teamB.getString("logo_url"), // teamTwoImageUrl
                                    teamB.getString("scores_full"),  // scoreTeamTwo
                                    jo_inside.getString("status_note"),   // status_note
                                    "",                 // kickoff_time_unix
                                    jo_inside.getString("latest_inning_number"),  // letestInningNo
                                    jo_inside.getJSONObject("competition").getString("cid"), // cId
                                    teamA.getString("team_id"), // "teamIdA"
                                    teamB.getString("team_id"), // "teamIdB"
                                    teamA.getString("name"), // "fullName1"
                                    teamB.getString("name"), // "fullName2"
                                    teamB.getString("name"),  // "fullName2"
                                    jo_inside.getInt("commentary"),  // "commentary"
                                    jo_inside.getString("status_str")  // status_str
                            )
                            )
                        }else {
                            // Same construction as above, added to the lower group so that order
                            // within each group follows the API order.
                            newList.add(ScheduleDetail(
                                    jo_inside.getString("match_id"),
                                    competitionObject.getString("title"),
                                    jo_inside.getString("subtitle"),
                                    CommomBehav(context).getGmtToIst(jo_inside.getString("date_start")), // time
                                    teamA.getString("short_name"), // shortTeam One Name
                                    teamA.getString("logo_url"), // teampOneImage
                                    teamA.getString("scores_full"), // scoreTeamOne
                                    teamB.getString("short_name"), // shortTeamTwoName
                                    teamB.getString("logo_url"), // teamTwoImageUrl
                                    teamB.getString("scores_full"),  // scoreTeamTwo
                                    jo_inside.getString("status_note"),   // status_note
                                    "",                 // kickoff_time_unix
                                    jo_inside.getString("latest_inning_number"),  // letestInningNo
                                    jo_inside.getJSONObject("competition").getString("cid"), // cId
                                    teamA.getString("team_id"), // "teamIdA"
                                    teamB.getString("team_id"), // "teamIdB"
                                    teamA.getString("name"), // "fullName1"
                                    teamB.getString("name"), // "fullName2"
                                    teamB.getString("name"),  // "fullName2"
                                    jo_inside.getInt("commentary"),  // "commentary"
                                    jo_inside.getString("status_str")  // status_str
                                )
                            )
                        }
                    }

                    // Example: items A (international, recent), B (domestic) and C (women, recent)
                    // in that order give the list A, C, B.
                    list.addAll(newList)

                    Log.d("recent","time="+list.size)

                    // Called once, after the whole list is rebuilt, rather than once for each
                    // item.
                    adapter.notifyDataSetChanged()
                    // Reached only on an "ok" status, so the loader stays visible while no
                    // successful response has arrived.
                    progressBarLoader!!.visibility = View.GONE

                }

            }

        })
    }


    /**
     * Gives each team a playing state from its score string: 1 if the string contains '*', 2 if it
     * is non-empty without '*', and 0 if it is empty. For example, "145/3*" gives 1, "210/8" gives
     * 2, and "" gives 0.
     */
    fun openLiveScoreCard(dataL: ScheduleDetail) {

        val intent = Intent(activity, LiveScoreCardActivity::class.java)

        var playingTeamIdA=0
        var playingTeamIdB=0
        // The !! throws NullPointerException if the score field is null; the same holds for
        // scorefull2 below.
        if (dataL.scorefull1!!.indexOf('*')>=0 ){
            playingTeamIdA=1
        }else if (dataL.scorefull1!!.length>0){
            playingTeamIdA=2
        }

        if (dataL.scorefull2!!.indexOf('*')>=0 ){
            playingTeamIdB=1
        }else if (dataL.scorefull2!!.length>0){
            playingTeamIdB=2
        }

        intent.putExtra("commentary", dataL.commentary)
        intent.putExtra("matchId", dataL.matchId)
        intent.putExtra("teamIdA", dataL.teamIdA)
        intent.putExtra("teamIdB", dataL.teamIdB)
        intent.putExtra("shortName1", dataL.shortName1)
        intent.putExtra("shortName2", dataL.shortName2)
        intent.putExtra("playingTeamIdA", playingTeamIdA)
        intent.putExtra("playingTeamIdB", playingTeamIdB)
        // String.toInt throws NumberFormatException when the inning number is empty or not
        // numeric, so the activity is never started.
        intent.putExtra("letestInningNo", dataL.letestInningNo.toInt())
        intent.putExtra("cId", dataL.cId)
        intent.putExtra("matchStatus", dataL.matchStatus)


        // The !! throws if the fragment is no longer attached to an activity when a row is tapped.
        activity!!.startActivity(intent)
    }

}
