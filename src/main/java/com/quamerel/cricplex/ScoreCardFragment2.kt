/*
 * Shows a cricket match scorecard as one page of a paged host and keeps it updated while the page
 * is visible. Becoming visible, or a tap in the innings grid, calls loadInningsData. It starts a
 * Timer whose task posts to a Handler every 4 seconds, and each post fetches the scorecard. Each
 * response rebuilds the innings names, header texts, batsman and bowler lists and the did-not-bat
 * line for the chosen innings. For the latest innings it also calls getPlayerLastOver to fill the
 * current-over row. The lists are owned here and shared by reference with the adapters, so they
 * are cleared and refilled in place, and then the adapters are notified.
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

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONObject

class ScoreCardFragment2 : Fragment() {

    lateinit var webComn: WebCommunication
    var matchId: String? = null
    var teamIdA: String? = null
    var teamIdB: String? = null
    var team1: String? = null
    var team2: String? = null
    /**
     * One-based number of the latest innings: taken first from the arguments, then overwritten by
     * each scorecard response. Zero means no innings has started, and letestInningNo - 1 is the
     * latest innings' index in the "innings" array.
     */
    var letestInningNo:Int = 0
    lateinit var over: TextView
    lateinit var overDetail: TextView
    lateinit var overLinearLayout: LinearLayout
    var swipeTimerInningNames: Timer? = null
    /**
     * Drives the repeated scorecard fetch. Every loadInningsData call cancels the previous one
     * before creating a new one, so only the most recent selection keeps polling.
     */
    var swipeTimerLoadInning: Timer? = null
    lateinit var inningRecyclerView: RecyclerView
    lateinit var inningAdapter: InningListAdapter
    lateinit var batmanRecyclerView: RecyclerView
    lateinit var bowerRecyclerView: RecyclerView
    lateinit var adapterBats: ScoreCardBatsmanAdapter
    lateinit var adapterBowl: ScoreCardBowlerAdapter
    var playingTeamIdA: Int? = 0
    var playingTeamIdB: Int? = 0
    /**
     * The InningListAdapter holds this same list instance, so names are replaced by clear and add,
     * never by reassigning the field.
     */
    val inningList: ArrayList<String> = ArrayList()
    lateinit var progressBarLoader: ProgressBar
    val listSquadsPlayerA =  ArrayList<Innings>()
    val listSquadsPlayerB =  ArrayList<Innings>()
    /**
     * Backing lists for the batsman and bowler adapters, handed over in onCreateView. Each poll
     * clears and refills them in place.
     */
    val listBatsman = ArrayList<Innings>()
    val listBowler = ArrayList<Innings>()
    var matchStatus: String = ""

    /**
     * Reads the arguments newInstance writes, under the same keys; "shortName1" and "shortName2"
     * become team1 and team2. With no arguments every field keeps its default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            matchId = it.getString("matchId")
            teamIdA = it.getString("teamIdA")
            teamIdB = it.getString("teamIdB")
            team1 = it.getString("shortName1")
            team2 = it.getString("shortName2")
            playingTeamIdA = it.getInt("playingTeamIdA")
            playingTeamIdB = it.getInt("playingTeamIdB")
            letestInningNo = it.getInt("letestInningNo")
            matchStatus = it.getString("matchStatus", null)
        }
        webComn = WebCommunication(context!!)
    }


    /**
     * Only builds the views and binds the adapters to the shared lists; no request is made here.
     * Data appears once setUserVisibleHint or an innings tap starts loadInningsData.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_score_card1, container, false)

        (activity as AppCompatActivity).supportActionBar?.title = "$team1 Vs $team2"

        Log.d("matchId","ScoreCardFragment matchId=$matchId" + "team1="+team1)
        overLinearLayout = view.findViewById(R.id.overLinearLayout)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        progressBarLoader.visibility = View.GONE
        inningRecyclerView = view.findViewById(R.id.inning_list)
        // Innings names are laid out two per row, so four innings fill two rows.
        inningRecyclerView.layoutManager = GridLayoutManager(context, 2)
        inningAdapter = InningListAdapter(context!!, inningList)
        inningRecyclerView.adapter = inningAdapter

        // A tap replaces the running poll with one for the tapped index, and that index is then
        // refetched every 4 seconds.
        inningAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
                loadInningsData(position)
            }
        })

        overDetail = view.findViewById(R.id.over_detail)
        over = view.findViewById(R.id.over)
        batmanRecyclerView = view.findViewById(R.id.recyclerViewBatsman)
        batmanRecyclerView.layoutManager = WrapContentLinearLayoutManager(context)

        adapterBats = ScoreCardBatsmanAdapter(listBatsman, context)
        batmanRecyclerView.adapter = adapterBats

        bowerRecyclerView = view.findViewById(R.id.recyclerViewBowler)
        bowerRecyclerView.layoutManager = WrapContentLinearLayoutManager(context)

        adapterBowl = ScoreCardBowlerAdapter(listBowler, context)
        bowerRecyclerView.adapter = adapterBowl

        return view
    }

    /**
     * Polls the scorecard for one innings index, where -1 stands for the latest innings. The
     * Runnable is built once and reused by every tick. Each tick issues a fresh GET, and its
     * response rewrites every scorecard view from scratch.
     */
    fun loadInningsData(position: Int) {
        if (swipeTimerLoadInning != null) {
            swipeTimerLoadInning!!.cancel()
        }
        val updateLoadInning = Runnable {
            // The timer keeps firing after the fragment detaches until it is cancelled, so ticks
            // without a context make no request.
            if (context != null) {
                Log.d("ScoreCard", "url=" +ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard")
                webComn.commonServiceForGet(
                    ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard?token=" + ConnectionURL.TOKEN, null, object :
                    VolleyResponseListener {
                    override fun onResponse(response: Any) {
                        Log.d("score","onResponse")
                            val jsonObjectResponse: JSONObject = response as JSONObject
                            try {

                                // Any status other than "ok" leaves all views as they were until
                                // the next tick.
                                if (jsonObjectResponse.getString("status") == "ok") {
                                    val inResponse = jsonObjectResponse.getJSONObject("response")
                                    val innings:JSONArray = inResponse.getJSONArray("innings")
                                    val latestInningNo = inResponse.getString("latest_inning_number")
                                    // The number arrives as a string and may be empty or the
                                    // literal "null". Both become 0, so nothing below runs; "2"
                                    // becomes 2.
                                    letestInningNo = if (latestInningNo != "" && latestInningNo != "null") latestInningNo.toInt() else 0
                                    Log.d("checkingdata","onResponse")
                                    if (letestInningNo > 0) {
                                        // Names are rebuilt on each response, so repeated polls
                                        // never duplicate entries in the grid.
                                        inningList.clear()
                                        for (i in 0 until innings.length()) {
                                            var jsonObject = innings.getJSONObject(i)
                                            inningList.add(jsonObject.getString("name"))
                                        }
                                        inningAdapter.notifyDataSetChanged()


                                        // The header shows the toss text and the status note from
                                        // the response root, the same for every innings index.
                                        val battingTeamName = view!!.findViewById<TextView>(R.id.bating_country_name)
                                        battingTeamName.text = inResponse.getJSONObject("toss").getString("text")

                                        val wonTeamName = view!!.findViewById<TextView>(R.id.wonTeam)
                                        wonTeamName.text = inResponse.getString("status_note")


                                        // The man-of-the-match row appears only for a "Completed"
                                        // match whose response has a non-empty man_of_the_match;
                                        // its name is read from that object.
                                        if ("Completed" == (inResponse.getString("status_str"))) {
                                            val wonTeamName = view!!.findViewById<TextView>(R.id.wonTeam)
                                            wonTeamName.visibility = View.VISIBLE
                                            if (inResponse.has("man_of_the_match") && inResponse.getString("man_of_the_match") != "") {
                                                val manOfTheMatch = view!!.findViewById<TextView>(R.id.manOfTheMatch)
                                                manOfTheMatch.text = inResponse.getJSONObject("man_of_the_match").getString("name")
                                                val frameLayout = view!!.findViewById<LinearLayout>(R.id.manOfTheMatchLayout)
                                                frameLayout.visibility = View.VISIBLE
                                            }
                                        }

                                        var posi = position
                                        // With only one innings played, the clicked position is
                                        // ignored and index 0 is always shown, and position -1,
                                        // passed while no innings was known, shows the latest one.
                                        // Otherwise the position indexes the "innings" array
                                        // directly, so a position at or past its length throws and
                                        // ends up in the catch below.
                                        if (letestInningNo==1 || position < 0) posi = letestInningNo - 1
                                        Log.d("checkingdata","clicking=posi=${posi}position=$position")
                                        // Examples: with letestInningNo 3, position -1 gives posi
                                        // 2; with letestInningNo 1, position 1 gives posi 0.
                                        val inning = inResponse.getJSONArray("innings").get(posi) as JSONObject
                                        val teamName = view!!.findViewById<TextView>(R.id.team_A)
                                        teamName.text = inning.getString("name")

                                        val score = view!!.findViewById<TextView>(R.id.score_full)
                                        score.text = inning.getString("scores_full")

                                        val battsmenJsonArray:JSONArray = inning.getJSONArray("batsmen")
                                        val bowlerJsonArray:JSONArray = inning.getJSONArray("bowlers")
                                        val extras = inning.getJSONObject("extra_runs")
                                        val equations: JSONObject = inning.getJSONObject("equations")
                                        // Unused here, but a response without "players" is treated as an error
                                        inResponse.getJSONArray("players")

                                        val extraRuns = view!!.findViewById<TextView>(R.id.extras)
                                        extraRuns.text = getExtrs(extras)

                                        val total = view!!.findViewById<TextView>(R.id.total)
                                        // Builds the total line; for example runs 145, overs 20
                                        // and runrate 7.25 give "145(20) CRR 7.25".
                                        total.text = equations.getString("runs") + "(" + equations.getString("overs") + ") CRR " + equations.getString("runrate")

                                        // Works on a copy of the batting team's squad, so the
                                        // stored squad lists are never modified. The batting team
                                        // is chosen by comparing batting_team_id as a string with
                                        // teamIdA; anything else picks team B.
                                        val tempListSquadPlayer = ArrayList<Innings>()

                                        Log.d("listSquadsPlayer", "listSquadsPlayerA=$listSquadsPlayerA")
                                        Log.d("listSquadsPlayer", "listSquadsPlayerB=$listSquadsPlayerB")
                                        if (inning.getString("batting_team_id") == teamIdA) {
                                            tempListSquadPlayer.addAll(listSquadsPlayerA)
                                        }else {
                                            tempListSquadPlayer.addAll(listSquadsPlayerB)
                                        }

                                        listBatsman.clear()
                                        for (i in 0 until battsmenJsonArray.length()) {
                                            var battsman = battsmenJsonArray.getJSONObject(i)
                                            Log.d("recent", "time=" + battsman.getString("batsman_id"))
                                            listBatsman.add(Innings(battsman.getString("batsman_id"),battsman.getString("name"),battsman.getString("runs"),battsman.getString("fours"),battsman.getString("sixes"),battsman.getString("balls_faced"),battsman.getString("strike_rate"),battsman.getString("how_out")))
                                            // The loop bound is fixed at entry, and removeAt
                                            // shifts later entries down. The break keeps the loop
                                            // from indexing past the shortened list, and it also
                                            // means only the first match is removed.
                                            for (j in 0 until tempListSquadPlayer.size) {
                                                if (battsman.getString("batsman_id") == tempListSquadPlayer.get(j).playerId) {
                                                    tempListSquadPlayer.removeAt(j)
                                                    break
                                                }
                                            }
                                        }

                                        listBowler.clear()
                                        for (i in 0 until bowlerJsonArray.length()) {
                                            var bowler = bowlerJsonArray.getJSONObject(i)
                                            Log.d("recent", "time=" + bowler.getString("bowler_id"))
                                            listBowler.add(Innings(bowler.getString("bowler_id"),bowler.getString("name"),bowler.getString("overs"),bowler.getString("maidens"),bowler.getString("runs_conceded"),bowler.getString("wickets"),bowler.getString("econ")))
                                        }

                                        // Both adapters are notified only after both lists are
                                        // refilled, so neither redraws from a half-built list.
                                        adapterBats.notifyDataSetChanged()
                                        adapterBowl.notifyDataSetChanged()

                                        val didNotBat = inning.getJSONArray("did_not_bat")
                                        var playerAtSquad = ""
                                        // Joins the names with commas and no trailing separator:
                                        // ["A","B","C"] gives "A,B,C", and an empty array gives an
                                        // empty line.
                                        for (i in 0 until didNotBat.length()) {
                                            var player: JSONObject = didNotBat.getJSONObject(i)
                                            playerAtSquad += player.getString("name") + (if (i != didNotBat.length()-1) "," else "")
                                        }

                                        val yetToBat = view!!.findViewById<TextView>(R.id.yet_to_bat)
                                        yetToBat.text = playerAtSquad

                                        // Hides the loader that setUserVisibleHint shows while the
                                        // first response for a visible page is pending.
                                        progressBarLoader.visibility = View.GONE

                                        // The current-over row belongs only to the latest innings.
                                        // With letestInningNo 2, posi 1 shows it and refetches the
                                        // last over on every tick, while posi 0 hides it.
                                        if (letestInningNo - 1 == posi) {
                                            overLinearLayout.visibility = View.VISIBLE
                                            getPlayerLastOver()
                                        } else {
                                            overLinearLayout.visibility = View.GONE
                                        }
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                Log.d("Error","Error=" + e.message)
                                progressBarLoader.visibility = View.GONE
                            }
                    }

                    override fun onError(message: String) {
                    }
                })
            }
        }
        // A first delay of 0 makes the first fetch start at once; after that a tick follows 4000
        // ms after the previous one.
        swipeTimerLoadInning = Timer()
        val time = 0
        // The Handler binds to the calling thread's looper. Callers here run on the main thread,
        // so the posted Runnable and its view updates run there, not on the Timer thread.
        val handler = Handler()
        swipeTimerLoadInning!!.schedule(object : TimerTask() {
            override fun run() {
                handler.post(updateLoadInning)
            }
        }, time.toLong(), 4000L)
    }

    /**
     * Makes one request to the live endpoint and walks the commentaries in order. The over label
     * takes each entry's over, so it ends on the last entry's over. Scores build up since the most
     * recent "overend": ball "1", ball "4", overend, ball "0" leaves "  0". If the last entry is
     * an overend, overDetail keeps its earlier text.
     */
    private fun getPlayerLastOver() {
        if (context != null) {
            webComn.commonServiceForGet(
                ConnectionURL.LAST_OVER + matchId + "/live?token=" + ConnectionURL.TOKEN, null, object :
                    VolleyResponseListener {
                    override fun onResponse(response: Any) {
                        // The response can arrive after the fragment detaches; returning here
                        // avoids reading resources through a null context.
                        if (context == null) return
                        Log.d("score","onResponse")
                        val jsonObjectResponse: JSONObject = response as JSONObject
                        if (jsonObjectResponse.getString("status") == "ok") {
                            val inResponse = jsonObjectResponse.getJSONObject("response")
                            val commentaries = inResponse.getJSONArray("commentaries")
                            var detail = ""
                            for (i in 0..commentaries.length() -1) {
                                val commentary = commentaries.getJSONObject(i)
                                over.text = context!!.resources.getString(R.string.over) + "(" + commentary.getString("over") + ")"
                                if (commentary.getString("event") == "overend") {
                                    detail = ""
                                }else {
                                    detail += "  " + commentary.getString("score")
                                    overDetail.text = detail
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
     * Formats the extras line, so total 12, byes 1, legbyes 2, wides 6, noballs 3 and penalty 0
     * give "12(b 1,lb 2,w 6,nb 3,p 0)". A missing key throws a JSONException, which the caller's
     * catch absorbs.
     */
    private fun getExtrs(extrasRunDetail: JSONObject?): String {
        return extrasRunDetail!!.getString("total") + "(b " + extrasRunDetail.getString("byes") +
                ",lb " + extrasRunDetail.getString("legbyes") +
                ",w " + extrasRunDetail.getString("wides") +
                ",nb " + extrasRunDetail.getString("noballs") +
                ",p " + extrasRunDetail.getString("penalty") + ")"
    }

    /**
     * Polling runs only while the page is visible to the user. Hiding the page cancels both
     * timers, and showing it again starts the latest innings. This can run before onCreateView,
     * so the adapter and loader are touched only once the view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser ) {
            Log.d("isVisibleToUser", "Scorecard set isVisibleToUser=" + isVisibleToUser + "isResumed=" + isResumed() + "context=" + context + "letestInningNo=" + letestInningNo)
            // With letestInningNo 0 this passes -1, and the response path resolves that to the
            // latest innings. Polling starts even before the view exists, because the first post
            // is handled only after this method returns.
            loadInningsData(letestInningNo -1)
            if (view == null) return
            // Sets the adapter's pos to the last index of inningList, which is -1 while the list
            // is still empty.
            inningAdapter.pos = inningList.size -1
            inningAdapter.notifyDataSetChanged()
            // The loader is shown only when an innings is known, because the response path hides
            // it only when letestInningNo is above zero.
            if (letestInningNo > 0) {
                progressBarLoader.visibility = View.VISIBLE
            }
        } else {
            Log.d("isVisibleToUser", "else Scorecard set isVisibleToUser=" + isVisibleToUser)
            if (swipeTimerInningNames != null) {
                swipeTimerInningNames!!.cancel()
            }
            if (swipeTimerLoadInning != null) {
                swipeTimerLoadInning!!.cancel()
            }

        }
    }

    // A page destroyed while shown gets no hidden hint, so its polling stops here.
    override fun onDestroy() {
        super.onDestroy()
        if (swipeTimerLoadInning != null) {
            swipeTimerLoadInning!!.cancel()
        }
    }

    /**
     * newInstance packs arguments under the keys onCreate reads, so a key renamed in one place
     * must be renamed in the other.
     */
    companion object {
        val PAGE_NUM = "PAGE_NUM"

        // newInstance constructor for creating fragment with arguments
        fun newInstance(
            page: Int,
            matchId: String?,
            team1: String?,
            team2: String?,
            teamIdA: String?,
            teamIdB: String?,
            playingTeamIdA: Int?,
            playingTeamIdB: Int?,
            letestInningNo: Int,
            matchStatus: String): ScoreCardFragment2 {
            val fragmentFirst = ScoreCardFragment2()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            args.putString("teamIdA", teamIdA)
            args.putString("teamIdB", teamIdB)
            args.putString("shortName1", team1)
            args.putString("shortName2", team2)
            // playingTeamIdA and playingTeamIdB are unwrapped with !!, so callers must pass
            // non-null values or this throws before the fragment is returned.
            args.putInt("playingTeamIdA", playingTeamIdA!!)
            args.putInt("playingTeamIdB", playingTeamIdB!!)
            args.putInt("letestInningNo", letestInningNo)
            args.putString("matchStatus", matchStatus)
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }
}
