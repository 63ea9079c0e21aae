/*
 * Shows a live cricket score panel and a ball-by-ball commentary list for one match inside a pager
 * page, and refreshes both by polling. When the page becomes visible, setUserVisibleHint starts a
 * Timer. Every four seconds that Timer posts a Runnable to a Handler, which requests the
 * live-score endpoint and writes runs, partnership, last wicket, batsmen and bowlers straight into
 * the inflated views. Once that response reports an inning number above zero, loadCommentaryInfo
 * starts a second four-second Timer that fetches that inning's commentary, rebuilds the shared
 * list in reverse order with a colour per ball outcome and notifies the adapter. Hiding the page
 * or destroying the fragment cancels both timers; webComn from onCreate and the views from
 * onCreateView must exist before a poll runs.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewCompat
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

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

class LiveScoreCommentryFragment : Fragment() {
    var matchId: String? = null
    /**
     * A value of 1 makes onCreateView show the score-centre layout and hide the message text; any
     * other value, including the default 0 when the argument is missing, keeps the visibility set
     * in the layout file.
     */
    var commentary: Int = 0
    var team1: String? =null
    var team2: String? =null
    lateinit var recyclerView:RecyclerView
    lateinit var progressBarLoader:ProgressBar
    /**
     * Inning number as text, overwritten by each live response and placed into the commentary URL
     * at every commentary tick, so the commentary poll asks for whatever inning the latest live
     * poll reported; it starts at "0".
     */
    var letestInningNo:String = "0"
    /**
     * This is the same ArrayList instance handed to the adapter in onCreateView; the commentary
     * poll clears and refills it in place, then notifies the adapter, so the adapter always reads
     * the current contents.
     */
    val list = ArrayList<LiveScoreCommentary>()
    lateinit var webComn: WebCommunication
    lateinit var adapter: LiveCommentaryAdapter

    var colorCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // These keys match the ones written by newInstance; shortName1 and shortName2 become
            // team1 and team2, which are used for the action bar title.
            matchId = arguments!!.getString("matchId", null)
            team1 = arguments!!.getString("shortName1", null)
            team2 = arguments!!.getString("shortName2", null)
            commentary = arguments!!.getInt("commentary", 0)
            matchStatus = arguments!!.getString("matchStatus", null)
            Log.d("commentaryUrl", "letestInningNo=" + letestInningNo)
        }

        // The fragment is attached in onCreate, so context is available here; both poll runnables
        // send every request through this object.
        webComn = WebCommunication(context!!)
    }

    /**
     * Filled from the matchStatus argument in onCreate; it stays empty when the fragment has no
     * arguments bundle.
     */
    var matchStatus = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(R.layout.fragment_live_score_commentry, container, false)
        val liveCommentaryMsg = view.findViewById<TextView>(R.id.liveCommentaryMsg)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        val rlScoreCenterLayout= view.findViewById<RelativeLayout>(R.id.rlScoreCenterLayout)
        if(commentary==1){
            rlScoreCenterLayout.visibility=View.VISIBLE
            liveCommentaryMsg.visibility=View.GONE
        }
        (activity as AppCompatActivity).getSupportActionBar()?.setTitle(team1 + " Vs " + team2)
        recyclerView = view.findViewById(R.id.liveCommentaryList)
        recyclerView.setLayoutManager(WrapContentLinearLayoutManager(context))
        // Nested scrolling is turned off so the list scrolls together with its enclosing scroll
        // container instead of on its own.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)

        adapter = LiveCommentaryAdapter(context!!, list)
        recyclerView.setAdapter(adapter)

        return view
    }
    /**
     * Kept as a field so that a restart, a hidden page or onDestroy can cancel the live-score
     * poll.
     */
    var swipeTimerLoadInfo: Timer? = null

    private fun loadInfo() {
        // A cancelled Timer cannot be rescheduled, so the old one is stopped here and a new one is
        // created below; this keeps a single live poll even when loadInfo runs again.
        if(swipeTimerLoadInfo!=null)
            swipeTimerLoadInfo!!.cancel()
        // The Handler is bound to the Looper of the thread calling loadInfo, which is where the
        // request and every view write will run.
        val handler = Handler()
        val liveMatchLoad = Runnable {
            // The fragment may be detached between ticks; the tick is then skipped rather than
            // sending a request with no context.
            if (context == null) {
                return@Runnable
            }
            Log.d("InternationalBrowse", "url=" + ConnectionURL.LIVE_SCORE+matchId + "/live")
            // For matchId "123" the request goes to LIVE_SCORE followed by "123/live?token=" and
            // the token. Errors are ignored, so a failed tick leaves the previous values on screen
            // until the next tick.
            webComn.commonServiceForGet(ConnectionURL.LIVE_SCORE+matchId + "/live" + "?token=" + ConnectionURL.TOKEN,null,object : VolleyResponseListener {
                override fun onError(message: String) {

                }

                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    var jsonObject = response as JSONObject
                    try {
                        // Only a status of "ok" updates the panel; any other status leaves it
                        // unchanged.
                        if (jsonObject.getString("status").equals("ok")) {

                            // Any missing key or absent view inside this block throws and stops
                            // the rest of this update, then the catch hides the loader; views
                            // written before the failure keep their new values.
                            try {
                                val response = jsonObject.getJSONObject("response")
                                val tvUpdateTime= getView()!!.findViewById<TextView>(R.id.status_note)
                                tvUpdateTime.text=response.getString("status_note")
                                // This is read before the commentary call so the commentary URL
                                // uses this inning. Each positive value cancels and restarts the
                                // commentary timer, whose first run has no delay, so commentary is
                                // refetched right after every live response; a value of 0 or less
                                // starts nothing, and non-numeric text throws into the catch
                                // below.
                                letestInningNo = response.getString("live_inning_number")
                                if (letestInningNo.toInt() > 0) {
                                    loadCommentaryInfo()
                                }
                                val live_score = response.getJSONObject("live_score")
                                val crr = getView()!!.findViewById<TextView>(R.id.crr)
                                crr.text = live_score.getString("runrate")

                                val arrayList = ArrayList<Innings>()
                                //player ids and names, used to resolve the names below
                                val jsonArray = response.getJSONArray("players")
                                // The range 0..length-1 is empty for an empty array, so a match
                                // with no players gives an empty lookup list and all names below
                                // stay blank.
                                for (i in 0..jsonArray.length() -1) {
                                    val jsonObject1 = jsonArray.getJSONObject(i)
                                    Log.d("recent", "time=" + jsonObject1.getString("pid"))
                                    val pId = jsonObject1.getString("pid")
                                    val pName = jsonObject1.getString("title")
                                    arrayList.add(Innings(pId, pName))
                                }

                                val live_inning = response.getJSONObject("live_inning")
                                val country_short_name = getView()!!.findViewById<TextView>(R.id.country_short_name)
                                country_short_name.text = live_inning.getString("short_name")
                                val score_full = getView()!!.findViewById<TextView>(R.id.score_full)
                                // Runs 120, wickets 3 and overs 15.2 give "120/3 (15.2)".
                                score_full.text = live_score.getString("runs") + "/" + live_score.getString("wickets") + " (" + live_score.getString("overs") + ")"
                                val pship = getView()!!.findViewById<TextView>(R.id.pship)
                                // A partnership of 45 runs from 38 balls shows "45(38)".
                                pship.text = live_inning.getJSONObject("current_partnership").getString("runs") + "(" + live_inning.getJSONObject("current_partnership").getString("balls") + ")"

                                Log.d("last_wicket", "last_wicket=" + getView()!!.findViewById<TextView>(R.id.last_wicket))
                                Log.d("last_wicket", "string =" + live_inning.getString("last_wicket"))
                                var wicket_name = ""
                                // The feed may send last_wicket as false instead of an object;
                                // getString turns that into the text "false", which skips this
                                // block and leaves the earlier text in the view.
                                if (live_inning.has("last_wicket") && !live_inning.getString("last_wicket").equals("false")) {
                                    val last_wicket = live_inning.getJSONObject("last_wicket")
                                    // This is a linear scan by id. When several players share the
                                    // id the last one wins, and with no match the name stays
                                    // empty.
                                    for (i in 0..arrayList.size -1) {
                                        if ((last_wicket.getString("batsman_id") == arrayList.get(i).playerId)) {
                                            wicket_name = arrayList.get(i).playerName!!
                                        }
                                    }
                                    val last_wicket1 = getView()!!.findViewById<TextView>(R.id.last_wicket)
                                    // Name and runs are joined without a space: a player N out for
                                    // 23 off 19 balls with how_out "c X b Y" shows "N23(19) c X b
                                    // Y".
                                    last_wicket1.text = wicket_name + last_wicket.getString("runs") + "(" + last_wicket.getString("balls") + ") " + last_wicket.getString("how_out")
                                }

                                var batsman1_name = ""
                                var batsman2_name = ""
                                var bowler1_name = ""
                                var bowler2_name = ""

                                // One pass over the players fills up to four names. The second
                                // batsman and second bowler are matched only when their arrays
                                // hold more than one entry, and index 0 of each array is read on
                                // every pass, so an empty batsmen or bowlers array throws and ends
                                // the update.
                                for (i in 0..arrayList.size -1) {
                                    if ((response.getJSONArray("batsmen").getJSONObject(0).getString("batsman_id") == arrayList.get(i).playerId)) {
                                        batsman1_name = arrayList.get(i).playerName!!
                                    }
                                    if (response.getJSONArray("batsmen").length() > 1 && (response.getJSONArray("batsmen").getJSONObject(1).getString("batsman_id") == arrayList.get(i).playerId)) {
                                        batsman2_name = arrayList.get(i).playerName!!
                                    }
                                    if (response.getJSONArray("bowlers").getJSONObject(0).getString("bowler_id") == arrayList.get(i).playerId) {
                                        bowler1_name = arrayList.get(i).playerName!!
                                    }
                                    if (response.getJSONArray("bowlers").length() > 1 && (response.getJSONArray("bowlers").getJSONObject(1).getString("bowler_id") == arrayList.get(i).playerId)) {
                                        bowler2_name = arrayList.get(i).playerName!!
                                    }

                                }

                                val last_over = getView()!!.findViewById<TextView>(R.id.last_over)
                                last_over.text = live_inning.getString("last_ten_overs")


                                //Batsman
                                val batsman1 = response.getJSONArray("batsmen").getJSONObject(0)
                                val batsman1_ = getView()!!.findViewById<TextView>(R.id.batsman1)
                                batsman1_.text = batsman1_name
                                val batsman1run = getView()!!.findViewById<TextView>(R.id.run1)
                                batsman1run.text = batsman1.getString("runs")
                                val batsman1ball = getView()!!.findViewById<TextView>(R.id.ball1)
                                batsman1ball.text = batsman1.getString("balls_faced")
                                val batsman1four_run = getView()!!.findViewById<TextView>(R.id.four_run1)
                                batsman1four_run.text = batsman1.getString("fours")
                                val batsman1six_run = getView()!!.findViewById<TextView>(R.id.six_run1)
                                batsman1six_run.text = batsman1.getString("sixes")
                                val batsman1SR1 = getView()!!.findViewById<TextView>(R.id.SR1)
                                batsman1SR1.text = batsman1.getString("strike_rate")

                                // The second row is made visible with two or more batsmen and
                                // hidden otherwise, so a row shown on an earlier tick does not
                                // linger when only one batsman is listed.
                                if (response.getJSONArray("batsmen").length() > 1) {
                                    val ll = getView()!!.findViewById<LinearLayout>(R.id.batsmanLinearLayout)
                                    ll.visibility = View.VISIBLE
                                    val batsman2 = response.getJSONArray("batsmen").getJSONObject(1)
                                    val batsman2_ = getView()!!.findViewById<TextView>(R.id.batsman2)
                                    batsman2_.text = batsman2_name
                                    val batsman2_run = getView()!!.findViewById<TextView>(R.id.run2)
                                    batsman2_run.text = batsman2.getString("runs")
                                    val batsman2ball = getView()!!.findViewById<TextView>(R.id.ball2)
                                    batsman2ball.text = batsman2.getString("balls_faced")
                                    val batsman2four_run = getView()!!.findViewById<TextView>(R.id.four_run2)
                                    batsman2four_run.text = batsman2.getString("fours")
                                    val batsman2six_run = getView()!!.findViewById<TextView>(R.id.six_run2)
                                    batsman2six_run.text = batsman2.getString("sixes")
                                    val batsman2SR2 = getView()!!.findViewById<TextView>(R.id.SR2)
                                    batsman2SR2.text = batsman2.getString("strike_rate")
                                }else{
                                    val ll = getView()!!.findViewById<LinearLayout>(R.id.batsmanLinearLayout)
                                    ll.visibility = View.GONE

                                }
                                //Bowler

                                val bowler1 = response.getJSONArray("bowlers").getJSONObject(0)
                                val bowler1_ = getView()!!.findViewById<TextView>(R.id.bowler1)
                                bowler1_.text = bowler1_name
                                val overs = getView()!!.findViewById<TextView>(R.id.overs1)
                                overs.text = bowler1.getString("overs")
                                val maiden1 = getView()!!.findViewById<TextView>(R.id.maiden1)
                                maiden1.text = bowler1.getString("maidens")
                                val Run_bowler1 = getView()!!.findViewById<TextView>(R.id.Run_bowler1)
                                Run_bowler1.text = bowler1.getString("runs_conceded")
                                val wicket1 = getView()!!.findViewById<TextView>(R.id.wicket1)
                                wicket1.text = bowler1.getString("wickets")
                                val ER1 = getView()!!.findViewById<TextView>(R.id.ER1)
                                ER1.text = bowler1.getString("econ")

                                // The same show-or-hide rule as for the batsmen applies here to
                                // the second bowler row.
                                if (response.getJSONArray("bowlers").length() > 1) {
                                    val ll = getView()!!.findViewById<LinearLayout>(R.id.bowlerLinearLayout)
                                    ll.visibility = View.VISIBLE
                                    val bowler2 = response.getJSONArray("bowlers").getJSONObject(1)
                                    val bowler2_ = getView()!!.findViewById<TextView>(R.id.bowler2)
                                    bowler2_.text = bowler2_name
                                    val overs2 = getView()!!.findViewById<TextView>(R.id.overs2)
                                    overs2.text = bowler2.getString("overs")
                                    val maiden2 = getView()!!.findViewById<TextView>(R.id.maiden2)
                                    maiden2.text = bowler2.getString("maidens")
                                    val Run_bowler2 = getView()!!.findViewById<TextView>(R.id.Run_bowler2)
                                    Run_bowler2.text = bowler2.getString("runs_conceded")
                                    val wicket2 = getView()!!.findViewById<TextView>(R.id.wicket2)
                                    wicket2.text = bowler2.getString("wickets")
                                    val ER2 = getView()!!.findViewById<TextView>(R.id.ER2)
                                    ER2.text = bowler2.getString("econ")
                                }else{
                                    val ll = getView()!!.findViewById<LinearLayout>(R.id.bowlerLinearLayout)
                                    ll.visibility = View.GONE
                                }
                            }catch (e:Exception){
                                Log.d("error", "e=" + e.message)
                                // Hiding the loader here means a malformed live response still
                                // ends the spinner; the timer keeps running, so the next tick
                                // tries again.
                                progressBarLoader.visibility = View.GONE
                            }
                        }

                    } catch (e: Exception) {
                        // This catches a response without a status field; nothing on screen
                        // changes and the loader state is left as is.
                        Log.d("Error", "Error=" + e.message)
                    }




                }

            })
        }

        // With a delay of 0 and a period of 4000 ms, the first poll runs immediately and then
        // every four seconds until the timer is cancelled.
        swipeTimerLoadInfo = Timer()
        swipeTimerLoadInfo!!.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's own background thread, which must not
                // touch views; posting hands the work to the Handler's thread.
                handler.post(liveMatchLoad)
            }
        }, 0, 4000)
    }


    /**
     * Restarts the commentary poll with the same cancel-then-reschedule pattern as loadInfo.
     * letestInningNo is read again at each tick, so the poll follows the inning most recently
     * reported by the live poll.
     */
    internal fun loadCommentaryInfo() {

        if(swipeTimerLoadInfo1!=null)
            swipeTimerLoadInfo1!!.cancel()
        val handler = Handler()
        val commentaryLoad = Runnable {
            if (context == null) {
                return@Runnable
            }
            Log.d("commentaryUrl", "url=" + ConnectionURL.LIVE_COMMENTARY+matchId + "/innings/" + letestInningNo + "/commentary")
            // For matchId "123" and inning "2" the path is LIVE_COMMENTARY followed by
            // "123/innings/2/commentary?token=" and the token.
            webComn.commonServiceForGet(ConnectionURL.LIVE_COMMENTARY+matchId + "/innings/" + letestInningNo + "/commentary?token=" + ConnectionURL.TOKEN, null,object : VolleyResponseListener {
                override fun onError(message: String) {

                }

                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    var jsonObject = response as JSONObject
                    try {

                    if (jsonObject.getString("status").equals("ok")) {
                            try {
                                var  commentaries=jsonObject.getJSONObject("response").getJSONArray("commentaries")
                                Log.d("checkListSize","list.size="+list.size)
                                val listPrevSize=list.size
                                Log.d("checkListSize","listPrevSize="+list.size)
                                // Entries are collected here and copied into list only after the
                                // whole array has been parsed, so a failure part way through
                                // leaves the displayed list unchanged.
                                val newList=ArrayList<LiveScoreCommentary>()
                                var k=0
                                // walk from the last entry backwards, stopping after 151 entries
                                for (i in commentaries.length() -1 downTo 0){
                                    var j=commentaries.getJSONObject(i)
                                    // Every entry starts with the default colour; only a score
                                    // value matching one of the known outcomes replaces it.
                                    var color =ResourcesCompat.getColor(resources, R.color.defaultBallColor, null)

                                    if (j.has("score")) {
                                        // The "0" check stands apart from the chain below, and
                                        // because "0" matches none of the later branches, the zero
                                        // colour survives. A score of "4" gives the four colour
                                        // and "w" the wicket colour, while any other text or a
                                        // missing score keeps the default.
                                        if (j.getString("score").equals("0")) {
                                            color =ResourcesCompat.getColor(resources, R.color.zero, null)
                                        }
                                        if (j.getString("score").equals("1")) {
                                            color =ResourcesCompat.getColor(resources, R.color.one, null)
                                        } else if (j.getString("score").equals("2")) {
                                            color =ResourcesCompat.getColor(resources, R.color.two, null)
                                        } else if (j.getString("score").equals("3")) {
                                            color =ResourcesCompat.getColor(resources, R.color.three, null)
                                        } else if (j.getString("score").equals("4")) {
                                            color =ResourcesCompat.getColor(resources, R.color.four, null)
                                        } else if (j.getString("score").equals("5")) {
                                            color =ResourcesCompat.getColor(resources, R.color.five, null)
                                        } else if (j.getString("score").equals("6")) {
                                            color =ResourcesCompat.getColor(resources, R.color.six, null)
                                        }else if(j.getString("score").equals("w")){
                                            color =ResourcesCompat.getColor(resources, R.color.wicket, null)
                                        }

                                    }
                                       val event=j.getString("event")
                                       // ball and score fall back to empty strings when absent.
                                       // event, commentary and over are required and throw if
                                       // missing, while optString yields an empty how_out for a
                                       // missing key.
                                       val ball= if(j.has("ball")) j.getString("ball") else ""
                                       val score=if(j.has("score")) j.getString("score") else ""
                                       val commentary= j.getString("commentary")
                                       val over = j.getString("over")
                                    val how_out=j.optString("how_out")

                                    val liveScoreCommentary=LiveScoreCommentary(event,ball,score,commentary,over, how_out, color)
                                    newList.add(liveScoreCommentary)

                                    // For an array of 200 entries, indices 199 down to 49 are kept
                                    // and 48 down to 0 are dropped.
                                    k++
                                    if(k>150)break
                                }

                                // Clearing and refilling the shared instance, then calling
                                // notifyDataSetChanged, redraws the whole list on each tick. All
                                // of this runs on the Handler's thread, so the adapter never sees
                                // a half-filled list.
                                list.clear()
                                list.addAll(newList)
                                adapter.notifyDataSetChanged()

                                // The loader is hidden after the first successful commentary load
                                // and stays hidden on later ticks.
                                progressBarLoader.visibility = View.GONE


                            }catch (e:Exception){
                                Log.d("error", "e=" + e.message)
                                progressBarLoader.visibility = View.GONE
                            }
                        }else if(jsonObject.getString("status").equals("error")){
                            // An error status also ends the spinner, leaving whatever list is
                            // already shown.
                            progressBarLoader.visibility = View.GONE
                        }

                    } catch (e: Exception) {
                        Log.d("Error", "Error=" + e.message)
                    }

                }

            })

        }
        // This timer has the same immediate start and four-second period as the live poll; the two
        // timers run independently.
        swipeTimerLoadInfo1 = Timer()
        swipeTimerLoadInfo1!!.schedule(object : TimerTask() {
            override fun run() {
                handler.post(commentaryLoad)
            }
        }, 0, 4000)

    }
    var swipeTimerLoadInfo1: Timer? = null

    /**
     * Pager visibility drives polling. Becoming visible restarts the live poll, which in turn
     * starts the commentary poll, and becoming hidden cancels both timers. A later visible hint
     * creates new timers, because a cancelled one is never reused.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("isVisibleToUser", "Live Commentry set isVisibleToUser=" + isVisibleToUser + " isResumed=" + isResumed + "context=" + context + "this.isVisible="+isVisible)
        Log.d("commentary", "commentary="+commentary)
        if (isVisibleToUser) {
            loadInfo()
        }else{
            if(swipeTimerLoadInfo!=null){
                Log.d("isVisibleToUser", "swipeTimerLoadInfo="+swipeTimerLoadInfo1)
                swipeTimerLoadInfo!!.cancel()
            }
            if(swipeTimerLoadInfo1!=null){
                Log.d("isVisibleToUser", "swipeTimerLoadInfo="+swipeTimerLoadInfo1)
                swipeTimerLoadInfo1!!.cancel()
            }
        }
    }
    /**
     * Pausing and stopping only log; polling continues until the page is hidden or the fragment is
     * destroyed.
     */
    override fun onPause() {
        super.onPause()
        Log.d("pauseLive", "live pause")
    }
    override fun onStop() {
        super.onStop()
        Log.d("pauseLive", "live stop")
    }

    // A page destroyed while shown gets no hidden hint, so both timers stop here.
    override fun onDestroy() {
        super.onDestroy()
        swipeTimerLoadInfo?.cancel()
        swipeTimerLoadInfo1?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("pauseLive", "onDetach")
    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"
        /**
         * Packs the match data into the arguments bundle under the keys that onCreate reads, so a
         * fragment recreated by the system gets the same values back from its arguments.
         */
        fun newInstance(page: Int, matchId: String, team1:String,team2:String, commentary:Int, letestInningNo:Int, matchStatus:String): LiveScoreCommentryFragment {
            val fragmentSquad = LiveScoreCommentryFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            args.putString("shortName1",team1)
            args.putString("shortName2",team2)
            args.putInt("commentary",commentary)
            args.putInt("letestInningNo",letestInningNo)
            args.putString("matchStatus",matchStatus)
            fragmentSquad.arguments = args
            return fragmentSquad
        }
    }


}
