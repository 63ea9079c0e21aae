/*
 * Shows a live cricket scorecard for one match as a pager page: innings names in a two-column
 * grid, batting and bowling tables for a chosen innings, extras, totals, toss and result text, and
 * the balls of the current over. Match and team identifiers travel through the arguments bundle
 * that newInstance builds and onCreate reads. When the page becomes visible, setUserVisibleHint
 * calls loadInningsData, whose Timer posts a scorecard GET onto the main thread every 4 seconds;
 * each response rebuilds the shared lists and notifies the adapters. Tapping an innings restarts
 * that polling for the new position, and hiding the page or destroying the fragment cancels it.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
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

import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONObject

class LiveScoreCardFragment : Fragment() {

    /**
     * One-based number of the newest innings, seeded from the arguments and overwritten by every
     * scorecard response; 0 means no innings is known yet.
     */
    var letestInningNo: Int = 0
    var matchId: String? = null
    var team1: String? = null
    var team2: String? = null
    var teamIdA: String? = null
    var teamIdB: String? = null
    var swipeTimerInningNames: Timer? = null
    /**
     * The scorecard polling timer; loadInningsData cancels the previous one before creating a new
     * one, so taps never leave an older position refreshing alongside.
     */
    var swipeTimerLoadInning: Timer? = null
    var playingTeamIdA: Int? = 0
    var playingTeamIdB: Int? = 0

    lateinit var inningRecyclerView: RecyclerView
    lateinit var batmanRecyclerView: RecyclerView
    lateinit var bowerRecyclerView: RecyclerView
    lateinit var over: TextView
    lateinit var overDetail: TextView
    lateinit var inningAdapter:InningListAdapter
    lateinit var adapterBats:ScoreCardBatsmanAdapter
    lateinit var adapterBowl:ScoreCardBowlerAdapter
    lateinit var overLinearLayout: LinearLayout
    lateinit var progressBarLoader: ProgressBar

    /**
     * Innings names shown by inningAdapter, cleared and refilled in place by each response and
     * followed by notifyDataSetChanged.
     */
    val inningList = java.util.ArrayList<String>()
    /**
     * Per-team squad lists; each response copies the batting team's list, chosen by comparing
     * batting_team_id with teamIdA, into squadsIdList.
     */
    val listSquadsPlayerA = java.util.ArrayList<Innings>()
    val listSquadsPlayerB = java.util.ArrayList<Innings>()
    /**
     * Rows for the batting and bowling tables, handed to their adapters in onCreateView and
     * cleared and refilled on every successful response.
     */
    val listBatsman = java.util.ArrayList<Innings>()
    val listBowler = java.util.ArrayList<Innings>()

    lateinit var webComn:WebCommunication
    /**
     * newInstance always stores this as a non-null String, and onCreate asserts it with !!, so a
     * bundle built any other way must include "matchStatus".
     */
    var matchStatus:String = ""


    /**
     * Reads the keys newInstance writes; with no arguments bundle every field keeps its default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            matchId=(getString(("matchId"),null))
            teamIdA=getString("teamIdA",null)
            teamIdB=getString("teamIdB",null)
            team1=getString("shortName1",null)
            team2=getString("shortName2",null)
            playingTeamIdA=getInt("playingTeamIdA",0)
            playingTeamIdB=getInt("playingTeamIdB",0)
            letestInningNo=getInt("letestInningNo",0)
            matchStatus= getString("matchStatus",null)!!
        }
        // The polling Runnable and getPlayerLastOver both call webComn, so it has to be set before
        // the first timer tick reaches them.
        webComn = WebCommunication(context!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_score_card1, container, false)
        (activity as AppCompatActivity).supportActionBar?.title=team1+" Vs "+team2

        Log.d("matchId", "ScoreCardFragment matchId=$matchId"+"team1="+team1)
        overLinearLayout=view.findViewById(R.id.overLinearLayout)
        progressBarLoader=view.findViewById(R.id.progressBarLoader)
        // Starts hidden; setUserVisibleHint shows it once an innings is known, and the response
        // handler hides it again after rendering or on a parse error.
        progressBarLoader.visibility=View.GONE

        inningRecyclerView = view.findViewById(R.id.inning_list)
        inningRecyclerView.layoutManager = GridLayoutManager(getContext(), 2)
        inningAdapter = InningListAdapter(getContext()!!,inningList)
        inningRecyclerView.adapter=inningAdapter

        // A tap restarts polling for the tapped position, so later refreshes keep showing that
        // innings.
        inningAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
                loadInningsData(position)
            }
        })

        overDetail = view.findViewById(R.id.over_detail)
        over = view.findViewById(R.id.over)

        batmanRecyclerView = view.findViewById(R.id.recyclerViewBatsman)
        batmanRecyclerView.layoutManager =WrapContentLinearLayoutManager(getContext())
        adapterBats=ScoreCardBatsmanAdapter(listBatsman, getContext())
        batmanRecyclerView.adapter=adapterBats

        bowerRecyclerView = view.findViewById(R.id.recyclerViewBowler)
        bowerRecyclerView.layoutManager =WrapContentLinearLayoutManager(getContext())
        adapterBowl=ScoreCardBowlerAdapter(listBowler, getContext())
        bowerRecyclerView.adapter=adapterBowl

        return view
    }

    /**
     * Position is a zero-based index into the response's innings array, or -1 to mean the latest
     * innings; each call replaces any running poll with one for this position.
     */
    fun loadInningsData(position: Int) {

        if(swipeTimerLoadInning!=null)
            swipeTimerLoadInning!!.cancel()

        // Created on the calling thread, which for the click listener and setUserVisibleHint is
        // the main thread, so the posted Runnable may touch views.
        val handler = Handler()
        val update = Runnable {
            // A detached fragment has no context; that tick then does nothing while the timer
            // keeps running until cancelled.
            if (context!=null) {
                Log.d("ScoreCard","url="+(ConnectionURL.SCORE_CARD_DETAIL+matchId+"/scorecard?token="+ConnectionURL.TOKEN))

                val headers: Map<String, String>? = null

                // Request URL is SCORE_CARD_DETAIL + matchId + "/scorecard?token=" + TOKEN; no
                // headers are sent.
                webComn.commonServiceForGet(ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard?token=" + ConnectionURL.TOKEN, null,
                    object : VolleyResponseListener {
                        override fun onResponse(response: Any) {
                            Log.d("score", "onResponse")
                            val jsonObject = response as JSONObject
                            try {
                                // Any missing key below throws a JSONException, which the catch at
                                // the end logs before hiding the loader; views keep whatever they
                                // showed before.
                                val status = jsonObject.getString("status")
                                if (status == "ok") {
                                    val resp = jsonObject.getJSONObject("response")

                                    val inningsList = resp.getJSONArray("innings")

                                    // The server may send "" or the text "null" here, both read as
                                    // 0; "3" becomes 3.
                                    val letestInnNoStr = resp.getString("latest_inning_number")
                                    letestInningNo =
                                        if ("" == letestInnNoStr || letestInnNoStr == "null")
                                            0
                                        else
                                            Integer.parseInt(letestInnNoStr)

                                    Log.d("checkingdata", "onResponse")
                                    // With no innings yet, nothing below runs, so the lists and
                                    // views keep their previous content until a later tick.
                                    if(letestInningNo>0)
                                    {
                                        // One grid cell per innings in server order, e.g. two
                                        // innings give two cells.
                                        inningList.clear()
                                        (0..inningsList.length()-1)
                                            .forEach { inningList.add(inningsList.getJSONObject(it).getString("name"))  }
                                        inningAdapter.notifyDataSetChanged()

                                        view!!.findViewById<TextView>(R.id.bating_country_name).setText(resp.getJSONObject("toss").getString("text"))
                                        view!!.findViewById<TextView>(R.id.wonTeam).setText(resp.getString("status_note"))

                                        // The result text is made visible only when status_str
                                        // equals "Completed" exactly.
                                        if("Completed".equals(resp.getString("status_str"))) {
                                           view!!.findViewById<TextView>(R.id.wonTeam).visibility=View.VISIBLE
                                            // The key must exist and not be an empty string before
                                            // it is read as an object holding the name.
                                            if( resp.has("man_of_the_match") && !"".equals(resp.getString("man_of_the_match")) )
                                            {
                                                view!!.findViewById<TextView>(R.id.manOfTheMatch).setText(resp.getJSONObject("man_of_the_match").getString("name"))
                                                view!!.findViewById<LinearLayout>(R.id.manOfTheMatchLayout).visibility=View.VISIBLE
                                            }
                                        }

                                        // When only one innings exists, the clicked position is
                                        // ignored and index 0 is shown, so a stale position from
                                        // an earlier call cannot index past the single entry in
                                        // the innings array. Position -1, passed while no innings
                                        // was known, shows the latest innings.
                                        val posi= if(letestInningNo==1 || position<0) (letestInningNo-1) else position
                                        Log.d("checkingdata", "clicking=posi=$posi"+"position="+position)
                                        // Picks the innings to render; with letestInningNo 2, a
                                        // tap at position 0 renders the first innings and position
                                        // -1 the second.
                                        val jobj:JSONObject=resp.getJSONArray("innings").get(posi) as JSONObject

                                        view!!.findViewById<TextView>(R.id.team_A).setText(jobj.getString("name"))
                                        view!!.findViewById<TextView>(R.id.score_full).setText(jobj.getString("scores_full"))

                                        val batsmanArray:JSONArray=jobj.getJSONArray("batsmen")
                                        val bowlerArray:JSONArray=jobj.getJSONArray("bowlers")

                                        val extrasRunDetail:JSONObject=jobj.getJSONObject("extra_runs")
                                        val equations:JSONObject=jobj.getJSONObject("equations")
                                        val players : JSONArray = resp.getJSONArray( "players" )

                                        view!!.findViewById<TextView>(R.id.extras).setText(getExtrs(extrasRunDetail))
                                        // e.g. runs "150", overs "20" and runrate "7.5" render as
                                        // "150(20) CRR 7.5".
                                        view!!.findViewById<TextView>(R.id.total).setText(equations.getString("runs") +"(" + equations.getString("overs") + ") CRR " + equations.getString("runrate"))

                                        // A fresh copy, so the removals below leave
                                        // listSquadsPlayerA and listSquadsPlayerB untouched.
                                        var squadsIdList = java.util.ArrayList<Innings>()

                                        Log.d("listSquadsPlayer", "listSquadsPlayerA=$listSquadsPlayerA")
                                        Log.d("listSquadsPlayer", "listSquadsPlayerB=$listSquadsPlayerB")

                                        //  get squads List for team 1
                                        if (jobj.getString("batting_team_id").equals(teamIdA) )
                                            squadsIdList.addAll(listSquadsPlayerA)
                                        else  //  get squads List for team 2
                                            squadsIdList.addAll(listSquadsPlayerB)


                                        listBatsman.clear()
                                        (0..batsmanArray.length()-1).forEach {
                                            val hitter: JSONObject = batsmanArray.getJSONObject(it)

                                            Log.d("recent", "time=" + hitter.getString("batsman_id"));

                                            // Batsman row built from eight string fields in this
                                            // order: id, name, runs, fours, sixes, balls faced,
                                            // strike rate and dismissal text.
                                            listBatsman.add(Innings(
                                                hitter.getString("batsman_id").toString(),
                                                hitter.getString("name").toString(),
                                                hitter.getString("runs").toString(),
                                                hitter.getString("fours").toString(),
                                                hitter.getString("sixes").toString(),
                                                hitter.getString("balls_faced").toString(),
                                                hitter.getString("strike_rate").toString(),
                                                hitter.getString("how_out").toString()
                                                ));

                                            // drop the first squad entry matching this batsman
                                            for (i in 0..squadsIdList.size-1) {
                                                // The break is needed: removeAt shifts later entries
                                                // down while the loop range was fixed at its start,
                                                // so carrying on could index past the end.
                                                if(hitter.getString("batsman_id").equals(squadsIdList.get(i).playerId)) {
                                                    squadsIdList.removeAt(i)
                                                    break
                                                }
                                            }

                                        }

                                        listBowler.clear()
                                        (0..bowlerArray.length()-1).forEach {
                                            val bowler: JSONObject = bowlerArray.getJSONObject(it)

                                            Log.d("recent", "time=" + bowler.getString("bowler_id"));

                                            // Bowler row built from seven string fields: id, name,
                                            // overs, maidens, runs conceded, wickets and economy.
                                            listBowler.add(Innings(
                                                bowler.getString("bowler_id").toString(),
                                                bowler.getString("name").toString(),
                                                bowler.getString("overs").toString(),
                                                bowler.getString("maidens").toString(),
                                                bowler.getString("runs_conceded").toString(),
                                                bowler.getString("wickets").toString(),
                                                bowler.getString("econ").toString()))
                                        }

                                        // Both tables are refreshed only after both lists are
                                        // fully rebuilt.
                                        adapterBats.notifyDataSetChanged()
                                        adapterBowl.notifyDataSetChanged()

                                        val notBatted:JSONArray=jobj.getJSONArray("did_not_bat")
                                        var didntBat = if(notBatted.length()-1>=0) "" else ""

                                        (0..notBatted.length()-1).forEach {
                                            // Names join with commas and none after the last, e.g.
                                            // "A,B,C"; an empty array leaves an empty string.
                                            didntBat+=notBatted.getJSONObject(it).getString("name")+if(it!=notBatted.length()-1) "," else ""
                                        }

                                        view!!.findViewById<TextView>(R.id.yet_to_bat).setText(didntBat)

                                        progressBarLoader.visibility=View.GONE

                                        // Only the latest innings shows the live-over row and
                                        // fetches it; for an earlier innings the row is hidden.
                                        if( (letestInningNo-1 )==posi) {
                                            overLinearLayout.visibility=View.VISIBLE
                                            getPlayerLastOver()
                                        } else
                                            overLinearLayout.visibility=View.GONE
                                    }
                                }
                            } catch (e: Exception) {
                                Log.d("Error", "Error=" + e.message)
                                progressBarLoader.visibility=View.GONE
                            }
                        }

                        override fun onError(message: String) {

                        }
                    })
            }
        }

        // refresh the scorecard on the main thread every 4 seconds
        swipeTimerLoadInning = Timer()
        // Delay 0 and period 4000 ms: the first fetch starts at once, then repeats every 4
        // seconds; TimerTask runs on the timer's own thread, hence the post to the Handler.
        swipeTimerLoadInning!!.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, 0, 4000)
    }


    /**
     * Fetches the live commentary for the match and writes the over label and that over's ball
     * scores; called on every refresh of the latest innings.
     */
    private fun getPlayerLastOver() {
        if (context!=null) {

            val headers: Map<String, String>? = null

            webComn.commonServiceForGet(ConnectionURL.LAST_OVER + matchId + "/live?token=" + ConnectionURL.TOKEN, null,
                object : VolleyResponseListener {
                    override fun onResponse(response: Any) {
                        // The loop below dereferences context with !!, so a response arriving
                        // after detach is dropped.
                        if (context==null) return
                        Log.d("score", "onResponse")
                        val jsonObject = response as JSONObject
                        val result = jsonObject.getString("status")
                        if (result == "ok") {
                            val response = jsonObject.getJSONObject("response")
                            val commnetryarray = response.getJSONArray("commentaries")
                            var scoreStr:String = ""

                            (0..commnetryarray.length() - 1).forEach {
                                val commentary = commnetryarray.getJSONObject(it)
                                over.setText(context!!.resources.getString(R.string.over) + "(" + commentary.getString("over") + ")")

                                val event: String = commentary.getString("event")
                                // An overend entry only resets the accumulator; overDetail keeps
                                // its text until the next ball arrives.
                                if ("overend" == event) {
                                    scoreStr = ""
                                } else {
                                    scoreStr += "  " + commentary.getString("score")
                                    overDetail.setText(scoreStr)
                                }
                            }
                        }
                    }

                    override fun onError(message: String) {

                    }
                })
        }
    }

    /**
     * Formats extras, e.g. total 12, byes 1, legbyes 2, wides 6, noballs 2, penalty 1 give "12(b
     * 1,lb 2,w 6,nb 2,p 1)"; a missing key throws into the caller's catch.
     */
    private fun getExtrs(extrasRunDetail: JSONObject): String {
        return extrasRunDetail.getString("total") + "(b " + extrasRunDetail.getString("byes") + ",lb " + extrasRunDetail.getString("legbyes") + ",w " + extrasRunDetail.getString("wides") + ",nb " + extrasRunDetail.getString("noballs") + ",p " + extrasRunDetail.getString("penalty") + ")"
    }

    companion object {

        /**
         * Key for the page index stored by newInstance; onCreate does not read it.
         */
        val PAGE_NUM = "PAGE_NUM"
        /**
         * Packs every argument under the keys onCreate reads; playingTeamIdA and playingTeamIdB
         * are asserted with !!, so callers must pass non-null values.
         */
        fun newInstance(
            page: Int,
            matchId: String?,
            team1: String?,
            team2: String?,
            teamIdA: String?,
            teamIdB: String?,
            playingTeamIdA:Int?,
            playingTeamIdB:Int?,
            letestInningNo:Int,
            matchStatus:String
        ): LiveScoreCardFragment {

            val fragment = LiveScoreCardFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            args.putString("teamIdA", teamIdA)
            args.putString("teamIdB", teamIdB)
            args.putString("shortName1", team1)
            args.putString("shortName2", team2)
            args.putInt("playingTeamIdA", playingTeamIdA!!)
            args.putInt("playingTeamIdB", playingTeamIdB!!)
            args.putInt("letestInningNo", letestInningNo)
            args.putString("matchStatus",matchStatus)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This can run before onCreateView; inningAdapter and the loader are lateinit, so they are
     * touched only once the view exists, and the polling fills the page when it has one.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            Log.d(
                "isVisibleToUser",
                "Scorecard set isVisibleToUser=" + isVisibleToUser + "isResumed=" + isResumed() + "context=" + context+"letestInningNo="+letestInningNo
            )

           // Loads the newest innings (zero-based index letestInningNo - 1) and starts polling;
           // with letestInningNo 0 the position is -1, and the response handler shows the latest
           // innings the server reports.
           loadInningsData(letestInningNo-1)

            if (view==null) return
            // Set to the last index of inningList, which is -1 while the list is still empty.
            inningAdapter.pos = inningList.size-1
            inningAdapter.notifyDataSetChanged()
            // The loader appears only when an innings is already known; otherwise the first
            // response with innings fills the page without it.
            if(letestInningNo>0)
                progressBarLoader.visibility=View.VISIBLE
        } else {
            Log.d("isVisibleToUser", "else Scorecard set isVisibleToUser=" + isVisibleToUser)

            // Leaving the page stops both timers so a hidden page does not keep polling the
            // server.
            if(swipeTimerInningNames!=null)
                swipeTimerInningNames!!.cancel()

            if(swipeTimerLoadInning!=null)
                swipeTimerLoadInning!!.cancel()
        }
    }

    // A page destroyed while shown gets no hidden hint, so its polling stops here.
    override fun onDestroy() {
        super.onDestroy()
        if(swipeTimerLoadInning!=null)
            swipeTimerLoadInning!!.cancel()
    }

}
