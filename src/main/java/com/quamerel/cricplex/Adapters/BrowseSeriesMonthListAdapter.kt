/*
 * Groups series by month: each row shows a month heading and holds its own nested list of that
 * month's series, built with a new BrowseSeriesListAdapter at each bind. Months appear in the
 * reverse of the map's insertion order, and each month's series are reversed as well. A tap in a
 * nested list is forwarded to this adapter's listener, which must be set before any tap.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.BrowseSeriesDetail
import com.quamerel.cricplex.R

import java.util.Collections

class BrowseSeriesMonthListAdapter(var context: Context?,
                                   var map: LinkedHashMap<String,ArrayList<BrowseSeriesDetail>>):RecyclerView.Adapter<BrowseSeriesMonthListAdapter.BindingHolder>() {
    val keyList = ArrayList(map.keys)
    lateinit var listener: OnItemClickListener
    var monthArr = arrayOf("JANUARY","FEBRUARY","MARCH","APRIL","MAY","JUNE","JULY","AUGUST","SEPTEMBER","OCTOBER","NOVEMBER","DECEMBER")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_browse_series_monthwise_gui, parent, false)
        return BrowseSeriesMonthListAdapter.BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BrowseSeriesMonthListAdapter.BindingHolder, position: Int) {
        Log.d("InternationalBrowse","name="+map.keys.toString().trim()+"keyList"+keyList.size)
        // Position 0 takes the last key put in the map, so with keys 2018-01 then 2018-02 the
        // first row is 2018-02.
        val key = map.keys.toList().asReversed()[position]
        val data = map[key]
        // reverse a copy so that binding the same month again does not flip the stored order
        val list = if (data != null) ArrayList(data) else null
        Collections.reverse(list)
        // The key's first dash part is the year and the second the month number, so 2018-02 reads
        // FEBRUARY 2018.
        holder.monthName.text = monthArr[key.split("-")[1].toInt()-1]+" "+key.split("-")[0]
        holder.recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = BrowseSeriesListAdapter(context,list!!)
        holder.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onClick(data: Any, position: Int) {
                // The position passed on is the row within the month's nested list, not this
                // adapter's position.
                listener.onClick(data,position)
            }
        })
    }
    override fun getItemCount(): Int {
       return map.size
    }
    class BindingHolder(val view: View):RecyclerView.ViewHolder(view) {
        val monthName = view.findViewById<TextView>(R.id.monthName)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }
}
