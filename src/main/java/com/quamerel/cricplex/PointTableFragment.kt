/*
 * Shows a competition's points table, fetched once over the network the first time the page
 * becomes visible to the user. onCreate reads the competition and match ids from the arguments,
 * and onCreateView wires a RecyclerView to an adapter that shares pointGuiList. loadData fills
 * that list from the JSON standings and then tells the adapter to redraw. setUserVisibleHint is
 * what starts the fetch, guarded by hasLoadedOnce so that later visibility changes do not repeat
 * it.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.quamerel.cricplex.Adapters.PointTableGUIAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.PointTableDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

class PointTableFragment : Fragment() {
    lateinit var recyclerViewGui: RecyclerView
    /**
     * Holds one entry per round, and each entry carries its own list of team rows. The adapter is
     * given this same instance, so clearing or adding here and then calling notifyDataSetChanged
     * is how the screen is refreshed.
     */
    val pointGuiList: ArrayList<PointTableDetail> = ArrayList()
    lateinit var pointTableGuiAdapter: PointTableGUIAdapter
    var matchId: String? = null
    lateinit var recyclerView: RecyclerView
    lateinit var progressBarLoader: ProgressBar
    var cId: String? = null
    /**
     * Set once the first fetch has been started, so a fragment instance asks for the standings at
     * most one time; a failed fetch clears it, so the page asks again when it is next shown.
     */
    var hasLoadedOnce = false
    lateinit var defaultMsg: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These arguments are the ones newInstance puts in; a missing key leaves the field null.
        val bundle = this.arguments
        if (bundle != null) {
            matchId = bundle.getString("matchId", null)
            cId = bundle.getString("cId", null)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_point_table, container, false)
        recyclerViewGui = v.findViewById(R.id.recycler_list)
        progressBarLoader = v.findViewById(R.id.progressBarLoader)
        defaultMsg = v.findViewById(R.id.default_msg)
        recyclerViewGui.layoutManager = LinearLayoutManager(context)
        // The adapter receives pointGuiList itself rather than a separate list, which is why
        // loadData can rebuild it in place.
        pointTableGuiAdapter = PointTableGUIAdapter(context, pointGuiList, this)
        recyclerViewGui.adapter = pointTableGuiAdapter
        Log.d("isVisibleToUser", "Pointable onCreateView=" + progressBarLoader.visibility)
        return v
    }

    /**
     * Does nothing when the fragment is not attached, because the request needs a context. Results
     * arrive through the listener below, not as a return value.
     */
    private fun loadData() {
        if (context != null) {
            // The logged URL leaves out the token query that the real request adds.
            Log.d("pointable", "url=" + ConnectionURL.POINTS_TABLE + cId + "/standings/")
            WebCommunication(context)
                    .commonServiceForGet(ConnectionURL.POINTS_TABLE + cId + "/standings/?token=" + ConnectionURL.TOKEN,
                            null,
                            object : VolleyResponseListener {
                                override fun onResponse(response: Any) {
                                    Log.d("Live", "onResponse")
                                    // Emptied before parsing so that a second response replaces
                                    // the rows instead of appending duplicates.
                                    pointGuiList.clear()
                                    var jsonObject = response as JSONObject
                                    val responseStatus = jsonObject.getString("status")
                                    if (responseStatus == "ok") {
                                        val `object` = jsonObject.getJSONObject("response")
                                        val standingsArr = `object`.getJSONArray("standings")
                                        // Rounds are listed in reverse order
                                        for (i in standingsArr.length() - 1 downTo 0) {
                                            jsonObject = standingsArr.getJSONObject(i)
                                            // Standings entries without a "round" object are
                                            // skipped entirely, so they produce neither a header
                                            // nor rows.
                                            if (jsonObject.has("round")) {
                                                val roundObj = jsonObject.getJSONObject("round")
                                                val pointTableDataList = ArrayList<PointTableDetail>()
                                                // The round entry is added while its row list is
                                                // still empty. Rows appended below go into that same
                                                // list object, so they still appear under this
                                                // round.
                                                pointGuiList.add(PointTableDetail(roundObj.getString("name"), pointTableDataList))
                                                val pointsArr = jsonObject.getJSONArray("standings")
                                                for (j in 0..pointsArr.length() - 1) {
                                                    jsonObject = pointsArr.getJSONObject(j)
                                                    // Each row gets the round's match_format, followed
                                                    // by the team's played, win, loss, nr, points, net
                                                    // run rate and abbreviation, all read as strings.
                                                    pointTableDataList.add(PointTableDetail(
                                                            roundObj.getString("match_format"),
                                                            jsonObject.getString("played"),
                                                            jsonObject.getString("win"),
                                                            jsonObject.getString("loss"),
                                                            jsonObject.getString("nr"),
                                                            jsonObject.getString("points"),
                                                            jsonObject.getString("netrr"),
                                                            jsonObject.getJSONObject("team").getString("abbr")))
                                                }
                                            }
                                        }
                                        // The loader is hidden and the empty message toggled only
                                        // when the status is "ok"; any other status changes no
                                        // views.
                                        progressBarLoader.visibility = View.GONE
                                        // For example, a response whose standings all lack "round"
                                        // leaves the list empty, so the default message is shown.
                                        if (pointGuiList.size == 0)
                                            defaultMsg.visibility = View.VISIBLE
                                        else
                                            defaultMsg.visibility = View.GONE
                                        pointTableGuiAdapter.notifyDataSetChanged()
                                    }
                                }

                                override fun onError(message: String) {
                                    progressBarLoader.visibility = View.GONE
                                    hasLoadedOnce = false
                                }
                            })
        }
    }

    /**
     * Runs when the host reports that this page has become visible or hidden. The first true value
     * while attached starts loadData; later calls only log, unless that fetch failed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("isVisibleToUser", "Pointable isVisibleToUser=" + isVisibleToUser + "isResumed=" + isResumed + "context=" + context)
        if (isVisibleToUser && !hasLoadedOnce) {
            loadData()
            // Only a request that was sent counts; without a context loadData sent nothing.
            if (context != null) hasLoadedOnce = true
            Log.d("isVisibleToUser", "Pointable LoadedOnceprogressBar=")
        }
    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * Packs the page number and both ids into the arguments bundle that onCreate reads back.
         */
        fun newInstance(page: Int, matchId: String?, cId: String?): PointTableFragment {
            val fragmentFirst = PointTableFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            args.putString("cId", cId)

            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }

}
