/*
 * Shows a cricket match scorecard: a two-column grid of innings names and, for the chosen innings,
 * its team, score, batting and bowling tables and the players who did not bat. onCreate binds the
 * views and adapters, then calls loadInningsData. That method fetches the whole scorecard for the
 * match, and its callback refreshes the innings names and match summary on every call, then fills
 * the tables from the innings at the given index. Tapping an innings calls loadInningsData again
 * with that index, so each selection sends a fresh request. The batsman and bowler lists are
 * shared with their adapters and are refilled in place before the adapters are notified.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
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

import org.json.JSONObject

class ScoreCardTournamentActivity : AppCompatActivity() {


    /**
     * Inserted into the request path, so it selects which match's scorecard is fetched.
     */
    var matchId: String? = null
    var team1: String? = null
    var team2: String? = null
    /**
     * Compared with each innings' batting_team_id to decide whether squad A or squad B is matched
     * against that innings' batsmen.
     */
    var teamIdA: String? = null
    var teamIdB: String? = null
    var playingTeamIdA: Int? = 0
    var playingTeamIdB: Int? = 0
    var hasLoadedOnce: Boolean = false
    /**
     * onCreate subtracts one from this value and passes the result as the innings index for the
     * first load; no extra sets it, so that index is -1, which shows the latest innings.
     */
    var letestInningNo: Int? = 0

    /**
     * Names of every innings in the response, shown by the innings grid; cleared and rebuilt on
     * each response.
     */
    val inningList = ArrayList<String>()
    val listSquadsPlayerA = ArrayList<Innings>()
    val listSquadsPlayerB = ArrayList<Innings>()
    /**
     * These two lists are handed to their adapters at creation and are only cleared and refilled,
     * never replaced, so the adapters see new rows after notifyDataSetChanged.
     */
    val listBatsman = ArrayList<Innings>()
    val listBowler = ArrayList<Innings>()
    lateinit var batmanRecyclerView: RecyclerView
    lateinit var bowerRecyclerView: RecyclerView
    lateinit var inningRecyclerView: RecyclerView
    lateinit var adapterBats: ScoreCardBatsmanAdapter
    lateinit var adapterBowl: ScoreCardBowlerAdapter
    lateinit var inningAdapter: InningListAdapter
    lateinit var overDetail: TextView
    lateinit var over: TextView
    lateinit var overLinearLayout: LinearLayout
    lateinit var progressBarLoader: ProgressBar
    var swipeTimerLoadInning: Timer? = null
    var swipeTimerInningNames: Timer? = null
    var tournamentId : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_score_card1)
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            // The value is read only when the launching intent carries extras; otherwise
            // tournamentId stays empty.
            tournamentId = extras.getString("tournamentId")!!
            matchId = tournamentId
        }

        overLinearLayout = findViewById(R.id.overLinearLayout)

        progressBarLoader = findViewById(R.id.progressBarLoader)
        progressBarLoader.visibility = View.GONE

        inningRecyclerView = findViewById(R.id.inning_list)
        // Two columns, so innings names sit two per row, for example four innings fill two rows.
        inningRecyclerView.layoutManager = GridLayoutManager(this@ScoreCardTournamentActivity, 2)
        inningAdapter = InningListAdapter(this@ScoreCardTournamentActivity, inningList)
        inningRecyclerView.adapter = inningAdapter
        // A tap passes the tapped row's position straight through as the innings index, so grid
        // order must match the response's innings order.
        inningAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
                loadInningsData(position)
            }
        })

        overDetail = findViewById(R.id.over_detail)
        over = findViewById(R.id.over)


        batmanRecyclerView = findViewById(R.id.recyclerViewBatsman)
        batmanRecyclerView.layoutManager = WrapContentLinearLayoutManager(this@ScoreCardTournamentActivity)
        adapterBats = ScoreCardBatsmanAdapter(listBatsman, this@ScoreCardTournamentActivity)
        batmanRecyclerView.adapter = adapterBats

        bowerRecyclerView = findViewById(R.id.recyclerViewBowler)
        bowerRecyclerView.layoutManager = WrapContentLinearLayoutManager(this@ScoreCardTournamentActivity)
        adapterBowl = ScoreCardBowlerAdapter(listBowler, this@ScoreCardTournamentActivity)
        bowerRecyclerView.adapter = adapterBowl
        loadInningsData(letestInningNo!! - 1)
    }


    fun loadInningsData(position: Int) {
        // The token is left out of the log on purpose
        Log.d("ScoreCard", "url=" + ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard")
        // The innings index is not part of the request: the full scorecard comes back every time,
        // and the index only chooses which innings fills the tables.
        WebCommunication(this).commonServiceForGet(ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard?token=" + ConnectionURL.TOKEN, null, object : VolleyResponseListener {
            override fun onResponse(o: Any) {
                Log.d("score", "onResponse")
                val jsonObject = o as JSONObject
                try {
                    // Any status other than "ok" leaves every view as it was.
                    if (jsonObject.getString("status") == "ok") {
                        val response = jsonObject.getJSONObject("response")
                        val innings = response.getJSONArray("innings")
                        // The innings names are rebuilt before the chosen innings is read, so the
                        // grid updates even if a later step throws.
                        inningList.clear()
                        for (k in 0..innings.length() - 1) {
                            val inning = innings.getJSONObject(k)
                            inningList.add(inning.getString("name"))
                        }
                        inningAdapter.notifyDataSetChanged()
                        val batingCountryName = findViewById<TextView>(R.id.bating_country_name)
                        val toss = response.getJSONObject("toss")
                        batingCountryName.text = toss.getString("text")

                        val wonTeamNote = findViewById<TextView>(R.id.wonTeam)
                        wonTeamNote.visibility = View.VISIBLE

                        wonTeamNote.text = "  " + response.getString("status_note")

                        // The section is shown only when this field is not an empty string; in
                        // that case it is read as an object and its name is displayed.
                        if ("" != response.getString("man_of_the_match")) {
                            val manOfTheMatchLayout = findViewById<LinearLayout>(R.id.manOfTheMatchLayout)
                            manOfTheMatchLayout.visibility = View.VISIBLE
                            val manOfTheMatch = findViewById<TextView>(R.id.manOfTheMatch)
                            manOfTheMatch.text = "  " + response.getJSONObject("man_of_the_match").getString("name")
                        }


                        // A negative index takes the latest innings. Any other index must lie
                        // within the innings array, or the lookup throws and the catch below only
                        // hides the loader.
                        val inning = response.getJSONArray("innings").get(if (position < 0) innings.length() - 1 else position) as JSONObject

                        val teamA = findViewById<TextView>(R.id.team_A)
                        teamA.text = inning.getString("name")

                        val score_full = findViewById<TextView>(R.id.score_full)
                        score_full.text = inning.getString("scores_full")

                        val batsmen = inning.getJSONArray("batsmen")
                        val bowlers = inning.getJSONArray("bowlers")
                        inning.getJSONObject("extra_runs")
                        val equations = inning.getJSONObject("equations")
                        response.getJSONArray("players")

                        val total = findViewById<TextView>(R.id.total)
                        // Built as runs(overs) CRR runrate, for example runs 145, overs 20.0 and
                        // runrate 7.25 give "145(20.0) CRR 7.25".
                        total.text = equations.getString("runs") + "(" +
                                equations.getString("overs") + ")" +
                                " CRR " + equations.getString("runrate")
                        val listSquadsPlayer = ArrayList<Innings>()

                        Log.d("listSquadsPlayer", "listSquadsPlayerA=" + listSquadsPlayerA.toString())
                        Log.d("listSquadsPlayer", "listSquadsPlayerB=" + listSquadsPlayerB.toString())
                        // Any id other than teamIdA, including when teamIdA is null, falls through
                        // to squad B.
                        if (inning.getString("batting_team_id") == teamIdA) {
                            listSquadsPlayer.addAll(listSquadsPlayerA)
                        } else {
                            listSquadsPlayer.addAll(listSquadsPlayerB)
                        }
                        // Cleared just before refilling, so rows from a previously selected
                        // innings never remain.
                        listBatsman.clear()
                        for (j in 0..batsmen.length() - 1) {
                            val batsmenDetail = batsmen.getJSONObject(j)
                            Log.d("recent", "time=" + batsmenDetail.getString("batsman_id"))
                            // Innings is filled by position, so the argument order here sets which
                            // stat each batsman column shows.
                            listBatsman.add(Innings(batsmenDetail.getString("batsman_id"),
                                    batsmenDetail.getString("name"),
                                    batsmenDetail.getString("runs"),
                                    batsmenDetail.getString("fours"),
                                    batsmenDetail.getString("sixes"),
                                    batsmenDetail.getString("balls_faced"),
                                    batsmenDetail.getString("strike_rate"),
                                    batsmenDetail.getString("how_out")))

                            // Removes from the local squad copy the first player whose id matches
                            // this batsman, at most one per batsman; the break stops the loop
                            // right after removeAt, so the shifted indices are never used.
                            for (k in 0..listSquadsPlayer.size - 1) {
                                if (batsmenDetail.getString("batsman_id") == listSquadsPlayer[k].playerId) {
                                    listSquadsPlayer.removeAt(k)
                                    break
                                }
                            }
                        }
                        listBowler.clear()

                        for (j in 0..bowlers.length() - 1) {

                            val bowlerDetail = bowlers.getJSONObject(j)
                            Log.d("recent", "time=" + bowlerDetail.getString("bowler_id"))
                            // The same Innings type is reused for bowlers with seven positional
                            // values, so the bowler adapter reads the slots in this order: overs,
                            // maidens, runs conceded, wickets, economy.
                            listBowler.add(Innings(bowlerDetail.getString("bowler_id"),
                                    bowlerDetail.getString("name"),
                                    bowlerDetail.getString("overs"),
                                    bowlerDetail.getString("maidens"),
                                    bowlerDetail.getString("runs_conceded"),
                                    bowlerDetail.getString("wickets"),
                                    bowlerDetail.getString("econ")))

                        }
                        // Both adapters are notified only after both lists are complete, so the
                        // two tables redraw together.
                        adapterBats.notifyDataSetChanged()
                        adapterBowl.notifyDataSetChanged()
                        val didNotBat = inning.getJSONArray("did_not_bat")
                        var yetToBatt = ""
                        // Commas go only between names, with no spaces, so did_not_bat entries A,
                        // B and C become "A,B,C", and an empty array gives an empty string.
                        for (k in 0..didNotBat.length() - 1) {

                            val playerDetail = didNotBat.getJSONObject(k)
                            yetToBatt +=
                                    playerDetail.getString("name") + if (k != didNotBat.length() - 1) {
                                        ","
                                    } else {
                                        ""
                                    }
                        }
                        val yetToBat = findViewById<TextView>(R.id.yet_to_bat)
                        yetToBat.text = yetToBatt
                        // The loader is hidden here on success and in the catch on failure, but
                        // not when the status check fails.
                        progressBarLoader.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Any missing key or wrong type throws here, and views already updated earlier
                    // in the try keep their new values.
                    Log.d("Error", "Error=" + e.message)
                    progressBarLoader.visibility = View.GONE

                }

            }

            override fun onError(error: String) {

            }
        })
    }


}
