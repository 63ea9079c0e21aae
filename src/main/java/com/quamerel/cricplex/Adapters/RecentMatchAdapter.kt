/*
 * Shows finished matches in a RecyclerView, one row per ScheduleDetail in dataList.
 * onCreateViewHolder inflates the row, and BindingHolder looks up its views once. onBindViewHolder
 * then copies the date, names, scores and status into those views, loads both flags through
 * Picasso, and sends the row tap to the fragment given at construction.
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
import com.quamerel.cricplex.Models.ScheduleDetail
import com.quamerel.cricplex.R
import com.quamerel.cricplex.RecentMatchesFragment
import com.squareup.picasso.Picasso

class RecentMatchAdapter(val dataList:ArrayList<ScheduleDetail>, val context:Context?,var recentMatchesFragment: RecentMatchesFragment):RecyclerView.Adapter<RecentMatchAdapter.BindingHolder>() {
    /**
     * Stored by setOnItemClickListener; because it is lateinit, reading it before that call
     * throws.
     */
    lateinit var listener: OnItemClickListener

    interface OnItemClickListener{
        fun  onClick(view: View,data: ScheduleDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
      val view=  LayoutInflater.from(parent.context)
              .inflate(R.layout.layout_recent_match_detail,
                      parent, false)
      return BindingHolder(view)
    }

    override fun getItemCount()=dataList.size
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val dataL=dataList[position]
        Log.d("recent","name=${dataList.size}")
        Log.d("recent","name=${dataList[position].matchId}")
        // Keeps only the part of startDate before the first space, so "A B" shows "A"; startDate
        // must not be null or the !! throws.
        holder.matchStartDate?.text=dataL.startDate!!.split(" ")[0]
        holder.title?.text=dataL.title
        holder.shortName1?.text=dataL.shortName1
        holder.shortName2?.text=dataL.shortName2
        holder.subTitle?.text=dataL.subTitle
        holder.scorefull1?.text=dataL.scorefull1
        holder.scorefull2?.text=dataL.scorefull2
        holder.statusNote?.text=dataL.statusNote
        // Flags load only while a Context is present; with a null context the image views are left
        // as they were.
        if(context!=null) {
            // Skips null, the empty string and the literal text "null", so no load is started for
            // a missing URL.
            if(dataL.flagUrl1!=null &&dataL.flagUrl1!=""&&dataL.flagUrl1!="null") {
                Picasso.with(context).load(dataL.flagUrl1).into(holder.flagUrl1)
            }
            if(dataL.flagUrl2!=null &&dataL.flagUrl2!=""&&dataL.flagUrl2!="null") {
                Picasso.with(context).load(dataL.flagUrl2).into(holder.flagUrl2)
            }
        }
        // A fresh listener is set on each bind and captures this item, so a recycled row opens the
        // match it shows now, not the one it showed before.
        holder.rootLayout.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                Log.d("LIVECheck","root_layout click")
                if(context!=null)
                    Log.d("LIVECheck","root_layout click"+dataL.homeStatus+" ${context!!.resources.getString(R.string.live)}")
                recentMatchesFragment.openLiveScoreCard(dataL)
            }

        })

    }

    fun  setOnItemClickListener(listener:OnItemClickListener){
        this.listener=listener
    }

    /**
     * The nullable fields are written with ?. during binding, so a view absent from the layout is
     * just skipped.
     */
    class BindingHolder(val view:View):RecyclerView.ViewHolder(view) {
       val matchStartDate: TextView?
       val title:TextView?
       val flagUrl1:ImageView?
       val flagUrl2:ImageView?
       val shortName1:TextView?
       val shortName2:TextView?
       val subTitle:TextView?
       val statusNote:TextView?
       val scorefull1:TextView?
       val scorefull2:TextView?
       val rootLayout: LinearLayout
        init{
            matchStartDate=view.findViewById(R.id.match_Completed_date)
            title= view.findViewById(R.id.title)
            flagUrl1= view.findViewById(R.id.flag_url1)
            flagUrl2= view.findViewById(R.id.flag_url2)
            shortName1= view.findViewById(R.id.country_sort_name1)
            shortName2= view.findViewById(R.id.country_sort_name2)
            subTitle= view.findViewById(R.id.subtitle)
            statusNote= view.findViewById(R.id.status_note)
            scorefull1= view.findViewById(R.id.scorefull1)
            scorefull2= view.findViewById(R.id.scorefull2)
            rootLayout=view.findViewById(R.id.root_layout)

        }
    }
}
