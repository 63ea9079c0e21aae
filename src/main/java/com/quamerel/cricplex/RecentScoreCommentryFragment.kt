/*
 * Shows one match's live scorecard and ball-by-ball commentary inside a fragment. Arguments
 * written by newInstance are read in onCreate. onCreateView inflates the layout, sets the
 * action-bar title and wires the RecyclerView to an adapter over the shared list, then starts two
 * GET requests: commentary first, then live score. Each response arrives in a
 * VolleyResponseListener callback. The score callback writes straight into the fragment's views,
 * and the commentary callback puts new entries at the head of the list and notifies the adapter.
 * Parse failures are logged and swallowed, and onError does nothing, so a failed request leaves
 * the screen as it was.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.quamerel.cricplex.Adapters.LiveCommentaryAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Interface.WrapContentLinearLayoutManager
import com.quamerel.cricplex.Models.Innings
import com.quamerel.cricplex.Models.LiveScoreCommentary
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

class RecentScoreCommentryFragment : Fragment() {
    var matchId: String? = null
    var team1: String? = null
    var team2: String? = null
    /**
     * A value of 1 makes onCreateView show the score layout and hide the message text. Any other
     * value leaves both views as the layout inflates them.
     */
    var commentary = 0
    /**
     * Innings number placed in the commentary URL path, as in ".../innings/2/commentary".
     */
    var letestInningNo = 0
    var hasLoadedOnce = false
    var colorCount = 0
    /**
     * Assigned in onCreateView. Both callbacks hide it, so a response must not be handled before
     * the view is created, or this lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var progressBarLoader: ProgressBar
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: LiveCommentaryAdapter
    /**
     * This is the same list instance the adapter displays, with the newest entry at index 0. Its
     * size is taken as the number of commentary entries already shown. It is a field, so if
     * onCreateView runs again on the same instance, its entries remain and only later entries are
     * added.
     */
    val list = ArrayList<LiveScoreCommentary>()
    /**
     * The keys read here must match the ones newInstance writes. A missing key gives null for
     * strings and 0 for ints. If there are no arguments at all, every field keeps its initial
     * value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            matchId = arguments!!.getString("matchId", null)
            // The team short names are stored under "shortName1" and "shortName2" and only used to
            // build the title.
            team1 = arguments!!.getString("shortName1", null)
            team2 = arguments!!.getString("shortName2", null)
            commentary = arguments!!.getInt("commentary", 0)
            letestInningNo = arguments!!.getInt("letestInningNo", 0)
            Log.d("commentaryUrl", "letestInningNo=$letestInningNo")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_live_score_commentry, container, false)
        Log.d("RecentScore", "onCreateView")
        val liveCommentaryMsg = view.findViewById<TextView>(R.id.liveCommentaryMsg)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        val recentLayout = view.findViewById<RelativeLayout>(R.id.rlScoreCenterLayout)
        // Only the value 1 changes visibility here, so the layout's own defaults decide what other
        // values show.
        if (commentary == 1) {
            recentLayout.visibility = View.VISIBLE
            liveCommentaryMsg.visibility = View.GONE
        }
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity. A
        // null team name is rendered as the text "null" by the string template.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = "$team1 Vs $team2"
        recyclerView = view.findViewById<View>(R.id.liveCommentaryList) as RecyclerView
        recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        // The adapter receives the list field itself, so later list.add calls followed by
        // notifyItemInserted are what update the display.
        adapter = LiveCommentaryAdapter(context!!, list)
        recyclerView.adapter = adapter
        // Both requests start here, once per view creation. Nothing in this class orders the two
        // callbacks relative to each other.
        loadCommentaryInfo()
        loadInfo()
        return view
    }

    /**
     * Sends a GET to LIVE_SCORE + matchId + "/live?token=" + TOKEN and fills the scorecard views
     * from the "response" object. It is skipped entirely when the fragment has no context.
     */
    private fun loadInfo() {
        if (context != null) {
            Log.d(
                "InternationalBrowse",
                "url=" + ConnectionURL.LIVE_SCORE + matchId + "/live?token=" + ConnectionURL.TOKEN
            )
            val webLoad = WebCommunication(context)
            webLoad.commonServiceForGet(
                ConnectionURL.LIVE_SCORE + matchId + "/live?token=" + ConnectionURL.TOKEN,
                null,
                object :
                    VolleyResponseListener {
                    override fun onResponse(response: Any) {
                        Log.d("Live", "onResponse")
                        // The cast is outside both try blocks, so a response that is not a
                        // JSONObject throws out of the callback instead of being logged.
                        val response1 = response as JSONObject
                        try {
                            // Only the status "ok" is handled. Any other status does nothing here
                            // and leaves the progress bar as it is.
                            if (response1.getString("status") == "ok") {
                                try {
                                    val jStatusOk = response1.getJSONObject("response")
                                    // view!! throws NullPointerException if the callback runs
                                    // after the fragment's view is gone. The inner catch handles
                                    // it, and views set before that point keep their new text.
                                    view!!.findViewById<TextView>(R.id.status_note).text =
                                        jStatusOk.getString("status_note")
                                    val jlive_score = jStatusOk.getJSONObject("live_score")
                                    view!!.findViewById<TextView>(R.id.crr).text =
                                        jlive_score.getString("runrate")
                                    // Builds an id-to-name list from "players" (pid, title). The
                                    // last wicket, batsmen and bowlers carry only ids, and their
                                    // names are looked up in this list.
                                    val jplayers = jStatusOk.getJSONArray("players")
                                    var out_batsman_name: String
                                    val pl_name: MutableList<Innings> = ArrayList()
                                    for (m0 in 0 until jplayers.length()) {
                                        val jsonPlayer = jplayers.getJSONObject(m0)
                                        Log.d("recent", "time=" + jsonPlayer.getString("pid"))
                                        val id = jsonPlayer.getString("pid")
                                        val name = jsonPlayer.getString("title")
                                        pl_name.add(Innings(id, name))
                                    }
                                    val jliveInning = jStatusOk.getJSONObject("live_inning")
                                    view!!.findViewById<TextView>(R.id.country_short_name).text =
                                        jliveInning.getString("short_name")
                                    // Example: runs "145", wickets "3" and overs "18.2" display as
                                    // "145/3 (18.2)".
                                    view!!.findViewById<TextView>(R.id.score_full).text =
                                        jlive_score.getString("runs") + "/" +
                                                jlive_score.getString("wickets") + " (" + jlive_score.getString(
                                            "overs"
                                        ) + ")"
                                    // Example: a partnership of 42 runs from 30 balls displays as
                                    // "42(30)".
                                    view!!.findViewById<TextView>(R.id.pship).text =
                                        jliveInning.getJSONObject("current_partnership")
                                            .getString("runs") + "(" +
                                                jliveInning.getJSONObject("current_partnership")
                                                    .getString("balls") + ")"
                                    Log.d(
                                        "last_wicket", "last_wicket=" +
                                                view!!.findViewById<TextView>(R.id.last_wicket)
                                    )
                                    Log.d(
                                        "last_wicket", "string =" + jliveInning.getString(
                                            "last_wicket"
                                        )
                                    )
                                    // "last_wicket" is either the string "false" or an object.
                                    // getString on an object returns its JSON text, which never
                                    // equals "false", so the object branch runs. When it is
                                    // "false", the last_wicket view keeps whatever text it had.
                                    if (jliveInning.getString("last_wicket") != "false") {
                                        val last_wicket = jliveInning.getJSONObject("last_wicket")
                                        out_batsman_name = ""
                                        // This loop does not break, so a duplicate pid takes the
                                        // last matching title. An id not found leaves out_batsman_name
                                        // empty, and the text starts with the runs.
                                        for (n0 in 0 until pl_name.size) {
                                            if (last_wicket.getString("batsman_id") == pl_name[n0].playerId) {
                                                out_batsman_name = pl_name[n0].playerName
                                            }
                                        }
                                        // Name and runs are joined without a separator. For
                                        // example, name "Ravi", runs 23, balls 18 and how_out "b
                                        // Khan" give "Ravi23(18) b Khan".
                                        view!!.findViewById<TextView>(R.id.last_wicket).text =
                                            out_batsman_name + last_wicket.getString("runs") + "(" +
                                                    last_wicket.getString("balls") + ") " + last_wicket.getString(
                                                "how_out"
                                            )
                                    }
                                    // A name stays empty when its id is absent from "players".
                                    var bat_name1 = ""
                                    var bat_name2 = ""
                                    var bowler_name1 = ""
                                    var bowler_name2 = ""
                                    // Each player is compared against the first two batsmen and
                                    // first two bowlers, and a later match overwrites an earlier
                                    // one. Index 0 is read without a length check, so an empty
                                    // "batsmen" or "bowlers" array throws JSONException when
                                    // players exist. That exception lands in the inner catch.
                                    // Index 1 is read only when the array has at least two
                                    // entries.
                                    for (i1 in pl_name.indices) {
                                        if (jStatusOk.getJSONArray("batsmen")
                                                .getJSONObject(0)
                                                .getString("batsman_id") == pl_name[i1].playerId
                                        ) {
                                            bat_name1 = pl_name[i1].playerName
                                        }
                                        if (jStatusOk.getJSONArray("batsmen").length() > 1 && jStatusOk.getJSONArray(
                                                "batsmen"
                                            ).getJSONObject(1).getString("batsman_id") == pl_name[i1].playerId
                                        ) {
                                            bat_name2 = pl_name[i1].playerName
                                        }
                                        if (jStatusOk.getJSONArray("bowlers")
                                                .getJSONObject(0).getString("bowler_id") == pl_name[i1].playerId
                                        ) {
                                            bowler_name1 = pl_name[i1].playerName
                                        }
                                        if (jStatusOk.getJSONArray("bowlers").length() > 1 && jStatusOk.getJSONArray(
                                                "bowlers"
                                            ).getJSONObject(1).getString("bowler_id") == pl_name[i1].playerId
                                        ) {
                                            bowler_name2 = pl_name[i1].playerName
                                        }
                                    }
                                    // The server's "last_ten_overs" string is shown exactly as
                                    // received.
                                    view!!.findViewById<TextView>(R.id.last_over).text =
                                        jliveInning.getString("last_ten_overs")
                                    // The first batsman row is always filled. If "batsmen" is
                                    // empty this throws, and the remaining batting and bowling
                                    // views keep their old values.
                                    val jBatsmen = jStatusOk.getJSONArray("batsmen").getJSONObject(0)
                                    view!!.findViewById<TextView>(R.id.batsman1).text = bat_name1
                                    view!!.findViewById<TextView>(R.id.run1).text =
                                        jBatsmen.getString("runs")
                                    view!!.findViewById<TextView>(R.id.ball1).text =
                                        jBatsmen.getString("balls_faced")
                                    view!!.findViewById<TextView>(R.id.four_run1).text =
                                        jBatsmen.getString("fours")
                                    view!!.findViewById<TextView>(R.id.six_run1).text =
                                        jBatsmen.getString("sixes")
                                    view!!.findViewById<TextView>(R.id.SR1).text =
                                        jBatsmen.getString("strike_rate")
                                    // The second row is shown only when there are two or more
                                    // batsmen. It is hidden otherwise, so values from an earlier
                                    // response are not left visible.
                                    if (jStatusOk.getJSONArray("batsmen").length() > 1) {
                                        view!!.findViewById<LinearLayout>(R.id.batsmanLinearLayout).visibility =
                                            View.VISIBLE
                                        val jBatsmen2 = jStatusOk.getJSONArray("batsmen").getJSONObject(1)
                                        view!!.findViewById<TextView>(R.id.batsman2).text =
                                            bat_name2
                                        view!!.findViewById<TextView>(R.id.run2).text =
                                            jBatsmen2.getString("runs")
                                        view!!.findViewById<TextView>(R.id.ball2).text =
                                            jBatsmen2.getString("balls_faced")
                                        view!!.findViewById<TextView>(R.id.four_run2).text =
                                            jBatsmen2.getString("fours")
                                        view!!.findViewById<TextView>(R.id.six_run2).text =
                                            jBatsmen2.getString("sixes")
                                        view!!.findViewById<TextView>(R.id.SR2).text =
                                            jBatsmen2.getString("strike_rate")
                                    } else {
                                        view!!.findViewById<LinearLayout>(R.id.batsmanLinearLayout).visibility =
                                            View.GONE
                                    }
                                    // The first bowler row follows the same rule as the first
                                    // batsman row: index 0 is required, and an empty array stops
                                    // the update here.
                                    val jBowlers1 = jStatusOk.getJSONArray("bowlers").getJSONObject(0)
                                    view!!.findViewById<TextView>(R.id.bowler1).text = bowler_name1
                                    view!!.findViewById<TextView>(R.id.overs1).text =
                                        jBowlers1.getString("overs")
                                    view!!.findViewById<TextView>(R.id.maiden1).text =
                                        jBowlers1.getString("maidens")
                                    view!!.findViewById<TextView>(R.id.Run_bowler1).text =
                                        jBowlers1.getString("runs_conceded")
                                    view!!.findViewById<TextView>(R.id.wicket1).text =
                                        jBowlers1.getString("wickets")
                                    view!!.findViewById<TextView>(R.id.ER1).text =
                                        jBowlers1.getString("econ")
                                    // As with batsmen, the second bowler row is shown only when a
                                    // second entry exists, and hidden otherwise.
                                    if (jStatusOk.getJSONArray("bowlers").length() > 1) {
                                        view!!.findViewById<LinearLayout>(R.id.bowlerLinearLayout).visibility =
                                            View.VISIBLE
                                        val jBowlers2 = jStatusOk.getJSONArray("bowlers").getJSONObject(1)
                                        view!!.findViewById<TextView>(R.id.bowler2).text =
                                            bowler_name2
                                        view!!.findViewById<TextView>(R.id.overs2).text =
                                            jBowlers2.getString("overs")
                                        view!!.findViewById<TextView>(R.id.maiden2).text =
                                            jBowlers2.getString("maidens")
                                        view!!.findViewById<TextView>(R.id.Run_bowler2).text =
                                            jBowlers2.getString("runs_conceded")
                                        view!!.findViewById<TextView>(R.id.wicket2).text =
                                            jBowlers2.getString("wickets")
                                        view!!.findViewById<TextView>(R.id.ER2).text =
                                            jBowlers2.getString("econ")
                                    } else {
                                        view!!.findViewById<LinearLayout>(R.id.bowlerLinearLayout).visibility =
                                            View.GONE
                                    }
                                } catch (e: Exception) {
                                    // A failure anywhere above stops the update at that point and
                                    // hides the loader. A successful pass through this method does
                                    // not hide the loader; only the commentary callback does that.
                                    Log.d("error", "e=" + e.message)
                                    progressBarLoader.visibility = View.GONE
                                }
                            }
                        } catch (e: Exception) {
                            // Reached when "status" is missing or the status check itself throws.
                            // The loader is not touched on this path.
                            Log.d("Error", "Error=" + e.message)
                        }
                    }

                    // Network errors are ignored, so the loader stays visible if neither callback
                    // hides it.
                    override fun onError(message: String) {}
                })
        }
    }

    /**
     * Sends a GET to LIVE_COMMENTARY + matchId + "/innings/" + letestInningNo +
     * "/commentary?token=" + TOKEN and adds unseen entries to the head of list. It is skipped when
     * the fragment has no context.
     */
    private fun loadCommentaryInfo() {
        if (context != null) {
            Log.d(
                "commentaryUrl",
                "url=" + ConnectionURL.LIVE_COMMENTARY + matchId + "/innings/" + letestInningNo + "/commentary?token=" + ConnectionURL.TOKEN
            )
            val webLoad = WebCommunication(context)
            webLoad.commonServiceForGet(
                ConnectionURL.LIVE_COMMENTARY + matchId + "/innings/" + letestInningNo + "/commentary?token=" + ConnectionURL.TOKEN,
                null,
                object :
                    VolleyResponseListener {
                    override fun onResponse(response: Any) {
                        Log.d("Live", "onResponse")
                        val response1 = response as JSONObject
                        try {
                            if (response1.getString("status") == "ok") {
                                try {
                                    val jStatusOk = response1.getJSONObject("response")
                                    val jcommentry = jStatusOk.getJSONArray("commentaries")
                                    Log.d("checkListSize", "list.size=" + list.size)
                                    // Response entries are assumed to keep their order and only
                                    // grow at the end. Example: with 10 entries shown and 14
                                    // returned, indices 10 to 13 are added, and index 13 ends up
                                    // at the top. If the response has 10 or fewer entries, the
                                    // loop adds nothing.
                                    val listPrevSize = list.size
                                    Log.d("checkListSize", "listPrevSize=" + list.size)
                                    colorCount = 0
                                    // only entries beyond those already shown are added
                                    for (m0 in listPrevSize until jcommentry.length()) {
                                        val jsonObjectCommentry = jcommentry.getJSONObject(m0)
                                        // Starts from the default color. Only scores "0" through
                                        // "6" and "w" replace it, so a score such as "wd", or no
                                        // score key at all, keeps the default.
                                        var ballColor: Int = ResourcesCompat.getColor(
                                            resources,
                                            R.color.defaultBallColor, null
                                        )
                                        if (jsonObjectCommentry.has("score")) {
                                            // This is a separate if from the chain below. That
                                            // chain starts at "1", so a "0" match is never
                                            // overwritten by it.
                                            if (jsonObjectCommentry.getString("score") == "0") {
                                                ballColor = ResourcesCompat.getColor(
                                                    resources,
                                                    R.color.zero, null
                                                )
                                            }
                                            if (jsonObjectCommentry.getString("score") == "1") {
                                                ballColor = ResourcesCompat.getColor(
                                                    resources,
                                                    R.color.one, null
                                                )
                                            } else if (jsonObjectCommentry.getString("score") == "2") {
                                                ballColor = ResourcesCompat.getColor(
                                                    resources,
                                                    R.color.two, null
                                                )
                                            } else if (jsonObjectCommentry.getString("score") == "3") {
                                                ballColor = ResourcesCompat.getColor(
                                                    resources,
                                                    R.color.three, null
                                                )
                                            } else if (jsonObjectCommentry.getString("score") == "4") {
                                                ballColor = ResourcesCompat.getColor(
                                                    resources,
                                                    R.color.four, null
                                                )
                                            } else if (jsonObjectCommentry.getString("score") == "5") {
                                                ballColor = ResourcesCompat.getColor(
                                                    resources,
                                                    R.color.five, null
                                                )
                                            } else if (jsonObjectCommentry.getString("score") == "6") {
                                                ballColor = ResourcesCompat.getColor(
                                                    resources,
                                                    R.color.six, null
                                                )
                                            } else if (jsonObjectCommentry.getString("score") == "w") {
                                                ballColor = ResourcesCompat.getColor(
                                                    resources,
                                                    R.color.wicket, null
                                                )
                                            }
                                        }
                                        // Inserting at 0 keeps the newest entry on top. A missing
                                        // "ball" or "score" becomes "", and optString gives "" for
                                        // a missing "how_out". "event", "commentary" and "over"
                                        // are required: a missing one throws JSONException and
                                        // ends the loop, while entries already added stay in the
                                        // list and are already notified.
                                        list.add(
                                            0, LiveScoreCommentary(
                                                jsonObjectCommentry.getString("event"),
                                                if (jsonObjectCommentry.has("ball")) jsonObjectCommentry.getString(
                                                    "ball"
                                                ) else
                                                    "", if (jsonObjectCommentry.has("score")) jsonObjectCommentry.getString(
                                                    "score"
                                                ) else
                                                    "", jsonObjectCommentry.getString("commentary"),
                                                jsonObjectCommentry.getString("over"),
                                                jsonObjectCommentry.optString("how_out"), ballColor
                                            )
                                        )
                                        // One notification per insert keeps the adapter's item
                                        // count equal to list.size after each prepend.
                                        adapter.notifyItemInserted(0)
                                    }
                                    // The loader is hidden only after every new entry has been
                                    // added.
                                    progressBarLoader.visibility = View.GONE
                                } catch (e: Exception) {
                                    Log.d("error", "e=" + e.message)
                                    progressBarLoader.visibility = View.GONE
                                }
                            } else if (response1.getString("status") == "error") {
                                progressBarLoader.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            Log.d("Error", "Error=" + e.message)
                        }
                    }

                    // Failed requests are ignored, so the list and loader stay as they were.
                    override fun onError(message: String) {}
                })
        }
    }

    /**
     * Only logs the visibility state. Loading is started from onCreateView, not from here, so
     * becoming visible fetches nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d(
            "isVisibleToUser",
            "Live Commentry set isVisibleToUser=$isVisibleToUser isResumed=$isResumed" + "context=" + context
        )
        Log.d("RecentScore", "commentary=$commentary")
        if (isVisibleToUser && !hasLoadedOnce) {
            Log.d("isVisibleToUser", "info LoadedOnce")
        }
    }

    /**
     * onPause, onStop and onDetach only log. Requests already sent are not cancelled, so their
     * callbacks can still run afterwards and hit the view!! and try/catch paths above.
     */
    override fun onPause() {
        super.onPause()
        Log.d("pauseLive", "live pause")
    }

    override fun onStop() {
        super.onStop()
        Log.d("pauseLive", "live stop")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("pauseLive", "onDetach")
    }

    companion object {
        /**
         * Key under which newInstance stores the page number.
         */
        val PAGE_NUM = "PAGE_NUM"

        // newInstance constructor for creating fragment with arguments
        fun newInstance(
            page: Int,
            matchId: String,
            team1: String,
            team2: String,
            commentary: Int,
            letestInningNo: Int
        ): RecentScoreCommentryFragment {
            val fragmentFirst = RecentScoreCommentryFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            // Stored under the keys onCreate reads into team1 and team2.
            args.putString("shortName1", team1)
            args.putString("shortName2", team2)
            args.putInt("commentary", commentary)
            args.putInt("letestInningNo", letestInningNo)
            // Arguments must be set before the fragment is attached. Because they live in the
            // arguments bundle rather than in fields, the framework restores them when it
            // recreates the fragment.
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }
}
