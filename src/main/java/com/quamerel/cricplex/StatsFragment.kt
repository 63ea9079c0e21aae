/*
 * Shows two tappable lists of cricket statistic categories, batting and bowling, for the
 * competition identified by cId, and fetches their data the first time the page becomes visible.
 * newInstance stores page, matchId and cId as arguments; onCreate reads the ids back, and
 * onCreateView binds each list to its RecyclerView through a StatsSimpleTextAdapter.
 * setUserVisibleHint calls loadData, whose response fills formatsList and both category lists and
 * then refreshes the adapters. The response handler writes to views assigned in onCreateView, so
 * that must have run before a response arrives. A tapped row opens StatsTabActivity with the ids,
 * the row's name and key, and the collected formats.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.quamerel.cricplex.Adapters.StatsSimpleTextAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.StatsDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import java.util.ArrayList

import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

class StatsFragment : Fragment() {
    lateinit var battingRecyclerView: RecyclerView
    lateinit var bowlingRecyclerView: RecyclerView
    lateinit var adbanner: GifImageView
    lateinit var battingAdapter: StatsSimpleTextAdapter
    /**
     * The same list instance is handed to battingAdapter in onCreateView and later appended to in
     * loadData, followed by notifyDataSetChanged; bowlingList works the same way with
     * bowlingAdapter.
     */
    val battingList: ArrayList<StatsDetail> = ArrayList()
    val bowlingList: ArrayList<StatsDetail> = ArrayList()
    lateinit var bowlingAdapter: StatsSimpleTextAdapter
    var matchId: String? = null
    var cId: String? = null
    lateinit var progressBarLoader: ProgressBar
    lateinit var visibleLayout: LinearLayout
    lateinit var defaultMsg:TextView
    /**
     * Guards setUserVisibleHint so the request is sent once per fragment instance; onError resets
     * it so a later visit can retry.
     */
    var hasLoadedOnce = false
    val teamList: ArrayList<StatsDetail> = ArrayList()
    /**
     * Filled from the response's "formats" array in index order and only ever appended to, then
     * passed whole to StatsTabActivity on each row tap.
     */
    var formatsList: ArrayList<String> = ArrayList()

    /**
     * Reads the ids that newInstance put in the arguments; either stays null when arguments or the
     * key are missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            matchId = arguments!!.getString("matchId", null)
            cId = arguments!!.getString("cId", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_stats, container, false)
        battingRecyclerView = rootView.findViewById(R.id.battingRecyclerView)
        battingRecyclerView.layoutManager = LinearLayoutManager(context)
        bowlingRecyclerView = rootView.findViewById(R.id.bowlingRecyclerView)
        adbanner=rootView.findViewById(R.id.adbanner)
        bowlingRecyclerView.layoutManager = LinearLayoutManager(context)
        progressBarLoader = rootView.findViewById(R.id.progressBarLoader)
        defaultMsg = rootView.findViewById(R.id.default_msg)
        visibleLayout = rootView.findViewById(R.id.visible_layout)

        battingAdapter = StatsSimpleTextAdapter(context, battingList)
        battingRecyclerView.adapter = battingAdapter
        // The adapter passes the tapped item as Any, so it is cast back to the StatsDetail the
        // list holds.
        battingAdapter.setOnItemClickListener(object : OnItemClickListener {
		    override fun onClick(data: Any, position: Int) {
                openActivity((data as StatsDetail))
            }
        })

        // The banner opens a fixed sponsor address in whatever app handles ACTION_VIEW for that
        // URI, usually a browser.
        adbanner.setOnClickListener(View.OnClickListener {
            val afiBaseUrl="https://sponsor.example/affiliate/partner"
                    val i = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(afiBaseUrl)
                    )
                    activity!!.startActivity(i)

        })





        bowlingAdapter = StatsSimpleTextAdapter(context, bowlingList)
        bowlingRecyclerView.adapter = bowlingAdapter
        bowlingAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
                openActivity((data as StatsDetail))
            }
        })
        Log.d("isVisibleToUser"," Stats onCreateView")

        return rootView
    }

    /**
     * A pager calls this as pages are swiped. For example, the first swipe onto this page sends
     * true with hasLoadedOnce false, so data loads. Swiping away sends false, and coming back
     * sends true with the flag already set, so nothing is requested again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("isVisibleToUser", "State isVisibleToUser=" + isVisibleToUser + "isResumed=" + isResumed() + "context=" + context)
        if (isVisibleToUser && !hasLoadedOnce) {
            loadData()
            // Set right after the request is sent, not when it succeeds; a request that fails
            // clears it in onError, and without a context nothing was sent, so it stays unset.
            if (context != null) hasLoadedOnce = true // set the flag
            Log.d("isVisibleToUser", "State LoadedOnce")

        }
    }




    /**
     * The extras carry the competition context plus the row's display name and keyName; keyName
     * identifies which statistic the next screen should show.
     */
    private fun openActivity(statsDetail: StatsDetail) {
        val intent = Intent(activity, StatsTabActivity::class.java)
        intent.putExtra("matchId", matchId)
        intent.putExtra("cId", cId)
        intent.putExtra("name", statsDetail.name)
        intent.putExtra("keyName", statsDetail.keyName)
        intent.putStringArrayListExtra("formatsList", formatsList)

        activity!!.startActivity(intent)

    }

    /**
     * The logged URL leaves out the token query parameter that the request itself carries.
     */
    private fun loadData() {
        // context is null while the fragment is detached, and then nothing is requested.
        if (context != null) {
            Log.d("pointable" , "url=" +
                    ConnectionURL.STATSTYPES + cId + "/stats/")
            val webCommunication = WebCommunication(context)
            webCommunication.commonServiceForGet(
				ConnectionURL.STATSTYPES + cId + "/stats/?token=" + ConnectionURL.TOKEN,
				null,
				object : VolleyResponseListener {
                    override fun onResponse(response: Any) {
                        // The fragment may detach while the request is in flight, and the code
                        // below needs an attached context for resources, so the response is
                        // dropped then.
                        if (context == null) return
                        Log.d("Live", "onResponse")
                        val responseObject = response as JSONObject
                        // Only a status of "ok" fills the lists. A "formats" array of length 0
                        // gives the empty range 0..-1, so the loop adds nothing.
                        if (responseObject.getString("status") == "ok") {
                            val detailObject = responseObject.getJSONObject("response")
                            val formats = detailObject.getJSONArray("formats")
                            for (i in 0..(formats.length() - 1)) {
                                formatsList.add(formats.getString(i))
                            }

                            // The categories are fixed in code, 11 batting and 11 bowling, and do
                            // not come from the response. Each pairs a localized display name with
                            // the keyName later sent to StatsTabActivity.
                            battingList.add(StatsDetail(resources.getString(R.string.most_runs), "batting_most_runs"))
                            battingList.add(StatsDetail(resources.getString(R.string.highest_individual_score),"batting_most_runs_innings"))
                            battingList.add(StatsDetail(resources.getString(R.string.highest_strike_rates),"batting_highest_strikerate"))
                            battingList.add(StatsDetail(resources.getString(R.string.highest_strike_rates_inning),"batting_highest_strikerate_innings"))
                            battingList.add(StatsDetail(resources.getString(R.string.highest_average),"batting_highest_average"))
                            battingList.add(StatsDetail(resources.getString(R.string.most_centuries),"batting_most_run100"))
                            battingList.add(StatsDetail(resources.getString(R.string.most_fifties),"batting_most_run50"))
                            battingList.add(StatsDetail(resources.getString(R.string.most_sixes),"batting_most_run6"))
                            battingList.add(StatsDetail(resources.getString(R.string.most_sixes_inning),"batting_most_run6_innings"))
                            battingList.add(StatsDetail(resources.getString(R.string.most_fours),"batting_most_run4"))
                            battingList.add(StatsDetail(resources.getString(R.string.most_fours_inning),"batting_most_run4_innings"))

                            bowlingList.add(StatsDetail(resources.getString(R.string.top_wicket_takers),"bowling_top_wicket_takers"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.best_economy_rates),"bowling_best_economy_rates"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.best_economy_rates_innings),"bowling_best_economy_rates_innings"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.best_bowling_figures),"bowling_best_bowling_figures"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.best_strike_rates),"bowling_best_strike_rates"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.best_strike_rates_innings),"bowling_best_strike_rates_innings"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.best_average),"bowling_best_averages"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.most_runs_conceded),"bowling_most_runs_conceded_innings"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.four_wickets),"bowling_four_wickets"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.five_wickets),"bowling_five_wickets"))
                            bowlingList.add(StatsDetail(resources.getString(R.string.maidens),"bowling_maidens"))

                            // The content layout is shown, both adapters are told to redraw from
                            // their now-filled lists, and the loader is hidden last.
                            visibleLayout.visibility = View.VISIBLE
                            battingAdapter.notifyDataSetChanged()
                            bowlingAdapter.notifyDataSetChanged()
                            progressBarLoader.visibility = View.GONE
                        }
                        // An "error" status hides the loader and shows the default message.
                        // hasLoadedOnce stays set, so no retry happens. A status other than "ok"
                        // or "error" leaves the loader showing.
                        if (responseObject.getString("status")=="error"){
                            progressBarLoader.visibility = View.GONE
                            defaultMsg.visibility=View.VISIBLE
                        }


                    }

                    // Clearing the flag lets the next setUserVisibleHint(true) call loadData
                    // again. The failure message itself is not shown.
                    override fun onError(message: String) {
                        progressBarLoader.visibility = View.GONE
                        hasLoadedOnce = false
                    }
                })
        }
    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"
        /**
         * The page number is stored under PAGE_NUM, and the ids under the same keys that onCreate
         * reads. cId is non-null here, while matchId may be null.
         */
        fun newInstance(page: Int, matchId: String?, cId: String): StatsFragment {

            val fragment = StatsFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            args.putString("cId", cId)
            fragment.arguments = args
            return fragment
        }
    }
}
