/*
 * Shows live cricket matches in a list and refreshes them every four seconds while the fragment is
 * both started and the visible page. setUserVisibleHint and onStart call loadLiveData, which
 * starts a Timer whose ticks post a Runnable to a Handler. Each run requests the live-match
 * endpoint and, on an "ok" reply, refills the shared list in place and notifies the adapter that
 * onCreateView built over that list. onStop and a hidden hint cancel the timer, and
 * openScoreFragment turns one ScheduleDetail into Intent extras for LiveScoreCardActivity.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.quamerel.cricplex.Adapters.LiveMatchAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Interface.WrapContentLinearLayoutManager
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView
import java.util.Timer
import java.util.TimerTask

class LiveFragment : Fragment() {
    /**
     * Null means no poll is running here, which is what onStart checks before starting one.
     */
    var swipeTimerLoadInfo: Timer? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Handed to LiveMatchAdapter in onCreateView; each response clears and refills this same
     * instance and then calls notifyDataSetChanged instead of assigning a new list.
     */
    val list: ArrayList<ScheduleDetail> = ArrayList()

    lateinit var adapter: LiveMatchAdapter
    lateinit var liveMsg: TextView
    lateinit var progressBarLoader: ProgressBar
    lateinit var adbanner: GifImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_live, container, false)
        //initializing your views using view.findViewById()
        liveMsg = view.findViewById<View>(R.id.liveMsg) as TextView
        progressBarLoader = view.findViewById<View>(R.id.progressBarLoader) as ProgressBar
        adbanner = view.findViewById<View>(R.id.adbanner) as GifImageView

        recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        adapter = LiveMatchAdapter(list, context, this@LiveFragment)
        recyclerView.adapter = adapter
        Log.d("pauseLive", "onCreateView")
        adbanner.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example/affiliate/AFFILIATE_ID"))
            // Needs the fragment to be attached when the banner is tapped, since activity!! throws
            // otherwise.
            activity!!.startActivity(i)
        }
        return view
    }

    /**
     * Packs the row's fields into extras for LiveScoreCardActivity; scoreLive1 and scoreLive2 must
     * be non-null or the !! below throws.
     */
    fun openScoreFragment(dataL: ScheduleDetail) {
        val i = Intent(activity, LiveScoreCardActivity::class.java)
        // Team state from its score text: "120/3*" contains '*' and gives 1, "98/10" is non-empty
        // without '*' and gives 2, and "" gives 0; the next line does the same for team B.
        val playingTeamIdA = if (dataL.scoreLive1!!.indexOf('*') >= 0) 1 else if (dataL.scoreLive1!!.length > 0) 2 else 0
        val playingTeamIdB = if (dataL.scoreLive2!!.indexOf('*') >= 0) 1 else if (dataL.scoreLive2!!.length > 0) 2 else 0
        i.putExtra("commentary", dataL.commentary)
        i.putExtra("matchId", dataL.matchId )
        i.putExtra("teamIdA", dataL.teamIdA)
        i.putExtra("teamIdB", dataL.teamIdB)
        i.putExtra("shortName1", dataL.shortName1)
        i.putExtra("shortName2", dataL.shortName2)
        i.putExtra("playingTeamIdA", playingTeamIdA)
        i.putExtra("playingTeamIdB", playingTeamIdB)
        // "3" becomes 3, while "" or the literal text "null" becomes 0; any other non-numeric text
        // throws NumberFormatException from toInt.
        i.putExtra("letestInningNo", if (""!=dataL.letestInningNo&&dataL.letestInningNo!="null") dataL.letestInningNo.toInt() else 0)
        i.putExtra("cId", dataL.cId)
        i.putExtra("matchStatus", dataL.matchStatus)

        // Both log lines recompute the same inning expression used for the extra, so they report
        // the value that was sent.
        Log.d("LetestInningNo", "From openScoreFragment Letest No=" + if (""!=dataL.letestInningNo&&dataL.letestInningNo!="null") dataL.letestInningNo.toInt() else 0)
        Log.d("commentaryUrl", "cId=" + dataL.cId+"letestInningNo="+if (""!=dataL.letestInningNo&&dataL.letestInningNo!="null") dataL.letestInningNo.toInt() else 0)
        activity!!.startActivity(i)
    }

    companion object {
        /**
         * Key under which newInstance stores the page number; nothing in this class reads it back.
         */
        val PAGE_NUM = "PAGE_NUM"

        /**
         * Passing the page through arguments rather than a constructor lets the framework restore
         * it when it recreates the fragment.
         */
        fun newInstance(page: Int): LiveFragment {
            val fragment = LiveFragment()
            val bundle = Bundle()
            bundle.putInt(PAGE_NUM, page)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("isVisibleToUser", "live pause" + "swipeTimerLoadInfo=" + swipeTimerLoadInfo)
    }

    /**
     * The timer is cancelled before super.onStop(), so no more ticks are posted once the fragment
     * is stopped, and dropped, so that onStart polls again while the tab is shown. A cancelled
     * Timer cannot be rescheduled, which is why loadLiveData always creates a new one.
     */
    override fun onStop() {
        Log.d("isVisibleToUser", "live stop" + "swipeTimerLoadInfo=" + swipeTimerLoadInfo)
        if (swipeTimerLoadInfo != null) {
            Log.d("isVisibleToUser", "swipeTimerLoadInfo=" + swipeTimerLoadInfo)
            swipeTimerLoadInfo!!.cancel()
            swipeTimerLoadInfo = null
        }
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Runs the poll only when this is the visible page; if setUserVisibleHint has already set
        // a timer, the null check stops a second one starting here.
        if (userVisibleHint && swipeTimerLoadInfo == null) loadLiveData()
    }

    /**
     * The pager calls this on page changes: becoming visible starts a poll, becoming hidden
     * cancels the running one.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("isVisibleToUser", "Live isVisibleToUser=" + isVisibleToUser + "context=" + context)
        if (isVisibleToUser) {
            loadLiveData()
        } else {
            if (swipeTimerLoadInfo != null) {
                Log.d("isVisibleToUser", "swipeTimerLoadInfo=" + swipeTimerLoadInfo!!)
                // The field keeps its cancelled Timer here; only onStop sets it back to null.
                swipeTimerLoadInfo!!.cancel()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("pauseLive", "onDetach")
    }

    private fun loadLiveData() {
        // Handler() binds to the calling thread's Looper, and loadLiveData is called from
        // lifecycle and visibility callbacks on the main thread, so posting to it moves the
        // request and the view updates off the Timer's background thread.
        val handler = Handler()

        val runnable = Runnable {
            // After detach context is null, so a tick that still fires then does nothing.
            if (context != null) {
                val webCommunication = WebCommunication(context!!)

                webCommunication.commonServiceForGet(ConnectionURL.LIVE_MATCH_API!!, null, object : VolleyResponseListener {
                    override fun onResponse(`object`: Any) {
                        Log.d("Live", "onResponse")
                        // The cast expects a JSONObject; any other response type throws
                        // ClassCastException.
                        val jsonObject = `object` as JSONObject
                        // The list is cleared only for an "ok" response, so any other answer
                        // leaves the rows shown.
                        if (jsonObject.getString("status") == "ok") {
                            list.clear()
                            val response = jsonObject.getJSONObject("response")
                            val items = response.getJSONArray("items")

                            // International and women's matches go first, the rest are appended after the loop
                            val records = ArrayList<ScheduleDetail>()
                            // An empty items array gives the range 0..-1, so the loop is skipped,
                            // the list stays empty and liveMsg is shown below.
                            for (i in 0..items.length() - 1) {
                                val record = items.getJSONObject(i)
                                val teama = record.getJSONObject("teama")
                                val teamB = record.getJSONObject("teamb")
                                val competition = record.getJSONObject("competition")
                                Log.d("recent", "time=" + record.getString("timestamp_start"))

                                // Example: items [domestic A, international B, women C, league D]
                                // end up in the list as B, C, A, D, keeping server order within
                                // each group.
                                if ("international" == competition.getString("category") || "women" == competition.getString("category")) {
                                    list.add(
                                        ScheduleDetail(
                                            record.getString("match_id"),
                                            competition.getString("title"),
                                            record.getString("subtitle"),
                                            CommomBehav(context).getGmtToIst(record.getString("date_start")),
                                            teama.getString("short_name"),
                                            teama.getString("logo_url"),
                                            if (teama.has("scores_full")) teama.getString("scores_full") else "",
                                            if (teama.has("overs")) teama.getString("overs") else "",
                                            teamB.getString("short_name"),
                                            teamB.getString("logo_url"),
                                            if (teamB.has("scores_full")) teamB.getString("scores_full") else "",
                                            if (teamB.has("overs")) teamB.getString("overs") else "",
                                            record.getString("status_note"),
                                            "",
                                            teama.getString("team_id"),
                                            teamB.getString("team_id"),
                                            record.getString("latest_inning_number"),
                                            record.getJSONObject("competition").getString("cid"),
                                            record.getInt("commentary"),
                                            record.getString("status_str")
                                        )
                                    )

                                }else{
                                    records.add(
                                        ScheduleDetail(
                                            record.getString("match_id"),
                                            competition.getString("title"),
                                            record.getString("subtitle"),
                                            CommomBehav(context).getGmtToIst(record.getString("date_start")),
                                            teama.getString("short_name"),
                                            teama.getString("logo_url"),
                                            if (teama.has("scores_full")) teama.getString("scores_full") else "",
                                            if (teama.has("overs")) teama.getString("overs") else "",
                                            teamB.getString("short_name"),
                                            teamB.getString("logo_url"),
                                            if (teamB.has("scores_full")) teamB.getString("scores_full") else "",
                                            if (teamB.has("overs")) teamB.getString("overs") else "",
                                            record.getString("status_note"),
                                            "",
                                            teama.getString("team_id"),
                                            teamB.getString("team_id"),
                                            record.getString("latest_inning_number"),
                                            record.getJSONObject("competition").getString("cid"),
                                            record.getInt("commentary"),
                                            record.getString("status_str")
                                        )
                                    )
                                }

                                Log.d("LetestInningNo", "From Server Letest No=" + record.getString("latest_inning_number"))
                            }
                            // Appends the non-priority matches after the international and women's
                            // ones added inside the loop.
                            list.addAll(records)
                            // The loader is hidden on the first "ok" reply and stays hidden on
                            // later ticks.
                            progressBarLoader.visibility = View.GONE
                            // liveMsg appears only when an "ok" reply holds no matches at all.
                            if (list.size == 0) liveMsg.visibility = View.VISIBLE else liveMsg.visibility = View.GONE
                            adapter.notifyDataSetChanged()
                            Log.d("recent", "time=" + list.size)
                        }
                    }

                    // Errors are ignored, so the rows and the loader stay as they were until the
                    // next tick's reply.
                    override fun onError(error: String) {

                    }
                })
            }
        }
        // Replaces the field with a fresh Timer on each call; a Timer it held before is not
        // cancelled here.
        swipeTimerLoadInfo = Timer()
        // Delay 0 and period 4000 ms: the first fetch is posted at once, then again at 4 s, 8 s
        // and so on until cancel.
        swipeTimerLoadInfo!!.schedule(object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }, 0, 4000)
    }
}
