/*
 * Lists browse-series entries grouped by the month of their start date. onCreate copies the
 * parcelable list and itemSerialId from the arguments. onCreateView builds the adapter over
 * monthWiseMap and wires the click listener, then getMonthWiseData fills the map and notifies the
 * adapter, so the adapter must exist before the grouping runs. A click opens
 * BrowseSeriesInnerActivity with that entry's cId and title and this fragment's itemSerialId.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quamerel.cricplex.Adapters.BrowseSeriesMonthListAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.BrowseSeriesDetail
import java.util.ArrayList

class T20LeaguesBrowseSeries : Fragment() {

    lateinit var adapter: BrowseSeriesMonthListAdapter
    var matchId: String? = null
    lateinit var recyclerView: RecyclerView
    var list = arrayListOf<BrowseSeriesDetail>()
    var itemSerialId: Int? = 0
    /**
     * The adapter is given this same map instance, so refilling it and notifying is enough to
     * refresh the list. A LinkedHashMap keeps month groups in the order their first item appears
     * in list, so the input order decides the section order.
     */
    val monthWiseMap = kotlin.collections.LinkedHashMap<String, ArrayList<BrowseSeriesDetail>>()

    companion object {
        val PAGE_NUM = "PAGE_NUM"
        // Only PAGE_NUM is set here, while onCreate reads the "T20LeaguesBrowseSeries" list and
        // "itemSerialId", so any data must be added to the arguments by the caller.
        fun newInstance(page: Int): T20LeaguesBrowseSeries {
            val fragT20League = T20LeaguesBrowseSeries()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragT20League.arguments = args
            return fragT20League
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            list.addAll(arguments!!.getParcelableArrayList<BrowseSeriesDetail>("T20LeaguesBrowseSeries"))
            itemSerialId = arguments!!.getInt("itemSerialId", 0)
            Log.d("T20LeaguesBrowseSeries", "list size=" + list)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.recycler_view2, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = BrowseSeriesMonthListAdapter(context, monthWiseMap)
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data: Any, position: Int) {
                val browseSeriesDetail = data as BrowseSeriesDetail

                openDetails(browseSeriesDetail.cId, browseSeriesDetail.title)
            }
        })
        getMonthWiseData()
        return view
    }

    fun openDetails(cid: String, title: String) {
        Log.d("browseplayer", "browseplayer=" + cid)
        val intent = Intent(activity, BrowseSeriesInnerActivity::class.java)
        intent.putExtra("cid", cid)
        intent.putExtra("title", title)
        intent.putExtra("itemSerialId", itemSerialId)
        activity!!.startActivity(intent)
    }

    private fun getMonthWiseData() {

        // Clearing first means a later call, after the view is re-created, rebuilds the groups
        // instead of appending duplicates to them.
        monthWiseMap.clear()

        for (item in list) {
            // group key is the first two parts of the start date
            val combDate =
                item.startDate.split("-")[0] + "-" + item.startDate.split("-")[1]

            var monthList = monthWiseMap[combDate]
            if (monthList == null) {
                monthList = arrayListOf()
                monthWiseMap[combDate] = monthList
            }

            // A new BrowseSeriesDetail is built from the four fields, and within a month the
            // entries keep their input order.
            monthList.add(
                BrowseSeriesDetail(
                    item.cId,
                    item.startDate,
                    item.endDate,
                    item.title
                )
            )
        }
        // This is needed because the adapter was built while the map was still empty.
        adapter.notifyDataSetChanged()
    }
}
