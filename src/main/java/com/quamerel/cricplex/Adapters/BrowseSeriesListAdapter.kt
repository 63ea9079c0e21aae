/*
 * Shows series as rows of title and date span, and hands a tapped row's series and position to the
 * listener set through setOnItemClickListener.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.quamerel.cricplex.Interface.OnItemClickListener
import com.quamerel.cricplex.Models.BrowseSeriesDetail
import com.quamerel.cricplex.R

class BrowseSeriesListAdapter(var context: Context?,
                              var list:ArrayList<BrowseSeriesDetail>):RecyclerView.Adapter<BrowseSeriesListAdapter.BindingHolder>() {
    lateinit var listener: OnItemClickListener
    var count = 0

    /**
     * Indexed by month number minus one, so month 1 gives Jan and month 12 gives Dec.
     */
    var monthArr = arrayOf("Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sept","Oct","Nov","Dec")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_browse_series, parent, false)
        // Every row gets the same grey background, whatever its position.
        view.setBackgroundColor(ContextCompat.getColor(context!!,R.color.homePageGrey))
        return BrowseSeriesListAdapter.BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BrowseSeriesListAdapter.BindingHolder, position: Int) {
        val data = list[position]
        Log.d("InternationalBrowse","name="+list.size+"data.startDate="+data.startDate+" data.endDate="+data.endDate)
        holder.title.text = data.title
        // Each date is split on dashes, with the second part as the month and the third as the
        // day, so 2018-03-05 to 2018-04-02 shows as Mar 05-Apr 02.
        holder.startEndDate.text = monthArr[data.startDate.split("-")[1].toInt()-1]+" "+data.startDate.split("-")[2]+"-"+monthArr[data.endDate.split("-")[1].toInt()-1]+" "+data.endDate.split("-")[2]
        // The listener is lateinit, so it must be set before a row is tapped or the access throws;
        // the position given is the one at bind time.
        holder.rootLayout.setOnClickListener {
            listener.onClick(data,position)
        }
    }
    override fun getItemCount(): Int {
        return list.size
    }
    class BindingHolder(val view: View):RecyclerView.ViewHolder(view) {
        val title = view.findViewById<TextView>(R.id.title)
        val startEndDate = view.findViewById<TextView>(R.id.startEndDate)
        val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }
}
