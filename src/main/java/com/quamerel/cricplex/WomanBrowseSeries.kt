/*
 * Shows the series passed in through the fragment arguments, grouped under year-month headings.
 * onCreate copies the parcelable list from the arguments. onCreateView then builds a
 * BrowseSeriesMonthListAdapter over the shared monthWiseMap and fills that map. Because the
 * adapter holds the same map instance, getMonthWiseData has to run after the adapter exists so
 * that its notifyDataSetChanged reaches it. Tapping an item opens BrowseSeriesInnerActivity with
 * that item's cId and title and this fragment's itemSerialId.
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
import android.widget.TextView

import com.quamerel.cricplex.Adapters.BrowseSeriesMonthListAdapter
import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.BrowseSeriesDetail

import java.util.ArrayList
import java.util.LinkedHashMap

public class WomanBrowseSeries : Fragment(){
    var matchId : String? = null
    lateinit var recyclerView : RecyclerView
    var itemSerialId : Int? = 0
    lateinit var adapter : BrowseSeriesMonthListAdapter
    lateinit var defaultMsg : TextView
    var list = ArrayList<BrowseSeriesDetail>()
    /**
     * LinkedHashMap keeps the months in the order they first appear in list, so headings follow
     * the input order and are not sorted.
     */
    val monthWiseMap = LinkedHashMap<String, ArrayList<BrowseSeriesDetail>>()
    companion object {
        val PAGE_NUM = "PAGE_NUM"

        fun newInstance(page : Int) : WomanBrowseSeries {
            val browseSeries = WomanBrowseSeries()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            browseSeries.arguments = args
            return browseSeries
        }
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reads the list under the key WomanBrowseSeries, and itemSerialId falls back to 0
            // when that argument is absent.
            list.addAll(arguments!!.getParcelableArrayList("WomanBrowseSeries"))
            itemSerialId = arguments!!.getInt("itemSerialId",0)
            Log.d("WomanBrowseSeries", "list size="+list.size)
        }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        val view = inflater.inflate(R.layout.fragment_woman_browse_series, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        defaultMsg = view.findViewById(R.id.default_msg)
        recyclerView.layoutManager =LinearLayoutManager(this.context)
        // The adapter receives the map itself, so later changes to monthWiseMap show up once the
        // adapter is notified.
        adapter = BrowseSeriesMonthListAdapter(context, monthWiseMap)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(data : Any, position : Int) {
                openDetails((data as BrowseSeriesDetail).cId, data.title)
            }
        })
        getMonthWiseData()
        return view
    }

    fun openDetails(cid : String, title : String) {
        Log.d("browseplayer", "browseplayer="+cid)
        val intent = Intent(activity, BrowseSeriesInnerActivity::class.java)
        intent.putExtra("cid", cid)
        intent.putExtra("title",title)
        intent.putExtra("itemSerialId",itemSerialId)
        // activity!! throws if the fragment is no longer attached when a click arrives.
        this.activity!!.startActivity(intent)
    }

    // Groups the series by the year-month prefix of their start date
    private fun getMonthWiseData() {
        // list keeps its contents across view recreation, so clearing first stops a second
        // onCreateView from adding every series twice.
        monthWiseMap.clear()
        for (series in list) {
            // A start date such as 2019-03-15 splits into 2019, 03 and 15 and gives the key
            // 2019-03, so startDate must contain at least one dash.
            val sDate = series.startDate.split("-")
            val month = sDate[0] + "-" + sDate[1]
            var seriesList: ArrayList<BrowseSeriesDetail>? = monthWiseMap[month]
            if (seriesList == null) {
                seriesList = ArrayList()
                monthWiseMap[month] = seriesList
            }
            seriesList.add(BrowseSeriesDetail(series.cId, series.startDate, series.endDate, series.title))
        }
        // The empty message depends on list rather than on the map, and it appears only when no
        // series were passed in.
        if (list.size == 0) {
            defaultMsg.visibility = View.VISIBLE
        } else {
            defaultMsg.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }
}
