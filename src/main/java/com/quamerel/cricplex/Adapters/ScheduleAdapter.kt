/*
 * Fills a RecyclerView with match schedule rows from a list of ScheduleDetail. onCreateViewHolder
 * inflates the row, and BindingHolder finds its views once. onBindViewHolder writes the date,
 * title, team names, subtitle and start time, and asks Picasso for both flags.
 */
package com.quamerel.cricplex.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quamerel.cricplex.Models.DashboadrdDetail
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R
import com.squareup.picasso.Picasso

class ScheduleAdapter(val dataList:ArrayList<ScheduleDetail>, val context:Context?):RecyclerView.Adapter<ScheduleAdapter.BindingHolder>() {
    lateinit var listener: OnItemClickListener

    interface OnItemClickListener{
        fun  onClick(view: View,data:DashboadrdDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
      val view=  LayoutInflater.from(parent.context)
              .inflate(R.layout.layout_schedule_detail,
                      parent, false)
      return BindingHolder(view)
    }

    override fun getItemCount()=dataList.size
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val detail=dataList[position]
        Log.d("dataList","name=${dataList.size}")
        Log.d("dataList","name=${dataList[position].matchId}")
        // startDate is split at spaces, and only the first piece is shown as the date; a null
        // startDate makes the !! throw.
        holder.matchStartDate?.text=detail.startDate!!.split(" ")[0]
        holder.title?.text=detail.title
        holder.shortName1?.text=detail.shortName1
        holder.shortName2?.text=detail.shortName2
        holder.subTitle?.text=detail.subTitle
        // everything after the first space of startDate is the time
        holder.time?.text=detail.startDate!!.split(" ".toRegex(),2)[1]
        if(context!=null) {
            // Only the empty string is skipped here; any other value, null included, is passed to
            // Picasso as it is.
            if(detail.flagUrl1!=""){
                Picasso.with(context).load(detail.flagUrl1).into(holder.flagUrl1)
            }
            if(detail.flagUrl2!=""){
                Picasso.with(context).load(detail.flagUrl2).into(holder.flagUrl2)
            }
        }
    }

    fun  setOnItemClickListener(listener:OnItemClickListener){
        this.listener=listener
    }

    /**
     * Caches the row's views by id once per holder; every field is nullable and written with ?.,
     * so a view missing from the layout is skipped.
     */
    class BindingHolder(val view:View):RecyclerView.ViewHolder(view) {
       val matchStartDate:TextView?
       val title:TextView?
       val flagUrl1:ImageView?
       val flagUrl2:ImageView?
       val shortName1:TextView?
       val shortName2:TextView?
       val subTitle:TextView?
       val time:TextView?
        init{
            matchStartDate=view.findViewById(R.id.match_start_date)
            title= view.findViewById(R.id.title)
            flagUrl1= view.findViewById(R.id.flag_url1)
            flagUrl2= view.findViewById(R.id.flag_url2)
            shortName1= view.findViewById(R.id.country_sort_name1)
            shortName2= view.findViewById(R.id.country_sort_name2)
            subTitle= view.findViewById(R.id.subtitle)
            time= view.findViewById(R.id.time)
        }
    }
}
