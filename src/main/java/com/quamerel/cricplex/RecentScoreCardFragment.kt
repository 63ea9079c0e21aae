/*
 * Shows one match's scorecard, one innings at a time, with a two-column grid of innings names that
 * switches between them. newInstance packs the match and team values into the arguments Bundle,
 * onCreate reads them back, and onCreateView builds the views and binds three adapters to lists
 * that the fragment owns. The first time the page becomes visible with a view, setUserVisibleHint
 * loads the latest innings. loadInningsData fetches the whole scorecard, refills those lists in
 * place and notifies the adapters. When the chosen innings is the latest one, getPlayerLastOver
 * also fetches live commentary to show the balls of the current over.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.quamerel.cricplex.Adapters.InningListAdapter
import com.quamerel.cricplex.Adapters.ScoreCardBatsmanAdapter
import com.quamerel.cricplex.Adapters.ScoreCardBowlerAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Interface.WrapContentLinearLayoutManager
import com.quamerel.cricplex.Models.Innings
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.util.ArrayList
import java.util.Timer

import org.json.JSONArray
import org.json.JSONObject

class RecentScoreCardFragment : Fragment() {
    lateinit var over: TextView
    lateinit var overDetail: TextView
    lateinit var overLinearLayout: LinearLayout
    /**
     * Set once the first lazy load has been started, so later visibility changes do not reload the
     * scorecard.
     */
    var hasLoadedOnce: Boolean = false
    var matchId: String? = null
    var team1: String? = null
    var team2: String? = null
    var teamIdA: String? = null
    var teamIdB: String? = null
    /**
     * Both fall back to 0 when the arguments carry no value; they are read into the fragment but
     * the code never uses them.
     */
    var playingTeamIdA: Int? = 0
    var playingTeamIdB: Int? = 0
    /**
     * Compared with 0-based grid positions as position + 1. A value of 0 means setUserVisibleHint
     * starts no load.
     */
    var letestInningNo: Int? = 0
    lateinit var inningRecyclerView: RecyclerView
    lateinit var inningAdapter: InningListAdapter
    /**
     * Innings names shown in the grid; the list is cleared and refilled from each scorecard
     * response.
     */
    val inningList = ArrayList<String>()
    lateinit var progressBarLoader: ProgressBar

    var swipeTimerInningNames: Timer? = null
    var swipeTimerLoadInning: Timer? = null

    /**
     * Squad lists copied from when working out the batting side; this class never adds to them.
     */
    val listSquadsPlayerA = ArrayList<Innings>()
    val listSquadsPlayerB = ArrayList<Innings>()
    /**
     * Backing lists owned by the fragment and handed to the batsman and bowler adapters. They are
     * mutated in place, so every refill must be followed by notifyDataSetChanged.
     */
    val listBatsman = ArrayList<Innings>()
    val listBowler = ArrayList<Innings>()

    lateinit var batmanRecyclerView: RecyclerView
    lateinit var adapterBats: ScoreCardBatsmanAdapter

    lateinit var bowerRecyclerView: RecyclerView
    lateinit var adapterBowl: ScoreCardBowlerAdapter

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        fun newInstance(
            page: Int,
            matchId: String?,
            team1: String?,
            team2: String?,
            teamIdA: String?,
            teamIdB: String?,
            playingTeamIdA: Int?,
            playingTeamIdB: Int?,
            letestInningNo: Int
        ): RecentScoreCardFragment {
            // The values travel through the arguments Bundle so that onCreate can read them back,
            // also when the system recreates the fragment.
            val fragment = RecentScoreCardFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            args.putString("teamIdA", teamIdA)
            args.putString("teamIdB", teamIdB)
            // team1 and team2 are stored under the shortName1 and shortName2 keys, which onCreate
            // reads back.
            args.putString("shortName1", team1)
            args.putString("shortName2", team2)
            // The !! throws NullPointerException when a null playing team id is passed, because
            // the Bundle stores a primitive int.
            args.putInt("playingTeamIdA", playingTeamIdA!!)
            args.putInt("playingTeamIdB", playingTeamIdB!!)
            args.putInt("letestInningNo", letestInningNo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Missing string keys give null, and missing int keys give 0.
            matchId = arguments!!.getString("matchId", null)
            teamIdA = arguments!!.getString("teamIdA", null)
            teamIdB = arguments!!.getString("teamIdB", null)
            team1 = arguments!!.getString("shortName1", null)
            team2 = arguments!!.getString("shortName2", null)
            playingTeamIdA = arguments!!.getInt("playingTeamIdA", 0)
            playingTeamIdB = arguments!!.getInt("playingTeamIdB", 0)
            letestInningNo = arguments!!.getInt("letestInningNo", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_score_card1, container, false)
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val actionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = "$team1 Vs $team2"
        Log.d("matchId", "ScoreCardFragment matchId=$matchId" + "team1=" + team1)

        overLinearLayout = view.findViewById(R.id.overLinearLayout)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        progressBarLoader.visibility = View.GONE

        inningRecyclerView = view.findViewById(R.id.inning_list)
        // Innings names are laid out in two columns, so a match with four innings shows two rows.
        inningRecyclerView.layoutManager = GridLayoutManager(context, 2)
        inningAdapter = InningListAdapter(context!!, inningList)
        inningRecyclerView.adapter = inningAdapter
        inningAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
               // A tap re-fetches the full scorecard and shows the innings at the tapped grid
               // position.
               loadInningsData(position)
            }
        })
        overDetail = view.findViewById(R.id.over_detail)
        over = view.findViewById(R.id.over)

        // initialize the Recyclerview
        batmanRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewBatsman)
        batmanRecyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        adapterBats = ScoreCardBatsmanAdapter(listBatsman, context)
        batmanRecyclerView.adapter = adapterBats


        // initialize the Recyclerview
        bowerRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewBowler)
        bowerRecyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        adapterBowl = ScoreCardBowlerAdapter(listBowler, context)
        bowerRecyclerView.adapter = adapterBowl

        return view
    }

    fun loadInningsData(position: Int) {
        if (context != null) {

            // The logged URL leaves out the token query parameter that the real request adds.
            Log.d("ScoreCard", "url=" + ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard")
            val webCommunication = WebCommunication(context)
            webCommunication.commonServiceForGet(
                ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard?token=" + ConnectionURL.TOKEN,
                null,
                object : VolleyResponseListener {
                    override fun onError(message: String) {}

                    // The response is read fully on each call, so the shared lists, the toss and
                    // result text and the selected innings' tables are all rebuilt together.
                    override fun onResponse(response: Any) {
                        Log.d("score", "onResponse")
                        val jsonObject: JSONObject = response as JSONObject
                        // A missing key, a wrong JSON type, an out-of-range innings position, or
                        // requireView finding no view all land in the catch, which hides the
                        // loader.
                        try {
                            if (jsonObject.getString("status").equals("ok")) {
                                val responseObject = jsonObject.getJSONObject("response")
                                val inningArray: JSONArray = responseObject.getJSONArray("innings")
                                inningList.clear()
                                // With an empty innings array the range is 0..-1, so the loop runs
                                // zero times and the grid is cleared.
                                for (i in 0..(inningArray.length()-1)) {
                                    val inings = inningArray.getJSONObject(i)
                                    inningList.add(inings.getString("name"))
                                }
                                inningAdapter.notifyDataSetChanged()

                                val batingCountryName: TextView = requireView().findViewById(R.id.bating_country_name)
                                batingCountryName.text = responseObject.getJSONObject("toss").getString("text")

                                requireView().findViewById<TextView>(R.id.wonTeam).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.wonTeam).text = "  " + responseObject.getString("status_note")

                                // The man-of-the-match row is shown only when this field is not an
                                // empty string. In that case it is read as an object with a name.
                                if (!"".equals(responseObject.getString("man_of_the_match"))) {
                                    requireView().findViewById<LinearLayout>(R.id.manOfTheMatchLayout).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.manOfTheMatch).text = "  " + responseObject.getJSONObject("man_of_the_match").getString("name")
                                }

                                //Update Current Inning Score Detail
                                val currentInningData = responseObject.getJSONArray("innings").get(position) as JSONObject
                                requireView().findViewById<TextView>(R.id.team_A).text = currentInningData.getString("name")
                                requireView().findViewById<TextView>(R.id.score_full).text = currentInningData.getString("scores_full")
                                val battingArray: JSONArray = currentInningData.getJSONArray("batsmen")
                                val bowlingArray: JSONArray = currentInningData.getJSONArray("bowlers")
                                val extras_run_detail: JSONObject = currentInningData.getJSONObject("extra_runs")
                                val equations_detail: JSONObject = currentInningData.getJSONObject("equations")
                                responseObject.getJSONArray("players")

                                requireView().findViewById<TextView>(R.id.extras).text = "${getExtrs(extras_run_detail)}"
                                // With runs "150", overs "20" and runrate "7.5", the text is
                                // "150(20) CRR 7.5".
                                requireView().findViewById<TextView>(R.id.total).text = "${equations_detail.getString("runs")}"+"(${equations_detail.getString("overs")})"+" CRR ${equations_detail.getString("runrate")}"

                                var listBattingSquadPlayer = ArrayList<Innings>()
                                Log.d("listSquadsPlayer", "listSquadsPlayerA=" + listSquadsPlayerA.toString())
                                Log.d("listSquadsPlayer", "listSquadsPlayerB=" + listSquadsPlayerB.toString())

                                // Any batting_team_id other than teamIdA falls to team B's squad.
                                if (currentInningData.getString("batting_team_id").equals(teamIdA)) {
                                    listBattingSquadPlayer.addAll(listSquadsPlayerA)
                                } else {
                                    listBattingSquadPlayer.addAll(listSquadsPlayerB)
                                }
                                //add Batsman List
                                listBatsman.clear()
                                for (i in 0..(battingArray.length() - 1)) {
                                    val batsmanSquad = battingArray.getJSONObject(i)
                                    Log.d("recent", "time=" + batsmanSquad.getString("batsman_id"))
                                    listBatsman.add(
                                        Innings(
                                            batsmanSquad.getString("batsman_id"),batsmanSquad.getString("name"),batsmanSquad.getString("runs")
                                            ,batsmanSquad.getString("fours"),batsmanSquad.getString("sixes"),batsmanSquad.getString("balls_faced")
                                            ,batsmanSquad.getString("strike_rate"),batsmanSquad.getString("how_out")
                                        )
                                    )
                                    // The break matters: the range is fixed when the loop starts,
                                    // so going on after removeAt would index past the shrunken
                                    // list. Only the first matching squad entry is removed.
                                    for (i in 0..listBattingSquadPlayer.size - 1) {
                                        if (batsmanSquad.getString("batsman_id").equals(listBattingSquadPlayer.get(i).playerId)) {
                                            listBattingSquadPlayer.removeAt(i)
                                            break
                                        }
                                    }
                                }
                                //add Bowler List
                                listBowler.clear()
                                for (i in 0..(bowlingArray.length() - 1)) {
                                    val bowlersSquad = bowlingArray.getJSONObject(i)
                                    Log.d("recent", "time=" + bowlersSquad.getString("bowler_id"))
                                    listBowler.add(
                                        Innings(
                                            bowlersSquad.getString("bowler_id"),bowlersSquad.getString("name"),bowlersSquad.getString("overs")
                                            ,bowlersSquad.getString("maidens"),bowlersSquad.getString("runs_conceded"),bowlersSquad.getString("wickets")
                                            ,bowlersSquad.getString("econ")
                                        )
                                    )
                                }
                                adapterBats.notifyDataSetChanged()
                                adapterBowl.notifyDataSetChanged()

                                //Un Did Play List or did not batting yet player
                                var yetToBat = ""
                                val didnotBatArray: JSONArray = currentInningData.getJSONArray("did_not_bat")
                                for (i in 0..(didnotBatArray.length() - 1)) {
                                    val didplayer = didnotBatArray.getJSONObject(i)
                                    yetToBat += didplayer.getString("name") + if (i != didnotBatArray.length() - 1)"," else ""
                                }
                                requireView().findViewById<TextView>(R.id.yet_to_bat).text = yetToBat
                                progressBarLoader.visibility = View.GONE
                            }
                        } catch (error: Exception) {
                            Log.d("Error", "Error=" + error.message)
                            progressBarLoader.visibility = View.GONE
                        }
                    }}
            )

                // This check runs as soon as the request is issued, not after the response
                // arrives. With letestInningNo 3, only position 2 shows the last-over row and
                // starts the commentary fetch.
                if(letestInningNo!!-1 == position){
                    overLinearLayout.visibility=View.VISIBLE
                    getPlayerLastOver()
                }else{
                    overLinearLayout.visibility=View.GONE
                }
        }
    }


    private fun getPlayerLastOver() {
        if (context != null) {
            val webCommunication = WebCommunication(context)
            webCommunication.commonServiceForGet(
                ConnectionURL.LAST_OVER + matchId + "/live?token=" + ConnectionURL.TOKEN,
                null,
                object : VolleyResponseListener {
                    override fun onError(message: String) {}

                    override fun onResponse(response: Any) {
                        // If the fragment has been detached, context is null and the response is
                        // dropped.
                        if (context == null) return
                        Log.d("score", "onResponse")
                        val jsonObject: JSONObject = response as JSONObject
                        if (jsonObject.getString("status").equals("ok")) {

                            val responseObject = jsonObject.getJSONObject("response")
                            val commentaryArray: JSONArray = responseObject.getJSONArray("commentaries")
                            var overDetails=""
                            // The over label is overwritten on each entry, so it ends up showing
                            // the last entry's over. At an overend event the running text is reset
                            // but not displayed. The view therefore shows the scores that follow
                            // the last overend in the array, each prefixed by two spaces.
                            for (i in 0..(commentaryArray.length() - 1)) {
                                val over = commentaryArray.getJSONObject(i)
                                // The qualified name is needed because the local val over shadows
                                // the fragment's TextView field.
                                this@RecentScoreCardFragment.over.text = context!!.resources.getString(R.string.over)+"(" + over.getString("over") + ")"
                                if (over.getString("event").equals("overend")) {
                                    overDetails=""
                                }else{
                                    overDetails+="  "+over.getString("score")
                                    overDetail.text=overDetails
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Builds the extras line from string fields. With total 12, byes 1, legbyes 2, wides 6,
     * noballs 3 and penalty 0, it returns "12(b 1,lb 2,w 6,nb 3,p 0)".
     */
    private fun getExtrs(extras_run_detail: JSONObject): String {
        return "${extras_run_detail.getString("total")}(b ${
            extras_run_detail.getString("byes")
        },lb ${
            extras_run_detail.getString("legbyes")
        },w ${
            extras_run_detail.getString("wides")
        },nb ${
            extras_run_detail.getString("noballs")
        },p ${
            extras_run_detail.getString("penalty")
        })"
    }

    /**
     * Load the scorecard lazily, the first time the page becomes visible to the user. This can run
     * before onCreateView; the lateinit views accessed here are not set then, so the load waits
     * until the page is shown again with its view.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view != null guard keeps the lateinit views from being touched before onCreateView.
        // hasLoadedOnce stops a second load on later swipes.
        if (isVisibleToUser && !hasLoadedOnce && view != null) {
            Log.d("isVisibleToUser", "Scorecard set isVisibleToUser=" + isVisibleToUser + "isResumed=" + isResumed + "context=" + context + "letestInningNo="+letestInningNo)
            if(letestInningNo!!>0){
            loadInningsData(letestInningNo!!-1)
                // The loader is shown after the request is queued. The response handler hides it
                // on success or when an exception is caught.
                progressBarLoader.visibility = View.VISIBLE
            Log.d("isVisibleToUser", "RecentScoreCard LoadedOnce")}
            // The request above is asynchronous, so inningList still holds whatever was there
            // before. On a first load it is empty, which makes pos -1.
            inningAdapter.pos = inningList.size - 1
            inningAdapter.notifyDataSetChanged()
            hasLoadedOnce = true
        }
    }
}

// support-fragment 28.0.0 has no Fragment.requireView(): the fragment's view, or
// IllegalStateException when it has none.
private fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
