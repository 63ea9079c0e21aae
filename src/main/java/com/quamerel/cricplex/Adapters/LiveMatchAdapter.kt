/*
 * Binds ScheduleDetail items to live match cards showing the date, title, team short names, both
 * scores and the status note. Team flags are loaded with Picasso only when a context is available.
 * Tapping a card passes its item to LiveFragment.openScoreFragment.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quamerel.cricplex.LiveFragment
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

class LiveMatchAdapter(val dataList: ArrayList<ScheduleDetail>, val context: Context?, val liveFragment: LiveFragment) :
        RecyclerView.Adapter<LiveMatchAdapter.BindingHolder>() {
    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val matchStartDate = view.findViewById<TextView>(R.id.match_live_date)
        val title = view.findViewById<TextView>(R.id.title)
        val flagUrl1 = view.findViewById<ImageView>(R.id.flag_url1)
        val flagUrl2 = view.findViewById<ImageView>(R.id.flag_url2)
        val shortName1 = view.findViewById<TextView>(R.id.country_sort_name1)
        val shortName2 = view.findViewById<TextView>(R.id.country_sort_name2)
        val subTitle = view.findViewById<TextView>(R.id.subtitle)
        val scoreLive1 = view.findViewById<TextView>(R.id.score_live1)
        val scoreLive2 = view.findViewById<TextView>(R.id.score_live2)
        val runRequired = view.findViewById<TextView>(R.id.run_required)
        /**
         * Unlike the other views, rootLayout is used without a null check in bind, so the layout
         * must contain root_layout.
         */
        val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_live_match_detail, parent, false)
        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val data = dataList[position]
        Log.d("recent", "name=" + dataList.size)
        Log.d("recent", "name=" + dataList[position].matchId)
        // Only the text before the first space is shown, and a value with no space shows in full.
        // startDate must not be null, or the !! throws.
        holder.matchStartDate?.text = data.startDate!!.split(" ")[0]
        holder.title?.text = data.title
        holder.shortName1?.text = data.shortName1
        holder.shortName2?.text = data.shortName2
        holder.subTitle?.text = data.subTitle
        holder.scoreLive1?.text = data.scoreLive1
        holder.scoreLive2?.text = data.scoreLive2
        holder.runRequired?.text = data.statusNote

        // Picasso needs a context, so when it is null the flags are not loaded and the rest of the
        // row still binds.
        if (context != null) {
            // A flag URL is skipped when it is null, empty, or the literal text "null".
            if (data.flagUrl1 != null && !data.flagUrl1.equals("") && !data.flagUrl1.equals("null"))
                Picasso.with(context).load(data.flagUrl1).into(holder.flagUrl1)
            if (data.flagUrl2 != null && !data.flagUrl2.equals("") && !data.flagUrl2.equals("null"))
                Picasso.with(context).load(data.flagUrl2).into(holder.flagUrl2)
        }

        // The listener is set again on each bind and captures this position's data, so a recycled
        // row opens the match it currently shows.
        holder.rootLayout.setOnClickListener {
            liveFragment.openScoreFragment(data)
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
