/*
 * Shows one page of upcoming cricket matches, fetched from the schedule service and listed in a
 * RecyclerView. onCreateView sets up the views and reads the device id. The first time the page
 * becomes visible, setUserVisibleHint calls loadInfo once. loadInfo's response callback sorts the
 * matches, fills the shared list field, hides the loader and attaches a ScheduleAdapter. Because
 * loadInfo touches the views from its callback, the views created in onCreateView must exist by
 * the time the response arrives.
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

import com.quamerel.cricplex.Adapters.ScheduleAdapter
import com.quamerel.cricplex.Interface.VolleyResponseListener
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.Network.ConnectionURL
import com.quamerel.cricplex.Network.WebCommunication

import org.json.JSONObject

class ScheduleFragment : Fragment() {

    /**
     * Holds at most 20 matches, the field that loadInfo fills and the adapter displays; it is
     * never cleared, so it relies on loadInfo running only once per instance.
     */
    val list = ArrayList<ScheduleDetail>()
    lateinit var recyclerView: RecyclerView
    lateinit var progressBarLoader: ProgressBar
    lateinit var deviceId: String
    /**
     * Set after the first load request so that later visibility changes do not fetch and append
     * the same matches again; a failed request clears it, so the page fetches when shown again.
     */
    var hasLoadedOnce = false

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * Stores the page number under PAGE_NUM in the arguments Bundle, so the value is kept when
         * the system recreates the fragment.
         */
        fun newInstance(page: Int): ScheduleFragment {
            val fragmentFirst = ScheduleFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_schedule, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        progressBarLoader = view.findViewById(R.id.progressBarLoader)
        val mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager
        // Read here and only logged below.
        deviceId = CommomBehav(context).getDeviceId()
        Log.d("ScheduleFragment", "onCreateView" + deviceId)
        // A view created again once the load was sent shows the list that its response fills.
        if (hasLoadedOnce) {
            progressBarLoader.visibility = View.GONE
            recyclerView.adapter = ScheduleAdapter(list, context)
        }
        return view
    }

    private fun loadInfo() {

        WebCommunication(context).commonServiceForGet(
            ConnectionURL.SCHEDULE_API!!,
            null,
            object : VolleyResponseListener {
                override fun onError(message: String) {
                    progressBarLoader.visibility = View.GONE
                    hasLoadedOnce = false
                }
                // When status is anything but "ok", nothing is added and the progress bar stays
                // visible.
                override fun onResponse(response: Any) {
                    response as JSONObject
                    val status = response.getString("status")
                    if (status.equals("ok")) {
                        val jsonObject = response.getJSONObject("response")
                        val items = jsonObject.getJSONArray("items")
                        val tempList: ArrayList<ScheduleDetail> = arrayListOf<ScheduleDetail>()

                        // International and women's matches go straight into the list;
                        // the rest are kept aside to fill it up to 20 entries.
                        for (i in 0..items.length() - 1) {

                            val obj = items.getJSONObject(i)
                            val teamObjA = obj.getJSONObject("teama")
                            val teamObjB = obj.getJSONObject("teamb")
                            val competitionObj = obj.getJSONObject("competition")
                            Log.d("time", "time=" + obj.getString("timestamp_start"))
                            // Only the exact lowercase strings "international" and "women" count
                            // as priority categories; anything else goes to tempList.
                            if (competitionObj.getString("category")
                                    .equals("international")
                                || competitionObj.getString("category").equals("women")
                            ) {
                                list.add(
                                    ScheduleDetail(
                                        obj.getString("match_id"),
                                        competitionObj.getString("title"),
                                        obj.getString("format_str"),
                                        CommomBehav(context)
                                            .getGmtToIst(obj.getString("date_start")),
                                        teamObjA.getString("short_name"),
                                        teamObjA.getString("logo_url"),
                                        teamObjB.getString("short_name"),
                                        teamObjB.getString("logo_url"),
                                        obj.getString("timestamp_start")
                                    )
                                )
                            } else {
                                tempList.add(
                                    ScheduleDetail(
                                        obj.getString("match_id"),
                                        competitionObj.getString("title"),
                                        obj.getString("format_str"),
                                        CommomBehav(context)
                                            .getGmtToIst(obj.getString("date_start")),
                                        teamObjA.getString("short_name"),
                                        teamObjA.getString("logo_url"),
                                        teamObjB.getString("short_name"),
                                        teamObjB.getString("logo_url"),
                                        obj.getString("timestamp_start")
                                    )
                                )
                            }
                            // Stops scanning once 20 priority matches are collected, so with 25
                            // international matches only the first 20 are kept and no others are
                            // considered.
                            if (list.size == 20) {
                                break
                            }
                        }
                        // Tops up the list from the non-priority matches in their response order.
                        // For example, 5 priority matches and 30 others add tempList[0] through
                        // tempList[14], giving 20. With 3 others, all 3 are added, giving 8.
                        for (i in 0..20) {
                            if (list.size == 20 || i >= tempList.size) {
                                break
                            } else {
                                list.add(tempList[i])
                            }
                        }
                        progressBarLoader.visibility = View.GONE
                        // A new adapter is created from the filled list, after both loops have
                        // finished.
                        recyclerView.adapter = ScheduleAdapter(list, context)
                    }
                }
            }
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d(
            "isVisibleToUser",
            "info set isVisibleToUser=" + isVisibleToUser + "isResumed=" + isResumed + "context=" + context
        )

        // Loads only on the first call where the page is visible; hasLoadedOnce is set right after
        // the request is sent, not when it succeeds.
        if (isVisibleToUser && !hasLoadedOnce) {
            loadInfo()
            hasLoadedOnce = true
            Log.d("isVisibleToUser", "info LoadedOnce")
        }
    }

}
